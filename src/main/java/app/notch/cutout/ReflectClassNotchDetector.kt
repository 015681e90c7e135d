/*
 * Detects a notch and its size through methods of a class that the context's class loader loads by
 * a decrypted name. hasNotch delegates to hasNotchByClass. getStatusBarInsets asks the class
 * whether a notch is present and how large it is, then passes the second size element to
 * rotationRect. A missing class or method is logged and treated as no notch.
 */
package app.notch.cutout

import android.content.Context
import android.graphics.Rect
import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils
import java.lang.reflect.InvocationTargetException

/**
 * 通过反射类判断凹槽及其尺寸
 */
class ReflectClassNotchDetector : InsetsProvider() {
    /**
     * 通过反射类判断是否有凹槽
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun hasNotchByClass(context: Context): Boolean {
        var value = false
        try {
            val featureClass = context.classLoader.loadClass(
                Base64DecryptUtils.decrypt(
                    byteArrayOf(),
                    43
                )
            )
            // Only ClassNotFoundException and NoSuchMethodException are caught here; access and
            // invocation failures reach the caller, as the Throws annotation declares.
            value = featureClass.getMethod(
                HexDecryptUtils.decrypt(
                    byteArrayOf(),
                    28
                )
            ).invoke(featureClass) as Boolean
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        return value
    }

    override fun getStatusBarInsets(context: Context): Rect {
        var notchWidth = 0
        try {
            val featureClass = context.classLoader.loadClass(
                Base64DecryptUtils.decrypt(
                    byteArrayOf(),
                    52
                )
            )
            val notchPresent = featureClass.getMethod(
                Base64DecryptUtils.decrypt(
                    byteArrayOf(),
                    236
                )
            ).invoke(
                featureClass
            ) as Boolean
            val notchSize =
                featureClass.getMethod(
                    Base64DecryptUtils.decrypt(
                        byteArrayOf(),
                        181
                    )
                )
                    .invoke(featureClass) as IntArray
            if (notchPresent) {
                // Element 1 of the returned size array is taken as the width, e.g. an array of 100
                // and 80 gives 80; with no notch the width stays 0.
                notchWidth = notchSize[1].toString().toInt()
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: Exception) {
            // Any other failure during the lookup, such as a failed invocation or cast, also ends
            // in a zero width.
            e.printStackTrace()
        }
        return rotationRect(context, notchWidth)
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun hasNotch(context: Context): Boolean {
        return hasNotchByClass(context)
    }
}
