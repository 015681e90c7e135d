package app.util;

import android.app.Activity;
import android.os.Process;

import onlineconfig.SdkEntry;

/** App-wide helpers of the pay channel: the sign-in mode the game's online parameters give, and leaving the game. */
public class AppUtils {
    /** The online parameter that sets the sign-in mode; "2": the player signs in when the game starts. */
    public static final String LOGIN_MODE_PARAM = "pay_login_mode";

    public static boolean isConfigFlagTwo() {
        return "2".equals(SdkEntry.fetchSetting(LOGIN_MODE_PARAM));
    }

    /** Closes the game's screens and ends the app's process. */
    public static void exitApp(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }
}
