/*
 * Detects a notch by asking a system class, found by a decrypted name, whether given integer flags
 * are set. hasNotch checks two flag values and reports a notch if either one is set. A missing
 * class or method counts as the flag not being set.
 */
package app.notch.cutout

import android.annotation.SuppressLint
import android.content.Context
import com.android.lib.string.decrypt.HexDecryptUtils
import java.lang.reflect.InvocationTargetException

/***
 * 先分类厂商，然后使用flag反射的方式获取刘海友 凹槽区
 */
class ReflectFlagNotchDetector : InsetsProvider() {
    /**
     * 使用Flag方式判断是否存在凹槽和刘海屏。
     */
    @SuppressLint("PrivateApi")
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun hasFlag(flag: Int): Boolean {
        var value = false
        var clazz: Class<*>
        try {
            clazz = Class.forName(
                HexDecryptUtils.decrypt(
                    byteArrayOf(), 162
                )
            ) //使用了反射
            val method =
                clazz.getMethod( //获取方法
                    HexDecryptUtils.decrypt(
                        byteArrayOf(), 94
                    ),
                    Int::class.javaPrimitiveType
                )
            // Only a missing class or method is caught; an invocation error reaches the caller, as
            // declared.
            value = method.invoke(clazz, flag) as Boolean
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            //ignore, go to return
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            //ignore, go to return
        }
        return value
    }

    /**
     * The non-short-circuit or queries both flags even when the first one is already set.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun hasNotch(context: Context): Boolean {
        //系统Flag
        return hasFlag(32) or hasFlag(8)
    }
}
