package app.config2;

import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import standin.GameCenterService;

/**
 * The game-center service as a test sets it: a signed-in player's payment is answered with the code the test
 * queued, else with payAnswer (cancelled until the test sets it); a sign-in fails with loginAnswer when the test sets
 * one (0: the stand-in signs in).
 */
public class PayingGameCenter extends GameCenterService {
    public volatile int payAnswer = PAY_CANCELED;
    public final Queue<Integer> nextAnswers = new ConcurrentLinkedQueue<>();
    public volatile int loginAnswer = 0;

    @Override
    public LoginResult miLogin(int sdkVersion, String lastUid, Bundle extras) {
        if (loginAnswer == 0) {
            return super.miLogin(sdkVersion, lastUid, extras);
        }
        record("miLogin(" + sdkVersion + ") -> " + loginAnswer);
        return new LoginResult(loginAnswer, null);
    }

    @Override
    public int miUniPay(MiBuyInfo buyInfo, int sdkVersion, String queryInfo) {
        int standIn = super.miUniPay(buyInfo, sdkVersion, queryInfo);
        if (standIn == NOT_SIGNED_IN) {
            return standIn;
        }
        Integer queued = nextAnswers.poll();
        int answer = queued != null ? queued : payAnswer;
        record("the test answers the payment with " + answer);
        return answer;
    }

    public long count(String callPrefix) {
        return calls().stream().filter(call -> call.startsWith(callPrefix)).count();
    }
}
