/*
 * Computes the screen-edge inset for a display cutout as a Rect and by default reports no cutout
 * support. getInsets looks up a dimension resource by name and passes its pixel value to
 * rotationRect, which places it on the edge that matches the display rotation. Subclasses override
 * getInsets and isSupported, and hasNotch and getStatusBarInsets delegate to those overrides.
 */
package app.notch.cutout

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.WindowManager
import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils
import java.lang.reflect.InvocationTargetException

open class InsetsProvider {

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    open fun getInsets(context: Context): Rect {
        val resourceId = context.resources.getIdentifier(
            HexDecryptUtils.decrypt(byteArrayOf(), 9),
            HexDecryptUtils.decrypt(byteArrayOf(), 136),
            Base64DecryptUtils.decrypt(byteArrayOf(), 175)
        )
        // A resource that is not found gives id 0, which produces a zero inset rather than an
        // exception.
        val insetSize = if (resourceId > 0) {
            // getDimensionPixelOffset truncates the scaled value, so 24.6 px becomes 24.
            context.resources.getDimensionPixelOffset(resourceId)
        } else {
            0
        }
        return rotationRect(context, insetSize)
    }

    // Puts the inset on the screen edge that matches the current display rotation
    fun rotationRect(
        context: Context,
        insetSize: Int
    ): Rect {
        val windowManager = context.getSystemService(Base64DecryptUtils.decrypt(byteArrayOf(), 16)) as WindowManager
        val display = windowManager.defaultDisplay
        // Rect takes left, top, right, bottom. ROTATION_180 falls through to else, so an
        // upside-down screen reports no inset.
        return when (display.rotation) {
            Surface.ROTATION_90 -> Rect(insetSize, 0, 0, 0)
            Surface.ROTATION_0 -> Rect(0, insetSize, 0, 0)
            Surface.ROTATION_270 -> Rect(0, 0, insetSize, 0)
            else -> Rect(0, 0, 0, 0)
        }
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    open fun isSupported(context: Context): Boolean {
        // The base class never reports support, and hasNotch returns whatever a subclass returns
        // here.
        return false
    }

    open fun hasNotch(context: Context): Boolean = isSupported(context)

    open fun getStatusBarInsets(context: Context): Rect = getInsets(context)

}
