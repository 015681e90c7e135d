/*
 * Logs each dispatched event and, for one event name picked by a decrypted constant, bumps
 * persisted counters in MmkvStore whose keys join a decrypted prefix with a name read from the
 * event's details. It then hands the event to the registered listener if the event's name is in
 * the registered list. The listener and list live on the shared singleton and are set through
 * StatsManager. Counting works without them, but callbacks only start once both are set.
 */
package analytics.tracker;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import ad.feed.MmkvStore;
import app.cache.util.LogUtils;

/**
 * 事件分发器
 * 统计事件次数，并将指定事件回调给监听器
 */
public class EventDispatcher {

    public StatsManager.EventCallback listener;
    public ArrayList<String> eventNames;
    public static EventDispatcher instance;
    /**
     * Created lazily on first call, so the listener and name list set through StatsManager are the
     * ones dispatchEvent later reads.
     */
    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    /**
     * 分发事件
     * @param eventName 事件名
     * @param details 事件参数
     */
    public void dispatchEvent(String eventName, HashMap<String, String> details) {
        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{},84), Base64DecryptUtils.decrypt(new byte[]{},60)+eventName+Base64DecryptUtils.decrypt(new byte[]{},134)+ details);
        // A null details map skips both counters, since each reads fields from it.
        if (Base64DecryptUtils.decrypt(new byte[]{},11).equals(eventName) && details != null) {
            countEvent(details);
            countEventSource(details);
        }
        // A callback needs all four: details present, a name list set, the name in it, and a
        // listener set.
        if (details != null && eventNames != null && eventNames.contains(eventName) && listener != null) {
            this.listener.onEvent(eventName, details);
        }
    }

    /**
     * 设置需要回调的事件名列表，空列表不生效
     * @param eventNames 事件名列表
     */
    public void setEventNames(ArrayList<String> eventNames) {
        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{},241), Base64DecryptUtils.decrypt(new byte[]{},27)+ eventNames);
        // A null or empty list is ignored and the previous list stays, so once set the list cannot
        // be cleared here.
        if (eventNames != null && eventNames.size() > 0) {
            this.eventNames = eventNames;
        }

    }

    /**
     * 按事件参数中的名称累加计数
     * @param details 事件参数
     */
    public final void countEvent(HashMap<String, String> details) {
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{},207),Base64DecryptUtils.decrypt(new byte[]{},93)+details);
        // If the details lack this field, Java string concatenation puts "null" into the key
        // suffix.
        String eventName = details.get(Base64DecryptUtils.decrypt(new byte[]{},146));
        // Reads the stored count with a default of 0 and stores one more, so a first event stores
        // 1 and a stored 2 becomes 3.
        int count = MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{},95) + eventName, 0) + 1;
        MmkvStore.putInt(HexDecryptUtils.decrypt(new byte[]{},149) + eventName, count);
    }


    /**
     * 设置事件监听器，传入 null 时保留原监听器
     * @param listener 事件监听器
     */
    public void setListener(StatsManager.EventCallback listener) {
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{},95), Base64DecryptUtils.decrypt(new byte[]{},143)+ listener);
        // Null is ignored, so a listener once set cannot be removed through this method.
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * 事件参数中指定字段不为空且不等于排除值时，累加对应事件的计数
     * @param details 事件参数
     */
    public final void countEventSource(HashMap<String, String> details) {
        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{},41),  Base64DecryptUtils.decrypt(new byte[]{},184)+ details);
        String eventName = details.get(Base64DecryptUtils.decrypt(new byte[]{},172));
        String sourceName = details.get(HexDecryptUtils.decrypt(new byte[]{},205));
        // An empty or null source, or one equal to the excluded value, returns before anything is
        // written.
        if (TextUtils.isEmpty(sourceName) || HexDecryptUtils.decrypt(new byte[]{},69).equals(sourceName)) {
            return;
        }
        String countKey = HexDecryptUtils.decrypt(new byte[]{},153) + eventName ;
        String sourceKey = HexDecryptUtils.decrypt(new byte[]{},171) + eventName ;
        int count = MmkvStore.getInt(countKey, 0) + 1;
        MmkvStore.putInt(sourceKey, count);
    }
}
