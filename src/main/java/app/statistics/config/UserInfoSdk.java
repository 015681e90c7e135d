/*
 * Builds JSON user-property reports for one app id and hands them to an UploadScheduler.
 * getInstance keeps one instance per Context and appId, and starts AdSlot when a Context is first
 * seen; the instance it returns is an anonymous subclass whose scheduler delegates readiness,
 * counts, limits and flushing to the given PendingStore and returns the given AdRequest.
 * uploadReport assembles stored super properties, the optional supplier's JSON, common fields and
 * registered properties before enqueueing. An enabled flag read through prefsCache gates
 * uploadIfEnabled and both setters.
 */
package app.statistics.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

import app.statistics.config.core.prefs.AdContainerView;
import app.statistics.config.core.prefs.SuperPropertiesPref;
import app.statistics.config.core.util.AdRequest;
import app.statistics.config.core.util.JsonUtils;
import app.statistics.config.core.util.JsonValidator;
import app.statistics.config.core.util.StatLog;

public class UserInfoSdk {

    /**
     * Two levels: Context, then appId. getInstance reads and fills it only while synchronized on
     * this map.
     */
    public final static Map<Context, Map<String, UserInfoSdk>> instances = new HashMap<>();

    public static final PrefsProvider prefsLoader = new PrefsProvider();

    /**
     * Chance to lazy load preference instances.
     */
    public static Future<SharedPreferences> prefsFuture;

    /**
     * Source of the enabled flag that isEnabled unboxes.
     */
    public final AdContainerView prefsCache;

    public ReportClient config;
    public final SuperPropertiesPref propertyStore;

    public JsonSupplier propertiesSupplier;
    public final UploadScheduler uploader;

    public UserInfoSdk(ReportClient config) {
        this.config = config;
        // This shared preferences file is loaded by the first instance constructed; later
        // instances, whatever their app id, reuse the same future.
        if (prefsFuture == null) {
            prefsFuture = prefsLoader.loadPreferences(config.appContext, "com.wedobest.nduserinfo");
        }

        // Each app id gets its own preferences file named with the appId suffix; the enabled flag
        // and the super properties both read from this one future.
        final Future<SharedPreferences> partnerFuture = prefsLoader.loadPreferences(
                config.appContext, "com.wedobest.nduserinfo_" + config.appId);
        prefsCache = new AdContainerView(partnerFuture);
        propertyStore = new SuperPropertiesPref(partnerFuture);
        MainThread.init(config.appContext);
        // Because the constructor calls the overridable getUploader, a subclass override decides
        // which scheduler this instance uses for its whole life.
        uploader = getUploader(config.appContext);
        StatLog.info("NDStatistic.NDUserInfoSDK", String.format(Locale.CHINA,
                "NDUserInfoSDK Initialized with Version : %s, Launch Mode: %s",
                "2.3.9.3", config.getMode().name()));
    }

    public UploadScheduler getUploader(Context context) {
        return UploadScheduler.getInstance(context);
    }

    public static UserInfoSdk getInstance(ReportClient config, final AdRequest request,
                                          final PendingStore pendingStore) {
        // A null config is logged and yields null, so callers must check the result.
        if (config == null) {
            StatLog.error("NDStatistic.NDUserInfoSDK", "Cannot initial SDK instance with null config instance.");
            return null;
        }
        synchronized (instances) {
            Map<String, UserInfoSdk> packageMap = instances.get(config.appContext);
            if (packageMap == null) {
                packageMap = new HashMap<>();
                instances.put(config.appContext, packageMap);
                // Runs only when this Context gets its first entry, so AdSlot is started once per
                // Context key.
                AdSlot.getInstance(config.appContext).start();
            }
            UserInfoSdk instance = packageMap.get(config.appId);
            if (instance == null) {
                // The override wires the scheduler to the captured pendingStore and request
                // instead of the plain UploadScheduler.getInstance result.
                instance = new UserInfoSdk(config) {
                    @Override
                    public UploadScheduler getUploader(Context context) {
                        return new UploadScheduler(context) {
                            @Override
                            public boolean shouldAutoUpload() {
                                return pendingStore.isReady();
                            }

                            @Override
                            public void startUpload() {
                                pendingStore.flush();
                            }

                            @Override
                            public int getPendingCount() {
                                return pendingStore.getCount();
                            }

                            @Override
                            public int getUploadLimit() {
                                return pendingStore.getLimit();
                            }

                            @Override
                            public AdRequest getRequest() {
                                return request;
                            }

                        };
                    }
                };
                packageMap.put(config.appId, instance);
            }
            return instance;
        }
    }

