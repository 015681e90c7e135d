/*
 * Gathers device, OS, app and SDK identity values for analytics, mostly by delegating to
 * DeviceInfo, MmkvStore, LocalStore, DeviceIdentity and SdkBridge. One lazily created shared
 * instance holds public string fields that start empty or with preset values. replaceDeviceFields
 * overwrites most of them in one pass, so a field read before that call still holds its initial
 * value. Each getter looks its value up again on every call and neither reads nor writes the
 * fields. Several methods also read AnalyticsReporter's shared instance for its context or
 * strategy flag.
 */
package app.analytics.device;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;
import com.sdk.bridge.SdkBridge;

import java.util.Locale;

import ad.feed.MmkvStore;
import app.cache.store2.LocalStore;
import app.config.remote.sync.AnalyticsReporter;
import app.device.identity.DeviceIdentity;

public class AppInfoProvider {

    public static AppInfoProvider instance;

    public String context = "";
    public String randomUuid = "";
    public String strategyFlag = "";
    public String sdkToken = "";
    public String deviceSerial = "";
    public String effectiveDeviceId = "";
    public String sdkDeviceId = "";
    public String appVersionName = "";
    public String defaultKey = Base64DecryptUtils.decrypt(new byte[]{}, 118);
    public String osVersion = "";
    public String brand = "";
    public String model = "";
    /**
     * Holds a preset value until replaceDeviceFields runs, which then replaces it with one of its
     * own two values.
     */
    public String networkType = HexDecryptUtils.decrypt(new byte[]{}, 104);
    public String packageName = "";
    public int counter = 0;

    /**
     * Builds the instance on the first call and returns that same object on every later call. The
     * check and the assignment run with no lock around them.
     */
    public static AppInfoProvider getInstance() {
        if (instance==null) {
            instance = new AppInfoProvider();
        }
        return instance;
    }

    /**
     * get network carrier type string
     */
    public String getCarrierTypeString() {
        return String.valueOf(DeviceInfo.getCarrierType());
    }

    /**
     * get current WiFi SSID
     */
    public String getWifiSsid() {
        return DeviceInfo.getWifiSsid();
    }

    /**
     * get UUID
     */
    public String getOrCreateUuid() {
        return DeviceInfo.getOrCreateUuid();
    }

    /**
     * get persisted integer counter
     */
    public int getStoredInt() {
        // Returns 0 when nothing is stored under the key, so a missing entry can't be told apart
        // from a stored zero.
        return MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 229), 0);
    }

    /**
     * get stored string
     */
    public String getStoredValue() {
        return DeviceInfo.getStoredValue();
    }

    /**
     * get stored integer
     */
    public int getStoredIntValue() {
        return DeviceInfo.getStoredIntValue();
    }

    /**
     * get storage key
     */
    public String getPersistentKey() {
        return DeviceInfo.getPersistentKey();
    }

    /**
     * get stored token value
     */
    public String resolveStoredToken() {
        return LocalStore.getInstance().getStoredToken();
    }

    /**
     * get stored string value
     */
    public String getStoredString() {
        // Returns an empty string when the key is absent.
        return MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 236), "");
    }

    /**
     * get app key value
     */
    public String getAppKeyValue() {
        return DeviceInfo.getAppKeyValue();
    }

    /**
     * refresh device and OS information fields
     */
    public void replaceDeviceFields() {
        // Each assignment reads from its own source and none depends on another, so their order
        // doesn't matter. Fields not set here, such as context, defaultKey and counter, keep
        // whatever value they already had.
        this.randomUuid = DeviceInfo.getRandomUuid();
        this.strategyFlag = AnalyticsReporter.getInstance().getStrategyFlag();
        this.sdkToken = DeviceInfo.getSdkToken();
        this.deviceSerial = DeviceInfo.getDeviceSerial();
        this.effectiveDeviceId = DeviceInfo.getEffectiveDeviceId();
        this.sdkDeviceId = DeviceInfo.getSdkDeviceId();
        this.appVersionName = DeviceInfo.getAppVersionName();
        this.osVersion = Build.VERSION.RELEASE;
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.packageName = DeviceInfo.getPackageName();
        // Only a network state of exactly 2 selects the first value. Every other state, including
        // unknown ones, falls through to the second.
        this.networkType = DeviceInfo.getNetworkState() == 2
                ? Base64DecryptUtils.decrypt(new byte[]{}, 185)
                : Base64DecryptUtils.decrypt(new byte[]{}, 15);
    }

    /**
     * get device identifier
     */
    public String getOrCreateDeviceId() {
        return DeviceInfo.getOrCreateDeviceId();
    }

    /**
     * resolve SDK value
     */
    public String resolveSdkValue() {
        // Passes a fixed key to SdkBridge and returns its result unchanged.
        return SdkBridge.resolve(Base64DecryptUtils.decrypt(new byte[]{}, 142));
    }

    /**
     * get SDK runtime info
     */
    public String getSdkInfo() {
        return DeviceInfo.getSdkInfo();
    }

    /**
     * get encoded device id
     */
    public String getEncodedDeviceId() {
        return DeviceIdentity.getInstance().getEncodedDeviceId();
    }

    /**
     * get umeng device id from local store
     */
    public String getUmengId() {
        // Depends on the context field of AnalyticsReporter's shared instance, which the store
        // uses to look the ID up.
        return LocalStore.getInstance().getUmengDeviceId(AnalyticsReporter.getInstance().context);
    }

    /**
     * get stored string value
     */
    public String getStoredStringValue() {
        return MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 85), "");
    }

    /**
     * get value for the reporter context
     */
    public String getMmkvValue() {
        return DeviceInfo.getMmkvValue(AnalyticsReporter.getInstance().context);
    }

    /**
     * get ISO country code, falling back to the default locale
     */
    public String getCountryCode() {
        // Prefers a stored country code and treats both null and empty as missing.
        String country = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 52), "");
        if (TextUtils.isEmpty(country)) {
            // Falls back to the device locale's country. With a default locale of en_US this
            // returns "US". With a language-only locale it can return an empty string.
            return Locale.getDefault().getCountry();
        }
        return country;
    }

    /**
     * get cached IMEI
     */
    public String getCachedImei() {
        return DeviceInfo.getCachedImei();
    }

    /**
     * get hash identifier
     */
    public String getHashId() {
        return DeviceInfo.getHashId();
    }
}
