/*
 * Counts incoming events on one shared instance and sends a named event to two reporting back ends
 * when certain patterns show up. onEvent raises the call and match counters, keeps a sliding list
 * of up to nine timestamps, checks the milestone counts, and writes 2 into a 16-slot ring that
 * markSingle overwrites with 1. When six slots hold 2, a batch event is sent and the ring is
 * cleared. trackRate separately counts eligible calls inside a 60000-unit window of
 * elapsed-realtime values. All fields are public, and only the ring updates run under a lock.
 */
package app.ads.core.base;

import android.text.TextUtils;

import com.talmetec.AnalyticsReporter;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ad.sdk.bridge.StatsReporter;
import app.singleton.Singleton;
import ad.feed.LogUtils;

public class EventReporter extends Singleton {
    public static final EventReporter INSTANCE;

    /**
     * Number of ring slots currently holding 2: onEvent raises it only when it turns a non-2 slot
     * into 2, and markSingle lowers it only when it overwrites a 2.
     */
    public int activeCount;
    public int callCount;
    public int matchCount;
    public int requestCount;
    /**
     * Grows by one per mark and goes back to 0 only after a batch report; slots are picked as this
     * value modulo 16, so marks reuse the oldest slot.
     */
    public int slotIndex;
    /**
     * Holds at most nine elapsed-realtime values, oldest first.
     */
    public ArrayList<Long> timestamps;
    // Last 16 marks: 1 for a single mark, 2 for a counted event
    public final int[] ringBuffer;
    /**
     * Starts at 0, so the first trackRate call measures from boot and usually opens a fresh
     * window.
     */
    public long windowStart;

    static {
        INSTANCE = new EventReporter();
    }

    public EventReporter() {
        this.ringBuffer = new int[16];
        this.timestamps = new ArrayList<>();
    }

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    /**
     * The counters grow by one per onEvent call, so each exact value below matches on a single
     * call and its event is sent once.
     */
    public void reportMilestones() {
        String event;
        switch (this.callCount) {
            case 20:
                event = Base64DecryptUtils.decrypt(new byte[]{}, 142);
                break;
            case 30:
                event = Base64DecryptUtils.decrypt(new byte[]{}, 196);
                break;
            case 40:
                event = Base64DecryptUtils.decrypt(new byte[]{}, 212);
                break;
            case 50:
                event = HexDecryptUtils.decrypt(new byte[]{}, 85);
                break;
            default:
                event = null;
                break;
        }
        if (event != null) {
            report(event);
        }
        switch (this.matchCount) {
            case 10:
                event = HexDecryptUtils.decrypt(new byte[]{}, 171);
                break;
            case 20:
                event = Base64DecryptUtils.decrypt(new byte[]{}, 221);
                break;
            case 30:
                event = Base64DecryptUtils.decrypt(new byte[]{}, 142);
                break;
            // Any other match count ends the method here, so only the call-count event, if any, is
            // sent.
            default:
                return;
        }
        if (event != null) {
            report(event);
        }
    }

    /**
     * Returns false for null or empty input, or when the lower-cased text contains any of three
     * substrings; every other string passes.
     */
    public final boolean isEligible(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String lower = str.toLowerCase();
        return (lower.contains(HexDecryptUtils.decrypt(new byte[]{}, 116)) || lower.contains(Base64DecryptUtils.decrypt(new byte[]{}, 87)) || lower.contains(HexDecryptUtils.decrypt(new byte[]{}, 49))) ? false : true;
    }

