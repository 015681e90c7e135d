package ad.feed;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

import app.cache.util.AesCipher;
import app.cache.util.Base64StringUtils;
import app.cache.util.HashUtils;

public class ConfigManager {
    public static Context appContext;
    public static String baseUrl = Base64DecryptUtils.decrypt(new byte[]{}, 219);
    public static String customUrl = "";

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 222);
        HexDecryptUtils.decrypt(new byte[]{}, 254);
        HexDecryptUtils.decrypt(new byte[]{}, 90);
    }

    public static String readAssetFile(String fileName) {
        String result = "";
        try {
            InputStream is = appContext.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            result = new String(buffer, HexDecryptUtils.decrypt(new byte[]{}, 118));
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String loadIpInfo() {
        String storeDeviceId = getStoredDeviceId();
        String realFileName = HashUtils.digestText(storeDeviceId + HexDecryptUtils.decrypt(new byte[]{}, 220));
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 104) + storeDeviceId);
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 32) + realFileName);

        // 判断是否存在
        if (!isAssetPresent(realFileName)) {
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 1));
            return "";
        }
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 69));

        String content = readAssetFile(realFileName);
        content = Base64StringUtils.decode(content);
        if (TextUtils.isEmpty(content)) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 69));
            return "";
        }
        String ipinfo = "";
        try {
            JSONObject jsonObj = new JSONObject(content);
            String xId = jsonObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 37), "");
            String xPK = jsonObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 29),
                    "")
                    + Base64DecryptUtils.decrypt(new byte[]{}, 248) + storeDeviceId;
            xPK = HashUtils.digestText(xPK);
            ipinfo = AesCipher.decryptFromBase64(xId, xPK);
        } catch (Exception e) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 116));
            e.printStackTrace();
        }
        return ipinfo;
    }

    public static String getStoredDeviceId() {
        String result = AndroidUtils.getMetaDataString(appContext, HexDecryptUtils.decrypt(new byte[]{}, 6));
        if (TextUtils.isEmpty(result)) {
            result = AndroidUtils.getMetaDataString(appContext, new String(decodeBytes(new byte[]{}, 112)) + HexDecryptUtils.decrypt(new byte[]{}, 141));
        }
        return TextUtils.isEmpty(result) ? HexDecryptUtils.decrypt(new byte[]{}, 200) : result;
    }

    // 还原链式异或编码的字节, 首字节再与 xorInt 异或
    public static byte[] decodeBytes(byte[] bytes, Integer xorInt) {
        for (int x = bytes.length - 1; x > 0; x--) {
            bytes[x] = (byte) (bytes[x] ^ bytes[x - 1]);
        }
        bytes[0] = (byte) (bytes[0] ^ xorInt);
        return bytes;
    }

    public static String buildUrl(Context context, String actionUrl, String parameter) {
        appContext = context;
        if (TextUtils.isEmpty(actionUrl)) {
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 5));
            return "";
        }

        String ipinfo = "";
        if (!TextUtils.isEmpty(customUrl)) {
            ConfigManager.baseUrl = customUrl;
        } else {
            ipinfo = loadIpInfo();
        }
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 19) + ipinfo);

        if (!TextUtils.isEmpty(parameter) && !parameter.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 225))) {
            parameter = Base64DecryptUtils.decrypt(new byte[]{}, 11) + parameter;
        }

        if (!actionUrl.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 143))) {
            actionUrl += HexDecryptUtils.decrypt(new byte[]{}, 245);
        }
        String retValue;
        if (TextUtils.isEmpty(ipinfo)) {
            retValue = HexDecryptUtils.decrypt(new byte[]{}, 25) + actionUrl + baseUrl + parameter;
        } else if (ipinfo.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 62))) {
            retValue = Base64DecryptUtils.decrypt(new byte[]{}, 234) + actionUrl + ipinfo + (TextUtils.isEmpty(parameter) ? "" : parameter.substring(1, parameter.length()));
        } else {
            retValue = Base64DecryptUtils.decrypt(new byte[]{}, 190) + actionUrl + ipinfo + parameter;
        }
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 151) + retValue);
        return retValue;
    }

    public static String buildUrlForEnv(Context context, boolean isProdEnv, String actionUrl, String parameter) {
        if (isProdEnv){
            baseUrl = Base64DecryptUtils.decrypt(new byte[]{}, 129);
        } else{
            baseUrl = HexDecryptUtils.decrypt(new byte[]{}, 156);
        }
        return buildUrl(context, actionUrl, parameter);
    }

    public static boolean isAssetPresent(String fileName) {
        boolean retValue = false;
        AssetManager as = appContext.getAssets();
        String[] fs;
        try {
            fs = as.list("");
            for (int i = 0; i < fs.length; i++) {
                if (fs[i].equals(fileName.trim())) {
                    retValue = true;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        return retValue;
    }
}
