/*
 * Base class for a platform integration. Activity lifecycle hooks and optional features such as
 * invite, customer chat and mini-program launch have empty default bodies. Each subclass must
 * supply login, logout, share, user info, capability checks and result handling. Operations that
 * report back take an AppContextHolder argument named callback.
 */
package com.rh.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;

import app.ads.api.AdContainerView;
import app.ads.api.AppContextHolder;
import ad.sdk.bridge.AdBootstrap;

public abstract class AbstractSocialPlatform {
   /**
    * The default ignores both arguments, so runnable is never run unless a subclass overrides this
    * method and calls it.
    */
   public void init(Context context, Runnable runnable) {
   }

   public void onCreate(Activity activity) {
   }

   public void onStart(Activity activity) {
   }

   public void onStop(Activity activity) {
   }

   public void onNewIntent(Activity activity, Intent intent) {
   }

   public void onRestart(Activity activity) {
   }

   public void onResume(Activity activity) {
   }

   public void onPause(Activity activity) {
   }

   public void onConfigurationChanged(Activity activity, Configuration configuration) {
   }

   public void onDestroy(Activity activity) {
   }

   public void onSaveInstanceState(Activity activity, Bundle bundle) {
   }

   public abstract void logout();

   public abstract void share(HashMap<String, String> params, AppContextHolder callback);

   /**
    * Both invite overloads do nothing by default; a subclass must override each variant it wants
    * to support.
    */
   public void invite(HashMap<String, String> params) {
   }

   public void invite(HashMap<String, String> params, AppContextHolder callback) {
   }

   /**
    * The default of boxed false lets callers treat invite as unsupported unless a subclass
    * overrides this.
    */
   public Boolean inviteEnable() {
      return false;
   }

   public abstract AdContainerView getLoginResult();

   public abstract AdContainerView getUserInfo();

   public abstract int getType();

   public abstract boolean isLogined();

   public abstract void updateUserInfo(AppContextHolder callback);

   public abstract void updateUserInfo(AppContextHolder callback, int type);

   public abstract boolean isInited();

   public abstract boolean isSupport();

   public void setUserInfo(HashMap<String, String> userInfo) {
   }

   public abstract void askPeopleForSomething(int type, String[] items, String title, String content, AppContextHolder callback);

   public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

   public void openApplication() {
   }

   public void showText(String text) {
      // The context comes from AdBootstrap rather than an Activity, and 0 is Toast.LENGTH_SHORT;
      // Toast.makeText must run on a thread with a Looper.
      Toast.makeText(AdBootstrap.obtain().getContext(), text, 0).show();
   }

   public abstract void login(AppContextHolder callback);

   public void login(int type, AppContextHolder callback) {
   }

   public void openWxCustomer(String id, String url, AppContextHolder callback) {
   }

   public void launchMiniProgram(String programId, String path) {
   }

   /**
    * getAppid and getBaseInfo both return null by default, so callers must handle null unless a
    * subclass overrides them.
    */
   public String getAppid() {
      return null;
   }

   public HashMap<String, String> getBaseInfo() {
      return null;
   }
}
