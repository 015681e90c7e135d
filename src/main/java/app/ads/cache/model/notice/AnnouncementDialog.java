/*
 * Shows server-configured announcements one at a time, highest priority first, as modal dialogs
 * over the top activity. showNext parses the JSON once into the entry map and a descending
 * priority array, then takes the head priority, removes it from both structures and applies that
 * entry's display rule (once ever, once per day, or up to a set number of times). Entries whose
 * rule says not to show are skipped by calling showNext again. A shown dialog's button either
 * exits the app or advances to the next announcement, so the chain ends when no entries or
 * priorities remain.
 */
package app.ads.cache.model.notice;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.sdk.bridge.AdBootstrap;
import app.ads.core.event.listener.ItemInfo;
import app.ads.core.event.listener.callback.TrackingCallback;
import app.config.remote.AppConfig;
import ad.feed.HandlerUtils;
import ad.feed.LogUtils;
import app.ads.core.event.util.MainThread;
import ad.feed.PrefsHelper;

public class AnnouncementDialog {

    // 公告的机制是这样:
    // 1、优先级定义为 int 型，其中"优先级"决定了公告的弹出"顺序"
    // 2、优先级大的，公告先弹出；优先级小的，公告后弹出
    // 3、已经弹过的会从待弹出列表中移除
    // 4、1001 只弹一次；1002 每天只弹一次；1003 最多弹出设定的次数

    public static String payInitCallback = Base64DecryptUtils.decrypt(new byte[]{}, 227);
    // 是否已经解析过公告数据
    public boolean certificationCallback;
    // 公告实体类映射
    public HashMap<String, PageEntry> checkDailyReset = new HashMap<>();
    // 当前待弹出的优先级列表，每弹出一条公告便移除一个优先级
    public List<Integer> dialog = new ArrayList<>();
    // 当前正在显示中的公告
    public Dialog inProgress;
    // 当前正在显示中的公告数据实体类
    public PageEntry payChangeCallback;
    // 所有公告的优先级（未排序）
    public Object[] dailyCount;
    // 待弹出的优先级，从大到小排列
    public Integer[] pendingPayResults;

    /**
     * Title, body and action-button views of the dialog most recently built by showDialog; each
     * call to showDialog rebinds them.
     */
    public TextView exitCallback;
    public TextView openExitGameCallback;
    public Button moreGameCallback;
    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    public static AnnouncementDialog instance;



    public static String getPayInitCallback() {
        return payInitCallback;
    }


    /**
     * Static accessors give anonymous inner classes and outside callers the instance's current
     * entry, dialog and exit action.
     */
    public static PageEntry getPayChangeCallback(AnnouncementDialog checkKeysCountry) {
        return checkKeysCountry.payChangeCallback;
    }

    public static void exitApp(AnnouncementDialog dailyReportCallbackKt) {
        dailyReportCallbackKt.exitApp();
    }

    /**
     * Sends the event only when ItemInfo.trackingCallback has been set; otherwise the data map is
     * dropped without effect.
     */
    public static void trackEvent(Context context, HashMap<String, String> data) {
        TrackingCallback logAd = ItemInfo.trackingCallback;
        if (logAd != null) {
            logAd.trackEvent(context, HexDecryptUtils.decrypt(new byte[]{}, 206), data);
        }


    }


    public static Dialog getDialog(AnnouncementDialog checkKeysCountry) {
        return checkKeysCountry.inProgress;
    }


    /**
     * Lazily creates the single instance, so the parsed flag, entry map and priority queue persist
     * across calls that go through it.
     */
    public static AnnouncementDialog getInstance() {
        if (instance == null) {

            instance = new AnnouncementDialog();
        }

        return instance;
    }

    /**
     * Casts each element to Integer; a non-Integer element throws ClassCastException, and an empty
     * array gives an empty result.
     */
    public Integer[] toIntegerArray(Object[] objectArray) {
        Integer[] intArray = new Integer[objectArray.length];
        for (int j = 0; j < objectArray.length; j++) {
            intArray[j] = (Integer) objectArray[j];
        }
        return intArray;
    }

