package app.config.remote;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.stats.report.SdkManager;
import sdk.core.common.feature.config.ConfigManager;

import com.ex.mtrld.mi.R;

// The app's configuration: its settings (the manifest's meta-data) and the game activity it names.
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    public String getMetaValue(String key) {
        return ConfigManager.getShared().getSetting(key);
    }

    public String getConfig(String key) {
        return getMetaValue(key);
    }

    // the app's screen orientation as ActivityInfo names it: 0 landscape, 1 portrait
    public int getOrientation() {
        return SdkManager.getSdkInstance().getApplication().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public int getScreenOrientation() {
        return getOrientation();
    }

    // which of a screen's two layouts to use: 0 the landscape one
    public int getResultCode() {
        return getOrientation();
    }

    // the view the splash ad lies on: the app's name on a dark ground
    public View createBanner(Activity activity, boolean fullScreen) {
        if (activity == null) {
            return null;
        }
        TextView view = new TextView(activity);
        view.setText(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(38, 50, 56));
        return view;
    }

    // class name of the game activity
    public String getTitle() {
        return SdkManager.getSdkInstance().getApplication().getString(R.string.game_activity);
    }
}
