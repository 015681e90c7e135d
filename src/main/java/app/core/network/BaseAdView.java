/*
 * Front end over the AdSlot instance for setting the listener and allowed list and for reporting
 * events. It also reads values stored in MmkvStore under prefixed keys. Each getter returns its
 * default when the key is absent: false, -1 or 0.
 */
package app.core.network;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import ad.feed.MmkvStore;

public class BaseAdView {
    /**
     * Receives only events that pass AdSlot's type check and allowed list.
     */
    public interface EventListener {
        void onEvent(String event, HashMap<String, String> params);
    }

    public static BaseAdView instance;

    public static BaseAdView getInstance() {
        if (instance == null) {
            instance = new BaseAdView();
        }
        return instance;
    }

    public void setEventListener(EventListener listener) {
        AdSlot.getInstance().setListener(listener);
    }

    public void trackEvent(String event, HashMap<String, String> params) {
        // Events of any type other than AdSlot's counted one are only logged there.
        AdSlot.getInstance().handleEvent(event, params);
    }

    public void setAllowedList(ArrayList<String> list) {
        AdSlot.getInstance().setAllowedList(list);
    }

    public boolean getStoredBoolean(String key) {
        String boolKey = HexDecryptUtils.decrypt(new byte[]{}, 208) + key;
        return MmkvStore.getBoolean(boolKey, false);
    }

    public long getStoredLong(String key) {
        String longKey = HexDecryptUtils.decrypt(new byte[]{}, 57) + key;
        // The default of -1 lets callers tell a missing value apart from a stored zero.
        return MmkvStore.getLong(longKey, -1);
    }

    public int getStoredCount(String key) {
        String countKey = HexDecryptUtils.decrypt(new byte[]{}, 182) + key;
        return MmkvStore.getInt(countKey, 0);
    }

    public int getStoredInt(String key) {
        String intKey = HexDecryptUtils.decrypt(new byte[]{}, 94) + key;
        return MmkvStore.getInt(intKey, 0);
    }
}
