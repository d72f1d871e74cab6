/*
 * Shows each TypeOne as a card in a vertical list, and under each card a horizontal nested list of
 * the stored PassOne records whose category and type match the card's text. The Realm instance is
 * opened when the first holder is created and handed to every holder on bind. getPassOnes
 * re-queries all PassOne rows and also refreshes dbPassOnes, which onBindViewHolder reads to count
 * a card's accounts. A tap on a card stores its position in currentPosition and rebinds every row,
 * and that row's bind toggles its nested list. A long press flips the favorite flag in a Realm
 * transaction.
 */
package comm.ceesiz.passwordsaverfree.recyclerview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import comm.ceesiz.passwordsaverfree.MainActivity;
import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.realm.model.PassOne;
import comm.ceesiz.passwordsaverfree.realm.model.TypeOne;
import comm.ceesiz.passwordsaverfree.rowrecyclerview.RowRecyclerAdapter;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.internal.SyncObjectServerFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : RecyclerAdapter for -MainActivity- (holds TypeOne.class)
 *               This is a custom adapter according to our layout design
 */


public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> {

    /**
     * Read by each holder through an ArrayList cast in onBindViewHolder, so the list passed in
     * must be an ArrayList at runtime.
     */
    public  List<TypeOne>         typeOnes;                           // Handle our TypeOne objects
    private Realm                 realm;                              // Handle realm_db
    /**
     * Position whose nested list should toggle on its next bind; -1 means no toggle is pending.
     */
    public  int                   currentPosition = -1;               // selected list-item position
    /**
     * Replaced on every getPassOnes call, so it holds the result of the most recent query over all
     * PassOne rows.
     */
    public  RealmResults<PassOne> dbPassOnes;                         // Show passwords from DB
    public  RealmResults<TypeOne> dbTypeOnes;

    public  Animation             animationRight;
    public  Animation             animationLeft;

    public  MainActivity          activity;
    public  MyViewHolder          holder;
    RecyclerView                  recyclerView;

    // Constructor
    public RecyclerAdapter(List<TypeOne> typeOnes, MainActivity activity, RecyclerView recyclerView) {
        this.typeOnes   = typeOnes;
        this.activity   = activity;
    }



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_layout, viewGroup, false);                       // second param -> makes the match_parent to expand fully to the card-view
        // Must be assigned before getPassOnes below, which queries it. It is opened with the first
        // holder, and onBindViewHolder hands that one instance to every holder.
        if (realm == null) realm = Realm.getDefaultInstance();
        holder = new MyViewHolder(v);

        // The holder's TextViews are not bound yet, so this list is built from the layout's
        // initial text; onBindViewHolder replaces it with the row's real matches.
        createRowRecyclerView(holder,getPassOnes(holder));                              // Create adapter within different recyclerView. this is 2-Level of our Main-Recyclerview
        // Both animations are shared by all rows and rotate a card's image when its nested list
        // opens or closes.
        animationRight = AnimationUtils.loadAnimation(SyncObjectServerFacade.getApplicationContext(),R.anim.anim_rotate_right);
        animationLeft  = AnimationUtils.loadAnimation(SyncObjectServerFacade.getApplicationContext(),R.anim.anim_rotate_left);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {

        myViewHolder.typeOnes = (ArrayList) typeOnes;
        myViewHolder.realm    = realm;

        // Realm marks an object invalid once it is deleted or its Realm is closed; such a row
        // skips all binding and keeps whatever its views showed before.
        if(myViewHolder.typeOnes.get(position).isValid()) {
            // typeId records which object this holder last bound; onLongClick compares against it
            // before changing anything.
            myViewHolder.typeId = typeOnes.get(position).getPrimaryKey();
            myViewHolder.itemImage.setImageResource(typeOnes.get(position).getTypeOneImageId());
            myViewHolder.itemCategory.setText(typeOnes.get(position).getTypeOneCategory());
            myViewHolder.itemType.setText(typeOnes.get(position).getTypeOneType());

            // Counts every stored PassOne whose passType and passCategory match this row, as the
            // nested list does.
            int sizeCount = 0;

            // Uses dbPassOnes from the previous getPassOnes call, so the count reflects the data
            // as of the last query, not one made for this bind.
            for (PassOne p : dbPassOnes) {
                if (p.getPassType().equals(typeOnes.get(position).getTypeOneType())
                        && p.getPassCategory().equals(typeOnes.get(position).getTypeOneCategory())) {
                    sizeCount++;
                }
            }


            if (typeOnes.get(position).getTypeOneIsFavorite() == 1){
                myViewHolder.itemFavImage.setVisibility(View.VISIBLE);
                myViewHolder.itemView.setVerticalScrollbarPosition(0);
            }else{
                myViewHolder.itemFavImage.setVisibility(View.GONE);
            }


            // For example, three matching records give the text "3 available account".
            String accountCount = sizeCount + " available account";

            myViewHolder.itemRowCount.setText(accountCount);

            // Must run after the category and type TextViews are set above, because getPassOnes
            // filters by their current text.
            myViewHolder.rowRAdapter.setPassOnes(getPassOnes(myViewHolder));
            myViewHolder.rowRAdapter.notifyDataSetChanged();

            // Example: tapping the card at position 2 sets currentPosition to 2 and rebinds all
            // rows; row 2 finds its nested list GONE, shows it and rotates right, then the reset
            // to -1 sends every later bind of any row, including row 2, into the else branch,
            // which hides the list.
            if (currentPosition == position) {
                if (myViewHolder.rowRecyclerView.getVisibility() == View.GONE) {
                    myViewHolder.rowRecyclerView.setVisibility(View.VISIBLE);
                    myViewHolder.itemImage.startAnimation(animationRight);
                }else{
                    myViewHolder.rowRecyclerView.setVisibility(View.GONE);
                    myViewHolder.itemImage.startAnimation(animationLeft);
                }
                currentPosition = -1;
            }else{
                myViewHolder.rowRecyclerView.setVisibility(View.GONE);
            }


            myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured at bind time; every row is rebound next, so
                    // each listener is replaced with a fresh position.
                    currentPosition = position;
                    // Each row is notified so the chosen one toggles while every other row takes
                    // the hide branch.
                    for (int i = 0; i < getItemCount(); i++) {
                        notifyItemChanged(i);
                    }
                }
            });

        }
    }



    private void createRowRecyclerView(MyViewHolder holder, List<PassOne> passOnes){
        // Each holder gets its own nested adapter; later binds only swap its data through
        // setPassOnes.
        holder.rowRAdapter = new RowRecyclerAdapter(passOnes, activity);
        holder.rowRecyclerView.setAdapter(holder.rowRAdapter);
    }


    private List<PassOne> getPassOnes(MyViewHolder holder){
        // Queries every PassOne, not only this row's, then filters in memory; load() makes sure
        // the results are loaded before they are iterated.
        dbPassOnes = realm.where(PassOne.class).findAll();
        dbPassOnes.load();
        List<PassOne> listPassOnes = new ArrayList<>();

        // i advances with the for-each loop, so dbPassOnes.get(i) is the same record as pOne.
        int i = 0;
        for (PassOne pOne:dbPassOnes) {
            // A record matches only when both category and type equal the holder's displayed text
            // exactly, case-sensitively.
            if (dbPassOnes.get(i).getPassCategory().equals(holder.itemCategory.getText().toString()) &&
                    dbPassOnes.get(i).getPassType().equals(holder.itemType.getText().toString())){

                listPassOnes.add(pOne);
            }
            i++;
        }

        // Prints the match count to standard output on every call, from both creation and binding.
        System.out.println("   onBindViewHolder | Size : " +listPassOnes.size());
        return listPassOnes;
    }

    @Override
    public int getItemCount() {
        return typeOnes.size();
    }

