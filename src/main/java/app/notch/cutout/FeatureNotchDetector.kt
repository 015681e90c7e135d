/*
 * Reports a notch when the package manager says the device has a system feature whose name is
 * decrypted at call time.
 */
package app.notch.cutout

import android.content.Context
import com.android.lib.string.decrypt.Base64DecryptUtils

/**
 * 通过系统Feature判断是否有刘海屏
 */
class FeatureNotchDetector : InsetsProvider() {
    override fun hasNotch(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(
            Base64DecryptUtils.decrypt(
                byteArrayOf(),
                62
            )
        )
    }
}
