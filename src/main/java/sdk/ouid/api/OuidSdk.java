/*
 * Provides the public entry points of the SDK. init must run first and records in SdkState whether
 * the helper package is installed; getOuid and hasHelperPackage throw RuntimeException until it
 * has.
 */
package sdk.ouid.api;

import android.content.Context;

import sdk.ouid.service.OuidServiceClient;
import sdk.ouid.service.SdkState;

/**
 * OUID SDK 导出类
 */
public class OuidSdk {
    public static String getOuid(Context context){
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        } else {
            // Uses the application context for the package lookup and the binding, and passes the
            // fixed "OUID" tag through as the third query argument.
            return OuidServiceClient.InstanceHolder.INSTANCE.fetchOuid(context.getApplicationContext(), "OUID");
        }
    }

    public static boolean hasHelperPackage(){
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        } else {
            return SdkState.helperInstalled;
        }
    }

    public static void init(Context context){
        boolean exists = OuidServiceClient.InstanceHolder.INSTANCE.isPackageInstalled(context.getApplicationContext());
        SdkState.helperInstalled = exists;
        SdkState.initialized = true;
    }
}
