/*
 * Shows one URL in a WebView built in onCreateView, with JavaScript and DOM storage enabled, and
 * can route the system back press into the page's history. The back callback starts disabled and
 * is only switched on by canGoBack when the WebView has history; while it is on, a back press
 * calls WebView.goBack instead of the activity's default handling.
 */
package com.dalvavik.calvirex.h5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

public class H5Fragment extends Fragment {
    private final String url;
    private WebView webView;
    private final OnBackPressedCallback goBackCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            webView.goBack();
        }
    };

    public H5Fragment(String url, boolean flag) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed
        // and added again for each new view.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), goBackCallback);
        return webView;
    }

    public boolean canGoBack() {
        // Before onCreateView has run, webView is null, so the callback is disabled and false is
        // returned.
        goBackCallback.setEnabled(webView != null && webView.canGoBack());
        return goBackCallback.isEnabled();
    }
}
