/*
 * Lists the Cart singleton's items as rows, each with a cart button bound to the item, and shows a
 * total summary for the order type taken from the arguments. onCreate reads that type before
 * onCreateView uses it. onResume refreshes the summary and registers a cart listener, so later
 * count or price changes refresh it again. The checkout button asks the hosting BaseActivity to
 * perform the type's route.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norradex.inforino.core.Cart;
import com.norradex.inforino.core.PurchasableHelper;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.ui.InforinoCartButton;
import com.norradex.inforino.core.ui.OrderSummary;

/**
 * The cart's lines with their amounts and totals; the button performs the checkout route of the
 * order type.
 */
public class CartFragment extends BaseFragment {
    private static final String ARG_REPEAT = "ARG_REPEAT";
    private static final String ARG_ORDER_TYPE = "ARG_ORDER_TYPE";

    private BaseCheckoutFragment.OrderTypeEnum mOrderType;
    private OrderSummary mSummary;

    /**
     * repeat defaults to false.
     */
    public static CartFragment newInstance(BaseCheckoutFragment.OrderTypeEnum orderType) {
        return newInstance(false, orderType);
    }

    public static CartFragment newInstance(boolean repeat, BaseCheckoutFragment.OrderTypeEnum orderType) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_REPEAT, repeat);
        // Enums are Serializable, so the type survives fragment recreation in the bundle.
        args.putSerializable(ARG_ORDER_TYPE, orderType);
        CartFragment fragment = new CartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onCreateView calls toString and getRoute on it. A missing type would
        // throw there.
        mOrderType = (BaseCheckoutFragment.OrderTypeEnum) getArguments().getSerializable(ARG_ORDER_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        StyleHelper.setBodyBackground(view);

        LinearLayout lines = view.findViewById(R.id.cart_lines);
        // Rows are built only when the view is created. onResume refreshes the summary but does
        // not rebuild this list.
        for (PurchasableHelper item : Cart.getInstance().getOrderList()) {
            View line = inflater.inflate(R.layout.list_item_cart, lines, false);
            ((TextView) line.findViewById(R.id.list_item_title)).setText(item.getTitle());
            ((TextView) line.findViewById(R.id.list_item_subtitle)).setText(StyleHelper.getFormattedPrice(item.getPrice()));
            ((InforinoCartButton) line.findViewById(R.id.cart_button)).setPurchasable(item);
            lines.addView(line);
        }

        mSummary = view.findViewById(R.id.cart_summary);
        // The summary gets the alias string, for example "pickup" for OrderTypePickup.
        mSummary.setOrderTypeAlias(mOrderType.toString());
        // The route comes from the enum, so OrderTypePickup performs "checkout_pickup".
        view.findViewById(R.id.checkout_button).setOnClickListener(v -> getBaseActivity().performAction(mOrderType.getRoute()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes at once, so totals changed while the screen was paused show right away.
        mSummary.refresh(mOrderType);
        // Registered again on each resume, so the listener always refreshes this fragment's
        // current summary.
        Cart.getInstance().setOnTotalChangeListener((count, price) -> mSummary.refresh(mOrderType));
    }
}
