/*
 * Reads an XML string with an Android pull parser and fills three public results: a map of element
 * text gathered inside one section element, a list of items split out of one element's text, and a
 * list of one attribute's values taken from matching elements. Tag and attribute names are
 * compared against strings returned by HexDecryptUtils and Base64DecryptUtils at each event. Some
 * start tags also build XmlAttributes objects and lists, but these stay local to each call.
 * Calling parse again with the same string returns at once and keeps the earlier results.
 */
package app.config;

import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlConfigReader {
    public final ArrayList<String> attributeValues = new ArrayList<>();
    public final ArrayList<String> entries = new ArrayList<>();
    public String lastXml;
    public HashMap<String, String> values;

    public void parse(String xml) {
        // lastXml is set at the end even when parsing stopped on an exception, so a string that
        // failed is not parsed again on the next call.
        String previous = this.lastXml;
        if (previous != null && previous.equals(xml)) {
            return;
        }
        // true while inside the element whose children are collected into values
        boolean inValues = false;
        // Results are cleared before parsing so data from a previous string never mixes in; values
        // stays null unless the section start tag is seen, so readers of values must handle null.
        this.values = null;
        this.entries.clear();
        this.attributeValues.clear();
        XmlPullParser newPullParser = Xml.newPullParser();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(xml.getBytes());
        ArrayList<XmlAttributes> list = null;
        XmlAttributes xmlAttributes = null;
        try {
            newPullParser.setInput(byteArrayInputStream, HexDecryptUtils.decrypt(new byte[0], 69));
            // XmlPullParser event codes: 1 is END_DOCUMENT, 2 is START_TAG and 3 is END_TAG.
            for (int eventType = newPullParser.getEventType(); eventType != 1; eventType = newPullParser.next()) {
                if (eventType == 2) {
                    String name = newPullParser.getName();
                    if (HexDecryptUtils.decrypt(new byte[0], 138).equals(name)) {
                        list = new ArrayList<>();
                    } else if (HexDecryptUtils.decrypt(new byte[0], 251).equals(name)) {
                        list = new ArrayList<>();
                    } else if (HexDecryptUtils.decrypt(new byte[0], 84).equals(name)) {
                        list = new ArrayList<>();
                    } else if (Base64DecryptUtils.decrypt(new byte[0], 29).equals(name)) {
                        list = new ArrayList<>();
                    } else if (Base64DecryptUtils.decrypt(new byte[0], 90).equals(name)) {
                        list = new ArrayList<>();
                    } else {
                        if (Base64DecryptUtils.decrypt(new byte[0], 202).equals(name)) {
                            HashMap hashMap = new HashMap();
                            // Copies every attribute of this start tag into a map, keyed by
                            // attribute name.
                            int attributeCount = newPullParser.getAttributeCount();
                            for (int i = 0; i < attributeCount; i++) {
                                hashMap.put(newPullParser.getAttributeName(i), newPullParser.getAttributeValue(i));
                            }
                            xmlAttributes = new XmlAttributes(hashMap);
                        } else if (HexDecryptUtils.decrypt(new byte[0], 108).equals(name)) {
                            // Each time the section start tag appears, values is replaced by a new
                            // empty map, so only the last such section survives.
                            this.values = new HashMap<>();
                            inValues = true;
                        } else if (inValues) {
                            // Inside the section, any start tag not matched above becomes a key
                            // with its text as the value. A repeated name overwrites the earlier
                            // value. nextText throws if the element has child elements, which ends
                            // the whole parse.
                            this.values.put(name, newPullParser.nextText());
                        } else if (HexDecryptUtils.decrypt(new byte[0], 243).equals(name)) {
                            String nextText = newPullParser.nextText();
                            // Empty text adds nothing. Otherwise the text is split on the
                            // delimiter pattern, and each piece is appended to entries in order.
                            if (nextText.length() > 0) {
                                String[] split = nextText.split(Base64DecryptUtils.decrypt(new byte[0], 151));
                                if (split.length > 0) {
                                    Collections.addAll(this.entries, split);
                                }
                            }
                        } else if (HexDecryptUtils.decrypt(new byte[0], 201).equals(name)) {
                            // A null namespace makes the pull parser match the attribute by name
                            // alone. Elements without that attribute are skipped.
                            String attributeValue = newPullParser.getAttributeValue(null, Base64DecryptUtils.decrypt(new byte[0], 14));
                            if (attributeValue != null) {
                                this.attributeValues.add(attributeValue);
                            }
                        }
                    }
                } else if (eventType == 3) {
                    String name2 = newPullParser.getName();
                    if (Base64DecryptUtils.decrypt(new byte[0], 215).equals(name2)) {
                        // Appends the most recently built XmlAttributes, which is null if none was
                        // built yet, and only when a list has been started.
                        if (list != null) {
                            list.add(xmlAttributes);
                        }
                    } else if (HexDecryptUtils.decrypt(new byte[0], 75).equals(name2)) {
                        // Closing the section stops the capture into values, but the map collected
                        // so far is kept.
                        inValues = false;
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // On a parse or read error the loop ends, and every field keeps what was collected up
            // to that point.
            e.printStackTrace();
        }
        this.lastXml = xml;
    }
}
