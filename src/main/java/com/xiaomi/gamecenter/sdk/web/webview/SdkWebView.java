package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * SDK 的网页容器: 自己记录打开过的页面, 返回键先回到上一页
 */
public class SdkWebView extends FrameLayout {
    /** 页面历史 */
    public static class Bridge {
        private final Deque<String> history = new ArrayDeque<>();

        void push(String url) {
            history.push(url);
        }

        /** 回到上一页: 去掉当前页, 给出上一页 (没有时为 null) */
        public String gobackHistory() {
            if (history.size() < 2) {
                return null;
            }
            history.pop();
            return history.pop();
        }
    }

    public final Bridge bridge = new Bridge();
    private final WebView webView;
    private boolean historyEnabled = true;

    public SdkWebView(Context context) {
        super(context);
        webView = new WebView(context);
        addView(webView);
        webView.setOnKeyListener(new WebViewKeyListener(this));
    }

    public static boolean isHistoryEnabled(SdkWebView view) {
        return view.historyEnabled;
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadPage(String url) {
        bridge.push(url);
        webView.loadUrl(url);
    }

    /** 把事件交给页面的脚本 */
    public void notifyPage(String event) {
        webView.evaluateJavascript("window.dispatchEvent(new Event('" + event + "'))", null);
    }
}
