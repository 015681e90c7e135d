/*
 * Registers with the ad framework as a BaseAdAdapter whose ad operations do not load or show ads
 * themselves. Instead, each AdInfo, AdParams or splash call is handed to a method of the
 * TrackManager singleton. applicationOnCreate also attaches a process-level lifecycle observer
 * that keeps the static isBackground flag in step with whether the app is in the foreground.
 * loadAdSource also refreshes the static isAcBackOpen flag from an online setting, so that flag
 * reads false until the first call.
 */
package com.OO.ads.adapter;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import onlineconfig.SdkEntry;

import app.cache.util.LogUtils;
import ad.base.agent.AdInfo;
import ad.base.agent.AdParams;
import ad.base.agent.BaseAdAdapter;
import ad.base.agent.AdManager;
import ad.base.agent.AdHost;
import ad.feed.impl.TrackManager;

/**
 * 广告SDK 适配器
 *
 */
public class AdSdkAdapter extends BaseAdAdapter {
	/**
	 * getName returns the result of its own decrypt call and does not read this field.
	 */
	public static final String adapterName = HexDecryptUtils.decrypt(new byte[] {  }, 67);
	public static final String TAG = Base64DecryptUtils.decrypt(new byte[] {  }, 83);
	/**
	 * Public static and shared by all instances. It stays false until loadAdSource runs, then
	 * holds the outcome of the latest check.
	 */
	public static boolean isAcBackOpen;

	public static boolean isBackground = false;

	@Override
	public String getName() {
		return HexDecryptUtils.decrypt(new byte[] {  }, 54);
	}

	@Override
	public void applicationOnCreate(Application _app) {
		super.applicationOnCreate(_app);
		// ProcessLifecycleOwner reports ON_RESUME when the first activity resumes and ON_PAUSE
		// shortly after the last one pauses. All other events leave the flag unchanged.
		ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
			@Override
			public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
				if (event.equals(Lifecycle.Event.ON_RESUME)) {
					isBackground = false;
				} else if (event.equals(Lifecycle.Event.ON_PAUSE)) {
					isBackground = true;
				}
			}
		});
	}

	@Override
	public boolean init(Activity activityInstance) {
		// Returns true whatever happens in super.init.
		super.init(activityInstance);
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.debug(HexDecryptUtils.decrypt(new byte[] {  }, 225), Base64DecryptUtils.decrypt(new byte[] {  }, 161));

	}

	@Override
	public void onDestroy() {
		// Hands AdManager's current activity to TrackManager before super.onDestroy runs, so base
		// teardown comes after.
		TrackManager.getInstance().onActivityCreated(AdManager.getInstance().getCurrentActivity());
		super.onDestroy();
	}
	
	/**
	 * Does nothing in this adapter.
	 */
	@Override
	public void checkAD(AdInfo adInfo) {
	}
	
	@Override
	public void loadAD(AdInfo adInfo) {
		TrackManager.getInstance().flushEvent(adInfo);
	}
	
	@Override
	public void clearTimeOutAd(AdInfo adInfo) {
		TrackManager.getInstance().handleEvent(adInfo);
	}
	
	@Override
	public void openAD(AdInfo adInfo, AdHost host) {
		TrackManager.getInstance().processEvent(adInfo, host);
	}
	
	@Override
	public void closeAD(AdInfo adInfo) {
		TrackManager.getInstance().handleEventAction(adInfo);
	}

	@Override
	public void loadAdSource(AdParams adParams) {
		TrackManager.getInstance().reportEvent(adParams.getPrimaryValue());

		// The flag is true only when the fetched online setting exactly equals the fixed
		// comparison value.
		isAcBackOpen = SdkEntry.fetchSetting(Base64DecryptUtils.decrypt(new byte[] {  }, 103)).equals(HexDecryptUtils.decrypt(new byte[] {  }, 137));
		
		LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[] {  }, 124), Base64DecryptUtils.decrypt(new byte[] {  }, 133));
	}

	@Override
	public void openSplash(String pl, String ac, String ta, String ct) {
		TrackManager.getInstance().trackCustomEvent(pl, ac, ta, ct);
	}

	public void openSplash(AdInfo ai, String adsourceResult) {
		TrackManager.getInstance().trackEvent(ai, adsourceResult);
	}
	
}
