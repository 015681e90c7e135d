package app.stats.core.base.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    @Test
    public void aFirstNotificationOfTypeThreeIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper helper = new NotificationHelper(app);
        // the constructor's service name is a hidden string
        helper.notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        helper.showNotification("Download", "0%", "com.example.game", 1, 3);
        assertEquals(1, shadowOf(helper.notificationManager).getAllNotifications().size());
    }
}
