/*
 * Edits a stored password entry. The top spinner lists every TypeOne record from the default
 * Realm. Picking one fills the bottom spinner with the PassOne records whose type and category
 * equal that item's. Picking a bottom entry sets selectedPassOne and shows its last-update date.
 * The update button writes the new password, a formatted timestamp and, when the account switch is
 * on, a new user name to that record in a Realm transaction, then closes the screen. The Realm
 * opened in initGeneral backs dbTypeOnes, dbPassOnes and the selected entry, and it is closed in
 * onDestroy.
 */
package comm.ceesiz.passwordsaverfree.activities;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.realm.model.PassOne;
import comm.ceesiz.passwordsaverfree.realm.model.TypeOne;
import comm.ceesiz.passwordsaverfree.spinners.SpinnerAdapter_UAB;
import comm.ceesiz.passwordsaverfree.spinners.SpinnerAdapter_UAT;
import comm.ceesiz.passwordsaverfree.spinners.SpinnerUpdateItem;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;

public class ActivityUpdatePassOne extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener{

    private Realm realm;
    private ImageView visibilityImage;
    private EditText eTAccount, eTPassWord;
    private Switch switchAccount;
    private Spinner spinnerTop, spinnerBot;
    private TextView spinnerBotText, lastUpdate;
    private Button updateButton;
    private ConstraintLayout layoutView;
    /**
     * Built once in initListTop, with one item per TypeOne record.
     */
    private ArrayList<SpinnerUpdateItem> listTop;
    private SpinnerAdapter_UAT adapterTop;
    private SpinnerAdapter_UAB adapterBot;
    /**
     * This list is reused. It is cleared and refilled on each top selection and handed to each new
     * adapterBot.
     */
    private ArrayList<PassOne> listBot = new ArrayList<>();
    private PassOne selectedPassOne;

    /**
     * Both results are queried once in initGeneral. initListTop and initListBot read them without
     * querying again.
     */
    private RealmResults<TypeOne> dbTypeOnes;
    private RealmResults<PassOne> dbPassOnes;
    /**
     * The account field's original hint colors, saved before they are replaced, so the switch can
     * restore them.
     */
    private ColorStateList oldColors;

    @Override
    protected void onCreate(@Nullable Bundle onSaveInstanceBundle) {
        setTheme(R.style.AddPassOneTheme);
        super.onCreate(onSaveInstanceBundle);
        setContentView(R.layout.activity_update_pass_one);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // initGeneral must run first. initListTop reads dbTypeOnes, and listining attaches
        // listeners to views that initGeneral looks up.
        initGeneral();
        initListTop();
        listining();
    }

    public void initGeneral(){

        eTPassWord = findViewById(R.id.aupaETPassword);
        eTAccount = findViewById(R.id.aenFullText);
        switchAccount = findViewById(R.id.switchAccount);
        spinnerTop = findViewById(R.id.aenEditSpinnerCategory);
        spinnerBot = findViewById(R.id.aenEditSpinnerBot);
        spinnerBotText = findViewById(R.id.aupaDelSpinnerTypeText);
        updateButton = findViewById(R.id.aupaDeleteButton);
        layoutView = findViewById(R.id.aupaConstraintLayout);
        lastUpdate = findViewById(R.id.lastUpdateText);
        visibilityImage = findViewById(R.id.uapa_visibility_image);
        visibilityImage.setOnClickListener(this);

        // The account field stays disabled, with an indigoUp hint, until the switch is turned on.
        eTAccount.setEnabled(false);
        oldColors = eTAccount.getHintTextColors();
        eTAccount.setHintTextColor(getResources().getColor(R.color.indigoUp));

        // The bottom spinner stays disabled until a top item is chosen.
        spinnerBot.setEnabled(false);
        spinnerBotText.setEnabled(false);


        realm = Realm.getDefaultInstance();

        dbTypeOnes = realm.where(TypeOne.class).findAll();
        dbPassOnes = realm.where(PassOne.class).findAll();

    }

    public void initListTop() {

        listTop = new ArrayList<>();

        for (TypeOne typeOne : dbTypeOnes){

            // Each item carries the image id, type and category. The type and category are what
            // initListBot filters on.
            SpinnerUpdateItem spinnerItem = new SpinnerUpdateItem(typeOne.getTypeOneImageId(), typeOne.getTypeOneType(), typeOne.getTypeOneCategory());
            listTop.add(spinnerItem);
        }

        adapterTop = new SpinnerAdapter_UAT(this, listTop, R.layout.spinner_item_activities);

        spinnerTop.setAdapter(adapterTop);
    }

    public void initListBot(String type, String category){
        for (PassOne passOne: dbPassOnes){
            // Both fields must match exactly. Matches are appended without clearing, so the caller
            // clears listBot first.
            if (passOne.getPassType().equals(type) && passOne.getPassCategory().equals(category)){
                listBot.add(passOne);
            }
        }

    }

