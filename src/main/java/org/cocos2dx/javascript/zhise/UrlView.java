package org.cocos2dx.javascript.zhise;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page at the "url" extra, as XiaoMiProxy.showUrlView starts it, in a WebView that fills
 * the screen.
 */
public class UrlView extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // JavaScript stays off, the WebView default, because nothing here enables it.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
