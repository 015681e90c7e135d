package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.mtrld.mi.R;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.DisplayUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatCheckUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPrefUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/**
 * 悬浮窗: 登录后在游戏页面上显示悬浮球, 页面暂停时收起; 点击展开菜单; 隐藏后可以摇一摇找回.
 * 消息: 1000 菜单已展开, 1002 配置变化后重新放置, 1003 不动一段时间后藏到边上, 1008 悬浮层放好后刷新,
 * 1009/1010 藏进左/右边, 1011 从边上展开.
 */
public class MiFloatManager {
    private static final String LOG_TAG = "MiGameSDK.float";
    private static final float SHAKE_ACCELERATION = 18f;
    private static final MiFloatManager instance = new MiFloatManager();
    public static MiFloatView mFloatView;
    public final Bounds bounds = new Bounds();

    /** 一步操作结束 */
    public interface FloatCallback {
        void onComplete();
    }

    private Context context;
    private Handler handler;
    private ViewGroup container;
    private View contentView;
    private FloatLayout floatLayout;
    private int floatState = View.VISIBLE;
    private View dialogView;
    private View expandedView;
    private View overlayView;
    private boolean expandedShowing;
    private boolean floatShowing;
    private SensorManager sensorManager;
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            if (Math.sqrt(x * x + y * y + z * z) > SHAKE_ACCELERATION) {
                Logger.d(LOG_TAG, "shake: the float comes back");
                sensorManager.unregisterListener(this);
                FloatPrefUtils.setFloatHidden(context, false);
                showFloat();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private MiFloatManager() {
    }

    public static MiFloatManager getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), this::handleMessage);
        }
        context = ctx.getApplicationContext();
        DisplayUtils.updateDisplayInfo(context);
    }

    /** 在这个页面上显示悬浮球 (未登录或玩家隐藏了它时不显示) */
    public void showFloat(Activity activity) {
        if (activity == null || handler == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (container != decor) {
            FloatViewUtils.removeFromParent(floatLayout);
            FloatViewUtils.removeFromParent(mFloatView);
            container = decor;
            contentView = activity.findViewById(android.R.id.content);
            floatLayout = new FloatLayout(activity, new FloatLayoutHandler(this, activity));
            mFloatView = new MiFloatView(activity, new FloatEventHandler(this), new MiFloatView.Callback() {
                @Override
                public void onClicked() {
                    new FloatEventHandler(MiFloatManager.this).onFloatTap();
                }

                @Override
                public void onAnimationFinished() {
                    new FloatEventHandler(MiFloatManager.this).scheduleHide();
                }
            });
            mFloatView.setKeyboardListener(new AndroidBug54971Workaround.KeyboardListener() {
                @Override
                public void onSoftKeyboardShow(int height) {
                    hideFloat();
                }

                @Override
                public void onSoftKeyboardHide(int height) {
                    showFloat();
                }
            });
            updateScreenSize(this, activity);
        }
        showFloat();
    }

    /** 在当前页面上显示悬浮球 */
    public void showFloat() {
        if (handler == null) {
            return;
        }
        if (container == null) {
            Activity activity = MiAntiSDK.getActivity();
            if (activity != null) {
                handler.post(() -> showFloat(activity));
            }
            return;
        }
        if (!FloatCheckUtils.canShowFloat(context)) {
            return;
        }
        handler.post(new ReattachFloatViewTask(this));
        handler.post(new ShowFloatTask(this, FloatPrefUtils.getPosition(context)));
    }

    public void hideFloat() {
        if (handler != null && mFloatView != null) {
            hideExpandedView();
            handler.post(new HideFloatTask(this));
        }
    }

    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        FloatViewUtils.removeFromParent(mFloatView);
        FloatViewUtils.removeFromParent(floatLayout);
        FloatViewUtils.removeFromParent(expandedView);
        FloatViewUtils.removeFromParent(overlayView);
        mFloatView = null;
        floatLayout = null;
        container = null;
        contentView = null;
        expandedView = null;
        floatShowing = false;
    }

    public void onLoginSuccess() {
        if (handler != null && context != null) {
            handler.post(new FloatRestartTask(this));
        }
    }

    public void onLoginFailed() {
        hideFloat();
    }

    public void showPoint() {
        if (mFloatView != null) {
            handler.post(() -> mFloatView.setPoint(true));
        }
    }

    public void hidePoint() {
        if (mFloatView != null) {
            handler.post(() -> mFloatView.setPoint(false));
        }
    }

    /** 不再显示新消息 */
    public void stopMessages() {
        if (handler != null) {
            handler.post(() -> MiMsgManager.getInstance().clearMarquee());
        }
    }

    public void hideExpandedView() {
        if (handler != null && expandedView != null) {
            handler.post(new FloatCleanupTask(this, false));
        }
    }

    /** 玩家确认隐藏: 悬浮球收起, 再问是否开启摇一摇找回 */
    void hideByPlayer() {
        FloatPrefUtils.setFloatHidden(context, true);
        handler.post(new HideFloatTask(this));
        Activity activity = MiAntiSDK.getActivity();
        if (activity == null) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(activity);
        text.setText(R.string.gamecenter_float_shake_question);
        Button enable = new Button(activity);
        enable.setText(R.string.gamecenter_float_shake_enable);
        Button disable = new Button(activity);
        disable.setText(R.string.gamecenter_float_shake_disable);
        layout.addView(text);
        layout.addView(enable);
        layout.addView(disable);
        dialog.setContentView(layout);
        FloatCallback done = () -> Logger.d(LOG_TAG, "float hidden by the player");
        enable.setOnClickListener(new EnableFloatClickListener(this, dialog, done));
        disable.setOnClickListener(new DisableFloatClickListener(this, dialog, done));
        dialog.show();
    }

    private boolean handleMessage(Message msg) {
        if (mFloatView == null) {
            return true;
        }
        switch (msg.what) {
            case 1000:
                mFloatView.stopAnimation();
                break;
            case 1002:
                handler.post(new ReattachFloatViewTask(this));
                break;
            case 1003:
                if (mFloatView.isRightDocked()) {
                    mFloatView.hideToRight();
                } else {
                    mFloatView.hideToLeft();
                }
                break;
            case 1008:
                refreshFloatView(this);
                break;
            case 1009:
                mFloatView.hideToLeft();
                break;
            case 1010:
                mFloatView.hideToRight();
                break;
            case 1011:
                new FloatEventHandler(this).expandFromEdge();
                new FloatEventHandler(this).scheduleHide();
                break;
            default:
                break;
        }
        return true;
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    public static String logTag() {
        return LOG_TAG;
    }

    public static Handler getHandler(MiFloatManager manager) {
        return manager.handler;
    }

    public static Context getContext(MiFloatManager manager) {
        return manager.context;
    }

    public static ViewGroup getContainer(MiFloatManager manager) {
        return manager.container;
    }

    public static ViewGroup getFloatContainer(MiFloatManager manager) {
        return manager.floatLayout;
    }

    public static FloatLayout getFloatLayout(MiFloatManager manager) {
        return manager.floatLayout;
    }

    public static int getFloatState(MiFloatManager manager) {
        return manager.floatState;
    }

    public static View getContentView(MiFloatManager manager) {
        return manager.contentView;
    }

    public static View getDialogView(MiFloatManager manager) {
        return manager.dialogView;
    }

    public static void setDialogView(MiFloatManager manager, View view) {
        manager.dialogView = view;
    }

    public static View getExpandedView(MiFloatManager manager) {
        return manager.expandedView;
    }

    public static void setExpandedView(MiFloatManager manager, View view) {
        manager.expandedView = view;
    }

    public static void setExpandedShowing(MiFloatManager manager, boolean showing) {
        manager.expandedShowing = showing;
    }

    public static void setMenuShowing(MiFloatManager manager, boolean showing) {
        manager.expandedShowing = showing;
    }

    public static boolean isExpandedAttached(MiFloatManager manager) {
        return manager.expandedView != null && manager.expandedView.getParent() != null;
    }

    /** 菜单后面的遮罩: 点一下收起菜单 */
    public static View getMaskView(MiFloatManager manager) {
        if (manager.overlayView == null) {
            manager.overlayView = new View(manager.container.getContext());
            manager.overlayView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            manager.overlayView.setOnClickListener(v -> manager.hideExpandedView());
        }
        FloatViewUtils.removeFromParent(manager.overlayView);
        return manager.overlayView;
    }

    public static View getOverlayView(MiFloatManager manager) {
        return manager.overlayView;
    }

    public static SensorManager getSensorManager(MiFloatManager manager) {
        return manager.sensorManager;
    }

    public static void setSensorManager(MiFloatManager manager, SensorManager sensorManager) {
        manager.sensorManager = sensorManager;
    }

    public static SensorEventListener getSensorListener(MiFloatManager manager) {
        return manager.sensorListener;
    }

    public static boolean isFloatShowing(MiFloatManager manager) {
        return manager.floatShowing;
    }

    public static void setFloatShowing(MiFloatManager manager, boolean showing) {
        manager.floatShowing = showing;
    }

    public static boolean isFloatViewAdded(MiFloatManager manager) {
        return mFloatView != null && mFloatView.getParent() != null;
    }

    /** 悬浮球放回它的位置 */
    public static void refreshFloatView(MiFloatManager manager) {
        if (isFloatViewAdded(manager)) {
            mFloatView.refresh();
        }
    }

    public static void prepareFloatView(MiFloatManager manager) {
        if (mFloatView != null) {
            mFloatView.prepareForShow();
        }
    }

    public static void resetFloatState(MiFloatManager manager) {
        manager.handler.removeMessages(1003);
        if (mFloatView != null) {
            mFloatView.stopAnimation();
        }
    }

    /** 长按隐藏: 菜单展开时不隐藏 */
    public static boolean shouldHideFloat(MiFloatManager manager) {
        return !manager.expandedShowing;
    }

    /** 问玩家是否隐藏悬浮球 (引导的布局按名字查找) */
    public static void hideFloatView(MiFloatManager manager) {
        manager.handler.post(new InitViewsTask(manager));
    }

    public static void showDisabledState(MiFloatManager manager) {
        if (mFloatView != null) {
            mFloatView.lock();
        }
    }

    public static void showExpandedView(MiFloatManager manager) {
        if (manager.container == null || mFloatView == null) {
            return;
        }
        manager.expandedView = FloatMenuManager.getInstance().createMenuView(manager.container.getContext());
        manager.handler.post(new ShowFloatViewTask(manager, mFloatView, manager.expandedView));
    }

    public static void updateExpandedLayout(MiFloatManager manager) {
        if (manager.expandedView != null) {
            FloatViewUtils.removeFromParent(manager.overlayView);
            manager.handler.post(new ShowFloatViewTask(manager, mFloatView, manager.expandedView));
        }
    }

    public static void onFloatViewShown(MiFloatManager manager) {
        new FloatEventHandler(manager).scheduleHide();
    }

    public static void updateScreenSize(MiFloatManager manager, Context context) {
        DisplayUtils.updateDisplayInfo(context);
        manager.bounds.width = DisplayUtils.getScreenWidth(context);
        manager.bounds.height = DisplayUtils.getScreenHeight(context);
    }
}
