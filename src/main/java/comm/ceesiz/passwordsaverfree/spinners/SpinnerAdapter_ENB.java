/*
 * Shows PassOne records in a spinner by their getPassUser text. The layout resource id given to
 * the constructor is used for both the closed spinner and its drop-down. Rows are recycled: a view
 * is inflated only when convertView is null, and its text is overwritten each time.
 */
package comm.ceesiz.passwordsaverfree.spinners;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.realm.model.PassOne;

import java.util.ArrayList;

public class SpinnerAdapter_ENB extends ArrayAdapter<PassOne> {

    int resource;

    //Constructor
    public SpinnerAdapter_ENB(@NonNull Context context, ArrayList<PassOne> objects, int simple_spinner_item) {

        super(context,simple_spinner_item, objects);

        resource = simple_spinner_item;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return initView(position,convertView,parent);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return initView(position,convertView,parent);
    }

    public View initView(int position, View convertView, ViewGroup parent){

        if (convertView == null){

            LayoutInflater inflater = LayoutInflater.from(getContext());

            // The layout passed to the constructor must contain a TextView with id
            // SimpleSpinnerTextViewActivities; otherwise findViewById returns null and setText
            // throws.
            convertView = inflater.inflate(resource, parent, false);
        }

        TextView textView = convertView.findViewById(R.id.SimpleSpinnerTextViewActivities);

        PassOne passOne = getItem(position);

        if (passOne != null){

            textView.setText(passOne.getPassUser());

        }


        return convertView;
    }
}
