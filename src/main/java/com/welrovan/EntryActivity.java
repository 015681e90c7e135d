/*
 * Acts as the launch activity that turns an incoming intent into parameters and then hands control
 * to the splash flow. onCreate parses the intent extras, plus the query parameters of a matching
 * deep link, into a string map and stores it in AdManager. If the task was only brought to the
 * front, the intent goes to LaunchIntentHandler and the activity finishes. Otherwise it records
 * the start time, reports a startup level, keeps copies of the extras and data, and after 500 ms
 * passes them to SplashLauncher. Permission results for request codes 1 and 2 record a denial
 * time, then either start a module or launch the target activity. The back and home keys are
 * swallowed.
 */
package com.welrovan;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.sdk.base.track.startup.StartupGate;
import app.sdk.base.track.report.LaunchIntentHandler;
import app.stats.report.StatsReporter;
import app.cache.util.LogUtils;
import app.cache.util.MainThreadHandler;
import ad.feed.MmkvStore;
import app.cdkey.AdManager;
import app.ads.banner.ModuleLoader;
import app.cdkey.SplashLauncher;

public class EntryActivity extends Activity {
    private Bundle intentBundle;
    private Uri intentData;
    private final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 74);
    private final String TASK_DATA = Base64DecryptUtils.decrypt(new byte[]{}, 222);

    /**
     * Returns null only for a null intent; otherwise it returns a map that may be empty. Extras
     * are added first and query parameters after them, so a query parameter overwrites an extra
     * with the same key.
     */
    private HashMap<String, String> parserIntentForScheme(Intent intent) {
        if (intent == null) {
            return null;
        }
        HashMap<String, String> paramsMap = new HashMap<>();

        String action = intent.getAction();
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 72) + intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 194) + key + Base64DecryptUtils.decrypt(new byte[]{}, 211) + bundle.get(key));
                Object value = bundle.get(key);
                // Extras with null values are skipped, so every value in the map is non-null at
                // this stage.
                if (value == null) {
                    continue;
                }
                // The typed getters give the same text as String.valueOf on the value, for example
                // Long 5 becomes "5"; any other type falls through to String.valueOf of the
                // object.
                if (value instanceof String) {
                    paramsMap.put(key, bundle.getString(key));
                } else if (value instanceof Long) {
                    paramsMap.put(key, String.valueOf(bundle.getLong(key)));
                } else if (value instanceof Integer) {
                    paramsMap.put(key, String.valueOf(bundle.getInt(key)));
                } else if (value instanceof Boolean) {
                    paramsMap.put(key, String.valueOf(bundle.getBoolean(key)));
                } else {
                    paramsMap.put(key, String.valueOf(bundle.get(key)));
                }
            }
        } else {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 146));
        }

        Uri data = intent.getData();
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 155) + data);
        // These early returns still hand back the extras collected so far, so a plain launch
        // without a deep link keeps its extras.
        if (TextUtils.isEmpty(action) || data == null) {
            return paramsMap;
        }
        String host = data.getHost();
        String scheme = data.getScheme();
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 121) + host + Base64DecryptUtils.decrypt(new byte[]{}, 182) + scheme);
        if (!TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 224), scheme)) {
            return paramsMap;
        }
        // Query parameters are read only when the scheme equals one decoded constant and the host
        // starts with another decoded prefix.
        if (host == null || !host.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 171))) {
            return paramsMap;
        }

        Set<String> queryNames = data.getQueryParameterNames();
        for (String key : queryNames) {
            // For a name that appears more than once, Uri.getQueryParameter returns only the first
            // value.
            String value = data.getQueryParameter(key);
            paramsMap.put(key, value);
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 211) + key + Base64DecryptUtils.decrypt(new byte[]{}, 235) + value);
        }

        return paramsMap;
    }


    /**
     * Collects the short base-activity names of up to 10 running tasks, joins them with a decoded
     * separator and stores the result in MmkvStore. From API 21 the platform limits
     * getRunningTasks to the caller's own tasks.
     */
    public void getActivityList(){
        ActivityManager manager = (ActivityManager) getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 191));
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(10);
        if (runningTaskInfos != null) {
            StringBuffer activityNames = new StringBuffer();

            for(int i=0; i<runningTaskInfos.size(); i++) {
                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 170) + runningTaskInfos.get(i).baseActivity.toShortString() + Base64DecryptUtils.decrypt(new byte[]{}, 27) + runningTaskInfos.get(i).id);
                String activityName = runningTaskInfos.get(i).baseActivity.toShortString();
                if(!TextUtils.isEmpty(activityName)) {
                    // The separator is appended after each non-empty name except at the last
                    // index.
                    if(i == runningTaskInfos.size() - 1) {
                        activityNames.append(activityName);
                    } else {
                        activityNames.append(activityName).append(Base64DecryptUtils.decrypt(new byte[]{}, 212));
                    }
                }
            }

            // Nothing is stored when every name was empty.
            if(activityNames.length() > 0) {
                MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 215), activityNames.toString());
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 153));
        StartupGate.init();
        Intent intent = getIntent();
        HashMap<String, String> schemeMap = parserIntentForScheme(intent);
        // Deep-link parameters reach AdManager only when at least one entry was found, and this
        // happens before the brought-to-front check, so both launch paths store them.
        if(schemeMap != null && schemeMap.size() > 0) {
            /**
             * 保存到AdManager中，
             * @see AdManager
             * @function setDeeplinkParams(schemeMap)
             */
            AdManager.getInstance().setDeeplinkParams(schemeMap);
        }
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks an intent that brought an existing task forward;
        // that case skips the splash flow entirely and finishes right after handing the intent on.
        if (intent != null && ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)) {
            LaunchIntentHandler.handle(null, intent);
            finish();
            return;
        }

        // The start time is marked before the delayed hand-off below.
        SplashLauncher.getInstance().markStartTime(this);
        StatsReporter.reportLevel(2);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Bundle's copy constructor makes a shallow copy, so the map of extras kept here
                // is separate from the intent's own bundle.
                intentBundle = new Bundle(bundle);
            }
            // A non-null data string means getData is non-null too, so intentData stays null only
            // for intents without data.
            if (getIntent().getDataString() != null) {
                intentData = getIntent().getData();
            }
        }

        // The runnable reads intentData and intentBundle only when it runs, 500 ms later, on the
        // main thread.
        MainThreadHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                SplashLauncher.getInstance().onActivityCreate(EntryActivity.this, intentData, intentBundle);
            }
        }, 500L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back cannot close this activity through the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 226) + requestCode);
        // Other request codes are only passed to super and logged.
        if (requestCode == 1 || requestCode == 2) {
            for (int i = 0; i < permissions.length; i++) {
                // Each denied permission overwrites the same stored timestamp, so it ends up
                // holding the time of the last denial in this result. When the request is
                // cancelled, both arrays are empty and the loop is skipped.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 25), System.currentTimeMillis());
                }
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 51) + permissions[i] + HexDecryptUtils.decrypt(new byte[]{}, 38) + grantResults[i]);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StatsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 49));
            }

            // When ModuleLoader reports the module as available, a flag is stored and the module
            // is started with argument 2; otherwise SplashLauncher opens the target activity
            // directly.
            if (ModuleLoader.checkAvailable(this)) {
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 175));
                MmkvStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 43), true);
                ModuleLoader.startModule(this, 2);
            } else {
                SplashLauncher.getInstance().launchTargetActivity(this);
            }
        }

    }
}
