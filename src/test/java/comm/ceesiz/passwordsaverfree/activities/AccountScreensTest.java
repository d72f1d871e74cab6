/*
 * Robolectric tests for the update, delete, notices and master-key screens, driven through their
 * widgets via Screens. The account screens share a type spinner and an account spinner, which pick
 * sets in that order, and the update and delete screens share the button id aupaDeleteButton. Each
 * test checks the stored Realm result, and the refused-input tests also assert that the screen
 * stays open.
 */
package comm.ceesiz.passwordsaverfree.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;
import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.Screens;
import comm.ceesiz.passwordsaverfree.realm.model.Master;
import comm.ceesiz.passwordsaverfree.realm.model.PassOne;
import comm.ceesiz.passwordsaverfree.realm.model.TypeOne;
import io.realm.Realm;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * The type is set and the looper idled first, so the account spinner is refilled for that type
     * before its position is set.
     */
    private static void pick(Activity screen, int type, int account) {
        ((Spinner) screen.findViewById(R.id.aenEditSpinnerCategory)).setSelection(type);
        Screens.idle();
        ((Spinner) screen.findViewById(R.id.aenEditSpinnerBot)).setSelection(account);
        Screens.idle();
    }

    private static PassOne account(String user) {
        return Realm.getDefaultInstance().where(PassOne.class).equalTo("passUser", user).findFirst();
    }

    private static Master master() {
        return Realm.getDefaultInstance().where(Master.class).findFirst();
    }

    /**
     * Stores two accounts, picks the type at position 1, which the assertions expect to be Bank
     * with bob, and its first account. It then switches on the user edit, enters the new user and
     * password, and taps the update button.
     */
    private static Activity update(String user, String password) {
        Screens.store("Mail", "Email", "ann", "pass1");
        Screens.store("Bank", "Finance", "bob", "pass2");
        Activity screen = Screens.open(ActivityUpdatePassOne.class);
        pick(screen, 1, 0);
        Screens.tap(screen, R.id.switchAccount);
        Screens.type(screen, R.id.aenFullText, user);
        Screens.type(screen, R.id.aupaETPassword, password);
        Screens.tap(screen, R.id.aupaDeleteButton);
        return screen;
    }

    @Test
    public void updateStoresNewPasswordUserAndDate() {
        Activity screen = update("carl", "secret");
        PassOne stored = account("carl");
        assertEquals("secret", stored.getPassword());
        assertEquals("Bank", stored.getPassType());
        // Updating rewrites the date, so it no longer equals the " today" written by store.
        assertNotEquals(" today", stored.getLastDate());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void updateRefusesShortPassword() {
        // Three characters are under the four-character minimum: bob keeps pass2, no carl appears
        // and the screen stays open.
        Activity screen = update("carl", "123");
        assertEquals("pass2", account("bob").getPassword());
        assertNull(account("carl"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void deleteRemovesAccountAndTheTypeWithItsLast() {
        // Mail/Email holds ann and amy, Mail/Finance holds bob. Deleting amy leaves ann, so both
        // types remain; deleting bob, Finance's only account, removes its type too, leaving one
        // Mail/Email type.
        Screens.store("Mail", "Email", "ann", "p1");
        Screens.store("Mail", "Email", "amy", "p2");
        Screens.store("Mail", "Finance", "bob", "p3");
        Activity screen = Screens.open(ActivityDeletePassOne.class);
        pick(screen, 0, 1);
        Screens.tap(screen, R.id.aupaDeleteButton);
        assertNull(account("amy"));
        assertEquals(2, Realm.getDefaultInstance().where(TypeOne.class).findAll().size());
        screen = Screens.open(ActivityDeletePassOne.class);
        pick(screen, 1, 0);
        Screens.tap(screen, R.id.aupaDeleteButton);
        assertNull(account("bob"));
        assertEquals("p1", account("ann").getPassword());
        assertEquals("Mail", Realm.getDefaultInstance().where(TypeOne.class).findAll().get(0).getTypeOneType());
        assertEquals("Email", Realm.getDefaultInstance().where(TypeOne.class).findAll().get(0).getTypeOneCategory());
        assertEquals(1, Realm.getDefaultInstance().where(TypeOne.class).findAll().size());
    }

    /** Picks ann's account, then the type that has no account. */
    private static Activity pickTypeWithNoAccount(Class<? extends Activity> screenClass) {
        Activity screen = Screens.open(screenClass);
        // An account is picked first and the type spinner is then switched to the type without
        // one, to check that the screen does not act on the earlier pick.
        pick(screen, 1, 0);
        ((Spinner) screen.findViewById(R.id.aenEditSpinnerCategory)).setSelection(0);
        Screens.idle();
        return screen;
    }

    @Test
    public void typeWithNoAccountHasNothingToUpdateAnnotateOrDelete() {
        Realm.getDefaultInstance().executeTransaction(r -> r.insertOrUpdate(new TypeOne(R.drawable.if_other, "Finance", "Bank")));
        Screens.store("Mail", "Email", "ann", "pass1");
        Activity update = pickTypeWithNoAccount(ActivityUpdatePassOne.class);
        Screens.type(update, R.id.aupaETPassword, "secret");
        Screens.tap(update, R.id.aupaDeleteButton);
        Activity notices = pickTypeWithNoAccount(ActivityEditNotices.class);
        Screens.type(notices, R.id.aenFullText, "pin 0000");
        Screens.tap(notices, R.id.aenEditNoticesButton);
        Activity delete = pickTypeWithNoAccount(ActivityDeletePassOne.class);
        Screens.tap(delete, R.id.aupaDeleteButton);
        // All three actions are refused: ann's password and notice are unchanged and no screen
        // finishes.
        assertEquals("pass1", account("ann").getPassword());
        assertNull(account("ann").getPassNotice());
        assertFalse(update.isFinishing() || notices.isFinishing() || delete.isFinishing());
    }

    @Test
    public void noticeIsStoredOnThePickedAccount() {
        Screens.store("Mail", "Email", "ann", "p1");
        Screens.store("Bank", "Finance", "bob", "p2");
        Activity screen = Screens.open(ActivityEditNotices.class);
        pick(screen, 1, 0);
        Screens.type(screen, R.id.aenFullText, "pin 0000");
        Screens.tap(screen, R.id.aenEditNoticesButton);
        assertEquals("pin 0000", account("bob").getPassNotice());
        assertNull(account("ann").getPassNotice());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyNoticeIsRefused() {
        Screens.store("Mail", "Email", "ann", "p1");
        Activity screen = Screens.open(ActivityEditNotices.class);
        // Tapping save with the notice field empty changes nothing and keeps the screen open.
        Screens.tap(screen, R.id.aenEditNoticesButton);
        assertNull(account("ann").getPassNotice());
        assertFalse(screen.isFinishing());
    }

    /**
     * Fills both fields, taps btn_editMaster and then btn_editMaster_ays; an empty string leaves
     * that field blank.
     */
    private static void editMaster(Activity screen, String key, String email) {
        Screens.type(screen, R.id.eT_editMaster_mKey, key);
        Screens.type(screen, R.id.eT_editMaster_eMail, email);
        Screens.tap(screen, R.id.btn_editMaster);
        Screens.tap(screen, R.id.btn_editMaster_ays);
    }

    @Test
    public void editMasterChangesKeyThenEmail() {
        // signUp creates the Master record with key 1234 and this email, which the edits below
        // then change.
        Screens.signUp("1234", "me@example.com");
        Activity screen = Screens.open(ActivityEditMaster.class);
        editMaster(screen, "98765", "");
        assertEquals("98765", master().getMasterKey());
        // Tapping both switches moves editing from the key to the email; the key set before is
        // kept.
        Screens.tap(screen, R.id.switch_editMaster_mKey);
        Screens.tap(screen, R.id.switch_editMaster_eMail);
        editMaster(screen, "", "new@example.com");
        assertEquals("new@example.com", master().getEmail());
        assertEquals("98765", master().getMasterKey());
    }

    @Test
    public void editMasterRefusesShortKeyAndInvalidEmail() {
        Screens.signUp("1234", "me@example.com");
        Activity screen = Screens.open(ActivityEditMaster.class);
        // A three-digit key and then an email with no dot after the @ are both refused, so the
        // sign-up values stay.
        editMaster(screen, "987", "");
        Screens.tap(screen, R.id.switch_editMaster_mKey);
        Screens.tap(screen, R.id.switch_editMaster_eMail);
        editMaster(screen, "", "new@example");
        assertEquals("1234", master().getMasterKey());
        assertEquals("me@example.com", master().getEmail());
    }
}
