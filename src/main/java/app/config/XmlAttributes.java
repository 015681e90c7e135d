/*
 * Receives one element's attribute names and values as a map when XmlConfigReader builds it.
 */
package app.config;

import java.util.HashMap;

public class XmlAttributes {
    public XmlAttributes(HashMap<String, String> hashMap) {
    }
}
