/*
 * Connects the app lifecycle to ModuleLoader: attaching starts module loading, and a caller's
 * finish listener is wrapped so it runs when the loader reports completion or timeout. Set the
 * listener before onAttach, because a finish with no modules and no listener posts nothing.
 */
package app.init;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.api.AppLifecycle;
import app.ads.core.event.listener.handler.FinishListener;

@ServiceImpl
public class AppInitializer implements AppLifecycle {

    @Override
    public void onAppCreate(Application app) {

    }

    @Override
    public void setFinishListener(FinishListener listener) {
        // A null caller listener is allowed; the wrapper then does nothing on finish.
        ModuleLoader.getDefault().setFinishListener(new ModuleLoader.FinishListener() {
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        ModuleLoader.getDefault().init();
    }

}
