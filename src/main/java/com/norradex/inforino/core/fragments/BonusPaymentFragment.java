/*
 * Runs inside an activity and reads the order type from its intent. It caps bonus payment by the
 * card balance, the settings percent and the cart total for that type, shows the balance and cap,
 * and prefills the amount with the cap. The pay button clamps the typed amount and finishes the
 * activity with it.
 */
package com.norradex.inforino.core.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norradex.inforino.core.Cart;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;

/**
 * Shown in ModalActivity: how many bonuses pay the order, at most the balance and the settings'
 * percent of the order total. The amount goes back as the float extra "BONUSES".
 */
public class BonusPaymentFragment extends BaseFragment {
    private float mMaximum;
    private EditText mAmount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus_payment, container, false);
        String orderType = getActivity().getIntent().getStringExtra("ARG_ORDER_TYPE");
        Float balance = Core.getInstance().getBonusCard().getBalance();
        Float percent = Core.getInstance().getBonusCardSettings().getMaximumBonusesPercent();
        float total = Cart.getInstance().getTotalPrice(BaseCheckoutFragment.OrderTypeEnum.fromString(orderType));
        // A null balance counts as 0, and a null percent allows the whole total. For example,
        // balance 350, total 1000 and percent 30 give min(350, 300) = 300; floor drops any
        // fraction.
        mMaximum = (float) Math.floor(Math.min(balance == null ? 0 : balance, percent == null ? total : total * percent / 100));

        ((TextView) view.findViewById(R.id.bonus_balance)).setText(getString(R.string.bonus_balance, StyleHelper.getFormattedPrice(balance == null ? 0 : balance, false)));
        ((TextView) view.findViewById(R.id.bonus_maximum)).setText(getString(R.string.bonus_maximum, StyleHelper.getFormattedPrice(mMaximum, false)));
        mAmount = view.findViewById(R.id.bonus_amount);
        // The prefill uses the cap cast to int, so 300.0 shows as "300".
        mAmount.setText(String.valueOf((int) mMaximum));
        view.findViewById(R.id.bonus_pay_button).setOnClickListener(v -> {
            // An empty field counts as 0.
            float amount = TextUtils.isEmpty(mAmount.getText()) ? 0 : Float.parseFloat(mAmount.getText().toString());
            // The amount is clamped to the cap, so typing 500 with a cap of 300 returns 300.
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("BONUSES", Math.min(amount, mMaximum)));
            getActivity().finish();
        });
        return view;
    }
}
