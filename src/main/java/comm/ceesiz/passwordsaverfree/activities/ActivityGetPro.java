/*
 * Shows the get-Pro layout with the AddPassOneTheme style and an up arrow; tapping the arrow
 * finishes the screen and returns to whichever screen opened it.
 */
package comm.ceesiz.passwordsaverfree.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import comm.ceesiz.passwordsaverfree.R;

// Drive backup and import are Pro-only in this free edition: this screen just says so
public class ActivityGetPro extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate to take effect.
        setTheme(R.style.AddPassOneTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_pro);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
