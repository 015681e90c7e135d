package app.device.identity;

import static org.junit.Assert.assertEquals;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.feed.MmkvStore;

/**
 * The device id: a valid id gives a name-based uuid, kept in the store. The uuid's key and the id's key are both
 * hidden (""), and the id (itself a hidden value, "") is written after the uuid, so the store keeps "" for both.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    @Test
    public void theUuidOfAValidIdIsOverwrittenByTheIdUnderTheSameHiddenKey() {
        MmkvStore.init(RuntimeEnvironment.getApplication());
        DeviceIdManager ids = DeviceIdManager.getInstance();

        ids.updateId("android-id-1");

        assertEquals(UUID.nameUUIDFromBytes("android-id-1".getBytes()).toString(), ids.uuid);
        assertEquals("", MmkvStore.getString("", null));
        assertEquals("", ids.getUuid());
        assertEquals("", ids.getEncodedId());
    }
}
