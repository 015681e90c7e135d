package com.game.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config2.PaySetup;
import run.Harness;

/** The Mi channel's sign-in as the pay chain and the channel's own retry use it. */
@RunWith(RobolectricTestRunner.class)
public class MiPayChannelTest {

    @Test
    public void anOrderWhoseSignInFailsIsAnsweredThoughAnotherSignInFailedJustBefore() throws Exception {
        PaySetup pay = new PaySetup(true);
        pay.gameCenter.loginAnswer = -12; // the player leaves the sign-in
        List<Integer> heard = new CopyOnWriteArrayList<>();
        long logins = pay.gameCenter.count("miLogin");
        pay.channel.startLogin(pay.game, new MiPayChannel.LoginCallback() {
            @Override
            public void onSuccess(String openId) {
            }

            @Override
            public void onError(int errorCode, String msg) {
                heard.add(errorCode);
            }
        });
        assertTrue(Harness.waitFor(() -> pay.gameCenter.count("miLogin") > logins, 5000));
        Thread.sleep(300); // the failure reaches the channel; its answer is due a second later

        pay.order(PaySetup.PRICE);
        assertEquals(1, PaySetup.lastResult());
        assertEquals(List.of(-12), heard);
    }
}
