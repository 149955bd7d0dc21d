/*
 * Shows the page named by the "url" intent extra in a WebView, keeping its path, query and
 * fragment but replacing its scheme and authority with those of the "backend.url" system property,
 * or of a local loopback default when that property is unset.
 */
package com.jalvirex.android.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellavel.yingcelue.R;

/**
 * 开户页面：用 WebView 显示 url 所指的开户页
 */
public class OpenMainActivity extends Activity {

    // 页面的主机取自此设置（本机的服务），路径不变
    private static final String HOST = "backend.url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_main);
        WebView webView = (WebView) findViewById(R.id.webView);
        // JavaScript and DOM storage are both turned on so pages that use scripts or localStorage
        // can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        Uri url = Uri.parse(getIntent().getStringExtra("url"));
        Uri host = Uri.parse(System.getProperty(HOST, "http://127.0.0.1"));
        webView.loadUrl(url.buildUpon().scheme(host.getScheme()).encodedAuthority(host.getEncodedAuthority()).build().toString());
    }
}
