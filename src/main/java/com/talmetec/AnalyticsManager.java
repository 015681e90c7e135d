/*
 * Fans analytics calls out to a list of provider objects that are found at startup in XML
 * configuration entries and created by reflection. applicationAttachBaseContext fills that list,
 * so calls made before it reach no provider. Each forwarding method loops over the providers in
 * the order they were loaded. Level, player-level and plain events also go to a behaviour channel
 * on AdInitializer through sendBehaviorEvent. That method checks whether the channel is reachable
 * only on its first call and caches the answer in initState. init runs its provider setup and
 * launch events once per instance.
 */
package com.talmetec;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.analytics.provider.AnalyticsProvider;
import app.base.registry.SingletonBase;
import app.cache.util.ConfigLoader;
import app.core.network.AdInitializer;
import ad.feed.MmkvStore;
import ad.feed.SessionTracker;
import sdk.core.common.feature.config.ConfigManager;

public class AnalyticsManager extends SingletonBase {

	/**
	 * Only loadPlugin adds to this list and nothing removes from it, so it stays empty until
	 * applicationAttachBaseContext has run.
	 */
	private final List<AnalyticsProvider> listeners;
	/**
	 * -1 means the behaviour channel has not been checked yet, 0 means the check began or failed,
	 * and 1 means it is reachable.
	 */
	private int initState;
	/**
	 * Set on the first init call so later calls skip provider setup and the launch events.
	 */
	private boolean initialized;

	public AnalyticsManager() {
		listeners = new ArrayList<AnalyticsProvider>();
		this.initState = -1;
		this.initialized = false;
	}