    /**
     * Finds the record by primary key inside the transaction. If it is missing, a new PassOne with
     * that key is created so insertOrUpdate inserts it. The user name changes only when the typed
     * name is non-empty and the account field is enabled. The password and date are set in every
     * case.
     */
    public void updatePassOne(final PassOne passOne, final String user, final String password, final String lastDate){

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                PassOne dbPassOne = realm.where(PassOne.class).equalTo("primaryKey", passOne.getPrimaryKey()).findFirst();
                if (dbPassOne == null){
                    dbPassOne = new PassOne();
                    dbPassOne.setPrimaryKey(passOne.getPrimaryKey());
                }

                if (user.length() > 0 && eTAccount.isEnabled()){
                    dbPassOne.setPassUser(user);
                }

                dbPassOne.setPassword(password);
                dbPassOne.setLastDate(lastDate);
                realm.insertOrUpdate(dbPassOne);
            }
        });
    }



    private void listining() {
        spinnerTop.setOnItemSelectedListener(this);
        spinnerBot.setOnItemSelectedListener(this);

            switchAccount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off also clears the text, so an old user name is not written
                // later. Turning it on restores the saved hint colors.
                if (isChecked){

                    eTAccount.setEnabled(true);
                    eTAccount.setHintTextColor(oldColors);
                }else{
                    eTAccount.setEnabled(false);
                    eTAccount.setText("");
                    eTAccount.setHintTextColor(getResources().getColor(R.color.indigoUp));
                }
            }
        });

        updateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.aupaDeleteButton){
            // An update needs at least one category in the top adapter and an entry chosen in the
            // bottom spinner.
            if (!adapterTop.isEmpty() && selectedPassOne != null){

                // A password under 4 characters, for example "abc", is rejected with a snackbar
                // and nothing is written.
                if (eTPassWord.getText().length() < 4){
                    Snackbar.make(v, Html.fromHtml("<font color=\"#FFFFF0\">Password length must be at least 4 !</font>"), Snackbar.LENGTH_SHORT).show();
                }else{
                    // The format gives a leading space, the full weekday name, the short month
                    // name, a two-digit day, a four-digit year, and a 12-hour hour and minute with
                    // upper-case AM/PM.
                    String lastDate = " " + String.format("%1$tA %1$tb %1$td %1$tY at %1$tI:%1$tM %1$Tp", Calendar.getInstance());
                    updatePassOne(selectedPassOne, eTAccount.getText().toString(), eTPassWord.getText().toString(), lastDate);

                    eTPassWord.setText("");
                    eTAccount.setText("");

                    Snackbar.make(v, Html.fromHtml("<font color=\"#FFFFFF\">" + selectedPassOne.getPassUser() + " is updated !</font>"), Snackbar.LENGTH_SHORT).show();
                    // The screen closes right after the update, with the snackbar text built from
                    // the selected entry's user name.
                    finish();
                }

            }else{
                Snackbar.make(v, Html.fromHtml("<font color=\"#FFFFF0\">There is nothing to update !</font>"), Snackbar.LENGTH_SHORT).show();
            }

        }

        if(v.getId() == R.id.uapa_visibility_image){
            System.out.println("Bastın btnHidePassword");
            // Tests for the exact combined input type of text class and password variation. Any
            // other type is treated as visible and switched back to password mode.
            if(eTPassWord.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
                eTPassWord.setInputType(InputType.TYPE_CLASS_TEXT);
                visibilityImage.setBackground(v.getResources().getDrawable(R.drawable.ic_visibility_white));
                System.out.println("Realm database path : " + realm.getPath());
            }else {
                eTPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                visibilityImage.setBackground(v.getResources().getDrawable(R.drawable.ic_visibility_off_white));
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()){


            case R.id.aenEditSpinnerCategory:
                SpinnerUpdateItem spinnerUpdateItem = (SpinnerUpdateItem) parent.getItemAtPosition(position);

                // The old entries and the old selection are dropped first, so an entry from the
                // previous category can't stay selected.
                listBot.clear();
                selectedPassOne = null;
                initListBot(spinnerUpdateItem.getType(), spinnerUpdateItem.getCategory());

                // A new adapter is built over the refilled listBot each time, and then the bottom
                // spinner is enabled.
                adapterBot = new SpinnerAdapter_UAB(this, listBot, R.layout.spinner_item_activities);

                spinnerBot.setAdapter(adapterBot);
                spinnerBot.setEnabled(true);
                spinnerBotText.setEnabled(true);
                break;

            case R.id.aenEditSpinnerBot:
                // The bottom items are PassOne objects, because adapterBot is built from listBot.
                selectedPassOne = (PassOne) parent.getItemAtPosition(position);
                lastUpdate.setText("Last updated on\n" + selectedPassOne.getLastDate());
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm that backs dbTypeOnes, dbPassOnes and selectedPassOne.
        realm.close();
    }

}
