package ad.view.overlay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import ad.base.agent.AdInfo;
import ad.view.AdData;
import ads.nativead.view.NativeAdView2;
import app.base.toast.DensityUtils;

/** The native ad views' shared parts (here the ad network's logo in the ad's footer). */
@RunWith(RobolectricTestRunner.class)
public class NativeAdViewTest {

    @Test
    public void theNetworksLogoKeepsItsAspectRatioAtTheFootersHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdData data = new AdData(activity, new AdInfo(new HashMap<>())) {
            @Override
            public Bitmap getAdLogo() {
                return Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
            }
        };
        LinearLayout footer = new LinearLayout(activity);
        new NativeAdView2(activity, data).setGGLogo(footer);
        int height = DensityUtils.dpToPx(activity, 15);
        assertEquals(20 * height / 30, footer.getChildAt(footer.getChildCount() - 1).getLayoutParams().width);
    }
}
