package app.init;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.api.AppLifecycle;
import app.sdk.listener.CompleteListener;

@ServiceImpl
public class AppInitializer implements AppLifecycle {

    @Override
    public void onAppCreate(Application app) {

    }

    @Override
    public void preload(CompleteListener listener) {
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
    public void initModules(Context context) {
        ModuleLoader.getDefault().init();
    }

}
