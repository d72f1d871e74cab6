/*
 * Drives the add-account screen under Robolectric. pick opens the type spinner, types a search and
 * clicks the single remaining row. add optionally picks, fills user and password and taps the add
 * button. count reads how many rows of a model the default Realm holds. The tests check which
 * TypeOne rows appear for new and repeated types, and that incomplete input stores nothing.
 */
package comm.ceesiz.passwordsaverfree.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import comm.ceesiz.passwordsaverfree.MainActivity;
import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.Screens;
import comm.ceesiz.passwordsaverfree.realm.model.PassOne;
import comm.ceesiz.passwordsaverfree.realm.model.TypeOne;
import io.realm.Realm;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityAddPassOneTest {

    /**
     * Tapping the spinner shows a Dialog whose content holds a vertical layout: the search
     * EditText at index 0 and the ListView at index 1.
     */
    private static void pick(Activity add, String search) {
        Screens.tap(add, R.id.aapoSpinner);
        ViewGroup layout = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText(search);
        ListView list = (ListView) layout.getChildAt(1);
        // Filter.filter works off the main thread and publishes on the main looper, so the row
        // count changes only later; this polls for up to 5 seconds until exactly one row is left.
        long end = System.currentTimeMillis() + 5000;
        while (list.getCount() != 1 && System.currentTimeMillis() < end) {
            Screens.idle();
            SystemClock.sleep(10);
        }
        // If the deadline passes first, row 0 of whatever is listed is clicked anyway; the view
        // argument can be null because the spinner's listener uses only the position.
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));
    }

    /**
     * A null search skips pick, so the spinner keeps its earlier selection, or none; the same
     * activity is returned so calls can be chained.
     */
    private static Activity add(Activity add, String search, String user, String password) {
        if (search != null) {
            pick(add, search);
        }
        Screens.type(add, R.id.aapoETUser, user);
        Screens.type(add, R.id.aapoETPassword, password);
        Screens.tap(add, R.id.aapoAddButton);
        return add;
    }

    private static long count(Class<? extends io.realm.RealmObject> model) {
        return Realm.getDefaultInstance().where(model).findAll().size();
    }

    @Test
    public void addsAccountsAndOneTypePerType() {
        MainActivity main = Screens.open(MainActivity.class);
        // peekNextStartedActivity, unlike getNextStartedActivity, leaves the started intent
        // queued.
        shadowOf(main).clickMenuItem(R.id.menuAddAccount);
        assertEquals(ActivityAddPassOne.class.getName(),
                shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
        // "face" must narrow the list to the Facebook entry; isFinishing shows the input was
        // accepted.
        assertTrue(add(Screens.next(main), "face", "me", "secret").isFinishing());
        PassOne one = Realm.getDefaultInstance().where(PassOne.class).findFirst();
        // All five fields are joined into one string, so a single mismatch shows the whole stored
        // row.
        assertEquals("Facebook me secret Social Media " + R.drawable.if_facebook_2308066, one.getPassType() + " "
                + one.getPassUser() + " " + one.getPassword() + " " + one.getPassCategory() + " " + one.getPassImageId());
        TypeOne type = Realm.getDefaultInstance().where(TypeOne.class).findFirst();
        assertEquals("Facebook Social Media " + R.drawable.if_facebook_2308066,
                type.getTypeOneType() + " " + type.getTypeOneCategory() + " " + type.getTypeOneImageId());
        // A newly opened MainActivity lists the stored type in its typeOneType view.
        Activity again = Screens.open(MainActivity.class);
        Screens.idle();
        TextView shown = (TextView) again.findViewById(R.id.typeOneType);
        assertEquals("Facebook", shown.getText().toString());

        // A second account of the same type gives 2 PassOne rows but still 1 TypeOne.
        add(Screens.open(ActivityAddPassOne.class), "face", "me2", "secret2");
        assertEquals(2, count(PassOne.class));
        assertEquals(1, count(TypeOne.class));
        // A new type adds a TypeOne, whose category here is Development.
        add(Screens.open(ActivityAddPassOne.class), "github", "dev", "pw12");
        assertEquals(3, count(PassOne.class));
        assertEquals("Development", Realm.getDefaultInstance().where(TypeOne.class)
                .equalTo("typeOneType", "Github").findFirst().getTypeOneCategory());
    }

    @Test
    public void refusesMissingTypeUserOrPassword() {
        // The first try has no type picked, the second an empty user, and the third reuses the
        // "face" selection with the three-character password "abc", while the four-character
        // "pw12" above is accepted.
        Activity add = add(Screens.open(ActivityAddPassOne.class), null, "me", "secret");
        add(add, "face", "", "secret");
        add(add, null, "me", "abc");
        assertFalse(add.isFinishing());
        assertEquals(0, count(PassOne.class));
        assertEquals(0, count(TypeOne.class));
    }
}
