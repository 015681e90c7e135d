/*
 * Measures a container's laid-out width once and keeps it in dp, both in screenWidth and through
 * PrefsHelper. It also checks a string by comparing its hash with two stored codes.
 */
package app.ad.view.loader;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.base.agent.AdManager;
import app.cache.util.HashUtils;
import ad.feed.PrefsHelper;
import app.base.toast.DensityUtils;

public class AdLayoutHelper {

    /**
     * Default width used until the first layout pass of a listened container replaces it.
     */
    public static int screenWidth = 320;
    public static String primaryCode = "";
    public static String secondaryCode = "";

    public static void listenLayout(final View container) {
        // 通过ViewTreeObserver监听布局绘制完成，以获取真实宽度
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // 移除监听器，避免重复执行
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 此时已获取到布局后的实际宽度
                screenWidth = DensityUtils.px2dp(AdManager.getInstance().getContext(),container.getWidth());

                // Persists the dp width computed above, so the measured value is kept in
                // PrefsHelper as well as in memory.
                PrefsHelper.putInt2(Base64DecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 236), screenWidth);
            }
        });
    }


    /**
     * Null or empty input returns false before any hashing. Otherwise the result is true when
     * HashUtils.hashString equals either code.
     */
    public static boolean isValid(String str) {
        String strCode;
        if(TextUtils.isEmpty(str)){
            return false;
        }

        strCode = HashUtils.hashString(str);
        // equals is called on the static codes, so neither may be set to null.
        if(secondaryCode.equals(strCode) || primaryCode.equals(strCode)){
            return true;
        }
        return false;
    }
}
