/*
 * Static facade that passes each Java call straight to the AgentManager singleton: login and
 * logout, user info, invites, sharing, mini programs and page launches. Each forwarding method
 * fetches AgentManager.getInstance() afresh and passes its arguments unchanged, returning any
 * result as is. No state is kept here. The native methods take an event id and string maps, with
 * no Java body.
 */
package com.sollato;

import com.torletor.login.AgentManager;

import java.util.HashMap;

public final class UserSdkBridge {

    @SuppressWarnings("unused")
    public static native void ACsBZIHqtdUbJ(int eventId, HashMap<String, String> map);

    public static HashMap<String, String> getUserInfo2(int id) {
        // Returns AgentManager's map for the id directly; no copy or null handling is added here.
        return AgentManager.getInstance().getUserInfo(id);
    }

    public static boolean isInviteEnabled(HashMap<String, String> map) {
        // The map is passed as is, so its contents decide the answer AgentManager gives.
        return AgentManager.getInstance().inviteEnable(map);
    }

    public static void invite2(HashMap<String, String> map) {
        AgentManager.getInstance().invite(map);
    }

    public static boolean isSocialAgentSupported(int type) {
        return AgentManager.getInstance().isSupportSocialAgent(type);
    }

    public static void launchMiniProgram2(int miniProgramType, String appId, String userName) {
        AgentManager.getInstance().launchMiniProgram(miniProgramType, appId, userName);
    }

    public static void login2(int sdkChannel) {
        AgentManager.getInstance().login(sdkChannel);
    }

    public static void openApplication2(int packageType) {
        AgentManager.getInstance().openApplication(packageType);
    }

    public static boolean isLogined2(int channel) {
        return AgentManager.getInstance().isLogined(channel);
    }

    public static boolean isInited2(int channel) {
        return AgentManager.getInstance().isInited(channel);
    }

    public static native void WQTANi(HashMap<String, String> map);

    public static void logout2(int channel) {
        AgentManager.getInstance().logout(channel);
    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void doNothing() {
    }

    @SuppressWarnings("unused")
    public static native void cJXhuv(HashMap<String, String> map);

    @SuppressWarnings("unused")
    public static native void cLxuCD(int code, HashMap<String, String> map);

    public static void askFriends(int type, String[] status, String title, String imageUrl, int sceneType) {
        // The status array and strings pass through unchecked, so AgentManager sees any null or
        // empty entries.
        AgentManager.getInstance().askPeopleForSomething(type, status, title, imageUrl, sceneType);
    }

    public static void setUserInfo2(int id, HashMap<String, String> map) {
        AgentManager.getInstance().setUserInfo(id, map);
    }

    public static native void ldmlOKcVGXRKfS(int id, HashMap<String, String> map);

    public static void loginWithMode(int userId, int mode) {
        // Two-int login overload; login2 uses the single-argument form instead.
        AgentManager.getInstance().login(userId, mode);
    }

    public static void updateUserInfo(int sdkChannel, int sceneType) {
        AgentManager.getInstance().updateUserInfo(sdkChannel, sceneType);
    }

    public static void share2(HashMap<String, String> map) {
        AgentManager.getInstance().share(map);
    }

    public static native void rbDVKdMCgIYcr(int first, int second);

    public static HashMap<String, String> getLoginResult2(int channel) {
        return AgentManager.getInstance().getLoginResult(channel);
    }

    public static void launchPage2(int sdkChannel, String json, String bonusType) {
        // The JSON string and bonus type are handed over unparsed.
        AgentManager.getInstance().launchPage(sdkChannel, json, bonusType);
    }

    @SuppressWarnings("unused")
    public static native void Bwvj(HashMap<String, String> map);

    public static native void zLLXucYezPPeWxBVGh(int id, HashMap<String, String> map);
}
