/*
 * Loads module classes by name through reflection, runs each one's init against the SDK's
 * Application, and keeps only those whose init returns true. init runs at most once per instance.
 * After loading, it reports completion immediately when there are no names, or through a 5-second
 * delayed main-thread callback otherwise. The finish listener is shared state that is used on the
 * first notification and then cleared, so later notifications only log. Register the listener
 * before init, since an immediate finish with no listener posts nothing.
 */
package app.init;

import android.app.Application;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import app.base.registry.SingletonBase;
import app.cache.util.LogUtils;
import app.cache.util.MainThreadHandler;
import app.stats.report.SdkManager;

public class ModuleLoader extends SingletonBase{

    /**
     * Class names read by loadAll; if the list is empty, init finishes at once with reason 1.
     */
    public final static List<String> moduleNames = new ArrayList<>();

    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 92);
    }


    public static ModuleLoader getDefault() {
        return (ModuleLoader) SingletonBase.getInstance(ModuleLoader.class);
    }

    public interface ModuleMarker {
    }

    public interface FinishListener {
        void onFinish();
    }

    public final List<ModuleInitializer> modules = new ArrayList<>();
    public boolean initialized = false;
    public ModuleLoader.FinishListener finishListener = null;

    public void setFinishListener(ModuleLoader.FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public final void loadAll(){
        for (String name : moduleNames) {
            loadModule(name);
        }
    }

    /**
     * Returns true when the class is a ModuleInitializer that was instantiated and initialized,
     * even if its init returned false and it was not kept. A missing class, a non-subclass or any
     * thrown exception yields false.
     */
    public final boolean loadModule(String name) {
        if (name == null) {
            return false;
        }
        try {

            Class<?> cls = Class.forName(name);
            if (ModuleInitializer.class.isAssignableFrom(cls)) {
                Class<? extends ModuleInitializer> clz = (Class<? extends ModuleInitializer>) cls;
                ModuleInitializer moduleInitializer = clz.newInstance();

                Application application = SdkManager.getSdkInstance().getApplication();
                if (moduleInitializer.init(application)) {
                    modules.add(moduleInitializer);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        loadAll();
        if (moduleNames.size() > 0) {
            scheduleTimeout();
        }else {
            notifyFinished(1);
        }
    }

    /**
     * Reason 1 means there were no modules and 2 means the timeout fired. The listener is checked
     * again inside the posted runnable and set to null, so onFinish runs at most once even if both
     * notifications are queued.
     */
    public void notifyFinished(int reason) {
        String key = HexDecryptUtils.decrypt(new byte[]{}, 2);
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 177) + reason;
        LogUtils.info(key, msg);
        if (finishListener != null) {
            if (reason==2){
                String tag = HexDecryptUtils.decrypt(new byte[]{}, 18);
                LogUtils.info(tag, Base64DecryptUtils.decrypt(new byte[]{}, 206));
            }
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (finishListener != null) {
                        finishListener.onFinish();
                        finishListener = null;
                    }
                }
            });
        }
    }

    public void scheduleTimeout() {
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyFinished(2);
            }
        }, 5000L); // 5 seconds
    }
}
