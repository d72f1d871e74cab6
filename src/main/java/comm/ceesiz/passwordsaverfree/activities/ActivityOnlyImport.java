/*
 * Import-only screen. The device button restores the database through LocalBackup.performRestore
 * and then stores true under SignIn.CHECK in the default shared preferences. The Drive button
 * opens ActivityGetPro. Storage permissions are requested on creation, and a denied storage
 * permission closes the screen. Drive sign-in, file-open and file-creation results are forwarded
 * to the RemoteBackup built here, in the same way as ActivityImportBackup does.
 */
package comm.ceesiz.passwordsaverfree.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.drive.DriveId;

import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.backup.DBHelper;
import comm.ceesiz.passwordsaverfree.backup.LocalBackup;
import comm.ceesiz.passwordsaverfree.backup.RemoteBackup;
import comm.ceesiz.passwordsaverfree.sign.SignIn;
import comm.ceesiz.passwordsaverfree.specialfunctions.Permissions;

public class ActivityOnlyImport extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "Google Drive Activity";
    private RemoteBackup remoteBackup;
    private LocalBackup localBackup;
    /**
     * Passed to connectToDrive after sign-in. Nothing in this class changes it, so it stays true.
     */
    private boolean isBackup = true;

    public static final int REQUEST_CODE_SIGN_IN = 0;
    public static final int REQUEST_CODE_OPENING = 1;
    public static final int REQUEST_CODE_CREATION = 2;
    /**
     * onRequestPermissionsResult acts only on results that come back with this code.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 2;

    private DBHelper db;

    private Button btn_device, btn_drive;

    @Override
    protected void onCreate(@Nullable Bundle onSaveInstanceBundle) {
        super.onCreate(onSaveInstanceBundle);
        setContentView(R.layout.activity_only_import);

        btn_device = findViewById(R.id.btn_onlyImport_device);
        btn_drive = findViewById(R.id.btn_onlyImport_drive);
        btn_device.setOnClickListener(this);
        btn_drive.setOnClickListener(this);

        // Kept so onActivityResult has an instance to pass Drive results to.
        remoteBackup = new RemoteBackup(this);

        localBackup = new LocalBackup(this);
        db = new DBHelper(this);

        // Requests storage access on creation. Denials are handled in onRequestPermissionsResult.
        Permissions.verifyStoragePermissions(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btn_onlyImport_device:
                localBackup.performRestore(db);
                // The preference flag is written as soon as performRestore returns. No outcome of
                // the restore is read here.
                processCompleted();
                break;

            case R.id.btn_onlyImport_drive:
                Intent goToPro = new Intent( ActivityOnlyImport.this, ActivityGetPro.class);
                startActivity(goToPro);
                break;

        }
    }

    public void processCompleted(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        // commit writes synchronously, so the true value is stored before processCompleted
        // returns.
        editor.putBoolean(SignIn.CHECK, true);
        editor.commit();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Each permission is paired with its grant result at the same index.
            for (int index = 0, size = permissions.length; index < size; index++) {
                String permission = permissions[index];
                int grantResult = grantResults[index];
                if(grantResult == PackageManager.PERMISSION_DENIED) {

                    // Without a rationale, any denial closes the screen. With one, only a denied
                    // write or read storage permission does.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN:
                Log.i(TAG, "Sign in request code");
                // Called after user is signed in.
                if (resultCode == RESULT_OK) {
                    // Only a successful sign-in connects to Drive, with isBackup set to true.
                    remoteBackup.connectToDrive(isBackup);
                }
                break;

            case REQUEST_CODE_OPENING:
                // Called after a file is opened.
                if (resultCode == RESULT_OK) {
                    System.out.println("REQUEST_CODE_OPENING");
                    // The DriveId from the "response_drive_id" extra completes
                    // mOpenItemTaskSource. A failed or cancelled pick completes it with an
                    // exception.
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
                    // Shown only for a RESULT_OK creation result.
                    Toast.makeText(this,"Backup successufly loaded!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
