/*
 * Routes application and activity lifecycle events to an ad bootstrap object and to a set of
 * optional module holders kept as static fields of ModuleRegistry. The entry points mirror
 * Application.attachBaseContext and Application.onCreate, followed later by initWithConfig, and
 * each one guards itself with a static flag so repeated calls are ignored. The activity callbacks
 * registered in onAppCreate feed the dispatch methods. Those methods do nothing until
 * initWithConfig sets enabled, and they skip any activity whose local class name matches the block
 * list read from an asset. An activity resumed before initialization is parked in currentActivity
 * and replayed once initWithConfig runs.
 */
package app.ads.core.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.torbeno.analytics.EventReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.feed.AssetUtils;
import ad.sdk.bridge.AdBootstrap;
import ad.sdk.bridge.AdInitializer;
import ad.sdk.bridge.AdManagerProvider;
import ad.feed.LogUtils;
import ad.feed.ProcessUtils;
import app.ads.core.event.listener.ApplicationHook;
import app.ads.core.event.listener.ModuleRegistry;
import app.ads.core.event.listener.callback.AdDispatcher;
import app.ads.core.event.listener.callback.AppContextHolder;
import app.ads.core.event.listener.callback.DigestUtil;
import app.ads.core.event.listener.callback.DimenUtils;
import app.ads.core.event.listener.handler.FinishListener;
import log.sink.LogManager;

public final class IntentRouter {
    /**
     * One-shot guard set on the first onAppCreate call, so any later call returns at once.
     */
    public static boolean initialized;
    /**
     * One-shot guard for attachBaseContext, working the same way as initialized.
     */
    public static boolean contextAttached;
    /**
     * Filled by loadBlockList. It stays null when the asset is not parsed or lacks the key, and in
     * that case isPackageAllowed lets every name through.
     */
    public static JSONArray blockedList;
    /**
     * Becomes true only inside initWithConfig. Each dispatch gate checks it before forwarding
     * anything.
     */
    public static boolean enabled;
    /**
     * The last activity resumed while enabled was false. It is cleared when that activity is
     * destroyed or after initWithConfig replays it.
     */
    public static Activity currentActivity;
    /**
     * Stored by initWithConfig and read by startSdk for isVerifyHost. While it is null, the
     * verify-host branch in startSdk is skipped.
     */
    @Nullable
    public static AdManagerProvider config;

