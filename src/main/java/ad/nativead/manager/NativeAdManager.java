/*
 * Turns ad slot requests into ad hosts that are shown on screen, and tracks each host until it
 * closes. dispatchNativeAd looks up the slot's ad data and picks a host class from the slot's ad
 * type, open type and style. It then posts show to the main thread after 200 ms. show registers
 * the host by slot id, sets a close listener and binds a device identity. Two SparseArrays keyed
 * by slot id hold the ad data and the live hosts, and a close removes both entries. One splash
 * host is kept in its own field, and negative ids are never stored in either array.
 */
package ad.nativead.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.wxyevo.AdActivity;

import java.util.List;

import ad.sdk.bridge.AdBootstrap;
import ad.feed.HandlerUtils;
import ad.feed.LogUtils;
import ad.sdk.core.common.AdDispatcher;
import ad.sdk.core.common.AdSlot;
import ad.sdk.core.common.DeviceIdentity;
import ad.template.display.AdView;
import ad.sdk.core.nativead.NativeAdInfo;
import app.ad.view.AdHost;
import app.ad.view.CloseListener;
import ad.sdk.core.nativead.view.AdConfigParser;
import ad.sdk.core.nativead.view.AdManagerProvider;
import ad.sdk.core.nativead.view.AdReporter;
import ad.ui.interstitial.DualAdView;
import ad.sdk.core.nativead.view.EmbeddedAdView;
import ad.ui.interstitial.InterstitialAdView;
import ad.sdk.core.nativead.view.MidStyleAdView;
import ad.ui.interstitial.NativeAdView;
import ad.ui.interstitial.SplashAdView;
import ad.sdk.core.nativead.view.TemplateAdView;
import ad.sdk.core.nativead.view.TextAdView;

public class NativeAdManager {
    public String TAG;
    /**
     * Ad data keyed by slot id. Only putNativeData adds to it, and the first entry stored for an
     * id is kept.
     */
    private SparseArray<AdView> nativeDataArray;
    /**
     * Hosts currently shown, keyed by slot id. show adds to it, and a host's close listener
     * removes it.
     */
    private SparseArray<AdHost> nativeViewArray;
    /**
     * The one splash host showNatSplash tracks. A slot id of -1 is never stored in the arrays, so
     * this field is how such a host is reached and cleared.
     */
    private SplashAdView nativeSplashView;

    public NativeAdManager() {
        this.TAG = HexDecryptUtils.decrypt(new byte[0], 233);
        this.nativeDataArray = new SparseArray<>();
        this.nativeViewArray = new SparseArray<>();
    }