	// Collects plugin class names from the configured XML documents and loads them.
	private void loadConfigPlugins(Context context) {
		// Duplicate class names are dropped here, so a provider named in two documents is created
		// only once.
		List<String> plugList = new ArrayList<>();
		try {
			List<String> list = ConfigLoader.loadConfigEntries(context,
					ConfigManager.getShared().getSetting(HexDecryptUtils.decrypt(new byte[]{}, 91)));
			if (list != null && list.size() != 0) {
				for (int i = 0; i < list.size(); i++) {
					String xml = list.get(i);
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					dbf.setExpandEntityReferences(false);
					DocumentBuilder db = dbf.newDocumentBuilder();
					Document doc = db.parse(new ByteArrayInputStream(xml.getBytes()));
					Element firstPage = doc.getDocumentElement();
					if (firstPage == null) {
						continue;
					}
					// Only the first matching element of each document counts, and a document
					// without one is skipped.
					Element plugElement = (Element) firstPage.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 38))
							.item(0);
					if (plugElement == null) {
						continue;
					}
					if (!plugList.contains(plugElement.getTextContent())) {
						plugList.add(plugElement.getTextContent());
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		// This loop sits outside the try, so names collected before an IO or parse error still get
		// loaded; documents after the failing one are not read.
		for (String className : plugList) {
			loadPlugin(className, context);
		}
	}

	private void loadPlugin(String className, Context context) {
		if (className == null) {
			return;
		}
		ClassLoader loader = getClass().getClassLoader();
		Class<?> clazz;
		try {
			// Uses this class's own loader. A class that is not an AnalyticsProvider is skipped.
			// Any failure, such as a missing class or no public no-argument constructor, drops
			// only that class.
			clazz = loader.loadClass(className);
			if (AnalyticsProvider.class.isAssignableFrom(clazz)) {
				AnalyticsProvider object = (AnalyticsProvider) clazz.newInstance();
				listeners.add(object);
			}
		} catch (Exception ignored) {

		}
	}

	/**
	 * SingletonBase keeps one shared instance per class; the public constructor does not register
	 * with it.
	 */
	public static AnalyticsManager getInstance() {
		return (AnalyticsManager) SingletonBase.getInstance(AnalyticsManager.class);
	}

	public void sendBehaviorEvent(String event, HashMap<String, String> attach) {
		// initState becomes 0 before the check, so a check that throws is never retried and later
		// events skip the channel.
		if (this.initState == -1) {
			this.initState = 0;
			try {
				// Checks once whether the behaviour SDK is available.
				AdInitializer.getInstance();
				this.initState = 1;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		// When the check failed, the behaviour event is dropped and no error is raised.
		if (this.initState == 1) {
			AdInitializer.getInstance().keyBehaviorEvent(event, attach);
		}

	}

	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		for (AnalyticsProvider ab : listeners) {
			ab.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void activityOnCreate(Activity activity) {
		for (AnalyticsProvider ab : listeners) {
			ab.onCreate(activity);
		}
	}

	public void activityOnDestroy(Activity activity) {
		for (AnalyticsProvider ab : listeners) {
			ab.onDestroy(activity);
		}
	}

	public void activityOnPause(Activity activity) {
		for (AnalyticsProvider ab : listeners) {
			ab.onPause(activity);
		}
	}

	public void activityOnResume(Activity activity) {
		for (AnalyticsProvider ab : listeners) {
			ab.onResume(activity);
		}
	}

	/**
	 * Parses the configuration again and appends what it finds each time it is called, then
	 * forwards to every provider in the list.
	 */
	public void applicationAttachBaseContext(Application application, Context base) {
		loadConfigPlugins(application);
		for (AnalyticsProvider ab : listeners) {
			ab.applicationAttachBaseContext(application);
		}
	}

	public void applicationOnCreate(Application application) {
		for (AnalyticsProvider ab : listeners) {
			ab.applicationOnCreate(application);
		}
	}

	public void bonus(double number, int type) {
		for (AnalyticsProvider ab : listeners) {
			ab.bonus(number, type);
		}
	}

	public void bonus(String number, int type, double amount, int paymentType) {
		for (AnalyticsProvider ab : listeners) {
			ab.bonus(number, type, amount, paymentType);
		}
	}

	public void buy(String item, int number, double price) {
		for (AnalyticsProvider ab : listeners) {
			ab.buy(item, number, price);
		}
	}

	/**
	 * A Throwable from one provider ends the loop, so later providers miss this upload, but the
	 * error is only printed.
	 */
	public void crashUpload(String http, HashMap<String, Object> data) {
		try {
			for (AnalyticsProvider ab : listeners) {
				ab.crashUpload(http, data);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void event(Context context, String event) {

		// Events with the configured prefix get session-time parameters and go through the map
		// overload, which also feeds the behaviour channel. At 55 seconds, the capped value "40"
		// and a marker go under two keys and "55" goes under a third. At 12 seconds, "12" goes
		// under a different key from the capped case and again under the third key.
		if (!TextUtils.isEmpty(event) && event.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 181))) {
			HashMap<String, String> param = new HashMap<>();
			int seconds = SessionTracker.shared().getSessionSeconds();
			if (seconds > 40) {
				param.put(HexDecryptUtils.decrypt(new byte[]{}, 208), "" + 40);
				param.put(HexDecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 167));
			} else {
				param.put(HexDecryptUtils.decrypt(new byte[]{}, 211), "" + seconds);
			}
			param.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), "" + seconds);
			event(context, event, param);
			return;
		}

		for (AnalyticsProvider ab : listeners) {
			ab.event(context, event);
		}
		sendBehaviorEvent(event, null);
	}

	public void event(Context context, String event, String parameter) {
		// A null parameter falls back to the plain overload, including its prefix handling.
		if (parameter == null) {
			event(context, event);
			return;
		}
		for (AnalyticsProvider ab : listeners) {
			ab.event(context, event, parameter);
		}
		// The behaviour channel gets the event name mapped to its parameter, for example event "a"
		// with parameter "b" gives {a=b}.
		HashMap<String, String> attach = new HashMap<>(1);
		attach.put(event, parameter);
		sendBehaviorEvent(event, attach);
	}

	public void event(Context context, String event, HashMap<String, String> param) {
		try {
			// Each provider and the behaviour channel get their own copy, so changes one provider
			// makes to its map stay out of the others. A null param throws here, and the catch
			// absorbs it, so nothing is sent.
			HashMap<String, String> tmp1 = new HashMap<>(param);
			for (AnalyticsProvider ab : listeners) {
				HashMap<String, String> tmp = new HashMap<>(tmp1);
				ab.event(context, event, tmp);
			}
			sendBehaviorEvent(event, new HashMap<>(tmp1));
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Reaches only the providers; nothing goes to the behaviour channel.
	 */
	public void eventValue(Context context, String event, HashMap<String, String> param, int arg3) {
		for (AnalyticsProvider ab : listeners) {
			ab.eventValue(context, event, param, arg3);
		}
	}

	public void failLevel(String lvl, String code) {
		for (AnalyticsProvider ab : listeners) {
			ab.failLevel(lvl, code);
		}
		// The behaviour event name is a fixed prefix with the level appended.
		sendBehaviorEvent(Base64DecryptUtils.decrypt(new byte[]{}, 22) + lvl, null);
	}

	public void finishLevel(String lvl, String score) {
		for (AnalyticsProvider ab : listeners) {
			ab.finishLevel(lvl, score);
		}
		sendBehaviorEvent(Base64DecryptUtils.decrypt(new byte[]{}, 144) + lvl, null);
	}

	public void init(Context context) {
		if (!initialized) {
			initialized = true;
			for (AnalyticsProvider ab : listeners) {
				ab.init(context);
			}
			// A stored int that reads as the default 0 counts as a first launch: 1 is written
			// under a stored key and a one-time event is sent.
			int sTime = MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 165), 0);
			if (sTime == 0) {
				MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 231), 1);
				event(context, HexDecryptUtils.decrypt(new byte[]{}, 174));
			}

			// Sent on every first init of an instance, after the optional first-launch event.
			event(context, Base64DecryptUtils.decrypt(new byte[]{}, 52));
		}
	}

	/**
	 * Fills the caller's map in place with WiFi name, volume and two battery readings, and
	 * forwards it only to providers.
	 */
	public void limitedEvent(Context context, String event, HashMap<String, String> param) {
		if (param == null) {
			param = new HashMap<>();
		}

		String wifiName = DeviceInfo.getWifiSsid();
		param.put(HexDecryptUtils.decrypt(new byte[]{}, 246), wifiName);

		String voice = DeviceInfo.getMusicVolume() + "";
		param.put(Base64DecryptUtils.decrypt(new byte[]{}, 198), voice);

		String battary = DeviceInfo.getBatteryHealth() + "";
		param.put(Base64DecryptUtils.decrypt(new byte[]{}, 118), battary);

		String charging = DeviceInfo.getBatteryLevel() + "";
		param.put(Base64DecryptUtils.decrypt(new byte[]{}, 110), charging);

		for (AnalyticsProvider ab : listeners) {
			ab.event(context, event, param);
		}
	}

	public void onPageEnd(String web) {
		for (AnalyticsProvider ab : listeners) {
			ab.onPageEnd(web);
		}
	}

	public void onPageStart(String web) {
		for (AnalyticsProvider ab : listeners) {
			ab.onPageStart(web);
		}
	}

	public void pay(double cash, double coin, int source) {
		for (AnalyticsProvider ab : listeners) {
			ab.pay(cash, coin, source);
		}
	}

	public void pay(double cash, String item, int number, double price, int source) {
		for (AnalyticsProvider ab : listeners) {
			ab.pay(cash, item, number, price, source);
		}
	}

	public void profileSignIn(String signType) {
		for (AnalyticsProvider ab : listeners) {
			ab.profileSignIn(signType);
		}
	}

	public void profileSignIn(String id, String signType) {
		for (AnalyticsProvider ab : listeners) {
			ab.profileSignIn(id, signType);
		}
	}

	public void profileSignOff() {
		for (AnalyticsProvider ab : listeners) {
			ab.profileSignOff();
		}
	}

	public void realTimeUpload(String http, HashMap<String, Object> data) {
		// Like crashUpload: a provider's Throwable stops the loop and is only printed.
		try {
			for (AnalyticsProvider ab : listeners) {
				ab.realTimeUpload(http, data);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setAccountId(String accountId) {
		for (AnalyticsProvider ab : listeners) {
			ab.setAccountId(accountId);
		}
	}

	public void setFirstLaunchEvent(Context context, List<String> event) {
		for (AnalyticsProvider ab : listeners) {
			ab.setFirstLaunchEvent(context, event);
		}
	}

	public void setOpenGLContext(GL10 gl) {
		for (AnalyticsProvider ab : listeners) {
			ab.setOpenGLContext(gl);
		}
	}

	public void setPlayerLevel(int lvl) {
		for (AnalyticsProvider ab : listeners) {
			ab.setPlayerLevel(lvl);
		}
		// Like the level methods, this reports to the behaviour channel under a fixed prefix with
		// the number appended.
		sendBehaviorEvent(HexDecryptUtils.decrypt(new byte[]{}, 174) + lvl, null);
	}

	public void startLevel(String lvl) {
		for (AnalyticsProvider ab : listeners) {
			ab.startLevel(lvl);
		}
		sendBehaviorEvent(HexDecryptUtils.decrypt(new byte[]{}, 56) + lvl, null);
	}

	public void trackCommonParameter(Map<String, Object> param) {
		for (AnalyticsProvider ab : listeners) {
			ab.trackCommonParameter(param);
		}
	}

	public void trackCustomParameter(String parameter) {
		for (AnalyticsProvider ab : listeners) {
			ab.trackCustomParameter(parameter);
		}
	}


	public void use(String item, int number, double currencyAmount) {
		for (AnalyticsProvider ab : listeners) {
			ab.use(item, number, currencyAmount);
		}
	}

}
