/*
 * Replaces the notice text of one saved password entry, chosen through two linked spinners. The
 * top spinner lists every TypeOne. Choosing one refills the bottom spinner with the PassOne rows
 * of that type and category, and choosing a bottom row stores it in selectedPassOne. The edit
 * button checks that a password is chosen and the notice is not empty, writes the notice in a
 * Realm transaction and closes the activity. The Realm instance opened in initGeneral is shared by
 * every step and closed in onDestroy.
 */
package comm.ceesiz.passwordsaverfree.activities;

import android.content.res.ColorStateList;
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.realm.model.PassOne;
import comm.ceesiz.passwordsaverfree.realm.model.TypeOne;
import comm.ceesiz.passwordsaverfree.spinners.SpinnerAdapter_ENB;
import comm.ceesiz.passwordsaverfree.spinners.SpinnerAdapter_ENT;
import comm.ceesiz.passwordsaverfree.spinners.SpinnerEditNoticesItem;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class ActivityEditNotices extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private ConstraintLayout layoutView;
    private Button editButton;
    private EditText eTNotice;
    private Spinner spinnerTop, spinnerBot;
    private TextView spinnerBotText;
    private ColorStateList oldColors;


    private Realm realm;
    private RealmResults<PassOne> dbPassOnes;
    private RealmResults<TypeOne> dbTypeOnes;

    /**
     * Backs the bottom spinner's adapter; it is cleared and refilled in place on each top
     * selection.
     */
    private ArrayList<PassOne> listBot = new ArrayList<PassOne>();
    private ArrayList<SpinnerEditNoticesItem> listTop;

    private SpinnerAdapter_ENT adapterTop;
    private SpinnerAdapter_ENB adapterBot;

    /**
     * Set by the bottom spinner and reset to null when the top selection changes; onClick writes
     * nothing while it is null.
     */
    private PassOne selectedPassOne;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(R.style.AddPassOneTheme);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_notices);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        initGeneral();
        initListTop();
        listining();


    }

    public void initGeneral() {
        eTNotice = findViewById(R.id.aenFullText);
        spinnerTop = findViewById(R.id.aenEditSpinnerCategory);
        spinnerBot = findViewById(R.id.aenEditSpinnerBot);
        spinnerBotText = findViewById(R.id.aenEditSpinnerTypeText);
        editButton = findViewById(R.id.aenEditNoticesButton);
        layoutView = findViewById(R.id.aenConstraintLayout);


        // The bottom spinner and its label stay disabled until a top item is selected.
        spinnerBot.setEnabled(false);
        spinnerBotText.setEnabled(false);


        realm = Realm.getDefaultInstance();

        // Synchronous queries, so initListTop can iterate dbTypeOnes straight away in onCreate.
        dbTypeOnes = realm.where(TypeOne.class).findAll();
        dbPassOnes = realm.where(PassOne.class).findAll();


    }

    public void initListTop() {
        listTop = new ArrayList<>();
        // One spinner item per TypeOne, keeping its type and category for filtering passwords on
        // selection.
        for (TypeOne db : dbTypeOnes) {
            SpinnerEditNoticesItem obj = new SpinnerEditNoticesItem(
                    db.getTypeOneImageId(),
                    db.getTypeOneType(),
                    db.getTypeOneCategory()
            );
            listTop.add(obj);
        }
        adapterTop = new SpinnerAdapter_ENT(this, listTop, R.layout.spinner_item_activities);
        spinnerTop.setAdapter(adapterTop);
    }

    /**
     * Appends every PassOne whose type and category both equal the arguments; it never clears
     * listBot, so the caller clears it first.
     */
    public void initListBot(String type, String category) {

        for (PassOne db : dbPassOnes) {
            if (db.getPassType().equals(type) && db.getPassCategory().equals(category)) {
                listBot.add(db);
            }
        }

    }

    /**
     * Looks up the entry by primary key inside the transaction and sets only its notice; if no row
     * has that key, a new PassOne holding just that key and the notice is inserted.
     */
    public void addNotice(final PassOne passOne, final String notice) {

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // The lookup goes through the transaction's Realm instead of changing passOne
                // directly.
                PassOne obj = realm.where(PassOne.class).equalTo("primaryKey", passOne.getPrimaryKey()).findFirst();
                if (obj == null) {
                    obj = new PassOne();
                    obj.setPrimaryKey(passOne.getPrimaryKey());
                }

                obj.setPassNotice(notice);
                // Writes the object with its new notice; other fields of an existing row keep
                // their values.
                realm.insertOrUpdate(obj);

            }
        });


    }


    private void listining() {
        spinnerTop.setOnItemSelectedListener(ActivityEditNotices.this);
        spinnerBot.setOnItemSelectedListener(ActivityEditNotices.this);
        editButton.setOnClickListener(ActivityEditNotices.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case (R.id.aenEditNoticesButton): {
                if (!adapterTop.isEmpty() && selectedPassOne != null) {
                    // An empty notice is rejected; a single character is enough.
                    if (eTNotice.getText().length() < 1) {
                        Snackbar.make(view, Html.fromHtml("<font color=\"#FFFF00\">" + "Notice length must be at least 1 !" + "</font>"), Snackbar.LENGTH_SHORT).show();
                    } else {
                        // The text is read before the next line clears the field.
                        addNotice(selectedPassOne, eTNotice.getText().toString());
                        eTNotice.setText("");
                        Snackbar.make(view, Html.fromHtml("<font color=\"#ffffff\">" + "Notice is added !" + "</font>"), Snackbar.LENGTH_SHORT).show();
                        // The activity closes right after a successful write.
                        finish();
                    }
                } else {
                    Snackbar.make(view, Html.fromHtml("<font color=\"#FFFFF0\">" + "There is nothing to edit !" + "</font>"), Snackbar.LENGTH_SHORT).show();
                }


                break;
            }
        }
    }


    public void onItemSelected(final AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {

            case (R.id.aenEditSpinnerCategory): {
                SpinnerEditNoticesItem selected = (SpinnerEditNoticesItem) parent.getItemAtPosition(position);
                // Clearing first means a password from the previous category can never receive the
                // notice; the bottom spinner's own selection event sets selectedPassOne again.
                listBot.clear();
                selectedPassOne = null;
                initListBot(selected.getType(), selected.getCategory());
                adapterBot = new SpinnerAdapter_ENB(this, listBot, R.layout.spinner_item_activities);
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
                finish();
                break;


        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
        // Closes the Realm opened in initGeneral when the screen is destroyed.
        realm.close();
    }


}
