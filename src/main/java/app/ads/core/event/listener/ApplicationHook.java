package app.ads.core.event.listener;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Hands the Application to the SDK's app holder (utilcode's Utils, behind SdkManager) while its base context
 * is attached, so that the modules' attach hooks find it before Application.onCreate.
 */
public final class ApplicationHook {
    public static final ApplicationHook instance = new ApplicationHook();

    private ApplicationHook() {
    }

    public void install(Application application) {
        Utils.init(application);
    }
}
