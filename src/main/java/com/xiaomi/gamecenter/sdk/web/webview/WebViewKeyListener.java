/*
 * Handles the back key for an SdkWebView by first routing the call through the patch proxy, then
 * on a back-key press either notifying the page, loading the string returned by the bridge's
 * gobackHistory, or stepping back in the WebView's own history. Returning true consumes the key.
 * Any other key or action returns false, so default handling runs.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class WebViewKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkWebView webView;

    public WebViewKeyListener(SdkWebView sdkWebView) {
        this.webView = sdkWebView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // When the proxy reports a supported result, that boxed Boolean is returned and none of
        // the logic below runs. The arguments, the number 2019 and the signature classes are all
        // handed to the proxy.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 2019, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // ACTION_DOWN of KEYCODE_BACK
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // With history disabled, the press is consumed right after notifying the page, so
            // neither the bridge nor the WebView back stack is consulted.
            if (!SdkWebView.isHistoryEnabled(this.webView)) {
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 217));
                this.webView.notifyPage(Base64DecryptUtils.decrypt(new byte[]{}, 97));
                return true;
            }
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 147);
            Logger.e(tag, Base64DecryptUtils.decrypt(new byte[]{}, 0));
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 32));
            String history = this.webView.bridge.gobackHistory();
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 26) + history);
            // A non-empty value from the bridge takes priority over the WebView's native back
            // stack. canGoBack is checked only when that value is empty or null, and if it is
            // false as well, the key is left unhandled.
            if (!TextUtils.isEmpty(history)) {
                this.webView.loadPage(history);
                return true;
            } else if (this.webView.getWebView().canGoBack()) {
                this.webView.getWebView().goBack();
                return true;
            }
        }
        return false;
    }
}
