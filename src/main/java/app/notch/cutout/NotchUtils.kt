/*
 * Works out whether an activity's window has a screen cutout and which part of the visible frame
 * is free of it. On API 28 and later it reads the DisplayCutout from the decor view's root window
 * insets. On API 26 and 27 it picks an InsetsProvider by the upper-cased device brand and asks
 * that provider. Below 26 it assumes there is no cutout. getSafeArea shrinks the visible frame by
 * whichever insets were chosen.
 */
package app.notch.cutout

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import androidx.annotation.RequiresApi
import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils
import java.lang.reflect.InvocationTargetException
import java.util.Locale

object NotchUtils {
    /**
     * 获取安全区域尺寸
     */
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getSafeArea(activity: Activity): Rect {
        //1.获取可视区域
        val rect = getVisibleFrame(activity)
        // Insets are per-edge offsets, not a rectangle; e.g. a top inset of 80 on a frame of
        // 0,0,1080,2340 gives a safe area of 0,80,1080,2340.
        val insets: Rect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //不小于28
            //2.1 获取刘海信息
            getCutoutInsets(activity)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //不小于26
            //2.2 获取各个厂商刘海屏
            getCompatInsets(activity)
        } else {
            //2.3 没有刘海屏
            Rect(0, 0, 0, 0)
        }
        //3.计算安全区域
        rect.set(
            rect.left + insets.left,
            rect.top + insets.top,
            rect.right - insets.right,
            rect.bottom - insets.bottom
        )
        return rect
    }

    /**
     * 是否有刘海屏
     */
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun hasCutout(activity: Activity): Boolean {
        var cutout = false
        //如果系统不小于28
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // A null cutout means no notch, but a decor view that is not yet attached throws
            // inside getDisplayCutout instead of giving false.
            cutout = getDisplayCutout(activity) != null
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //不小于26
            val detector = getDetector()
            cutout = detector.hasNotch(activity)
        }
        return cutout
    }

    /**
     * 获取刘海信息
     *
     * @param activity 页面
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    fun getDisplayCutout(activity: Activity): DisplayCutout? {
        val window = activity.window
        val decorView = window.decorView
        // rootWindowInsets stays null until the view is attached to a window, so calling this too
        // early throws rather than reporting no cutout.
        val rootWindowInsets = decorView.rootWindowInsets
            ?: throw NullPointerException(
                HexDecryptUtils.decrypt(
                    byteArrayOf(), 191
                )
            )
        return rootWindowInsets.displayCutout
    }

    /**
     * 获取可视区域
     *
     * @param activity 页面
     */
    fun getVisibleFrame(activity: Activity): Rect {
        val rect = Rect()
        val window = activity.window
        val decorView = window.decorView
        // Fills rect with the display area that the window is currently visible within.
        decorView.getWindowVisibleDisplayFrame(rect)
        return rect
    }

    /**
     * 获取各个厂商刘海Rect信息
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getCompatInsets(activity: Activity): Rect {
        val detector = getDetector()
        // Without a notch an empty Rect comes back, so getSafeArea leaves the visible frame
        // unchanged.
        return if (detector.hasNotch(activity)) {
            detector.getStatusBarInsets(activity)
        } else Rect()
    }

    /**
     * 获取生产厂商名称
     */
    fun getBrand(): String {
        return Build.BRAND
    }

    /**
     * 获取厂商刘海屏判断
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun getDetector(): InsetsProvider {
        //生产厂商
        val brand = getBrand()
        val locale = Locale.ROOT
        // Locale.ROOT keeps the upper-casing independent of the device locale; any brand that
        // matches nothing falls back to the base InsetsProvider.
        return when (brand.uppercase(locale)) {
            Base64DecryptUtils.decrypt(byteArrayOf(), 242) -> ReflectFlagNotchDetector()
            HexDecryptUtils.decrypt(byteArrayOf(), 140) -> ReflectClassNotchDetector()
            Base64DecryptUtils.decrypt(byteArrayOf(), 196) -> FeatureNotchDetector()
            HexDecryptUtils.decrypt(byteArrayOf(), 107) -> ReflectInsetsProvider()
            else -> InsetsProvider()
        }

    }

    /**
     * 获取安全区域Rect
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    fun getCutoutInsets(activity: Activity): Rect {
        val cutout = getDisplayCutout(activity)
            ?: //如果为空说明没有刘海屏
            return Rect()
        return Rect( //获取安全区域，在屏幕四个角的偏移
            cutout.safeInsetLeft, cutout.safeInsetTop,
            cutout.safeInsetRight, cutout.safeInsetBottom
        )
    }
}
