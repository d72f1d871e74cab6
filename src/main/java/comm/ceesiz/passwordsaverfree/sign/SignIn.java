/*
 * Runs a PIN-style sign-in screen with an on-screen digit keypad. At start it reads a boolean
 * preference stored under CHECK, and if the flag is false or absent it opens SignUp and finishes.
 * Digit buttons append to the password field and the delete button removes its last character. A
 * text watcher enables the sign-in button only once the entry is longer than three characters.
 * Signing in compares the typed text with the master key of the first Master record in Realm: a
 * match opens MainActivity and finishes, otherwise a toast asks the user to check the key.
 */
package comm.ceesiz.passwordsaverfree.sign;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import comm.ceesiz.passwordsaverfree.MainActivity;
import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.activities.ActivityForgotMasterKey;
import comm.ceesiz.passwordsaverfree.realm.model.Master;

import io.realm.Realm;

public class SignIn extends AppCompatActivity implements View.OnClickListener {
    private Button btnPress0;
    private Button btnPress1;
    private Button btnPress2;
    private Button btnPress3;
    private Button btnPress4;
    private Button btnPress5;
    private Button btnPress6;
    private Button btnPress7;
    private Button btnPress8;
    private Button btnPress9;
    private Button btnPressDel;
    private Button btnSignIn;
    private Button btnVisibility;
    private EditText eTPassword;
    private TextView forgotTextView;
    /**
     * Preference key for the boolean read by checkSign; when it is false or missing, the user is
     * sent to SignUp.
     */
    public static String CHECK ="IN";
    /**
     * Opened only when sign-in is pressed, and closed on both the match and mismatch branches.
     */
    private Realm realm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate for it to apply to this window.
        setTheme(R.style.SignTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Even when checkSign calls finish, the rest of onCreate still runs, so the code that
        // follows must work with the layout already inflated.
        checkSign();
        eTPassword =findViewById(R.id.eTPasswordSignInOne);
        // Keeps the system keyboard hidden on focus, so input comes only from the on-screen
        // keypad.
        eTPassword.setShowSoftInputOnFocus(false);
        forgotTextView=findViewById(R.id.forgotTextView);




        setButtons();
        // Attached after setButtons because the watcher changes btnSignIn, which must already be
        // looked up.
        onTextChanged(eTPassword);






    }

    public void checkSign() {
        boolean check= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(CHECK,false);
        if (!check){
            Intent intent = new Intent(this,SignUp.class);
            startActivity(intent);
            finish();

        }
    }

    public void setButtons() {
        btnPress0 =findViewById(R.id.btnSignIn0);
        btnPress1 =findViewById(R.id.btnSignIn1);
        btnPress2 =findViewById(R.id.btnSignIn2);
        btnPress3 =findViewById(R.id.btnSignIn3);
        btnPress4 =findViewById(R.id.btnSignIn4);
        btnPress5 =findViewById(R.id.btnSignIn5);
        btnPress6 =findViewById(R.id.btnSignIn6);
        btnPress7 =findViewById(R.id.btnSignIn7);
        btnPress8 =findViewById(R.id.btnSignIn8);
        btnPress9 =findViewById(R.id.btnSignIn9);
        btnSignIn =findViewById(R.id.btnSignInSignIn);
        btnPressDel =findViewById(R.id.btnSignInDel);
        btnVisibility =findViewById(R.id.btn_signIn_visibility);
        // Starts disabled; the text watcher enables it once the entry is long enough.
        btnSignIn.setEnabled(false);
        btnPress0.setOnClickListener(this);
        btnPress1.setOnClickListener(this);
        btnPress2.setOnClickListener(this);
        btnPress3.setOnClickListener(this);
        btnPress4.setOnClickListener(this);
        btnPress5.setOnClickListener(this);
        btnPress6.setOnClickListener(this);
        btnPress7.setOnClickListener(this);
        btnPress8.setOnClickListener(this);
        btnPress9.setOnClickListener(this);
        btnPressDel.setOnClickListener(this);
        btnSignIn.setOnClickListener(this);
        btnVisibility.setOnClickListener(this);
        forgotTextView.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btnSignIn0:
                eTPassword.append("0");
                break;
            case R.id.btnSignIn1:
                eTPassword.append("1");
                break;
            case R.id.btnSignIn2:
                eTPassword.append("2");
                break;
            case R.id.btnSignIn3:
                eTPassword.append("3");
                break;
            case R.id.btnSignIn4:
                eTPassword.append("4");
                break;
            case R.id.btnSignIn5:
                eTPassword.append("5");
                break;
            case R.id.btnSignIn6:
                eTPassword.append("6");
                break;
            case R.id.btnSignIn7:
                eTPassword.append("7");
                break;
            case R.id.btnSignIn8:
                eTPassword.append("8");
                break;
            case R.id.btnSignIn9:
                eTPassword.append("9");
                break;
            case R.id.btnSignInDel:
                // Removes only the last character, and an empty field is left alone. Example:
                // "123" has length 3, so delete(2,3) leaves "12".
                int l =eTPassword.getText().length();
                if (l>0){
                    eTPassword.getText().delete(l-1,l);
                }
                break;
            case R.id.btnSignInSignIn:
                // Reads the first stored Master record and matches the typed text against its key
                // with an exact string comparison.
                realm=Realm.getDefaultInstance();
                Master master = realm.where(Master.class).findFirst();
                String insertKey = eTPassword.getText().toString();
                String storedKey=master.getMasterKey();
                if (insertKey.equals(storedKey)){
                    Intent intent = new Intent(this,MainActivity.class);
                    startActivity(intent);
                    // Realm is closed before the activity finishes, so the instance opened for
                    // this click is released.
                    realm.close();
                    finish();

                }else{
                    realm.close();
                    Toast.makeText(this, "Please check whether the key is correct !", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_signIn_visibility:
                // Toggles between masked and plain text and swaps the eye icon to match, using the
                // same exact-type test as the list rows.
                if (eTPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)){
                    eTPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    btnVisibility.setBackground(view.getResources().getDrawable(R.drawable.ic_visibility_white));

                }else{
                    eTPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    btnVisibility.setBackground(view.getResources().getDrawable(R.drawable.ic_visibility_off_white));
                }

                break;
            case R.id.forgotTextView:
                // Opens the forgot-key screen without finishing this one, so returning comes back
                // to the keypad.
                Intent intent = new Intent(this,ActivityForgotMasterKey.class);
                startActivity(intent);
                break;

        }

    }
    /**
     * Adds a watcher to the given field that keeps the sign-in button's enabled state and colour
     * in step with the entry length.
     */
    public void onTextChanged(EditText e){
        e.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button is enabled only at four or more characters: "123" leaves it disabled
                // with indigoUp, and "1234" enables it with indigo.
                if(e.getText().toString().length()>3){
                    btnSignIn.setTextColor(ContextCompat.getColor(SignIn.this.getApplicationContext(),R.color.indigo));
                    btnSignIn.setEnabled(true);
                }else{
                    btnSignIn.setTextColor(ContextCompat.getColor(SignIn.this.getApplicationContext(),R.color.indigoUp));
                    btnSignIn.setEnabled(false);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
