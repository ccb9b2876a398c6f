package com.norradex.inforino.core;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norradex.inforino.core.fragments.AuthFragment;
import com.norradex.inforino.core.fragments.BonusPaymentFragment;
import com.norradex.inforino.core.fragments.OrderAddressPickupFragment;
import com.norradex.inforino.core.fragments.WebsiteFragment;

import java.lang.ref.WeakReference;

import trikita.log.Log;

public class NavigationManager2 {
    /**
     * Held weakly. get() returns null once the activity is collected, and the calls below would
     * then throw.
     */
    private WeakReference<AppCompatActivity> mActivity;
    private static final String BACK_STACK_TAG_ROOT = "BACK_STACK_TAG_ROOT";
    private final int mFragmentContainer;
    private final int mToolbarContainer;

    public NavigationManager2(AppCompatActivity activity, int fragmentContainer) {
        this(activity, fragmentContainer, 0);
    }

    public NavigationManager2(AppCompatActivity activity, int fragmentContainer, int toolbarContainer) {
        mActivity = new WeakReference<>(activity);
        mFragmentContainer = fragmentContainer;
        mToolbarContainer = toolbarContainer;
    }

    private Fragment fragmentForRoute(String route, Object... params) {
        switch(route) {
            case "bonus_payment":
                return new BonusPaymentFragment();
            case "website":
                // params is null through setRootFragment(route) and empty through a call with no
                // arguments. Otherwise its first element is cast to String.
                if (params != null && params.length > 0) {
                    return WebsiteFragment.newInstance((String)params[0]);
                }
                // without params falls through to the pickup map
            case "address_pickup_map":
                return OrderAddressPickupFragment.newInstance(Core.getInstance().getAddressId(), "start", "");
            case "auth":
                return new AuthFragment();
            default:
                Log.w("DEBUG", "Unknown route: " + route);
        }
        return null;
    }

    // set a fragment as the root of the navigation hierarchy. calling this method will reset the backstack,
    // so calling it before anything else in the hierarchy is a good practice.
    public void setRootFragment(String route) {
        // The cast makes params itself null instead of a one-element array holding null.
        setRootFragment(route, (Object[]) null);
    }

    public void setRootFragment(String route, Object... params) {
        Fragment fragment = fragmentForRoute(route, params);
        if (fragment != null) {
            FragmentManager manager = mActivity.get().getSupportFragmentManager();

            // this ensures adding the fragment sets it as the root of the navigation controller.
            // that way every other fragment added after this will be predictably detached if a
            // pop operation is performed and only the root will remain in the backstack.
            if (manager.getBackStackEntryCount() > 0) {
                // Popping up to and including the first entry empties the stack. The pop is
                // queued, and the commit below is queued after it.
                manager.popBackStack(manager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            FragmentTransaction transaction = manager.beginTransaction();
            // The root replace is not added to the back stack, so back from the root leaves the
            // activity.
            transaction.replace(mFragmentContainer, fragment);
            // commit throws if called after the activity has saved its state.
            transaction.commit();
        }
    }

    public void addFragment(String route, Object... params) {
        Fragment fragment = fragmentForRoute(route, params);
        if (fragment != null) {
            FragmentManager manager = mActivity.get().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(mFragmentContainer, fragment);
            // Only the first pushed entry carries the root tag. Later ones are untagged.
            transaction.addToBackStack(manager.getBackStackEntryCount() == 0 ? BACK_STACK_TAG_ROOT : null);
            transaction.commit();
        }
    }
}
