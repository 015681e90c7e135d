/*
 * Static readers for device state: the Wi-Fi network name, media volume, battery health and
 * charge, and time since boot. Every reader except the uptime one gets the Application from
 * SdkManager's SDK instance on each call. Where a service or reading is missing, most of them
 * return "" or -1 instead of throwing.
 */
package com.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;

import app.stats.report.SdkManager;

// Device readings that the analytics hubs add to their events.
public final class DeviceInfo {

    private DeviceInfo() {
    }

    private static Context context() {
        // This depends on the SDK instance already holding an Application, because it is read
        // again on every call.
        return SdkManager.getSdkInstance().getApplication();
    }

    // SSID of the connected Wi-Fi network, "" when there is none
    public static String getWifiSsid() {
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // The platform reports UNKNOWN_SSID when it cannot expose the network name, and this is
        // mapped to "" the same way as having no connection.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // getSSID wraps names in double quotes, so "\"Home\"" becomes Home.
        return ssid.replace("\"", "");
    }

    // current media volume
    public static int getMusicVolume() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? -1 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    // BatteryManager.BATTERY_HEALTH_* of the last battery broadcast, -1 when unknown
    public static int getBatteryHealth() {
        // Registering a null receiver only returns the last sticky battery broadcast and registers
        // nothing.
        Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
    }

    // charge in percent, -1 when unknown
    public static int getBatteryLevel() {
        BatteryManager battery = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        return battery == null ? -1 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static long getElapsedRealtime() {
        // Milliseconds since boot, counting deep sleep and not affected by wall-clock changes.
        return SystemClock.elapsedRealtime();
    }
}
