package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;

/**
 * 服务端封禁时的拦截页: 显示封禁公告. 封禁生效时游戏的每个页面回到前台都会再打开它.
 */
public class ForceInterceptActivity extends Activity {
    public static final String EXTRA_NOTICE = "crash_notice";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkInitResult.CrashNotice notice = (SdkInitResult.CrashNotice) getIntent().getSerializableExtra(EXTRA_NOTICE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        TextView content = new TextView(this);
        content.setGravity(Gravity.CENTER);
        if (notice != null) {
            title.setText(notice.getTitle());
            content.setText(notice.getContent());
        }
        root.addView(title);
        root.addView(content);
        setContentView(root);
    }
}
