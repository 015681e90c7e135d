package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ex.mtrld.mi.R;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

/**
 * 悬浮球: 可拖动, 松手后贴边, 一段时间不动藏进边里一半; 点击展开菜单, 长按隐藏.
 */
public class MiFloatView extends FrameLayout {
    public enum STATUS {
        NORMAL, DISABLE, LEFT_HIDE, RIGHT_HIDE, NOTHING_CAN_DO
    }

    public interface Callback {
        void onClicked();

        void onAnimationFinished();
    }

    private static final String LOG_TAG = "MiGameSDK.float";
    private static final int SIZE_DP = 48;
    private static final long ANIMATION_MS = 300;
    public STATUS status = STATUS.NORMAL;
    private final ImageView iconView;
    private final View pointView;
    private final FloatEventListener eventListener;
    private final Callback callback;
    private final int size;
    private final int touchSlop;
    private AndroidBug54971Workaround.KeyboardListener keyboardListener;
    private boolean animating;
    private int positionX;
    private int positionY;
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    private boolean dragged;
    private final Runnable longPress;

    public MiFloatView(Context context, FloatEventListener eventListener, Callback callback) {
        super(context);
        this.eventListener = eventListener;
        this.callback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        size = (int) (SIZE_DP * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.gamecenter_float_icon);
        addView(iconView, new LayoutParams(size, size));
        pointView = new View(context);
        pointView.setBackgroundResource(R.drawable.gamecenter_float_point);
        pointView.setVisibility(GONE);
        int point = (int) (10 * density);
        addView(pointView, new LayoutParams(point, point, Gravity.TOP | Gravity.END));
        setOnClickListener(new FloatViewClickListener(this));
        longPress = eventListener::onDisable;
        if (context instanceof Activity) {
            AndroidBug54971Workaround.watch(((Activity) context).findViewById(android.R.id.content), new SoftKeyboardListener(this));
        }
    }

    public static String logTag() {
        return LOG_TAG;
    }

    public static Callback getCallback(MiFloatView view) {
        return view.callback;
    }

    public static boolean isAnimating(MiFloatView view) {
        return view.animating;
    }

    public static void setAnimating(MiFloatView view, boolean animating) {
        view.animating = animating;
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.iconView;
    }

    public static AndroidBug54971Workaround.KeyboardListener getKeyboardListener(MiFloatView view) {
        return view.keyboardListener;
    }

    public void setKeyboardListener(AndroidBug54971Workaround.KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    /** 新显示前: 回到正常状态与图标 */
    public void prepareForShow() {
        status = STATUS.NORMAL;
        animating = false;
        setEnabled(true);
        setClickable(true);
        iconView.setImageResource(R.drawable.gamecenter_float_icon);
    }

    public void setPoint(boolean show) {
        pointView.setVisibility(show ? VISIBLE : GONE);
    }

    /** 位置限制在父视图内 */
    public void setPosition(int x, int y) {
        positionX = Math.max(0, Math.min(x, parentWidth() - size));
        positionY = Math.max(0, Math.min(y, parentHeight() - size));
        refreshLayout();
    }

    public void refreshLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = positionX;
        params.topMargin = positionY;
        setLayoutParams(params);
    }

    public void refresh() {
        setPosition(positionX, positionY);
    }

    /** 从布局取回当前位置 */
    public void updatePosition() {
        if (getLayoutParams() instanceof MarginLayoutParams) {
            positionX = ((MarginLayoutParams) getLayoutParams()).leftMargin;
            positionY = ((MarginLayoutParams) getLayoutParams()).topMargin;
        }
    }

    public int getPositionX() {
        return positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public int getViewWidth() {
        return size;
    }

    public int getViewHeight() {
        return size;
    }

    public boolean isRightDocked() {
        return positionX + size / 2 >= parentWidth() / 2;
    }

    public boolean isLeftHidden() {
        return status == STATUS.LEFT_HIDE;
    }

    public boolean isRightHidden() {
        return status == STATUS.RIGHT_HIDE;
    }

    public void stopAnimation() {
        clearAnimation();
        animating = false;
    }

    /** 藏进左边一半 */
    public void hideToLeft() {
        setPosition(0, positionY);
        animate(new TranslateAnimation(0, -size / 2f, 0, 0), new LeftHideAnimationListener(this), true);
    }

    /** 藏进右边一半 */
    public void hideToRight() {
        setPosition(parentWidth() - size, positionY);
        animate(new TranslateAnimation(0, size / 2f, 0, 0), new RightHideAnimationListener(this), true);
    }

    public void showFromLeft() {
        animate(new TranslateAnimation(-size / 2f, 0, 0, 0), new ShowStateAnimationListener(this), false);
    }

    public void showFromRight() {
        animate(new TranslateAnimation(size / 2f, 0, 0, 0), new NormalStateAnimationListener(this), false);
    }

    /** 不能操作时的淡出淡入 */
    public void lock() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0.3f);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        animate(animation, new LockAnimationListener(this), false);
    }

    private void animate(Animation animation, Animation.AnimationListener listener, boolean fillAfter) {
        animation.setDuration(ANIMATION_MS);
        animation.setFillAfter(fillAfter);
        animation.setAnimationListener(listener);
        startAnimation(animation);
    }

    /** The parent's size; before the parent is laid out, the screen's */
    private int parentWidth() {
        int width = getParent() instanceof ViewGroup ? ((ViewGroup) getParent()).getWidth() : 0;
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }

    private int parentHeight() {
        int height = getParent() instanceof ViewGroup ? ((ViewGroup) getParent()).getHeight() : 0;
        return height > 0 ? height : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (status == STATUS.NOTHING_CAN_DO) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = positionX;
                startY = positionY;
                dragged = false;
                if (status == STATUS.LEFT_HIDE || status == STATUS.RIGHT_HIDE) {
                    eventListener.expandFromEdge();
                }
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout() * 2L);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragged && Math.hypot(dx, dy) > touchSlop) {
                    dragged = true;
                    removeCallbacks(longPress);
                    eventListener.show();
                }
                if (dragged) {
                    setPosition(startX + (int) dx, startY + (int) dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (dragged) {
                    setPosition(isRightDocked() ? parentWidth() - size : 0, positionY);
                    eventListener.setPosition(positionX, positionY);
                    eventListener.scheduleHide();
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
