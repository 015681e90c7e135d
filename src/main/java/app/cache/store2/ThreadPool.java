package app.cache.store2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ad.feed.LogUtils;

public class ThreadPool {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final int corePoolSize = cpuCount;
    public static final int maxPoolSize = corePoolSize * 2;
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(corePoolSize);
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, HexDecryptUtils.decrypt(new byte[]{}, 234) + threadCounter.getAndIncrement());
        }
    };


    public static ThreadPool instance;
    public static ThreadPool getInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }


    public static ExecutorService executor;


    public ThreadPool() {

        createExecutor();

    }


    public void execute2(Runnable task) {

        executor.execute(task);

    }

    public final void createExecutor() {
        executor = new ThreadPoolExecutor(
                corePoolSize, // 核心线程数
                maxPoolSize, // 最大线程数
                60L, // 线程存活时间
                TimeUnit.SECONDS, // 存活时间单位
                workQueue, // 阻塞队列
                threadFactory, // 线程创建工厂
                new RejectHandler() // 拒绝策略
        ) {
            @Override
            public void execute(Runnable command) {
                super.execute(command);
            }
        };
    }

    public static class RejectHandler implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 93));
        }
    }

}
