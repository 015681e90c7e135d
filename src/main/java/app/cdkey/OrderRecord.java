/*
 * Holds one record, with its values both in typed fields and in a string-keyed map that toString
 * turns into a JSON object. Either constructor fills both sides, one from a map and one from
 * arguments, and then calls applyDescription. For category 0, applyDescription composes a
 * description from the channel and platform, and it always writes the description back into the
 * map. Later changes to the typed fields are not copied into the map, so toString reflects only
 * what was put there.
 */
package app.cdkey;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ad.base.agent.AdInfo;

public class OrderRecord {
    public String id;
    public int amount;
    public String label;
    public String url;
    public int category;
    public int status;
    public String orderNo;
    public String platform;
    /**
     * Backing map for toString. The map constructor replaces it with the caller's map, so later
     * puts land in that same map object.
     */
    public Map<String, Object> fields = new HashMap<String, Object>();
    /**
     * 1 means enabled; the argument constructor stores 0 when isDeprecated is true.
     */
    public int enabled = 1;

    public String description;

    public int getAmount() {
        return category;
    }

    public int getAmountValue() {
        return amount;
    }

    public String getCategory() {
        return thumbnail;
    }

    public int getStatus() {
        return status;
    }

    public String getLabel() {
        return label;
    }

    public String getOrderNo() {
        return orderNo;
    }


    public String getPlatform() {
        return platform;
    }

    public String thumbnail;
    public int channel;

    public int getEnabled() {
        return enabled;
    }

    /**
     * Changes only the typed field; the map keeps the value applyDescription stored until
     * applyDescription runs again.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }


    // For category 0, builds the description from the channel and platform, then stores it in the field map.
    public void applyDescription() {
        if (category == 0) {
            String baseDescription;

            // The base text depends only on whether the channel equals AdInfo.specialChannel.
            if (channel == AdInfo.specialChannel) {
                baseDescription = Base64DecryptUtils.decrypt(new byte[]{}, 28);
            } else {
                baseDescription = Base64DecryptUtils.decrypt(new byte[]{}, 106);
            }
            // The base text stays as the description when the platform matches none of the
            // branches below.
            this.description = baseDescription;


            // platform must be non-null when category is 0, because equals is called on it. The
            // first matching branch wraps the base text in a prefix and suffix chosen for that
            // platform.
            if (platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 198))) {
                this.description = Base64DecryptUtils.decrypt(new byte[]{}, 253) + baseDescription + HexDecryptUtils.decrypt(new byte[]{}, 172);
            } else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 223))) {
                this.description = HexDecryptUtils.decrypt(new byte[]{}, 4) + baseDescription + HexDecryptUtils.decrypt(new byte[]{}, 38);
            } else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 133))) {
                this.description = Base64DecryptUtils.decrypt(new byte[]{}, 65) + baseDescription + Base64DecryptUtils.decrypt(new byte[]{}, 14);
            } else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 186))) {
                this.description = Base64DecryptUtils.decrypt(new byte[]{}, 28) + baseDescription + Base64DecryptUtils.decrypt(new byte[]{}, 135);
            } else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 248))) {
                this.description = Base64DecryptUtils.decrypt(new byte[]{}, 86) + baseDescription + Base64DecryptUtils.decrypt(new byte[]{}, 135);
            } else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 111))) {
                this.description = HexDecryptUtils.decrypt(new byte[]{}, 116) + baseDescription + HexDecryptUtils.decrypt(new byte[]{}, 8);
            } else if (platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 237))) {
                this.description = HexDecryptUtils.decrypt(new byte[]{}, 96) + baseDescription + HexDecryptUtils.decrypt(new byte[]{}, 213);
            } else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 68))) {
                this.description = HexDecryptUtils.decrypt(new byte[]{}, 205) + baseDescription + Base64DecryptUtils.decrypt(new byte[]{}, 201);
            } else if (platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 211))) {
                this.description = HexDecryptUtils.decrypt(new byte[]{}, 163) + baseDescription + Base64DecryptUtils.decrypt(new byte[]{}, 76);
            } else if (platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 33))) {
                this.description = HexDecryptUtils.decrypt(new byte[]{}, 77) + baseDescription + Base64DecryptUtils.decrypt(new byte[]{}, 36);
            } else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 226))) {
                this.description = Base64DecryptUtils.decrypt(new byte[]{}, 100) + baseDescription + HexDecryptUtils.decrypt(new byte[]{}, 212);
            }
        }
        // Runs for every category. For other categories, the constructors store null here, since
        // description has not been set yet when they call this.
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 250), description);
    }

    @Override
    public String toString() {
        // Built from the map, not from the typed fields.
        JSONObject jsonObj = new JSONObject(fields);
        return jsonObj.toString();
    }

    /**
     * Reads each value from the given map. If a numeric key is missing, the (int) unboxing throws
     * NullPointerException. A value of another boxed type, such as a Long, throws
     * ClassCastException.
     */
    public OrderRecord(Map<String, Object> obj) {
        fields = obj;

        this.id = (String) fields.get(Base64DecryptUtils.decrypt(new byte[]{}, 215));
        this.amount = (int) fields.get(Base64DecryptUtils.decrypt(new byte[]{}, 192));
        this.label = (String) fields.get(HexDecryptUtils.decrypt(new byte[]{}, 191));
        this.url = (String) fields.get(HexDecryptUtils.decrypt(new byte[]{}, 176));
        this.thumbnail = (String) fields.get(Base64DecryptUtils.decrypt(new byte[]{}, 245));
        this.platform = (String) fields.get(HexDecryptUtils.decrypt(new byte[]{}, 202));
        this.category = (int) fields.get(HexDecryptUtils.decrypt(new byte[]{}, 175));
        this.status = (int) fields.get(HexDecryptUtils.decrypt(new byte[]{}, 163));
        this.channel = (int) fields.get(Base64DecryptUtils.decrypt(new byte[]{}, 194));

        this.orderNo = (String) fields.get(HexDecryptUtils.decrypt(new byte[]{}, 123));

        this.enabled = (int) fields.get(HexDecryptUtils.decrypt(new byte[]{}, 140));
        applyDescription();
    }

    /**
     * Stores each argument both in a typed field and in the map, so toString includes all of them.
     */
    public OrderRecord(String id, int amount, String label, String url, String thumbnail, String platform, int category, int status, int channel, String orderNo, boolean isDeprecated) {
        this.id = id;
        this.amount = amount;
        this.label = label;
        this.url = url;
        this.thumbnail = thumbnail;
        this.platform = platform;
        this.category = category;
        this.status = status;
        this.channel = channel;
        this.orderNo = orderNo;
        // true gives 0, false gives 1; the same number goes into the map below.
        this.enabled = isDeprecated ? 0 : 1;
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 198), id);
        fields.put(Base64DecryptUtils.decrypt(new byte[]{}, 116), amount);

        fields.put(Base64DecryptUtils.decrypt(new byte[]{}, 106), this.label);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 171), url);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 184), thumbnail);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 243), this.platform);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 167), category);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 117), this.status);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 211), this.channel);

        fields.put(Base64DecryptUtils.decrypt(new byte[]{}, 26), orderNo);

        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 148), enabled);
        applyDescription();
    }
}
