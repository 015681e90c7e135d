package ad.base.agent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.OO.ads.adapter.AdSdkAdapter;

import java.util.HashSet;
import java.util.Set;

import app.cache.util.LogUtils;

/**
 * The app-open ad: when the app comes back from the background and the adapter's setting asks for it
 * (AdSdkAdapter.isAcBackOpen), the ad of the APP_OPEN position is opened once; its handlers clean it up
 * when it has closed.
 */
public class AppOpenAdManager {
    public static final String TAG = "AppOpenAdManager";
    /** The ad config's position of the app-open ad. */
    public static final String APP_OPEN = "app_open";

    private static AppOpenAdManager instance;

    private final Set<String> open = new HashSet<>();
    private boolean backFromBackground;

    public static synchronized AppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AppOpenAdManager();
        }
        return instance;
    }

    public static AppOpenAdManager getInstance3() {
        return getInstance();
    }

    private AppOpenAdManager() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_STOP) {
                    backFromBackground = true;
                }
            }
        });
    }

    /** Opens the app-open ad if the app has just come back from the background and none is open. */
    public void checkShowOnResume() {
        if (!backFromBackground) {
            return;
        }
        backFromBackground = false;
        if (!AdSdkAdapter.isAcBackOpen) {
            LogUtils.info(TAG, "the app-open ad is off");
            return;
        }
        if (open.contains(APP_OPEN)) {
            LogUtils.info(TAG, "the app-open ad is still open");
            return;
        }
        if (AdManager.getInstance().openAd(APP_OPEN)) {
            open.add(APP_OPEN);
        }
    }

    /** The ad kept under this key has closed or was let go. */
    public void cleanupAd(String key) {
        open.remove(key);
    }
}
