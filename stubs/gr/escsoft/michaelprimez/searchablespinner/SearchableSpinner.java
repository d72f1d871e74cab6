// Stand-in for the searchable spinner library (no registry serves it): a tap opens a Dialog with a search field and the adapter's rows.
package gr.escsoft.michaelprimez.searchablespinner;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import gr.escsoft.michaelprimez.searchablespinner.interfaces.ISpinnerSelectedView;

public class SearchableSpinner extends FrameLayout {

    private ListAdapter adapter;
    private int selectedPosition = -1;

    public SearchableSpinner(Context context) {
        this(context, null);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openList();
            }
        });
    }

    // The adapter is also Filterable and ISpinnerSelectedView
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        addView(((ISpinnerSelectedView) adapter).getNoSelectionView());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private void openList() {
        final Dialog dialog = new Dialog(getContext());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(getContext());
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((Filterable) adapter).getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Dismissed first, so the selected view is the last row the adapter draws
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                View selected = ((ISpinnerSelectedView) adapter).getSelectedView(position);
                removeAllViews();
                addView(selected);
                selectedPosition = position;
            }
        });

        layout.addView(search);
        layout.addView(list);
        dialog.setContentView(layout);
        dialog.show();
    }
}
