/*
 * Keeps one shared instance that finds plug-in class names in XML configuration entries, creates
 * those classes by reflection, and then passes application lifecycle, event and payment calls on
 * to each registered AdContainerView. applicationOnCreate has to run first. It stores the
 * Application, refills the two static name lists from the config and loads the startup classes.
 * init later loads the init classes, at most once. Activity callbacks and map events also go to
 * SessionManager, and the query methods hand off to BaseAdView.
 */
package app.core.network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talmetec.AnalyticsUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ad.feed.LogUtils;
import ad.feed.MmkvStore;
import analytics.tracker.SessionManager;
import app.base.registry.SingletonBase;
import app.cache.util.ConfigLoader;
import app.config.remote.AppConfig;
import log.facade.LogFacade;

/**
 * Ad SDK Manager
 *
 */
public class AdInitializer extends SingletonBase {
    /**
     * Holds only views whose init(application) returned true. loadClass fills it, and every
     * lifecycle, event and pay forwarder reads it in insertion order.
     */
    private final List<AdContainerView> adViews = new ArrayList<>();
    /**
     * Once init sets this, later init calls return early, so the init classes load at most once
     * per instance.
     */
    private boolean initialized;
    /**
     * getActiveFlag returns this only when reading the config or the store throws.
     */
    private int activeFlag = 0;
    /**
     * Stays null until applicationAttachBaseContext or applicationOnCreate sets it. While it is
     * null, loadConfigXml returns early and the lists stay empty.
     */
    private Application application = null;
    /**
     * Static, so every instance shares it. Each loadConfigXml call clears and refills it without
     * duplicates, and init reads it.
     */
    private final static List<String> initClassNames = new ArrayList<>();
    /**
     * Filled the same way as initClassNames, but applicationOnCreate loads these at once instead
     * of waiting for init.
     */
    private final static List<String> startupClassNames = new ArrayList<>();


    /**
     * Looks up the class-keyed instance from SingletonBase and casts it.
     */
    public static AdInitializer getInstance() {
        return (AdInitializer) getInstance(AdInitializer.class);
    }

    /**
     * Does nothing unless loadConfigXml has already filled initClassNames.
     */
    private void loadInitClasses() {

        for (String name : initClassNames) {
            loadClass(name);
        }
    }

