/*
 * Pickup checkout built on BaseCheckoutFragment. onCreateView sets the pickup type and fills the
 * inherited view fields, hiding the payment picker when no "pickup" order type is stored. One
 * click handler serves both buttons: checkout opens the time dialog until a time is chosen, then
 * checks personal data and payment before saving, building and sending the order. The dialog
 * reports back through onPickupTimeChosen.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norradex.inforino.core.OrderHelper;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.api.v2.OrderDto;
import com.norradex.inforino.core.database.OrderType;
import com.norradex.inforino.core.dialogs.PickupTimeDialog;
import com.norradex.inforino.core.ui.InforinoButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pickup checkout: the order is sent with the pickup time chosen in PickupTimeDialog.
 */
public class CheckoutPickupFragment extends BaseCheckoutFragment implements View.OnClickListener, PickupTimeDialog.OnPickupTimeChosenListener {
    private InforinoButton mTimeButton;
    private Date mPickupTime;

    public static CheckoutPickupFragment newInstance() {
        return new CheckoutPickupFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set first, because the summary refresh below and createOrder both read it.
        mOrderTypeEnum = OrderTypeEnum.OrderTypePickup;
        View view = inflater.inflate(R.layout.fragment_checkout_pickup, container, false);
        StyleHelper.setBodyBackground(view);

        mPersonalGroup = view.findViewById(R.id.personal_group);
        mPaymentOptions = view.findViewById(R.id.checkout_payment_options);
        // Payment methods come from the stored order type's id. With no such type, the picker is
        // hidden and checkout needs no method.
        OrderType orderType = OrderHelper.getOrderType("pickup");
        if (orderType != null) {
            mPaymentOptions.setOrderTypeId(orderType.getId());
            mPaymentOptions.setListener(this);
        } else {
            mPaymentOptions.setVisibility(View.GONE);
        }
        mSummary = view.findViewById(R.id.checkout_total_price);
        mSummary.refresh(mOrderTypeEnum);
        mCommentEdit = view.findViewById(R.id.checkout_comment);
        mTimeButton = view.findViewById(R.id.pickup_time_button);
        mTimeButton.setOnClickListener(this);
        view.findViewById(R.id.checkout_button).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The checkout button also opens the time dialog while no time is set, so no order is sent
        // without a pickup time.
        if (v == mTimeButton || mPickupTime == null) {
            PickupTimeDialog dialog = PickupTimeDialog.newInstance(getString(R.string.pickup_time));
            dialog.setOnPickupTimeChosenListener(this);
            dialog.show(getChildFragmentManager(), null);
            return;
        }
        // Invalid personal data stops the click, and nothing is sent.
        if (!mPersonalGroup.isValid()) {
            return;
        }
        // No method chosen yet: the picker opens instead.
        if (mPaymentOptions.getVisibility() == View.VISIBLE && mPaymentOptions.currentMethod() == null) {
            mPaymentOptions.onClick(mPaymentOptions);
            return;
        }
        // Personal data is saved before the request, so it is kept even if sending fails.
        saveDataToStorage();
        OrderDto order = createOrder(mOrderTypeEnum);
        // The pickup time is added after createOrder, which knows nothing of pickup.
        order.setPickupTime(mPickupTime);
        sendOrder(order);
    }

    @Override
    public void onPickupTimeChosen(Date pickupTime) {
        mPickupTime = pickupTime;
        // Shows day, short month name and 24-hour time in the device locale.
        mTimeButton.setText(new SimpleDateFormat("d MMM, HH:mm", Locale.getDefault()).format(pickupTime));
    }
}
