package app.config;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlConfigReaderTest {
    /** A new document replaces what the last one gave (its tag names are hidden strings, so they are put in here). */
    @Test
    public void aNewDocumentDropsTheLastOnesItems() {
        XmlConfigReader reader = new XmlConfigReader();
        reader.parse("<config/>");
        reader.entries.add("old");
        reader.attributeValues.add("old");
        reader.parse("<config><item/></config>");
        assertTrue(reader.entries.isEmpty());
        assertTrue(reader.attributeValues.isEmpty());
    }
}
