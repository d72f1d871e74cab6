// Stand-in for the searchable spinner library's interface (no registry serves the library): the views the spinner shows.
package gr.escsoft.michaelprimez.searchablespinner.interfaces;

import android.view.View;

public interface ISpinnerSelectedView {

    View getNoSelectionView();

    View getSelectedView(int position);
}
