package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.Harness;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class RewardQueryTaskTest {
    @Test
    public void anAnswerThatIsNoJsonReachesTheListenerAsAnError() throws Exception {
        Harness.startServer();
        GameServer.answer("/gamecenter/sdk/reward", "busy");
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.versionCode = 1;
        packageInfo.versionName = "1.0";
        List<String> heard = new ArrayList<>();

        new RewardQueryTask(MiCommplatform.getInstance(), "2882303761517", packageInfo, new RewardListener() {
            @Override
            public void onSuccess(String data, String params, boolean isChanged) {
                heard.add("success");
            }

            @Override
            public void onError(int code) {
                heard.add("error " + code);
            }
        }).run();

        assertEquals(Collections.singletonList("error -1"), heard);
    }
}
