/*
 * Turns a JSON configuration text into an in-memory model of named groups of options, a list of
 * items and a list of rule entries. load reads a text from the app's assets and parses it through
 * parseConfig and parseJson. It falls back to the text inside a stored XML file under the app's
 * files directory when the asset result is null or not enabled. parseJson fills the three lists
 * through parseGroups, parseItems and parseRules, and also sets the static exitCallback string
 * that applyCacheVersion and applyRemoteVersion read later. findRule looks up an option by group
 * name and option name in the parsed groups.
 */
package app.config.remote;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

import ad.feed.JsonUtils;
import ad.feed.LogUtils;

/**
 * Parses the JSON configuration read from the assets or from a stored XML file.
 */

public class BaseAdView {

    /**
     * Filled by parseGroups and searched by findRule.
     */
    public final AdManagerProvider groups = new AdManagerProvider();
    /**
     * AdContainerView is a non-static inner class, so this list belongs to this instance;
     * parseItems fills it.
     */
    public final AdContainerView items = new AdContainerView();
    /**
     * Filled by parseRules with one AdInitializer per JSON object element.
     */
    public final IntentRouter rules = new IntentRouter();
    /**
     * Set by parseConfig only after parseJson succeeds, so it holds the exact text that produced
     * this model.
     */
    public String sourceText;
    /**
     * Becomes true only when the config's flag entry equals 1; load uses it to decide whether the
     * asset config wins over the stored one.
     */
    public boolean enabled = false;
    /**
     * Static, so it is shared by every instance. Any parseJson that finds a non-empty nested JSON
     * string overwrites it, with an empty string when that nested object lacks the key, because
     * optString returns "" then.
     */
    public static String exitCallback= "";
    /**
     * Written only by applyRemoteVersion; stays 0 until then.
     */
    public static int openExitGameCallback = 0;
    /**
     * Written only by applyCacheVersion; defaults to 0 as a static int.
     */
    public static int moreGameCallback;

    /**
     * A named group of ConfigOption entries, built from one JSON object by parse.
     */
    public static class ConfigGroup {

        public String groupName;

        public final ArrayList<ConfigOption> options = new ArrayList<>();


        /**
         * Static accessor that findRule uses to compare group names.
         */
        public static String getGroupName(ConfigGroup configGroup) {
            return configGroup.groupName;
        }

