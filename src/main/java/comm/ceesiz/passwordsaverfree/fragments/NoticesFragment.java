package comm.ceesiz.passwordsaverfree.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Shows an account's notice. RowRecyclerAdapter sets the arguments just after show(),
 * so they are read here, when the dialog is created.
 */
public class NoticesFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("account"))
                .setMessage(getArguments().getString("notice"))
                .setPositiveButton("OK", null)      // a dialog button closes the dialog by itself
                .create();
    }
}
