/*
 * Reports support by asking the PackageManager whether the device declares a system feature named
 * by a string from Base64DecryptUtils. getRect is not overridden here.
 */
package ads.splash.helper;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import common.runtime.guard.ReflectionGuard;

public final class SystemFeatureChecker extends BaseAdView {

    @Override
    public boolean isSupported(Context context) {
        ReflectionGuard.verifyAccess(context, Base64DecryptUtils.decrypt( new byte[] { }, 200));
        final boolean supported = context.getPackageManager()
                .hasSystemFeature(Base64DecryptUtils.decrypt( new byte[] { }, 208));
        return supported;
    }
}
