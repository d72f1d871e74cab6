/*
 * Exercises local backup and import with storage permission granted on the Robolectric application
 * shadow. backup signs up, stores one Gmail account, types a backup name and taps local backup. It
 * returns the app-name folder in external storage. pick taps an import button and chooses the
 * first entry of the dialog's list. The tests cover a backup file under the given name, a refused
 * empty name, restoring a deleted account, importing on a fresh install before sign-in, the Drive
 * buttons leading to ActivityGetPro, and both screens closing when storage is denied.
 */
package comm.ceesiz.passwordsaverfree.activities;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import comm.ceesiz.passwordsaverfree.MainActivity;
import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.Screens;
import comm.ceesiz.passwordsaverfree.backup.DBHelper;
import comm.ceesiz.passwordsaverfree.realm.model.PassOne;
import comm.ceesiz.passwordsaverfree.realm.model.TypeOne;
import comm.ceesiz.passwordsaverfree.sign.SignIn;
import io.realm.Realm;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityImportBackupTest {

    /**
     * deniedStorageClosesTheScreens expects exactly these two permissions, in this order, to be
     * requested.
     */
    private static final String[] STORAGE =
            {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ActivityImportBackup screen() {
        // Granted before the screen opens; without this, the screen requests them with code 2, as
        // the last test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        return Screens.open(ActivityImportBackup.class);
    }

    private File backup(String name) {
        Screens.signUp("2580", "me@example.com");
        Screens.store("Gmail", "Email", "me", "secret");
        ActivityImportBackup screen = screen();
        Screens.type(screen, R.id.imBa_eT_backup, name);
        Screens.tap(screen, R.id.imBa_btn_local_backup);
        // Returns the folder, not the file; the backup itself is expected inside it under the
        // typed name.
        return new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name));
    }

    private void pick(Activity screen, int button) {
        Screens.tap(screen, button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Screens.idle();
    }

    private String listed() {
        // The first row of a newly opened main list gives the type shown at the top.
        RecyclerView list = Screens.open(MainActivity.class).findViewById(R.id.mainRecyclerView);
        return ((TextView) list.getChildAt(0).findViewById(R.id.typeOneType)).getText().toString();
    }

    @Test
    public void backsUpUnderTheGivenName() {
        assertTrue(new File(backup("first"), "first").isFile());
    }

    @Test
    public void refusesAnEmptyName() {
        File folder = backup("");
        assertEquals("Backup name  length must be at least 1 !", ShadowToast.getTextOfLatestToast());
        // File.list gives null when the path is not a directory, so an empty name must not even
        // create the folder.
        assertNull(folder.list());
    }

    @Test
    public void importBringsBackADeletedAccount() {
        backup("first");
        // The store holds exactly one account and one type after backup, so index 0 removes both
        // before the import has to bring them back.
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.where(PassOne.class).findAll().deleteFromRealm(0);
            r.where(TypeOne.class).findAll().deleteFromRealm(0);
        });
        pick(screen(), R.id.imBa_btn_local_import);
        assertEquals("Gmail", listed());
    }

    @Test
    public void freshInstallImportsThenSignsIn() {
        backup("first");
        // Deleting the database file at DBHelper's path and clearing the default preferences
        // leaves no account and no stored key, as on a fresh install.
        new File(new DBHelper(null).getDbPath()).delete();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        pick(Screens.open(ActivityOnlyImport.class), R.id.btn_onlyImport_device);
        SignIn signIn = Screens.open(SignIn.class);
        // Key 2580 only existed in the backup, so signing in with it shows the import restored the
        // key as well as the accounts.
        Screens.key(signIn, Screens.SIGN_IN_KEYS, "2580");
        Screens.tap(signIn, R.id.btnSignInSignIn);
        assertEquals(MainActivity.class, Screens.next(signIn).getClass());
        assertEquals("Gmail", listed());
    }

    @Test
    public void driveOpensGetPro() {
        ActivityImportBackup screen = screen();
        Screens.tap(screen, R.id.imBa_btn_drive_backup);
        assertEquals(ActivityGetPro.class, Screens.next(screen).getClass());
        // Even a RESULT_OK reply to the sign-in request leads to ActivityGetPro.
        screen.onActivityResult(ActivityImportBackup.REQUEST_CODE_SIGN_IN, Activity.RESULT_OK, null);
        assertEquals(ActivityGetPro.class, Screens.next(screen).getClass());
        Activity only = Screens.open(ActivityOnlyImport.class);
        Screens.tap(only, R.id.btn_onlyImport_drive);
        assertEquals(ActivityGetPro.class, Screens.next(only).getClass());
    }

    @Test
    public void deniedStorageClosesTheScreens() {
        for (Activity screen : new Activity[] {Screens.open(ActivityImportBackup.class), Screens.open(ActivityOnlyImport.class)}) {
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            assertEquals(2, asked.requestCode);
            assertArrayEquals(STORAGE, asked.requestedPermissions);
            // Both permissions denied with request code 2 must close each screen.
            screen.onRequestPermissionsResult(2, STORAGE, new int[] {PERMISSION_DENIED, PERMISSION_DENIED});
            assertTrue(screen.isFinishing());
        }
    }
}
