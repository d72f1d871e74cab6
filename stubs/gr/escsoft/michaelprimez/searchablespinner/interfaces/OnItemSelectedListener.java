// Stand-in for the searchable spinner library's listener (no registry serves the library).
package gr.escsoft.michaelprimez.searchablespinner.interfaces;

import android.view.View;

public interface OnItemSelectedListener {

    void onItemSelected(View view, int position, long id);

    void onNothingSelected();
}
