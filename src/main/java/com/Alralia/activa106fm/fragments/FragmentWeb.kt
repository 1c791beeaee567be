/*
 * Loads one URL, taken from the fragment arguments, into a WebView with JavaScript on. Keeping the
 * URL in the arguments rather than a field lets the fragment manager rebuild the fragment with the
 * same page after recreation.
 */
package com.Alralia.activa106fm.fragments

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.Alralia.activa106fm.R

/**
 * Shows one page of the station in a WebView. Links open inside it, not in a browser.
 */
class FragmentWeb : Fragment(R.layout.fragment_web) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val webView = view.findViewById<WebView>(R.id.webview_main)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()

        val url = arguments?.getString(URL)
        // A null URL leaves the WebView blank.
        if (url != null) webView.loadUrl(url)
    }

    companion object {

        private const val URL = "url"

        fun newInstance(url: String?, b: Boolean): FragmentWeb {
            val fragment = FragmentWeb()
            val args = Bundle()
            args.putString(URL, url)
            fragment.arguments = args
            return fragment
        }
    }
}
