/*
 * Keeps a device identifier pair, uuid and deviceId, in memory and in MMKV storage. getUuid reads
 * the stored uuid. Once the SDK is initialized and more than 1500 ms have passed since its first
 * empty read, getUuid forces refreshId with Utils.getDeviceId(). refreshId keeps a stored uuid
 * that passes isValidId and defers the first empty deviceId; otherwise it hashes a valid deviceId
 * into a uuid or hands off to generateFallbackIds. That method tries up to seven sources in order
 * while uuid still fails isValidId, then persists the result, all through the fields of one shared
 * instance.
 */
package app.device.identity;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.UUID;
import java.util.regex.Pattern;

import app.cache.util.Base64Codec;
import app.cache.util.LogUtils;
import app.stats.report.SdkManager;
import ad.feed.MmkvStore;

public class DeviceIdManager {
    /**
     * Set only on the first empty getUuid read after initialization and never moved afterwards, so
     * later reads measure from that first attempt.
     */
    public long lastAttemptTime;
    /**
     * Raised by refreshId when it defers an empty id and by getUuid before each forced refresh;
     * once above zero, refreshId no longer defers an empty deviceId.
     */
    public int retryCount;   // 失败次数

    public static DeviceIdManager instance ;

    public String uuid;
    public String deviceId;

