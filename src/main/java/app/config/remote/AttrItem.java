/*
 * Represents one attribute item, built from a map of attribute names to values.
 */
package app.config.remote;

import java.util.HashMap;

public class AttrItem {
    public AttrItem(HashMap<String, String> map) {
    }
}
