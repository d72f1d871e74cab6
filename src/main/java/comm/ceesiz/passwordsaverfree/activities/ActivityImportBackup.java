/*
 * Screen for backing up and restoring the app database. Local backup passes the DBHelper database
 * to LocalBackup, which writes it into a folder named after the app on external storage under a
 * name the user types. Local import passes the same DBHelper to LocalBackup.performRestore. Both
 * Drive buttons only open ActivityGetPro. Storage permissions are requested on creation, and a
 * denied read or write storage permission closes the screen. onActivityResult sends sign-in,
 * file-open and file-creation results back into the RemoteBackup built here, completing its
 * open-item source with the chosen DriveId or with an exception.
 */
package comm.ceesiz.passwordsaverfree.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.drive.DriveId;

import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.backup.DBHelper;
import comm.ceesiz.passwordsaverfree.backup.LocalBackup;
import comm.ceesiz.passwordsaverfree.backup.RemoteBackup;
import comm.ceesiz.passwordsaverfree.specialfunctions.Permissions;

import java.io.File;

public class ActivityImportBackup extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "Google Drive Activity";
    /**
     * Holds this activity and is used as the Context for toasts, the permission request and
     * hideKeyboard.
     */
    private ActivityImportBackup activity;
    private RemoteBackup remoteBackup;
    private LocalBackup localBackup;
    /**
     * Passed to connectToDrive after sign-in. Nothing in this class changes it, so it stays true.
     */
    private boolean isBackup = true;

    /**
     * These codes are matched in onActivityResult. onRequestPermissionsResult acts only on results
     * that arrive with REQUEST_CODE_PERMISSIONS.
     */
    public static final int REQUEST_CODE_SIGN_IN = 0;
    public static final int REQUEST_CODE_OPENING = 1;
    public static final int REQUEST_CODE_CREATION = 2;
    public static final int REQUEST_CODE_PERMISSIONS = 2;

    private DBHelper db;

    private LinearLayout lLayout;
    private Button btn_local_backup, btn_local_import, btn_drive_backup, btn_drive_import;
    private EditText eTBackupToDevice;

    @Override
    protected void onCreate(@Nullable Bundle onSaveInstanceBundle) {
        activity = this;
        setTheme(R.style.AddPassOneTheme);
        super.onCreate(onSaveInstanceBundle);
        setContentView(R.layout.activity_import_backup);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Built even though the Drive buttons go to ActivityGetPro, because onActivityResult
        // forwards Drive results to this instance.
        remoteBackup = new RemoteBackup(this);

        localBackup = new LocalBackup(this);
        db = new DBHelper(this);

        // Asks for storage access before any backup button is used. The user's answer arrives in
        // onRequestPermissionsResult.
        Permissions.verifyStoragePermissions(activity);

        setupUI();
    }

    public void setupUI(){
        lLayout = findViewById(R.id.imBa_lLayout);

        btn_local_backup = findViewById(R.id.imBa_btn_local_backup);
        btn_local_import = findViewById(R.id.imBa_btn_local_import);
        btn_drive_backup = findViewById(R.id.imBa_btn_drive_backup);
        btn_drive_import = findViewById(R.id.imBa_btn_drive_import);

        eTBackupToDevice = findViewById(R.id.imBa_eT_backup);

        btn_local_backup.setOnClickListener(this);
        btn_local_import.setOnClickListener(this);
        btn_drive_backup.setOnClickListener(this);
        btn_drive_import.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.imBa_btn_local_backup:
                // An empty name field gets a toast instead of a backup. The length is tested on
                // the raw text, and the trimmed text is what gets passed on.
                if (eTBackupToDevice.getText().toString().length() > 0){

                    // The folder is the storage root, then the app_name string, then a separator.
                    // For example, with root /sdcard and app_name X, the path is /sdcard/X/.
                    String backUpPath = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + File.separator;
                    localBackup.performBackup(db, backUpPath, eTBackupToDevice.getText().toString().trim());
                    eTBackupToDevice.setText("");
                }else
                    Toast.makeText(activity,"Backup name  length must be at least 1 !", Toast.LENGTH_LONG).show();
                // Runs after either branch, so the keyboard closes whether or not the backup ran.
                hideKeyboard(activity);
                break;

            case R.id.imBa_btn_local_import:
                // Choosing and reading the backup file is left to LocalBackup. This screen only
                // supplies the DBHelper.
                localBackup.performRestore(db);
                break;

            case R.id.imBa_btn_drive_backup:
                Intent goToPro = new Intent( ActivityImportBackup.this, ActivityGetPro.class);
                startActivity(goToPro);
                break;

            case R.id.imBa_btn_drive_import:
                Intent goToPro2 = new Intent( ActivityImportBackup.this, ActivityGetPro.class);
                startActivity(goToPro2);
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // grantResults is paired with permissions by index, so the entry at each index is the
            // answer for that same permission.
            for (int index = 0, size = permissions.length; index < size; index++) {
                String permission = permissions[index];
                int grantResult = grantResults[index];
                if(grantResult == PackageManager.PERMISSION_DENIED) {

                        // A denied permission with no rationale to show closes the screen at once.
                        // When a rationale would be shown, only the write or read storage
                        // permission closes it. In both branches, a denied storage permission ends
                        // the activity.
                        if (!shouldShowRequestPermissionRationale(permission)){
                            finish();
                        }else{
                            if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                                finish();
                            }else if(Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                                finish();
                            }
                        }
                }
            }
        }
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN:
                Log.i(TAG, "Sign in request code");
                // Called after user is signed in.
                if (resultCode == RESULT_OK) {
                    // Only a successful sign-in goes on to connect to Drive. A cancelled one does
                    // nothing.
                    remoteBackup.connectToDrive(isBackup);
                }
                break;

            case REQUEST_CODE_OPENING:
                // Called after a file is opened.
                if (resultCode == RESULT_OK) {
                    System.out.println("REQUEST_CODE_OPENING");
                    // Reads the picked DriveId from the "response_drive_id" extra and completes
                    // RemoteBackup's mOpenItemTaskSource with it. Any other result completes the
                    // source with an exception instead, so it is finished in both cases.
                    DriveId driveId = data.getParcelableExtra("response_drive_id");
                    remoteBackup.mOpenItemTaskSource.setResult(driveId);
                } else {
                    remoteBackup.mOpenItemTaskSource.setException(new RuntimeException("Unable to open file"));
                }
                break;

            case REQUEST_CODE_CREATION:
                // Called after a file is saved to Drive.
                if (resultCode == RESULT_OK) {
                    System.out.println("Request_code_creation");
                    Log.i(TAG, "Backup successfully saved.");
                    // Only a RESULT_OK creation shows this toast. Other results are ignored.
                    Toast.makeText(this,"Backup successufly loaded!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    public static void hideKeyboard(ActivityImportBackup activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // The flag value 0 asks for no extra hide behaviour.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
