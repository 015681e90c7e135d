package ad.feed.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import run.Harness;

/** The ad network's init answers each caller once; a failed init can be tried again. */
@RunWith(RobolectricTestRunner.class)
public class MiMoSdkManagerTest {

    @Test
    public void anInitTriedAgainAfterAFailureAnswersAndInitialises() {
        MiMoSdkManager sdk = MiMoSdkManager.getInstance();
        List<String> answers = new ArrayList<>();

        sdk.initSdk("", () -> answers.add("first"));
        Harness.runLooper(500);
        assertEquals(1, answers.size());
        assertFalse(sdk.isInitialized());

        sdk.initSdk("standin-app-id", () -> answers.add("second"));
        Harness.runLooper(500);
        assertEquals(2, answers.size());
        assertTrue(sdk.isInitialized());
    }
}