// ##########################################################################################
// ##########################################################################################
// ########################## MyViewHolder.CLASS starts here! ###############################
// ##########################################################################################
// ##########################################################################################


    public static class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener,View.OnLongClickListener{

        ImageView         itemImage;
        TextView          itemCategory;
        TextView          itemType;
        CardView          cardView;
        ImageView         itemFavImage;
        TextView          itemRowCount;

        // This will hold data on current view or item on screen
        Realm             realm;
        ArrayList<TypeOne>typeOnes;
        /**
         * Created in createRowRecyclerView when the holder is made; onBindViewHolder only
         * refreshes its data.
         */
        private RowRecyclerAdapter rowRAdapter;
        public  RecyclerView rowRecyclerView;

        /**
         * Set to -1 here and not changed anywhere in this adapter.
         */
        int     lastItemId = -1;
        String  typeId = null;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView         = itemView.findViewById(R.id.cardView);
            itemImage        = itemView.findViewById(R.id.typeOneImage);
            itemCategory     = itemView.findViewById(R.id.typeOneCategory);
            itemType         = itemView.findViewById(R.id.typeOneType);
            itemFavImage     = itemView.findViewById(R.id.imageFav);
            itemRowCount     = itemView.findViewById(R.id.accountCountText);
            rowRecyclerView  = itemView.findViewById(R.id.rowRecyclerView);



            // Nested list scrolls horizontally, newest items at the right, since reverse layout is
            // false.
            rowRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false));

            rowRecyclerView.setNestedScrollingEnabled(true);
            // Tells the nested RecyclerView its size does not change with its content, so data
            // updates skip a re-measure.
            rowRecyclerView.setHasFixedSize(true);

            itemView.setOnClickListener(this);
            cardView.setOnLongClickListener(this);
        }


        @Override
        public void onClick(View v) {

            // Only the copy-button id is handled; clicks from any other view fall through and do
            // nothing.
            switch (v.getId()) {


                // ------------------ COPY EditText CONTENT TO CLIPBOARD ------------------

                case R.id.rowBtnCopyPassword:

                ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // findViewById searches v and its descendants, so the password field must sit
                // inside the clicked view.
                EditText editText = v.findViewById(R.id.rowEditTextPassword);

                String pass = "" + editText.getText();
                // The clip is labeled "cc" and holds the field's text as plain text; nothing is
                // copied when the clipboard service is unavailable.
                ClipData clipData = ClipData.newPlainText("cc", pass);

                if (clipboardManager!=null) {
                    if (clipData.getItemAt(0) != null) {
                        clipboardManager.setPrimaryClip(clipData);
                    }
                }
                break;
            }
        }


        //####################################### H I D E   P A S S W O R D #############################################
        public  boolean onTouch(View v, MotionEvent motion) {

            EditText editText = v.findViewById(R.id.rowEditTextPassword);

            // While the finger moves on the hide button the input type is set to TYPE_NULL, which
            // drops the password masking and shows the text plainly.
            if (motion.getAction() == MotionEvent.ACTION_MOVE
                    && v.getId() == R.id.rowBtnHidePassword){
                editText.setInputType(InputType.TYPE_NULL);
            }

            if (motion.getAction() == MotionEvent.ACTION_UP
                    && v.getId() == R.id.rowBtnHidePassword){
                // Lifting the finger restores a masked password input type; returning false leaves
                // the event unconsumed for other listeners.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            return false;
        }

        //########################### TOGGLE CATEGORY ITEM AS FAVORITE ON LONG CLICK ###################################
        @Override
        public boolean onLongClick(View view) {
            System.out.println(typeOnes.get(getAdapterPosition()).getPrimaryKey() + " - " + typeId);
            // getAdapterPosition can point at a different object than this holder last bound;
            // comparing keys keeps the toggle on the card the user sees.
            if (typeOnes.get(getAdapterPosition()).getPrimaryKey().equals(typeId)){
                TypeOne typeOne = typeOnes.get(getAdapterPosition());
                if (typeOne.getTypeOneIsFavorite()==1){
                    // The icon changes right away, before the Realm write, so the user sees the
                    // new state at once.
                    itemFavImage.setVisibility(View.INVISIBLE);

                // remove typeOne item from favorites
                    updateTypeOne(typeOne, 0);

                    String msg = "<font color=\"#ffffff\">Removed from the favorites !</font>";
                    // Html.fromHtml turns the font tag into white styled text for the Snackbar
                    // message.
                    Snackbar  mSnackbar = Snackbar.make(view, Html.fromHtml(msg) ,Snackbar.LENGTH_SHORT);
                    mSnackbar.show();
                }else{
                    itemFavImage.setVisibility(View.VISIBLE);

                // update typeOne item into favorites
                    updateTypeOne(typeOne, 1);

                    String msg = "<font color=\"#ffffff\">Added to the favorites !</font>";
                    Snackbar  mSnackbar = Snackbar.make(view, Html.fromHtml(msg) ,Snackbar.LENGTH_SHORT);
                    mSnackbar.show();
                }
            }
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true ;
        }


        public void updateTypeOne(final TypeOne typeOne, final int isFav){
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The object is looked up again by primary key inside the transaction because
                    // writes must go to the instance owned by this transaction.
                    TypeOne tOne = realm.where(TypeOne.class)
                            .equalTo("primaryKey", typeOne.getPrimaryKey())
                            .findFirst();

                    // When no stored row has that key, a new TypeOne is created under the same
                    // key; its other fields stay at their defaults (image id 0, null text).
                    if (tOne == null){
                        tOne = new TypeOne();
                        tOne.setPrimaryKey(typeOne.getPrimaryKey());
                    }

                    tOne.setTypeOneIsFavorite(isFav);
                    // insertOrUpdate writes by primary key, replacing any stored row with that
                    // key.
                    realm.insertOrUpdate(tOne);
                }
            });
        }

    }// ENDS myViewHolder Class

}
