/*
 * Application subclass that sets up tracking, storage, ad routing, statistics and SdkEntry in
 * onCreate, and keeps itself in the static Appcontent. Static helpers read device, locale, network
 * and package facts for callers, with some of them logging the value they return. Most helpers
 * reach system services through Appcontent, so they need onCreate to have run first.
 * GetVersionCode instead reads the version string stored by CustomUnityPlayerActivity.
 */
package com.unity3d.player;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import com.ex.mtrld.mi.R;

import java.util.Locale;

import ad.feed.MmkvStore;
import ad.feed.PrefsHelper;
import onlineconfig.SdkEntry;
import ad.sdk.bridge.AdManagerProvider;
import app.ads.core.sdk.bridge.IntentRouter;
import app.stats.helper.DeviceInfo;
import app.stats.helper.StatisticHelper;
import app.stats.report.SdkManager;
import channel.ChannelManager;

public class GameApplication extends Application{
    private static final String TAG = "TAG";
    /**
     * Assigned in onCreate; static helpers that call through it throw if used earlier.
     */
    public static GameApplication Appcontent;
    public static StatisticHelper.StatConfig builder;
    /**
     * Returns "" when the version name is empty or the package lookup fails, since the variable
     * starts as "" and the exception is only printed.
     */
    public static String getAppVersionName() {
        String AppVersionName = "";
        try {
            AppVersionName = Appcontent.getPackageManager().getPackageInfo(Appcontent.getPackageName(), 0).versionName;
            if (TextUtils.isEmpty(AppVersionName) || AppVersionName.length() <= 0) {
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "AppVersionName:" + AppVersionName);
        return AppVersionName;
    }

    /**
     * Operator name from TelephonyManager via the blankj app instance; null if the service is
     * missing or any exception occurs.
     */
    public static String getProvider(){
        String provider = null;
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE));
            if (telephonyManager != null) {
                provider = telephonyManager.getNetworkOperatorName();
            }
        } catch (Exception e) {
        }
        return provider;
    }

    /**
     * Maps ConnectivityManager types: 1 (Wi-Fi) gives 1, 0 (mobile) gives 2. No active network,
     * another type or any exception gives -1.
     */
    public static int getNetType(){
        int netType = -1;
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) Appcontent.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo == null) {
                return -1;
            }
            if (networkInfo.getType() == 1) {
                netType = 1;
            } else if (networkInfo.getType() == 0) {
                netType = 2;
            }
        } catch (Exception e) {
        }
        return netType;
    }

    /**
     * Calls DeviceInfo.getDeviceId twice, once to log and once to return.
     */
    public static String getDeviceId_2() {
        Log.d(TAG, "DeviceId:" + DeviceInfo.getDeviceId(Appcontent));
        return DeviceInfo.getDeviceId(Appcontent);
    }

    public static String getDeviceAndroidVersion (){
        String version =  Build.VERSION.RELEASE;
        Log.d(TAG, "AndroidVersion:" + version);
        return version;
    }

    public static String getDeviceModel(){
        String model =  Build.MODEL;
        Log.d(TAG, "DeviceModel:" + model);
        return model;
    }

    public static String getDeviceManufacturer(){
        String Manufacturer =  Build.MANUFACTURER;
        Log.d(TAG, "getDeviceManufacturer:" + Manufacturer);
        return Manufacturer;
    }

    public static String getDeviceBoard()
    {
        String board =  Build.BOARD;
        Log.d(TAG, "getDeviceBoard:" + board);
        return board;
    }

    public static String getDeviceBrand()
    {
        String brand =  Build.BRAND;
        Log.d(TAG, "getDeviceBrand:" + brand);
        return brand;
    }

    public static String getDeviceDevice()
    {
        String device =  Build.DEVICE;
        Log.d(TAG, "DeviceDevice:" + device);
        return device;
    }


    public static String getDeviceProduct()
    {
        String product =  Build.PRODUCT;
        Log.d(TAG, "getDeviceProduct:" + product);
        return product;
    }

  /**
   * Same rounding as the activity's getTotalRam: bytes / 1E7, round up, / 100, e.g. 4,000,000,000
   * bytes gives 4.0.
   */
  public static double  getTotalRam() {
        ActivityManager am = (ActivityManager) Appcontent.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        Double totalSize = Math.ceil( new Float(Float.valueOf(info.totalMem) / 1E07F) )/100.0;
        Log.i("", ""+totalSize);
        return totalSize;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK setup, so static helpers used during that setup can already reach the
        // context.
        Appcontent = this;
        SdkManager.getSdkInstance().registerActivityTracker();
        MmkvStore.init(this);
        PrefsHelper.initPrefs(this);
        IntentRouter.initWithConfig(this, new AdManagerProvider.Builder().build());
        builder = new StatisticHelper.StatConfig();
        builder.setSdkVersion("");
        builder.setSecretKey("");
        builder.setDbtId(SDKID.DBTId);
        builder.setApiHost("CHANNEL");
        // Unlike the activity's config, this one gets the resolved channel and origin channel from
        // ChannelManager before StatisticHelper.init reads it.
        builder.channel = ChannelManager.sharedInstance().resolveChannel(this);
        builder.setOriginChannel(ChannelManager.sharedInstance().getChannel(this));
        StatisticHelper .init(Appcontent, builder);
        SdkEntry.InitConfig config = new SdkEntry.InitConfig();
        config.setContext(Appcontent);
        config.setChannel(SDKID.DBTId);
        config.setAppId(getString(R.string.game_server));
        SdkEntry.init(Appcontent, config);
        SdkEntry.getInstance().refreshState();
    }

    public static String GetLanguage(){return  Locale.getDefault().getLanguage();}
    public static String GetCountry () {return Locale.getDefault().getCountry();}
    /**
     * Returns "" until CustomUnityPlayerActivity.onCreate has stored the version code.
     */
    public static String GetVersionCode(){return CustomUnityPlayerActivity.versionCode;}

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
