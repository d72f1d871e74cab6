/*
 * Copies the database file between the default Realm's path, got from DBHelper, and backup files
 * on external storage. performBackup creates the target folder and copies the database file out.
 * performRestore lists the files in the folder named after the app, shows them in a dialog and
 * copies the chosen one over the database file. Both report the outcome with a Toast, and both go
 * through copy, which streams the bytes in 8 KB blocks.
 */
package comm.ceesiz.passwordsaverfree.backup;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import comm.ceesiz.passwordsaverfree.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Description : Backs the database file up to the app's folder on external storage,
 *               and restores it from a backup there
 */

public class LocalBackup {

    private Activity activity;

    public LocalBackup(Activity activity) {
        this.activity = activity;
    }

    public void performBackup(DBHelper db, String folder, String name) {
        // If the folder cannot be made, opening the output file throws and "Backup failed !"
        // shows.
        new File(folder).mkdirs();
        try {
            copy(new File(db.getDbPath()), new File(folder, name));
            Toast.makeText(activity, "Backup completed !", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(activity, "Backup failed !", Toast.LENGTH_SHORT).show();
        }
    }

    public void performRestore(final DBHelper db) {
        String folder = Environment.getExternalStorageDirectory() + File.separator + activity.getResources().getString(R.string.app_name) + File.separator;
        // listFiles returns null when the folder is missing or unreadable, which the next check
        // treats like an empty folder.
        final File[] files = new File(folder).listFiles();
        if (files == null || files.length == 0) {
            Toast.makeText(activity, "There is no backup to import !", Toast.LENGTH_SHORT).show();
            return;
        }

        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }

        new AlertDialog.Builder(activity)
                .setTitle("Select a backup")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The chosen file overwrites the database file in place; which indexes
                            // names and files alike, since both arrays share one order.
                            copy(files[which], new File(db.getDbPath()));
                            Toast.makeText(activity, "Import completed !", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            Toast.makeText(activity, "Import failed !", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    private void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of file, which ends the loop.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }
}
