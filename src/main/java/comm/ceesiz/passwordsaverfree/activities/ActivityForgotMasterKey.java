/*
 * Lets the user get the master key by email. The typed address is trimmed and compared with the
 * email stored on the first Master record in the default Realm, and it must also match the
 * platform email pattern. When both checks pass, the master key is placed in a message and handed
 * to SendEmail, which is started with execute(). A failed check shows a warning text with a
 * slide-up animation, and any later edit to the field hides it again. The Realm opened in onCreate
 * is held for the life of the screen and closed in onDestroy.
 */
package comm.ceesiz.passwordsaverfree.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.email.SendEmail;
import comm.ceesiz.passwordsaverfree.realm.model.Master;

import io.realm.Realm;

public class ActivityForgotMasterKey extends AppCompatActivity implements View.OnClickListener {

    private EditText eTEmail;
    private Button btnConfirm;
    private Animation slideUp;
    private TextView wrongTextView;
    private Realm realm;
    private Master master;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before the layout is inflated so the views pick it up.
        setTheme(R.style.AddPassOneTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_master_key);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        btnConfirm = findViewById(R.id.btn_forgot_master_key);
        eTEmail = findViewById(R.id.forgot_eT_Email);
        wrongTextView = findViewById(R.id.textViewWrong);
        // The warning starts hidden and is shown only after a failed check in onClick.
        wrongTextView.setVisibility(View.GONE);
        slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        btnConfirm.setOnClickListener(this);

        realm = Realm.getDefaultInstance();
        // master is read once here and then used by both isEmailOK and sendEmail. findFirst gives
        // the first Master record, or null when there is none.
        master = realm.where(Master.class).findFirst();

        // Registers the watcher that hides the warning on every edit.
        onTextChanged(eTEmail);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_forgot_master_key) {
            if(isEmailOK()){
                sendEmail();
                // The field is cleared after sending, so the address must be typed again before
                // another send.
                eTEmail.setText("");
            }else{

                wrongTextView.setVisibility(View.VISIBLE);
                wrongTextView.setAnimation(slideUp);
            }
        }
    }

    public void sendEmail(){
        String email = eTEmail.getText().toString().trim();
        String message = "\tHi from Password Saver,\nYour master key is " + master.getMasterKey();

        SendEmail sendEmail = new SendEmail(ActivityForgotMasterKey.this, email, "Password Saver, master key", message);
        sendEmail.execute();
    }

    public boolean isEmailOK(){

        if (master.getEmail().equals(eTEmail.getText().toString().trim())
                && Patterns.EMAIL_ADDRESS.matcher(eTEmail.getText().toString().trim()).matches()){
            return true;
        }else{
            return false;
        }
    }

    public void onTextChanged(EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the text hides a warning left over from an earlier failed attempt.
                wrongTextView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onCreate, which also backs the master object.
        realm.close();
    }

}
