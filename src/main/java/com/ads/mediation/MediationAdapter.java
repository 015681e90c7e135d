/*
 * Maps the base ad-adapter calls onto the JsBridge singleton, with each open, load, close, timeout
 * and splash call passing its arguments straight through. loadAdSource is the one method that does
 * more: it feeds the source config to the bridge, sets the static isAcBackOpen flag and starts
 * AdReporter. onDestroy releases the bridge before the base teardown.
 */
package com.ads.mediation;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sdk.bridge.SdkBridge;

import ad.feed.listener.JsBridge;
import app.ads.core.ActivityViewFinder;
import adsdk.core.ad.base.AdCallback;
import app.ads.core.AdSlot;
import adsdk.core.ad.base.AdSource;
import adsdk.core.ad.base.BaseAdAdapter;
import adsdk.core.ad.report.event.tracker.AdReporter;
import ad.feed.LogUtils;

public class MediationAdapter extends BaseAdAdapter {
    public static final String adapterName = HexDecryptUtils.decrypt(new byte[]{}, 246);
    /**
     * Public and static, so every instance shares one value; it defaults to false, and this class
     * assigns it only when loadAdSource runs.
     */
    public static boolean isAcBackOpen;

    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 87);

    @Override
    public String getName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 155);
    }

    @Override
    public void checkAD(AdSlot adSlot) {

    }

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        return true;
    }

    @Override
    public void openAD(AdSlot slot, AdCallback callback) {
        JsBridge.getInstance().open(slot, callback);
    }

    @Override
    public void clearTimeOutAd(AdSlot slot) {
        JsBridge.getInstance().clearTimeOut(slot);
    }

    @Override
    public void loadAD(AdSlot slot) {
        JsBridge.getInstance().load(slot);
    }

    @Override
    public void loadAdSource(AdSource adSource) {
        JsBridge.getInstance().loadSource(adSource.getConfig());
        // equals is called on the value returned by SdkBridge.resolve, so a null result would
        // throw NullPointerException here, before the reporter is initialized or started.
        isAcBackOpen = SdkBridge.resolve(HexDecryptUtils.decrypt(new byte[]{}, 156)).equals(Base64DecryptUtils.decrypt(new byte[]{}, 163));
        // AdReporter is initialized before it is started, and the log call sits between the two
        // steps.
        AdReporter.init();
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 193));
        AdReporter.start();
    }

    @Override
    public void closeAD(AdSlot slot) {
        JsBridge.getInstance().close(slot);
    }

    public void openSplash(AdSlot slot, String adName) {
        JsBridge.getInstance().openSplash(slot, adName);
    }

    @Override
    public void openSplash(String pk, String pl, String category, String msg) {
        JsBridge.getInstance().openSplash(pk, pl, category, msg);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 163));
    }

    @Override
    public void onDestroy() {
        // The bridge is released first, using the activity that ActivityViewFinder currently holds
        // rather than one kept by this adapter; the base teardown runs only after that.
        JsBridge.getInstance().destroy((ActivityViewFinder.getInstance().getActivity()));
        super.onDestroy();
    }
}
