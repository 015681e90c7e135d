package app.task;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cache.util.LogUtils;

public class TaskExecutor {
    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;

    public static final class InstanceHolder {
        public static final TaskExecutor INSTANCE = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return INSTANCE;
        }
    }

    public TaskExecutor() {
        if (fixedPool == null) {
            fixedPool = Executors.newFixedThreadPool(2);
        }

        if (cachedPool == null) {
            cachedPool = Executors.newCachedThreadPool();
        }

        if (singlePool == null) {
            singlePool = Executors.newSingleThreadExecutor();
        }
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    public void submit(PriorityTask priorityTask) {
        submitTo(priorityTask, 2);
    }

    public void postDelayed(final Runnable runnable, final long delayMillis) {
        if (runnable != null) {
            PriorityTask task = new PriorityTask() {
                @Override
                public void doWork() {
                    try {
                        // 延时
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 19),
                            Base64DecryptUtils.decrypt(new byte[]{}, 79) + getPriority());
                    // 执行runnable里面的东西
                    runnable.run();
                }
            };
            task.setPriority(new Long(System.currentTimeMillis() / 1000).intValue());
            submit(task);
        }
    }

    public void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public void submitTo(PriorityTask priorityTask, int taskType) {
        switch (taskType) {
            case 1:
                singlePool.execute(priorityTask);
                break;
            case 2:
                cachedPool.execute(priorityTask);
                break;
            case 3:
                fixedPool.execute(priorityTask);
                break;
        }
    }
}
