/*
 * Shows a closed-kitchen alert and picks one of two messages by whether a "from" time is in the
 * arguments. The show overload stores a Runnable before showing, and onDismiss runs it after the
 * base dismissal, however the dialog was closed.
 */
package com.norradex.inforino.core.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.norradex.inforino.core.R;

/**
 * Says the kitchen is closed: today, or outside the hours from-to. The callback runs once the
 * dialog is closed.
 */
public class KitchenClosedDialogFragment extends DialogFragment {
    private Runnable mCallback;

    /**
     * Both times are null, so onCreateDialog picks the whole-day message.
     */
    public static KitchenClosedDialogFragment newInstance() {
        return newInstance(null, null);
    }

    public static KitchenClosedDialogFragment newInstance(String from, String to) {
        KitchenClosedDialogFragment fragment = new KitchenClosedDialogFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        args.putString("to", to);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The callback must be stored before showing, because onDismiss reads it. The tag is always
     * "kitchen_closed".
     */
    public void show(FragmentManager manager, Runnable callback) {
        mCallback = callback;
        show(manager, "kitchen_closed");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String from = requireArguments().getString("from");
        // Only from is checked. With from "10:00" and to "22:00", both times are put into the
        // hours message; with from null, the fixed text is used.
        String message = from == null ? "Сегодня кухня не работает, заказы не принимаются."
                : String.format("Кухня сейчас закрыта. Заказы принимаются с %s до %s.", from, requireArguments().getString("to"));
        return new AlertDialog.Builder(requireContext())
                .setTitle("Кухня закрыта")
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Nothing runs if the dialog was shown through the inherited show(manager, tag) instead of
        // this overload.
        if (mCallback != null) {
            mCallback.run();
        }
    }
}
