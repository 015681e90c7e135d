/*
 * Shows a survey page in a WebView and passes the user's answer to ConsentManager. onCreate binds
 * the view, reads the page address from the launching intent, then configures the WebView and
 * loads that page. If there is no address, it shows a toast and finishes. Script on the page
 * answers through SurveyJsBridge, which sets the shared responded flag and notifies
 * ConsentManager. onPause reports false while that flag is still false.
 */
package com.talrora;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;

import app.cache.util.LogUtils;
import app.cdkey.ConsentManager;

public class SurveyActivity extends AppCompatActivity {

    public WebView webView;
    public String tag = Base64DecryptUtils.decrypt(new byte[]{}, 45);
    /**
     * Becomes true only when the bridge receives the expected answer; onPause reads it to decide
     * whether to report a refusal.
     */
    public boolean responded = false;

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(){
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Script on the page reaches SurveyJsBridge under the name passed here.
        webView.addJavascriptInterface(new SurveyJsBridge(), Base64DecryptUtils.decrypt(new byte[]{}, 53));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Blocks mixed content on API 21+ and turns on Safe Browsing on API 26+, where these
        // settings exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        // url is set from the intent in onCreate. When it is null, the toast text depends on
        // whether the device language matches a fixed code, and the activity finishes.
        if (url!=null) {
            webView.loadUrl(url);
        } else {
            String language = getResources().getConfiguration().locale.getLanguage();
            if(language.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 245))) {
                Toast.makeText(SurveyActivity.this, Base64DecryptUtils.decrypt(new byte[]{}, 251), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SurveyActivity.this, Base64DecryptUtils.decrypt(new byte[]{}, 206), Toast.LENGTH_SHORT).show();
            }
            finish();
        }
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes, loads a further fixed string into the same view before
                // the default handling runs.
                view.loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 210));
                super.onPageFinished(view, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps each navigation inside this WebView; returning true stops the system from
                // passing the URL to another app.
                view.loadUrl(url);
                return true;
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    public final void bindViews(){
        webView  = findViewById(R.id.game_webview_survey);
    }

    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        // Must run before setupWebView, which dereferences webView.
        bindViews();
        // Read before setupWebView, since setupWebView uses it to choose between loading a page
        // and finishing.
        url = getIntent().getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 111));
        setupWebView();
        responded = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!responded) {
            ConsentManager.getInstance().notifyResponse(false);
        }
    }

    public final class SurveyJsBridge {
        /**
         * Called from page script on a WebView background thread, not the UI thread. It logs the
         * answer with the page url, then reports true only when str equals a fixed expected value.
         */
        @JavascriptInterface
        public void showDescription(final String str) {
            LogUtils.info(tag, HexDecryptUtils.decrypt(new byte[]{}, 179) + url + Base64DecryptUtils.decrypt(new byte[]{}, 71) + str);
            responded = str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 151));
            ConsentManager.getInstance().notifyResponse(responded);
        }
    }
}
