package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuManagerTest {
    @Test
    public void aMessageStillPostedWhenTheMenuIsDismissedDoesNotCrash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatMenuManager menu = FloatMenuManager.getInstance();
        LinearLayout view = (LinearLayout) menu.createMenuView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        menu.update(new MiMsgEntity("new gift", false));
        menu.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("new gift", ((TextView) view.getChildAt(1)).getText().toString());
    }
}
