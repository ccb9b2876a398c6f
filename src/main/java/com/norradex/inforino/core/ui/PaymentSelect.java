/*
 * Lets the user pick a payment method for an order type from a button that opens a list dialog.
 * setOrderTypeId loads the stored payment options for that order type and the current address and
 * builds the method list. It must run before the button is clicked, since onClick reads that list.
 * A pick in the dialog only becomes pending and is reported to the listener; confirmSelection
 * makes it current and updates the button, and cancelSelection discards it.
 */
package com.norradex.inforino.core.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.database.PaymentOptions;
import com.norradex.inforino.core.database.PaymentOptionsDao;

import java.util.ArrayList;
import java.util.List;

public class PaymentSelect extends LinearLayout implements View.OnClickListener, MaterialDialog.ListCallback {
    /**
     * Payment-system view, shown only after an online method is confirmed and only when the
     * application style enables it.
     */
    private final View mSystems;
    private InforinoButton mButton;

    /**
     * Rebuilt by each setOrderTypeId call and null before the first one; dialog row indexes map
     * straight into it.
     */
    private List<Method> mAvailableMethods;

    /**
     * Pending dialog pick, made current by confirmSelection or cleared by cancelSelection.
     */
    private Method mNextMethod;
    /**
     * Committed method shown on the button; it is set here automatically only when a single method
     * exists, and otherwise only by confirmSelection.
     */
    private Method mCurrentMethod;

    private PaymentSelectListener mListener;

    public PaymentSelect(Context context) {
        this(context, null);
    }

    public PaymentSelect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentSelect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_payment_type, this);

        mButton = findViewById(R.id.c_pt_button);
        mButton.setOnClickListener(this);

        mSystems = findViewById(R.id.c_pt_payment_systems);
    }

    public void setOrderTypeId(Long orderTypeId) {
        // get payment options
        mAvailableMethods = new ArrayList<>();
        // Matches this order type for the current address or for address 0. Sorting AddressId in
        // descending order puts rows with a higher address id first, and only the first row is
        // used.
        List<PaymentOptions> optionList = Core.getInstance().getDaoSession().getPaymentOptionsDao().queryBuilder().where(
                PaymentOptionsDao.Properties.OrderTypeId.eq(orderTypeId))
                .whereOr(
                        PaymentOptionsDao.Properties.AddressId.eq(Core.getInstance().getAddressId()),
                        PaymentOptionsDao.Properties.AddressId.eq(0)
                )
                .orderDesc(PaymentOptionsDao.Properties.AddressId).list();
        // Hidden as a whole when no option row matches.
        if (optionList.size() > 0) {
            setVisibility(VISIBLE);
            PaymentOptions options = optionList.get(0);

            if (options.getPaymentCard()) {
                // Each title falls back to a string resource when the stored title is empty.
                String title = TextUtils.isEmpty(options.getCardTitle()) ? getContext().getString(R.string.card_to_courier) : options.getCardTitle();
                Method method = new Method("card", title,
                        options.getCardTerms(), options.getCardAccept(), options.getCardDecline());
                mAvailableMethods.add(method);
            }

            if (options.getPaymentOnline()) {
                String title = TextUtils.isEmpty(options.getOnlineTitle()) ? getContext().getString(R.string.card_online) : options.getOnlineTitle();
                Method method = new Method("online", title,
                        options.getOnlineTerms(), options.getOnlineAccept(), options.getOnlineDecline());
                mAvailableMethods.add(method);
            }

            // Cash is added when it is enabled or when neither card nor online is, and it goes to
            // index 0, so the order is cash, card, online.
            if (mAvailableMethods.size() == 0 || options.getPaymentCash()) {
                String title = TextUtils.isEmpty(options.getCashTitle()) ? getContext().getString(R.string.cash_to_courier) : options.getCashTitle();
                Method method = new Method("cash", title,
                        options.getCashTerms(), options.getCashAccept(), options.getCashDecline());
                mAvailableMethods.add(0, method);
            }
        } else {
            setVisibility(GONE);
            // Even hidden, the control keeps cash as the only method, so currentMethod returns
            // cash below.
            mAvailableMethods.add(new Method("cash", getContext().getString(R.string.cash_to_courier)));
        }


        // With one method there is nothing to choose, so the arrow is removed and that method
        // becomes current at once. Otherwise the arrow marks the dialog and the current method is
        // left as it was.
        if (mAvailableMethods.size() == 1) {
            mButton.setImage(0);
            mCurrentMethod = mAvailableMethods.get(0);
            mButton.setText(mCurrentMethod.Title);
        } else {
            mButton.setImage(R.drawable.arr_o);
        }
    }

    public void confirmSelection() {
        // Compared by reference, so confirming the method object that is already current changes
        // nothing.
        if (mNextMethod != null && mNextMethod != mCurrentMethod) {
            mCurrentMethod = mNextMethod;
            mButton.setText(mCurrentMethod.Title);
            mSystems.setVisibility(Core.getInstance().getApplicationStyle().ShowPaymentSystems && mCurrentMethod.Key.equals("online") ? VISIBLE : GONE);
            mNextMethod = null;
        }
    }

    public void cancelSelection() {
        mNextMethod = null;
    }

    @Override
    public void onClick(View v) {
        // A single method is already current, so no dialog opens.
        if (mAvailableMethods.size() == 1) return;
        // The dialog lists the Method objects through their toString, which returns Title.
        new MaterialDialog.Builder(getContext()).title(R.string.payment_method).
                items(mAvailableMethods).itemsCallback(this).show();
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        // which is the row index in mAvailableMethods, in the order shown; the listener sees the
        // pick before it is confirmed.
        mNextMethod = mAvailableMethods.get(which);
        if(mListener != null) {
            mListener.onSelected(mNextMethod);
        }
    }

    /**
     * Describes one payment method keyed "card", "online" or "cash"; terms and accept/decline
     * texts are null for the fallback cash method.
     */
    public class Method {
        public final String Key;
        public final String Title;
        public final String Terms;
        public final String AcceptText;
        public final String DeclineText;

        public Method(String key, String title) {
            this(key, title, null, null, null);
        }
        public Method(String key, String title, String terms, String acceptText, String declineText) {
            Key = key;
            Title = title;
            Terms = terms;
            AcceptText = acceptText;
            DeclineText = declineText;
        }

        @Override
        public String toString() {
            return Title;
        }
    }

    /**
     * Returns the committed method, not a pending pick; null before setOrderTypeId, or when
     * several methods exist and none has been confirmed yet.
     */
    public Method currentMethod() {
        return mCurrentMethod;
    }

    public void setListener(PaymentSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * Called on each dialog pick, before confirmSelection or cancelSelection.
     */
    public interface PaymentSelectListener {
        void onSelected(Method method);
    }
}
