package app.loader.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeManagerTest {
    @Test
    public void aTopIdMatchingNoNoticeShowsNothingAndGoesOnToTheNext() {
        NoticeManager notices = new NoticeManager();
        ConfigInfo notice = new ConfigInfo();
        notice.setTag("a");
        notice.setHeight(1);
        notices.items.put("a", notice);
        notices.parsed = true;
        notices.sortedIds = new Integer[]{2, 1};
        notices.showNotice("{}");
        assertNull(notices.toShow);
        assertEquals(1, notices.sortedIds.length);
    }
}