    /**
     * Returns true only when data is non-empty, parses as a JSON object whose text contains a
     * marker string, and the entry map still holds entries. Because showNext removes one entry per
     * step, this turns false once all entries are consumed, which ends the chain.
     */
    public boolean checkPayData(String data) {
        boolean isEmpty;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject dataObject = new JSONObject(data);


                if (dataObject.toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 175))) {
                    isEmpty = !checkDailyReset.isEmpty();
                } else {
                    return false;

                }


            } catch (JSONException e) {
                // Unparseable JSON counts as "no announcements" rather than failing the caller.
                e.printStackTrace();
                return false;
            }
        } else {
            LogUtils.logInfo(payInitCallback, Base64DecryptUtils.decrypt(new byte[]{}, 12));
            isEmpty = false;
        }

        return isEmpty;
    }

    /**
     * Closes every task of the app on API 21 and above, finishes the top activity, then kills the
     * process with System.exit(0), so nothing after a call to this runs.
     */
    public final void exitApp() {

        Activity activity = AdBootstrap.getInstance().getTopActivity();
        ActivityManager am = (ActivityManager) activity.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 78));
        if (Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
            if (appTaskList != null) {
                for (ActivityManager.AppTask appTask : appTaskList) {
                    LogUtils.logWarn(payInitCallback, HexDecryptUtils.decrypt(new byte[]{}, 185) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }

        System.exit(0);

    }

    /**
     * Advances the queue by one announcement; it is also re-entered from its own skip branches and
     * from the button of a status-2 dialog.
     */
    public void showNext(String data) {

        // Dismisses any visible announcement before the next is chosen, so at most one is on
        // screen from this path.
        if (this.inProgress != null) {
            this.inProgress.dismiss();
        }

        // Has no effect after the first call on this instance, so later data strings are not
        // re-parsed.
        parseAnnouncements(data);

        // 数据有效且公告不为空
        if (checkPayData(data)) {
            if (pendingPayResults.length > 0) {
                // The sorted array is copied into a mutable list so the head (highest priority)
                // can be removed.
                dialog = new ArrayList<>(Arrays.asList(pendingPayResults));
                Iterator<Map.Entry<String, PageEntry>> iterator = checkDailyReset.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, PageEntry> entry = iterator.next();
                    // Picks the entry whose priority equals the head; if several entries share it,
                    // the last one the iterator yields is kept.
                    if (entry.getValue().getPriority() == dialog.get(0)) {
                        payChangeCallback = entry.getValue();
                    }
                }
                LogUtils.logWarn(payInitCallback, HexDecryptUtils.decrypt(new byte[]{}, 157) + dialog);
                // Removing the head priority and the entry before deciding whether to show it
                // means a skipped entry is also consumed, so a recursive showNext moves on instead
                // of looping on it.
                dialog.remove(0);
                checkDailyReset.remove(payChangeCallback.getUrl());
                // Writes the shortened queue back, since the next showNext starts from
                // pendingPayResults.
                pendingPayResults = toIntegerArray(dialog.toArray());
                LogUtils.logWarn(payInitCallback, HexDecryptUtils.decrypt(new byte[]{}, 14) + pendingPayResults);
                if (payChangeCallback != null) {
                    LogUtils.logWarn(payInitCallback, HexDecryptUtils.decrypt(new byte[]{}, 89) + payChangeCallback.getUrl() + HexDecryptUtils.decrypt(new byte[]{}, 56) + payChangeCallback.getCount());
                    MainThread.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any count other than 1001, 1002 or 1003 matches no case, so nothing
                            // is shown and the chain stops there. The delayed runnables read the
                            // payChangeCallback field when they run, after one second.
                            switch (payChangeCallback.getCount()) {
                                case 1001:
                                    // Rule 1001: a stored boolean keyed by the entry URL records
                                    // that it was shown; it is set before display, so the entry is
                                    // never shown again even if the dialog never appears.
                                    if (!PrefsHelper.getBoolean(payInitCallback, Base64DecryptUtils.decrypt(new byte[]{}, 141) + payChangeCallback.getUrl(), false)) {
                                        PrefsHelper.putBoolean2(payInitCallback, Base64DecryptUtils.decrypt(new byte[]{}, 63) + payChangeCallback.getUrl(), true);
                                        HandlerUtils.postDelayedOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(payChangeCallback, data);
                                            }
                                        }, 1000L);

                                    } else {
                                        showNext(data);
                                    }


                                    break;
                                case 1002:


                                    // Rule 1002: compares the stored day-of-year (default -1
                                    // meaning never shown) with today. Example: stored 45, today
                                    // 46, so it stores 46 and shows; a second call on day 46 skips
                                    // to the next entry.
                                    int savedDay = PrefsHelper.getInt(payInitCallback, Base64DecryptUtils.decrypt(new byte[]{}, 164) + payChangeCallback.getUrl(), -1);
                                    int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

                                    if (savedDay == -1 || savedDay != currentDay) {
                                        PrefsHelper.putInt2(payInitCallback, Base64DecryptUtils.decrypt(new byte[]{}, 70) + payChangeCallback.getUrl(), currentDay);
                                        LogUtils.logWarn(payInitCallback, HexDecryptUtils.decrypt(new byte[]{}, 44) + PrefsHelper.getInt(payInitCallback, HexDecryptUtils.decrypt(new byte[]{}, 227), 0));

                                        HandlerUtils.postDelayedOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(payChangeCallback, data);
                                            }
                                        }, 1000L);
                                    } else {

                                        showNext(data);
                                    }


                                    break;
                                case 1003:
                                    // Rule 1003: a per-URL counter starting at 0 is compared with
                                    // the entry's index limit. With index 3 the dialog shows at
                                    // counts 0, 1 and 2 (storing 1, 2, 3), then every later pass
                                    // skips it.
                                    int time = PrefsHelper.getInt(payInitCallback, HexDecryptUtils.decrypt(new byte[]{}, 139) + payChangeCallback.getUrl(), 0);
                                    if (time < payChangeCallback.getIndex()) {
                                        PrefsHelper.putInt2(payInitCallback, Base64DecryptUtils.decrypt(new byte[]{}, 140) + payChangeCallback.getUrl(), (time + 1));
                                        LogUtils.logWarn(payInitCallback, HexDecryptUtils.decrypt(new byte[]{}, 241) + PrefsHelper.getInt(payInitCallback, HexDecryptUtils.decrypt(new byte[]{}, 69) + payChangeCallback.getUrl(), 0));
                                        HandlerUtils.postDelayedOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(payChangeCallback, data);
                                            }
                                        }, 1000L);

                                    } else {

                                        showNext(data);
                                    }


                                    break;
                            }
                        }
                    });


                }


            }
        }


    }

    /**
     * Runs its body only once per instance: the parsed flag is set even when data is empty or the
     * JSON fails, so a failed first parse leaves the map and queue empty for good.
     */
    public final void parseAnnouncements(String data) {
        if (!this.certificationCallback) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject dataObject = new JSONObject(data);
                    // The payload is only read when its text contains the expected marker;
                    // otherwise the flag is still set and nothing is loaded.
                    if (dataObject.toString().contains(HexDecryptUtils.decrypt(new byte[]{-103, -10, -111, -8, -106, -40, -73, -61, -86, -55, -84}, 245))) {
                        JSONObject list = dataObject.optJSONObject((HexDecryptUtils.decrypt(new byte[]{}, 168)));

                        JSONArray datas = list.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 160));
                        LogUtils.logWarn(payInitCallback, HexDecryptUtils.decrypt(new byte[]{}, 152) + datas.length());
                        // 后台未配置的字段使用默认值
                        for (int i = 0; i < datas.length(); i++) {
                            PageEntry messageCloudData = new PageEntry();

                            JSONObject messageObj = datas.optJSONObject(i);

                            messageCloudData.setUrl(messageObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 156)));

                            messageCloudData.setTitle(messageObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 148), ""));
                            messageCloudData.setPath(messageObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 97)));
                            // Numeric fields arrive as strings; a non-numeric value makes
                            // Integer.parseInt throw NumberFormatException, which the
                            // JSONException handler below does not catch.
                            messageCloudData.setPriority(Integer.parseInt(messageObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 207))));
                            int count = Integer.parseInt(messageObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 159)));
                            messageCloudData.setCount(count);
                            // Only rule 1003 needs the maximum-show count, so index is read for
                            // that rule alone.
                            if (count == 1003) {
                                messageCloudData.setIndex(Integer.parseInt(messageObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 161))));
                            }

                            messageCloudData.setStatus(Integer.parseInt(messageObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 22))));
                            // Entries with the same key overwrite each other, while their
                            // priorities are still all added to the list, so the queue can hold
                            // more priorities than the map holds entries.
                            checkDailyReset.put(messageObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 59)), messageCloudData);

                            dialog.add(Integer.parseInt(messageObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 180))));

                        }


                        // Snapshot of the unsorted priorities, converted to an Integer array for
                        // in-place sorting.
                        dailyCount = dialog.toArray();

                        pendingPayResults = toIntegerArray(dailyCount);

                        LogUtils.logWarn(payInitCallback, Base64DecryptUtils.decrypt(new byte[]{}, 218) + dailyCount.length + HexDecryptUtils.decrypt(new byte[]{}, 230) + pendingPayResults.length);


                        // 按优先级从大到小排序
                        for (int i = 0; i < pendingPayResults.length; i++) {
                            for (int j = i + 1; j < pendingPayResults.length; j++) {
                                if (pendingPayResults[i] < pendingPayResults[j]) {
                                    int temp = pendingPayResults[i];
                                    pendingPayResults[i] = pendingPayResults[j];
                                    pendingPayResults[j] = temp;
                                }
                            }


                        }


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.certificationCallback = true;
        }


    }

    /**
     * Builds and shows the modal dialog for one entry on the current top activity.
     */
    public void showDialog(PageEntry pageEntry, String data) {
        Activity activity = AdBootstrap.getInstance().getTopActivity();
        // Returns without showing when there is no top activity, the device is below API 17
        // (Activity.isDestroyed needs 17), or the activity is finishing or destroyed; in that case
        // the chain also stops, since no button will call showNext.
        if (activity == null || Build.VERSION.SDK_INT < 17 || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        HashMap<String, String> logAdMap = new HashMap<>();
        logAdMap.put(HexDecryptUtils.decrypt(new byte[]{}, 165), pageEntry.getUrl());
        logAdMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 83));
        // An impression event with the entry URL is sent before the dialog is built.
        trackEvent(activity, logAdMap);

        RelativeLayout contentView;
        AppConfig.getInstance().applySystemUi(activity);
        inProgress = new Dialog(activity, R.style.oh);
        // Neither back nor an outside touch can close it; the button is the only way forward.
        inProgress.setCancelable(false);
        inProgress.setCanceledOnTouchOutside(false);

        // Chooses between two layouts based on AppConfig's ready() value; both must provide the
        // same view IDs used below.
        if (AppConfig.getInstance().ready() == 0) {
            contentView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.ou, null);
        } else {
            contentView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.adm, null);
        }
        exitCallback = (TextView) contentView.findViewById(R.id.ofa);
        openExitGameCallback = (TextView) contentView.findViewById(R.id.h9c);
        moreGameCallback = (Button) contentView.findViewById(R.id.ae2);

        exitCallback.setText(pageEntry.getTitle());
        openExitGameCallback.setText(pageEntry.getPath());
        exitCallback.setMovementMethod(ScrollingMovementMethod.getInstance());


        // Status 1 and 2 set their own button label; any other status keeps the label from the
        // layout.
        if (pageEntry.getStatus() == 1) {
            moreGameCallback.setText(R.string.d51);
        } else if (pageEntry.getStatus() == 2) {
            moreGameCallback.setText(R.string.xz5);
        }

        moreGameCallback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 1 exits the whole app. Status 2 calls showNext, which dismisses this
                // dialog and schedules the next one a second later; the cancel below then acts on
                // inProgress, which still points at this dialog until the next is built.
                if (pageEntry.getStatus() == 1) {

                    exitApp();

                } else {
                    if (pageEntry.getStatus() == 2) {
                        showNext(data);

                    }
                }
                getDialog(AnnouncementDialog.this).cancel();
            }
        });

        // The -1 values are MATCH_PARENT, so the content fills the dialog window.
        inProgress.setContentView(contentView, new FrameLayout.LayoutParams(-1, -1));

        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.ll_container);

        // Overrides the container's layout params so it spans the width, wraps its height and sits
        // centred in the RelativeLayout root.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(layoutParams);

        inProgress.show();


    }


}
