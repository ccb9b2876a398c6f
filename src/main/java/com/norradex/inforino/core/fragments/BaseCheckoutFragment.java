/*
 * Holds the checkout logic shared by subclasses that inflate their own layout and fill the
 * protected view fields. The payment picker reports a choice to onSelected, which confirms it at
 * once or after a terms dialog. createOrder reads the Cart singleton, Core and those views into an
 * OrderDto. sendOrder posts it and drives a RequestProgressDialog, whose closing comes back to
 * onDialogClosed. Subclasses must set mOrderTypeEnum and every view field before clicks arrive,
 * because these methods use them without null checks.
 */
package com.norradex.inforino.core.fragments;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.norradex.inforino.core.Cart;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.PurchasableHelper;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.api.ApiResponse;
import com.norradex.inforino.core.api.v2.OrderDto;
import com.norradex.inforino.core.dialogs.RequestProgressDialog;
import com.norradex.inforino.core.ui.OrderSummary;
import com.norradex.inforino.core.ui.PaymentSelect;
import com.norradex.inforino.core.ui.PersonalGroup;
import com.norradex.inforino.core.ui.PrefixedEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Common part of the checkout screens: personal data, payment method, comment and the order
 * request.
 */
public abstract class BaseCheckoutFragment extends BaseFragment implements PaymentSelect.PaymentSelectListener, RequestProgressDialog.OnDialogClosedListener {

    /**
     * Order types by alias, each with the checkout route that orders it.
     */
    public enum OrderTypeEnum {
        /**
         * Each constant pairs the alias sent with orders with the action route that CartFragment
         * performs for checkout.
         */
        OrderTypeDelivery("delivery", "checkout"),
        OrderTypePickup("pickup", "checkout_pickup"),
        OrderTypePreorder("preorder", "checkout_preorder"),
        OrderTypeDeliveryTC("delivery_tc", "checkout_tc"),
        OrderTypeDeliveryPost("delivery_post", "checkout_post");

        private final String mAlias;
        private final String mRoute;

        OrderTypeEnum(String alias, String route) {
            mAlias = alias;
            mRoute = route;
        }

        /**
         * An unknown or null alias gives OrderTypeDelivery.
         */
        public static OrderTypeEnum fromString(String alias) {
            // This is a linear scan with equals on the stored alias. A null argument matches
            // nothing and falls through to the default, as does "takeaway".
            for (OrderTypeEnum type : values()) {
                if (type.mAlias.equals(alias)) {
                    return type;
                }
            }
            return OrderTypeDelivery;
        }

        public String getRoute() {
            return mRoute;
        }

        /**
         * The alias is what createOrder sends as the order type, so renaming a constant does not
         * change the request.
         */
        @Override
        public String toString() {
            return mAlias;
        }
    }

    /**
     * Subclasses set this in onCreateView, as CheckoutPickupFragment sets OrderTypePickup, before
     * summary refresh and order building use it.
     */
    protected OrderTypeEnum mOrderTypeEnum;
    protected PersonalGroup mPersonalGroup;
    protected PaymentSelect mPaymentOptions;
    protected OrderSummary mSummary;
    protected PrefixedEditText mCommentEdit;
    protected boolean mTermsShowed;
    /**
     * Kept in a field so the asynchronous callbacks report into the dialog opened by the latest
     * sendOrder.
     */
    private RequestProgressDialog mProgressDialog;

    /**
     * A method with terms is applied only once they are accepted.
     */
    @Override
    public void onSelected(PaymentSelect.Method method) {
        // Empty or null terms mean the choice is confirmed with no prompt.
        if (TextUtils.isEmpty(method.Terms)) {
            mPaymentOptions.confirmSelection();
            return;
        }
        // The dialog is not cancelable, so the user must press a button and the picker is always
        // confirmed or cancelled. Empty button texts fall back to the yes and no strings.
        new AlertDialog.Builder(getContext())
                .setTitle(method.Title)
                .setMessage(method.Terms)
                .setCancelable(false)
                .setPositiveButton(TextUtils.isEmpty(method.AcceptText) ? getString(R.string.yes) : method.AcceptText,
                        (dialog, which) -> mPaymentOptions.confirmSelection())
                .setNegativeButton(TextUtils.isEmpty(method.DeclineText) ? getString(R.string.no) : method.DeclineText,
                        (dialog, which) -> mPaymentOptions.cancelSelection())
                .show();
    }

    protected void saveDataToStorage() {
        mPersonalGroup.saveDataToStorage();
    }

    /**
     * The cart's lines with the personal data, payment method, comment, address and order type.
     */
    protected OrderDto createOrder(OrderTypeEnum orderType) {
        OrderDto order = new OrderDto();
        order.setOrderType(orderType.toString());
        // The address comes from the Core singleton, not from this screen's views.
        order.setAddressId(Core.getInstance().getAddressId());
        order.setUser(mPersonalGroup.getUserDto());
        // Adds one position per distinct cart item, with its count. An empty cart gives an order
        // with no positions.
        for (PurchasableHelper item : Cart.getInstance().getOrderList()) {
            order.addPosition(item, Cart.getInstance().getCount(item));
        }
        // The payment method is left unset when nothing is chosen, for example when a subclass
        // hides the picker.
        if (mPaymentOptions.currentMethod() != null) {
            order.setPaymentMethod(mPaymentOptions.currentMethod().Key);
        }
        order.setComment(mCommentEdit.getText().toString());
        return order;
    }

    /**
     * An accepted order empties the cart; closing the dialog then goes to "start".
     */
    protected void sendOrder(OrderDto order) {
        // Shown before the request is queued, so onResponse and onFailure always find
        // mProgressDialog set.
        mProgressDialog = RequestProgressDialog.show(this, R.string.order_processing, R.string.order_accepted, R.string.order_failed);
        Core.getInstance().getApiService().sendOrder(Core.getInstance().getInforinoAppsId(), 4, "android",
                Core.getInstance().getUdid(), order).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                ApiResponse body = response.body();
                // Success needs a body with its success flag set. An HTTP reply with a null body
                // or a false flag counts as failure, and the cart is kept.
                if (body != null && body.isSuccess()) {
                    Cart.getInstance().clear();
                    mProgressDialog.success();
                } else {
                    // The server's error text is passed only when there is a body; otherwise null
                    // is passed.
                    mProgressDialog.failure(body != null ? body.getError() : null);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Network and conversion failures are recorded to Crashlytics before the dialog
                // shows failure.
                FirebaseCrashlytics.getInstance().recordException(t);
                mProgressDialog.failure();
            }
        });
    }

    @Override
    public void onDialogClosed(boolean success) {
        // After a failure the user stays on the checkout screen with the cart intact.
        if (success) {
            getBaseActivity().performAction("start");
        }
    }
}
