package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUserInfoHolder;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/**
 * 悬浮球展开的菜单: 账号名与新消息
 */
public class FloatMenuManager {
    private static final FloatMenuManager instance = new FloatMenuManager();
    private static final int WIDTH_DP = 200;
    private static final int HEIGHT_DP = 96;
    private View menuView;
    private TextView messageView;
    private float density = 1f;
    private String message = "";

    private FloatMenuManager() {
    }

    public static FloatMenuManager getInstance() {
        return instance;
    }

    public View createMenuView(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setGravity(Gravity.CENTER_VERTICAL);
        menu.setBackgroundColor(0xEE263238);
        int pad = (int) (12 * density);
        menu.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(context);
        name.setTextColor(0xFFFFFFFF);
        name.setText(FloatUserInfoHolder.getInstance().getDisplayName());
        messageView = new TextView(context);
        messageView.setTextColor(0xFFFFCC80);
        messageView.setText(message);
        menu.addView(name);
        menu.addView(messageView);
        menuView = menu;
        return menu;
    }

    public int getMenuWidth() {
        return (int) (WIDTH_DP * density);
    }

    public int getMenuHeight() {
        return (int) (HEIGHT_DP * density);
    }

    /** 新消息显示在菜单上 */
    public void update(MiMsgEntity entity) {
        message = entity.getMarqueeMsg() == null ? "" : entity.getMarqueeMsg();
        TextView view = messageView;
        if (view != null) {
            view.post(() -> view.setText(message));
        }
    }

    public void dismiss() {
        FloatViewUtils.removeFromParent(menuView);
        menuView = null;
        messageView = null;
    }
}