    /**
     * Maps the slot's open type, and for some types its style, to a host. It returns null when the
     * type is unknown, when the activity path is taken, or when the dual-view checks fail.
     */
    private AdHost getMsgViewByOpentype(final Context context, final AdSlot payTypeMap, final NativeAdInfo payInstances) {
        final String openType = payTypeMap.getOpenType();
        final int style = payTypeMap.getStyle();
        int n = -1;
        // map the open type to a case index
        Label_0629:
        {
            // The hash code picks a candidate case and equals confirms it. A hash match with a
            // different string leaves the labelled block through the plain break, so n ends as -1
            // and the method returns null.
            switch (openType.hashCode()) {
                case -1396342996: {
                    if (openType.equals(Base64DecryptUtils.decrypt(new byte[0], 177))) {
                        n = 2;
                        break Label_0629;
                    }
                    break;
                }
                case 3226745: {
                    if (openType.equals(Base64DecryptUtils.decrypt(new byte[0], 208))) {
                        n = 0;
                        break Label_0629;
                    }
                    break;
                }
                case 108417: {
                    if (openType.equals(HexDecryptUtils.decrypt(new byte[0], 143))) {
                        n = 1;
                        break Label_0629;
                    }
                    break;
                }
                case -895866265: {
                    if (openType.equals(HexDecryptUtils.decrypt(new byte[0], 157))) {
                        n = 4;
                        break Label_0629;
                    }
                    break;
                }
                case -985760068: {
                    if (openType.equals(HexDecryptUtils.decrypt(new byte[0], 171))) {
                        n = 3;
                        break Label_0629;
                    }
                    break;
                }
                case 112202875: {
                    if (openType.equals(HexDecryptUtils.decrypt(new byte[0], 227))) {
                        n = 5;
                        break Label_0629;
                    }
                    break;
                }
            }
            n = -1;
        }
        switch (n) {
            case 5: {
                // Starts an activity with the slot id instead of building a host. It then falls
                // through to return null, which dispatchNativeAd can treat as handled.
                final Intent intent = new Intent(context, AdActivity.class);
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[0], 65), payTypeMap.getId());
                // 268435456 is FLAG_ACTIVITY_NEW_TASK. It is required here because the context
                // passed in by callers is the Application, not an Activity.
                intent.addFlags(268435456);
                context.startActivity(intent);
                break;
            }
            case 4: {
                return new SplashAdView(context, payInstances);
            }
            case 3: {
                // Style 27 takes the dual-view path. Styles 16 to 18 give an interstitial host,
                // and every other style gives AdConfigParser.
                if (style != 27) {
                    switch (style) {
                        case 16:
                        case 17:
                        case 18:
                            return new InterstitialAdView(context, payInstances);
                        default:
                            return new AdConfigParser(context, payInstances);
                    }
                }
                final String param = payTypeMap.getParam(Base64DecryptUtils.decrypt(new byte[0], 183));
                final List<AdSlot> query = AdDispatcher.getInstance().query(param);
                // A dual host needs a non-empty param and exactly two slots returned by the query.
                // If the query returns 2 slots but param is empty, the next check breaks out and
                // the method returns null.
                if (!TextUtils.isEmpty(param) && query != null && query.size() == 2) {
                    return new DualAdView(context, param);
                }
                // A null query, or one with two or more slots, yields null. Zero or one slot falls
                // back to AdConfigParser. For example, a size of 1 gives AdConfigParser and a size
                // of 3 gives null.
                if (query == null || query.size() >= 2) {
                    break;
                }
                return new AdConfigParser(context, payInstances);
            }
            case 2: {
                // Style 5 gives AdReporter, and styles 6 to 8 give MidStyleAdView. Any other style
                // gives NativeAdView, so style 7 is mid-style while styles 3 and 9 are native.
                if (style == 5) {
                    return new AdReporter(context, payInstances);
                }
                if (style <= 5 || style >= 9) {
                    return new NativeAdView(context, payInstances);
                }
                return new MidStyleAdView(context, payInstances);
            }
            case 1: {
                return new TextAdView(context, payInstances);
            }
            case 0: {
                return new AdManagerProvider(context, payInstances);
            }
        }
        return null;
    }
    
    private AdHost getMsgViewByOpentype(final Context context, final List<AdSlot> list, final List<NativeAdInfo> list2) {
        for (int i = 0; i < list.size(); ++i) {
            if (!list.get(i).getOpenType().equals(HexDecryptUtils.decrypt(new byte[0], 152))) {
                return null;
            }
        }
        return null;
    }
    
    /**
     * Both close paths rely on the slot id. A valid id removes the view and data entries, while -1
     * only clears the splash field. Binding uses the given identity, or the dispatcher's identity
     * for the slot when it is null.
     */
    private void show(final AdSlot payTypeMap, final DeviceIdentity identity, final AdHost host) {
        host.setOnCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                if (payTypeMap.getId() != -1) {
                    NativeAdManager.this.removeBaseNativeView(payTypeMap.getId());
                    NativeAdManager.this.removeNativeData(payTypeMap.getId());
                    return;
                }
                NativeAdManager.this.nativeSplashView = null;
            }
        });
        // The listener is attached before the host is registered and bound. A host that closes
        // during bind still runs its cleanup.
        this.putBaseNativeView(payTypeMap.getId(), host);
        if (identity != null) {
            host.bind(identity);
            return;
        }
        host.bind(AdDispatcher.getInstance().getIdentity(payTypeMap));
    }
    
    /**
     * Copies the request onto the dispatcher's stored slot before closing the live host for that
     * id. When no stored slot exists, nothing is copied and no host is closed.
     */
    public boolean closeEmbeddedAd(final AdSlot adSlot) {
        final AdSlot slot = AdDispatcher.getInstance().findSlot(adSlot.getId());
        if (slot != null) {
            slot.bindRequest(adSlot);
            final AdHost adHost = this.nativeViewArray.get(adSlot.getId());
            if (adHost != null) {
                adHost.close();
            }
        }
        return false;
    }
    
    /**
     * Scans the stored ad data for the first slot whose placement id equals s and that still has a
     * live host, and closes only that host. Any exception is logged and ends the scan.
     */
    public void closeNativeAD(final String s) {
        int i = 0;
        while (true) {
            try {
                if (i >= this.nativeDataArray.size()) {
                    return;
                }
                final AdSlot slot = this.nativeDataArray.valueAt(i).getSlot();
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[0], 143), HexDecryptUtils.decrypt(new byte[0], 17) + slot.getPlacementId());
                if (TextUtils.equals(slot.getPlacementId(), s) && this.nativeViewArray.get(slot.getId()) != null) {
                    LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[0], 3), Base64DecryptUtils.decrypt(new byte[0], 72) + slot.getId());
                    this.closeNativeAdById(slot.getId());
                    return;
                }
            }
            catch (Exception ex) {
                LogUtils.logError(Base64DecryptUtils.decrypt(new byte[0], 137), Base64DecryptUtils.decrypt(new byte[0], 177), ex);
                return;
            }
            ++i;
        }
    }
    
    /**
     * Closing goes through the host itself. Map cleanup depends on the close listener installed in
     * show.
     */
    public void closeNativeAdById(final int n) {
        final AdHost baseNativeViewById = this.getBaseNativeViewById(n);
        if (baseNativeViewById != null) {
            baseNativeViewById.close();
        }
    }
    
    /**
     * The true result means a host was scheduled for display, not that it is visible yet. On each
     * failure path the slot's data entry is removed, and the other failures before the null-host
     * check also report on the slot.
     */
    public boolean dispatchNativeAd(final AdSlot payTypeMap, final DeviceIdentity identity) {
        LogUtils.logWarn(this.TAG, Base64DecryptUtils.decrypt(new byte[0], 218) + payTypeMap.getId());
        final String adType = payTypeMap.getAdType();
        final AdView adView = AdDispatcher.getInstance().findView(payTypeMap);
        final Application application = AdBootstrap.getInstance().getApplication();
        final NativeAdInfo payInstances = (NativeAdInfo)adView;
        final String payType = payTypeMap.getPayType();
        if (adView == null) {
            LogUtils.logWarn(this.TAG, HexDecryptUtils.decrypt(new byte[0], 190));
            return false;
        }
        int n = -1;
        // n keeps its -1 start for an unknown ad type or a hash collision, which sends control to
        // the default branch.
        switch (adType.hashCode()) {
            case 115328330: {
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[0], 97))) {
                    n = 0;
                }
                break;
            }
            case 108417: {
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[0], 225))) {
                    n = 2;
                }
                break;
            }
            case -1643404568: {
                if (adType.equals(HexDecryptUtils.decrypt(new byte[0], 15))) {
                    n = 1;
                }
                break;
            }
        }
        AdHost adHost = null;
        switch (n) {
            default: {
                payTypeMap.report(HexDecryptUtils.decrypt(new byte[0], 70), Base64DecryptUtils.decrypt(new byte[0], 144) + payType);
                LogUtils.logWarn(this.TAG, Base64DecryptUtils.decrypt(new byte[0], 246) + payType);
                this.removeNativeData(payTypeMap.getId());
                return false;
            }
            case 2: {
                adHost = this.getMsgViewByOpentype(application, payTypeMap, payInstances);
                // A null host is accepted as success only for one specific open type. For every
                // other open type, a null host falls through to the failure report below.
                if (adHost == null && Base64DecryptUtils.decrypt(new byte[0], 237).equals(payTypeMap.getOpenType())) {
                    return true;
                }
                break;
            }
            case 1: {
                adHost = new SplashAdView(application, payInstances);
                break;
            }
            case 0: {
                // For all but one open type, extras are written onto the slot around building a
                // TemplateAdView. The matching open type goes through the open-type mapping
                // instead.
                if (!payTypeMap.getOpenType().equals(HexDecryptUtils.decrypt(new byte[0], 76))) {
                    payTypeMap.putExtra(HexDecryptUtils.decrypt(new byte[0], 97), payTypeMap.getParam(Base64DecryptUtils.decrypt(new byte[0], 170)));
                    adHost = new TemplateAdView(application, payInstances);
                    payTypeMap.putExtra(HexDecryptUtils.decrypt(new byte[0], 61), HexDecryptUtils.decrypt(new byte[0], 2));
                    break;
                }
                adHost = this.getMsgViewByOpentype(application, payTypeMap, payInstances);
                break;
            }
        }
        if (adHost == null) {
            payTypeMap.report(Base64DecryptUtils.decrypt(new byte[0], 158), HexDecryptUtils.decrypt(new byte[0], 151));
            LogUtils.logWarn(this.TAG, Base64DecryptUtils.decrypt(new byte[0], 53));
            this.removeNativeData(payTypeMap.getId());
            return false;
        }
        final AdHost payInstances2 = adHost;
        // show runs on the main thread after 200 ms. The host is built now but registered and
        // bound only when the runnable runs.
        HandlerUtils.postDelayedOnMainThread(new Runnable() {
            @Override
            public void run() {
                NativeAdManager.this.show(payTypeMap, identity, payInstances2);
            }
        }, 200L);
        return true;
    }
    
    /**
     * Only event code 1, a click, is forwarded to the host stored under id n. Other codes and the
     * object argument are ignored.
     */
    public void eventCallBack(final int n, final int n2, final Object o) {
        final AdHost adHost = this.nativeViewArray.get(n);
        if (n2 == 1) {
            adHost.onClick();
        }
    }
    
    /**
     * Negative ids return null without a lookup. The same rule holds for getNativeDataById below.
     */
    public AdHost getBaseNativeViewById(final int n) {
        if (n >= 0) {
            return this.nativeViewArray.get(n);
        }
        return null;
    }
    
    public Object getNativeDataById(final int n) {
        if (n >= 0) {
            return this.nativeDataArray.get(n);
        }
        return null;
    }
    
    /**
     * Embedded ads skip the type and style selection and always use EmbeddedAdView. Any Throwable,
     * including a failed cast of adView, is printed and turned into false.
     */
    public boolean openEmbeddedAd(final AdView adView, final DeviceIdentity deviceIdentity) {
        try {
            this.show(adView.getSlot(), deviceIdentity, new EmbeddedAdView(AdBootstrap.getInstance().getApplication(), (NativeAdInfo)adView));
            return true;
        }
        catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }
    
    public void putBaseNativeView(final int n, final AdHost adHost) {
        if (n >= 0) {
            this.nativeViewArray.put(n, adHost);
        }
    }
    
    /**
     * The first value stored for an id wins. A later put with the same id, or with a negative id,
     * is ignored.
     */
    public void putNativeData(final int n, final Object o) {
        if (n >= 0 && this.nativeDataArray.get(n) == null) {
            this.nativeDataArray.put(n, (AdView)o);
        }
    }
    
    public void removeBaseNativeView(final int n) {
        if (n >= 0) {
            this.nativeViewArray.remove(n);
        }
    }
    
    /**
     * Unlike the other accessors, this has no negative-id guard. A missing id only logs, and a
     * found id logs the array size before and after the removal.
     */
    public void removeNativeData(final int n) {
        LogUtils.logInfo(this.TAG, Base64DecryptUtils.decrypt(new byte[0], 149));
        if (this.nativeDataArray.get(n) != null) {
            LogUtils.logInfo(this.TAG, HexDecryptUtils.decrypt(new byte[0], 59) + n + HexDecryptUtils.decrypt(new byte[0], 248) + this.nativeDataArray.size());
            this.nativeDataArray.remove(n);
            LogUtils.logInfo(this.TAG, HexDecryptUtils.decrypt(new byte[0], 75) + this.nativeDataArray.size());
            return;
        }
        LogUtils.logInfo(this.TAG, HexDecryptUtils.decrypt(new byte[0], 165) + n);
    }
    
    /**
     * Only one splash is kept at a time, so any previous splash is closed before the new one
     * replaces it. The identity always comes from the dispatcher for the ad's slot.
     */
    public void showNatSplash(final AdView adView) {
        if (this.nativeSplashView != null) {
            this.nativeSplashView.close();
        }
        final AdSlot slot = adView.getSlot();
        this.nativeSplashView = new SplashAdView(AdBootstrap.getInstance().getApplication(), (NativeAdInfo)adView);
        this.show(slot, AdDispatcher.getInstance().getIdentity(slot), this.nativeSplashView);
    }
}
