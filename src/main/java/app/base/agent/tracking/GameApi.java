/*
 * Keeps one shared instance that counts calls and sends named events to StatsReporter and a second
 * tracker through sendEvent. recordEvent bumps counters, fires milestone events at fixed counts,
 * watches recent timestamps for bursts, and writes event marks into a 16-slot ring. recordState
 * writes state marks into the same ring, and six outstanding event marks send a session-end event
 * and reset the ring. All state is public mutable fields, and only the ring work is synchronized,
 * on ringSlots.
 */
package app.base.agent.tracking;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.analytics.provider.umeng.UmengTracker;
import app.base.registry.SingletonBase;
import app.cache.util.LogUtils;
import app.stats.report.StatsReporter;

public class GameApi extends SingletonBase {

    public static final GameApi INSTANCE = new GameApi();

    /**
     * These fields track the current throttledTrack window, which restarts when elapsed time
     * exceeds 60000 or goes negative.
     */
    public int eventCount = 0;
    public long windowStart = 0L;

    /**
     * Only recordEvent increments these and only reportMilestones reads them; nothing here resets
     * them.
     */
    public int callCount = 0;
    public int clickCount = 0;
    /**
     * Holds at most nine Utils.currentTime values, oldest first, for burst detection in
     * recordEvent.
     */
    public ArrayList<Long> timestamps = new ArrayList<>();

    /**
     * ringIndex selects slot ringIndex % 16 and grows with every mark; pendingCount counts event
     * marks in the ring.
     */
    public int ringIndex = 0;
    public int pendingCount = 0;
    // Ring of the last 16 recorded entries: 2 = event, 1 = state
    public final int[] ringSlots = new int[16];

    public static GameApi getInstance() {
        return INSTANCE;
    }

    public void track(String eventName) {
        sendEvent(eventName, null);
    }

