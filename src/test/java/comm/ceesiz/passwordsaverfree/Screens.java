package comm.ceesiz.passwordsaverfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import comm.ceesiz.passwordsaverfree.realm.model.PassOne;
import comm.ceesiz.passwordsaverfree.realm.model.TypeOne;
import comm.ceesiz.passwordsaverfree.sign.SignIn;
import io.realm.Realm;
import org.robolectric.Robolectric;

/** Drives the app's screens in tests as a user would. */
public final class Screens {

    /** SignUp's keypad, digit by digit. */
    public static final int[] SIGN_UP_KEYS = {R.id.btnSignIn0, R.id.btnSignUp1, R.id.btnSignUp2, R.id.btnSignUp3,
            R.id.btnSignUp4, R.id.btnSignIn5, R.id.btnSignUp6, R.id.btnSignUp7, R.id.btnSignIn8, R.id.btnSignUp9};
    /** SignIn's keypad, digit by digit. */
    public static final int[] SIGN_IN_KEYS = {R.id.btnSignIn0, R.id.btnSignIn1, R.id.btnSignIn2, R.id.btnSignIn3,
            R.id.btnSignIn4, R.id.btnSignIn5, R.id.btnSignIn6, R.id.btnSignIn7, R.id.btnSignIn8, R.id.btnSignIn9};

    private Screens() {}

    /** Opens a screen: created, started, resumed and visible. */
    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that the given one started last, or null when it started none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps each digit of the key on a keypad. */
    public static void key(Activity screen, int[] keypad, String key) {
        for (char digit : key.toCharArray()) {
            tap(screen, keypad[digit - '0']);
        }
    }

    /** A first start: SignIn hands on to SignUp, the key twice, then the email; returns the screen that follows. */
    public static Activity signUp(String key, String email) {
        Activity signUp = next(open(SignIn.class));
        key(signUp, SIGN_UP_KEYS, key);
        tap(signUp, R.id.btnSignUpSignUp);
        key(signUp, SIGN_UP_KEYS, key);
        tap(signUp, R.id.btnSignUpSignUp);
        Activity signUpEmail = next(signUp);
        type(signUpEmail, R.id.eTPasswordSignUpEmail, email);
        tap(signUpEmail, R.id.btnSignUpEmail);
        return next(signUpEmail);
    }

    /** Stores an account, and its type when new, as ActivityAddPassOne does. */
    public static void store(String type, String category, String user, String password) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            if (r.where(TypeOne.class).equalTo("typeOneType", type).equalTo("typeOneCategory", category).findFirst() == null) {
                r.insertOrUpdate(new TypeOne(R.drawable.if_other, category, type));
            }
            r.insertOrUpdate(new PassOne(R.drawable.if_other, category, type, user, password, " today", 0xFF3F51B5));
        });
        realm.close();
    }
}
