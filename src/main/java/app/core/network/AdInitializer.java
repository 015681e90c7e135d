package app.core.network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.floqli.StatsFacade;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ad.feed.AssetReader;
import ad.feed.Logger2;
import ad.feed.PrefsStore;
import app.config.remote.AppConfig;
import app.singleton.Singleton;
import log.facade.LogFacade;

/**
 * Ad SDK Manager
 *
 */
public class AdInitializer extends Singleton {
    private final List<AdPlugin> adViews = new ArrayList<>();
    private boolean initialized;
    private int activeFlag = 0;
    private Application application = null;
    private final static List<String> initClassNames = new ArrayList<>();
    private final static List<String> startupClassNames = new ArrayList<>();


    public static AdInitializer getInstance() {
        return getInstance(AdInitializer.class);
    }

    private void loadInitClasses() {

        for (String name : initClassNames) {
            loadClass(name);
        }
    }

    private boolean loadClass(String className) {
        if (className == null) return false;
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 231), className);
        try {
            Class<AdPlugin> adViewClazz = AdPlugin.class;
            Class<?> clazz = Class.forName(className);
            // 检测广告的实例
            if (adViewClazz.isAssignableFrom(clazz)) {
                AdPlugin adView = (AdPlugin) clazz.newInstance();
                if (adView.init(application)) {
                    adViews.add(adView);
                }
            } else if (PluginInitializer.class.isAssignableFrom(clazz)) {
                PluginInitializer result = (PluginInitializer) clazz.newInstance();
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
        AdInitializer.initClassNames.clear();
        AdInitializer.startupClassNames.clear();
        try {
            if (application == null) return;
            String path = LogFacade.instance().process(HexDecryptUtils.decrypt(new byte[]{}, 1));

            String TAG = HexDecryptUtils.decrypt(new byte[]{}, 238);
            Logger2.logWarn(TAG, HexDecryptUtils.decrypt(new byte[]{}, 36) + path);
            List<String> filemaps = AssetReader.loadDefault(application, path);
            String TAG2 = Base64DecryptUtils.decrypt(new byte[]{}, 186);
            Logger2.logInfo(TAG2, Base64DecryptUtils.decrypt(new byte[]{}, 242) + filemaps.size());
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
                    Document document = builder.parse(new ByteArrayInputStream(content.getBytes()));
                    Element root = document.getDocumentElement();
                    if (root == null) continue;
                    Element initElement = (Element) root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 172)).item(0);
                    if (initElement != null) {
                        if (!AdInitializer.initClassNames.contains(initElement.getTextContent())) {
                            AdInitializer.initClassNames.add(initElement.getTextContent());
                        }
                    }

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
        for (AdPlugin view : adViews) {
            view.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AdPlugin view : adViews) {
            view.onCreate(activity);
        }
        Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{},
                52), HexDecryptUtils.decrypt(new byte[]{}, 20));
        AdRequest.getInstance().onActivityCreate();
    }

    public void activityOnDestroy(Activity activity) {
        for (AdPlugin view : adViews) {
            view.onDestroy(activity);
        }
        AdRequest.getInstance().onActivityDestroy(activity);
    }

    public void activityOnPause(Activity activity) {
        for (AdPlugin view : adViews) {
            view.onPause(activity);
        }
        Logger2.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 148));
        AdRequest.getInstance().onActivityPause();
    }

    public void activityOnResume(Activity activity) {
        for (AdPlugin view : adViews) {
            view.onResume(activity);
        }
        Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 92));
        AdRequest.getInstance().onActivityResume();
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
        Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{},
                223), Base64DecryptUtils.decrypt(new byte[]{}, 186));
    }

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
        Logger2.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 253), msg);
    }

    public void event(String key, String value) {
        for (AdPlugin view : adViews) {
            view.event(getApplication(), key, value);
        }
    }

    public void event(String key, HashMap<String, String> data) {
        if (data == null) {
            data = new HashMap<>();
        }

        String msg = Base64DecryptUtils.decrypt(new byte[]{},29) + key + HexDecryptUtils.decrypt(new byte[]{},4) + data.toString();
        Logger2.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 80), msg);

        HashMap<String, String> dupData = new HashMap<>();
        try {
            if (data.size() > 0) {
                dupData.putAll(data);
            }

            for (AdPlugin view : adViews) {
                view.event(getApplication(), key, new HashMap<>(dupData));
            }
        } catch (Throwable x) {
            x.printStackTrace();
        }

        keyBehaviorEvent(key, dupData);
        BaseAdView.getInstance().recordEvent(key, dupData);
    }

    public int getActiveFlag() {
        try {
            String str = AppConfig.getInstance().getMetaValue(HexDecryptUtils.decrypt(new byte[]{}, 243));
            if (!TextUtils.isEmpty(str)) {
                int flag = Integer.parseInt(str);
                AdRequest.getInstance().setFlag(flag);
                return flag;
            }
            return PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 78), 0);
        } catch (Throwable x) {
            x.printStackTrace();

            String msg = HexDecryptUtils.decrypt(new byte[]{}, 97) + x;
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{},
                    3), msg);
            return activeFlag;
        }
    }

    public Application getApplication() {
        return application;
    }

    public void init() {
        Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{},
                119), Base64DecryptUtils.decrypt(new byte[]{}, 221));
        if (initialized) {
            return;
        }
        this.initialized = true;
        StatsFacade.initialize();
        loadInitClasses();
        AdRequest.getInstance().init();
    }

    public boolean isQueryEventTrigger(String eventId) {
        return BaseAdView.getInstance().checkEventTrigger(eventId);
    }

    public void keyBehaviorEvent(String key, HashMap<String, String> data) {
        if (data == null) {
            data = new HashMap<>();
        }
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 33) + key +
                Base64DecryptUtils.decrypt(new byte[]{},
                        224) + data;
        Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 212), msg);
        AdRequest.getInstance().event(key, data);
    }

    public void pay(double pt, double vt, int ct) {
        for (AdPlugin view : adViews) {
            view.pay(pt, vt, ct);
        }
    }

    public void pay(double price, String currency, int paymethod, double t, int count) {
        for (AdPlugin view : adViews) {
            view.pay(price, currency, paymethod, t, count);
        }
    }

    public int queryAdTypeDisPlayCount(String adTypeCode) {
        return BaseAdView.getInstance().getDisplayCount(adTypeCode);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String adTypeCode) {
        return BaseAdView.getInstance().getDisplayCountIgnoreOutside(adTypeCode);
    }

    public long queryEventTriggerNewTime(String eventId) {
        return BaseAdView.getInstance().getEventTriggerTime(eventId);
    }

    public void registerMonitorEvent(ArrayList<String> arrayList) {
        BaseAdView.getInstance().registerMonitor(arrayList);
    }

    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
        AdRequest.getInstance().setFlag(this.activeFlag);
    }

    public void setAppointEventListener(BaseAdView.EventListener listener) {
        BaseAdView.getInstance().setEventListener(listener);
    }
}
