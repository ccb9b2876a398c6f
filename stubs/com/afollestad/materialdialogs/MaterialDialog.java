// Stands in for material-dialogs 0.9's MaterialDialog (its support-library dependencies are not served): on androidx's AlertDialog.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import java.util.Collection;

/**
 * In material-dialogs, MaterialDialog is itself a Dialog, but here it only wraps an AlertDialog
 * and offers just show and dismiss, so tests find that AlertDialog rather than this object.
 */
public class MaterialDialog {

    private final AlertDialog mDialog;

    private MaterialDialog(Builder builder) {
        DialogInterface.OnClickListener onButton = (dialog, which) -> {
            DialogAction action = which == DialogInterface.BUTTON_POSITIVE ? DialogAction.POSITIVE
                    : which == DialogInterface.BUTTON_NEGATIVE ? DialogAction.NEGATIVE : DialogAction.NEUTRAL;
            if (action == DialogAction.POSITIVE && builder.mOnPositive != null) builder.mOnPositive.onClick(this, action);
            if (builder.mOnAny != null) builder.mOnAny.onClick(this, action);
        };
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.mContext)
                .setTitle(builder.mTitle)
                .setMessage(builder.mContent)
                .setCancelable(builder.mCancelable);
        if (builder.mPositiveText != null) alert.setPositiveButton(builder.mPositiveText, onButton);
        if (builder.mNegativeText != null) alert.setNegativeButton(builder.mNegativeText, onButton);
        if (builder.mNeutralText != null) alert.setNeutralButton(builder.mNeutralText, onButton);
        if (builder.mItems != null) alert.setItems(builder.mItems, (dialog, which) -> {
            ListView list = ((AlertDialog) dialog).getListView();
            builder.mItemsCallback.onSelection(this, list.getChildAt(which - list.getFirstVisiblePosition()), which, builder.mItems[which]);
        });
        if (builder.mProgress) alert.setView(new ProgressBar(builder.mContext));
        mDialog = alert.create();
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public static class Builder {

        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mContent;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private CharSequence mNeutralText;
        private CharSequence[] mItems;
        private ListCallback mItemsCallback;
        private SingleButtonCallback mOnPositive;
        private SingleButtonCallback mOnAny;
        private boolean mProgress;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder title(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(mContext.getText(titleRes));
        }

        public Builder content(CharSequence content) {
            mContent = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(mContext.getText(contentRes));
        }

        public Builder positiveText(CharSequence text) {
            mPositiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(mContext.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            mNegativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(mContext.getText(textRes));
        }

        public Builder neutralText(int textRes) {
            mNeutralText = mContext.getText(textRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            mOnPositive = callback;
            return this;
        }

        public Builder onAny(SingleButtonCallback callback) {
            mOnAny = callback;
            return this;
        }

        // Each item is listed by its toString().
        public Builder items(Collection<?> items) {
            mItems = new CharSequence[items.size()];
            int i = 0;
            for (Object item : items) mItems[i++] = item.toString();
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            mItemsCallback = callback;
            return this;
        }

        // An indeterminate spinner; max only counts for a determinate bar, which no caller asks for.
        public Builder progress(boolean indeterminate, int max) {
            // Unlike material-dialogs, which draws a horizontal bar up to max when indeterminate
            // is false, this stub ignores the flag and always shows a spinner.
            mProgress = true;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
