/*
 * Reads an XML text from the app's private file storage, or from assets if that fails, and
 * pull-parses it into two public collections. Item elements become ConfigItem records in the items
 * list. Other elements that directly contain text become name-to-value entries in properties.
 * parse only appends and overwrites; nothing is ever cleared, so repeated calls accumulate items.
 * The find and get methods then scan items in document order.
 */
package app.device.sim;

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

public class XmlConfigParser {
    /**
     * Appended to by parse in document order; only non-null items are ever added.
     */
    public List<ConfigItem> items = new ArrayList<ConfigItem>();
    /**
     * Element name to trimmed text for elements outside item blocks; a later element with the same
     * name overwrites the earlier value.
     */
    public HashMap<String,String> properties = new HashMap<String, String>();
    /**
     * Holds the text from the last successful read; a later failed read leaves it unchanged.
     */
    public String rawXml = null;


    public int getItemCount() {
        return items.size();
    }

    public String getRawXml(){
        return rawXml;
    }

    /**
     * Bytes are decoded with the platform default charset. Returns null only when both the private
     * file and the asset fail with an IOException.
     */
    public final String readTextFile(Context context, String filePath){
        String xmlContent = null;
        try {
            FileInputStream fis = context.openFileInput(filePath);
            byte[] bt = new byte[fis.available()];
            fis.read(bt);
            fis.close();
            xmlContent = new String(bt);
        } catch (IOException e1) {
            // A missing private file throws FileNotFoundException, which is an IOException, so
            // this asset fallback covers the missing-file case.
            try {
                InputStream in = context.getAssets().open(filePath);
                byte[] bt = new byte[in.available()];
                in.read(bt);
                in.close();
                xmlContent = new String(bt);
            } catch (IOException e2) {
                e2.printStackTrace();
                return null;
            }
        }

        return xmlContent;
    }


    /**
     * Returns the first match in document order, or null when none matches.
     */
    public ConfigItem findItemByKind(int kind){
        for(ConfigItem item : items){
            if(item!=null && item.getKind() == kind){
                return item;
            }
        }
        return null;
    }

    public ConfigItem findItemByKindAndPosition(int kind,int position){
        for(ConfigItem item : items){
            if(item!=null && item.getKind() == kind && item.getPosition()==position)
                return item;
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when nothing matches, so callers must check for null.
     */
    public List<ConfigItem> getItemsByKind(int kind){
        List<ConfigItem> items2 = null;
        for(ConfigItem item : items){
            if(item!=null && item.getKind() ==kind){
                if(items2==null)items2 = new ArrayList<ConfigItem>();
                items2.add(item);
            }
        }
        return items2;
    }

    /**
     * Exceptions are caught at the end and logged, including NumberFormatException from numeric
     * fields; parsing stops there, but items already added stay in the list.
     */
    public void parse(Context context, String fileName){
        try{
            XmlPullParser mXmlParser = Xml.newPullParser();
            String xmlContent = readTextFile(context,fileName);
            if(xmlContent==null)
                return;

            this.rawXml = xmlContent;

            StringReader reader = new StringReader(xmlContent);
            mXmlParser.setInput(reader);
            // Every branch of this loop must advance eventType; a branch that did not would loop
            // forever on the same event.
            int eventType = mXmlParser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT){
                switch(eventType){
                    case XmlPullParser.START_TAG:
                        String name = mXmlParser.getName();
                        eventType = mXmlParser.next();
                        // An element with this name records no property, but its children are
                        // still visited, since the loop continues from the already-advanced event.
                        if(Base64DecryptUtils.decrypt(new byte[]{}, 127).equals(name)){
                            break;
                        }
                        if(HexDecryptUtils.decrypt(new byte[]{}, 234).equals(name)){
                            // Read the tags of one item until its end tag or the end of the document
                            ConfigItem currentItem = null;
                            // The label lets the END_TAG case leave this inner loop rather than
                            // just the switch.
                            itemLoop:
                            while(eventType != XmlPullParser.END_DOCUMENT){
                                switch(eventType){
                                    case XmlPullParser.START_TAG:
                                        String tagName = mXmlParser.getName();
                                        // A value is taken only when text directly follows the
                                        // start tag; an element that is empty or starts with a
                                        // child element sets no field.
                                        int type = mXmlParser.next();
                                        if(type == XmlPullParser.TEXT){
                                            String value = mXmlParser.getText();
                                            if(value!=null){
                                                value = value.trim();

                                                // The item is created lazily, so an item block with
                                                // no text-bearing child is never added.
                                                if(currentItem==null)currentItem = new ConfigItem();
                                                if(Base64DecryptUtils.decrypt(new byte[]{}, 55).equals(tagName)){
                                                    currentItem.setKind(Integer.parseInt(value));
                                                }else if(Base64DecryptUtils.decrypt(new byte[]{}, 247).equals(tagName)){
                                                    currentItem.setPosition(Integer.parseInt(value));
                                                }else if(Base64DecryptUtils.decrypt(new byte[]{}, 134).equals(tagName)){
                                                    currentItem.setTitle(value);
                                                }else if(HexDecryptUtils.decrypt(new byte[]{}, 19).equals(tagName)){
                                                    currentItem.setContent(value);
                                                }else if(HexDecryptUtils.decrypt(new byte[]{}, 80).equals(tagName)){
                                                    currentItem.setScale(Float.parseFloat(value));
                                                }
                                            }
                                        }
                                        break;
                                    case XmlPullParser.END_TAG:
                                        // The item is stored only when its end tag is reached; if
                                        // the document ends first, it is dropped.
                                        if(Base64DecryptUtils.decrypt(new byte[]{}, 103).equals(mXmlParser.getName())){
                                            if(currentItem!=null)items.add(currentItem);
                                            break itemLoop;
                                        }
                                        break;
                                }

                                eventType = mXmlParser.next();
                            }
                            break;
                        }
                        // Whitespace-only text is trimmed and stored as an empty string.
                        if(eventType == XmlPullParser.TEXT){
                            String value = mXmlParser.getText();
                            if(value!=null){
                                value = value.trim();
                                properties.put(name, value);
                            }
                        }
                        break;
                    default:
                        eventType = mXmlParser.next();
                        break;
                }
            }

        }catch(Exception e){
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 86), e.toString());
        }
    }

    /**
     * Mutable record of one item; absent tags leave position and kind 0, scale 0, and title and
     * content empty.
     */
    public static class ConfigItem{
        public int position;
        public int kind;
        public String title = "";
        public String content = "";
        public float scale = 0;

        public int getPosition() {
            return position;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public int getKind() {
            return kind;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Joins kind, position, title, content and scale in that order, separated by fixed strings
         * from the decrypt calls.
         */
        public String describe() {
            return HexDecryptUtils.decrypt(new byte[]{}, 140)+kind+Base64DecryptUtils.decrypt(new byte[]{}, 161)+position+Base64DecryptUtils.decrypt(new byte[]{}, 126)+title+Base64DecryptUtils.decrypt(new byte[]{}, 203)+content+HexDecryptUtils.decrypt(new byte[]{}, 14)+scale+Base64DecryptUtils.decrypt(new byte[]{}, 182);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
