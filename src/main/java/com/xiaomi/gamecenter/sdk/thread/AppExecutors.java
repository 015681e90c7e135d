package com.xiaomi.gamecenter.sdk.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK 的线程池: 一般任务与后台 (服务登记) 任务
 */
public class AppExecutors {
    private static final AppExecutors instance = new AppExecutors();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public ExecutorService backgroundExecutor() {
        return background;
    }
}
