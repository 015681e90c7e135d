package app.cdkey;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import app.cache.util.LogUtils;
import app.config.remote.AppConfig;
import ui.helper.ExitController;
import ui.helper.SizedDialog;

/**
 * The launch flow from the launcher activity to the game: the privacy page (once agreed it is not shown
 * again), then the request for the permissions the app declares and hasn't got (the launcher activity gets
 * the answer, request code 1), then the game activity (AppConfig.getTitle()), which gets the launch's data and extras.
 */
public class SplashLauncher {
    public static final int PERMISSION_REQUEST = 1;
    private static final String TAG = "SplashLauncher";

    private static SplashLauncher instance;

    private long startTime;
    private Uri launchData;
    private Bundle launchExtras;

    public static synchronized SplashLauncher getInstance() {
        if (instance == null) {
            instance = new SplashLauncher();
        }
        return instance;
    }

    public void markStartTime(Activity activity) {
        startTime = SystemClock.elapsedRealtime();
        LogUtils.debug(TAG, "start of " + activity.getLocalClassName());
    }

    /** The launcher activity is up: keeps what it was opened with and shows the privacy page. */
    public void onActivityCreate(final Activity activity, Uri data, Bundle extras) {
        launchData = data;
        launchExtras = extras;
        ExitController.launch(activity, 0, new SizedDialog() {
            @Override
            public void onAlreadyShown() {
                requestPermissions(activity);
            }

            @Override
            public void onExit() {
                requestPermissions(activity);
            }

            @Override
            public void onDismiss() {
                LogUtils.debug(TAG, "privacy page declined");
                activity.finish();
            }
        });
    }

    /** Asks for the dangerous permissions the app declares and hasn't got; with none to ask, starts the game. */
    public void requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        PackageManager pm = activity.getPackageManager();
        String[] requested = new String[0];
        try {
            requested = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.warn(TAG, "own package not found: " + e);
        }
        for (String permission : requested == null ? new String[0] : requested) {
            try {
                PermissionInfo info = pm.getPermissionInfo(permission, 0);
                if ((info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS
                        && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            } catch (PackageManager.NameNotFoundException unknown) {
                LogUtils.warn(TAG, "unknown permission " + permission);
            }
        }
        if (missing.isEmpty()) {
            launchTargetActivity(activity);
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    /** Starts the game activity with the launch's data and extras, and closes the launcher activity. */
    public void launchTargetActivity(Activity activity) {
        Intent intent = new Intent().setClassName(activity, AppConfig.getInstance().getTitle());
        if (launchData != null) {
            intent.setData(launchData);
        }
        if (launchExtras != null) {
            intent.putExtras(launchExtras);
        }
        LogUtils.debug(TAG, "game after " + (SystemClock.elapsedRealtime() - startTime) + " ms");
        activity.startActivity(intent);
        activity.finish();
    }
}
