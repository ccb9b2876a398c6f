package com.norradex.inforino.core;

/**
 * A fragment asked before its screen is left; false keeps it open.
 */
public interface OnPreExitFragmentListener {
    boolean onPreExitFragment(boolean canClose);
}
