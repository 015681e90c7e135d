/*
 * Forwards each application and activity lifecycle callback to the PayManager2 instance returned
 * by getInstance2(), passing the arguments through unchanged. This class adds no state or logic of
 * its own, so the order in which callbacks reach PayManager2 is the order the caller delivers
 * them.
 */
package app.device.sim;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.core.event.listener.callback.ModuleLifecycle;
import app.config2.PayManager2;

@ServiceImpl
public class ModuleLifecycleImpl implements ModuleLifecycle {

    @Override
    public void onAttachBaseContext(Application application, Context base) {
        PayManager2.getInstance2().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onAppCreate(Application application) {
        PayManager2.getInstance2().applicationOnCreate(application);
    }

    @Override
    public void onAttach(Context app) {
        // The attach callback is routed to init, not to a method named after the callback like the
        // others.
        PayManager2.getInstance2().init(app);
    }

    @Override
    public void onInit() {
        // The returned instance is discarded, so the only effect here is whatever getInstance2()
        // itself does when called.
        PayManager2.getInstance2();
    }

    @Override
    public void onActivityCreate(Activity act) {
        PayManager2.getInstance2().activityOnCreate(act);
    }

    @Override
    public void onActivityResume(Activity act) {
        PayManager2.getInstance2().activityOnResume(act);
    }

    @Override
    public void onActivityPause(Activity act) {
        PayManager2.getInstance2().activityOnPause(act);
    }

    @Override
    public void onNewIntent(Intent intent) {
        PayManager2.getInstance2().activityOnNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        // Request and result codes are forwarded without filtering, so PayManager2 sees results
        // for every request, not only its own.
        PayManager2.getInstance2().activityOnActivityResult(act, requestCode, resultCode, data);
    }
}
