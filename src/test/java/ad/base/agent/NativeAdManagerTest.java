package ad.base.agent;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The native ad proxy hands each call to the native ad manager and tells its caller what that answered. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {

    @Test
    public void aNativeAdTheManagerDispatchedIsReportedDispatched() {
        NativeAdManager proxy = new NativeAdManager();
        proxy.bridge = new ads.nativead.NativeAdManager() {
            @Override
            public boolean dispatchNativeAd(AdInfo adInfo, AdHost adHost) {
                return true;
            }
        };

        assertTrue(proxy.dispatchNativeAd(new AdInfo(new HashMap<String, String>()), null));
    }
}
