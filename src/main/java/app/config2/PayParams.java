/*
 * Holds the fields of one payment request or result and converts between that object and a flat
 * string map. The map constructor sends each recognised key through its setter into a typed field
 * and keeps every other key in extras. toMap goes the other way, writing each field under a fixed
 * key and then copying extras on top. copyFrom overwrites just the pay type and attribute from a
 * BasePayment. Numeric keys are parsed with Integer.parseInt or Float.parseFloat, so a non-numeric
 * value for one of them makes the map constructor throw NumberFormatException.
 */
package app.config2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.pay.sdk.base.BasePayment;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PayParams {
    public int version = 1;
    public int payType = 0;
    /**
     * No setter exists and the map constructor has no case for it, so only copyFrom changes it;
     * toMap still writes it out.
     */
    public int payAttribute = -1;
    public String extraData = "";
    public int orderStatus = 0;
    public String returnUrl = "";
    public String orderNo = "";
    /**
     * The default -4 lies outside the -1 to -3 codes that setResultCode turns into messages, so an
     * untouched object keeps an empty message.
     */
    public int resultCode = -4;
    public String productName = "";
    public String message = "";
    public String token = "";
    public int channel = 0;
    public float amount = 0.0f;
    public float rate = 1.0f;
    public String title = "";
    public String description = "";

    /**
     * 未识别的参数;
     */
    public HashMap<String, String> extras = new HashMap<>();

    public PayParams() {

    }

    /**
     * Entries are handled in HashMap iteration order, which follows key hashes rather than
     * insertion. For example, whether a message entry survives depends on whether a result code of
     * -1, -2 or -3 is parsed after it and overwrites it.
     */
    public PayParams(HashMap<String,String> map) {
        Set<Map.Entry<String, String>> entrySet = map.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String key = entry.getKey();
            String value = entry.getValue();
            // An entry with a null key or value is dropped entirely and does not reach extras
            // either.
            if (key != null && value != null) {
                // 按键的哈希值分派，未匹配的键放入 extras
                switch (key.hashCode()) {
                    case -1349088399:
                        // The hash only narrows the candidate; equals confirms the key, since
                        // different strings can share a hash, and a mismatch breaks out so the key
                        // is stored in extras.
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 255))) {
                            setDescription(value);
                            // continue skips the putExtra at the end of the loop, so a recognised
                            // key is never also kept in extras.
                            continue;
                        }
                        break;
                    case -1067372129:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 83))) {
                            setProductName(value);
                            continue;
                        }
                        break;
                    case -934964668:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 80))) {
                            setMessage(value);
                            continue;
                        }
                        break;
                    case -859355419:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 249))) {
                            // Going through setResultCode rather than the field means a code of
                            // -1, -2 or -3 also replaces message.
                            setResultCode(Integer.parseInt(value));
                            continue;
                        }
                        break;
                    case -787923275:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 173))) {
                            setReturnUrl(value);
                            continue;
                        }
                        break;
                    case -787902631:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 95))) {
                            setOrderNo(value);
                            continue;
                        }
                        break;
                    case -787406846:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 91))) {
                            setPayType(Integer.parseInt(value));
                            continue;
                        }
                        break;
                    case -619304987:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 56))) {
                            setChannel(Integer.parseInt(value));
                            continue;
                        }
                        break;
                    case -516318940:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 168))) {
                            // parseFloat accepts forms such as "12.5" or "12", and throws on an
                            // empty or non-numeric value.
                            setAmount(Float.parseFloat(value));
                            continue;
                        }
                        break;
                    case -266011147:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 237))) {
                            setTitle(value);
                            continue;
                        }
                        break;
                    case 106442723:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 243))) {
                            setExtraData(value);
                            continue;
                        }
                        break;
                    case 273184065:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 153))) {
                            setRate(Float.parseFloat(value));
                            continue;
                        }
                        break;
                    case 722137681:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 209))) {
                            setToken(value);
                            continue;
                        }
                        break;
                    case 1356282241:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 134))) {
                            setOrderStatus(Integer.parseInt(value));
                            continue;
                        }
                        break;
                    case 1359712126:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 57))) {
                            setVersion(Integer.parseInt(value));
                            continue;
                        }
                        break;
                    default:
                        break;
                }
                // Reached by the default case and by every case whose equals check failed.
                putExtra(key,value);
            }
        }
    }

    /**
     * Only these two fields change; everything else, including values parsed from a map, is left
     * as it was.
     */
    public void copyFrom(BasePayment basePayment) {
        payType = basePayment.getPayType();
        payAttribute = basePayment.getPayAttribute();
    }


    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayAttribute() {
        return payAttribute;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setOrderStatus (int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Codes -1, -2 and -3 each set a fixed message; any other code, such as 0, leaves message
     * unchanged. Calling setMessage afterwards still overrides it.
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        if (resultCode == -1) {
            this.message = Base64DecryptUtils.decrypt(new byte[]{}, 162);
        } else if (-2 == resultCode) {
            this.message = Base64DecryptUtils.decrypt(new byte[]{}, 90);
        } else if (-3 == resultCode) {
            this.message = Base64DecryptUtils.decrypt(new byte[]{}, 22);
        }
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        // Null becomes an empty string here, as in setMessage and setToken. setTitle,
        // setDescription, setReturnUrl and setExtraData store null as given.
        this.productName = productName == null ? "" : productName;
    }

    public String getToken() {
        return token;
    }

    public int getChannel() {
        return channel;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void putExtra(String key, String val) {
        this.extras.put(key, val);
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public float getRate() {
        return rate;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    public String getMessage() {
        return message;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Builds the map in an instance initializer of an anonymous HashMap subclass, which is why
     * params must be final. Numbers are written with String.valueOf, so an amount of 2.5f becomes
     * "2.5" and a version of 1 becomes "1".
     */
    public static HashMap<String, String> toMap(final PayParams params) {

        HashMap<String, String> map = new HashMap<String, String>() {
            {
                put(HexDecryptUtils.decrypt(new byte[]{}, 131), String.valueOf(params.getVersion()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 216), String.valueOf(params.getPayType()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 101), String.valueOf(params.getPayAttribute()));
                // String.valueOf turns a null field into the text "null". The fields put without
                // it (orderNo, productName, token, title, description) are stored as null values
                // instead.
                put(Base64DecryptUtils.decrypt(new byte[]{}, 21), String.valueOf(params.getExtraData()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 13), String.valueOf(params.getOrderStatus()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 145), String.valueOf(params.getReturnUrl()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 54), params.getOrderNo());
                put(HexDecryptUtils.decrypt(new byte[]{}, 15), String.valueOf(params.getResultCode()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 31), params.getProductName());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 114), String.valueOf(params.getMessage()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 165), params.getToken());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 183), String.valueOf(params.getChannel()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 214), String.valueOf(params.getAmount()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 154), String.valueOf(params.getRate()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 203), params.getTitle());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 79), params.getDescription());
            }
        };
        // Extras are copied after the named fields, so an extras key equal to a field key replaces
        // that field's value in the result.
        HashMap<String, String> extraMap = params.getExtras();
        Set<Map.Entry<String, String>> entrySet = extraMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null or empty key or a null value are left out of the returned map.
            if (key != null && !key.equals("") && value != null) {
                map.put(key, value);
            }
        }
        return map;
    }
}
