/*
 * Routes analytics calls from the app to pluggable listener classes named in XML config entries,
 * and forwards events to StatsManager and SessionManager. applicationAttachBaseContext and
 * applicationOnCreate store the Application; applicationOnCreate also parses the config into two
 * class-name lists and loads the app-list classes at once. init later starts the event worker and
 * loads the init-list classes, so it must follow applicationOnCreate for those names to exist. Map
 * events are queued by event and drained on the worker thread, which passes each to every
 * listener, then to keyBehaviorEvent and StatsManager; lifecycle, string-event and payment calls
 * reach listeners directly on the caller's thread.
 */
package analytics.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talmetec.AnalyticsUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import app.base.registry.SingletonBase;
import app.cache.util.LogUtils;
import ad.feed.MmkvStore;
import app.cache.util.ConfigLoader;
import app.stats.report.SdkManager;
import sdk.core.common.feature.config.ConfigManager;
import app.config.remote.AppConfig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AnalyticsManager extends SingletonBase {

	/**
	 * Class names from the init-tagged element of each config entry, loaded by init; static, so
	 * shared across instances and refilled on each readConfigXml call.
	 */
	private static final List<String> initClassNames = new ArrayList<String>();
	/**
	 * Class names from the app-tagged element of each config entry, loaded directly in
	 * applicationOnCreate.
	 */
	private static final List<String> appClassNames = new ArrayList<String>();

	/**
	 * Listeners whose init returned true, in load order; every fan-out method iterates this list.
	 */
	private final List<AnalyticsListener> listeners = new ArrayList<AnalyticsListener>();

	/**
	 * Queue of event name and attribute map pairs filled by event and emptied by the worker
	 * thread; the adds and the drain lock on the list itself.
	 */
	private final ArrayList<Map.Entry<String, HashMap<String,String>>>
            pendingEvents = new ArrayList<Map.Entry<String, HashMap<String,String>>>();

	/**
	 * Set by the first init call so later calls do not start the worker again, which Thread.start
	 * would reject with IllegalThreadStateException.
	 */
	private boolean initialized = false;
	/**
	 * Fallback returned by getActiveFlag when reading the remote or stored flag throws;
	 * setActiveFlag updates it.
	 */
	private int activeFlag = 0;
	private Application application = null;
	/**
	 * Also serves as the monitor for the wait in the worker and the notify in event.
	 */
	private Thread eventThread = null;

    public static AnalyticsManager getInstance()
    {
        return (AnalyticsManager)getInstance(AnalyticsManager.class);
    }

	// Worker thread that drains the pending events and waits to be notified of new ones
	{
		// Created in the instance initializer but started only by init, so events queued earlier
		// wait in pendingEvents until then.
		eventThread= new Thread() {
			@Override
			public void run() {
				super.run();
				// Local batch reused across passes so listeners run outside the pendingEvents lock
				// and callers of event are not blocked meanwhile.
				ArrayList<Map.Entry<String, HashMap<String, String>>> eventList = new ArrayList<Map.Entry<String, HashMap<String, String>>>();
				while (true) {
					try {
						synchronized (pendingEvents) {
							eventList.addAll(pendingEvents);
							pendingEvents.clear();
						}
						if (eventList.size() > 0) {
							dispatchEvents(SdkManager.getSdkInstance().getApplication(), eventList);
							eventList.clear();
						}
						// The emptiness check and wait share the eventThread lock with the notify
						// in event, so an event added after the check cannot notify until wait
						// releases the lock and the wakeup is not lost; a non-empty queue skips
						// the wait.
						synchronized (eventThread) {
							if (pendingEvents.isEmpty()) {
								eventThread.wait();
							}
						}
						// After each pass the thread pauses 200 ms, so events arriving in that
						// window are dispatched together as one batch.
						Thread.sleep(200);
					}
					catch (Throwable err) {
						err.printStackTrace();
						LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 68) + err);
					}
				}
			}
		};
	}

	/**
	 * Called from init; with an empty list, as when readConfigXml has not run, nothing is loaded.
	 */
	private void loadInitClasses() {
		for (String className : initClassNames) {
			loadListenerClass(className);
		}
	}

    /**
     * Handles queued events in list order; a throwing listener skips the remaining listeners for
     * that event only, since the inner catch wraps the listener loop, and keyBehaviorEvent and
     * StatsManager still receive it.
     */
    private void dispatchEvents(Application paramApplication, ArrayList<Map.Entry<String, HashMap<String, String>>> paramArrayList){
        try{
            if (paramArrayList.isEmpty()){
                return;
            }
            Iterator<Map.Entry<String,HashMap<String,String>>> entryIterator = paramArrayList.iterator();
            while(true){
                if (!entryIterator.hasNext()){
                    break;
                }
                Map.Entry<String,HashMap<String,String>> entry = entryIterator.next();
                String eventName = entry.getKey();
                HashMap<String,String> eventDic = entry.getValue();
				// Fresh copy per event; all listeners and the two later consumers share it, so a
				// change one listener makes is seen by those after it.
				HashMap<String,String> newEventDic = new HashMap<String,String>();
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 59) + eventName);
                try
                {
                    if (eventDic.size() > 0){
                        newEventDic.putAll(eventDic);
                    }
                    Iterator<AnalyticsListener> listenerIterator = listeners.iterator();
                    while (true){
                        if (!listenerIterator.hasNext()){
                            break;
                        }
                        AnalyticsListener listener = listenerIterator.next();
                        listener.event(getApplication(), eventName, newEventDic);
                    }
                }
                catch (Throwable localThrowable2){
                    localThrowable2.printStackTrace();
                }
                keyBehaviorEvent(eventName, newEventDic);
                StatsManager.getInstance().dispatchEvent(eventName, newEventDic);
			}
            return;
        }
        catch (Throwable localThrowable1){
            localThrowable1.printStackTrace();
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 100) + localThrowable1);
        }
    }

	/**
	 * Returns true when the class was instantiated as an AnalyticsListener or AppModule, even if
	 * the listener's init returned false; returns false for null, for any other type, and when
	 * loading or instantiation throws.
	 */
	private boolean loadListenerClass(String className) {
		if (className == null)
			return false;
		else {
			LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 97), className);
			try {
				Class<AnalyticsListener> listenerClass = AnalyticsListener.class;
				// Class.forName needs a fully qualified name, and newInstance needs an accessible
				// no-argument constructor; failures land in the catch below.
				Class<?> clazz = Class.forName(className);
				if (listenerClass.isAssignableFrom(clazz)) {
					AnalyticsListener listener = (AnalyticsListener) clazz.newInstance();
					// Receives the stored Application, which is null if neither application
					// callback has run yet.
					if (listener.init(application)) {
						listeners.add(listener);
					} 
					return true;
				}
				else if (AppModule.class.isAssignableFrom(clazz)) {
					// AppModule instances are initialised but not kept, so this class sends them
					// no later callbacks.
					AppModule listener = (AppModule) clazz.newInstance();
					listener.init(application);
					return true;
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Both lists are cleared first, so a call without an Application leaves them empty and init
	 * then loads nothing.
	 */
	private void readConfigXml() {
		initClassNames.clear();
		appClassNames.clear();

		if (application == null)
			return;

		try {
			ConfigManager cm = ConfigManager.getShared();
			// The setting read here names the module whose entries ConfigLoader returns; each
			// entry is a whole XML document string.
			String configModuleName = cm.getSetting(Base64DecryptUtils.decrypt(new byte[]{}, 196));
			LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 90) + configModuleName);
			List<String> configList = ConfigLoader.loadConfigEntries(application, configModuleName);
			LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 65) + configList.size());
			for (int i = 0; i < configList.size(); i++){
				String xmlContent = configList.get(i);
				DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				// getBytes encodes with the platform default charset before the parser reads the
				// bytes.
				InputStream inputStream = new ByteArrayInputStream(xmlContent.getBytes());
				Document document = documentBuilder.parse(inputStream);
				Element element = document.getDocumentElement();
				if (null!=element){

					// Only the first matching element anywhere under the root counts, and its full
					// text content, whitespace included, becomes the class name.
					Element initNode = (Element)element.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 135)).item(0);
					// The contains check keeps names unique, so two entries naming the same class
					// load it once.
					if (null!=initNode && !initClassNames.contains(initNode.getTextContent()))
						initClassNames.add(initNode.getTextContent());

					Element appNode = (Element)element.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 199)).item(0);
					if (null != appNode && !appClassNames.contains(appNode.getTextContent()))
						appClassNames.add(appNode.getTextContent());

				}
			}
		} catch (Throwable err) {
			err.printStackTrace();
		}
	}

	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		for (AnalyticsListener listener : listeners) {
			listener.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void activityOnCreate(Activity activity) {
		for (AnalyticsListener listener : listeners) {
			listener.onCreate(activity);
		}
		LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 69));
		SessionManager.getManager().startTrackers();
	}

	public void activityOnDestroy(Activity activity) {
		for (AnalyticsListener listener : listeners) {
			listener.onDestroy(activity);
		}
		// SessionManager acts on this only for the activity whose local class name matches the
		// configured title.
		SessionManager.getManager().stopTrackersFor(activity);
	}

	public void activityOnPause(Activity activity) {
		for (AnalyticsListener listener : listeners) {
			listener.onPause(activity);
		}
		LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 65));
		SessionManager.getManager().pauseTrackers();
	}

	public void activityOnResume(Activity activity) {
		for (AnalyticsListener listener : listeners) {
			listener.onResume(activity);
		}
		LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 139));
		SessionManager.getManager().resumeTrackers();
	}

	/**
	 * Only stores the Application; config parsing and class loading wait for applicationOnCreate.
	 */
	public void applicationAttachBaseContext(Application application, Context context) {
		this.application = application;
		LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 175));
	}

	/**
	 * Must run before init, since readConfigXml fills initClassNames, which init loads; app-list
	 * classes are loaded here immediately.
	 */
	public void applicationOnCreate(Application application) {
		this.application = application;
		readConfigXml();
		for (String className : appClassNames) {
			loadListenerClass(className);
		}
		String text = HexDecryptUtils.decrypt(new byte[]{}, 8) + appClassNames.size() + Base64DecryptUtils.decrypt(new byte[]{}, 21) + initClassNames.size();
		LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 61),text);
	}

    /**
     * Runs synchronously on the caller's thread without queueing, unlike the map overload, and
     * does not reach keyBehaviorEvent or StatsManager.
     */
    public void event(String paramString1, String paramString2){
        Iterator<AnalyticsListener> localIterator = listeners.iterator();
        while (true){
            if (!localIterator.hasNext()){
                return;
            }
            AnalyticsListener localAnalyticsListener = localIterator.next();
            localAnalyticsListener.event(getApplication(), paramString1, paramString2);
        }
    }

    /**
     * A null map becomes empty and the queued map is a copy, so later changes by the caller are
     * not dispatched; returns at once, with delivery on the worker once init has started it.
     */
    public void event(String paramString, HashMap<String, String> paramHashMap)
    {
        if (paramHashMap == null){
            paramHashMap = new HashMap<String, String>();
        }
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 217) + paramString
				+ Base64DecryptUtils.decrypt(new byte[]{}, 53) + paramHashMap);
        try{
            synchronized (pendingEvents){
                pendingEvents.add(new java.util.AbstractMap.SimpleEntry(paramString, new HashMap(paramHashMap)));
            }
            // notify must hold the eventThread lock, and taking it after the add pairs with the
            // worker's check-then-wait.
            synchronized (eventThread){
                eventThread.notify();
            }
        }
        catch (Throwable localThrowable){
            localThrowable.printStackTrace();
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 130) + localThrowable);
        }
    }

	/**
	 * Prefers the remote config value and persists it; an empty value falls back to the stored
	 * int, default 0. A non-numeric value such as "abc" makes parseInt throw, returning the
	 * in-memory activeFlag.
	 */
	public int getActiveFlag()
    {
        try
        {
            String str = AppConfig.getInstance().getConfig(HexDecryptUtils.decrypt(new byte[]{}, 164));
            if (!TextUtils.isEmpty(str))
            {
                int parsedFlag = Integer.parseInt(str);
                SessionManager.getManager().saveActiveFlag(parsedFlag);
                return parsedFlag;
            }
            return MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 15), 0);
        }
        catch (Throwable localThrowable)
        {
            localThrowable.printStackTrace();
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 223) + localThrowable);
            return activeFlag;
        }
    }

    public Application getApplication()
    {
        return application;
    }

    /**
     * Later calls only log and return.
     */
    public void init(){
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 126));
        if (initialized){
            return;
        }
        initialized = true;
        if (eventThread != null)
        {
            eventThread.start();
        }
        AnalyticsUtils.init();
        // Uses the lists readConfigXml filled in applicationOnCreate; if that has not run, no
        // init-list class is loaded.
        loadInitClasses();
        SessionManager.getManager().init();
    }

    /**
     * This and the query methods below delegate to StatsManager, which alone decides their
     * results.
     */
    public boolean isQueryEventTrigger(String paramString){
        return StatsManager.getInstance().getFlag(paramString);
    }

    public void keyBehaviorEvent(String paramString, HashMap<String, String> paramHashMap){
        if (paramHashMap == null){
            paramHashMap = new HashMap<String, String>();
        }
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 162),HexDecryptUtils.decrypt(new byte[]{}, 96) + paramString
				+ Base64DecryptUtils.decrypt(new byte[]{}, 15) + paramHashMap);
        SessionManager.getManager().event(paramString, paramHashMap);
    }

    /**
     * Payment calls go synchronously to each listener in load order; an exception from one
     * propagates to the caller and skips the rest.
     */
    public void pay(double orderAmount, double realAmount, int paramInt){
        Iterator localIterator = listeners.iterator();
        while (true)
        {
            if (!localIterator.hasNext()){
                return;
            }
            AnalyticsListener localAnalyticsListener = (AnalyticsListener)localIterator.next();
            localAnalyticsListener.pay(orderAmount, realAmount, paramInt);
        }
    }

    public void pay(double paramDouble1, String paramString, int paramInt1, double paramDouble2, int paramInt2){
        Iterator localIterator = listeners.iterator();
        while (true){
            if (!localIterator.hasNext()){
                return;
            }
            AnalyticsListener localAnalyticsListener = (AnalyticsListener)localIterator.next();
            localAnalyticsListener.pay(paramDouble1, paramString, paramInt1, paramDouble2, paramInt2);
        }
    }

    public int queryAdTypeDisPlayCount(String paramString){
        return StatsManager.getInstance().getDailyCount(paramString);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String paramString){
        return StatsManager.getInstance().getEventCount(paramString);
    }
    public long queryEventTriggerNewTime(String paramString){
        return StatsManager.getInstance().getTimestamp(paramString);
    }
    public void registerMonitorEvent(ArrayList<String> paramArrayList){
        StatsManager.getInstance().setEventNames(paramArrayList);
    }

    /**
     * Updates the in-memory fallback used by getActiveFlag and persists the value through
     * SessionManager.
     */
    public void setActiveFlag(int paramInt){
        activeFlag = paramInt;
        SessionManager.getManager().saveActiveFlag(activeFlag);
    }
    public void setAppointEventListener(StatsManager.EventCallback paramIEventCallback){
        StatsManager.getInstance().setListener(paramIEventCallback);
    }
}
