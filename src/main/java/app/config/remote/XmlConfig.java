/*
 * Parses an XML string into a DOM and stores the text of each direct child element of the root in
 * values, keyed by tag name. parse3 is the entry point and yields null for empty input or a parse
 * failure. getValue reads a key and falls back to a caller-supplied default.
 */
package app.config.remote;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlConfig {

    public final HashMap<String, String> values = new HashMap<>();

    /**
     * Returns null for null or empty content, or when parseXml reports failure. Otherwise it
     * returns the filled config.
     */
    public static XmlConfig parse3(String content) {
        if (TextUtils.isEmpty(content))
            return null;

        XmlConfig config = new XmlConfig();
        if (config.parseXml(content))
            return config;
        return null;
    }

    public final boolean parseXml(String content) {
        DocumentBuilderFactory fac = DocumentBuilderFactory.newInstance();
        Element element;
        try {
            DocumentBuilder builder = fac.newDocumentBuilder();
            // The bytes use the platform default charset.
            Document document = builder.parse(new ByteArrayInputStream(content.getBytes()));
            element = document.getDocumentElement();

            if (element != null) {
                // store the text of each direct child element under its tag name
                NodeList elements = element.getChildNodes();
                for (int j = 0; j < elements.getLength(); j++) {
                    Node obj = elements.item(j);
                    if (obj != null && obj.getNodeType() == Node.ELEMENT_NODE) {
                        Element ele = (Element) obj;
                        // Only the first child is read. For an element containing the text x, "x"
                        // is stored. If the first child is an element, getNodeValue gives null and
                        // null is stored. Empty elements are skipped.
                        if (ele.getFirstChild() != null) {
                            String nodename = ele.getNodeName();
                            String nodevalue = ele.getFirstChild().getNodeValue();
                            values.put(nodename, nodevalue);
                        }
                    }
                }
            }
            // Returns true even when the root has no child elements, leaving values empty.
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getValue(String key, String orig) {
        // containsKey is checked rather than testing get for null, so a stored null is returned
        // instead of orig.
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return orig;
    }
}
