package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘的弹出与收起: 看内容视图的可见高度变化
 */
public class AndroidBug54971Workaround {
    public interface KeyboardListener {
        void onSoftKeyboardShow(int height);

        void onSoftKeyboardHide(int height);
    }

    private AndroidBug54971Workaround() {
    }

    public static ViewTreeObserver.OnGlobalLayoutListener watch(final View content, final KeyboardListener listener) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int keyboard;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int hidden = content.getRootView().getHeight() - visible.bottom;
                int now = hidden > content.getRootView().getHeight() / 4 ? hidden : 0;
                if (now != keyboard) {
                    keyboard = now;
                    if (now > 0) {
                        listener.onSoftKeyboardShow(now);
                    } else {
                        listener.onSoftKeyboardHide(visible.height());
                    }
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }
}
