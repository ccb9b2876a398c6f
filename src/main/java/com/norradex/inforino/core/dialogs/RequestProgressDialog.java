/*
 * Shows a non-cancelable dialog with a message and a progress bar while a request runs. The caller
 * then calls success or failure, which replace the message, hide the progress bar and show a close
 * button. Closing reports the outcome to the opening fragment through OnDialogClosedListener and
 * then dismisses the dialog. success and failure use the views, so they work only after
 * onCreateView has run.
 */
package com.norradex.inforino.core.dialogs;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.norradex.inforino.core.R;
import com.norradex.inforino.core.ui.InforinoButton;

public class RequestProgressDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "RequestProgressDialog";

    /**
     * Argument keys for the three messages, read back in onCreate.
     */
    private static final String ARG_PROGRESS_MSG = "ARG_PROGRESS_MSG";
    private static final String ARG_SUCCESS_MSG = "ARG_SUCCESS_MSG";
    private static final String ARG_FAILURE_MSG = "ARG_FAILURE_MSG";

    private TextView mMessageView;
    private ProgressBar mProgressView;
    private OnDialogClosedListener mListener;
    private InforinoButton mButton;

    /**
     * Empty defaults keep the message text blank when no arguments are set.
     */
    private String mProgressMsg = "";
    private String mSuccessMsg = "";
    private String mFailureMsg = "";

    /**
     * Appended after a blank line; it stays set, so a later plain success or failure call shows it
     * again.
     */
    private String mAdditionalText;

    /**
     * Outcome reported on close; it is false until success runs.
     */
    private boolean mSuccess = false;

    /**
     * Resolves the three string resource ids with the fragment's resources, then delegates to the
     * String overload.
     */
    public static RequestProgressDialog show(final Fragment fragment, int progressMsgId, int successMsgId, int failureMsgId) {
        final Resources r = fragment.getResources();
        return show(fragment, r.getString(progressMsgId), r.getString(successMsgId), r.getString(failureMsgId));
    }

    public static RequestProgressDialog show(final Fragment fragment, final String progressMsg, final String successMsg, final String failureMsg) {
        RequestProgressDialog dialog = new RequestProgressDialog();
        // The fragment must implement OnDialogClosedListener, or this cast throws. The dialog is
        // kept through a configuration change, so the instance returned here stays the one shown,
        // and its target leads the listener to the recreated fragment.
        dialog.mListener = (OnDialogClosedListener) fragment;
        dialog.setTargetFragment(fragment, 0);
        dialog.setRetainInstance(true);

        Bundle args = new Bundle();
        args.putString(ARG_PROGRESS_MSG, progressMsg);
        args.putString(ARG_SUCCESS_MSG, successMsg);
        args.putString(ARG_FAILURE_MSG, failureMsg);
        dialog.setArguments(args);

        // Back and outside touches cannot close the dialog; only the close button shown by
        // complete can.
        dialog.setCancelable(false);
        // show commits a fragment transaction, so the views exist only once it has run; success or
        // failure called before then find null views.
        dialog.show(fragment.getFragmentManager(), null);

        return dialog;
    }

    public void success() {
        mSuccess = true;
        StringBuilder builder = new StringBuilder();
        builder.append(mSuccessMsg);
        if (!TextUtils.isEmpty(mAdditionalText)) {
            builder.append("\n\n");
            builder.append(mAdditionalText);
        }
        // For example, "Saved" with additional text "Ref 12" becomes "Saved", a blank line, then
        // "Ref 12".
        mMessageView.setText(builder.toString());
        complete();
    }

    public void failure() {
        mSuccess = false;
        StringBuilder builder = new StringBuilder();
        builder.append(mFailureMsg);
        if (!TextUtils.isEmpty(mAdditionalText)) {
            builder.append("\n\n");
            builder.append(mAdditionalText);
        }
        mMessageView.setText(builder.toString());
        complete();
    }

    private void complete() {
        // The close button appears only here, so the user can leave only after an outcome is set.
        mProgressView.setVisibility(View.GONE);
        mButton.setVisibility(View.VISIBLE);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mProgressMsg = getArguments().getString(ARG_PROGRESS_MSG, "");
            mSuccessMsg = getArguments().getString(ARG_SUCCESS_MSG, "");
            mFailureMsg = getArguments().getString(ARG_FAILURE_MSG, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_progress, container, false);
        mMessageView = view.findViewById(R.id.dialog_message);
        mMessageView.setText(mProgressMsg);
        mProgressView = view.findViewById(R.id.dialog_progress);
        mButton = view.findViewById(R.id.dialog_close);
        mButton.setOnClickListener(this);
        mButton.setVisibility(View.GONE);

        // Requested here because the dialog's content is set only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (getTargetFragment() != null) {
            // Re-reading the target gives the current fragment after recreation rather than the
            // instance stored in show; the cast throws if the target does not implement the
            // listener.
            mListener = (OnDialogClosedListener) getTargetFragment();
        }
        if (mListener != null) {
            mListener.onDialogClosed(mSuccess);
        }
        dismiss();
    }

    /**
     * Stores addText as the additional text, then shows the success message.
     */
    public void success(final String addText) {
        mAdditionalText = addText;
        success();
    }

    /**
     * Stores cause as the additional text, then shows the failure message.
     */
    public void failure(String cause) {
        mAdditionalText = cause;
        failure();
    }

    /**
     * Receives whether the request succeeded when the user closes the dialog.
     */
    public interface OnDialogClosedListener {

        void onDialogClosed(boolean success);
    }


}
