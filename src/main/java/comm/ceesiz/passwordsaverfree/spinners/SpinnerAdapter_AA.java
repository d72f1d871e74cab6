/*
 * Backs a searchable spinner of account types whose rows pair a name with an icon found by
 * position. mBackupStrings holds the full name list from the constructor, while names holds what
 * is currently shown and is replaced by StringFilter after each search. Each rendered row finds
 * the shown name's index in the full list and reads the parallel images array. The last row
 * rendered also records that index and its name for the getters.
 */
package comm.ceesiz.passwordsaverfree.spinners;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import comm.ceesiz.passwordsaverfree.R;

import gr.escsoft.michaelprimez.searchablespinner.interfaces.ISpinnerSelectedView;

import java.util.ArrayList;

public class SpinnerAdapter_AA extends ArrayAdapter implements Filterable, ISpinnerSelectedView {

    private Context context;
    private ArrayList<String> names;
    /**
     * Starts as the same list object as names and keeps the unfiltered order that the images array
     * is aligned with.
     */
    private ArrayList<String> mBackupStrings;
    private Activity activity;
    private StringFilter mStringFilter = new StringFilter();
    private String[] categories;
    private int[] images;



        /**
         * These three values are overwritten by every getView and getSelectedView call, so they
         * describe the most recently rendered row, not necessarily the chosen one.
         */
        private int imagePosition;
        private int categoryPosition;
        private String typeName;



    //Constructor
    public SpinnerAdapter_AA(Context context, Activity activity, ArrayList<String> names, int[] images, String[] categories) {

        // No item list goes to the superclass; getCount, getItem and getItemId answer from names
        // instead.
        super(context, R.layout.spinner_item);

        this.context = context;

        this.activity = activity;

        this.names = names;

        this.categories = categories;

        this.images = images;

        mBackupStrings = names;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.size();
    }

    @Override
    public String getItem(int position) {

        // A null list or a negative position returns null. Positions past the end throw.
        return names != null && position >= 0 ? names.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        // Uses the name's hashCode as the id, or -1 for a null list or an out-of-range position.
        return names != null && position >= 0 && position < names.size() ? names.get(position).hashCode() : -1;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {


        // A new row is inflated on every call; the itemView argument is not reused.
        itemView = View.inflate(context,R.layout.spinner_item_add_account,null);

        ImageView imageView = itemView.findViewById(R.id.siaaImageView);

        TextView textView = itemView.findViewById(R.id.siaaTextView);

        //The image is looked up by the position of the name in the unfiltered list

        imageView.setImageDrawable(context.getDrawable(images[mBackupStrings.indexOf(names.get(position))]));

        textView.setText(names.get(position));


        // Position in the full list, not the filtered one. After searching "box", names is
        // ["Dropbox"], and position 0 maps to index 20 when the list comes from
        // Functions.getAddAccountSpinnerNames.
        imagePosition = mBackupStrings.indexOf(names.get(position));

        categoryPosition = mBackupStrings.indexOf(names.get(position));

        typeName = names.get(position);

        return itemView;
    }

    @Override
    public View getNoSelectionView() {

        View itemView = View.inflate(context,R.layout.spinner_item_add_account,null);

        return itemView;
    }


    @Override
    public View getSelectedView(int position) {

        View itemView = View.inflate(context,R.layout.spinner_item_add_account,null);

        ImageView imageView = itemView.findViewById(R.id.siaaImageView);

        TextView textView = itemView.findViewById(R.id.siaaTextView);

        //The image is looked up by the position of the name in the unfiltered list

        imageView.setImageDrawable(context.getDrawable(images[mBackupStrings.indexOf(names.get(position))]));

        textView.setText(names.get(position));


        imagePosition = mBackupStrings.indexOf(names.get(position));

        categoryPosition = mBackupStrings.indexOf(names.get(position));

        typeName = names.get(position);

        return itemView;

    }

    public int getCategoryPosition(){

        return categoryPosition;
    }

    public int getImagePosition(){

        return imagePosition;
    }

    public String getTypeName(){

        return typeName;
    }




    @Override
    public Filter getFilter() {
        return mStringFilter;
    }


    private class ItemView{
        public ImageView mImageView;
        public TextView mTextView;
    }

    public enum ItemViewType{
        ITEM, NO_SELECTION_ITEM
    }

    //Class For Searching Implemented Inside this SpinnerAdapter_AA class
    public class StringFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // TextUtils.isEmpty is true for null as well as "", so clearing the search hands back
            // the full list object itself.
            if ( TextUtils.isEmpty(constraint) ){

                results.count = mBackupStrings.size();

                results.values= mBackupStrings;

            }else{

                //Set up the array list for the results of the search
                ArrayList<String> filterdArrayList = new ArrayList<>();

                for (String string : mBackupStrings ){

                    // Case-insensitive substring match using default-locale lowercasing, so "BOX"
                    // and "box" both keep "Dropbox".
                    if ( string.toLowerCase().contains(constraint.toString().toLowerCase()) ){

                        filterdArrayList.add(string);
                    }
                }

                results.count = filterdArrayList.size();

                results.values = filterdArrayList;

            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {


            //Once we do the search we store the search results in the Arraylist<String> named names
            names = (ArrayList<String>)results.values;

            notifyDataSetChanged();
        }
    }



}
