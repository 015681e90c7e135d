/*
 * Relays host Activity callbacks into its own LifecycleRegistry, so getLifecycle can act as a
 * Lifecycle for observers. It also forwards create, pause, resume, new-intent and activity-result
 * events to IntentRouter. On a new intent and on each resume, it collects deeplink parameters from
 * intent extras and URI query parameters and hands them to AdManager. A back press goes to
 * AdInitializer's exit flow, and showInterstitialAd gates the app-open ad on AdManager's hide
 * flag.
 */
package app.cdkey;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Set;

import ad.base.agent.AppOpenAdManager;
import app.cache.util.LogUtils;
import app.config.remote.AppConfig;
import app.sdk.game.AdInitializer;
import app.ads.core.sdk.bridge.IntentRouter;
import app.stats.report.StatsReporter;

public class LifecycleBridge {
    /**
     * The registry is bound to the owner given to the constructor and only advances when the
     * lifecycle methods below are called.
     */
    public LifecycleRegistry lifecycleRegistry;

    public LifecycleBridge(LifecycleOwner owner) {
        lifecycleRegistry = new LifecycleRegistry(owner);
    }

    // Shows the app-open ad on resume unless ads are hidden.
    public void showInterstitialAd(boolean resumed) {
        AdManager adManager = AdManager.getInstance();
        int hideAd = adManager.getHideAdFlag();
        if (resumed) {
            // Only a flag value of 1 suppresses the ad, so 0 or 2 both let the resume check run.
            // When resumed is false, nothing happens whatever the flag.
            if (hideAd != 1) {
                AppOpenAdManager ad = AppOpenAdManager.getInstance();
                ad.checkShowOnResume();
            }
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        IntentRouter.dispatchActivityResult(activity, requestCode, resultCode, data);
    }

    // Back in the game asks the channel's exit question.
    public void onBackPressed() {
        AdInitializer.getInstance().openExitGame();
    }

    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onPause(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        IntentRouter.dispatchPause(activity);
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        // Moves the registry to CREATED before IntentRouter, the stats reporter and full-screen
        // setup run for this activity.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        IntentRouter.dispatchCreate(activity);
        StatsReporter.reportLevel(4);
        AppConfig.getInstance().applyFullScreen(activity);
    }

    public void onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{},67),HexDecryptUtils.decrypt(new byte[]{},248));
    }

    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        IntentRouter.dispatchNewIntent(activity, intent);
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{},67),HexDecryptUtils.decrypt(new byte[]{},4) + intent);
        // Runs after IntentRouter has seen the new intent, so deeplink extraction comes last.
        handleDeeplink(intent);
    }

    // Collects the extras and URI query parameters of an intent aimed at the configured activity as deeplink params.
    public final void handleDeeplink(Intent intent) {
        if (intent == null) {
            return;
        }

        ComponentName component = intent.getComponent();
        if (component == null) {
            return;
        }

        String className = component.getClassName();
        AppConfig noticeMgr = AppConfig.getInstance();
        String title = noticeMgr.getTitle();
        // This is a substring test, so a title of "MainActivity" matches a component class such as
        // "com.example.MainActivity". Intents for other components leave AdManager's params
        // untouched.
        if (!className.contains(title)) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            // An empty bundle lets an intent without extras still contribute its URI query
            // parameters below.
            bundle = new Bundle();
        }

        HashMap<String, String> paramMap = new HashMap<>();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{},58),Base64DecryptUtils.decrypt(new byte[]{},166) + key + Base64DecryptUtils.decrypt(new byte[]{},18) + bundle.get(key));
            Object value = bundle.get(key);
            // Keys whose value is null are skipped and never appear in the map.
            if (value == null) {
                continue;
            }
            // Each value is turned into a string: a Long 5 becomes "5", a Boolean true becomes
            // "true", and any other type falls back to String.valueOf of the object.
            if (value instanceof String) {
                paramMap.put(key, bundle.getString(key));
            } else if (value instanceof Long) {
                paramMap.put(key, String.valueOf(bundle.getLong(key)));
            } else if (value instanceof Integer) {
                paramMap.put(key, String.valueOf(bundle.getInt(key)));
            } else if (value instanceof Boolean) {
                paramMap.put(key, String.valueOf(bundle.getBoolean(key)));
            } else {
                paramMap.put(key, String.valueOf(bundle.get(key)));
            }
        }

        Uri uri = intent.getData();
        // On non-hierarchical URIs such as "mailto:" getQueryParameterNames would throw, so those
        // URIs are skipped.
        if (uri != null && uri.isHierarchical()) {
            Set<String> queryNames = uri.getQueryParameterNames();
            for (String queryName : queryNames) {
                String paramValue = uri.getQueryParameter(queryName);
                // A query parameter with the same name as an extra overwrites it, so for "?id=7"
                // and an extra id=3 the map ends with id=7. getQueryParameter yields only the
                // first decoded value when a name repeats.
                paramMap.put(queryName, paramValue);
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{},43),Base64DecryptUtils.decrypt(new byte[]{},59) + queryName + Base64DecryptUtils.decrypt(new byte[]{},83) + paramValue);
            }
        }

        // An empty map is not passed on, so earlier deeplink params already stored in AdManager
        // stay in place.
        if (paramMap.size() > 0) {
            AdManager adMgr = AdManager.getInstance();
            adMgr.setDeeplinkParams(paramMap);
        }
    }

    public void onResume(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        IntentRouter.dispatchResume(activity);
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{},27),Base64DecryptUtils.decrypt(new byte[]{},8));
        // Reads the activity's current intent on every resume, so the same deeplink params are
        // collected and set again each time the activity resumes.
        handleDeeplink(activity.getIntent());
    }

    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public void release() {
    }
}
