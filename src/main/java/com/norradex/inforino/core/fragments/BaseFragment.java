package com.norradex.inforino.core.fragments;

import androidx.fragment.app.Fragment;

import com.norradex.inforino.core.BaseActivity;

public class BaseFragment extends Fragment {

    /**
     * The hosting activity; only valid while the fragment is shown in a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
