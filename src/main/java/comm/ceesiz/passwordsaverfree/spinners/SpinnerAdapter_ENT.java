/*
 * Lists SpinnerEditNoticesItem entries in a spinner, each row showing the item's image resource
 * and its type text; the category is held but not displayed. The closed view and the drop-down
 * share initView, which inflates spinner_item_update_account only when no recycled view is passed
 * in.
 */
package comm.ceesiz.passwordsaverfree.spinners;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import comm.ceesiz.passwordsaverfree.R;

import java.util.ArrayList;

public class SpinnerAdapter_ENT extends ArrayAdapter<SpinnerEditNoticesItem>{


    //Constructor
    public SpinnerAdapter_ENT(@NonNull Context context, ArrayList<SpinnerEditNoticesItem> spinnerItems, int simple_spinner_item) {

        super(context,simple_spinner_item, spinnerItems);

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

            // This layout is fixed whatever id the constructor received; that id goes only to the
            // superclass.
            convertView = inflater.inflate(R.layout.spinner_item_update_account, parent, false);
        }

        ImageView imageView = convertView.findViewById(R.id.siuaImageView);
        TextView textView = convertView.findViewById(R.id.siuaTextView);


        SpinnerEditNoticesItem item = getItem(position);

        if (item != null){

            // Both widgets are set on every call, so a recycled row never keeps the previous
            // item's image or text. A null item leaves whatever content the view already had.
            imageView.setImageResource(item.getImageId());
            textView.setText(item.getType());

        }


        return convertView;
    }
}
