/*
 * Facade over the EventDispatcher singleton, plus read-only getters for per-event values in
 * MmkvStore. Dispatch, name list and listener calls are delegated straight to EventDispatcher.
 * Each getter builds its key from a decrypted prefix plus the event name and returns a default
 * when nothing is stored. Nothing here writes to MmkvStore.
 */
package analytics.tracker;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import ad.feed.MmkvStore;

public class StatsManager {
    /**
     * Lazily created shared instance, like EventDispatcher's.
     */
    public static StatsManager instance;
    public static StatsManager getInstance() {
        if (instance == null) {
            instance = new StatsManager();
        }
        return instance;
    }
    
    
    public void dispatchEvent(String str, HashMap<String, String> hashMap) {
        EventDispatcher.getInstance().dispatchEvent(str, hashMap);
    }

    /**
     * 获取事件次数
     */
    public int getEventCount(String eventName) {
        // Returns 0 for an event that was never counted under this key.
        return MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{},55)+eventName,0);
    }

    /**
     * Called by EventDispatcher with the event name and the same details map it dispatched.
     */
    public interface EventCallback {
        void onEvent(String s,HashMap<String,String> details);
    }

    public void setEventNames(ArrayList<String> arrayList) {
        EventDispatcher.getInstance().setEventNames(arrayList);
    }

    public void setListener(EventCallback eventUtil) {
        EventDispatcher.getInstance().setListener(eventUtil);
    }



    /**
     * 获取指定事件的计数
     */
    public int getDailyCount(String eventName) {
        String actKey = HexDecryptUtils.decrypt(new byte[]{},73) + eventName;
        int count = MmkvStore.getInt(actKey, 0);

        return count;
    }


    /**
     * 获取指定事件的标志位
     * @param eventName 事件名
     */
    public boolean getFlag(String eventName) {
        String flagKey = HexDecryptUtils.decrypt(new byte[]{},194) + eventName;
        // Returns false when no flag has been stored for the event.
        return MmkvStore.getBoolean(flagKey, false);
    }

    /**
     * 获取指定事件记录的时间，未记录时返回 -1
     * @param eventName 事件名
     */

    public long getTimestamp(String eventName) {
        String timestampKey = Base64DecryptUtils.decrypt(new byte[]{},59) + eventName;
        // The -1 default lets callers tell an unrecorded event apart from any stored timestamp of
        // 0 or later.
        return MmkvStore.getLong(timestampKey, -1L);
    }
}
