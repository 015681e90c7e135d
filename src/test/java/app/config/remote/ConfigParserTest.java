package app.config.remote;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {
    /** A new document replaces what the last one gave (its tag names are hidden strings, so they are put in here). */
    @Test
    public void aNewDocumentDropsTheLastOnesItems() {
        ConfigParser parser = new ConfigParser();
        parser.parseConfig("<config/>");
        parser.tagList.add("old");
        parser.names.add("old");
        parser.parseConfig("<config><item/></config>");
        assertTrue(parser.tagList.isEmpty());
        assertTrue(parser.names.isEmpty());
    }
}
