package ad.feed.impl;

import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import ad.base.agent.AdInfo;

/**
 * The template handler inflates the layout it names by a hidden name before it loads: the name comes out "",
 * no layout has it, and the load stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateAdManagerTest {

    @Test
    public void theTemplateLoadStopsOnTheHiddenLayoutName() {
        Robolectric.buildActivity(Activity.class).setup();
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(AdInfo.KEY_POSITION, "feed");
        attributes.put(AdInfo.KEY_CODE, "standin-template");
        AdInfo template = new AdInfo(attributes);
        assertThrows(Resources.NotFoundException.class,
                () -> TrackManager.getInstance().clickHandler.loadAdOnMainThread(template));
    }
}
