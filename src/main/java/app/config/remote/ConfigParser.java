/*
 * Parses an XML config string with an XmlPullParser into three results held on the instance: a map
 * of entry texts, a list of allowed tags split from one element's text, and a list of names read
 * from an attribute of another element. Each new source clears these results before parsing. A
 * call with the same string as the previous call returns at once and leaves the results as they
 * were. Tag, attribute and separator names all come from decrypt calls, and the start-tag branches
 * are tested in a fixed order.
 */
package app.config.remote;

import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigParser {
    /**
     * Filled by splitting one element's text on a separator, appended as found with no
     * deduplication.
     */
    public final ArrayList<String> tagList = new ArrayList<>();
    public final ArrayList<String> names = new ArrayList<>();
    /**
     * Null until the entries start tag is seen, and replaced with a new map each time that tag
     * appears.
     */
    public HashMap<String, String> entries;
    /**
     * The string from the previous call, recorded even when parsing threw, so that exact input is
     * never parsed twice in a row.
     */
    public String lastSource;

    public void parseConfig(String source) {
        // A repeat of the last source returns here. A null source gets past this check but must
        // not be passed, since getBytes below needs a non-null string.
        if (lastSource != null) {
            if (lastSource.equals(source)) {
                return;
            }
        }

        // Results are reset first so values from an earlier source never mix with the new ones.
        entries = null;
        tagList.clear();
        names.clear();

        XmlPullParser xmlPullParser = Xml.newPullParser();
        // The bytes use the platform default charset, while setInput below is given its own
        // encoding name.
        InputStream in = new ByteArrayInputStream(source.getBytes());
        // true while inside the entries node; each child tag's text is stored by tag name
        boolean entriesnode = false;
        try {
            xmlPullParser.setInput(in, Base64DecryptUtils.decrypt(new byte[]{}, 143));
            int eventType = xmlPullParser.getEventType();

            ArrayList<AttrItem> attrList = null;
            AttrItem attrItem = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = xmlPullParser.getName();
                        // Each of these five start tags begins a fresh attrList, dropping the list
                        // built so far.
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 53).equals(tagName)) {
                            attrList = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 142).equals(tagName)) {
                            attrList = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 130).equals(tagName)) {
                            attrList = new ArrayList<>();
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 142).equals(tagName)) {
                            attrList = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 230).equals(tagName)) {
                            attrList = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 79).equals(tagName)) {
                            // Copies every attribute of this tag into a map. The resulting item is
                            // held in attrItem until a matching end tag appends it to the current
                            // list.
                            HashMap<String, String> attrMap = new HashMap<>();
                            for (int i = 0, cnt = xmlPullParser.getAttributeCount(); i < cnt; i++) {
                                attrMap.put(xmlPullParser.getAttributeName(i), xmlPullParser.getAttributeValue(i));
                            }
                            attrItem = new AttrItem(attrMap);
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 201).equals(tagName)) {
                            // Opening the entries element starts a new map and switches on entry
                            // mode.
                            entries = new HashMap<>();
                            entriesnode = true;
                        } else if (entriesnode) {
                            String text = xmlPullParser.nextText();
                            entries.put(tagName, text);
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 128).equals(tagName)) {
                            String allowedTags = xmlPullParser.nextText();
                            // Empty text is skipped. Text with two separators adds three items,
                            // and String.split drops trailing empty strings.
                            if (allowedTags.length() > 0) {
                                final String[] array = allowedTags.split(Base64DecryptUtils.decrypt(new byte[]{}, 108));
                                if (array.length > 0) {
                                    Collections.addAll(tagList, array);
                                }
                            }
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 118).equals(tagName)) {
                            // Elements without this attribute add nothing.
                            final String tag = xmlPullParser.getAttributeValue(null, HexDecryptUtils.decrypt(new byte[]{}, 199));
                            if (tag != null) {
                                names.add(tag);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tagName = xmlPullParser.getName();
                        if (HexDecryptUtils.decrypt(new byte[]{}, 22).equals(tagName)) {
                            // The held item may be null if no item tag came first, and the same
                            // item is appended again if two closing tags follow one item tag.
                            if (attrList != null) {
                                attrList.add(attrItem);
                            }
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 255).equals(tagName)) {
                            entriesnode = false;
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // Errors are only printed, so the fields keep whatever was filled before the failure.
            e.printStackTrace();
        }
        lastSource = source;

    }
}
