package app.support.rom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The ROM reader picks its implementation by brand; the brand names are hidden (""), so every device gets the
 * default one, whose version is the system property under a hidden key ("": not set, so "").
 */
@RunWith(RobolectricTestRunner.class)
public class RomInfoTest {

    @Test
    public void everyBrandGetsTheDefaultReaderWhichReadsTheHiddenProperty() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");

        RomInfo rom = RomInfo.create();

        assertTrue(rom instanceof DefaultRomInfo);
        assertEquals("Xiaomi", rom.getBrand());
        assertEquals("", rom.getRomVersion());
    }
}
