package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.xiaomi.gamecenter.sdk.DeviceInfo;
import com.xiaomi.gamecenter.sdk.SDKConnection;

import standin.GameCenterService;

/** The host's part for the game-center app: installs its package and registers its service stand-in for bindService. */
public final class GameCenterHost {
    private GameCenterHost() {
    }

    public static GameCenterService install(Application app) {
        return install(app, new GameCenterService(), GameCenterService.VERSION_CODE);
    }

    public static <T extends GameCenterService> T install(Application app, T service, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = DeviceInfo.gamePackageName;
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = DeviceInfo.gamePackageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(SDKConnection.serviceIntent(),
                new ComponentName(app.getPackageName(), GameCenterService.class.getName()), service);
        return service;
    }
}
