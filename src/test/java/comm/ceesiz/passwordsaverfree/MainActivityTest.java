/*
 * Robolectric tests for the main list. Each test stores its own accounts with Screens.store, opens
 * MainActivity, and checks the type rows, the account rows that open under a tapped type, and the
 * favourite toggle on long press. Rows come from RecyclerView view holders that exist only after
 * the main looper runs, so every lookup idles first through row.
 */
package comm.ceesiz.passwordsaverfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import comm.ceesiz.passwordsaverfree.realm.model.PassOne;
import comm.ceesiz.passwordsaverfree.realm.model.TypeOne;
import io.realm.Realm;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Layout and binding are posted, so the looper is idled before the lookup; a position with no
     * laid-out holder gives a NullPointerException here.
     */
    private static View row(Activity main, int position) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.mainRecyclerView);
        Screens.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A tap on the card expands the type; the row is fetched again after idling because the click
     * can rebind it, and the visibility check proves the nested account list opened.
     */
    private static View open(Activity main, int position) {
        row(main, position).findViewById(R.id.cardView).performClick();
        View row = row(main, position);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rowRecyclerView).getVisibility());
        return row;
    }

    @Test
    public void listsTypesByCategoryAndOpensTheirAccounts() {
        // Github's row is expected first although Facebook is earlier by type name, so this test
        // fixes the order as by category, Development before Social Media, and the count text
        // counts accounts per type.
        Screens.store("Facebook", "Social Media", "me", "secret");
        Screens.store("Github", "Development", "dev", "pw12");
        Screens.store("Facebook", "Social Media", "me2", "secret2");
        Activity main = Screens.open(MainActivity.class);
        View first = row(main, 0);
        assertEquals("Development", text(first, R.id.typeOneCategory));
        assertEquals("Github", text(first, R.id.typeOneType));
        assertEquals("1 available account", text(first, R.id.accountCountText));
        View second = open(main, 1);
        assertEquals("Social Media", text(second, R.id.typeOneCategory));
        assertEquals("Facebook", text(second, R.id.typeOneType));
        assertEquals("2 available account", text(second, R.id.accountCountText));
        RecyclerView accounts = (RecyclerView) second.findViewById(R.id.rowRecyclerView);
        View me2 = accounts.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("me2", text(me2, R.id.rowTextUser));
        // store writes " today" with a leading space, so after the "Last update : " label the text
        // shows two spaces.
        assertEquals("Last update :  today", text(me2, R.id.lastDateText));
        // 129 is text class 1 plus password variation 128, the hidden state; plain 1, checked in
        // the next test, is visible text.
        assertEquals(129, ((TextView) me2.findViewById(R.id.rowEditTextPassword)).getInputType());
    }

    @Test
    public void accountRowShowsCopiesAndOpensNoticeAndWebSite() {
        Screens.store("Facebook", "Social Media", "me", "secret");
        Screens.store("Facebook", "Social Media", "bare", "pw12");
        // Only "me" gets a notice and URL, so "bare" is the row whose notice and website buttons
        // stay hidden.
        Realm.getDefaultInstance().executeTransaction(r -> {
            PassOne one = r.where(PassOne.class).equalTo("passUser", "me").findFirst();
            one.setPassNotice("pin 42");
            one.setPassOneURL("https://example.com/");
        });
        MainActivity main = Screens.open(MainActivity.class);
        RecyclerView accounts = (RecyclerView) open(main, 0).findViewById(R.id.rowRecyclerView);
        View bare = accounts.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, bare.findViewById(R.id.rowBtnNotice).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.rowBtnWebSite).getVisibility());
        View me = accounts.findViewHolderForAdapterPosition(0).itemView;
        TextView password = (TextView) me.findViewById(R.id.rowEditTextPassword);
        me.findViewById(R.id.rowBtnHidePassword).performClick();
        assertEquals(1, password.getInputType());
        me.findViewById(R.id.rowBtnHidePassword).performClick();
        assertEquals(129, password.getInputType());

        me.findViewById(R.id.rowBtnCopyPassword).performClick();
        // Copy puts the plain password, not the masked text, on the system clipboard.
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals("secret", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        me.findViewById(R.id.rowBtnNotice).performClick();
        Screens.idle();
        // The notice dialog is the only fragment, so index 0 is it; its title is the account's
        // user name.
        Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().getFragments().get(0)).getDialog();
        assertEquals("pin 42", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("me", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());

        me.findViewById(R.id.rowBtnWebSite).performClick();
        Activity web = Screens.next(main);
        assertEquals("https://example.com/", web.getIntent().getStringExtra("URL"));
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/", shadowOf(view).getLastLoadedUrl());

        // a holder that showed a password and is then reused for another account shows that one hidden
        me.findViewById(R.id.rowBtnHidePassword).performClick();
        RecyclerView.Adapter rows = accounts.getAdapter();
        // Binding holder 0 to position 1 mimics reuse: its text becomes bare's password and its
        // input type returns to 129, although it was last left visible.
        rows.onBindViewHolder(accounts.findViewHolderForAdapterPosition(0), 1);
        assertEquals("pw12", password.getText().toString());
        assertEquals(129, password.getInputType());
    }

    @Test
    public void longPressTogglesFavourite() {
        Screens.store("Facebook", "Social Media", "me", "secret");
        Activity main = Screens.open(MainActivity.class);
        View row = row(main, 0);
        // A long press flips typeOneIsFavorite between 0 and 1 and shows or hides the star;
        // reopening MainActivity shows the stored state, which proves it is read back from Realm.
        row.findViewById(R.id.cardView).performLongClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageFav).getVisibility());
        assertEquals(1, Realm.getDefaultInstance().where(TypeOne.class).findFirst().getTypeOneIsFavorite());
        View again = row(Screens.open(MainActivity.class), 0);
        assertEquals(View.VISIBLE, again.findViewById(R.id.imageFav).getVisibility());
        again.findViewById(R.id.cardView).performLongClick();
        assertEquals(0, Realm.getDefaultInstance().where(TypeOne.class).findFirst().getTypeOneIsFavorite());
        // Unmarking hides the star with INVISIBLE, so it keeps its space in the row.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.imageFav).getVisibility());
    }
}
