/*
 * Parses an XML string into a DOM tree and, for each direct child element of the root, stores the
 * value of its first child node in values under the element's name. fromXml returns a filled
 * instance, or null when the input is empty or parsing fails. getValueOrDefault then reads from
 * that map.
 */
package app.config;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlDocumentConfig {
    public final HashMap<String, String> values = new HashMap<>();

    public static XmlDocumentConfig fromXml(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        XmlDocumentConfig xmlDocumentConfig = new XmlDocumentConfig();
        if (xmlDocumentConfig.parseDocument(xml)) {
            return xmlDocumentConfig;
        }
        return null;
    }

    public String getValueOrDefault(String key, String defaultValue) {
        // containsKey keeps a key stored with a null value (when the element's first child is
        // itself an element) apart from a missing key, so such a key returns null rather than
        // defaultValue.
        return this.values.containsKey(key) ? this.values.get(key) : defaultValue;
    }

    // Stores the text of each direct child element of the root, keyed by element name.
    public final boolean parseDocument(String xml) {
        DocumentBuilderFactory newInstance = DocumentBuilderFactory.newInstance();
        try {
            // With DOCTYPE declarations disallowed, a document that has one throws SAXException
            // while parsing, and this method returns false.
            newInstance.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // the platform parser does not support this feature
        }
        try {
            Element documentElement = newInstance.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
            if (documentElement != null) {
                NodeList childNodes = documentElement.getChildNodes();
                for (int i = 0; i < childNodes.getLength(); i++) {
                    Node item = childNodes.item(i);
                    // Node type 1 is ELEMENT_NODE, so whitespace text, comments and other node
                    // kinds directly under the root are skipped.
                    if (item != null && item.getNodeType() == 1) {
                        Element element = (Element) item;
                        // Empty elements such as <a/> store nothing. Only the first child counts,
                        // so <a>x<!--c-->y</a> stores "x". A repeated element name overwrites the
                        // earlier entry.
                        if (element.getFirstChild() != null) {
                            this.values.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
            // Returns true even when the document has no root element and values stays empty.
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
