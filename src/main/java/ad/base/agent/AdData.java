/*
 * Holds one ad's descriptive fields and its link, package, unit and extra values, and turns them
 * into a JSON string. The constructor sets link, package, unit and extra, setFields sets title,
 * description, image and type, and toJson writes all eight fields under keys produced by decrypt
 * calls. Until setFields runs, the text fields are null and adType is 0.
 */
package ad.base.agent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdData - Ad data container
 */
public class AdData {
    public String adUnit;
    public String adTitle;
    public String adDescription;
    public String adImage;
    public String adLink;
    public String adPackage;
    public String adExtra;
    public int adType;

    public AdData(String link, String pkg, String unit, String extra) {
        this.adLink = link;
        this.adPackage = pkg;
        this.adUnit = unit;
        this.adExtra = extra;
    }

    /**
     * Builds a fresh JSONObject on each call, so it reflects the current field values.
     */
    public String toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 128), this.adType);
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 21), this.adTitle);
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 243), this.adDescription);
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 66), this.adImage);
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 11), this.adLink);
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 56), this.adPackage);
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 109), this.adUnit);
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 214), this.adExtra);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jSONObject.toString();
    }

    /**
     * Fills the fields the constructor leaves unset, so call it before toJson if title,
     * description, image and type should carry real values.
     */
    public void setFields(String title, String desc, String image, int type) {
        this.adTitle = title;
        this.adDescription = desc;
        this.adImage = image;
        this.adType = type;
    }

    public String getAdPackage() {
        return this.adPackage;
    }
}
