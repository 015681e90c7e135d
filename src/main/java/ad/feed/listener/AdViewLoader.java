/*
 * Runnable that puts an ad request into a view by finding a WebView nested in the view and handing
 * it to the static ItemInfo.checker. The static ItemInfo.configs and ItemInfo.checker decide
 * whether rendering runs. The outcome goes back through request.notifyResult. When the view yields
 * no ViewGroup, it reports an event instead and, on the main thread, records the slot as shown.
 */
package ad.feed.listener;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.template.display.AdViewImpl;
import ad.core.model.request.AdRequest;
import ad.core.model.request.AdDispatcher;
import ad.core.base.common.web.config.TargetConfig;
import ad.feed.MainThread;
import ad.feed.LogUtils;
import ad.core.base.common.web.ItemInfo;

public class AdViewLoader implements Runnable {
    public final AdViewImpl view;
    public final AdRequest request;

    public AdViewLoader(AdRenderer outer, AdViewImpl view, AdRequest request) {
        this.view = view;
        this.request = request;
    }

    @Override
    public void run() {
        // The cast sits outside the try, so a view that is not a ViewGroup throws out of run().
        ViewGroup vgView = (ViewGroup) view.getView();
        if (vgView != null) {
            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 135) + vgView.getHeight());
            try {
                // Expects view, then a ViewGroup at child 0, then a WebView at its child 0; any
                // other shape throws into the catch below, and notifyResult is not called.
                WebView wvView = (WebView) ((ViewGroup) vgView.getChildAt(0)).getChildAt(0);
                // Per-slot config is applied only for cacheable requests, and only when configs
                // has been set.
                if (request.isCacheable()) {
                    TargetConfig configs = ItemInfo.configs;
                    if (configs != null) {
                        configs.applyConfig(
                                request.getAdType(),
                                request.getSlotId(),
                                request.getPlacement()
                        );
                    }
                }

                // With no checker nothing can render, so the request is told it failed.
                if (ItemInfo.checker == null){
                    request.notifyResult(false);
                    return;
                }

                // && binds tighter than ||, so this returns with no notifyResult when the slot's
                // config status is non-zero or when the checker rejects the slot; a null configs
                // skips only the status test.
                if (ItemInfo.configs != null && ItemInfo.configs.getStatus(request.getSlotId()) != 0 || 
                    !ItemInfo.checker.check(request.getSlotId(), request.getPlacement(), 
                        request.isCacheable(), false, false)) {
                    return;
                }

                if (wvView == null) {
                    LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 76));
                } else {
                    LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 125) + wvView);
                    ItemInfo.checker.render(wvView, request.getAdType(), request.getSlotId(),
                            request.getPlacement());
                }

                // Also reached when wvView was null, so the request is reported as a success even
                // though nothing was rendered.
                request.notifyResult(true);
            } catch (Throwable exception) {
                exception.printStackTrace();
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 69) + exception);
            }
        } else {
            request.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 99), "",
                    "");
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AdDispatcher.getInstance().reportShow(request.getSlotId());
                    request.markShown();
                }
            });
        }
    }
}
