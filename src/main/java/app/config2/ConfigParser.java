/*
 * Loads an XML configuration text, read from app-private storage or else from the bundled assets,
 * and turns it into two collections: name-to-text pairs in infoMap and a list of ConfigItem
 * records in dataList. load must run before the lookup methods, which only scan dataList and find
 * nothing until it has been filled. Each load call appends to the same collections rather than
 * replacing them, and keeps the raw text in pCursor for getContent.
 */
package app.config2;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ConfigParser {
    /**
     * Items in document order; findItem and findFirstItem return the earliest match here.
     */
    public List<ConfigItem> dataList = new ArrayList<>();
    /**
     * Tag name to trimmed text for text elements outside item blocks; a repeated name keeps the
     * last value seen.
     */
    public HashMap<String, String> infoMap = new HashMap<>();
    /**
     * Raw XML text from the last load that found a file; it is set before parsing starts, so it
     * holds the text even when parsing later fails, and stays null until then.
     */
    public String pCursor = null;

    public String getContent() {
        return this.pCursor;
    }

    /**
     * One item block's fields; key and index together identify an item for findItem, while key
     * starts null, index at zero, group and description empty and weight at zero when the block
     * omits them.
     */
    public static class ConfigItem {
        public int index;
        public String key;
        public String group = "";
        public String description = "";
        public float weight = 0.0f;

        public void setKey(String str) {
            this.key = str;
        }

        public String getKey() {
            return this.key;
        }

        public int getIndex() {
            return this.index;
        }

        public void setIndex(int i) {
            this.index = i;
        }

        public void setGroup(String str) {
            this.group = str;
        }

        public void setDescription(String str) {
            this.description = str;
        }

        public void setWeight(float f) {
            this.weight = f;
        }

        public String getGroup() {
            return this.group;
        }

        public String getDescription() {
            return this.description;
        }

        /**
         * Joins the fields in the order key, index, group, description, weight, separated by the
         * pieces returned by the decrypt helpers.
         */
        public String toDisplayString() {
            return Base64DecryptUtils.decrypt(new byte[]{}, 173) + this.key + Base64DecryptUtils
                    .decrypt(new byte[]{}, 124) + this.index + Base64DecryptUtils.decrypt(new byte[]{}, 86) + this.group + Base64DecryptUtils.decrypt(new byte[]{}, 169) + this.description + HexDecryptUtils.decrypt(new byte[]{}, 20) + this.weight + Base64DecryptUtils.decrypt(new byte[]{}, 220);
        }
    }

    // Reads the whole file from the app's private storage, falling back to the asset of the same name
    public final String readFileOrAsset(Context context, String str) {
        // openFileInput throws FileNotFoundException, an IOException, when no private file has
        // this name, which sends control to the asset lookup below.
        try {
            FileInputStream fileStream = context.openFileInput(str);
            int size = fileStream.available();
            byte[] buffer = new byte[size];
            fileStream.read(buffer);
            fileStream.close();
            // Bytes are decoded with the platform default charset, which is UTF-8 on Android.
            return new String(buffer);
        } catch (IOException ignored) {
            try {
                InputStream assetStream = context.getAssets().open(str);
                int assetSize = assetStream.available();
                byte[] assetBuffer = new byte[assetSize];
                assetStream.read(assetBuffer);
                assetStream.close();
                return new String(assetBuffer);
            } catch (IOException e) {
                e.printStackTrace();
                // Null makes load return at once without touching pCursor or the collections.
                return null;
            }
        }
    }

    // Text elements outside item blocks go into infoMap; each item block becomes one ConfigItem
    public void load(Context context, String str) {
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            String content = readFileOrAsset(context, str);
            if (content == null) {
                return;
            }
            this.pCursor = content;
            xmlPullParser.setInput(new StringReader(content));
            int eventType = xmlPullParser.getEventType();
            // Event codes are the XmlPullParser constants: 1 END_DOCUMENT, 2 START_TAG, 3 END_TAG,
            // 4 TEXT.
            while (eventType != 1) {
                if (eventType != 2) {
                    eventType = xmlPullParser.next();
                    continue;
                }
                String name = xmlPullParser.getName();
                // Advancing here lets the code below see the event right after the start tag; if
                // that is another start tag, the outer loop handles it next without skipping it.
                eventType = xmlPullParser.next();
                // Start tags with this name are passed over, so their children are parsed as if
                // they sat at top level.
                if (HexDecryptUtils.decrypt(new byte[]{}, 84).equals(name)) {
                    continue;
                }
                // An item block: the inner loop reads child elements until the closing tag checked
                // below, then returns to the outer loop.
                if (HexDecryptUtils.decrypt(new byte[]{}, 45).equals(name)) {
                    ConfigItem configItem = null;
                    while (eventType != 1) {
                        if (eventType == 2) {
                            String name2 = xmlPullParser.getName();
                            // Only a child whose very next event is text sets a field; an empty
                            // child goes straight to END_TAG and is ignored.
                            if (xmlPullParser.next() == 4) {
                                String text = xmlPullParser.getText();
                                if (text != null) {
                                    String strTrim = text.trim();
                                    // The item is created on the first text child, so a block with
                                    // no text children adds nothing to dataList.
                                    if (configItem == null) {
                                        configItem = new ConfigItem();
                                    }
                                    if (Base64DecryptUtils.decrypt(new byte[]{}, 30).equals(name2)) {
                                        configItem.setKey(strTrim);
                                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 117).equals(name2)) {
                                        // A non-numeric index or weight throws
                                        // NumberFormatException, which ends the whole parse at the
                                        // catch below; items already added stay in dataList.
                                        configItem.setIndex(Integer.parseInt(strTrim));
                                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 29).equals(name2)) {
                                        configItem.setGroup(strTrim);
                                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 18).equals(name2)) {
                                        configItem.setDescription(strTrim);
                                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 104).equals(name2)) {
                                        configItem.setWeight(Float.parseFloat(strTrim));
                                    }
                                }
                            }
                        } else if (eventType == 3 && HexDecryptUtils.decrypt(new byte[]{}, 76).equals(xmlPullParser.getName())) {
                            if (configItem != null) {
                                this.dataList.add(configItem);
                            }
                            // After the break eventType is still END_TAG, so the outer loop
                            // advances past it.
                            break;
                        }
                        eventType = xmlPullParser.next();
                    }
                    continue;
                }
                // Only a start tag directly followed by text is stored; for example, an element a
                // containing " 1 " puts a=1 after trimming.
                if (eventType == 4) {
                    String text = xmlPullParser.getText();
                    if (text != null) {
                        this.infoMap.put(name, text.trim());
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure is only logged; results gathered so far remain in infoMap and
            // dataList.
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 150), e.toString());
        }
    }

    public int getItemCount() {
        return this.dataList.size();
    }

    /**
     * Linear scan returning the first item with both this key and index, or null; a null str
     * throws NullPointerException once the list has an item.
     */
    public ConfigItem findItem(String str, int i) {
        for (ConfigItem configItem : this.dataList) {
            if (configItem != null && str.equals(configItem.getKey()) && configItem.getIndex() == i) {
                return configItem;
            }
        }
        return null;
    }

    public ConfigItem findFirstItem(String str) {
        for (ConfigItem configItem : this.dataList) {
            if (configItem != null && str.equals(configItem.getKey())) {
                return configItem;
            }
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when no item has the key; matches keep their dataList
     * order.
     */
    public List<ConfigItem> findItemsByKey(String str) {
        List<ConfigItem> arrayList = null;
        for (ConfigItem configItem : this.dataList) {
            if (configItem != null && str.equals(configItem.getKey())) {
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                }
                arrayList.add(configItem);
            }
        }
        return arrayList;
    }
}
