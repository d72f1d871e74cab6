/*
 * Builds a master key from on-screen digit buttons, entered twice, and hands it to the email step.
 * The system keyboard is suppressed, and activeField ("1" or "2") decides which of the two fields
 * the digit and delete buttons edit; touching a field also switches it. The action button is
 * enabled only while the field being edited holds at least four characters, and it is labelled
 * NEXT for the first field and OK for the second. NEXT moves input to the second field; OK
 * compares both entries and, if they match, starts SignUpEmail with the key in the "MASTER_KEY"
 * extra. A static reference to the running instance lets SignUpEmail finish this screen once
 * sign-up completes.
 */
package comm.ceesiz.passwordsaverfree.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.activities.ActivityOnlyImport;
import comm.ceesiz.passwordsaverfree.realm.model.Master;

public class SignUp extends AppCompatActivity implements View.OnClickListener {

    EditText eTPasswordOne, eTPasswordTwo;
    Button btnPress0, btnPress1, btnPress2, btnPress3, btnPress4, btnPress5, btnPress6, btnPress7,
            btnPress8, btnPress9, btnPressDel, btnSignUp, btnVisibility;
    ConstraintLayout constraintLayout;
    LinearLayout linearLayout;
    /**
     * Target of every keypad press: "1" sends input to eTPasswordOne and "2" to eTPasswordTwo. It
     * starts at "1" so typing begins in the first field; the code only ever sets these two values.
     */
    String activeField = "1";
    /**
     * Assigned in onCreate and read by SignUpEmail, which calls finish() on it after a successful
     * sign-up.
     */
    public static SignUp SIGN_UP_ACTIVITY;
    private TextView importTextView;
    private Master master;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so the inflated layout picks it up.
        setTheme(R.style.SignTheme);
        setContentView(R.layout.activity_sign_up);
        SIGN_UP_ACTIVITY = this;
        linearLayout = findViewById(R.id.linearLayoutSignUp);
        constraintLayout = findViewById(R.id.sign_up_constraintlayout);
        importTextView = findViewById(R.id.signUpImportText);
        eTPasswordOne = findViewById(R.id.eTPasswordSignUpOne);
        eTPasswordTwo = findViewById(R.id.eTPasswordSignUpTwo);
        // Focusing or touching a field no longer opens the system keyboard, so text arrives
        // through the digit buttons handled in onClick.
        eTPasswordOne.setShowSoftInputOnFocus(false);
        eTPasswordTwo.setShowSoftInputOnFocus(false);
        // The watchers use btnSignUp, which is assigned in setButtons on the next lines; this
        // works because no text change can happen before onCreate returns.
        onTextChanged(eTPasswordOne);
        onTextChanged(eTPasswordTwo);
        // This must run after importTextView is looked up above, because setButtons registers a
        // click listener on it.
        setButtons();
        // Touching a field makes it the keypad target and resets the button from that field's
        // current length. For example, "123" (length 3) disables it and "1234" enables it.
        // Returning false lets the EditText still handle the touch itself for focus and cursor.
        eTPasswordOne.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                activeField = "1";
                if (eTPasswordOne.length() < 4) {
                    btnSignUp.setEnabled(false);
                    btnSignUp.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.indigoUp));
                    btnSignUp.setText("NEXT");
                } else {
                    btnSignUp.setEnabled(true);
                    btnSignUp.setText("NEXT");
                    btnSignUp.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.indigo));
                }
                return false;
            }
        });
        eTPasswordTwo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                activeField = "2";
                if (eTPasswordTwo.length() < 4) {
                    btnSignUp.setEnabled(false);
                    btnSignUp.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.indigoUp));
                    btnSignUp.setText("OK");
                } else {
                    btnSignUp.setEnabled(true);
                    btnSignUp.setText("OK");
                    btnSignUp.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.indigo));
                }
                return false;
            }
        });
    }

    /**
     * Every button and the import text share this handler and are told apart by view id. A digit
     * press appends to the active field, and that append fires the TextWatcher from
     * onTextChanged(EditText), which refreshes the action button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSignIn0:
                if (activeField.equals("1")) {
                    eTPasswordOne.append("0");
                }
                if (activeField.equals("2")) {
                    eTPasswordTwo.append("0");
                }
                break;
            case R.id.btnSignUp1:
                if (activeField.equals("1")) {
                    eTPasswordOne.append("1");
                }
                if (activeField.equals("2")) {
                    eTPasswordTwo.append("1");
                }
                break;
            case R.id.btnSignUp2:
                if (activeField.equals("1")) {
                    eTPasswordOne.append("2");
                }
                if (activeField.equals("2")) {
                    eTPasswordTwo.append("2");
                }
                break;
            case R.id.btnSignUp3:
                if (activeField.equals("1")) {
                    eTPasswordOne.append("3");
                }
                if (activeField.equals("2")) {
                    eTPasswordTwo.append("3");
                }
                break;
            case R.id.btnSignUp4:
                if (activeField.equals("1")) {
                    eTPasswordOne.append("4");
                }
                if (activeField.equals("2")) {
                    eTPasswordTwo.append("4");
                }
                break;
            case R.id.btnSignIn5:
                if (activeField.equals("1")) {
                    eTPasswordOne.append("5");
                }
                if (activeField.equals("2")) {
                    eTPasswordTwo.append("5");
                }
                break;
            case R.id.btnSignUp6:
                if (activeField.equals("1")) {
                    eTPasswordOne.append("6");
                }
                if (activeField.equals("2")) {
                    eTPasswordTwo.append("6");
                }
                break;
            case R.id.btnSignUp7:
                if (activeField.equals("1")) {
                    eTPasswordOne.append("7");
                }
                if (activeField.equals("2")) {
                    eTPasswordTwo.append("7");
                }
                break;
            case R.id.btnSignIn8:
                if (activeField.equals("1")) {
                    eTPasswordOne.append("8");
                }
                if (activeField.equals("2")) {
                    eTPasswordTwo.append("8");
                }
                break;
            case R.id.btnSignUp9:
                if (activeField.equals("1")) {
                    eTPasswordOne.append("9");
                }
                if (activeField.equals("2")) {
                    eTPasswordTwo.append("9");
                }
                break;
            // Removes only the last character, and only from the active field. For "1234", length
            // is 4 and delete(3, 4) leaves "123", which the watcher then treats as too short. An
            // empty field is left as it is.
            case R.id.btnSignUpDel:
                if (activeField.equals("1")) {
                    int length = eTPasswordOne.getText().length();
                    if (length > 0) {
                        eTPasswordOne.getText().delete(length - 1, length);
                    }
                }
                if (activeField.equals("2")) {
                    int length = eTPasswordTwo.getText().length();
                    if (length > 0) {
                        eTPasswordTwo.getText().delete(length - 1, length);
                    }
                }
                break;
            case R.id.signUpImportText:
                startActivity(new Intent(SignUp.this, ActivityOnlyImport.class));
                break;
            // Two-step action. From the first field it moves focus and input to the second and
            // disables the button. The button stays disabled until the second field's text changes
            // or that field is touched, even if it already holds four or more characters.
            case R.id.btnSignUpSignUp:
                if (activeField.equals("1")) {
                    eTPasswordTwo.requestFocus();
                    activeField = "2";
                    btnSignUp.setText("OK");
                    btnSignUp.setEnabled(false);
                    btnSignUp.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.indigoUp));
                } else if (activeField.equals("2")) {
                    // The comparison uses the exact text of both fields. On a mismatch a toast is
                    // shown, both entries stay as they are and activeField stays "2". The key
                    // passed on is read back in SignUpEmail.signUpMaster.
                    if (eTPasswordOne.getText().toString().equals(eTPasswordTwo.getText().toString())) {
                        Intent intent = new Intent(SignUp.this, SignUpEmail.class);
                        intent.putExtra("MASTER_KEY", eTPasswordOne.getText().toString().trim());
                        SignUp.this.startActivity(intent);
                    } else {
                        Toast.makeText(SignUp.this, "Please check whether the keys are equal !", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btn_signup_visibility:
                // Only the first field's input type is checked, and it must equal exactly TEXT
                // plus PASSWORD variation; both fields are then switched together, so they stay in
                // the same mode. Any other starting type counts as "visible", so the first tap
                // masks them.
                if (eTPasswordOne.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    eTPasswordOne.setInputType(InputType.TYPE_CLASS_TEXT);
                    eTPasswordTwo.setInputType(InputType.TYPE_CLASS_TEXT);
                    btnVisibility.setBackground(v.getResources().getDrawable(R.drawable.ic_visibility_white));
                } else {
                    eTPasswordOne.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    eTPasswordTwo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    btnVisibility.setBackground(v.getResources().getDrawable(R.drawable.ic_visibility_off_white));
                }
                break;
        }
    }

    //setting buttons
    public void setButtons() {
        // Looks up the keypad, action and visibility buttons and routes all their clicks, plus the
        // import text's, to this activity's onClick.
        btnPress0 = findViewById(R.id.btnSignIn0);
        btnPress1 = findViewById(R.id.btnSignUp1);
        btnPress2 = findViewById(R.id.btnSignUp2);
        btnPress3 = findViewById(R.id.btnSignUp3);
        btnPress4 = findViewById(R.id.btnSignUp4);
        btnPress5 = findViewById(R.id.btnSignIn5);
        btnPress6 = findViewById(R.id.btnSignUp6);
        btnPress7 = findViewById(R.id.btnSignUp7);
        btnPress8 = findViewById(R.id.btnSignIn8);
        btnPress9 = findViewById(R.id.btnSignUp9);
        btnSignUp = findViewById(R.id.btnSignUpSignUp);
        btnPressDel = findViewById(R.id.btnSignUpDel);
        btnVisibility = findViewById(R.id.btn_signup_visibility);
        //listen tap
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
        btnSignUp.setOnClickListener(this);
        btnVisibility.setOnClickListener(this);
        importTextView.setOnClickListener(this);
    }

    /**
     * Attaches a watcher that keeps the action button's enabled state, colour and label in line
     * with the length of the field being edited. Four characters is the threshold: "123" disables
     * it and "1234" enables it. The label is NEXT for the first field and OK for the second.
     */
    public void onTextChanged(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher captures editText, so its id tells which field changed. Only that
                // field's length drives the button, which matches the active field because the
                // keypad edits only that one.
                if (editText.getId() == eTPasswordOne.getId()) {
                    if (s.length() < 4) {
                        btnSignUp.setEnabled(false);
                        btnSignUp.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.indigoUp));
                        btnSignUp.setText("NEXT");
                    } else {
                        btnSignUp.setEnabled(true);
                        btnSignUp.setText("NEXT");
                        btnSignUp.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.indigo));
                    }
                }
                if (editText.getId() == eTPasswordTwo.getId()) {
                    if (s.length() < 4) {
                        btnSignUp.setEnabled(false);
                        btnSignUp.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.indigoUp));
                        btnSignUp.setText("OK");
                    } else {
                        btnSignUp.setEnabled(true);
                        btnSignUp.setText("OK");
                        btnSignUp.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.indigo));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
