/*
 * Lets the user delete one saved password entry, chosen through two linked spinners, and also
 * removes its type entry once no password of that type and category is left. The top spinner lists
 * every stored TypeOne. Picking one rebuilds the bottom spinner from the PassOne rows with the
 * same type and category, and picking a bottom row stores it in selectedPassOne for the delete
 * button. The Realm instance opened in initGeneral is shared by all steps and closed in onDestroy,
 * where a loaded interstitial ad is also shown.
 */
package comm.ceesiz.passwordsaverfree.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.realm.model.PassOne;
import comm.ceesiz.passwordsaverfree.realm.model.TypeOne;
import comm.ceesiz.passwordsaverfree.spinners.SpinnerAdapter_UAB;
import comm.ceesiz.passwordsaverfree.spinners.SpinnerAdapter_UAT;
import comm.ceesiz.passwordsaverfree.spinners.SpinnerUpdateItem;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class ActivityDeletePassOne extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private ConstraintLayout layoutView;
    private Button deleteButton;
    private Spinner spinnerTop, spinnerBot;
    private TextView spinnerBotText;


    private Realm realm;
    private RealmResults<PassOne> dbPassOnes;
    private RealmResults<TypeOne> dbTypeOnes;

    /**
     * Backs the bottom spinner's adapter; it is cleared and refilled in place each time the top
     * selection changes.
     */
    private ArrayList<PassOne> listBot = new ArrayList<>();
    private ArrayList<SpinnerUpdateItem> listTop;

    private SpinnerAdapter_UAT adapterTop;
    private SpinnerAdapter_UAB adapterBot;

    private InterstitialAd gecisReklamiAA;

    /**
     * Set by the bottom spinner and reset to null whenever the top selection changes; onClick
     * deletes nothing while it is null.
     */
    private PassOne selectedPassOne;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the layout is inflated.
        setTheme(R.style.AddPassOneTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_pass_one);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //interstitial ad
        gecisReklamiAA = new InterstitialAd(this);
        gecisReklamiAA.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest reklamIsteyenAA = new AdRequest.Builder().build();
        // The ad is requested up front so that it may be loaded by the time onDestroy tries to
        // show it.
        gecisReklamiAA.loadAd(reklamIsteyenAA);
        //interstitial ad

        initGeneral();
        // initListTop iterates dbTypeOnes, so initGeneral must have run first.
        initListTop();
        listining();


    }

    public void initGeneral() {
        spinnerTop = findViewById(R.id.aenEditSpinnerCategory);
        spinnerBot = findViewById(R.id.aenEditSpinnerBot);
        spinnerBotText = findViewById(R.id.aupaDelSpinnerTypeText);
        deleteButton = findViewById(R.id.aupaDeleteButton);
        layoutView = findViewById(R.id.aupaDelConstraintLayout);

        realm = Realm.getDefaultInstance();
        // The bottom spinner and its label stay disabled until a top item is selected and its list
        // is built.
        spinnerBot.setEnabled(false);
        spinnerBotText.setEnabled(false);

        dbTypeOnes = realm.where(TypeOne.class).findAllAsync();
        dbPassOnes = realm.where(PassOne.class).findAllAsync();
        // load() blocks until each asynchronous query has finished, so initListTop can iterate
        // dbTypeOnes straight away in onCreate.
        dbTypeOnes.load();
        dbPassOnes.load();
    }

    public void initListTop() {
        listTop = new ArrayList<>();
        // Builds one spinner item per TypeOne row, keeping its image id, type and category so that
        // a selection can later filter PassOne rows.
        for (TypeOne db : dbTypeOnes) {
            SpinnerUpdateItem obj = new SpinnerUpdateItem(
                    db.getTypeOneImageId(),
                    db.getTypeOneType(),
                    db.getTypeOneCategory()
            );
            listTop.add(obj);
        }
        adapterTop = new SpinnerAdapter_UAT(this, listTop, R.layout.spinner_item_activities);
        spinnerTop.setAdapter(adapterTop);
    }

    /**
     * Appends every PassOne whose type and category both equal the arguments; it never clears
     * listBot, so the caller must clear it first or entries from the previous category would stay.
     */
    public void initListBot(String type, String category) {

        for (PassOne db : dbPassOnes) {
            if (db.getPassType().equals(type) && db.getPassCategory().equals(category)) {
                listBot.add(db);
            }
        }

    }

    public void deleteAccount(final PassOne passOne) {

        // Live query for all passwords that share the selected one's type and category; the
        // position-based delete below counts within this result, so it relies on its order
        // matching listBot, which was filtered from dbPassOnes on the same two fields.
        final RealmResults<PassOne> deletedPOne = dbPassOnes.where().equalTo("passType", passOne.getPassType()).equalTo("passCategory", passOne.getPassCategory()).findAll(); // if is empty deletedTypeOne will delete
        // TypeOne rows with that same type and category, the ones to remove when the last password
        // of the pair is gone.
        final RealmResults<TypeOne> deletedTOne = dbTypeOnes.where().equalTo("typeOneType", passOne.getPassType()).equalTo("typeOneCategory", passOne.getPassCategory()).findAll();


        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deletes the row at the bottom spinner's current position in deletedPOne rather
                // than passOne itself; because deletedPOne is a live result, its size drops by one
                // right after.
                deletedPOne.deleteFromRealm(spinnerBot.getSelectedItemPosition());
                System.out.println("Size : "+deletedPOne.size());
                // Example: a type and category with one password gives size 1 before the delete
                // and 0 after, so the first matching TypeOne is removed too; with two passwords,
                // size 1 remains and the type is kept. deleteFromRealm(0) needs at least one
                // matching TypeOne.
                if (deletedPOne.size()<1){
                    deletedTOne.deleteFromRealm(0);
                }
            }
        });


    }

    private void listining() {
        // All three sources share this activity as their listener; onItemSelected and onClick tell
        // them apart by view id.
        spinnerTop.setOnItemSelectedListener(ActivityDeletePassOne.this);
        spinnerBot.setOnItemSelectedListener(ActivityDeletePassOne.this);
        deleteButton.setOnClickListener(ActivityDeletePassOne.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case (R.id.aupaDeleteButton): {
                // Deleting needs a non-empty type list and a chosen password.
                if (!adapterTop.isEmpty() && selectedPassOne != null) {

                    // The user name is read before deleteAccount, since the object is gone from
                    // Realm afterwards.
                    String userText = selectedPassOne.getPassUser() + " is deleted !";
                    deleteAccount(selectedPassOne);
                    Snackbar.make(view, Html.fromHtml("<font color=\"#FFFFF0\">" + userText + "</font>"), Snackbar.LENGTH_SHORT).show();
                    finish();


                } else {
                    Snackbar.make(view, Html.fromHtml("<font color=\"#FFFFF0\">There is nothing to delete !</font>"), Snackbar.LENGTH_SHORT).show();
                }


                break;
            }
        }
    }


    public void onItemSelected(final AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {

            case (R.id.aenEditSpinnerCategory): {
                SpinnerUpdateItem selected = (SpinnerUpdateItem) parent.getItemAtPosition(position);
                // Clearing the list and the selection first means a password from the previous
                // category cannot be deleted; the bottom spinner's own selection event sets
                // selectedPassOne again.
                listBot.clear();
                selectedPassOne = null;
                initListBot(selected.getType(), selected.getCategory());
                // A new adapter is built over the refilled listBot on each top selection, instead
                // of reusing the old one.
                adapterBot = new SpinnerAdapter_UAB(this, listBot, R.layout.spinner_item_activities);
                spinnerBot.setAdapter(adapterBot);
                spinnerBot.setEnabled(true);
                spinnerBotText.setEnabled(true);

                break;
            }

            case (R.id.aenEditSpinnerBot): {
                selectedPassOne = (PassOne) parent.getItemAtPosition(position);
                break;
            }

        }


    }

    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Up button closes the activity and returns to whichever screen started it.
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interstitial is shown as the screen closes, and only if its load has finished; the
        // Realm is closed afterwards, once nothing here reads from it.
        if (gecisReklamiAA.isLoaded()) {
            gecisReklamiAA.show();
        }
        realm.close();
    }
}
