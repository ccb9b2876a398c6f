package com.norradex.inforino.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norradex.inforino.core.dialogs.RequestProgressDialog;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Form screens: their result and text dialogs, and what the server stored. */
public abstract class FormTest extends AppTest {

    /** Waits for the request's progress dialog to show its result, taps its close button, returns the result text. */
    protected String closeProgress() throws Exception {
        return closeProgress(activity.getSupportFragmentManager());
    }

    /** The same for a progress dialog shown by a fragment's child manager. */
    protected static String closeProgress(FragmentManager manager) throws Exception {
        View[] view = new View[1];
        TestServer.waitFor(() -> {
            for (Fragment f : manager.getFragments()) {
                if (f instanceof RequestProgressDialog && f.getView() != null
                        && f.getView().findViewById(R.id.dialog_close).getVisibility() == View.VISIBLE) view[0] = f.getView();
            }
            return view[0] != null;
        });
        String text = text(view[0], R.id.dialog_message);
        view[0].findViewById(R.id.dialog_close).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog is removed before the next one is looked for
        return text;
    }

    /** Waits for a text dialog, closes it with its button; returns its text. */
    protected static String closeAlert() throws Exception {
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && message(ShadowDialog.getLatestDialog()).length() > 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = message(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> !dialog.isShowing());
        return text;
    }

    private static String message(Dialog dialog) {
        TextView view = dialog.findViewById(android.R.id.message);
        return view == null ? "" : view.getText().toString();
    }

    /** The last item of that kind the server stored. */
    protected static JsonObject lastStored(String kind) throws Exception {
        JsonArray items = TestServer.store().getAsJsonArray(kind);
        return items.get(items.size() - 1).getAsJsonObject();
    }

    protected static CharSequence error(View root, int id) {
        return ((TextView) root.findViewById(id)).getError();
    }
}
