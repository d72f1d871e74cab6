/*
 * Collects an email address after the master key has been chosen and completes sign-up. The OK
 * button is enabled only while the trimmed text matches Android's Patterns.EMAIL_ADDRESS. On OK,
 * it writes a Master built from the key in the "MASTER_KEY" extra and the email to Realm in an
 * asynchronous transaction, sets the SignIn.CHECK flag in default shared preferences, opens
 * MainActivity and finishes both this screen and SignUp.
 */
package comm.ceesiz.passwordsaverfree.sign;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import comm.ceesiz.passwordsaverfree.MainActivity;
import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.realm.model.Master;

import io.realm.Realm;

public class SignUpEmail extends AppCompatActivity {

    LinearLayout linearLayout;
    public EditText eTEmail;
    public Button oK;
    private Realm realm;
    private Master master;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.SignTheme);
        setContentView(R.layout.activity_sign_up_email);
        linearLayout = findViewById(R.id.linearLayoutSignUpEmail);
        // Opened here for the write in signUpMaster, which also closes it.
        realm = Realm.getDefaultInstance();

        eTEmail = findViewById(R.id.eTPasswordSignUpEmail);
        oK = findViewById(R.id.btnSignUpEmail);
        // Starts disabled because the empty field does not match the email pattern.
        oK.setEnabled(false);
        oK.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.indigoUp));
        onTextChange(eTEmail);

        oK();
    }

    /**
     * Stores true under SignIn.CHECK in the app's default preferences; commit writes it
     * synchronously before the next screen starts.
     */
    public void processCompleted() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(SignIn.CHECK, true);
        ed.commit();
    }

    public void oK() {
        oK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is checked again on click, so an invalid address only shows a
                // toast and nothing is saved.
                if (isOk(eTEmail.getText().toString().trim())) {
                    signUpMaster();
                    processCompleted();
                    Intent intent = new Intent(SignUpEmail.this, MainActivity.class);
                    SignUpEmail.this.startActivity(intent);
                    // This relies on SignUp having set SIGN_UP_ACTIVITY in its onCreate.
                    SignUp.SIGN_UP_ACTIVITY.finish();
                    SignUpEmail.this.finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Invalid Email !", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public boolean isOk(String s) {
        return Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }

    /**
     * Takes the key from the extra SignUp passed and the trimmed email from the field. The write
     * runs asynchronously, with execute receiving its own Realm instance; the success and error
     * callbacks only log.
     */
    public void signUpMaster() {
        final String key = getIntent().getStringExtra("MASTER_KEY");
        final String email = eTEmail.getText().toString().trim();
        master = realm.where(Master.class).findFirst();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                master = new Master(key, email);
                realm.insertOrUpdate(master);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.v("Database Success", "master is successfully inserted to database !");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.v("Database Failure", "master couldn't insert to database !\n" + "because of " +
                        error.getMessage());
            }
        });
        realm.close();
    }

    public void onTextChange(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isOk(editText.getText().toString().trim())) {
                    oK.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.indigo));
                    oK.setEnabled(true);
                } else {
                    oK.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.indigoUp));
                    oK.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
