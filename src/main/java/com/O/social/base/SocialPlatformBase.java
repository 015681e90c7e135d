/*
 * Defines the contract that each third-party social platform integration fulfils. It covers
 * platform identity, initialization and login state, login and logout, user info, sharing,
 * inviting and friend requests, and the activity lifecycle callbacks. Abstract methods must be
 * implemented. Optional features have empty bodies or return null or false, so a subclass
 * overrides only what its platform supports. Outcomes are reported through ResultCallback, while
 * getLoginResult and getUserInfo return AnalyticsClient objects.
 */
package com.O.social.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;

import app.analytics.callback.AnalyticsClient;
import app.analytics.callback.ResultCallback;
import app.stats.report.SdkManager;

/**
 * 第三方平台基类
 *
 */
public abstract class SocialPlatformBase {

    /**
     * 获取社交平台类型
     *
     */
    abstract public int getType();



    /**
     * 获取appid
     */
    public  String getAppid(){ return null;};

    /**
     * 获取社交平台,基础信息
     */
    public  HashMap<String , String> getBaseInfo(){ return null;};

    /**
     * 平台初始化接口
     */
    public void init(Context app, Runnable callback){}

    /**
     * 初始化是否完成
     */
    abstract public boolean isInited();

    /**
     * 是否支持该平台
     */
    abstract public boolean isSupport();

    /**
     * 是否已经登陆
     */
    abstract public boolean isLogined();

    /**
     * 登陆接口
     */
    abstract public void login(ResultCallback resultCallback);
    /**
     * The default ignores both arguments and does not delegate to login(ResultCallback), so a
     * platform with account types must override it or the callback is never invoked.
     */
    public void login(int accountType, ResultCallback resultCallback){};

    /**
     * 注销登陆
     */
    abstract public void logout();

    /**
     * 更新用户信息
     */

    abstract public void updateUserInfo(ResultCallback resultCallback);

    /**
     * Both updateUserInfo overloads are abstract, so every subclass must implement both.
     */
    abstract public void updateUserInfo(ResultCallback resultCallback, int accountType);

    /**
     * 获取登陆返回的信息
     */
    abstract public AnalyticsClient getLoginResult();

    /**
     * 获取更新过的用户信息
     */
    abstract public AnalyticsClient getUserInfo();

    //打开客服页面
    public void openWxCustomer(String user , String userid, ResultCallback resultCallback){};
    //打开小程序
    public void launchMiniProgram(String appid , String page){};
    //弹框并分享
    public void shareWithDialog(HashMap<String , String> share_info , ResultCallback resultCallback){};
    //直接分享
    abstract public void share(HashMap<String , String> share_info, ResultCallback resultCallback);
    //邀请好友
    public void invite(HashMap<String , String> param){};
    /**
     * Both invite overloads do nothing by default. inviteEnable returns false until overridden,
     * and its Boolean return type allows a null from subclasses.
     */
    public void invite(HashMap<String , String> param , ResultCallback resultCallback){};
    //是否可以邀请好友
    public Boolean inviteEnable(){return  false;};
    public void setUserInfo(HashMap<String , String> param){};
    /**
     * The meanings of whoOrWhat and keyMap are left entirely to the implementing subclass.
     */
    abstract public void askPeopleForSomething(int whoOrWhat, String[] friendList,String keyMap, String title, ResultCallback resultCallback);
    public void openApplication(){};


    /**
     * The lifecycle hooks default to no-ops. Of the activity callbacks, only onActivityResult is
     * abstract and must be implemented.
     */
    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState ) {

    }

    public void onConfigurationChanged(Activity activity , Configuration newConfig) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    abstract public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Uses the SDK's active context rather than a caller-supplied one, so it can be called without
     * a Context. Toast.makeText requires a thread with a Looper, normally the main thread.
     */
    public void showText(String msg){
        Context app = SdkManager.getSdkInstance().getActiveContext();
        Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
    }

}
