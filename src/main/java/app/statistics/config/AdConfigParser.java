/*
 * Holds statistics settings in a lazily created shared instance and wires them into a reporting
 * pipeline. initialize takes the AdInitializer for the context, sets its time zone, normal mode
 * and immediate-report flag, then builds an AdManagerProvider and runs it. That provider's
 * callback resolves bulk size and interval from the optional providers or the cached fields each
 * time it is asked, so provider setters take effect on its next call. Once reporter is set,
 * reportEvent forwards events to it; before that, calls only log a warning.
 */
package app.statistics.config;

import android.content.Context;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.statistics.config.util.ReportHandler;
import app.statistics.config.util.StatLog;

public class AdConfigParser {

    /**
     * Shared instance created by getInstance; the public constructor still allows separate
     * instances.
     */
    public static AdConfigParser instance;

    /**
     * Optional providers read on every callback call; when set they take priority over the cached
     * values below.
     */
    public IntervalProvider intervalProvider;
    public BulkSizeProvider bulkSizeProvider;

    /**
     * Last resolved interval (ms) and bulk size; null means nothing is resolved yet, so the
     * defaults of 60000 ms and 20 apply when no provider is set.
     */
    public Integer intervalMs;
    public Integer bulkSize;

    /**
     * Passed to setReportImmediately during initialize, so it only takes effect when set before
     * that call.
     */
    public boolean debug;

    /**
     * Non-null once initialize has succeeded; it marks the parser as initialized and gates
     * reportEvent.
     */
    public app.statistics.config.AdManagerProvider reporter;
    public DelayProvider delayProvider;
    public AppContextHolder extraProvider;

    public AdConfigParser() {
        debug = false;
    }

    public static AdConfigParser getInstance() {
        // The outer check avoids locking after creation, and the inner check stops two threads
        // that both passed the first check from each creating an instance.
        if (instance == null) {
            synchronized (AdConfigParser.class) {
                if (instance == null) {
                    instance = new AdConfigParser();
                }
            }
        }
        return instance;
    }

    /**
     * 设置时间间隔提供者
     *
     * @param provider 上报间隔时间提供者
     */
    public void setIntervalProvider(IntervalProvider provider) {
        intervalProvider = provider;
    }

    /**
     * 设置外部延迟提供者
     *
     * @param provider 延迟时间提供者
     */
    public void setDelayProvider(DelayProvider provider) {
        delayProvider = provider;
    }


    /**
     * 初始化统计，已初始化时只输出警告
     *
     * @param context Application上下文
     * @param holder  扩展参数表
     * @param handler 传给上报器的处理对象
     */
    public void initialize(Context context, AppContextHolder holder, ReportHandler handler) {
        // The holder is replaced before the initialized check, so a repeated call still swaps the
        // common parameter source while doing nothing else.
        setContextHolder(holder);
        if (reporter != null) {
            StatLog.warn("NDStatistic.NDStatisticsAgent", "已经初始化SDK，请勿重复调用");
            return;
        }

        // This local shadows the reporter field; it is the AdInitializer for the context, not the
        // AdManagerProvider stored below.
        app.statistics.config.AdInitializer reporter = app.statistics.config.AdInitializer.getInstance(context);

        if (reporter == null) {
            StatLog.warn("NDStatistic.NDStatisticsAgent", "NDConfig initialized fail");
            return;
        }

        reporter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        reporter.setReportMode(app.statistics.config.AdInitializer.ReportMode.NORMAL);
        reporter.setReportImmediately(this.debug);
        this.reporter = app.statistics.config.AdManagerProvider
                .create(reporter, handler, new app.statistics.config.AdManagerProvider.AdContainerView() {
                    @Override
                    public int getBulkSize() {
                        int size;
                        // Order is provider, then cached bulkSize, then 20. Example: with no
                        // provider and bulkSize null the result is 20, which is logged and cached;
                        // a second call returns 20 without logging.
                        if (bulkSizeProvider == null) {
                            if (AdConfigParser.this.bulkSize == null) {
                                size = 20;
                            } else {
                                size = AdConfigParser.this.bulkSize;
                            }
                        } else {
                            size = bulkSizeProvider.getSize();
                        }
                        // Logging and caching happen only when the value changes, so a provider's
                        // result becomes the cached fallback for later calls.
                        if (AdConfigParser.this.bulkSize == null || AdConfigParser.this.bulkSize != size) {
                            StatLog.info("NDStatistic.NDStatisticsAgent", "Current Send Server Bulk Size is == " + size);
                            AdConfigParser.this.bulkSize = size;
                        }
                        return size;
                    }

                    @Override
                    public int getInterval() {
                        int time;
                        // Same order as bulk size: provider, then cached intervalMs, then 60 *
                        // 1000 = 60000 ms.
                        if (intervalProvider == null) {
                            if (AdConfigParser.this.intervalMs == null) {
                                time = 60 * 1000;
                            } else {
                                time = AdConfigParser.this.intervalMs;
                            }
                        } else {
                            time = intervalProvider.getInterval();
                        }
                        // Only a changed value is logged and stored; because a provider's value is
                        // cached, calling setIntervalProvider(null) later keeps the last provided
                        // interval rather than the 60000 ms default.
                        if (AdConfigParser.this.intervalMs == null || AdConfigParser.this.intervalMs != time) {
                            StatLog.info("NDStatistic.NDStatisticsAgent", "Current Send Server Interval Time is == " + time + "(ms)");
                            AdConfigParser.this.intervalMs = time;
                        }
                        return time;
                    }
                });
        // 触发初始化
        this.reporter.run();
    }

