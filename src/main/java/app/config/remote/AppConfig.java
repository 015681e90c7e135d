package app.config.remote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.stats.report.SdkManager;
import sdk.core.common.feature.config.ConfigManager;

import com.ex.mtrld.mi.R;

// The app's configuration: its settings (the manifest's meta-data), the game activity it names and the orientation
// that activity is declared with, and the start screens' settings (res/values/config_start.xml: update window,
// privacy page).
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

    /** The orientation the game activity is declared with (an ActivityInfo.SCREEN_ORIENTATION_ value). */
    public int getIconMode() {
        Context context = context();
        try {
            return context.getPackageManager().getActivityInfo(
                    new ComponentName(context, getTitle()), 0).screenOrientation;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
    }

    /** Whether the game starts with the update window hidden. */
    public boolean isCloseOnTap() {
        return context().getResources().getBoolean(R.bool.start_hide_update_window);
    }

    /** Whether an update is forced on the player. */
    public boolean isHasCustomIcon() {
        return context().getResources().getBoolean(R.bool.start_force_update);
    }

    /** The support (child protection) text of the privacy page: when set, the page links the child policy too. */
    public String getSupportText() {
        return context().getString(R.string.start_privacy_support);
    }

    /** Which information lines the privacy page shows. */
    public String[] getLines() {
        return context().getResources().getStringArray(R.array.start_privacy_lines);
    }

    /** The age rating shown on the privacy page: 1, 2, 3 (its three badges) or 0 (none). */
    public int getPageMode() {
        return context().getResources().getInteger(R.integer.start_age_rating);
    }

    /** The explanation of the age rating (its badge tapped), "" for none. */
    public String getButtonLabel(Context context, int pageMode) {
        String[] texts = context.getResources().getStringArray(R.array.start_age_rating_texts);
        return pageMode > 0 && pageMode <= texts.length ? texts[pageMode - 1] : "";
    }

    public void showDialog(Context context, String content) {
        new AlertDialog.Builder(context).setMessage(content).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Lays the activity out over the whole screen, status bar hidden. */
    public void applyFullscreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public void applyFullScreen(Activity activity) {
        applyFullscreen(activity);
    }

    /** Hides the status and navigation bars (immersive), as the notice dialogs ask before they show. */
    public void hideSystemUi(Activity activity) {
        ad.feed.AndroidUtils.hideSystemUi(activity);
    }

    private Context context() {
        return SdkManager.getSdkInstance().getApplication();
    }
}