    public JSONObject getProperties() {
        JSONObject props;
        // Same lock as the read-modify-write in setSuperProperties, so this read does not
        // interleave with a merge in progress.
        synchronized (propertyStore) {
            props = propertyStore.get();
        }
        return props;
    }

    public void uploadReport(boolean immediately) {
        JSONObject reportProps = new JSONObject();
        JSONObject superProps = getProperties();

        JSONObject report = new JSONObject();

        try {
            // Merged in order: stored super properties, then the supplier's output only when it is
            // non-null and passes JsonValidator.
            JsonUtils.mergeJson(superProps, reportProps);
            if (propertiesSupplier != null) {
                JSONObject suppliedJson = propertiesSupplier.get();
                if (suppliedJson != null && JsonValidator.isValid(suppliedJson)) {
                    JsonUtils.mergeJson(suppliedJson, reportProps);
                }
            }
            report.put("properties", reportProps);
            putCommonFields(report);
            // 合并注册属性
            JSONObject register = CacheCleaner.getInstance().getRegisterProperties();
            if (register != null) {
                JsonUtils.mergeJson(register, report);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even after an exception above, so a report can be enqueued without some of its
        // properties or common fields.
        uploader.enqueue(report, config.appId, immediately);
    }

    public void uploadIfEnabled() {
        if (isEnabled()) {
            uploadReport(false);
        }
    }

    public void putCommonFields(JSONObject report) throws JSONException {
        String uuid = UUID.randomUUID().toString();
        // A new formatter per call, with millisecond precision in the config's time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        sdf.setTimeZone(config.getTimeZone());
        String eventTime = sdf.format(new Date());

        // report_type is always 1 and _uuid is a fresh random UUID for each report.
        report.put("report_type", 1);
        report.put("_uuid", uuid);
        report.put("_user_time", eventTime);
    }

    public void setPropertiesSupplier(JsonSupplier propertiesSupplier) {
        // Ignored while disabled, so any earlier supplier stays in place.
        if (isDisabled()) {
            return;
        }
        this.propertiesSupplier = propertiesSupplier;
    }

    public boolean isDisabled() {
        return !isEnabled();
    }

    /** Super properties are merged into every {@link #uploadReport(boolean) report}. */
    public void setSuperProperties(JSONObject properties) {
        if (isDisabled()) {
            return;
        }

        try {
            JSONObject newProperties = null;
            // Null or invalid input is rejected: StatisticsException is raised inside the try when
            // shouldThrowException is true, otherwise the method returns; either way stored
            // properties stay unchanged.
            if (properties != null && JsonValidator.isValid(properties)) {
                newProperties = properties;
            }
            if (newProperties == null) {
                if (config.shouldThrowException()) {
                    throw new StatisticsException(
                            "Set super properties failed. "
                                    + "Please refer to the SDK debug log for details.");
                }
                return;
            }
            // Get, merge and set happen under one lock so two concurrent setters cannot lose each
            // other's keys.
            synchronized (propertyStore) {
                JSONObject superProperties = propertyStore.get();
                JsonUtils.mergeJson(newProperties, superProperties);
                propertyStore.set(superProperties);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isEnabled() {
        return prefsCache.get().booleanValue();
    }

    /** Check the auto upload rules and initiate an upload. */
    public void checkAutoUpload() {
        // When ready (for the getInstance subclass, pendingStore.isReady()), a non-immediate
        // report is enqueued if enabled and startUpload runs either way; otherwise the scheduler
        // is told to schedule this appId.
        if (uploader.shouldAutoUpload()) {
            uploadIfEnabled();

            StatLog.info("NDStatistic.NDUserInfoSDK",
                    "Meet the conditions of 【 Auto Upload 】, Gonna upload Soon.");

            uploader.startUpload();
        } else {
            uploader.schedule(config.appId);
        }
    }

    /**
     * Called on each uploadReport; a null or invalid result is skipped.
     */
    public interface JsonSupplier {
        JSONObject get();
    }

    /**
     * Backs the scheduler built in getInstance: isReady drives auto-upload, flush starts it, and
     * getCount and getLimit report the pending count and limit.
     */
    public interface PendingStore {
        boolean isReady();

        int getCount();

        int getLimit();

        void flush();
    }
}
