package comm.ceesiz.passwordsaverfree.backup;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.tasks.TaskCompletionSource;

import comm.ceesiz.passwordsaverfree.activities.ActivityGetPro;

/**
 * Description : Google Drive backup and import. Drive is Pro-only in this free edition,
 *               so connecting opens ActivityGetPro
 */

public class RemoteBackup {

    public TaskCompletionSource<DriveId> mOpenItemTaskSource = new TaskCompletionSource<>();
    private Activity activity;

    public RemoteBackup(Activity activity) {
        this.activity = activity;
    }

    public void connectToDrive(boolean isBackup) {
        activity.startActivity(new Intent(activity, ActivityGetPro.class));
    }
}
