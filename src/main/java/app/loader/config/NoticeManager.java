/*
 * Parses a notice list out of a JSON string once and orders the notices by a numeric priority from
 * high to low. It then shows them one at a time as modal dialogs on the last activity. showNotice
 * takes the head of the sorted priorities and consumes the matching ConfigInfo from items. It
 * applies that notice's frequency rule (once ever, once per day of year, or a fixed number of
 * times), stored through PrefsHelper. When the rule says the notice was already shown, it moves on
 * to the next notice. The dialog's button either ends the app through finishAllTasks or calls
 * showNotice again for the next notice, so items, list, sortedIds and toShow act as one shared
 * queue across calls.
 */
package app.loader.config;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.registry.SdkRegistry;
import app.cache.util.LogUtils;
import app.cache.util.MainThreadHandler;
import app.cache.util.MainThreadUtils;
import ad.feed.PrefsHelper;
import app.stats.report.SdkManager;
import app.config.remote.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeManager {

    /**
     * Shared log tag, also used by getTag as the PrefsHelper store name for all show-count and
     * show-day records.
     */
    public static String logTag = HexDecryptUtils.decrypt(new byte[]{}, 250);

    public static NoticeManager instance;

    /**
     * Lazy, unsynchronized creation; the single instance holds the queue state that successive
     * showNotice calls consume.
     */
    public static NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    /**
     * Set after the first parse call whatever its outcome, so later calls with a different JSON
     * string never repopulate items.
     */
    public boolean parsed;
    /**
     * Priority values as read in JSON order; sortedIds holds them in descending order and shrinks
     * by one per showNotice call.
     */
    public Object[] rawIds;
    public Integer[] sortedIds;

    /**
     * 放到第一位完成展示
     */
    public ConfigInfo toShow;
    // 公告信息的所有item,公告信息实体类作为value
    public HashMap<String, ConfigInfo> items = new HashMap<>();
    //公告信息的排序值
    public List<Integer> list = new ArrayList<>();

    public TextView tipView, titleView;
    public Button mEditCancel;
    public Dialog dialog;

    /**
     * Casts element by element, so any non-Integer element throws ClassCastException; list only
     * ever receives parseInt results.
     */
    public Integer[] toIntegerArray(Object[] objs) {
        Integer[] converted = new Integer[objs.length];
        for (int i = 0; i < objs.length; i++) {
            converted[i] = (Integer) objs[i];
        }
        return converted;
    }

    /**
     * 解析公告数据
     *
     * @param json 公告信息的JSON数据
     */
    public final void parse(String json) {
        if (!parsed) {
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject obj = new JSONObject(json);
                    // Entries are read only when the serialized JSON contains a marker string;
                    // otherwise items stays empty and hasValidNotices later returns false.
                    if (obj.toString().contains(HexDecryptUtils.decrypt(new byte[]{-34, -79, -42, -65, -47, -97, -16, -124, -19, -114, -21}, 178))) {

                        JSONObject data = obj.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 25));
                        JSONArray tipList = data.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 247));
                        LogUtils.info(logTag, HexDecryptUtils.decrypt(new byte[]{}, 53) + tipList.length());
                        for (int i = 0; i < tipList.length(); i++) {
                            ConfigInfo tip = new ConfigInfo();
                            JSONObject obbyIndex = tipList.optJSONObject(i);
                            tip.setTag(obbyIndex.optString(HexDecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 78)));

                            tip.setName(obbyIndex.optString(Base64DecryptUtils.decrypt(new byte[]{}, 133), ""));

                            tip.setLabel(obbyIndex.optString(Base64DecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 131)));

                            // Numeric fields arrive as strings; a non-numeric value throws
                            // NumberFormatException, which the JSONException catch does not
                            // handle, so it propagates and parsed stays false.
                            tip.setHeight(Integer.parseInt(obbyIndex.optString(HexDecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 143))));

                            int offset = Integer.parseInt(obbyIndex.optString(HexDecryptUtils.decrypt(new byte[]{}, 185), Base64DecryptUtils.decrypt(new byte[]{}, 131)));
                            tip.setOffset(offset);

                            // Offset is the display rule code, and only rule 1003 (fixed count)
                            // reads a width, used in showNotice as the maximum number of showings.
                            if (offset == 1003) {
                                tip.setWidth(Integer.parseInt(obbyIndex.optString(HexDecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 49))));
                            }

                            tip.setCount(Integer.parseInt(obbyIndex.optString(HexDecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 80))));

                            // A later entry with the same key replaces an earlier one in items,
                            // while its priority is still appended to list.
                            items.put(obbyIndex.optString(Base64DecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 163)), tip);

                            // This priority is matched against each item's height in showNotice to
                            // find the notice to display.
                            list.add(Integer.parseInt(obbyIndex.optString(Base64DecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 183))));
                        }
                        rawIds = list.toArray();
                        sortedIds = toIntegerArray(rawIds);
                        LogUtils.info(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 63) + rawIds.length + HexDecryptUtils.decrypt(new byte[]{}, 168) + sortedIds.length);
                        //对list中顺序进行排序，按优先级从高到低展示
                        for (int i = 0; i < sortedIds.length; i++) {
                            // Exchange sort into descending order: for example [2,5,3] becomes
                            // [5,2,3] after i=0 and then [5,3,2] after i=1.
                            for (int j = i + 1; j < sortedIds.length; j++) {
                                if (sortedIds[i] < sortedIds[j]) {
                                    int temp = sortedIds[i];
                                    sortedIds[i] = sortedIds[j];
                                    sortedIds[j] = temp;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Set even for empty or unparseable input, so a failed first parse disables all later
            // parsing.
            parsed = true;
        }
    }

    /**
     * Ends the app: on API 21 and above it finishes and removes every task of the app, then
     * finishes the last activity and kills the process with System.exit(0).
     */
    public final void finishAllTasks() {
        Activity activity = SdkManager.getSdkInstance().getLastActivity();
        ActivityManager am = (ActivityManager) activity.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 7));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
            if (appTaskList != null) {
                for (ActivityManager.AppTask appTask : appTaskList) {

                    LogUtils.info(logTag, HexDecryptUtils.decrypt(new byte[]{}, 106) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }

        }
        // Finishing is skipped for an activity already finishing; System.exit runs in either case.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        System.exit(0);
    }

    /**
     * 显示游戏的公告信息
     *
     * @param json 公告信息的JSON数据
     */
    public void showNotice(final String json) {
        //展示下一个前，先销毁掉已有的dialog对象

        if (dialog != null) {
            // Removes the previous notice before the next one is chosen, since only one dialog
            // field is kept.
            dialog.dismiss();
        }
        parse(json);
        // The short-circuit matters: sortedIds is only read when items is non-empty, which means
        // parse has filled it.
        if (!hasValidNotices(json) || sortedIds.length <= 0) {
            return;
        }
        // Rebuilds list from the remaining sorted priorities so that index 0 is the highest
        // priority still queued.
        list = new ArrayList<>(Arrays.asList(sortedIds));

        toShow = null;
        // Picks the item whose height equals the top priority; if several match, the last one in
        // HashMap iteration order wins.
        for (Map.Entry<String, ConfigInfo> entry : items.entrySet()) {
            int height = entry.getValue().getHeight();
            if (height == list.get(0)) {
                toShow = entry.getValue();
            }
        }
        LogUtils.info(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 101) + list);
        // The head priority is dropped even when no item matched, so each call advances the queue
        // by one.
        list.remove(0);
        if (toShow != null) {
            // Removal uses the notice's tag, which takes it out of items only when the tag equals
            // its map key from parse.
            items.remove(toShow.getTag());
        }
        sortedIds = toIntegerArray(list.toArray());
        LogUtils.info(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 156) + sortedIds);

        // With no match, nothing is shown and the chain stops until showNotice is called again.
        if (toShow == null) {
            return;
        }
        LogUtils.info(logTag, HexDecryptUtils.decrypt(new byte[]{}, 23) + toShow.getTag() + Base64DecryptUtils.decrypt(new byte[]{}, 192) + toShow.getOffset());

        //执行展示对应的公告
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // An offset other than 1001, 1002 or 1003 falls through without showing anything
                // and without moving on to the next notice.
                switch (toShow.getOffset()) {
                    case 1001:// 每个公告一次
                        //获取本地是否已展示过此公告
                        boolean localFlag = PrefsHelper.getBoolean(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 2) + toShow.getTag(), false);
                        // The flag is written before the delayed dialog appears, so the notice
                        // counts as shown even if showDialog later returns early.
                        if (!localFlag) {
                            PrefsHelper.putBoolean2(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 182) + toShow.getTag(), true);
                            MainThreadHandler.postDelayed2(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(toShow, json);
                                }
                            }, 1000L);
                        } else {
                            // Already shown: recurse to try the next queued notice under its own
                            // rule.
                            showNotice(json);
                        }
                        break;
                    case 1002:// 每天第一次
                        // Day of year of the last showing, or -1 when never shown; for example
                        // stored 45 and today 45 means skip, any other day shows it.
                        int lastShowNumberOfDay = PrefsHelper.getInt(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 154) + toShow.getTag(), -1);
                        final int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                        if (lastShowNumberOfDay != -1 && lastShowNumberOfDay == day) {
                            showNotice(json);
                        } else {
                            PrefsHelper.putInt2(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 100) + toShow.getTag(), day);
                            LogUtils.info(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 55) + PrefsHelper.getInt(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 51), 0));
                            MainThreadHandler.postDelayed2(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(toShow, json);
                                }
                            }, 1000L);
                        }

                        break;
                    case 1003:// 显示固定次数
                        // Show counter for this tag, defaulting to 0; with width 3 the counts 0, 1
                        // and 2 show the notice and 3 skips it.
                        int lastShowTime = PrefsHelper.getInt(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 173) + toShow.getTag(), 0);
                        if (lastShowTime < toShow.getWidth()) {
                            PrefsHelper.putInt2(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 88) + toShow.getTag(), lastShowTime + 1);
                            LogUtils.info(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 165) + PrefsHelper.getInt(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 242) + toShow.getTag(), 0));
                            MainThreadHandler.postDelayed2(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(toShow, json);
                                }
                            }, 1000L);
                        } else {
                            showNotice(json);
                        }
                        break;
                }
            }
        });
    }

    /**
     * True only for non-empty JSON containing the marker string while unconsumed items remain, so
     * it turns false once showNotice has taken every item.
     */
    public boolean hasValidNotices(String data) {
        boolean flag = false;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject obj = new JSONObject(data);
                if (obj.toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 249))) {
                    if (!items.isEmpty()) {
                        flag = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.warn(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 247));
        }
        return flag;
    }

    public static String getTag() {
        return logTag;
    }

    /**
     * 展示一条公告信息
     *
     * @param data 公告信息的JSON数据
     */
    public void showDialog(final ConfigInfo toShow, final String data) {

        // Dialogs need API 17 or above, because isDestroyed below is only available from that
        // level.
        final Activity activity = SdkManager.getSdkInstance().getLastActivity();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return;
        }

        // Reports the display with the notice tag through reportEvent before the dialog is built.
        HashMap<String, String> loginEvent = new HashMap<>();
        loginEvent.put(HexDecryptUtils.decrypt(new byte[]{}, 143), toShow.getTag());
        loginEvent.put(HexDecryptUtils.decrypt(new byte[]{}, 151), Base64DecryptUtils.decrypt(new byte[]{}, 170));
        reportEvent(activity, loginEvent);

        AppConfig.getInstance().hideSystemUi(activity);

        // Neither back nor an outside touch closes the dialog, so its single button is the only
        // way out.
        dialog = new Dialog(activity, R.style.notice_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout layout;
        // The layout variant depends on AppConfig's result code: 0 picks the first layout, any
        // other value the alternate one.
        if (AppConfig.getInstance().getResultCode() == 0) {
            layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.notice_dialog, null);
        } else {
            layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.notice_dialog_alt, null);
        }
        tipView = (TextView) layout.findViewById(R.id.login_notice_tip);
        titleView = (TextView) layout.findViewById(R.id.login_notice_title);
        mEditCancel = (Button) layout.findViewById(R.id.login_notice_confirm);
        tipView.setText(toShow.getName());
        titleView.setText(toShow.getLabel());
        tipView.setMovementMethod(ScrollingMovementMethod.getInstance()); //设置TextView内容可滚动

        // Count selects the button: 1 exits the app, 2 continues to the next notice; any other
        // value keeps the layout's default text and the click only closes the dialog.
        if (toShow.getCount() == 1) {
            mEditCancel.setText(R.string.notice_exit_game);
        } else if (toShow.getCount() == 2) {
            mEditCancel.setText(R.string.notice_continue);
        }
        mEditCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toShow.getCount() == 1) { // 关闭游戏
                    finishAllTasks();
                } else if (toShow.getCount() == 2) {
                    showNotice(data);
                }
                // Runs after showNotice has queued the next dialog with its delay, so it still
                // cancels this dialog rather than the next one.
                dialog.cancel();
            }
        });

        // The -1 values are MATCH_PARENT, so the content fills the dialog window.
        dialog.setContentView(layout, new FrameLayout.LayoutParams(-1, -1));

        // The container is re-laid out to full width, wrap-content height and centered, whatever
        // the inflated layout set.
        LinearLayout ll_container = (LinearLayout) layout.findViewById(R.id.ll_container);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_container.setLayoutParams(layoutParams);

        dialog.show();
    }

    /**
     * The event is dropped when no SdkRegistry instance has been set.
     */
    public static void reportEvent(Context context, HashMap<String, String> map) {
        if (SdkRegistry.instance != null) {
            SdkRegistry.instance.onEvent(context, HexDecryptUtils.decrypt(new byte[]{}, 165), map);
        }
    }

}
