/*
 * Lets the user add one account: a type picked in a searchable spinner, a user name, a password
 * and an optional URL. onCreate builds SpinnerAdapter_AA from Functions' names, images and
 * categories, and keeps the images and categories arrays so addAccount can index them by the
 * positions the adapter reports. onClick validates the input and only then calls addAccount and
 * finishes. addAccount writes the PassOne, plus a TypeOne when that type and category has none
 * yet, in one Realm transaction, and onDestroy closes the Realm opened in onCreate.
 */
package comm.ceesiz.passwordsaverfree.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.realm.model.PassOne;
import comm.ceesiz.passwordsaverfree.realm.model.TypeOne;
import comm.ceesiz.passwordsaverfree.specialfunctions.Functions;
import comm.ceesiz.passwordsaverfree.spinners.SpinnerAdapter_AA;

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;

import io.realm.Realm;

import java.util.Calendar;

public class ActivityAddPassOne extends AppCompatActivity implements View.OnClickListener {

    private Realm realm;
    private SearchableSpinner spinner;
    private SpinnerAdapter_AA adapter;
    private EditText eTUser, eTPassword, eTURL;
    private Button addButton;
    private ConstraintLayout layoutView;

    /**
     * Kept from onCreate so addAccount can look up the picked entry's image and category by the
     * adapter's positions.
     */
    private int[] images;
    private String[] categories;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate to apply to the views inflated below.
        setTheme(R.style.AddPassOneTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pass_one);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        spinner = findViewById(R.id.aapoSpinner);
        eTUser = findViewById(R.id.aapoETUser);
        eTPassword = findViewById(R.id.aapoETPassword);
        eTURL = findViewById(R.id.aapoETURL);
        addButton = findViewById(R.id.aapoAddButton);
        layoutView = findViewById(R.id.aapoConstraintLayout);

        Functions functions = new Functions();
        images = functions.getAddAccountSpinnerImages();
        categories = functions.getAddAccountSpinnerCategores();
        adapter = new SpinnerAdapter_AA(this, this, functions.getAddAccountSpinnerNames(), images, categories);
        spinner.setAdapter(adapter);

        realm = Realm.getDefaultInstance();
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checks run in order and only the first failing one shows a Snackbar; a negative position
        // means no type is picked. Example: a picked type, user "a" and password "abc" stop at the
        // password check, since 3 < 4.
        if (spinner.getSelectedPosition() < 0) {
            Snackbar.make(layoutView, Html.fromHtml("<font color=\"#FFFFF0\">Please choose an account type !</font>"), Snackbar.LENGTH_SHORT).show();
        } else if (eTUser.getText().length() < 1) {
            Snackbar.make(layoutView, Html.fromHtml("<font color=\"#FFFFF0\">User must not be empty !</font>"), Snackbar.LENGTH_SHORT).show();
        } else if (eTPassword.getText().length() < 4) {
            Snackbar.make(layoutView, Html.fromHtml("<font color=\"#FFFFF0\">Password length must be at least 4 !</font>"), Snackbar.LENGTH_SHORT).show();
        } else {
            addAccount();
            // finish runs after addAccount returns, so MainActivity's onResume then reloads its
            // list with any new type.
            finish();
        }
    }

    public void addAccount() {
        // the adapter records the entry it drew last, which is the picked one
        final String type = adapter.getTypeName();
        final int image = images[adapter.getImagePosition()];
        final String category = categories[adapter.getCategoryPosition()];
        // The text starts with a space, then the weekday name, short month, day, year and 12-hour
        // time with upper-case AM/PM, all taken from the current moment.
        final String lastDate = " " + String.format("%1$tA %1$tb %1$td %1$tY at %1$tI:%1$tM %1$Tp", Calendar.getInstance());
        final PassOne passOne = new PassOne(image, category, type, eTUser.getText().toString(),
                eTPassword.getText().toString(), lastDate, ContextCompat.getColor(this, R.color.indigo));
        // The URL is set only when something was typed, so an empty field leaves it unset on the
        // PassOne.
        if (eTURL.getText().length() > 0) {
            passOne.setPassOneURL(eTURL.getText().toString());
        }

        // Both writes share one transaction, so the type row and its account are stored together
        // or not at all.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // one TypeOne per type and category
                if (realm.where(TypeOne.class).equalTo("typeOneType", type).equalTo("typeOneCategory", category).findFirst() == null) {
                    realm.insertOrUpdate(new TypeOne(image, category, type));
                }
                realm.insertOrUpdate(passOne);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow enabled in onCreate closes this screen.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
