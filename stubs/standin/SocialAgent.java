// Stand-in for a social platform agent (the sign-in and sharing SDK of a social app, loaded by AgentManager by a
// class name its asset descriptor hides): it signs in at once with one plain account, answers every share and
// request with success, and keeps the account until logout. Platform type 1.
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.O.social.base.SocialPlatformBase;

import java.util.HashMap;

import app.analytics.callback.AnalyticsClient;
import app.analytics.callback.ResultCallback;

public class SocialAgent extends SocialPlatformBase {
    public static final String CHANNEL = "standin";

    private boolean inited;
    private AnalyticsClient loginResult;
    private AnalyticsClient userInfo;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void init(Context app, Runnable callback) {
        inited = true;
        callback.run();
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public boolean isLogined() {
        return loginResult != null;
    }

    @Override
    public void login(ResultCallback resultCallback) {
        HashMap<String, String> account = new HashMap<>();
        account.put("openid", "standin-0001");
        account.put("nickname", "Stand-in Player");
        loginResult = new AnalyticsClient(CHANNEL, 0, account);
        userInfo = loginResult;
        resultCallback.onResult(loginResult);
    }

    @Override
    public void login(int accountType, ResultCallback resultCallback) {
        login(resultCallback);
    }

    @Override
    public void logout() {
        loginResult = null;
        userInfo = null;
    }

    @Override
    public void updateUserInfo(ResultCallback resultCallback) {
        resultCallback.onResult(userInfo);
    }

    @Override
    public void updateUserInfo(ResultCallback resultCallback, int accountType) {
        updateUserInfo(resultCallback);
    }

    @Override
    public AnalyticsClient getLoginResult() {
        return loginResult;
    }

    @Override
    public AnalyticsClient getUserInfo() {
        return userInfo;
    }

    @Override
    public void share(HashMap<String, String> shareInfo, ResultCallback resultCallback) {
        resultCallback.onResult(new AnalyticsClient(CHANNEL, 0, new HashMap<>(shareInfo)));
    }

    @Override
    public void openWxCustomer(String user, String userid, ResultCallback resultCallback) {
        resultCallback.onResult(new AnalyticsClient(CHANNEL, 0, new HashMap<>()));
    }

    @Override
    public void askPeopleForSomething(int whoOrWhat, String[] friendList, String keyMap, String title, ResultCallback resultCallback) {
        resultCallback.onResult(new AnalyticsClient(CHANNEL, 0, new HashMap<>()));
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