    /**
     * Never sends eventName itself; it only filters and counts. Example: after 100 counted calls
     * in one window, the next makes eventCount 101, which restarts the window and calls
     * flushWindow.
     */
    public void throttledTrack(String eventName) {
        if (!isAllowed(eventName)) {
            return;
        }
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 103);
        String message = tag + eventCount
                + HexDecryptUtils.decrypt(new byte[]{}, 111) + windowStart;
        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 99), message);
        long elapsed = Utils.currentTime() - windowStart;
        if (elapsed > 60000L || elapsed < 0L) {
            windowStart = Utils.currentTime();
            eventCount = 0;
        }
        eventCount++;
        if (eventCount > 100) {
            windowStart = Utils.currentTime();
            eventCount = 0;
            flushWindow();
        }
    }


    public void trackWithParams(Map<String, String> params) {
        sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 98), params);
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 50),
                HexDecryptUtils.decrypt(new byte[]{}, 26));
    }

    /**
     * Equality means each milestone fires only on the call where the counter equals that value,
     * such as callCount 30 or clickCount 10; values in between send nothing.
     */
    public void reportMilestones() {
        switch (callCount) {
            case 20:
                track(HexDecryptUtils.decrypt(new byte[]{}, 68));
                break;
            case 30:
                track(HexDecryptUtils.decrypt(new byte[]{}, 16));
                break;
            case 40:
                track(HexDecryptUtils.decrypt(new byte[]{}, 61));
                break;
            case 50:
                track(Base64DecryptUtils.decrypt(new byte[]{}, 198));
                break;
        }
        switch (clickCount) {
            case 10:
                track(HexDecryptUtils.decrypt(new byte[]{}, 83));
                break;
            case 20:
                track(Base64DecryptUtils.decrypt(new byte[]{}, 164));
                break;
            case 30:
                track(Base64DecryptUtils.decrypt(new byte[]{}, 33));
                break;
        }
    }

    /**
     * TextUtils.isEmpty rejects null as well as empty names; lowercasing first makes the three
     * substring checks ignore case.
     */
    public final boolean isAllowed(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }
        String lower = eventName.toLowerCase();
        return !lower.contains(Base64DecryptUtils.decrypt(new byte[]{}, 19))
                && !lower.contains(HexDecryptUtils.decrypt(new byte[]{}, 163))
                && !lower.contains(Base64DecryptUtils.decrypt(new byte[]{}, 209));
    }

    public final void reportSessionEnd() {
        track(HexDecryptUtils.decrypt(new byte[]{}, 98));
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 105),
                HexDecryptUtils.decrypt(new byte[]{}, 25));
    }

    public final void flushWindow() {
        track(Base64DecryptUtils.decrypt(new byte[]{}, 90));
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 74));
    }

    /**
     * Counters, the burst check and milestones run for every name before isAllowed, so only the
     * ring update is skipped for filtered names; eventName must be non-null or equals throws.
     */
    public void recordEvent(String eventName) {
        callCount++;
        if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 91))) {
            clickCount++;
        }
        // Once nine entries exist, the next call sends the burst event and empties the list if the
        // oldest entry is at most 180 units old; otherwise it drops the oldest and appends the
        // current time.
        if (timestamps.size() < 10 - 1) {
            timestamps.add(Utils.currentTime());
        } else if (timestamps.size() == 9) {
            if (Utils.currentTime() - timestamps.get(0) <= 60 * 3) {
                timestamps.clear();
                track(Base64DecryptUtils.decrypt(new byte[]{}, 97));
            } else {
                timestamps.remove(0);
                timestamps.add(Utils.currentTime());
            }
        }
        reportMilestones();
        if (!isAllowed(eventName)) {
            return;
        }
        synchronized (ringSlots) {
            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 26),
                    HexDecryptUtils.decrypt(new byte[]{}, 30) + ringIndex
                            + HexDecryptUtils.decrypt(new byte[]{}, 147) + pendingCount);
            // The slot being overwritten was written 16 marks earlier or is 0 after a reset;
            // replacing an existing event mark leaves pendingCount unchanged.
            int nextIdx = ringIndex % 16;
            if (ringSlots[nextIdx] != 2) {
                pendingCount++;
            }
            ringSlots[ringIndex % 16] = 2;
            ringIndex++;
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 78),
                    HexDecryptUtils.decrypt(new byte[]{}, 26) + ringIndex
                            + HexDecryptUtils.decrypt(new byte[]{}, 110) + pendingCount);
            // Example: six allowed recordEvent calls after a reset give pendingCount 6, which
            // sends the session-end event and zeroes the index, the count and every slot.
            if (pendingCount >= 6) {
                reportSessionEnd();
                ringIndex = 0;
                pendingCount = 0;
                System.arraycopy(new int[16], 0, ringSlots, 0, 16);
            }
        }
    }


    public void recordState(String stateName) {
        if (!isAllowed(stateName)) {
            return;
        }
        synchronized (ringSlots) {
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 15),
                    Base64DecryptUtils.decrypt(new byte[]{70, 72, 115, 86, 102, 65, 104, 110, 70, 85, 89, 117, 81, 84, 89, 87,
                            78, 104, 90, 49, 71, 88, 65, 84, 101, 68, 108, 88, 77, 50, 65, 73, 90, 120, 66, 84, 80, 69, 107, 110,
                            85, 121, 65, 65, 80, 82, 48, 61, 10}, 121)
                            + ringIndex
                            + Base64DecryptUtils.decrypt(new byte[]{}, 131)
                            + pendingCount);
            // The count drops only when the overwritten slot, from 16 marks back, still holds an
            // event mark; the first 16 marks after a reset never lower it.
            int prevIdx = ringIndex % 16;
            if (ringSlots[prevIdx] == 2) {
                pendingCount--;
            }
            ringSlots[ringIndex % 16] = 1;
            ringIndex++;
        }
    }

    /**
     * Null params use reportEvent, non-null use report; params are copied into an Object-valued
     * map for the second tracker, whose exceptions are swallowed so callers never see them.
     */
    public void sendEvent(String eventName, Map<String, String> params) {
        if (params != null) {
            StatsReporter.report(eventName, params);
        } else {
            StatsReporter.reportEvent(eventName);
        }
        try {
            Map<String, Object> typedParams = new HashMap<>();
            if (params != null) {
                typedParams.putAll(params);
            }
            UmengTracker.trackEvent(eventName, typedParams);
        } catch (Exception ignored) {
        }
    }
}
