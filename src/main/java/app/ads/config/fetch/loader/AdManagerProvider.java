/*
 * Lazy singleton that starts the remote config loading chain. start runs init and then logs. init
 * reads a stored boolean flag through isInitialized. When the flag is false it registers a
 * listener with no overridden members on AdContainerView.registry. When it is true it logs and
 * calls refresh on AppContextHolder.weight().
 */
package app.ads.config.fetch.loader;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.feed.LogUtils;
import ad.feed.MmkvStore;
import app.ads.core.common.event.AdContainerView;
import app.ads.core.common.event.callback.init.RegistryListener;

/**
 * 远程配置加载辅助
 */
public class AdManagerProvider {

    public static AdManagerProvider instance = null;

    /**
     * Builds the instance on the first call and returns that same object afterwards.
     */
    public static AdManagerProvider getInstance() {
        if (instance == null) instance = new AdManagerProvider();
        return instance;
    }

    /**
     * 统一初始化入口
     */
    public final void init() {
        if (!isInitialized())
        {
            AdContainerView.registry.register(new RegistryListener() {
            });
        }
        else
        {
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{},137), HexDecryptUtils.decrypt(new byte[]{},224));
            AppContextHolder.weight().refresh();
        }
    }

    /**
     * 读取初始化状态
     */
    public final boolean isInitialized() {
        // Defaults to false when no value is stored, so a first run takes the registration branch
        // of init.
        return MmkvStore.getBoolean(Base64DecryptUtils.decrypt(new byte[]{},188),false);
    }

    /**
     * 启动加载链路
     */
    public void start() {
        init();
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{},160), HexDecryptUtils.decrypt(new byte[]{},177));
    }
}
