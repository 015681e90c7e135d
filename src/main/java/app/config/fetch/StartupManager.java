/*
 * Gates startup on a boolean flag read from a key-value store: when the flag is off, an empty
 * event is sent to a shared callback and its action is fired; when it is on, a log entry is
 * written and a configuration fetch starts through a singleton fetcher.
 */
package app.config.fetch;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.feed.LogUtils;
import ad.feed.MmkvStore;
import app.ads.core.event.listener.Callbacks;
import app.ads.core.event.listener.ItemInfo;
import app.ads.core.event.listener.callback.ActionCallback;

public class StartupManager {

    public static StartupManager instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards,
     * unless the public field is reassigned.
     */
    public static StartupManager getInstance() {
        if (instance == null) {
            instance = new StartupManager();
        }
        return instance;
    }

    /**
     * A missing key reads as false, so startup takes the callback path by default.
     */
    public final boolean isEnabled() {
        return MmkvStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 141), false);
    }

    public final void initialize() {
        boolean isLatest = isEnabled();

        if (!isLatest) {
            ActionCallback callback = ItemInfo.callback;
            // If no callback is registered, the disabled path does nothing before returning.
            if (callback != null) {
                callback.handleEvent(new Callbacks.AdEvent() {
                });
                ItemInfo.callback.onAction();
            }
            return;
        }

        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 17),
                HexDecryptUtils.decrypt(new byte[]{}, 178));
        ConfigFetcher.getInstance().fetch();
    }

    public void launch() {
        initialize();
        // This log entry is written after initialize returns, whichever branch it took.
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 90),
                HexDecryptUtils.decrypt(new byte[]{}, 191));
    }
}
