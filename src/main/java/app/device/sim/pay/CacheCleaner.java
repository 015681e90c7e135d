/*
 * Holds a set of payment and callback settings as public fields, filled from a string map by the
 * map constructor and flattened back into a string map by the static payTypeMap. The map keys are
 * produced at runtime by HexDecryptUtils and Base64DecryptUtils decrypt calls. Numeric entries are
 * parsed on the way in and turned into text with String.valueOf on the way out. Input keys that
 * match no known key are kept in lastChannel, and payTypeMap copies them into its result after the
 * fixed entries. applyPayChannel is the only code here that writes payInstances.
 */
package app.device.sim.pay;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.pay.sdk.base.BasePayment;

import java.util.HashMap;
import java.util.Map;

public class CacheCleaner {
    public int payTypeMap;
    public int marketType;
    public int payInstances;
    public int appInstances;
    public int pendingPayResults;
    public String exitCallback;
    public String openExitGameCallback;
    public int moreGameCallback;
    public String certificationCallback;
    public String payChangeCallback;
    public String payInitCallback;
    public int vivoPrivilegeCallback;
    /**
     * This float and payType are read back through the int-named accessors pendingPayResults() and
     * payInstances(), so their values come out as decimal text such as "1.0".
     */
    public float vivoPendingCallback;
    public float payType;
    public String cachedPayType;
    public String requestedPayType;
    /**
     * Catch-all for input entries that match no known key; exitCallback() hands out this same
     * instance, so changes made through it reach later payTypeMap output.
     */
    public HashMap<String, String> lastChannel;

    /**
     * Defaults every field before any input is applied; payInstances keeps -1 unless
     * applyPayChannel runs, because the map constructor never sets it.
     */
    public CacheCleaner() {
        payTypeMap = 1;
        marketType = 0;
        payInstances = -1;
        appInstances = -1;
        pendingPayResults = 0;
        exitCallback = "";
        openExitGameCallback = "";
        moreGameCallback = -4;
        certificationCallback = "";
        payChangeCallback = "";
        payInitCallback = "";
        vivoPrivilegeCallback = 0;
        vivoPendingCallback = 0;
        payType = 1;
        cachedPayType = "";
        requestedPayType= "";
        lastChannel = new HashMap<>();
    }

    public CacheCleaner(HashMap<String, String> cacheCleaner) {
        // Runs the defaults first, so any key missing from the input leaves its field at the value
        // set above.
        this();
        for (Map.Entry<String, String> entry : cacheCleaner.entrySet()) {
            String rowName = entry.getKey();
            String rowValue = entry.getValue();
            // Entries with a null key or value are dropped silently instead of being stored as
            // extras.
            if (rowName == null || rowValue == null) {
                continue;
            }
            // Known keys set their field; any other key is kept in the extra entries map
            if (rowName.equals(HexDecryptUtils.decrypt(new byte[]{},169))) {
                setRequestedPayType(rowValue);
            } else if (rowName.equals(HexDecryptUtils.decrypt(new byte[]{},65))) {
                setCertificationCallback(rowValue);
            } else if (rowName.equals(HexDecryptUtils.decrypt(new byte[]{},93))) {
                setPayChangeCallback(rowValue);
            } else if (rowName.equals(Base64DecryptUtils.decrypt(new byte[]{},251))) {
                // Integer.parseInt and Float.parseFloat throw NumberFormatException on non-numeric
                // text, which aborts the whole constructor. setMoreGameCallback can also overwrite
                // payChangeCallback, so if both keys are present the result depends on HashMap
                // iteration order.
                setMoreGameCallback(Integer.parseInt(rowValue));
            } else if (rowName.equals(HexDecryptUtils.decrypt(new byte[]{},153))) {
                setExitCallback(rowValue);
            } else if (rowName.equals(Base64DecryptUtils.decrypt(new byte[]{},73))) {
                setOpenExitGameCallback(rowValue);
            } else if (rowName.equals(Base64DecryptUtils.decrypt(new byte[]{},197))) {
                setMarketType(Integer.parseInt(rowValue));
            } else if (rowName.equals(Base64DecryptUtils.decrypt(new byte[]{},27))) {
                setVivoPrivilegeCallback(Integer.parseInt(rowValue));
            } else if (rowName.equals(Base64DecryptUtils.decrypt(new byte[]{},246))) {
                setVivoPendingCallback(Float.parseFloat(rowValue));
            } else if (rowName.equals(Base64DecryptUtils.decrypt(new byte[]{},99))) {
                setCachedPayType(rowValue);
            } else if (rowName.equals(HexDecryptUtils.decrypt(new byte[]{},131))) {
                setAppInstances(Integer.parseInt(rowValue));
            } else if (rowName.equals(Base64DecryptUtils.decrypt(new byte[]{},38))) {
                setPayType(Float.parseFloat(rowValue));
            } else if (rowName.equals(HexDecryptUtils.decrypt(new byte[]{},20))) {
                setPayInitCallback(rowValue);
            } else if (rowName.equals(Base64DecryptUtils.decrypt(new byte[]{},79))) {
                setPendingPayResults(Integer.parseInt(rowValue));
            } else if (rowName.equals(HexDecryptUtils.decrypt(new byte[]{},108))) {
                setPayTypeMap(Integer.parseInt(rowValue));
            } else {
                addLastChannelEntry(rowName, rowValue);
            }
        }
    }