        /**
         * Returns true whenever the object has the option-array key, even when reading that array
         * throws, and returns false otherwise, in which case parseGroups drops the group.
         * groupName falls back to "" when the key is missing.
         */
        public boolean parse(JSONObject jSONObject) {
            this.groupName = JsonUtils.getStringOr(jSONObject, HexDecryptUtils.decrypt(new byte[]{}, 126), "");
            JsonUtils.getStringOr(jSONObject, HexDecryptUtils.decrypt(new byte[]{}, 187), "");
            JsonUtils.getStringOr(jSONObject, HexDecryptUtils.decrypt(new byte[]{}, 111), "");
            if (jSONObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 211))) {
                try {
                    parseOptions(jSONObject.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 76)));
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return true;
                }
            }
            return false;
        }

        /**
         * Each option gets this group's name as its alias before parsing, so groupName must
         * already be set. Elements that are not JSON objects are logged and skipped without
         * stopping the loop. Repeated calls append to options rather than replace them.
         */
        public void parseOptions(JSONArray jSONArray) {
            for (int i = 0; i < jSONArray.length(); i++) {
                try {
                    ConfigOption configOption = new ConfigOption();
                    ConfigOption.setAlias(configOption, this.groupName);
                    if (configOption.parse(jSONArray.getJSONObject(i))) {
                        this.options.add(configOption);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Linear search that compares names case-insensitively and returns the first match, or
         * null when the list is empty or nothing matches. For example, with options named "Banner"
         * then "banner", a lookup for "BANNER" returns the first one.
         */
        public ConfigOption findOption(String str) {
            if (this.options.size() > 0) {
                for (int i = 0; i < this.options.size(); i++) {
                    ConfigOption configOption = this.options.get(i);
                    if (ConfigOption.getName(configOption).equalsIgnoreCase(str)) {
                        return configOption;
                    }
                }
                return null;
            }
            return null;
        }
    }

    /**
     * List type that holds the parsed groups.
     */
    public static class AdManagerProvider extends ArrayList<ConfigGroup> {
    }

    /**
     * One entry in a group: name, type, value and priority, plus the alias copied from its group
     * by parseOptions.
     */
    public static class ConfigOption {

        public String alias;

        public String name;

        public String type;

        public String value;

        /**
         * Returns the string it assigned, so a caller can chain it.
         */
        public static String setAlias(ConfigOption configOption, String str) {
            configOption.alias = str;
            return str;
        }

        public String getAlias() {
            return this.alias;
        }

        public static String getName(ConfigOption configOption) {
            return configOption.name;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Missing string keys fall back to "" and a missing priority to -1. It always returns
         * true, so parseOptions keeps every element that is a JSON object.
         */
        public boolean parse(JSONObject jSONObject) {
            this.name = JsonUtils.getStringOr(jSONObject, HexDecryptUtils.decrypt(new byte[]{}, 145), "");
            this.type = JsonUtils.getStringOr(jSONObject, HexDecryptUtils.decrypt(new byte[]{}, 87), "");
            JsonUtils.getStringOr(jSONObject, HexDecryptUtils.decrypt(new byte[]{}, 84), "");
            this.value = JsonUtils.getStringOr(jSONObject, Base64DecryptUtils.decrypt(new byte[]{}, 80), "");
            JsonUtils.getIntOr(jSONObject, HexDecryptUtils.decrypt(new byte[]{}, 6), -1);
            this.priority = JsonUtils.getIntOr(jSONObject, Base64DecryptUtils.decrypt(new byte[]{}, 3), -1);
            return true;
        }

        /**
         * -1 when the config omits it.
         */
        public int priority;

        public int getPriority() {
            return this.priority;
        }

        public String getValue() {
            return this.value;
        }

        public String getType() {
            return this.type;
        }
    }

    /**
     * One rule entry: a required array of string keys and an optional array of integer indexes.
     */
    public static class AdInitializer {
        /**
         * Filled only when the object has the index-array key.
         */
        public final ArrayList<Integer> indexes = new ArrayList<>();

        public final ArrayList<String> keys = new ArrayList<>();

        /**
         * A JSONException, such as a missing key array or a non-integer index, stops reading at
         * that point but still returns true. parseRules then keeps the entry with whatever keys
         * and indexes were read before the failure.
         */
        public boolean parse(JSONObject jSONObject) {
            JsonUtils.getStringOr(jSONObject, HexDecryptUtils.decrypt(new byte[]{}, 189), "");
            try {
                byte[] bArr = new byte[9];
                bArr[0] = 121;
                bArr[1] = 113;
                bArr[2] = 80;
                bArr[3] = 72;
                bArr[4] = 116;
                bArr[5] = 65;
                bArr[6] = 61;
                bArr[7] = 61;
                bArr[8] = 10;
                JSONArray jSONArray = jSONObject.getJSONArray(Base64DecryptUtils.decrypt(bArr, 185));
                for (int i = 0; i < jSONArray.length(); i++) {
                    this.keys.add(jSONArray.getString(i));
                }
                if (jSONObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 144))) {
                    JSONArray jSONArray2 = jSONObject.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 165));
                    for (int j = 0; j < jSONArray2.length(); j++) {
                        this.indexes.add(Integer.valueOf(jSONArray2.getInt(j)));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * List type that holds the parsed rule entries.
     */
    public static class IntentRouter extends ArrayList<AdInitializer> {
    }

    /**
     * Declared without static, so instances exist only through an enclosing BaseAdView, as the
     * items field does.
     */
    public class AdContainerView extends ArrayList<ConfigItem> {
    }

    /**
     * All three lists start empty from their field initializers, and enabled starts false.
     */
    public BaseAdView() {
        HexDecryptUtils.decrypt(new byte[]{}, 187);
    }

    public String getSourceText() {
        return this.sourceText;
    }

    /**
     * Lists the root of the assets folder and opens the named file only when it is listed, so a
     * missing asset gives null instead of an exception from open. Returns the whole file as UTF-8
     * text, or null when the file is absent or an IOException occurs.
     */
    public static String readAssetText(@NonNull Context context) {
        String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 208);
        try {
            boolean found = false;
            String[] names = context.getAssets().list("");
            if (names != null) {
                for (String str : names) {
                    if (str.equals(decrypt)) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                InputStream open = context.getAssets().open(decrypt);
                // The buffer is sized from available() and filled with a single read.
                byte[] bArr = new byte[open.available()];
                open.read(bArr);
                open.close();
                return new String(bArr, StandardCharsets.UTF_8);
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for null or empty text and for text that parseJson rejects; sourceText is set
     * only on success.
     */
    public static BaseAdView parseConfig(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        BaseAdView baseAdView = new BaseAdView();
        if (baseAdView.parseJson(str)) {
            baseAdView.sourceText = str;
            return baseAdView;
        }
        return null;
    }


    /**
     * Parses a named XML file inside getFilesDir and returns the text content of the first element
     * with a given tag. Returns null when the file is missing or unparseable or has no such
     * element, because every exception during parsing is swallowed. If setting the DOCTYPE feature
     * fails, parsing still goes ahead with default settings.
     */
    public static String readXmlText(@NonNull Context context) {
        String str = context.getFilesDir().getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 22);
        File file = new File(str);
        DocumentBuilderFactory newInstance = DocumentBuilderFactory.newInstance();
        try {
            // Refuse DOCTYPE declarations so no external entities get resolved
            newInstance.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        try {
            Element documentElement = newInstance.newDocumentBuilder().parse(new FileInputStream(file)).getDocumentElement();
            // getElementsByTagName searches the whole tree, and item(0) yields null when nothing
            // matches, hence the null check.
            Element element = (Element) documentElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 219)).item(0);
            if (element != null) {
                return element.getTextContent();
            }
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Uses the asset configuration when it is enabled, otherwise the stored one if it parses.
     */
    public static BaseAdView load(@NonNull Context context) {
        String readAssetText = readAssetText(context);
        BaseAdView assetConfig = parseConfig(readAssetText);
        // Worked cases: asset parses and enabled is true gives the asset config without touching
        // the XML file. Asset disabled or unparseable but XML parses gives the stored config. XML
        // fails too gives the asset config even though it is disabled, or null when both fail.
        if (assetConfig == null || !assetConfig.enabled) {
            BaseAdView storedConfig = parseConfig(readXmlText(context));
            return storedConfig == null ? assetConfig : storedConfig;
        }
        return assetConfig;
    }

    /**
     * Succeeds only when all three arrays are present and non-empty; failures of single elements
     * inside them do not matter. A JSONException in the first block, such as malformed text or a
     * key whose value is not an array, returns false at once.
     */
    public final boolean parseJson(String str) {
        boolean itemsOk = false;
        boolean groupsOk;
        boolean rulesOk;
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(str);
            if (jSONObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 38))) {
                // groupsOk is true for any non-empty array, even if every group in it was dropped.
                groupsOk = parseGroups(jSONObject.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 8)));
            } else {
                groupsOk = false;
            }
            // itemsOk starts false, so a missing item key makes the whole parse fail.
            if (jSONObject.has(HexDecryptUtils.decrypt(new byte[]{}, 151))) {
                itemsOk = parseItems(jSONObject.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 163)));
            }
            if (jSONObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 197))) {
                rulesOk = parseRules(jSONObject.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 44)));
            } else {
                rulesOk = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        try {
            // Read first among the optional fields, so a failure in a later field cannot undo it.
            // Any integer other than 1 sets it false, while a non-integer value throws and leaves
            // it unchanged.
            if (jSONObject.has(HexDecryptUtils.decrypt(new byte[]{}, 246))) {
                this.enabled = jSONObject.getInt(HexDecryptUtils.decrypt(new byte[]{}, 223)) == 1;
            }
            if (jSONObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 103))) {
                jSONObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 138));
            }
            if (jSONObject.has(HexDecryptUtils.decrypt(new byte[]{}, 176))) {
                jSONObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 89));
            }
            if (jSONObject.has(HexDecryptUtils.decrypt(new byte[]{}, 28))) {
                jSONObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 10));
            }

            // The stored value is itself JSON text that is parsed again for one field. If that
            // inner text is not JSON, the exception is logged and exitCallback keeps its previous
            // value.
            if (jSONObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 203))) {
                String string = jSONObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 210));
                if (!TextUtils.isEmpty(string)) {
                    exitCallback = new JSONObject(string).optString(HexDecryptUtils.decrypt(new byte[]{}, 22));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The verdict ignores enabled, so a config can parse successfully yet still be disabled.
        if (!groupsOk || !itemsOk || !rulesOk) {
            return false;
        }
        return true;
    }


    /**
     * Clearing first means a second call replaces the groups rather than appending to them.
     * Returns true when the array has any elements, so an array of three plain strings gives true
     * while groups stays empty.
     */
    public final boolean parseGroups(JSONArray jSONArray) {
        this.groups.clear();
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                ConfigGroup configGroup = new ConfigGroup();
                if (configGroup.parse(jSONArray.getJSONObject(i))) {
                    this.groups.add(configGroup);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jSONArray.length() > 0;
    }

    /**
     * Same shape as parseGroups. ConfigItem.parse always returns true, so every element that is a
     * JSON object is kept and non-object elements are logged and skipped.
     */
    public final boolean parseItems(JSONArray jSONArray) {
        this.items.clear();
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                ConfigItem configItem = new ConfigItem();
                if (configItem.parse(jSONArray.getJSONObject(i))) {
                    this.items.add(configItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jSONArray.length() > 0;
    }

    /**
     * Both names must be non-empty. Group names are matched case-insensitively through
     * toLowerCase, null groups are skipped, and only the first matching group is searched, so a
     * later group with the same name is never consulted. Returns null when no group or option
     * matches.
     */
    public ConfigOption findRule(String str, String str2) {
        if (this.groups.size() > 0 && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            for (int i = 0; i < this.groups.size(); i++) {
                if (this.groups.get(i) != null && ConfigGroup.getGroupName(this.groups.get(i)).toLowerCase().equals(str.toLowerCase())) {
                    return this.groups.get(i).findOption(str2);
                }
            }
            return null;
        }
        return null;
    }


    /**
     * AdInitializer.parse always returns true, so every object element is kept. The return value
     * follows the same non-empty-array rule as parseGroups.
     */
    public final boolean parseRules(JSONArray jSONArray) {
        this.rules.clear();
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                AdInitializer adInitializer = new AdInitializer();
                if (adInitializer.parse(jSONArray.getJSONObject(i))) {
                    this.rules.add(adInitializer);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jSONArray.length() > 0;
    }


    /**
     * Holds the fields of one item and mirrors them as strings in attributes, so callers can look
     * them up by key; any extras are copied into attributes too.
     */
    public static class ConfigItem {

        /**
         * Stays null when the config omits the tag string or gives an empty one.
         */
        public String[] tags = null;
        public String name;

        /**
         * Later puts with the same key overwrite earlier ones, so an extras key equal to a
         * built-in key replaces that value.
         */
        public final HashMap<String, String> attributes = new HashMap<>();

        /**
         * Null unless the extras key is present. It is created before reading, so it can end up as
         * an empty map when the nested object is missing or malformed.
         */
        public HashMap<String, String> extras = null;


        public String label;


        /**
         * Defaults to 100 when absent.
         */
        public int weight;


        public String url;


        public boolean parse(JSONObject jSONObject) {
            this.name = JsonUtils.getStringOr(jSONObject, Base64DecryptUtils.decrypt(new byte[]{}, 210), "");
            this.label = JsonUtils.getStringOr(jSONObject, HexDecryptUtils.decrypt(new byte[]{}, 36), "");
            this.url = JsonUtils.getStringOr(jSONObject, Base64DecryptUtils.decrypt(new byte[]{}, 185), "");
            this.weight = JsonUtils.getIntOr(jSONObject, Base64DecryptUtils.decrypt(new byte[]{}, 237), 100);
            String stringOr = JsonUtils.getStringOr(jSONObject, Base64DecryptUtils.decrypt(new byte[]{}, 226), "");
            if (!TextUtils.isEmpty(stringOr)) {
                // String.split treats its argument as a regular expression.
                this.tags = stringOr.split(Base64DecryptUtils.decrypt(new byte[]{}, 147));
            }
            this.attributes.put(HexDecryptUtils.decrypt(new byte[]{}, 111), this.name);
            this.attributes.put(HexDecryptUtils.decrypt(new byte[]{}, 134), this.label);
            this.attributes.put(Base64DecryptUtils.decrypt(new byte[]{}, 231), this.url);
            // Stored as decimal text; for example, the default weight becomes "100".
            this.attributes.put(HexDecryptUtils.decrypt(new byte[]{}, 208), this.weight + "");
            String[] strArr = this.tags;
            if (strArr != null) {
                // With tags x and y and a one-character separator S, the loop builds xSyS, and the
                // substring below keeps xSy.
                String str2 = "";
                for (String str3 : strArr) {
                    str2 = str2 + str3 + Base64DecryptUtils.decrypt(new byte[]{}, 18);
                }
                // Drop the trailing separator
                this.attributes.put(Base64DecryptUtils.decrypt(new byte[]{}, 42), str2.substring(0, str2.length() - 1));
            }
            // Each nested key and value is copied into both maps. A JSONException ends the copy,
            // and the entries already copied stay in place.
            if (jSONObject.has(HexDecryptUtils.decrypt(new byte[]{}, 152))) {
                try {
                    this.extras = new HashMap<>();
                    JSONObject jSONObject2 = jSONObject.getJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 52));
                    JSONArray names = jSONObject2.names();
                    if (names != null) {
                        for (int i = 0; i < names.length(); i++) {
                            this.extras.put(names.getString(i), jSONObject2.getString(names.getString(i)));
                            this.attributes.put(names.getString(i), jSONObject2.getString(names.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }


    /**
     * Reads an integer from the JSON in exitCallback into moreGameCallback, getting 0 when the key
     * is missing because optInt defaults to it, then logs. When exitCallback is empty or not valid
     * JSON, it returns the previous moreGameCallback. parseJson must run first for exitCallback to
     * hold anything.
     */
    public static int applyCacheVersion() {
        if (!TextUtils.isEmpty(exitCallback)) {
            try {
                moreGameCallback = new JSONObject(exitCallback).optInt(HexDecryptUtils.decrypt(new byte[]{}, 196));
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 188) + openExitGameCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return moreGameCallback;
    }

    /**
     * Works the same way as applyCacheVersion but stores into openExitGameCallback, which keeps
     * its previous value when exitCallback is empty or cannot be parsed.
     */
    public static int applyRemoteVersion() {
        if (!TextUtils.isEmpty(exitCallback)) {
            try {
                openExitGameCallback = new JSONObject(exitCallback).optInt(Base64DecryptUtils.decrypt(new byte[]{}, 46));
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 154) + openExitGameCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return openExitGameCallback;
    }
}
