package app.core.flow.holder;

import android.app.Activity;
import android.content.Intent;

import com.app.debug.DebugActivity;

import java.lang.ref.WeakReference;

/** Holds the game activity for the calls that act on it: the game's debug entry opens the debug page from it. */
public class ActivityHolder {
    private static ActivityHolder instance;
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static synchronized ActivityHolder getInstance() {
        if (instance == null) {
            instance = new ActivityHolder();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** Opens the debug page over the held activity (nothing while no game activity is held). */
    public void invokeTargetMethod() {
        Activity target = activity.get();
        if (target != null) {
            target.startActivity(new Intent(target, DebugActivity.class));
        }
    }
}
