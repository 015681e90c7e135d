/*
 * Parses one JSON object into a configuration: a type and size, optional start and end ranges, an
 * optional grouped list of entries, and a flat list of items looked up by name. The constructor
 * does all the work. It reads the scalar fields, builds a Range for each nested object and an
 * ItemList or Item for the arrays, and each nested constructor reads its own keys with optInt or
 * optString, so a missing key gives a default instead of an error. The first exception is printed
 * and swallowed, so fields filled before it are kept and later ones keep their defaults.
 */
package app.core.model.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.feed.LogUtils;

public class ItemConfig {

    /**
     * This is a non-static inner class, so it can only be created through an ItemConfig instance.
     * Entries keep array order in the list and are also indexed by name. If two entries share a
     * name, both stay in the list but the map keeps only the later one.
     */
    public class ItemList {
        public List<ItemEntry> entries;
        public HashMap<String,ItemEntry> entriesByName;

        public ItemList(JSONArray itemArray) {
            entries = new ArrayList<>();
            entriesByName = new HashMap<>();
            // A failure partway through the array ends the loop. Entries added before it are kept,
            // the rest are dropped, and the exception is only printed.
            try {
                ItemEntry itemEntry;
                for (int i=0; i < itemArray.length(); i++) {
                    JSONObject jsonObj = itemArray.getJSONObject(i);
                    itemEntry = new ItemEntry(jsonObj);
                    entries.add(itemEntry);
                    entriesByName.put(itemEntry.name, itemEntry);
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public class ItemEntry {
        public String name;
        public int type;
        public int priority;
        public int weight;

        /**
         * A missing or mistyped key gives 0 for the int fields and an empty string for name; it
         * does not throw.
         */
        public ItemEntry(JSONObject jsonObj) {
            name = jsonObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 199));
            // These values are read but not kept
            jsonObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 121));
            jsonObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 213));
            jsonObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 204));
            type = jsonObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 3));
            priority = jsonObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 166));
            weight = jsonObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 106));
            jsonObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 22));
        }
    }

    public String title;
    public int type;
    public int size;
    public Range startRange;
    public Range endRange;
    public ItemList itemGroup;

    public List<Item> items;
    public HashMap<String,Item> itemsByName;

    /**
     * A null argument logs a message and returns before items and itemsByName are created, so both
     * stay null. The int fields stay 0.
     */
    public ItemConfig(JSONObject itemSetJson) {
        // The class's simple name serves only as the log tag.
        title = ItemConfig.class.getSimpleName();
        if (itemSetJson == null) {
            LogUtils.logInfo(title, HexDecryptUtils.decrypt(new byte[]{}, 63));
            return;
        }

        try {
            type = itemSetJson.optInt(HexDecryptUtils.decrypt(new byte[]{57, 81, 62, 73, 22, 123, 26, 98}, 74));
            size = itemSetJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 195));
            if (itemSetJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 46)) != null) {
                startRange = new Range(itemSetJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 178)));
            }
            if (itemSetJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 25)) != null) {
                endRange = new Range(itemSetJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 148)));
            } else {
                LogUtils.logInfo(title, HexDecryptUtils.decrypt(new byte[]{}, 201));
            }
            if (itemSetJson.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 121)) != null) {
                itemGroup = new ItemList(itemSetJson.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 183)));
            }

            JSONArray itemArray = itemSetJson.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 211));
            // These collections are created only at this point, so an exception from any earlier
            // read in this block leaves them null.
            items = new ArrayList<>();
            itemsByName = new HashMap<>();
            // An absent or empty array leaves both collections empty but not null.
            if (itemArray != null && itemArray.length() > 0) {
                Item item;
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject itemObj = itemArray.getJSONObject(i);
                    item = new Item(itemObj);
                    // For items named a, b and a, the list holds three items and the map holds
                    // two, with "a" pointing to the third.
                    itemsByName.put(Item.getName(item), item);
                    items.add(item);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This is an inner class, so it needs an enclosing ItemConfig. Each of min, max, offset and
     * scale is 0 when its key is missing.
     */
    public class Range {
        public int min;
        public int max;
        public int offset;
        public int scale;

        public Range(JSONObject rangeObj) {
            min = rangeObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 68));
            max = rangeObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 244));
            // Read but not kept
            rangeObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 20));
            offset = rangeObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 97));
            scale = rangeObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 190));
            rangeObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 241));
        }
    }

    /**
     * This class is static, so an Item can be built from JSON without an ItemConfig instance.
     */
    public static class Item {
        public String name;
        public int type;
        public int priority;
        public int weight;
        public int level;

        public Item(JSONObject itemObj) {
            name = itemObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 65));
            // Unlike the other fields, type falls back to -1, so a missing type can be told apart
            // from an explicit 0.
            type = itemObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 43), -1);
            priority = itemObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 0));
            weight = itemObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 171));
            level = itemObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 222));
        }

        /**
         * The constructor uses this as the map key; passing null throws a NullPointerException.
         */
        public static String getName(Item item) {
            return item.name;
        }
    }

    /**
     * The getters return the stored values as they are. startRange, endRange and itemGroup are
     * null when their JSON parts were absent or parsing stopped first.
     */
    public int getType() {
        return type;
    }

    public ItemList getItemGroup() {
        return this.itemGroup;
    }

    public int getSize() {
        return size;
    }

    public Range getStartRange() {
        return startRange;
    }

    public Range getEndRange() {
        return endRange;
    }
}
