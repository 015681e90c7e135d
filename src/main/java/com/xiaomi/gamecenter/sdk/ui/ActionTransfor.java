package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 透明的中转页: 打开 SDK 的页面 (如登录页), 把它交回的结果 (extras 与结果码) 填进 DataAction, 交给回调.
 */
public class ActionTransfor extends Activity {
    public static final String EXTRA_ACTION_ID = "action_id";
    public static final String EXTRA_CLASS_KEY = "class_key";
    /** SDK 页面交回的结果码 (0 为成功); 没有时为取消 */
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final int RESULT_CANCELED = -12;
    private static final int REQUEST = 1;
    private static final AtomicInteger ids = new AtomicInteger();
    private static final Map<Integer, Pending> pending = new ConcurrentHashMap<>();

    /** 页面之间传递的数据与结果码 */
    public static class DataAction {
        public final Bundle data = new Bundle();
        public int resultCode = RESULT_CANCELED;
    }

    public interface Callback {
        void onActionFinished(DataAction action);
    }

    private static class Pending {
        final DataAction action;
        final Callback callback;

        Pending(DataAction action, Callback callback) {
            this.action = action;
            this.callback = callback;
        }
    }

    private int actionId;

    static int register(DataAction action, Callback callback) {
        int id = ids.incrementAndGet();
        pending.put(id, new Pending(action, callback));
        return id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionId = getIntent().getIntExtra(EXTRA_ACTION_ID, 0);
        Pending p = pending.get(actionId);
        if (p == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            Intent page = new Intent().setClassName(this, getIntent().getStringExtra(EXTRA_CLASS_KEY));
            page.putExtras(p.action.data);
            startActivityForResult(page, REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Pending p = pending.remove(actionId);
        if (p != null) {
            if (data != null && data.getExtras() != null) {
                p.action.data.putAll(data.getExtras());
                p.action.resultCode = data.getIntExtra(EXTRA_RESULT_CODE, RESULT_CANCELED);
            }
            p.callback.onActionFinished(p.action);
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
