/*
 * Changes the stored master key, the stored email or both in the single Master row, behind a
 * two-step confirm. The key field starts enabled and the email field disabled; each switch enables
 * or disables its field and clears it when turned off. The edit button reveals the confirm button,
 * and any typing in either field hides it again. The confirm button validates whichever fields are
 * enabled, sets everyOneIsOK and only then calls updateMaster. One Realm instance is opened in
 * init and closed in onDestroy.
 */
package comm.ceesiz.passwordsaverfree.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.realm.model.Master;

import io.realm.Realm;

public class ActivityEditMaster extends AppCompatActivity {

    private Realm realm;
    private ConstraintLayout cLayout;
    private Button btn_editMaster, btnAreYouSure;
    private TextView textEmail;
    private EditText eTmKey, eTeMail;
    private Switch switchMKey, swithEMail;
    private Animation slideUp;
    /**
     * Result of the last validation on confirm; only the branches for enabled fields reassign it,
     * so with both fields disabled it keeps its earlier value.
     */
    private boolean everyOneIsOK = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(R.style.AddPassOneTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_master);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init();
        listeners();
        // The watchers are attached after init because they compare against eTmKey and eTeMail and
        // hide btnAreYouSure.
        onTextChanged(eTmKey);
        onTextChanged(eTeMail);
    }

    public void init() {
        realm = Realm.getDefaultInstance();
        // Takes the first Master row; the email line below needs one to exist.
        Master master = realm.where(Master.class).findFirst();

        cLayout = findViewById(R.id.cLayout_editMaster);
        btn_editMaster = findViewById(R.id.btn_editMaster);
        btnAreYouSure = findViewById(R.id.btn_editMaster_ays);
        textEmail = findViewById(R.id.textEmail_editMaster);

        eTmKey = findViewById(R.id.eT_editMaster_mKey);
        eTeMail = findViewById(R.id.eT_editMaster_eMail);
        // The screen starts in a key-only edit state; the email field is unlocked only through its
        // switch.
        eTmKey.setEnabled(true);
        eTeMail.setEnabled(false);

        switchMKey = findViewById(R.id.switch_editMaster_mKey);
        swithEMail = findViewById(R.id.switch_editMaster_eMail);

        slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);

        // Shows the stored email so the user can see what a new one would replace.
        textEmail.setText("Current email" + "\n" + master.getEmail());


    }

    public void listeners() {
        switchMKey.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    eTmKey.setEnabled(true);
                } else {
                    eTmKey.setEnabled(false);
                    // Turning the key switch off also clears the field, so a hidden old value
                    // cannot be saved later.
                    eTmKey.setText("");
                }
            }
        });

        swithEMail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    eTeMail.setEnabled(true);
                    // The email field is cleared in both cases, so enabling it always starts from
                    // empty.
                    eTeMail.setText("");
                } else {
                    eTeMail.setEnabled(false);
                    eTeMail.setText("");
                }

            }
        });

        btn_editMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pressing edit only reveals the confirm button with the slide-up animation;
                // nothing is saved until that button is pressed.
                btnAreYouSure.setVisibility(View.VISIBLE);
                btnAreYouSure.setAnimation(slideUp);

            }
        });

        btnAreYouSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Both fields enabled: the key needs at least 4 characters, then the email is
                // checked. For example, the key "abc" (length 3) with a valid email still leaves
                // everyOneIsOK false.
                if (eTmKey.isEnabled() && eTeMail.isEnabled()) {
                    if (eTmKey.length() < 4) {
                        Snackbar.make(view, Html.fromHtml("<font color=\"#FFFFF0\">" + "Key length must be at least 4 !" + "</font>"), Snackbar.LENGTH_LONG).show();
                        everyOneIsOK = false;
                    } else {
                        everyOneIsOK = true;
                    }

                    // a valid email must not override a failed key check
                    if (!Patterns.EMAIL_ADDRESS.matcher(eTeMail.getText().toString().trim()).matches()) {
                        Toast.makeText(getApplicationContext(), "Invalid email", Toast.LENGTH_SHORT).show();
                        everyOneIsOK = false;
                    }

                }

                // Key only: 4 or more characters passes and the email field is ignored.
                if (eTmKey.isEnabled() && !eTeMail.isEnabled()) {
                    if (eTmKey.length() < 4) {
                        Snackbar.make(view, Html.fromHtml("<font color=\"#FFFFF0\">" + "Key length must be at least 4 !" + "</font>"), Snackbar.LENGTH_LONG).show();
                        everyOneIsOK = false;
                    } else {
                        everyOneIsOK = true;
                    }
                }

                // Email only: the trimmed text must match the platform's email address pattern.
                if (!eTmKey.isEnabled() && eTeMail.isEnabled()) {
                    if (!Patterns.EMAIL_ADDRESS.matcher(eTeMail.getText().toString().trim()).matches()) {
                        Toast.makeText(getApplicationContext(), "Invalid email !", Toast.LENGTH_SHORT).show();
                        everyOneIsOK = false;
                    } else {
                        everyOneIsOK = true;
                    }
                }

                // If both fields are disabled, none of the branches above ran, but updateMaster
                // still writes nothing because it requires at least one enabled field.
                if (everyOneIsOK) {
                    updateMaster(eTmKey.getText().toString(), eTeMail.getText().toString().trim());
                }

                // The confirm button is hidden after every attempt, so another save needs a new
                // press of the edit button.
                btnAreYouSure.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Runs the same trimmed pattern test as the confirm handler; updateMaster calls it again
     * inside the transaction.
     */
    public boolean isEmailOK() {
        return Patterns.EMAIL_ADDRESS.matcher(eTeMail.getText().toString().trim()).matches();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    public void updateMaster(final String key, final String email) {

        // At least one field must be enabled for anything to be written.
        if (eTmKey.isEnabled() || eTeMail.isEnabled()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The Master row is fetched again through the transaction's Realm, so the
                    // changes below happen inside the write.
                    Master master = realm.where(Master.class).findFirst();

                    // length > 3 is the same at-least-4 rule as the confirm handler; the key is
                    // stored trimmed.
                    if (eTmKey.length() > 3 && eTmKey.isEnabled()) {
                        master.setMasterKey(key.trim());
                    }

                    if (isEmailOK() && eTeMail.isEnabled()) {
                        // email is already trimmed by the caller, and the on-screen label is
                        // updated to match.
                        master.setEmail(email);
                        textEmail.setText("Current email" + "\n" + email);
                    }

                    Snackbar.make(cLayout, Html.fromHtml("<font color=\"#FFFFF0\">" + "Master is edited !" + "</font>"), Snackbar.LENGTH_SHORT).show();
                    realm.insertOrUpdate(master);
                    // Clearing the fields fires the text watchers, which keep the confirm button
                    // hidden. Unchecking the email switch runs its listener, which disables the
                    // email field and clears it again.
                    eTeMail.setText("");
                    eTmKey.setText("");
                    swithEMail.setChecked(false);

                }
            });
        }


    }


    public void onTextChanged(final EditText edT) {
        edT.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit to either field hides the confirm button, so the user must confirm
                // again after each change to the values being checked.
                if (edT.getId() == eTmKey.getId()) {
                    btnAreYouSure.setVisibility(View.GONE);

                }
                if (edT.getId() == eTeMail.getId()) {
                    btnAreYouSure.setVisibility(View.GONE);


                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in init once the screen is destroyed.
        realm.close();

    }
}
