/*
 * Refines InsetsProvider by reading a different dimension resource and by deciding support from a
 * string fetched through reflection. invokeStringMethod loads a class by name, calls its
 * two-String method with a key and a default, and returns the default on any failure. isSupported
 * compares that result with an expected string. getInsets falls back to the base lookup only when
 * its own resource yields zero.
 */
package app.notch.cutout

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils

internal class ReflectInsetsProvider : InsetsProvider() {

    @JvmField
    val targetClassName =
        Base64DecryptUtils.decrypt(byteArrayOf(), 166)

    @SuppressLint("PrivateApi")
    fun invokeStringMethod(key: String, defaultValue: String): String {
        var ret: String
        try {
            val targetClass = Class.forName(targetClassName)

            // Parameters Types
            val paramTypes =
                arrayOf<Class<*>>(String::class.java, String::class.java)
            // getMethod finds public methods only, and it needs the exact (String, String)
            // signature.
            val method = targetClass.getMethod(
                HexDecryptUtils.decrypt(byteArrayOf(), 59),
                *paramTypes
            )

            //参数
            val params = arrayOf<Any>(key, defaultValue)
            // The receiver is ignored for static methods. A non-static match throws, and the catch
            // then returns defaultValue.
            ret = method.invoke(targetClass, *params) as String
        } catch (e: Exception) {
            // A missing class or method, a failed cast or a null result is printed here, and the
            // default is returned.
            e.printStackTrace()
            ret = defaultValue
        } catch (e: Throwable) {
            // Errors that are not Exceptions also produce defaultValue, but nothing is logged.
            ret = defaultValue
        }
        return ret
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    override fun getInsets(context: Context): Rect {
        val resourceId = context.resources.getIdentifier(
            Base64DecryptUtils.decrypt(byteArrayOf(), 141),
            Base64DecryptUtils.decrypt(byteArrayOf(), 123),
            HexDecryptUtils.decrypt(byteArrayOf(), 115)
        )
        val insetSize = if (resourceId > 0) {
            // Unlike the base class's truncating getDimensionPixelOffset, getDimensionPixelSize
            // rounds and turns any nonzero dimension into at least one pixel.
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
        // Zero means either that no resource was found or that it is zero-sized. Both cases retry
        // with the base class's lookup, which may also return an empty Rect.
        return if (insetSize == 0) {
            super.getInsets(context)
        } else rotationRect(context, insetSize)
    }

    override fun isSupported(context: Context): Boolean {
        val expected = Base64DecryptUtils.decrypt(byteArrayOf(), 15)
        // If reflection fails, the comparison uses the default string instead, so support then
        // depends on whether that default equals expected.
        return invokeStringMethod(
            HexDecryptUtils.decrypt(byteArrayOf(), 124),
            Base64DecryptUtils.decrypt(byteArrayOf(), 60)
        ) == expected
    }

}
