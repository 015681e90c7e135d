package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.mtrld.mi.R;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

/**
 * 实名认证页: 玩家填写姓名与身份证号提交, 然后向服务器查询认证结果 (VerifyIdRequestTask).
 */
public class MiVerifyActivity extends Activity {
    private static final String EXTRA_UID = "uid";
    private static final String EXTRA_SESSION = "session";
    private String userId;
    private String session;
    private EditText nameInput;
    private EditText idInput;

    public static Intent intent(Context context, MiAccountInfo account) {
        return new Intent(context, MiVerifyActivity.class)
                .putExtra(EXTRA_UID, account.getUid())
                .putExtra(EXTRA_SESSION, account.getSessionId());
    }

    public static String getLoginInfo(MiVerifyActivity activity) {
        return activity.nameInput.getText() + "|" + activity.idInput.getText();
    }

    public static String getUserId(MiVerifyActivity activity) {
        return activity.userId;
    }

    public static String getSession(MiVerifyActivity activity) {
        return activity.session;
    }

    public static String getAppUserId(MiVerifyActivity activity) {
        return activity.userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra(EXTRA_UID);
        session = getIntent().getStringExtra(EXTRA_SESSION);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText(R.string.gamecenter_verify_title);
        nameInput = new EditText(this);
        nameInput.setHint(R.string.gamecenter_verify_name);
        idInput = new EditText(this);
        idInput.setHint(R.string.gamecenter_verify_id);
        idInput.setOnFocusChangeListener(new FocusChangeLogger(this));
        Button submit = new Button(this);
        submit.setText(R.string.gamecenter_verify_submit);
        submit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(nameInput.getText()) || TextUtils.isEmpty(idInput.getText())) {
                return;
            }
            HyUtils.getExecutor().execute(new VerifyIdRequestTask(this));
            finish();
        });
        root.addView(title);
        root.addView(nameInput);
        root.addView(idInput);
        root.addView(submit);
        setContentView(root);
    }
}
