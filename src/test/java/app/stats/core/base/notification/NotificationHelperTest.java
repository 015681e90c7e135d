package app.stats.core.base.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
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
        NotificationHelper helper = newHelper();
        helper.showNotification("Download", "0%", "com.example.game", 1, 3);
        assertEquals(1, shadowOf(helper.notificationManager).getAllNotifications().size());
    }

    @Test
    public void aPackagesProgressIsPostedWithItsOwnTitle() {
        NotificationHelper helper = newHelper();
        helper.showNotification("Game A", "0%", "com.example.a", 1, 1);
        helper.showNotification("Game B", "0%", "com.example.b", 1, 1);
        helper.updateProgress(50, "com.example.a");
        Notification shown = shadowOf(helper.notificationManager).getNotification(helper.toNotificationId("com.example.a"));
        assertEquals("Game A", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void aSimpleNotificationAfterACustomOneShowsItsProgress() {
        NotificationHelper helper = newHelper();
        helper.showNotification("Game A", "0%", "com.example.a", 1, 2);
        helper.showNotification("Game B", "0%", "com.example.b", 1, 1);
        helper.updateProgress(40, "com.example.b");
        Notification shown = shadowOf(helper.notificationManager).getNotification(helper.toNotificationId("com.example.b"));
        assertEquals(40, shown.extras.getInt(Notification.EXTRA_PROGRESS));
    }

    private static NotificationHelper newHelper() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper helper = new NotificationHelper(app);
        // the constructor's service name is a hidden string
        helper.notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return helper;
    }
}
