// Stand-in for the game-center app's service that the SDK binds (IGameCenterSDK). The game-center app (sign-in,
// billing, play-time keeping) is a host and is not rebuilt: this plain service connects every game, signs in one
// plain account, answers every payment as cancelled (nothing is paid here), and records each call. The launcher and
// the tests register it with Robolectric for SDKConnection.serviceIntent(); reportTimeout() plays the host telling
// the game that the player's play time is up.
package standin;

import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.ServiceClient;
import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GameCenterService extends IGameCenterSDK.Stub {
    /** The game-center app's version as the stand-in reports it (new enough for every call the SDK makes). */
    public static final int VERSION_CODE = 7000500;
    public static final int PAY_CANCELED = -18004;
    public static final int NOT_SIGNED_IN = -102;

    private final List<String> calls = new ArrayList<>();
    private volatile ServiceClient client;
    private volatile MiAccountInfo signedIn;

    protected void record(String call) {
        synchronized (calls) {
            calls.add(call);
        }
        System.out.println("GameCenterService." + call);
    }

    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The host tells the game that the play time is up. */
    public void reportTimeout() {
        record("reportTimeout()");
        client.onTimeout();
    }

    @Override
    public int ConnServiceNew(MiAppInfo appInfo, String clientInfo) {
        record("ConnServiceNew(" + clientInfo + ")");
        return 0;
    }

    @Override
    public void registCallback(ServiceClient callback, String clientInfo) {
        record("registCallback(" + clientInfo + ")");
        client = callback;
    }

    @Override
    public ErrorInfo getLastConnectError(String appId) {
        record("getLastConnectError(" + appId + ")");
        return null;
    }

    @Override
    public LoginResult miLogin(int sdkVersion, String lastUid, Bundle extras) {
        signedIn = new MiAccountInfo("20250001", "Mi Player", UUID.randomUUID().toString());
        record("miLogin(" + sdkVersion + ") -> " + signedIn);
        return new LoginResult(0, signedIn);
    }

    @Override
    public int miUniPay(MiBuyInfo buyInfo, int sdkVersion, String queryInfo) {
        int code = signedIn == null ? NOT_SIGNED_IN : PAY_CANCELED;
        record("miUniPay(" + buyInfo + ") -> " + code);
        return code;
    }

    @Override
    public void disableAnti(String packageName, boolean disable) {
        record("disableAnti(" + packageName + ", " + disable + ")");
    }

    @Override
    public void disableHeartBeatReport(String packageName, boolean disable) {
        record("disableHeartBeatReport(" + packageName + ", " + disable + ")");
    }

    @Override
    public String getFuid(String appId) {
        MiAccountInfo account = signedIn;
        return account == null ? null : account.getUid();
    }

    @Override
    public MilinkAccountProps getMilinkAccountProps(String appId) {
        MiAccountInfo account = signedIn;
        return account == null ? null : new MilinkAccountProps(account.getNikename());
    }

    @Override
    public void accountLoggedIn(String packageName, String uid) {
        record("accountLoggedIn(" + packageName + ", " + uid + ")");
    }

    @Override
    public void pause(String packageName) {
        record("pause(" + packageName + ")");
    }

    @Override
    public void sendLog(String packageName, String log) {
        record("sendLog(" + log + ")");
    }
}
