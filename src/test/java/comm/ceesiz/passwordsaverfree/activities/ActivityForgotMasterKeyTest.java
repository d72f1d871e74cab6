package comm.ceesiz.passwordsaverfree.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.Screens;
import comm.ceesiz.passwordsaverfree.sign.SignIn;
import jakarta.mail.internet.MimeMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityForgotMasterKeyTest {

    /**
     * ServerSetupTest.SMTP listens on GreenMail's offset test port (3025), not 25. JUnit builds a
     * new test instance per method, so each test has its own server.
     */
    private final GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP);

    @Before
    public void start() {
        greenMail.start();
    }

    @After
    public void stop() {
        greenMail.stop();
    }

    private Activity forgot(String email) {
        Screens.signUp("2580", "me@example.com");
        SignIn signIn = Screens.open(SignIn.class);
        Screens.tap(signIn, R.id.forgotTextView);
        Activity forgot = Screens.next(signIn);
        Screens.type(forgot, R.id.forgot_eT_Email, email);
        Screens.tap(forgot, R.id.btn_forgot_master_key);
        return forgot;
    }

    @Test
    public void mailsTheKeyToTheStoredAddress() throws Exception {
        forgot("me@example.com");
        // Waits up to 5 seconds for exactly one mail.
        assertTrue(greenMail.waitForIncomingEmail(5000, 1));
        MimeMessage mail = greenMail.getReceivedMessages()[0];
        assertEquals("me@example.com", mail.getAllRecipients()[0].toString());
        assertTrue(GreenMailUtil.getBody(mail).contains("2580"));
        // The toast appears only after sending finishes, so this retries up to 500 times, 10 ms
        // apart, about 5 seconds in all, idling between tries.
        for (int i = 0; i < 500 && !"Email is sent !".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            Screens.idle();
        }
        assertEquals("Email is sent !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherAddressIsWrong() {
        Activity forgot = forgot("you@example.com");
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.textViewWrong).getVisibility());
        // A one-second wait with no mail shows that a wrong address sends nothing.
        assertFalse(greenMail.waitForIncomingEmail(1000, 1));
    }
}
