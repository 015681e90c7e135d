package com.xiaomi.gamecenter.sdk.ui.fault;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;

/**
 * 故障公告页: 显示交来的 FaultInfo; 没有交来公告时关闭.
 */
public class ViewFaultNoticeActivity extends Activity {
    public static final String EXTRA_FAULT_INFO = "fault_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(EXTRA_FAULT_INFO);
        if (!(extra instanceof FaultInfo)) {
            finish();
            return;
        }
        FaultInfo info = (FaultInfo) extra;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText(info.getTitle());
        TextView content = new TextView(this);
        content.setText(info.getContent());
        root.addView(title);
        root.addView(content);
        setContentView(root);
    }
}