    public final void reportBatch() {
        report(Base64DecryptUtils.decrypt(new byte[]{}, 43));
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 63));
    }

    public void report(String eventName) {
        report(eventName, null);
    }

    /**
     * Sends to StatsReporter first, then to AnalyticsReporter with the properties copied into an
     * Object-valued map (empty when none are given). Only the second call is wrapped, so a failure
     * in StatsReporter still reaches the caller.
     */
    public void report(String eventName, Map<String, String> properties) {
        if (properties != null) {
            StatsReporter.sendEvent(eventName, properties);
        } else {
            StatsReporter.report(eventName);
        }
        try {
            Map<String, Object> props = new HashMap<>();
            if (properties != null) {
                props.putAll(properties);
            }
            AnalyticsReporter.reportEvent(eventName, props);
        } catch (Exception e) {
            // failures of the analytics call are ignored
        }
    }

    public final void reportWindowFull() {
        report(Base64DecryptUtils.decrypt(new byte[]{}, 94));
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 130));
    }

    public void markSingle(String step) {
        if (isEligible(step)) {

            // Locking the ring serializes this update with the one in onEvent, keeping the slot
            // values and activeCount consistent.
            synchronized (this.ringBuffer) {
                String tag = Base64DecryptUtils.decrypt(new byte[]{}, 239);
                byte[] bytes = new byte[49];
                bytes[0] = 117;
                bytes[1] = 78;
                bytes[2] = 101;
                bytes[3] = 53;
                bytes[4] = 48;
                bytes[5] = 75;
                bytes[6] = 84;
                bytes[7] = 76;
                bytes[8] = 117;
                bytes[9] = 101;
                bytes[10] = 113;
                bytes[11] = 67;
                bytes[12] = 55;
                bytes[13] = 90;
                bytes[14] = 113;
                bytes[15] = 54;
                bytes[16] = 109;
                bytes[17] = 114;
                bytes[18] = 114;
                bytes[19] = 90;
                bytes[20] = 116;
                bytes[21] = 100;
                bytes[22] = 121;
                bytes[23] = 47;
                bytes[24] = 49;
                bytes[25] = 74;
                bytes[26] = 88;
                bytes[27] = 55;
                bytes[28] = 110;
                bytes[29] = 56;
                bytes[30] = 121;
                bytes[31] = 107;
                bytes[32] = 121;
                bytes[33] = 55;
                bytes[34] = 122;
                bytes[35] = 47;
                bytes[36] = 107;
                bytes[37] = 79;
                bytes[38] = 87;
                bytes[39] = 76;
                bytes[40] = 47;
                bytes[41] = 52;
                bytes[42] = 121;
                bytes[43] = 115;
                bytes[44] = 107;
                bytes[45] = 98;
                bytes[46] = 69;
                bytes[47] = 61;
                bytes[48] = 10;
                LogUtils.logWarn(tag, Base64DecryptUtils.decrypt(bytes, 213) + this.slotIndex + Base64DecryptUtils.decrypt(new byte[]{}, 131) + this.activeCount);
                // For example, slotIndex 17 gives slot 1; if slot 1 held 2, that counted mark
                // drops out and activeCount falls by one.
                int p = this.slotIndex % 16;
                if (this.ringBuffer[p] == 2) {
                    this.activeCount--;
                }
                this.ringBuffer[this.slotIndex % 16] = 1;
                this.slotIndex++;
            }
        }
    }

    public void reportParams(Map<String, String> attributes) {
        report(HexDecryptUtils.decrypt(new byte[]{}, 175), attributes);
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 34));
    }

    public void onEvent(String eventId) {
        this.callCount++;
        if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 87))) {
            this.matchCount++;
        }
        // Keeps the times of the last 9 events; reports when they all fall within 180
        if (this.timestamps.size() < 9) {
            this.timestamps.add(DeviceInfo.getElapsedRealtime());
        } else if (this.timestamps.size() == 9) {
            long first = this.timestamps.get(0);
            if (DeviceInfo.getElapsedRealtime() - first <= 180) {
                this.timestamps.clear();
                report(HexDecryptUtils.decrypt(new byte[]{}, 53));
            } else {
                this.timestamps.remove(0);
                this.timestamps.add(DeviceInfo.getElapsedRealtime());
            }
        }
        // Runs after the counters are raised, so the milestone checks see this call's counts.
        reportMilestones();
        if (isEligible(eventId)) {

            synchronized (this.ringBuffer) {
                String sp = Base64DecryptUtils.decrypt(new byte[]{}, 7);
                LogUtils.logWarn(sp, Base64DecryptUtils.decrypt(new byte[]{}, 216) + this.slotIndex + HexDecryptUtils.decrypt(new byte[]{}, 114) + this.activeCount);
                int rp = this.slotIndex % 16;
                // Only a slot that newly becomes 2 adds to the count, so marking a slot that
                // already holds 2 leaves activeCount as it is.
                if (this.ringBuffer[rp] != 2) {
                    this.activeCount++;
                }
                this.ringBuffer[this.slotIndex % 16] = 2;
                this.slotIndex++;
                LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 37) + this.slotIndex + HexDecryptUtils.decrypt(new byte[]{}, 250) + this.activeCount);
                // Six of the last 16 slots holding 2 triggers the batch event. For example, six
                // eligible events in a row give slotIndex 6 and activeCount 6.
                if (this.activeCount >= 6) {
                    reportBatch();
                    this.slotIndex = 0;
                    this.activeCount = 0;
                    // Zeroing the array in place keeps the same object that serves as the lock,
                    // while the index and count restart at 0.
                    System.arraycopy(new int[16], 0, this.ringBuffer, 0, 16);
                }
            }
        }
    }

    public void trackRate(String eventName) {
        int v;
        if (isEligible(eventName)) {
            String prefix = HexDecryptUtils.decrypt(new byte[]{}, 45);
            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 216), prefix + this.requestCount + HexDecryptUtils.decrypt(new byte[]{}, 110) + this.windowStart);
            // Counts calls per 60000 window; more than 100 in one window is reported
            long elapsed = DeviceInfo.getElapsedRealtime() - this.windowStart;
            // A negative gap, from windowStart lying ahead of the current clock value, also starts
            // a new window.
            if (elapsed > 60000 || elapsed < 0) {
                this.windowStart = DeviceInfo.getElapsedRealtime();
                this.requestCount = 0;
            }
            v = this.requestCount + 1;
            this.requestCount = v;
            // The 101st call in one window sends the event and opens a new window with the count
            // back at 0.
            if (v > 100) {
                this.windowStart = DeviceInfo.getElapsedRealtime();
                this.requestCount = 0;
                reportWindowFull();
            }
        }
    }
}
