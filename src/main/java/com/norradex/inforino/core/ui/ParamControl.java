package com.norradex.inforino.core.ui;

/**
 * Callbacks shared by the item parameter controls; RoundPlusMinusControl.Listener extends them.
 */
public final class ParamControl {

    private ParamControl() {
    }

    public interface ParamControlListener {
        void hideControls();

        void calculatePrice();
    }
}
