package com.unity3d.player;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.FrameLayout;

import com.ex.mtrld.mi.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import onlineconfig.SdkEntry;
import app.stats.helper.StatisticHelper;

public class CustomUnityPlayerActivity extends UnityPlayerActivity {

    public static GameApplication Appcontent;
    private static final int PHOTO_REQUEST_CODE = 12;
    public static String versionCode = "";

    public static CustomUnityPlayerActivity currentActivity;
    public FrameLayout frameLayout;
    public boolean isShowingSpAd = false;
    public boolean isPlayingRewardAdOrInsertAd = false;
    public static StatisticHelper.StatConfig builder;
    public Boolean isFirstOpen = true;
    public Boolean tpIsInit = false;
    public Timer SplashTimer = null;
    public Boolean isShowSplash = true;


    public void OpenGallery () {
        Intent getAlbum = new Intent(Intent.ACTION_PICK,null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getAlbum, PHOTO_REQUEST_CODE);
    }

    public void refreshGallery(String path)
    {
        Intent intent =new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f =new File(path);
        Uri uri = Uri.fromFile(f);
        intent.setData(uri);
        sendBroadcast(intent);
    }
            @Override public void onActivityResult( int requestCode, int resultCode, Intent data)
            {
                super.onActivityResult(requestCode, resultCode, data);
                if (resultCode == RESULT_CANCELED) {
                    return;
                }
                if(requestCode == PHOTO_REQUEST_CODE){
                    Log.e(getClass().getName(), "Result:" + data);
                    if (data != null ) {
                        Uri uri = data.getData();
                        String path = GetImagePath(uri);
                        Log.e(getClass().getName(), "Uri:" + uri);
                        Log.e(getClass().getName(), "Uri path:" + path);
                        UnityPlayer.UnitySendMessage("Canvas", "SceneGetPicSucceed", path);
                        UnityPlayer.UnitySendMessage("Canvas/BackgroundPage", "PageGetPicSucceed", path);
                    }
                }
            }

    private String GetImagePath(Uri uri) {
       String path = null;
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            path = uri.getPath();
        }
        else
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        }
        else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            if (null != cursor) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(column_index);
                }
                cursor.close();
            }
        }
        return path;
    }
    private static final String TAG = "UnitySplash";
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        currentActivity = this;
        initBugly();
        versionCode = getVersionCode(this);
        Log.d("GetVersionCode", versionCode);
        builder = new StatisticHelper.StatConfig();
        builder.setSdkVersion("");
        builder.setSecretKey("");
        builder.setDbtId(SDKID.DBTId);
        builder.setApiHost("CHANNEL");
        StatisticHelper.init(this, builder);
        SdkEntry.InitConfig config = new SdkEntry.InitConfig();
        config.setContext(this);
        config.setChannel(SDKID.DBTId);
        config.setAppId(getString(R.string.game_server));
        SdkEntry.init(this, config);
        SdkEntry.getInstance().refreshState();
    }

    public void initBugly() {
    }

    public void initTP_GDPR() {
    }

    public void initTradPlusSDK() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
    public void IsPlayingRewardAdOrInsertAd(boolean status)
    {
        isPlayingRewardAdOrInsertAd = status;
    }

    public void StartSplashTime(){

        isShowSplash = false;
        if (SplashTimer != null){
            SplashTimer.cancel();
            SplashTimer = null;
        }
        SplashTimer  = new Timer(true);
        SplashTimer.schedule(new TimerTask() {
            public void run() {
                Log.i(TAG, "Can Start TPSSSplash !!!!!!!!!!!!!!!");
                isShowSplash = true;
            }
        }, 20000);
    }

    private Vibrator vibrator;
    @Override
    public void onStart() {
        super.onStart();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void doVibrator(final long milliseconds)
    {
        this.runOnUiThread(new Runnable() {
            public void run() {
                if (vibrator.hasVibrator()) {
                    vibrator.vibrate(milliseconds);
                }
            }
        });
    }

    public void cancelVibrator(){
        vibrator.cancel();
    }

   public Double getTotalRam() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
       Log.i(TAG, ""+info.totalMem);
       Log.i(TAG, ""+(new Float(Float.valueOf(info.totalMem) / 1E09F)));
       Double totalSize = Math.ceil( new Float(Float.valueOf(info.totalMem) / 1E07F) )/100.0;
        return totalSize;
   }
    public  static String getVersionCode(Context ctx) {
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return ""+packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    public void requestPermission(){
        if (!hasPermission()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                UnityPlayer.currentActivity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
            }
        }
    }
    public final int REQUEST_CODE = 3;
    public void requestPermission(String permission){
        if (!havePermission(permission)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                UnityPlayer.currentActivity.requestPermissions(new String[]{permission}, REQUEST_CODE);
            }
        }
    }
    public void goToSetting(){
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", this.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
        }
        startActivity(intent);

    }
    //检测权限状况
    public boolean hasPermission(){
        //Build.VERSION.SDK_INT < Build.VERSION_CODES.M方法是用来判断当前设备默认是否需要  (即Android版本是否大于Android 6.0以上版本 )
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                getPackageManager().checkPermission(Manifest.permission.CAMERA,getPackageName()) == PackageManager.PERMISSION_GRANTED){
            return true;
        }
        return false;
    }
    public boolean havePermission(String permission){
        //Build.VERSION.SDK_INT < Build.VERSION_CODES.M方法是用来判断当前设备默认是否需要  (即Android版本是否大于Android 6.0以上版本 )
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                getPackageManager().checkPermission(permission,getPackageName()) == PackageManager.PERMISSION_GRANTED){
            return true;
        }
        else {
            return false;
        }
    }
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo!= null)
            return networkInfo.isAvailable();
        return false;
    }

    public void turnLightStaus(boolean status){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            CameraManager manager = (CameraManager)getSystemService(Context.CAMERA_SERVICE);
            CameraManager cameraManager = manager;
            try {
                //获取前置/后置摄像头（一般是获取id为0的后置摄像头）摄像头的ID为0，前置为1
                String cameraId = cameraManager.getCameraIdList()[0];
                cameraManager.setTorchMode(cameraId,status);
            }catch (CameraAccessException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

}