    /**
     * Builds the outgoing map through the accessors rather than the fields, so each key gets
     * whatever field that accessor returns. An example is marketType(), which yields
     * requestedPayType.
     */
    public static HashMap<String, String> payTypeMap(CacheCleaner payService) {
        // The double-brace form creates an anonymous HashMap subclass whose initializer block runs
        // these puts in order; a later put with an equal key replaces an earlier one.
        HashMap<String, String> payServiceContract = new HashMap<String, String>(){
            {
                put(HexDecryptUtils.decrypt(new byte[]{},95), String.valueOf(payService.vivoPendingCallback()));
                put(Base64DecryptUtils.decrypt(new byte[]{},182), String.valueOf(payService.payType()));
                put(HexDecryptUtils.decrypt(new byte[]{},22), String.valueOf(payService.openExitGameCallback()));
                put(HexDecryptUtils.decrypt(new byte[]{},67), String.valueOf(payService.payChangeCallback()));
                put(HexDecryptUtils.decrypt(new byte[]{},190), String.valueOf(payService.payInitCallback()));
                put(HexDecryptUtils.decrypt(new byte[]{},106), String.valueOf(payService.moreGameCallback()));
                // Values put without String.valueOf can be null, because setters such as
                // setRequestedPayType and setCachedPayType store null unchanged. The
                // String.valueOf lines turn a null String into the text "null".
                put(Base64DecryptUtils.decrypt(new byte[]{},105), payService.certificationCallback());
                put(HexDecryptUtils.decrypt(new byte[]{},60), String.valueOf(payService.vivoPrivilegeCallback()));
                put(Base64DecryptUtils.decrypt(new byte[]{},41), payService.lastChannel());
                put(HexDecryptUtils.decrypt(new byte[]{},119), String.valueOf(payService.cachedPayType()));
                put(HexDecryptUtils.decrypt(new byte[]{},13), payService.requestedPayType());
                put(HexDecryptUtils.decrypt(new byte[]{},171), String.valueOf(payService.appInstances()));
                put(Base64DecryptUtils.decrypt(new byte[]{},200), String.valueOf(payService.pendingPayResults()));
                put(Base64DecryptUtils.decrypt(new byte[]{},73), String.valueOf(payService.payInstances()));
                put(HexDecryptUtils.decrypt(new byte[]{},191), payService.getCachedPayType());
                put(HexDecryptUtils.decrypt(new byte[]{},171), payService.marketType());
            }
        };
        HashMap<String, String> exitCallback = payService.exitCallback();
        // Extra entries are written after the fixed ones, so an extra with the same key as a fixed
        // entry replaces it. Entries with a null or empty key or a null value are skipped.
        for (Map.Entry<String, String> entry : exitCallback.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && !key.equals("") && value != null) {
                payServiceContract.put(key, value);
            }
        }
        return payServiceContract;
    }

    /**
     * Like the other no-prefix accessors below, this one returns the field named in its body and
     * not the field its name matches. payTypeMap depends on exactly these pairings.
     */
    public float pendingPayResults() {
        return vivoPendingCallback;
    }

    public void setPayInitCallback(String payInitCallback) {
        // Null becomes the empty string here and in setPayChangeCallback and
        // setCertificationCallback; the other String setters keep null.
        this.payInitCallback = payInitCallback == null ? "" : payInitCallback;
    }

    public void setVivoPrivilegeCallback(int vivoPrivilegeCallback) {
        this.vivoPrivilegeCallback = vivoPrivilegeCallback;
    }

    public String marketType() {
        return requestedPayType;
    }

    public void setMoreGameCallback(int moreGameCallback) {
        this.moreGameCallback = moreGameCallback;
        // Only -1, -2 and -3 replace payChangeCallback with a fixed decrypted string. Any other
        // value leaves it as it was, including the constructor default -4.
        if (moreGameCallback == -1) {
            this.payChangeCallback = Base64DecryptUtils.decrypt(new byte[]{},86);
        } else if (moreGameCallback == -2) {
            this.payChangeCallback = HexDecryptUtils.decrypt(new byte[]{},188);
        } else if (moreGameCallback == -3) {
            this.payChangeCallback = HexDecryptUtils.decrypt(new byte[]{},206);
        }
    }

    public float payInstances() {
        return payType;
    }

    public String moreGameCallback() {
        return this.exitCallback;
    }

    public void setExitCallback(String exitCallback) {
        this.exitCallback = exitCallback;
    }

    public String lastChannel() {
        return certificationCallback;
    }

    public int vivoPendingCallback() {
        return payTypeMap;
    }

    public int payChangeCallback() {
        return appInstances;
    }

    public int appInstances() {
        return vivoPrivilegeCallback;
    }

    public void setVivoPendingCallback(float vivoPendingCallback) {
        this.vivoPendingCallback = vivoPendingCallback;
    }
    public void setPayChangeCallback(String payChangeCallback) {
        this.payChangeCallback = payChangeCallback == null ? "" : payChangeCallback;
    }

    public String getCachedPayType() {
        return cachedPayType;
    }

    /**
     * Copies the type and attribute of a BasePayment into marketType and payInstances, overwriting
     * values that the map constructor may have parsed into marketType.
     */
    public void applyPayChannel(BasePayment payChannel) {
        this.marketType = payChannel.getPayType();
        this.payInstances = payChannel.getPayAttribute();
    }

    public void setPayType(float payType) {
        this.payType = payType;
    }

    public void setCachedPayType(String cachedPayType) {
        this.cachedPayType = cachedPayType;
    }

    public String requestedPayType() {
        return payInitCallback;
    }

    public void setCertificationCallback(String certificationCallback) {
        this.certificationCallback = certificationCallback == null ? "" : certificationCallback;
    }

    public String cachedPayType() {
        return payChangeCallback;
    }

    public void setRequestedPayType(String requestedPayType) {
        this.requestedPayType = requestedPayType;
    }

    /**
     * Returns the live map and not a copy, so callers can add or remove extra entries directly.
     */
    public HashMap<String, String> exitCallback() {
        return lastChannel;
    }

    public int vivoPrivilegeCallback() {
        return moreGameCallback;
    }

    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    public String certificationCallback() {
        return openExitGameCallback;
    }

    public int openExitGameCallback() {
        return payInstances;
    }

    public void setPayTypeMap(int payTypeMap) {
        this.payTypeMap = payTypeMap;
    }

    public void setAppInstances(int appInstances) {
        this.appInstances = appInstances;
    }

    public void setPendingPayResults(int pendingPayResults) {
        this.pendingPayResults = pendingPayResults;
    }

    /**
     * No null check here; only the map constructor filters nulls before calling it. An existing
     * key's value is replaced.
     */
    public void addLastChannelEntry(String key, String value) {
        lastChannel.put(key, value);
    }

    public int payInitCallback() {
        return pendingPayResults;
    }

    public void setOpenExitGameCallback(String openExitGameCallback) {
        this.openExitGameCallback = openExitGameCallback;
    }

    /**
     * Returns the int marketType, which is separate from the float payType field set by
     * setPayType.
     */
    public int payType() {
        return marketType;
    }
}
