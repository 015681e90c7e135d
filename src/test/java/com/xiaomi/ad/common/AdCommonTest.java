package com.xiaomi.ad.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xiaomi.ad.common.device.DeviceIdentity;
import com.xiaomi.ad.common.io.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The ad SDK's common helpers: file text round trip, and the device id, which stops on hidden names. */
@RunWith(RobolectricTestRunner.class)
public class AdCommonTest {
    @Test
    public void textWrittenToAFileReadsBack() {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "note.txt");
        assertTrue(FileUtils.writeString("level 3", file));
        assertTrue(FileUtils.fileExists(file.getPath()));
        // the line end it appends is hidden (""), so the text reads back as written
        assertEquals("level 3", FileUtils.readFile(file));
    }

    @Test
    public void deviceIdStopsOnTheHiddenProviderClass() {
        Application app = RuntimeEnvironment.getApplication();
        // the id comes from a class loaded by a hidden name: none loads, so the "no id" answer (also hidden, "")
        // is stored and read as no id
        assertNull(new DeviceIdentity().readId(app));
        assertFalse(DeviceIdentity.hasRequiredIds());
    }
}
