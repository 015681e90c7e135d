package app.ads.banner;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ex.mtrld.mi.R;

/**
 * The launch modules the build may carry (res/values/config_start.xml, start_modules: activity class names),
 * shown between the permissions and the game; a module starts the game itself when it is done.
 */
public class ModuleLoader {
    /** The first launch module that this build declares, or null. */
    private static String module(Activity activity) {
        for (String name : activity.getResources().getStringArray(R.array.start_modules)) {
            try {
                activity.getPackageManager().getActivityInfo(new ComponentName(activity, name), 0);
                return name;
            } catch (PackageManager.NameNotFoundException notDeclared) {
                // not part of this build
            }
        }
        return null;
    }

    public static boolean checkAvailable(Activity activity) {
        return module(activity) != null;
    }

    public static void startModule(Activity activity, int type) {
        activity.startActivity(new Intent().setClassName(activity, module(activity)).putExtra("type", type)
                .putExtras(activity.getIntent()));
        activity.finish();
    }
}
