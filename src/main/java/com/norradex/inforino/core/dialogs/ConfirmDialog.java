/*
 * Builds a two-button AlertDialog from four strings that newInstance stores in the fragment's
 * argument bundle. The positive listener is kept in a field, not in the bundle, so it must be set
 * before onCreateDialog reads it.
 */
package com.norradex.inforino.core.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A question with a negative and a positive button; only the positive one has a listener.
 */
public class ConfirmDialog extends DialogFragment {
    /**
     * Read only once, in onCreateDialog. If it is null, the positive button just dismisses the
     * dialog.
     */
    private DialogInterface.OnClickListener mPositiveOnClickListener;

    /**
     * The strings go into the argument bundle so the framework can restore them with the fragment.
     * The negative button gets no listener, so it only dismisses.
     */
    public static ConfirmDialog newInstance(String title, String message, String negative, String positive) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("negative", negative);
        args.putString("positive", positive);
        dialog.setArguments(args);
        return dialog;
    }

    public void setPositiveOnClickListener(DialogInterface.OnClickListener listener) {
        mPositiveOnClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // These are the arguments set by newInstance. requireArguments throws if the fragment was
        // created without them.
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setNegativeButton(args.getString("negative"), null)
                .setPositiveButton(args.getString("positive"), mPositiveOnClickListener)
                .create();
    }
}
