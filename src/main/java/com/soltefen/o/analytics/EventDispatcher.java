/*
 * Fans analytics calls out to a list of AnalyticsProvider listeners whose class names come from
 * XML configuration documents, loaded when applicationAttachBaseContext runs. Most public methods
 * loop over that list synchronously, and several level and event methods also pass an event to
 * AdInitializer through trackEvent. Events with a parameter map go through pendingEvents instead:
 * event queues a copy and notifies eventThread, which init starts. The worker drains the queue,
 * adds session timing fields through sdkExtendParameters and delivers each event to the listeners
 * and the tracker. Listeners must be loaded before init and the other forwarding methods, because
 * nothing else fills the list.
 */
package com.soltefen.o.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.analytics.provider.AnalyticsProvider;
import sdk.core.common.feature.config.ConfigManager;
import app.stats.report.SdkManager;
import app.base.registry.SingletonBase;
import app.cache.util.ConfigLoader;
import ad.feed.SessionTracker;
import app.cache.util.LogUtils;
import ad.feed.MmkvStore;
import app.core.network.AdInitializer;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class EventDispatcher extends SingletonBase
{
  public static final String TAG = null;
  // Worker that drains the queued events and hands them to the listeners, then waits for the next notify
  private Thread eventThread = new Thread()
  {
    public void run()
    {
      super.run();
      // batch is reused across rounds and is touched only by the worker thread, so it needs no
      // lock.
      ArrayList<Map.Entry<String, HashMap<String, String>>> batch = new ArrayList<Map.Entry<String, HashMap<String, String>>>();
      while (true) {
        try
        {
          while (true)
          {
            // Copying out and clearing under the pendingEvents lock keeps that lock short;
            // listeners run afterwards without it, so callers of event never wait on slow
            // listeners.
            synchronized (pendingEvents)
            {
              batch.addAll(pendingEvents);
              pendingEvents.clear();
            }
            if (batch.size() > 0)
            {
              dispatchEvents(SdkManager.getSdkInstance().getApplication(), batch);
              batch.clear();
            }
            // The emptiness check and the wait use the same eventThread monitor that event takes
            // before notify, so an event added after the check cannot notify before this thread is
            // waiting, and no wake-up is lost.
            synchronized (eventThread)
            {
              if (pendingEvents.isEmpty()) {
                // wait is called on the anonymous thread object itself, which is the object stored
                // in eventThread, so it releases exactly the monitor held above.
                wait();
              }
            }
            // The pause lets several events collect in pendingEvents so the next round delivers
            // them as one batch.
            Thread.sleep(200L);
          }
        }
        catch (Throwable throwable)
        {
          // Any throwable, including an InterruptedException from wait or sleep, is logged and the
          // outer loop starts the drain cycle again, so the worker does not end.
          throwable.printStackTrace();
          String message = Base64DecryptUtils.decrypt(new byte[]{}, 100) + throwable;
          LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 111), message, null);
        }
      }
    }
  };
  // -1: not checked yet, 0: key behavior tracker unavailable, 1: available
  private int trackerState = -1;
  /**
   * Shared between callers of event and the worker, and every access goes through its own monitor;
   * each entry pairs an event id with a private copy of its parameters.
   */
  private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList();
  /**
   * Filled only through registerListener; registration order is the order in which every
   * forwarding method calls the listeners.
   */
  private final List<AnalyticsProvider> listeners = new ArrayList();
  /**
   * Guards init so the worker is started once; calling Thread.start a second time on the same
   * thread would throw IllegalThreadStateException.
   */
  private boolean initialized = false;

  /**
   * Runs on the worker thread. For each entry, sdkExtendParameters first adds its fields to the
   * queued map, then one copy of that map is shared by all listeners and the tracker. Listeners
   * get the application context, not the context passed to event. A throwable from any listener
   * ends the whole method, and the caller then clears the batch, so the remaining entries of that
   * batch are not delivered.
   */
  private void dispatchEvents(Application application, ArrayList<Map.Entry<String, HashMap<String, String>>> events)
  {
    try
    {
      boolean empty = events.isEmpty();
      if (empty)
        return;
      Iterator iterator = events.iterator();
      while (iterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)iterator.next();
        String eventId = (String)entry.getKey();
        HashMap params = (HashMap)entry.getValue();
        sdkExtendParameters(eventId, params);
        // The copy is taken after the extra fields are added, so listeners and the tracker see
        // them.
        HashMap paramsCopy = new HashMap(params);

        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 194);
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 140) + eventId;
        LogUtils.debug(tag, message);
        Iterator listenerIterator = this.listeners.iterator();
        while (listenerIterator.hasNext())
        {
          AnalyticsProvider listener = (AnalyticsProvider)listenerIterator.next();
          Context appContext = application.getApplicationContext();
          listener.event(appContext, eventId, paramsCopy);
        }

        // The tracker is called once per event, after every listener has had it.
        trackEvent(eventId, paramsCopy);
      }
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
      String message = HexDecryptUtils.decrypt(new byte[]{}, 80) + throwable;
      LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 73), message, null);
    }
  }

  // Reads the configured XML documents and registers the listener class named in each of them
  private void loadListeners(Context context)
  {
    ArrayList<String> classNames = new ArrayList<String>();
    try
    {
      // Each returned entry is the text of one XML document; a null or empty list leaves the
      // listener list unchanged.
      List<String> documents = ConfigLoader.loadConfigEntries(context, ConfigManager.getShared().getSetting(Base64DecryptUtils.decrypt(new byte[]{}, 244)));
      if ((documents == null) || (documents.size() == 0))
        return;
      for (String document : documents)
      {
        // getBytes uses the platform default charset; a document that does not parse throws
        // SAXException, which ends the loop for all remaining documents.
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(document.getBytes())).getDocumentElement();
        if (root == null)
          continue;

        String tagName = Base64DecryptUtils.decrypt(new byte[]{}, 13);
        // Only the first element with that tag name is read, and its text content is taken as a
        // class name; repeated names are skipped, so each class is registered at most once per
        // call.
        Element element = (Element)root.getElementsByTagName(tagName).item(0);
        if ((element == null) || (classNames.contains(element.getTextContent())))
          continue;

        classNames.add(element.getTextContent());
      }
    }
    catch (IOException ioException)
    {
      ioException.printStackTrace();
    }
    catch (ParserConfigurationException parserConfigurationException)
    {
      parserConfigurationException.printStackTrace();
    }
    catch (SAXException saxException)
    {
      saxException.printStackTrace();
    }
    // Registration runs after the try, so names gathered before a parse failure are still
    // registered.
    for (String className : classNames)
      registerListener(className, context);
  }

  // Instantiates the named class through reflection if it implements the listener type
  @SuppressWarnings("unchecked")
  private void registerListener(String className, Context context)
  {
    // The class is loaded through this class's own loader and needs a public no-argument
    // constructor for newInstance. A missing class, a failing constructor or any other Exception
    // is swallowed, so that name is simply skipped.
    if (className == null)
      return;
    ClassLoader classLoader = getClass().getClassLoader();
    try
    {
      Class listenerClass = AnalyticsProvider.class;
      Class loadedClass = classLoader.loadClass(className);
      // A class that does not implement AnalyticsProvider is ignored rather than cast.
      boolean assignable = listenerClass.isAssignableFrom(loadedClass);
      if (!assignable)
        return;
      AnalyticsProvider listener = (AnalyticsProvider)loadedClass.newInstance();
      this.listeners.add(listener);
    }
    catch (Exception exception) {
    }
  }

  public static EventDispatcher getInstance()
  {
    return (EventDispatcher)SingletonBase.getInstance(EventDispatcher.class);
  }

  // Forwards the event to the key behavior tracker if that class is present
  public void trackEvent(String eventId, HashMap<String, String> params)
  {
    // The state is set to 0 before the probe, so if AdInitializer.getInstance throws, for instance
    // because the class is absent, it stays 0 and later calls skip the tracker without probing
    // again.
    if (this.trackerState == -1)
    {
      this.trackerState = 0;
      try
      {
        AdInitializer.getInstance();
        this.trackerState = 1;
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
      }
    }
    if (this.trackerState == 1)
      AdInitializer.getInstance().keyBehaviorEvent(eventId, params);
  }

  public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
  {
    // Like the other plain forwarders, this does not catch listener exceptions, so one stops the
    // loop for later listeners and reaches the caller.
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  public void activityOnCreate(Activity activity)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.onCreate(activity);
    }
  }

  public void activityOnDestroy(Activity activity)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.onDestroy(activity);
    }
  }

  public void activityOnPause(Activity activity)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.onPause(activity);
    }
  }

  public void activityOnResume(Activity activity)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.onResume(activity);
    }
  }

  public void applicationAttachBaseContext(Application application, Context base)
  {
    // Listeners must exist before they receive the attach callback, so loading comes first; each
    // call of this method loads the configured classes and appends them to the list.
    loadListeners(application);
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.applicationAttachBaseContext(application);
    }
  }

  public void applicationOnCreate(Application application)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.applicationOnCreate(application);
    }
  }

  /**
   * The bonus, buy, pay and profile methods only forward to the listeners; none of them reaches
   * trackEvent.
   */
  public void bonus(double amount, int source)
  {
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext())
    {
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.bonus(amount, source);
    }
  }

  public void bonus(String item, int count, double price, int source)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.bonus(item, count, price, source);
    }
  }

  public void buy(String item, int count, double price)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.buy(item, count, price);
    }
  }

  /**
   * The loop sits inside a catch, so a failing listener cannot reach the caller, though listeners
   * after it are not called.
   */
  public void crashUpload(String eventId, HashMap<String, Object> params)
  {
    try
    {
      Iterator iterator = this.listeners.iterator();
      while (true)
      {
        if (!iterator.hasNext())
          return;
        AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
        listener.crashUpload(eventId, params);
      }
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
    }
  }

  public void event(Context context, String eventId)
  {
    // Null or empty ids, and ids without this prefix, go at once to the listeners' two-argument
    // event and to trackEvent with no parameters; other ids go through the queued three-argument
    // event with an empty map, where the worker adds its fields later.
    if (TextUtils.isEmpty(eventId) || !eventId.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 226)))
    {
      Iterator iterator = this.listeners.iterator();
      while (iterator.hasNext())
      {
        AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
        listener.event(context, eventId);
      }
      trackEvent(eventId, (HashMap<String, String>)null);
    }
    else
      event(context, eventId, new HashMap<String, String>());
  }

  public void event(Context context, String eventId, String label)
  {
    // A null label falls back to the two-argument form. Otherwise the tracker gets a one-entry map
    // keyed by the event id, so id "x" with label "y" gives {x=y}.
    if (label == null)
    {
      event(context, eventId);
      return;
    }
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext())
    {
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.event(context, eventId, label);
    }
    HashMap params = new HashMap(1);
    params.put(eventId, label);
    trackEvent(eventId, params);
  }

  /**
   * Nothing is delivered here: a copy of params is queued and the worker is woken, so listeners
   * get it later on the worker thread and the context argument is unused. A null params makes the
   * HashMap copy throw NullPointerException, which is caught and logged, and the event is dropped.
   */
  public void event(Context context, String eventId, HashMap<String, String> params)
  {
    try
    {
      synchronized (this.pendingEvents)
      {
        // Because a copy is queued, changes the caller makes to its map afterwards do not affect
        // the event.
        this.pendingEvents.add(new AbstractMap.SimpleEntry(eventId, new HashMap(params)));
      }
      synchronized (this.eventThread)
      {
        this.eventThread.notify();
        return;
      }
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
      String message = Base64DecryptUtils.decrypt(new byte[]{}, 125) + throwable;
      LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 16), message, null);
    }
  }

  /**
   * Delivered straight to the listeners; it neither goes through the queue nor reaches trackEvent.
   */
  public void eventValue(Context context, String eventId, HashMap<String, String> params, int value)
  {
    Iterator iterator = listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.eventValue(context, eventId, params, value);
    }
  }

  public void failLevel(String level, String reason)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        // After all listeners, the tracker gets one event whose id is a fixed prefix followed by
        // the level text, with no parameters.
        trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 216) + level, (HashMap)null);
        return;
      }
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.failLevel(level, reason);
    }
  }

  public void finishLevel(String level, String reason)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        // Same pattern as failLevel, with a different prefix.
        trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 239) + level, (HashMap)null);
        return;
      }
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.finishLevel(level, reason);
    }
  }

  /**
   * Listener init callbacks run after the worker has started. When the stored int read here is 0,
   * the method writes 1 to a stored key and fires one extra event; another event is fired on every
   * first init of the process. Both go through event(context, id), so its prefix check decides
   * whether they are queued or delivered at once.
   */
  public void init(Context context)
  {
    if (this.initialized)
      return;

    this.initialized = true;

    // eventThread is assigned in its field initializer, so the thread exists here and is started
    // once under the initialized guard.
    if (this.eventThread != null)
      this.eventThread.start();

    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        if (MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 65), 0) == 0)
        {
          MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 220), 1);
          event(context, Base64DecryptUtils.decrypt(new byte[]{}, 210));
        }
        event(context, HexDecryptUtils.decrypt(new byte[]{}, 80));
        return;
      }
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.init(context);
    }
  }

  /**
   * A null map is replaced by a new one; otherwise the caller's own map gains four fields filled
   * from DeviceInfo.getWifiSsid, getMusicVolume, getBatteryHealth and getBatteryLevel. Delivery is
   * synchronous to the listeners' three-argument event and skips the queue, sdkExtendParameters
   * and trackEvent.
   */
  public void limitedEvent(Context context, String eventId, HashMap<String, String> params)
  {
    if (params == null)
      params = new HashMap();

    String text = DeviceInfo.getWifiSsid();
    String textKey = Base64DecryptUtils.decrypt(new byte[]{}, 174);
    params.put(textKey, text);
    // Concatenating with "" turns the number into its decimal string, so listeners receive only
    // string values.
    String count = "" + DeviceInfo.getMusicVolume();
    String countKey = Base64DecryptUtils.decrypt(new byte[]{}, 195);
    params.put(countKey, count);
    String index = "" + DeviceInfo.getBatteryHealth();
    String indexKey = HexDecryptUtils.decrypt(new byte[]{}, 108);
    params.put(indexKey, index);
    String state = "" + DeviceInfo.getBatteryLevel();
    String stateKey = Base64DecryptUtils.decrypt(new byte[]{}, 179);
    params.put(stateKey, state);
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        return;
      }
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.event(context, eventId, params);
    }
  }

  public void onPageEnd(String pageName)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.onPageEnd(pageName);
    }
  }

  public void onPageStart(String pageName)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.onPageStart(pageName);
    }
  }

  public void pay(double money, double coin, int source)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.pay(money, coin, source);
    }
  }

  public void pay(double money, String item, int count, double price, int source)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.pay(money, item, count, price, source);
    }
  }

  public void profileSignIn(String userId)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.profileSignIn(userId);
    }
  }

  public void profileSignIn(String provider, String userId)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.profileSignIn(provider, userId);
    }
  }

  public void profileSignOff()
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.profileSignOff();
    }
  }

  /**
   * Wrapped in a catch like crashUpload, so a failing listener stops the loop without reaching the
   * caller.
   */
  public void realTimeUpload(String eventId, HashMap<String, Object> params)
  {
    try
    {
      Iterator iterator = this.listeners.iterator();
      while (true)
      {
        if (!iterator.hasNext())
          return;
        AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
        listener.realTimeUpload(eventId, params);
      }
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
    }
  }

  // Adds the counter values to events whose id carries the matching prefix, capping the reported value at 40
  public void sdkExtendParameters(String eventId, HashMap<String, String> params)
  {
    int count;
    String key;
    String value;
    String capKey;
    try
    {
      boolean empty = TextUtils.isEmpty(eventId);
      if (empty)
        return;
      boolean matches = eventId.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 140));
      if (!matches)
        return;
      count = SessionTracker.shared().getSessionSeconds();
      if (count > 40)
      {
        capKey = HexDecryptUtils.decrypt(new byte[]{}, 149);
        String capValue = "" + 40;
        params.put(capKey, capValue);
        key = Base64DecryptUtils.decrypt(new byte[]{}, 101);
        value = HexDecryptUtils.decrypt(new byte[]{}, 126);
      }
      else
      {
        key = Base64DecryptUtils.decrypt(new byte[]{}, 67);
        value = "" + count;
      }
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
      return;
    }

    // Fields are written only once key, value and count are set; a failure in the first part
    // returns early, leaving at most the cap field written.
    try
    {
      params.put(key, value);
      key = HexDecryptUtils.decrypt(new byte[]{}, 77);
      // int arithmetic, so the product stays exact up to about 2,147,483 seconds.
      value = "" + count * 1000;
      params.put(key, value);
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
    }
  }

  public void setAccountId(String accountId)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.setAccountId(accountId);
    }
  }

  public void setFirstLaunchEvent(Context context, List<String> eventIds)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.setFirstLaunchEvent(context, eventIds);
    }
  }

  public void setOpenGLContext(GL10 gl)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.setOpenGLContext(gl);
    }
  }

  public void setPlayerLevel(int level)
  {
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext())
    {
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.setPlayerLevel(level);
    }
    // After all listeners, the tracker gets a fixed prefix followed by the level number, with no
    // parameters.
    trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 10) + level, (HashMap)null);
  }

  public void startLevel(String level)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        // Same pattern as failLevel: prefix plus level text to the tracker once every listener has
        // been called.
        trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 116) + level, (HashMap)null);
        return;
      }
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.startLevel(level);
    }
  }

  /**
   * The parameter map is passed to each listener as is, not copied.
   */
  public void trackCommonParameter(Map<String, Object> parameters)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.trackCommonParameter(parameters);
    }
  }

  public void trackCustomParameter(String parameter)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.trackCustomParameter(parameter);
    }
  }

  /**
   * Like buy, this only forwards to the listeners and sends nothing to the tracker.
   */
  public void use(String item, int count, double price)
  {
    Iterator iterator = this.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      AnalyticsProvider listener = (AnalyticsProvider)iterator.next();
      listener.use(item, count, price);
    }
  }
}