    // Returns false when the class name matches an entry of the block list.
    public static boolean isPackageAllowed(String name) {
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 176) + name;
        LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 124), tag);
        // An empty name or a missing list skips the loop, so the method allows the name.
        if (!TextUtils.isEmpty(name) && blockedList != null) {
            for (int i = 0; i < blockedList.length(); i++) {
                try {
                    // Lowercasing both sides makes the match ignore case. Because name is
                    // reassigned here, the final log line shows the lowercased form whenever the
                    // loop ran.
                    name = name.toLowerCase();
                    String item = blockedList.getString(i).toLowerCase();
                    // The match works in both directions. For the name main.splashactivity, the
                    // entry splash blocks it because the name contains the entry, and the entry
                    // ui.main.splashactivity also blocks it because the entry contains the name.
                    // Empty entries are skipped because every string contains the empty string.
                    if (!TextUtils.isEmpty(item) && (name.contains(item) || item.contains(name))) {
                        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 99),
                                Base64DecryptUtils.decrypt(new byte[]{}, 6) + name);
                        return false;
                    }
                } catch (JSONException e) {
                    // An unreadable entry at one index is printed, and the loop goes on to the
                    // next index instead of failing the whole check.
                    e.printStackTrace();
                }
            }
        }
        String tag2 = Base64DecryptUtils.decrypt(new byte[]{}, 219) + name;
        LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 18), tag2);
        return true;
    }

    /**
     * Forwards the application's create step to the bootstrap and then to the holders in a fixed
     * order. It then loads the block list and registers the lifecycle callbacks that drive the
     * dispatch methods.
     */
    public static void onAppCreate(Application application) {
        if (initialized) return;
        initialized = true;
        String str = Base64DecryptUtils.decrypt(new byte[]{}, 136) + application;
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 12), str);
        AdBootstrap.obtain().applicationOnCreate(application);

        AppContextHolder payTypeMap = ModuleRegistry.payTypeMap;
        if (payTypeMap != null) {
            payTypeMap.onAppCreate(application);
        }
        AppContextHolder payInstances = ModuleRegistry.payInstances;
        if (payInstances != null) {
            payInstances.onAppCreate(application);
        }
        AppContextHolder marketType = ModuleRegistry.marketType;
        if (marketType != null) {
            marketType.onAppCreate(application);
        }
        // Stage 1 advances only in the main process. The holders before and after this step are
        // notified in whichever process runs this method.
        if (ProcessUtils.isMainProcess(application)) {
            AdInitializer.advanceStage(1);
        }
        AppContextHolder callback = ModuleRegistry.appInstances;
        if (callback != null) {
            callback.onAppCreate(application);
        }
        AppContextHolder pendingPayResults = ModuleRegistry.pendingPayResults;
        if (pendingPayResults != null) {
            pendingPayResults.onAppCreate(application);
        }
        AppContextHolder secondaryInstances = ModuleRegistry.secondaryInstances;
        if (secondaryInstances != null) {
            secondaryInstances.onAppCreate(application);
        }
        AppContextHolder dimenUtils = ModuleRegistry.dimenUtils;
        if (dimenUtils != null) {
            dimenUtils.onAppCreate(application);
        }

        // The block list is loaded before the callbacks are registered, so it is in place before
        // any callback can reach isPackageAllowed.
        loadBlockList(application);
        // Started, stopped and save-state events are ignored. Only create, resume, pause and
        // destroy reach the dispatch methods.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                IntentRouter.dispatchCreate(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                IntentRouter.dispatchResume(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                IntentRouter.dispatchPause(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                IntentRouter.dispatchDestroy(activity);
            }
        });
    }

    /**
     * Runs its body once: enabled both blocks re-entry and opens the dispatch gates. The config is
     * stored first so that startSdk, whether called here or later through attachContext, can read
     * isVerifyHost.
     */
    public static void initWithConfig(Context context, @NonNull AdManagerProvider config2) {
        if (!enabled) {
            config = config2;
            enabled = true;
            if (config != null) {
                LogManager.getInstance().setEnabled(config.isVerbose());
            }
            AdBootstrap.obtain().setVerbose(config2.isVerbose());
            // A parked activity is handed to the bootstrap before init, so the bootstrap starts
            // with the activity that resumed earlier.
            if (currentActivity != null) {
                AdBootstrap.obtain().setActivity(currentActivity);
            }
            AdBootstrap.obtain().init();

            AppContextHolder payTypeMap = ModuleRegistry.payTypeMap;
            if (payTypeMap != null) {
                payTypeMap.onAttach(context);
            }
            // When the dimen holder exists, startSdk waits until its FinishListener fires and
            // calls attachContext. Without that holder, startSdk runs immediately. In both cases
            // the holders below are attached without waiting.
            DimenUtils dimenUtils = ModuleRegistry.dimenUtils;
            if (dimenUtils != null) {
                dimenUtils.setFinishListener(new FinishListener() {
                    @Override
                    public void onFinish() {
                        IntentRouter.attachContext(context);
                    }
                });
                ModuleRegistry.dimenUtils.onAttach(context);
            } else {
                startSdk(context);
            }
            AppContextHolder callback = ModuleRegistry.appInstances;
            if (callback != null) {
                callback.onAttach(context);
            }
            AppContextHolder exitCallback = ModuleRegistry.exitCallback;
            if (exitCallback != null) {
                exitCallback.onAttach(context);
            }
            AppContextHolder secondaryInstances = ModuleRegistry.secondaryInstances;
            if (secondaryInstances != null) {
                secondaryInstances.onAttach(context);
            }
            AppContextHolder pendingPayResults = ModuleRegistry.pendingPayResults;
            if (pendingPayResults != null) {
                pendingPayResults.onAttach(context);
            }

            // Replay the activity that resumed before initialization.
            if (currentActivity != null) {
                IntentRouter.dispatchCreate(currentActivity);
                dispatchResume(currentActivity);
                // Cleared after the replay so the reference to that activity is not kept and it is
                // not replayed a second time.
                currentActivity = null;
            }
        }
    }

    public static void onActivityPreload(Activity activity) {
    }

    public static void onActivityStartHook(Activity activity) {
    }

    public static void onActivityNoop(Activity activity) {
    }

    /**
     * Turns on debug mode in the bootstrap and calls initNativeSdk. It then attaches payInstances
     * only when the stored config asks for host verification, while marketType is attached in
     * either case.
     */
    public static void startSdk(Context context) {
        AdBootstrap.obtain().setDebugMode(true);
        initNativeSdk(context);
        if (config != null && config.isVerifyHost()) {
            AppContextHolder payInstances = ModuleRegistry.payInstances;
            if (payInstances != null) {
                payInstances.onAttach(context);
            }
        }
        AppContextHolder marketType = ModuleRegistry.marketType;
        if (marketType != null) {
            marketType.onAttach(context);
        }
    }

    /**
     * Runs its body once. The host application passes its own instance together with the base
     * context it received.
     */
    public static void attachBaseContext(Application application, Context context) {
        if (contextAttached) return;
        contextAttached = true;
        // MultiDex.install comes first so that classes in secondary dex files can load before the
        // bootstrap, the hook and the module code run.
        MultiDex.install(context);
        AdBootstrap.obtain().applicationAttachBaseContext(application, context);
        ApplicationHook.instance.install(application);
        // initModules runs before any holder receives onAttachBaseContext, so each holder has
        // already had onInit.
        initModules();

        AppContextHolder payTypeMap = ModuleRegistry.payTypeMap;
        if (payTypeMap != null) {
            payTypeMap.onAttachBaseContext(application, context);
        }
        AppContextHolder payInstances = ModuleRegistry.payInstances;
        if (payInstances != null) {
            payInstances.onAttachBaseContext(application, context);
        }
        AppContextHolder marketType = ModuleRegistry.marketType;
        if (marketType != null) {
            marketType.onAttachBaseContext(application, context);
        }
        // In the main process, appInstances is attached and stage 0 advances. In other processes,
        // appInstances receives no attach-base-context call.
        if (ProcessUtils.isMainProcess(application)) {
            AppContextHolder appInstances = ModuleRegistry.appInstances;
            if (appInstances != null) {
                appInstances.onAttachBaseContext(application, context);
            }
            AdInitializer.advanceStage(0);
        }
        AppContextHolder pendingPayResults = ModuleRegistry.pendingPayResults;
        if (pendingPayResults != null) {
            pendingPayResults.onAttachBaseContext(application, context);
        }
        AppContextHolder secondaryInstances = ModuleRegistry.secondaryInstances;
        if (secondaryInstances != null) {
            secondaryInstances.onAttachBaseContext(application, context);
        }
    }

    /**
     * Target of the dimen holder's finish listener set in initWithConfig. It lets startSdk run
     * once that holder reports it is done.
     */
    public static void attachContext(Context context) {
        startSdk(context);
    }

    /**
     * Passes the shared gate (enabled, non-null activity, allowed class name), then calls the
     * bootstrap and seven holders in a fixed order. The dimen holder is not among them.
     */
    public static void dispatchCreate(Activity activity) {
        if (enabled && activity != null && isPackageAllowed(activity.getLocalClassName())) {
            AdBootstrap.obtain().activityOnCreate(activity);

            AppContextHolder holder = ModuleRegistry.payTypeMap;
            if (holder != null) {
                holder.onActivityCreate(activity);
            }
            AppContextHolder callback = ModuleRegistry.payInstances;
            if (callback != null) {
                callback.onActivityCreate(activity);
            }
            AppContextHolder callback2 = ModuleRegistry.marketType;
            if (callback2 != null) {
                callback2.onActivityCreate(activity);
            }
            AppContextHolder callback3 = ModuleRegistry.appInstances;
            if (callback3 != null) {
                callback3.onActivityCreate(activity);
            }
            AppContextHolder pendingPayResults = ModuleRegistry.pendingPayResults;
            if (pendingPayResults != null) {
                pendingPayResults.onActivityCreate(activity);
            }
            AppContextHolder exitCallback = ModuleRegistry.exitCallback;
            if (exitCallback != null) {
                exitCallback.onActivityCreate(activity);
            }
            AppContextHolder secondaryInstances = ModuleRegistry.secondaryInstances;
            if (secondaryInstances != null) {
                secondaryInstances.onActivityCreate(activity);
            }
        }
    }

    /**
     * Uses the same gate and holder order as dispatchCreate, but calls the bootstrap's pause hook
     * and each holder's onActivityPause.
     */
    public static void dispatchPause(Activity activity) {
        if (enabled && activity != null && isPackageAllowed(activity.getLocalClassName())) {
            AdBootstrap.obtain().activityOnPause(activity);

            AppContextHolder holder = ModuleRegistry.payTypeMap;
            if (holder != null) {
                holder.onActivityPause(activity);
            }
            AppContextHolder callback = ModuleRegistry.payInstances;
            if (callback != null) {
                callback.onActivityPause(activity);
            }
            AppContextHolder callback2 = ModuleRegistry.marketType;
            if (callback2 != null) {
                callback2.onActivityPause(activity);
            }
            AppContextHolder callback3 = ModuleRegistry.appInstances;
            if (callback3 != null) {
                callback3.onActivityPause(activity);
            }
            AppContextHolder pendingPayResults = ModuleRegistry.pendingPayResults;
            if (pendingPayResults != null) {
                pendingPayResults.onActivityPause(activity);
            }
            AppContextHolder exitCallback = ModuleRegistry.exitCallback;
            if (exitCallback != null) {
                exitCallback.onActivityPause(activity);
            }
            AppContextHolder secondaryInstances = ModuleRegistry.secondaryInstances;
            if (secondaryInstances != null) {
                secondaryInstances.onActivityPause(activity);
            }
        }
    }

    public static void dispatchResume(Activity activity) {
        // Before initialization only the latest activity is remembered.
        if (!enabled) {
            currentActivity = activity;
            return;
        }
        // Once enabled, a resume goes through the same gate and holder order as dispatchCreate.
        if (enabled && activity != null && isPackageAllowed(activity.getLocalClassName())) {
            AdBootstrap.obtain().activityOnResume(activity);

            AppContextHolder holder = ModuleRegistry.payTypeMap;
            if (holder != null) {
                holder.onActivityResume(activity);
            }
            AppContextHolder callback = ModuleRegistry.payInstances;
            if (callback != null) {
                callback.onActivityResume(activity);
            }
            AppContextHolder callback2 = ModuleRegistry.marketType;
            if (callback2 != null) {
                callback2.onActivityResume(activity);
            }
            AppContextHolder callback3 = ModuleRegistry.appInstances;
            if (callback3 != null) {
                callback3.onActivityResume(activity);
            }
            AppContextHolder pendingPayResults = ModuleRegistry.pendingPayResults;
            if (pendingPayResults != null) {
                pendingPayResults.onActivityResume(activity);
            }
            AppContextHolder exitCallback = ModuleRegistry.exitCallback;
            if (exitCallback != null) {
                exitCallback.onActivityResume(activity);
            }
            AppContextHolder secondaryInstances = ModuleRegistry.secondaryInstances;
            if (secondaryInstances != null) {
                secondaryInstances.onActivityResume(activity);
            }
        }
    }

    /**
     * The parked-activity check runs before the gate, so it also applies before initialization.
     * Past the gate, only payTypeMap and payInstances receive the destroy event, and the bootstrap
     * is not called.
     */
    public static void dispatchDestroy(Activity activity) {
        // A destroyed activity is not replayed at initialization.
        if (activity == currentActivity) {
            currentActivity = null;
        }
        if (enabled && activity != null && isPackageAllowed(activity.getLocalClassName())) {

            AppContextHolder payTypeMap = ModuleRegistry.payTypeMap;
            if (payTypeMap != null) {
                payTypeMap.onActivityDestroy(activity);
            }
            AppContextHolder payInstances = ModuleRegistry.payInstances;
            if (payInstances != null) {
                payInstances.onActivityDestroy(activity);
            }
        }
    }

    /**
     * Calls onInit on the same seven holders, in the same order, that the create, pause and resume
     * dispatchers use.
     */
    public static void initModules() {
        AppContextHolder callback = ModuleRegistry.payTypeMap;
        if (callback != null) {
            callback.onInit();
        }
        AppContextHolder payInstances = ModuleRegistry.payInstances;
        if (payInstances != null) {
            payInstances.onInit();
        }
        AppContextHolder marketType = ModuleRegistry.marketType;
        if (marketType != null) {
            marketType.onInit();
        }
        AppContextHolder appInstances = ModuleRegistry.appInstances;
        if (appInstances != null) {
            appInstances.onInit();
        }
        AppContextHolder pendingPayResults = ModuleRegistry.pendingPayResults;
        if (pendingPayResults != null) {
            pendingPayResults.onInit();
        }
        AppContextHolder exitCallback = ModuleRegistry.exitCallback;
        if (exitCallback != null) {
            exitCallback.onInit();
        }
        AppContextHolder secondaryInstances = ModuleRegistry.secondaryInstances;
        if (secondaryInstances != null) {
            secondaryInstances.onInit();
        }
    }

    /**
     * Only pendingPayResults sees new intents, and the activity argument is not passed on.
     */
    public static void dispatchNewIntent(Activity activity, Intent intent) {
        AdDispatcher dispatcher = ModuleRegistry.pendingPayResults;
        if (dispatcher != null) {
            dispatcher.onNewIntent(intent);
        }
    }

    /**
     * Results go first to pendingPayResults and then to appInstances, and a holder that is null is
     * skipped.
     */
    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AdDispatcher dispatcher = ModuleRegistry.pendingPayResults;
        if (dispatcher != null) {
            dispatcher.onActivityResult(activity, requestCode, resultCode, data);
        }
        DigestUtil digestUtil = ModuleRegistry.appInstances;
        if (digestUtil != null) {
            digestUtil.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    // Reads the block list of activity names from an asset file.
    public static void loadBlockList(Context context) {
        // If parsing throws a JSONException, the exception is printed and blockedList keeps its
        // previous value, which is null on the first load.
        String content = AssetUtils.readAsset(HexDecryptUtils.decrypt(new byte[]{}, 174), context);
        try {
            JSONObject obj = new JSONObject(content);
            if (obj.has(HexDecryptUtils.decrypt(new byte[]{}, 220))) {
                blockedList = obj.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 63));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a fixed message and then calls EventReporter.checkReported. It is reached only through
     * startSdk.
     */
    public static void initNativeSdk(Context context) {
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 45));
        EventReporter.checkReported();
    }
}
