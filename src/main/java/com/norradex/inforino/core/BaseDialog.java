/*
 * Builds and shows, in one call, an alert with the given title and text and a single OK button,
 * attached to the fragment's activity.
 */
package com.norradex.inforino.core;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

/**
 * A titled text with an OK button, shown over the fragment's activity.
 */
public class BaseDialog extends AlertDialog {

    protected BaseDialog(Context context) {
        super(context);
    }

    public static BaseDialog show(Fragment fragment, String title, String text) {
        BaseDialog dialog = new BaseDialog(fragment.getActivity());
        dialog.setTitle(title);
        dialog.setMessage(text);
        // A null listener means the click only dismisses the dialog. The cast selects the listener
        // overload of setButton.
        dialog.setButton(BUTTON_POSITIVE, fragment.getString(R.string.ok), (DialogInterface.OnClickListener) null);
        dialog.show();
        return dialog;
    }
}
