package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.app.Activity;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

import java.lang.ref.WeakReference;

/**
 * 消息: 交给接收者, 在前台页面顶部显示跑马灯
 */
public class MiMsgManager {
    private static final MiMsgManager instance = new MiMsgManager();
    private volatile MiMsgCallback callback;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private TextView marquee;

    private MiMsgManager() {
    }

    public static MiMsgManager getInstance() {
        return instance;
    }

    public void setCallback(MiMsgCallback callback) {
        this.callback = callback;
    }

    /** 页面回到前台 */
    public void attachActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
        MiMsgCallback cb = callback;
        if (cb != null) {
            cb.onResume();
        }
    }

    /** 游戏中心推来消息 */
    public void onMessage(MiMsgEntity entity) {
        SDKMessageManager.getInstance().add(entity);
        MiMsgCallback cb = callback;
        if (cb != null) {
            cb.onMessage(entity);
        }
    }

    /** 游戏中心要求提示 */
    public void onShowToast() {
        MiMsgCallback cb = callback;
        if (cb != null) {
            cb.onShowToast();
        }
    }

    public void showMarquee(String text) {
        Activity current = activity.get();
        if (current == null || TextUtils.isEmpty(text)) {
            return;
        }
        marquee = new TextView(current);
        marquee.setText(text);
        marquee.setSingleLine(true);
        marquee.setEllipsize(TruncateAt.MARQUEE);
        marquee.setSelected(true);
        marquee.setBackgroundColor(0x99000000);
        marquee.setTextColor(0xFFFFFFFF);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        ((ViewGroup) current.getWindow().getDecorView()).addView(marquee, params);
    }

    public void clearMarquee() {
        FloatViewUtils.removeFromParent(marquee);
        marquee = null;
    }
}