    /**
     * 上报事件
     *
     * @param event 事件名称
     */
    public void report(String event, JSONObject params) {
        this.reportEvent(event, params, null, false);
    }

    /**
     * 执行上报事件
     * 如果在初始化之前调用，则不执行上报
     *
     * @param event    事件名称
     * @param params   额外参数
     * @param duration 事件时长
     * @param flush    是否立即上报
     */
    public void reportEvent(String event, JSONObject params, Long duration, boolean flush) {
        if (this.reporter != null) {
            // The duration is written into the caller's own params object under _duration, and
            // only when both params and duration are non-null; a JSONException is printed and the
            // event is still sent.
            if (params != null && duration != null) {
                try {
                    params.put("_duration", duration);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.reporter.send(event, params, flush);
        } else {
            StatLog.warn("NDStatistic.NDStatisticsAgent", "请勿在初始化之前调用此方法");
        }
    }

    /**
     * 启动上报服务
     *
     * @param context Application上下文
     */
    public void flush(Context context) {
        // Acts on the AdInitializer for the context directly and does not need initialize to have
        // run; a null instance makes it a no-op.
        app.statistics.config.AdInitializer sc = app.statistics.config.AdInitializer.getInstance(context);
        if (sc != null) {
            sc.start();
        }
    }

    /**
     * 获取延迟时间
     *
     * @return 延迟时间(ms)
     */
    public long getSendDelay() {
        // 0 ms when no delay provider is set.
        return delayProvider != null ? delayProvider.getDelay() : 0L;
    }

    /**
     * 获取整体参数
     *
     * @return 整体参数JsonObject对象
     */
    public JSONObject getCommonParams() {
        // Null until a holder is set through setContextHolder or initialize.
        return extraProvider != null ? extraProvider.getParams() : null;
    }

    public void setContextHolder(AppContextHolder holder) {
        this.extraProvider = holder;
    }

    /**
     * 停止上报服务后重新初始化统计
     *
     * @param context Application上下文
     * @param holder  扩展参数表
     * @param handler 传给上报器的处理对象
     */
    public void launch(Context context, AppContextHolder holder, ReportHandler handler) {
        // The service is stopped before initialize runs. Because initialize returns early once
        // reporter is set, on an initialized parser this stops the service and swaps the holder
        // but builds no new reporter.
        app.statistics.config.AdInitializer sc = app.statistics.config.AdInitializer.getInstance(context);
        if (sc != null) {
            sc.stop();
        }
        initialize(context, holder, handler);
    }

    /**
     * 针对上报间隔时间的提供者
     */
    public interface IntervalProvider {

        /**
         * 获取上报时间(毫秒)
         *
         * @return 上报时间
         */
        int getInterval();

    }


    /**
     * 针对上报数量的提供者
     */
    public interface BulkSizeProvider {

        /**
         * 获取上报数量
         *
         * @return 上报数量
         */
        int getSize();

    }


    /**
     * 针对延迟时间的提供者
     */
    public interface DelayProvider {

        /**
         * 获取延迟时间(毫秒)
         *
         * @return 延迟时间
         */
        long getDelay();

    }

    /**
     * 针对参数的提供者
     */
    public interface AppContextHolder {

        /**
         * 获取需要添加的参数
         *
         * @return JsonObject对象
         */
        JSONObject getParams();

    }

}
