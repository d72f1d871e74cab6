/*
 * Covers sign-up and sign-in through the keypad screens. It checks first start reaching
 * MainActivity, and sign-up refusing differing keys and an address such as me@example. It then
 * checks sign-in accepting the right key after the delete key trims an extra digit, refusing a
 * wrong key, and the visibility button switching the key field's input type. The last test reads
 * the Realm file's raw bytes to show neither key nor email is stored as plain text.
 */
package comm.ceesiz.passwordsaverfree.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;
import comm.ceesiz.passwordsaverfree.MainActivity;
import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.Screens;
import io.realm.Realm;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignTest {

    @Test
    public void firstStartSignsUpAndOpensTheList() {
        Activity shown = Screens.signUp("1234", "me@example.com");
        assertEquals(MainActivity.class, shown.getClass());
    }

    @Test
    public void signUpRefusesKeysThatDifferAndAnInvalidEmail() {
        // On a first start, the activity that SignIn opens is the sign-up screen.
        Activity signUp = Screens.next(Screens.open(SignIn.class));
        Screens.key(signUp, Screens.SIGN_UP_KEYS, "1234");
        Screens.tap(signUp, R.id.btnSignUpSignUp);
        // The second entry is the confirmation; 1235 differs from 1234, so the toast appears and
        // no activity starts.
        Screens.key(signUp, Screens.SIGN_UP_KEYS, "1235");
        Screens.tap(signUp, R.id.btnSignUpSignUp);
        assertEquals("Please check whether the keys are equal !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signUp).getNextStartedActivity());
        // Delete drops the last digit of 1235 and 4 is typed, so the confirmation reads 1234 and
        // the email screen opens.
        Screens.tap(signUp, R.id.btnSignUpDel);
        Screens.key(signUp, Screens.SIGN_UP_KEYS, "4");
        Screens.tap(signUp, R.id.btnSignUpSignUp);
        Activity email = Screens.next(signUp);
        Screens.type(email, R.id.eTPasswordSignUpEmail, "me@example");
        // An address without a dot after the @ leaves the email button disabled.
        assertFalse(email.findViewById(R.id.btnSignUpEmail).isEnabled());
    }

    @Test
    public void rightKeyWithDeleteKeySignsIn() {
        Screens.signUp("1234", "me@example.com");
        SignIn signIn = Screens.open(SignIn.class);
        // 12345 with one delete leaves 1234, the signed-up key.
        Screens.key(signIn, Screens.SIGN_IN_KEYS, "12345");
        Screens.tap(signIn, R.id.btnSignInDel);
        Screens.tap(signIn, R.id.btnSignInSignIn);
        assertEquals(MainActivity.class, Screens.next(signIn).getClass());
    }

    @Test
    public void wrongKeyIsRefusedAndShowHideTogglesTheKey() {
        Screens.signUp("1234", "me@example.com");
        SignIn signIn = Screens.open(SignIn.class);
        Screens.key(signIn, Screens.SIGN_IN_KEYS, "4321");
        Screens.tap(signIn, R.id.btnSignInSignIn);
        assertEquals("Please check whether the key is correct !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signIn).getNextStartedActivity());
        EditText key = signIn.findViewById(R.id.eTPasswordSignInOne);
        Screens.tap(signIn, R.id.btn_signIn_visibility);
        // Shown: plain text class only.
        assertEquals(InputType.TYPE_CLASS_TEXT, key.getInputType());
        Screens.tap(signIn, R.id.btn_signIn_visibility);
        // Hidden again: 129 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (128).
        assertEquals(129, key.getInputType());
    }

    @Test
    public void databaseFileHoldsNeitherKeyNorEmailInPlainText() throws Exception {
        // Long, distinctive values, so a match in the file could hardly come from unrelated bytes.
        Screens.signUp("583920174", "owner@example.com");
        File file = new File(Realm.getDefaultInstance().getPath());
        assertTrue(file.exists());
        // ISO-8859-1 maps each byte to one char, so any plain ASCII run in the file shows up as a
        // substring.
        String bytes = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(bytes.contains("583920174"));
        assertFalse(bytes.contains("owner@example.com"));
    }
}
