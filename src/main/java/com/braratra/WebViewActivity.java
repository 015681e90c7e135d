/*
 * Shows a web page or stored HTML in a WebView and reports page actions back to the caller through
 * activity results. onCreate reads three intent extras: a URL, a mode value and a title value. The
 * mode value picks a config name, and a hit in the config store loads its HTML inline; otherwise
 * the URL is loaded or the activity finishes. The WebView clients, download listener and script
 * bridge are attached only in URL mode. In that mode errorState links the legacy error callback,
 * onPageFinished and the retry button, and fileCallback carries a file-chooser request from
 * onShowFileChooser to onActivityResult.
 */
package com.braratra;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import app.stats.report.SdkManager;
import app.model.ParcelableItem;
import app.download.task.cache.manager.DownloadCacheManager;
import app.cache.util.Base64StringUtils;
import app.cache.util.ConfigLoader;
import app.cache.util.ConfigStore;
import app.cache.util.LogUtils;

public class WebViewActivity extends Activity {
    /**
     * The view with id jjp, set in onCreate and used by the retry button and the error handler.
     */
    public WebView webView;
    /**
     * Can be null if the layout lacks the view, so every use checks it first.
     */
    public View loadingView = null;
    /**
     * Set by onShowFileChooser, then answered and cleared in onActivityResult once the chooser
     * returns.
     */
    public ValueCallback<Uri[]> fileCallback;
    public RelativeLayout errorLayout;
    public TextView retryView;
    /**
     * 0 while loading normally and 1 after the legacy onReceivedError. onPageFinished shows the
     * error layout while it is 1, and retry resets it to 0.
     */
    public int errorState = 0;
    /**
     * Empty means URL mode; otherwise it holds HTML loaded from the config store.
     */
    public String htmlContent = "";
    /**
     * Latest value from onProgressChanged, 0 to 100; it is only written.
     */
    public int progress;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[0], 81), HexDecryptUtils.decrypt(new byte[0], 222) + requestCode + HexDecryptUtils.decrypt(new byte[0], 134));
        if (resultCode == -1) {
            Uri uri = null;
            if (requestCode != 36865 || this.fileCallback == null) {
                return;
            }
            if (intent != null) {
                uri = intent.getData();
            }
            this.fileCallback.onReceiveValue(new Uri[]{uri});
        } else if (resultCode == 0) {
            ValueCallback<Uri[]> valueCallback = this.fileCallback;
            if (valueCallback == null) {
                return;
            }
            valueCallback.onReceiveValue(null);
        } else {
            return;
        }
        // Reached only after the callback got a value, so the next chooser request starts from a
        // fresh callback.
        this.fileCallback = null;
    }

    @Override
    public void onBackPressed() {
        // Finishes at once and never steps back through the WebView history, so back always leaves
        // the page.
        finish();
    }

    public void onCloseButtonClick(View view) {
        // Sends the close button through the same path as the back key.
        onBackPressed();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle bundle) {
        String string;
        super.onCreate(bundle);
        getPackageName();
        setContentView(R.layout.mxx);
        this.loadingView = findViewById(R.id.dsx);
        this.errorLayout = findViewById(R.id.tak);
        this.retryView = findViewById(R.id.x55);
        // Stays hidden until the legacy error callback or onPageFinished shows it.
        this.errorLayout.setVisibility(View.GONE);
        TextView textView = findViewById(R.id.loading_text_id);
        // The loading text is replaced when the device language differs from a fixed language
        // code.
        if (textView != null && !getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[0], 121))) {
            textView.setText(Base64DecryptUtils.decrypt(new byte[0], 229));
        }
        WebView webView = findViewById(R.id.jjp);
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        // Script and DOM storage are on. File and content access stay on, but file URLs cannot
        // reach other files or origins.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        // Both setters exist only from these API levels, so older devices skip them.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(0);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            settings.setSafeBrowsingEnabled(true);
        }
        Intent intent = getIntent();
        // stringExtra is the URL to load, stringExtra2 picks the mode and stringExtra3 is the
        // title text that also picks the zoom behaviour.
        String stringExtra = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[0], 117));
        String stringExtra2 = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[0], 123));
        String stringExtra3 = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[0], 215));
        // Locks portrait only for one mode value; an exception from the request is ignored and the
        // screen keeps its orientation.
        if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[0], 212), stringExtra2)) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception unused) {
            }
        }
        // Pinch zoom is enabled only when the title matches one of two fixed values; a null or
        // empty title leaves it off.
        if (!TextUtils.isEmpty(stringExtra3) && (stringExtra3.equals(Base64DecryptUtils.decrypt(new byte[0], 182)) || stringExtra3.equals(Base64DecryptUtils.decrypt(new byte[0], 191)))) {
            settings.setBuiltInZoomControls(true);
        } else {
            settings.setBuiltInZoomControls(false);
        }
        int orientation = getResources().getConfiguration().orientation;
        // Orientation 1 is portrait, so text scaling runs only in portrait and for one title
        // value.
        if (orientation != 2 && orientation == 1 && !TextUtils.isEmpty(stringExtra3) && stringExtra3.equals(HexDecryptUtils.decrypt(new byte[0], 54))) {
            // Scale text by screen width relative to 860px, capped at a zoom of 230
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Mode 4 is ROUND_HALF_UP. For 1080px: 1080/860 = 1.2558, rounded to 1.26, capped to
            // 1.0, giving 230. For 720px: 0.8372 becomes 0.84, and 0.84 × 230 = 193.2 truncates to
            // 193.
            BigDecimal bigDecimal = new BigDecimal(screenWidth / 860.0f).setScale(2, 4);
            settings.setTextZoom((int) (Math.min(bigDecimal.doubleValue(), 1.0d) * 230.0d));
        }
        this.htmlContent = "";
        try {
            // Each of two mode values maps to its own config name; any other mode leaves the name
            // empty and skips the store lookup.
            if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[0], 77), stringExtra2)) {
                string = Base64DecryptUtils.decrypt(new byte[0], 233);
            } else {
                string = TextUtils.equals(HexDecryptUtils.decrypt(new byte[0], 28), stringExtra2) ? Base64DecryptUtils.decrypt(new byte[0], 232) : "";
            }
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[0], 231), Base64DecryptUtils.decrypt(new byte[0], 65) + string);
            if (!TextUtils.isEmpty(string)) {
                // The store maps the config name to a key, and the loader returns a list of which
                // only the first entry is used.
                String mapKey = ConfigStore.getInstance(this).mapKey(string);
                LogUtils.info(Base64DecryptUtils.decrypt(new byte[0], 218), HexDecryptUtils.decrypt(new byte[0], 123) + mapKey);
                List<String> loadConfigList = ConfigLoader.loadConfigList(SdkManager.getSdkInstance().getActiveContext(), "", mapKey);
                if (loadConfigList != null && loadConfigList.size() > 0) {
                    this.htmlContent = loadConfigList.get(0);
                    // Unless the loader reports state 3, the entry is decoded twice with
                    // Base64StringUtils; in state 3 it is used as stored. If a decode throws,
                    // htmlContent keeps the raw entry set just above.
                    if (ConfigLoader.getLoadState() != 3) {
                        this.htmlContent = Base64StringUtils.decode(Base64StringUtils.decode(loadConfigList.get(0)));
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[0], 12), Base64DecryptUtils.decrypt(new byte[0], 172) + this.htmlContent.length());
        String str = this.htmlContent;
        // With no inline HTML, the URL is loaded; if there is no URL either, a toast is shown and
        // the activity finishes.
        if (str == null || TextUtils.isEmpty(str)) {
            if (stringExtra != null) {
                this.webView.loadUrl(stringExtra);
            } else {
                // The toast text depends on the device language; duration 0 is LENGTH_SHORT.
                Toast.makeText(this, getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[0], 171)) ? Base64DecryptUtils.decrypt(new byte[0], 16) : HexDecryptUtils.decrypt(new byte[0], 214), 0).show();
                finish();
            }
        } else {
            // No WebViewClient is attached in inline mode, so nothing would hide the loading view
            // later; it is hidden here.
            View view = this.loadingView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            // Empty base URL, MIME type and encoding from fixed strings, and no history URL.
            this.webView.loadDataWithBaseURL("", this.htmlContent, Base64DecryptUtils.decrypt(new byte[0], 32), HexDecryptUtils.decrypt(new byte[0], 109), null);
        }
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[0], 4), HexDecryptUtils.decrypt(new byte[0], 106) + stringExtra);
        // Retry replays only the URL extra. When that is empty, for example in inline mode, it
        // just hides the error layout.
        this.retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fades the tapped view in from transparent over 300 ms.
                ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f).setDuration(300).start();
                if (WebViewActivity.this.webView == null) {
                    return;
                }
                WebViewActivity.this.errorLayout.setVisibility(View.GONE);
                if (TextUtils.isEmpty(stringExtra)) {
                    return;
                }
                View view2 = WebViewActivity.this.loadingView;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
                // Cleared before reloading so the next onPageFinished does not show the error
                // layout again unless a new error occurs.
                WebViewActivity.this.errorState = 0;
                WebViewActivity.this.webView.loadUrl(stringExtra);
            }
        });
        // Only URL mode gets these. Inline HTML runs with WebView defaults, so errorState,
        // progress and the title are never updated there.
        if (TextUtils.isEmpty(this.htmlContent)) {
            this.webView.setWebViewClient(new WebViewClientImpl());
            this.webView.setWebChromeClient(new WebChromeClientImpl());
            this.webView.setDownloadListener(new DownloadHandler());
            // Exposes JsBridge to page script under a fixed object name.
            this.webView.addJavascriptInterface(new JsBridge(), Base64DecryptUtils.decrypt(new byte[0], 98));
        }
        // A title passed in is shown directly; otherwise onReceivedTitle may fill the view later.
        if (stringExtra3 != null) {
            ((TextView) findViewById(R.id.vgi)).setText(stringExtra3);
        }
        // Any mode value removes the image button and makes the WebView fill its parent below view
        // jwq; -1 is MATCH_PARENT. Nothing changes if the button is absent.
        if (stringExtra2 != null) {
            ImageButton imageButton = findViewById(R.id.lt_);
            if (imageButton != null) {
                ViewGroup parent = (ViewGroup) imageButton.getParent();
                if (parent != null) {
                    parent.removeView(imageButton);
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.jwq);
                layoutParams.setMargins(0, 0, 0, 0);
                this.webView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Result code 2 without data; giveReward uses the same code but adds an extra.
     */
    public void onFreegetButtonClick(View view) {
        setResult(2);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // keyCode 4 is KEYCODE_BACK, which is consumed here so it always finishes the activity.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        onBackPressed();
        return true;
    }

    /**
     * Every WebView download waits for the user to confirm in a dialog. pendingUrl holds the
     * latest URL, so a download that arrives while the dialog is open replaces the URL without
     * opening a second dialog.
     */
    public class DownloadHandler implements DownloadListener {
        public Dialog confirmDialog;
        public String pendingUrl;

        public DownloadHandler() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            showConfirmDialog(url);
        }

        public final void showConfirmDialog(String url) {
            this.pendingUrl = url;
            // A dialog closed by the back key stays referenced but is no longer showing, so this
            // check still lets a new one open.
            if (this.confirmDialog == null || !this.confirmDialog.isShowing()) {
                String decrypt = Base64DecryptUtils.decrypt(new byte[0], 114);
                String decrypt2 = Base64DecryptUtils.decrypt(new byte[0], 235);
                String decrypt3 = HexDecryptUtils.decrypt(new byte[0], 214);
                String decrypt4 = HexDecryptUtils.decrypt(new byte[0], 151);
                // The dialog texts hold one set of strings by default and are swapped for another
                // set when the device language differs from a fixed code.
                if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[0], 246))) {
                    decrypt = Base64DecryptUtils.decrypt(new byte[0], 33);
                    decrypt2 = HexDecryptUtils.decrypt(new byte[0], 38);
                    decrypt3 = HexDecryptUtils.decrypt(new byte[0], 117);
                    decrypt4 = HexDecryptUtils.decrypt(new byte[0], 9);
                }
                this.confirmDialog = new AlertDialog.Builder(WebViewActivity.this).setTitle(decrypt).setMessage(decrypt2).setPositiveButton(decrypt3, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DownloadHandler.this.startDownload(DownloadHandler.this.pendingUrl);
                        // Clearing the reference lets the next download build a fresh dialog.
                        DownloadHandler.this.confirmDialog = null;
                    }
                }).setNegativeButton(decrypt4, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DownloadHandler.this.confirmDialog = null;
                    }
                }).show();
                // A touch outside the dialog does not dismiss it, so the user must pick a button;
                // the back key can still close it.
                this.confirmDialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * The ParcelableItem only carries the URL and a language-dependent summary into the
         * TaskConfig, where the summary becomes the version.
         */
        public final void startDownload(String url) {
            ParcelableItem parcelableItem = new ParcelableItem();
            parcelableItem.count = 0;
            parcelableItem.position = 0;
            parcelableItem.visible = 1;
            parcelableItem.summary = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[0], 254)) ? HexDecryptUtils.decrypt(new byte[0], 139) : HexDecryptUtils.decrypt(new byte[0], 68);
            parcelableItem.url = url;
            parcelableItem.sortOrder = 0;
            DownloadCacheManager instance = DownloadCacheManager.getInstance(WebViewActivity.this);
            DownloadCacheManager.TaskConfig downloadTask = new DownloadCacheManager.TaskConfig(parcelableItem.url);
            downloadTask.version = parcelableItem.summary;
            // The source value is a fixed prefix plus the current millisecond time, so each task
            // is time-stamped.
            downloadTask.setSourceUrl(HexDecryptUtils.decrypt(new byte[0], 27) + System.currentTimeMillis());
            instance.addTask(downloadTask);
        }
    }

    /**
     * Page script calls these methods off the UI thread. The result-setting methods record a
     * result without finishing; it reaches the caller when the activity finishes, and a later call
     * overwrites it.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void openWeb(String str) {
            try {
                // Any failure, such as having no activity to handle the intent, is ignored, and
                // the page stays as it was.
                Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[0], 242), Uri.parse(str));
                WebViewActivity.this.startActivity(intent);
            } catch (Exception unused) {
            }
        }

        @JavascriptInterface
        public void giveReward(String str) {
            Intent intent = new Intent();
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[0], 77), str);
            // Result code 2 with the string under a fixed extra key; the same code is used by
            // onFreegetButtonClick.
            WebViewActivity.this.setResult(2, intent);
        }

        @JavascriptInterface
        public void goback() {
            WebViewActivity.this.onBackPressed();
        }

        @JavascriptInterface
        public void jumpTo(String str) {
            Intent intent = new Intent();
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[0], 127), str);
            // Result code 3 with the target string under a fixed extra key.
            WebViewActivity.this.setResult(3, intent);
        }
    }

    public final void openFileChooser() {
        Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[0], 87));
        intent.addCategory(HexDecryptUtils.decrypt(new byte[0], 75));
        intent.setType(Base64DecryptUtils.decrypt(new byte[0], 194));
        // 36865 must match the request code that onActivityResult checks before answering
        // fileCallback.
        startActivityForResult(Intent.createChooser(intent, Base64DecryptUtils.decrypt(new byte[0], 87)), 36865);
    }

    public class WebChromeClientImpl extends WebChromeClient {
        public WebChromeClientImpl() {
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[0], 131), HexDecryptUtils.decrypt(new byte[0], 172) + i);
            WebViewActivity.this.progress = i;
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[0], 145), HexDecryptUtils.decrypt(new byte[0], 207) + message);
            // The dialog cannot be cancelled, and its key listener swallows every key, back
            // included, so only its button closes it.
            new AlertDialog.Builder(webView.getContext()).setTitle(WebViewActivity.this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[0], 21)) ? HexDecryptUtils.decrypt(new byte[0], 149) : HexDecryptUtils.decrypt(new byte[0], 226)).setMessage(message).setPositiveButton(WebViewActivity.this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[0], 21)) ? HexDecryptUtils.decrypt(new byte[0], 221) : Base64DecryptUtils.decrypt(new byte[0], 233), (DialogInterface.OnClickListener) null).setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    LogUtils.warn(HexDecryptUtils.decrypt(new byte[0], 164), Base64DecryptUtils.decrypt(new byte[0], 227) + i + HexDecryptUtils.decrypt(new byte[0], 48) + keyEvent);
                    return true;
                }
            }).setCancelable(false).create().show();
            // Confirmed at once, so page script continues without waiting for the user to close
            // the dialog.
            jsResult.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView webView, String str) {
            super.onReceivedTitle(webView, str);
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[0], 100), Base64DecryptUtils.decrypt(new byte[0], 144) + str);
            // The extra is read fresh on each call; the page title is shown only when it is null
            // or empty.
            String stringExtra = WebViewActivity.this.getIntent().getStringExtra(HexDecryptUtils.decrypt(new byte[0], 93));
            TextView textView = WebViewActivity.this.findViewById(R.id.vgi);
            if (stringExtra == null || stringExtra.length() == 0) {
                textView.setText(str);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[0], 124), Base64DecryptUtils.decrypt(new byte[0], 15));
            // The callback must be stored before the chooser starts so onActivityResult can answer
            // it; returning true tells the WebView this activity handles the request.
            WebViewActivity.this.fileCallback = valueCallback;
            WebViewActivity.this.openFileChooser();
            return true;
        }
    }

    public class WebViewClientImpl extends WebViewClient {
        public WebViewClientImpl() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[0], 250), Base64DecryptUtils.decrypt(new byte[0], 216) + str);
            // Each navigation hides any error layout shown for the previous page.
            WebViewActivity.this.errorLayout.setVisibility(View.GONE);
            // URLs with either fixed prefix load in the WebView. Others go to an external
            // activity, and if starting it fails, false lets the WebView try the URL itself.
            if (str.startsWith(HexDecryptUtils.decrypt(new byte[0], 73)) || str.startsWith(Base64DecryptUtils.decrypt(new byte[0], 98))) {
                return false;
            }
            try {
                WebViewActivity.this.startActivity(new Intent(Base64DecryptUtils.decrypt(new byte[0], 82), Uri.parse(str)));
                return true;
            } catch (Exception unused) {
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[0], 10), Base64DecryptUtils.decrypt(new byte[0], 182));
            // Hides the error layout and shows the loading view; the page loads fired from
            // onReceivedError also pass through here.
            WebViewActivity.this.errorLayout.setVisibility(View.GONE);
            if (WebViewActivity.this.loadingView != null) {
                WebViewActivity.this.loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[0], 11), Base64DecryptUtils.decrypt(new byte[0], 22));
            if (WebViewActivity.this.loadingView != null) {
                WebViewActivity.this.loadingView.setVisibility(View.GONE);
            }
            // Re-shows the error layout after such a page load, since onPageStarted hid it while
            // errorState was still 1.
            if (WebViewActivity.this.errorState == 1 && WebViewActivity.this.errorLayout != null) {
                WebViewActivity.this.errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            // This API 23 variant only logs the error, the request URL, the method and each
            // header; it changes neither errorState nor any layout.
            if (webResourceError != null) {
                LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[0], 244), Base64DecryptUtils.decrypt(new byte[0], 24) + webResourceError.getErrorCode() + Base64DecryptUtils.decrypt(new byte[0], 130) + ((Object) webResourceError.getDescription()));
            }
            if (webResourceRequest != null) {
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[0], 213), HexDecryptUtils.decrypt(new byte[0], 46) + ((Object) webResourceRequest.getUrl()));
                LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[0], 215), HexDecryptUtils.decrypt(new byte[0], 84) + webResourceRequest.getMethod());
                Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();
                for (String next : requestHeaders.keySet()) {
                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[0], 215), Base64DecryptUtils.decrypt(new byte[0], 134) + next + Base64DecryptUtils.decrypt(new byte[0], 85) + requestHeaders.get(next));
                }
            }
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[0], 230), HexDecryptUtils.decrypt(new byte[0], 116));
            // Status and reason are logged only on API 21+, then the default handling runs.
            if (webResourceResponse != null && Build.VERSION.SDK_INT >= 21) {
                LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[0], 189), Base64DecryptUtils.decrypt(new byte[0], 37) + webResourceResponse.getStatusCode());
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[0], 66), Base64DecryptUtils.decrypt(new byte[0], 1) + webResourceResponse.getReasonPhrase());
            }
            if (webResourceRequest != null && Build.VERSION.SDK_INT >= 21) {
                LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[0], 95), Base64DecryptUtils.decrypt(new byte[0], 218) + ((Object) webResourceRequest.getUrl()));
            }
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[0], 61), Base64DecryptUtils.decrypt(new byte[0], 133) + description);
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[0], 142), HexDecryptUtils.decrypt(new byte[0], 182) + failingUrl);
            // Marks the error so onPageFinished keeps the error layout visible after the
            // replacement pages below finish loading.
            WebViewActivity.this.errorState = 1;
            if (WebViewActivity.this.loadingView != null) {
                WebViewActivity.this.loadingView.setVisibility(View.GONE);
            }
            if (webView != null) {
                // Replaces the failed page with a fixed URL, then loads a second URL built from
                // two fixed strings on the activity's WebView.
                webView.loadUrl(Base64DecryptUtils.decrypt(new byte[0], 89));
                WebViewActivity.this.webView.loadUrl(Base64DecryptUtils.decrypt(new byte[0], 219) + HexDecryptUtils.decrypt(new byte[0], 8));
            }
            if (WebViewActivity.this.errorLayout != null) {
                WebViewActivity.this.errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Logs the primary SSL error code.
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[0], 12), Base64DecryptUtils.decrypt(new byte[0], 255) + sslError.getPrimaryError());
        }
    }
}
