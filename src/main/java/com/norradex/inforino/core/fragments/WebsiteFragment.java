/*
 * Shows the page whose URL is passed in, inside a WebView with JavaScript turned on. The URL is
 * fixed at creation and read back from the arguments each time the view is built.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebsiteFragment extends BaseFragment {
    private static final String ARG_URL = "ARG_URL";

    /**
     * putString keeps a null url as null, and loadUrl later receives it.
     */
    public static WebsiteFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        WebsiteFragment fragment = new WebsiteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new WebView is made on each onCreateView, so the page reloads when the view is
        // rebuilt.
        WebView webView = new WebView(getContext());
        // Links open in the same view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Lets pages run their scripts; without it, pages that need JavaScript would not work.
        webView.getSettings().setJavaScriptEnabled(true);
        // getArguments() is non-null here because newInstance always sets a bundle.
        webView.loadUrl(getArguments().getString(ARG_URL));
        return webView;
    }
}
