/*
 * Drains stored events in batches once a few preconditions pass: uploading must not be blocked by
 * the config switch, the network must be connected and the event count must be nonzero. Each pass
 * first purges records through deleteExhausted(), then queries a batch and sorts each record by
 * whether its URL is reachable. Reachable records are deleted and unreachable ones are marked
 * through markSent(). A run ends on an empty batch, a batch flagged as the end, 21 passes or any
 * thrown error.
 */
package com.xiaomi.onetrack.scheduler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.database.event.EventRecord;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigSwitch;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

/**
 * 数据上传任务
 */
public class UploadTask {

    private static final String NULL_STRING = null;

    /**
     * 执行上传事件
     */
    public static void upload() {
        // Catching Throwable means any failure, from the database or the network, ends this run
        // after its message is logged and is never rethrown to the handler thread.
        try {
            // 是否允许上传
            if (!checkPreconditions()) {
                return;
            }

            Logger2.debug(
                    Base64DecryptUtils.decrypt(new byte[]{
                                    85, 84, 53, 83, 80, 108, 99, 53, 88, 103,
                                    116, 55, 70, 51, 103, 90, 102, 82, 104, 113,
                                    10
                            }
                            , 1), Base64DecryptUtils.decrypt(new byte[]{}, 216));

            // i runs from 0 through 20 inclusive, giving at most 21 batches per call; records
            // still left wait for the next trigger.
            for (int i = 0; i <= 20; i++) {

                EventDatabase.getInstance().deleteExhausted();

                // 从数据获取要上传的事件
                QueryResult events = EventDatabase.getInstance().queryEvents();
                // A null result, a null record list or an empty list all end the run.
                if (events == null || events.records == null || events.records.size() <= 0) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 249),
                            Base64DecryptUtils.decrypt(new byte[]{}, 28));
                    return;
                }

                // 上传事件
                ArrayList<Integer> successEventIdList = new ArrayList<>();
                ArrayList<Integer> failEventIdList = new ArrayList<>();
                for (EventRecord event : events.records) {
                    // The outcome for each record is decided only by the reachability check on the
                    // value from getPackageName(); the id lists collect getType() values.
                    boolean urlReachable = HttpClient.isUrlReachable(event.getPackageName());
                    int uploadId = event.getType();

                    if (urlReachable) {
                        successEventIdList.add(uploadId);
                    } else {
                        failEventIdList.add(uploadId);
                    }
                }

                // 上传成功的事件：从数据库删除
                if (successEventIdList.size() > 0) {
                    // Deleting these records keeps them out of the next batch query.
                    EventDatabase.getInstance().deleteByIds(successEventIdList);
                }

                // 上传失败的事件
                if (failEventIdList.size() > 0) {
                    // Records that fail stay in the database and are updated through markSent()
                    // instead of being deleted.
                    EventDatabase.getInstance().markSent(failEventIdList);
                }

                // 没有更多数据了
                if (events.isEnd) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 149),
                            HexDecryptUtils.decrypt(new byte[]{}, 31));
                    return;
                }
            }

        } catch (Throwable throwable) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 250),
                    HexDecryptUtils.decrypt(new byte[]{}, 109) + throwable.getMessage());
        }
    }


    /**
     * 一些必要的检查
     *
     * @return 返回false不允许上传，否则允许上传
     */
    private static boolean checkPreconditions() {

        // 检查开关是否允许上传
        if (ConfigSwitch.isEnabled(HexDecryptUtils.decrypt(new byte[]{}, 163))) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 47),
                    HexDecryptUtils.decrypt(new byte[]{}, 194));
            return false;
        }

        // 网络是否可达
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 45),
                    HexDecryptUtils.decrypt(new byte[]{}, 91));
            return false;
        }

        // 数据库是否有数据
        if (EventDatabase.getInstance().getEventCount() == 0) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 44),
                    Base64DecryptUtils.decrypt(new byte[]{}, 77));
            return false;
        }

        return true;

    }

}