    /**
     * Lazily creates one shared instance on the first call, without locking.
     */
    public static DeviceIdManager getInstance(){
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    // 判断id 是否正常
    public boolean isValidId(String id) {
        if (TextUtils.isEmpty(id))
            return false;
        // An id counts as valid only when it does not fully match the pattern decrypted here, and
        // the pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 130));
        return !pattern.matcher(id).matches();
    }

    // 获取base64编码的id
    public String getEncodedId() {
        if (TextUtils.isEmpty(deviceId)) {
            // deviceId is resolved in order from memory, then MMKV, then a decrypted default, and
            // is then encoded using the platform default charset.
            deviceId = MmkvStore.getMMKV().getString(HexDecryptUtils.decrypt(new byte[]{}, 39), "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = HexDecryptUtils.decrypt(new byte[]{}, 110);
            }
        }
        String encodedIdBase64 = Base64Codec.encode(deviceId.getBytes());
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 106) + encodedIdBase64);
        return encodedIdBase64;
    }

    // 刷新内存里的id
    public void refreshId(String deviceId, boolean needForcibly) {
        // A stored uuid that passes isValidId ends the refresh, so a persisted id is not replaced
        // here.
        uuid = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 6),"");
        if(isValidId(uuid)) return;

        // 当第一次获取的 deviceId 为空时，先重试一次再处理
        if (this.retryCount <= 0 && TextUtils.isEmpty(deviceId)) {
            this.retryCount += 1;
            return;
        }

        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 255)+deviceId);
        if(isValidId(deviceId)){ // 有效
            // deviceId is stored as the decrypted constant, while uuid is a name-based MD5
            // (version 3) UUID of the passed id, so the same input always yields the same uuid.
            this.deviceId = Base64DecryptUtils.decrypt(new byte[]{}, 14);
            uuid = UUID.nameUUIDFromBytes(deviceId.getBytes()).toString();
            // 保存在本地mmkv
            MmkvStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[]{}, 122), uuid);
            MmkvStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 169), this.deviceId);
        }else{
            // 没有 activity 且不强制时不生成
            if(SdkManager.getSdkInstance().getLastActivity() == null && !needForcibly)
                return;

            generateFallbackIds();
        }
    }

    // 从本地mmkv读取 uuid
    // 如果没有，并且初始化完成了，那么距首次尝试超过1.5秒后重新获取。
    public String getUuid() {
        // The value may be empty; a forced refresh below updates the uuid field in place, so this
        // same call can return the new value.
        uuid = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 60),"");
        if (TextUtils.isEmpty(uuid)){
            if (SdkManager.getSdkInstance().isInitialized()){
                long curTime = System.currentTimeMillis();
                // Example: an empty read at t sets lastAttemptTime, a read at t+1000 does nothing,
                // and a read at t+1600 raises retryCount and forces a refresh, as does every later
                // empty read.
                if (lastAttemptTime != 0){
                    if ((curTime - lastAttemptTime) > 1500){
                        retryCount += 1;
                        refreshId(Utils.getDeviceId(),true);
                    }
                }else {
                    lastAttemptTime = curTime;
                }
            }
        }
        return uuid;
    }

    public void updateId(String deviceId){
        // Not forced, so when there is no activity an invalid id leaves the state unchanged.
        refreshId(deviceId,false);
    }

    // 依次尝试多种来源生成 id，前一种无效时才尝试下一种
    public final void generateFallbackIds(){
        // Method 1
        int osApiInt = Build.VERSION.SDK_INT;
        // Method 1 applies only below API 26. Because the suffix is appended, the emptiness check
        // passes whenever getIdSuffix returns text.
        if (osApiInt < Build.VERSION_CODES.O){
            String thePreBuildId = Utils.getPreOreoId() + Utils.getIdSuffix();
            if (!TextUtils.isEmpty(thePreBuildId)){
                // deviceId records the suffix plus a decrypted tag, while uuid hashes the combined
                // source string.
                this.deviceId = Utils.getIdSuffix() + HexDecryptUtils.decrypt(new byte[]{}, 4);
                uuid = UUID.nameUUIDFromBytes(thePreBuildId.getBytes()).toString();
            }
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 77),Base64DecryptUtils.decrypt(new byte[]{}, 173)+thePreBuildId);
        }

        // Method 2
        if (!isValidId(uuid)){
            String mAndroidId = Utils.getAndroidId();
            if (!TextUtils.isEmpty(mAndroidId)){
                this.deviceId = mAndroidId + Base64DecryptUtils.decrypt(new byte[]{}, 56);
                uuid = UUID.nameUUIDFromBytes(mAndroidId.getBytes()).toString();
            }
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 135)+mAndroidId);
        }

        // Method3
        if (!isValidId(uuid)){
            String pseudoId = Utils.getPseudoId();
            if (!TextUtils.isEmpty(pseudoId)){
                this.deviceId = pseudoId + HexDecryptUtils.decrypt(new byte[]{}, 227);
                uuid = UUID.nameUUIDFromBytes(pseudoId.getBytes()).toString();
            }
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 90),HexDecryptUtils.decrypt(new byte[]{}, 160) + pseudoId);
        }

        // Method4
        if (!isValidId(uuid)){
            String buildSerial = Utils.getBuildSerial();
            // Method 4 runs only when the lower-cased build serial equals one of two decrypted
            // values.
            if (!TextUtils.isEmpty(buildSerial) && (buildSerial.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 168)) || buildSerial.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 142)))){
                String mediaDevice = Utils.getMediaDeviceId("") + Utils.getIdSuffix();
                if (!TextUtils.isEmpty(mediaDevice)){
                    this.deviceId = Utils.getIdSuffix() + HexDecryptUtils.decrypt(new byte[]{}, 103);
                    uuid = UUID.nameUUIDFromBytes(mediaDevice.getBytes()).toString();
                }
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 128),HexDecryptUtils.decrypt(new byte[]{}, 138) + mediaDevice);
            }
        }

        // Method5
        if (!isValidId(uuid) && osApiInt >= Build.VERSION_CODES.O){
            String thePostBuildId = Utils.getPostBuildId();
            if (!TextUtils.isEmpty(thePostBuildId) && !thePostBuildId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 215))){
                String bootDevice = Utils.getPostBuildId() + Utils.getBootId();
                if (!TextUtils.isEmpty(bootDevice)){
                    this.deviceId = Utils.getBootId() + HexDecryptUtils.decrypt(new byte[]{}, 164);
                    uuid = UUID.nameUUIDFromBytes(bootDevice.getBytes()).toString();
                }
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 222) + bootDevice);
            }
        }

        // Method6
        if (!isValidId(uuid)){
            // Method 6 follows the shape of Method 1 with a different source, on any API level.
            String thePreBuildId = Utils.getFallbackIdSource() + Utils.getIdSuffix();
            if (!TextUtils.isEmpty(thePreBuildId)){
                this.deviceId = Utils.getIdSuffix() + HexDecryptUtils.decrypt(new byte[]{}, 253);
                uuid = UUID.nameUUIDFromBytes(thePreBuildId.getBytes()).toString();
            }
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 175),Base64DecryptUtils.decrypt(new byte[]{}, 146) + thePreBuildId);
        }

        // Method7
        if (!isValidId(uuid)){
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 175));
            // As a last resort, uuid becomes a decrypted constant and deviceId keeps whatever an
            // earlier step set.
            uuid = Base64DecryptUtils.decrypt(new byte[]{}, 9);
        }

        // Both values are persisted unless uuid equals the decrypted value checked here; deviceId
        // is saved even when no method in this call set it.
        if (!uuid.equals(Base64DecryptUtils.decrypt(new byte[]{}, 146))){
            MmkvStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[]{}, 170), this.uuid);
            MmkvStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 103), this.deviceId);
        }
    }

}
