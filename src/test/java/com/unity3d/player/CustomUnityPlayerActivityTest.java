package com.unity3d.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import run.Harness;

@RunWith(RobolectricTestRunner.class)
public class CustomUnityPlayerActivityTest {
    private CustomUnityPlayerActivity activity;

    @Before
    public void start() throws Exception {
        Harness.startServer();
        activity = Robolectric.setupActivity(CustomUnityPlayerActivity.class);
        UnityPlayer.sentMessages.clear();
    }

    /** The device's media store: the picture the gallery hands back lies at this path. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/storage/emulated/0/DCIM/Camera/IMG_1.jpg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void thePictureThePlayerPicksGoesToTheGame() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        activity.OpenGallery();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        String path = "/storage/emulated/0/DCIM/Camera/IMG_1.jpg";
        assertArrayEquals(new String[]{"Canvas", "SceneGetPicSucceed", path}, UnityPlayer.sentMessages.get(0));
        assertArrayEquals(new String[]{"Canvas/BackgroundPage", "PageGetPicSucceed", path}, UnityPlayer.sentMessages.get(1));
    }

    /** A provider that holds no file path for the picked picture: no data column, or no row. */
    public static class NoPathProvider extends MediaProvider {
        static boolean withColumn;
        static Cursor last;
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return last = new MatrixCursor(withColumn ? projection : new String[]{"_display_name"});
        }
    }

    @Test
    public void aPickedPictureWithoutAFilePathClosesItsCursorAndSendsNoPath() {
        Robolectric.setupContentProvider(NoPathProvider.class, MediaStore.AUTHORITY);
        for (boolean withColumn : new boolean[]{false, true}) {
            NoPathProvider.withColumn = withColumn;
            UnityPlayer.sentMessages.clear();
            activity.OpenGallery();
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
            assertTrue(NoPathProvider.last.isClosed());
            assertArrayEquals(new String[]{"Canvas", "SceneGetPicSucceed", null}, UnityPlayer.sentMessages.get(0));
        }
    }

    @Test
    public void aCancelledPickSendsNothing() {
        activity.OpenGallery();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(UnityPlayer.sentMessages.isEmpty());
    }

    @Test
    public void doVibratorVibratesForTheGivenTime() {
        activity.doVibrator(300);
        Harness.runLooper(50);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void isNetworkConnectedFollowsTheActiveNetwork() {
        assertTrue(activity.isNetworkConnected());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(activity.isNetworkConnected());
    }

    @Test
    public void aPermissionIsAskedForOnlyWhenTheAppLacksIt() {
        activity.requestPermission(); // the camera: declared in the manifest, so held
        assertNull(shadowOf(activity).getLastRequestedPermission());

        activity.requestPermission(Manifest.permission.RECORD_AUDIO);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        assertEquals(activity.REQUEST_CODE, asked.requestCode);
    }

    @Test
    public void turnLightStausSwitchesTheTorch() {
        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(cameras).addCamera("0", back);
        activity.turnLightStaus(true);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void turnLightStausOnADeviceWithoutACameraReturns() {
        activity.turnLightStaus(true); // no camera added: the list of camera ids is empty
    }
}
