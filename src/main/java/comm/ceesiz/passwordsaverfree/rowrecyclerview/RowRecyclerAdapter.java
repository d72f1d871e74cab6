/*
 * Shows each PassOne from a list as a card row with the user name, a masked password, the last
 * update date, and buttons to reveal or copy the password, open its notice and open its website.
 * The adapter copies each record's notice, URL and activity into the holder during binding. The
 * holder's click handler then reads those fields, so a holder must be bound before its buttons are
 * used. Because holders are reused across positions, binding resets every per-row state, including
 * password masking, the eye icon and button visibility.
 */
package comm.ceesiz.passwordsaverfree.rowrecyclerview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import comm.ceesiz.passwordsaverfree.MainActivity;
import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.activities.ActivityWebView;
import comm.ceesiz.passwordsaverfree.fragments.NoticesFragment;
import comm.ceesiz.passwordsaverfree.realm.model.PassOne;

import java.util.List;

public class RowRecyclerAdapter extends RecyclerView.Adapter<RowRecyclerAdapter.MyViewHolder> {
    /**
     * Backing list read on every bind and count; setPassOnes only swaps this reference and sends
     * no change notification here.
     */
    List<PassOne> passOnes;
    /**
     * Handed to each holder on bind, where it supplies the fragment manager and starts activities.
     */
    public  MainActivity activity;


    public RowRecyclerAdapter(List<PassOne> passOnes, MainActivity activity) {
        this.passOnes = passOnes;
        this.activity=activity;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context=parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here as
        // well would give the view two parents.
        View itemView= LayoutInflater.from(context)
                .inflate(R.layout.item_row_layout,parent,false);
        return new MyViewHolder(itemView);
    }

    public void setPassOnes(List<PassOne> passOnes) {
        this.passOnes = passOnes;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A freshly created holder has no activity until this line runs, and the notice and
        // website clicks depend on it.
        holder.activity=activity;

        holder.cardView.setBackgroundColor(passOnes.get(position).getPassBackgroundColor());
        holder.itemUser.setSelected(true);
        holder.notice=passOnes.get(position).getPassNotice();
        holder.url=passOnes.get(position).getPassOneURL();

        // Both branches set visibility, because a recycled holder would otherwise keep the
        // previous row's button state; a null notice or URL hides its button.
        if (holder.notice!=null){
            holder.btnEditNotice.setVisibility(View.VISIBLE);
        }else {
            holder.btnEditNotice.setVisibility(View.GONE);
        }
        if (holder.url!=null){
            holder.btnWebSite.setVisibility(View.VISIBLE);
        }else{
            holder.btnWebSite.setVisibility(View.GONE);
        }
        holder.itemUser.setText(passOnes.get(position).getPassUser());
        holder.itemPassword.setText(passOnes.get(position).getPassword());
        // The field stays disabled so it only displays the value, and its input type goes back to
        // the one captured at construction, so a row revealed at another position comes back
        // masked with the matching "off" icon.
        holder.itemPassword.setEnabled(false);
        holder.itemPassword.setInputType(holder.editTextInputType);
        holder.btnhidePassword.setBackground(holder.btnhidePassword.getResources().getDrawable(R.drawable.ic_visibility_full_white_off));
        holder.itemDateText.setText("Last update : "+passOnes.get(position).getLastDate());




    }




    @Override
    public int getItemCount() {

        // An empty list gives zero rows.
        return passOnes.size();
    }

    /**
     * Holds one row's views plus the notice, URL and activity copied in by onBindViewHolder, and
     * handles all four buttons' clicks itself.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        MainActivity activity;
        TextView itemUser;
        EditText itemPassword;
        CardView cardView;
        Button btnhidePassword;
        Button btnCopyPassword;
        Button btnEditNotice;
        Button btnWebSite;
        /**
         * The input type the layout gives the password field, read before any toggle so each bind
         * can restore it.
         */
        int editTextInputType;
        TextView itemDateText;
        String notice=null;
        String url=null;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            itemUser=itemView.findViewById(R.id.rowTextUser);
            itemPassword=itemView.findViewById(R.id.rowEditTextPassword);
            editTextInputType=itemPassword.getInputType();
            itemDateText=itemView.findViewById(R.id.lastDateText);
            cardView =itemView.findViewById(R.id.cardViewRow);
            btnhidePassword =itemView.findViewById(R.id.rowBtnHidePassword);
            btnCopyPassword =itemView.findViewById(R.id.rowBtnCopyPassword);
            btnEditNotice=itemView.findViewById(R.id.rowBtnNotice);
            btnWebSite=itemView.findViewById(R.id.rowBtnWebSite);
            // One listener serves all four buttons, and onClick tells them apart by view id.
            btnhidePassword.setOnClickListener(this);
            btnCopyPassword.setOnClickListener(this);
            btnEditNotice.setOnClickListener(this);
            btnWebSite.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rowBtnHidePassword:

                    // Only the exact masked combination counts as hidden; any other type is
                    // treated as shown, so the next click masks it. Example: masked →
                    // TYPE_CLASS_TEXT with the "on" icon, then back to masked with "off".
                    if (itemPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        itemPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                        btnhidePassword.setBackground(view.getResources().getDrawable(R.drawable.ic_visibility_full_white_on));
                    } else {

                        itemPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        btnhidePassword.setBackground(view.getResources().getDrawable(R.drawable.ic_visibility_full_white_off));

                    }
                    break;
                case R.id.rowBtnCopyPassword:

                    ClipboardManager clipboardManager=(ClipboardManager)
                            itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the field's current text whether or not it is masked.
                    ClipData clipData=ClipData.newPlainText("cc",
                            ((EditText)(itemView.findViewById(R.id.rowEditTextPassword))).getText().toString());
                    clipboardManager.setPrimaryClip(clipData);
                    Snackbar.make(view,Html.fromHtml("<font color=\"#ffffff\">Copied to the clipboard !</font>"),Snackbar.LENGTH_SHORT).show();
                    break;
                case R.id.rowBtnNotice:
                    openDialog();
                    break;
                case R.id.rowBtnWebSite:
                    openWebsite();
                    break;
            }
        }

        /**
         * Sends the notice text and the account name shown in the row to NoticesFragment under the
         * keys "notice" and "account".
         */
        private void openDialog() {
            NoticesFragment dialog = new NoticesFragment();
            dialog.show(activity.getSupportFragmentManager(), "example dialog");
            Bundle bundle = new Bundle();
            bundle.putString("notice",notice);
            bundle.putString("account",itemUser.getText().toString());

            dialog.setArguments(bundle);
        }

        /**
         * Passes the row's URL under the extra "URL"; the button is visible only when that URL is
         * non-null.
         */
        private void openWebsite() {
            Intent intent=new Intent(activity,ActivityWebView.class);
            intent.putExtra("URL",url);
            activity.startActivity(intent);
        }
    }
}