    /**
     * Returns true only for an AdContainerView or AppContextHolder subclass that was created
     * without error. A null name, an unrelated type, or any exception gives false. Exceptions
     * include a missing class, no usable no-arg constructor, or a throwing init. No caller reads
     * the result.
     */
    private boolean loadClass(String className) {
        if (className == null) return false;
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 231), className);
        try {
            Class<AdContainerView> adViewClazz = AdContainerView.class;
            Class<?> clazz = Class.forName(className);
            // 检测广告的实例
            if (adViewClazz.isAssignableFrom(clazz)) {
                // A view whose init rejects the application is dropped, so it never receives
                // forwarded calls.
                AdContainerView adView = (AdContainerView) clazz.newInstance();
                if (adView.init(application)) {
                    adViews.add(adView);
                }
            } else if (AppContextHolder.class.isAssignableFrom(clazz)) {
                // Holders are initialised and then discarded; nothing keeps a reference.
                AppContextHolder result = (AppContextHolder) clazz.newInstance();
                result.init(application);
            } else {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void loadConfigXml() {
        // Both lists are cleared before any early return or failure, so a failed load leaves them
        // empty rather than stale.
        AdInitializer.initClassNames.clear();
        AdInitializer.startupClassNames.clear();
        try {
            if (application == null) return;
            String path = LogFacade.instance().process(HexDecryptUtils.decrypt(new byte[]{}, 1));

            String TAG = HexDecryptUtils.decrypt(new byte[]{}, 238);
            LogUtils.logWarn(TAG, HexDecryptUtils.decrypt(new byte[]{}, 36) + path);
            // Each string returned is parsed below as its own XML document.
            List<String> filemaps = ConfigLoader.loadConfigEntries(application, path);
            String TAG2 = Base64DecryptUtils.decrypt(new byte[]{}, 186);
            LogUtils.logInfo(TAG2, Base64DecryptUtils.decrypt(new byte[]{}, 242) + filemaps.size());
            try {
                for (int i = 0; i < filemaps.size(); i++) {
                    String content = filemaps.get(i);

                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    try {
                        // refuse DOCTYPE declarations so no external entities get resolved
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException ignored) {
                        // the platform parser does not support this feature
                    }
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    // getBytes uses the platform default charset. An exception on any entry leaves
                    // the loop through the inner catch, so later entries are skipped.
                    Document document = builder.parse(new ByteArrayInputStream(content.getBytes()));
                    Element root = document.getDocumentElement();
                    if (root == null) continue;
                    // Only the first matching element is read. Its raw text content becomes a
                    // class name that Class.forName receives later.
                    Element initElement = (Element) root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 172)).item(0);
                    if (initElement != null) {
                        // The contains check keeps each name once, even when several entries list
                        // it, so one load never creates the same class twice.
                        if (!AdInitializer.initClassNames.contains(initElement.getTextContent())) {
                            AdInitializer.initClassNames.add(initElement.getTextContent());
                        }
                    }

                    // Same rule as the init element, applied to the startup list.
                    Element startupElement = (Element) root.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 101)).item(0);
                    if (startupElement != null) {
                        if (!AdInitializer.startupClassNames.contains(startupElement.getTextContent())) {
                            AdInitializer.startupClassNames.add(startupElement.getTextContent());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable x) {
            x.printStackTrace();
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AdContainerView view : adViews) {
            view.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Views get onCreate before SessionManager starts its trackers.
     */
    public void activityOnCreate(Activity activity) {
        for (AdContainerView view : adViews) {
            view.onCreate(activity);
        }
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{},
                52), HexDecryptUtils.decrypt(new byte[]{}, 20));
        SessionManager.getManager().startTrackers();
    }

    /**
     * Views are told first, then SessionManager stops the trackers for this activity.
     */
    public void activityOnDestroy(Activity activity) {
        for (AdContainerView view : adViews) {
            view.onDestroy(activity);
        }
        SessionManager.getManager().stopTrackersFor(activity);
    }

    public void activityOnPause(Activity activity) {
        for (AdContainerView view : adViews) {
            view.onPause(activity);
        }
        LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 148));
        SessionManager.getManager().pauseTrackers();
    }

    public void activityOnResume(Activity activity) {
        for (AdContainerView view : adViews) {
            view.onResume(activity);
        }
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 92));
        SessionManager.getManager().resumeTrackers();
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{},
                223), Base64DecryptUtils.decrypt(new byte[]{}, 186));
    }

    /**
     * For example, two entries that both name class X as startup and one naming Y as init load X
     * once here, while Y waits for init. So adViews can already hold views before init runs.
     */
    public void applicationOnCreate(Application application) {
        this.application = application;
        loadConfigXml();
        for (String name : AdInitializer.startupClassNames) {
            loadClass(name);
        }

        String msg = HexDecryptUtils.decrypt(new byte[]{}, 55)
                + AdInitializer.startupClassNames.size()
                + HexDecryptUtils.decrypt(new byte[]{}, 17)
                + AdInitializer.initClassNames.size();
        LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 253), msg);
    }

    /**
     * Unlike the map overload, this reaches only the views, not SessionManager or BaseAdView.
     */
    public void event(String key, String value) {
        for (AdContainerView view : adViews) {
            view.event(getApplication(), key, value);
        }
    }

    public void event(String key, HashMap<String, String> data) {
        // A null map becomes an empty one, so the log line and every receiver below get a non-null
        // map.
        if (data == null) {
            data = new HashMap<>();
        }

        String msg = Base64DecryptUtils.decrypt(new byte[]{},29) + key + HexDecryptUtils.decrypt(new byte[]{},4) + data.toString();
        LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 80), msg);

        HashMap<String, String> dupData = new HashMap<>();
        try {
            if (data.size() > 0) {
                dupData.putAll(data);
            }

            for (AdContainerView view : adViews) {
                // Each view gets its own copy, so one view changing its map cannot affect the
                // other views or the later SessionManager and BaseAdView calls.
                view.event(getApplication(), key, new HashMap<>(dupData));
            }
        } catch (Throwable x) {
            // A throwing view stops the loop for the views after it, but keyBehaviorEvent and
            // BaseAdView still run.
            x.printStackTrace();
        }

        keyBehaviorEvent(key, dupData);
        BaseAdView.getInstance().trackEvent(key, dupData);
    }

    /**
     * The config meta value comes first. If it is non-empty it is parsed, saved to SessionManager
     * and returned: "3" gives 3. When it is empty, the stored value is used, defaulting to 0. Any
     * exception, such as a non-numeric meta value, falls back to the in-memory field.
     */
    public int getActiveFlag() {
        try {
            String str = AppConfig.getInstance().getMetaValue(HexDecryptUtils.decrypt(new byte[]{}, 243));
            if (!TextUtils.isEmpty(str)) {
                int flag = Integer.parseInt(str);
                SessionManager.getManager().saveActiveFlag(flag);
                return flag;
            }
            return MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 78), 0);
        } catch (Throwable x) {
            x.printStackTrace();

            String msg = HexDecryptUtils.decrypt(new byte[]{}, 97) + x;
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{},
                    3), msg);
            return activeFlag;
        }
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The log line runs on every call. AnalyticsUtils starts before the init classes load, and
     * SessionManager.init runs after them.
     */
    public void init() {
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{},
                119), Base64DecryptUtils.decrypt(new byte[]{}, 221));
        if (initialized) {
            return;
        }
        this.initialized = true;
        AnalyticsUtils.init();
        loadInitClasses();
        SessionManager.getManager().init();
    }

    public boolean isQueryEventTrigger(String eventId) {
        // Answers from BaseAdView's stored boolean for the event id and has no effect on the
        // views.
        return BaseAdView.getInstance().getStoredBoolean(eventId);
    }

    /**
     * event(String, HashMap) calls this with its copied map. It goes only to SessionManager, not
     * to the views.
     */
    public void keyBehaviorEvent(String key, HashMap<String, String> data) {
        if (data == null) {
            data = new HashMap<>();
        }
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 33) + key +
                Base64DecryptUtils.decrypt(new byte[]{},
                        224) + data;
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 212), msg);
        SessionManager.getManager().event(key, data);
    }

    /**
     * Forwarded unchanged to each registered view.
     */
    public void pay(double pt, double vt, int ct) {
        for (AdContainerView view : adViews) {
            view.pay(pt, vt, ct);
        }
    }

    public void pay(double price, String currency, int paymethod, double t, int count) {
        for (AdContainerView view : adViews) {
            view.pay(price, currency, paymethod, t, count);
        }
    }

    /**
     * Uses the stored count, while the method below reads getStoredInt for the same code.
     */
    public int queryAdTypeDisPlayCount(String adTypeCode) {
        return BaseAdView.getInstance().getStoredCount(adTypeCode);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String adTypeCode) {
        return BaseAdView.getInstance().getStoredInt(adTypeCode);
    }

    /**
     * Reads the stored long for the event id from BaseAdView.
     */
    public long queryEventTriggerNewTime(String eventId) {
        return BaseAdView.getInstance().getStoredLong(eventId);
    }

    public void registerMonitorEvent(ArrayList<String> arrayList) {
        BaseAdView.getInstance().setAllowedList(arrayList);
    }

    /**
     * Sets the field and saves the flag to SessionManager. getActiveFlag still prefers the config
     * and store, so it returns this field only when those throw.
     */
    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
        SessionManager.getManager().saveActiveFlag(this.activeFlag);
    }

    /**
     * The listener is held by BaseAdView, not by this class.
     */
    public void setAppointEventListener(BaseAdView.EventListener listener) {
        BaseAdView.getInstance().setEventListener(listener);
    }
}
