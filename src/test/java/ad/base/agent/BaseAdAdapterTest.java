package ad.base.agent;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.ads.listener.AdController;
import run.Harness;

/**
 * BaseAdAdapter's load waits for its init agent: while the agent is not enabled the load is tried again every
 * 2 s; once it is, the load is dispatched by the ad's type (which stops on the hidden type names: the ad fails).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAdAdapterTest {

    private static BaseAdAdapter newAdapter() {
        return new BaseAdAdapter() {
            @Override
            public void checkAD(AdInfo adInfo) {
            }

            @Override
            public String getName() {
                return "test";
            }
        };
    }

    private static AdInfo rewardVideo() {
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(AdInfo.KEY_POSITION, "reward_video");
        attributes.put(AdInfo.KEY_TYPE, "video");
        return new AdInfo(attributes);
    }

    @Test
    public void aLoadWaitsForTheInitAgentAndRetriesEveryTwoSeconds() {
        BaseAdAdapter adapter = newAdapter();
        AdController init = new AdController() {
            @Override
            public void request(AdParams adParams, Callback2 callback2) {
            }
        };
        adapter.baseInitAgent = init;
        AdInfo ad = rewardVideo();

        adapter.loadAD(ad);
        Harness.runLooper(2500);
        assertEquals(AdInfo.STATE_NONE, ad.getState());

        init.isEnabled = true;
        Harness.runLooper(1000);
        assertEquals(AdInfo.STATE_NONE, ad.getState());
        Harness.runLooper(1500);
        assertEquals(AdInfo.STATE_FAILED, ad.getState());
    }

    @Test
    public void aLoadWithADelayIsDispatchedOnceTheDelayIsOver() {
        BaseAdAdapter adapter = newAdapter();
        adapter.setDelayLoadAdTime(2);
        AdInfo ad = rewardVideo();

        adapter.loadAD(ad);
        Harness.runLooper(1500);
        assertEquals(AdInfo.STATE_NONE, ad.getState());
        Harness.runLooper(1000);
        assertEquals(AdInfo.STATE_FAILED, ad.getState());
    }
}
