/*
 * Shows the main list of account types, one row per TypeOne in the default Realm, sorted through
 * Functions.sortByName and fed to RecyclerAdapter through one shared ArrayList. onCreate opens the
 * Realm and hands the still-empty list to the adapter. onResume then clears and refills that same
 * list instance and notifies the adapter, so the adapter keeps a valid reference and the Realm
 * must already be open. The options menu starts the add, update, delete, notices, master-key or
 * backup-import screen, and onDestroy closes the Realm opened in onCreate.
 */
package comm.ceesiz.passwordsaverfree;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import comm.ceesiz.passwordsaverfree.activities.ActivityAddPassOne;
import comm.ceesiz.passwordsaverfree.activities.ActivityDeletePassOne;
import comm.ceesiz.passwordsaverfree.activities.ActivityEditMaster;
import comm.ceesiz.passwordsaverfree.activities.ActivityEditNotices;
import comm.ceesiz.passwordsaverfree.activities.ActivityImportBackup;
import comm.ceesiz.passwordsaverfree.activities.ActivityUpdatePassOne;
import comm.ceesiz.passwordsaverfree.realm.model.TypeOne;
import comm.ceesiz.passwordsaverfree.recyclerview.RecyclerAdapter;
import comm.ceesiz.passwordsaverfree.specialfunctions.Functions;

import io.realm.Realm;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private Realm realm;
    private RecyclerAdapter adapter;
    private ArrayList<TypeOne> typeOnes = new ArrayList<>();   // RecyclerAdapter casts it to ArrayList

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Opened once here and closed in onDestroy; onResume queries through it, so it relies on
        // onCreate having run first.
        realm = Realm.getDefaultInstance();

        RecyclerView recyclerView = findViewById(R.id.mainRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the list while it is still empty; rows appear only after onResume fills
        // it.
        adapter = new RecyclerAdapter(typeOnes, this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    // refill on every return, so changes made by the other screens show
    @Override
    protected void onResume() {
        super.onResume();
        typeOnes.clear();
        // Each stored TypeOne is added once; with no types stored the list stays empty and no rows
        // show.
        typeOnes.addAll(realm.where(TypeOne.class).findAll());
        new Functions().sortByName(typeOnes);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuAddAccount:
                startActivity(new Intent(this, ActivityAddPassOne.class));
                break;
            case R.id.menuUpdateAccount:
                startActivity(new Intent(this, ActivityUpdatePassOne.class));
                break;
            case R.id.menuDeleteAccount:
                startActivity(new Intent(this, ActivityDeletePassOne.class));
                break;
            case R.id.menuEditNotices:
                startActivity(new Intent(this, ActivityEditNotices.class));
                break;
            case R.id.menuEditMaster:
                startActivity(new Intent(this, ActivityEditMaster.class));
                break;
            case R.id.menuBackupImport:
                startActivity(new Intent(this, ActivityImportBackup.class));
                break;
        }
        // Every item, handled or not, falls through to the base class, so the result is whatever
        // the superclass returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
