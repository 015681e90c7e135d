/*
 * Loads social platform agent classes named in configuration and routes activity lifecycle events
 * and login, share, invite and user-info requests to the loaded agent whose type matches an
 * integer. init runs once, from activityOnCreate or a direct call. It fills the shared configNames
 * list through loadConfigs and then instantiates each named class with loadAgent; an agent joins
 * the agents list only when its own init callback runs. The same pass reads an XML asset to choose
 * the default agent type. Most request methods post to the main thread, find the agent with
 * getAgent, and pass results, copied into string maps, to UserSdkBridge, while a listener queue
 * waits for a wxAppid value.
 */
package com.torletor.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.O.social.base.SocialPlatformBase;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sollato.UserSdkBridge;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import sdk.core.common.feature.config.ConfigManager;
import app.stats.report.SdkManager;
import app.cache.util.ConfigLoader;
import app.cache.util.LogUtils;
import app.cache.util.MainThreadHandler;
import app.analytics.callback.AnalyticsClient;
import app.analytics.callback.MessageListener;
import app.analytics.callback.ResultCallback;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AgentManager {
   /**
    * Class names filled by loadConfigs and read by init. The list is static, so every instance
    * shares it, and each load clears it first.
    */
   private static final List<String> configNames = new ArrayList<String>() {
   };
   /**
    * Created on the first getInstance call and returned unchanged afterwards.
    */
   private static AgentManager instance = null;
   /**
    * Agents whose init callback has run, in the order those callbacks ran. getAgent scans this
    * list and every lifecycle forwarder iterates it.
    */
   private List<SocialPlatformBase> agents = new ArrayList<>();
   /**
    * Set at the start of init so the loading pass runs at most once per instance, even when a
    * later step throws.
    */
   private boolean initialized = false;
   /**
    * Type used by getDefaultAgent. It stays 0 until init sets it to a value from 1 to 4.
    */
   private int agentType;
   /**
    * Volatile so a value written by setWxAppid is visible to registerWxConfigCallback on another
    * thread.
    */
   private volatile String wxAppid;
   /**
    * Listeners waiting for wxAppid. It stays null until the first registerWxConfigCallback call
    * creates it.
    */
   private CopyOnWriteArrayList<MessageListener> wxCallbacks;

   public AgentManager() {
      this.agentType = 0;
   }

   /**
    * Returns the live agents list itself, so the anonymous callback in loadAgent can append to the
    * outer instance's list.
    */
   public static List getAgents(AgentManager manager) {
      return manager.agents;
   }

   /**
    * Sends the current wxAppid to each queued listener and removes it. The value is passed even
    * when null or empty. The CopyOnWriteArrayList iterator walks a snapshot, so removing inside
    * the loop does not throw. With no listeners queued, it only logs.
    */
   private void flushWxCallbacks() {
      synchronized (AgentManager.class) {
         CopyOnWriteArrayList<MessageListener> callbacks = this.wxCallbacks;
         if (callbacks != null && callbacks.size() != 0) {
            for (MessageListener listener : this.wxCallbacks) {
               listener.onMessage(this.wxAppid);
               this.wxCallbacks.remove(listener);
            }
            return;
         }
         LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 68));
      }
   }

   /**
    * Loads the class through this class's loader and creates it with its no-argument constructor
    * only if it is a SocialPlatformBase. It then starts the agent's init with the active context.
    * A null name, a failed load or a failed instantiation leaves the agents list unchanged.
    */
   private void loadAgent(final String className) {
      String message = Base64DecryptUtils.decrypt(new byte[]{}, 17) + className;
      LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 100), message);
      if (className == null) {
         return;
      }
      Class<SocialPlatformBase> baseClass = SocialPlatformBase.class;
      ClassLoader classLoader = this.getClass().getClassLoader();
      try {
         Class<?> agentClass = classLoader.loadClass(className);
         if (baseClass.isAssignableFrom(agentClass)) {
            final SocialPlatformBase agent = (SocialPlatformBase) agentClass.newInstance();
            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 195));
            // The agent is added only from this callback, so getAgent cannot find it until the
            // agent's init invokes the Runnable.
            agent.init(SdkManager.getSdkInstance().getActiveContext(), new Runnable() {
               @Override
               public void run() {
                  String text = HexDecryptUtils.decrypt(new byte[]{}, 171) + className;
                  LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 41), text);
                  AgentManager.getAgents(AgentManager.this).add(agent);
               }
            });
         }
      } catch (Exception e) {
         // agent classes that cannot be loaded are skipped
      }
   }

   // Collects the agent class names listed in the configured entries.
   private void loadConfigs(Context context) {
      // A null context returns before clearing, so names from an earlier load stay in configNames.
      LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 232));
      if (context == null) {
         return;
      }
      // Clearing first keeps a repeated load from adding the same names twice.
      configNames.clear();
      try {
         try {
            // The setting gives the path that ConfigLoader reads the entry list from.
            String configPath = ConfigManager.getShared().getSetting(Base64DecryptUtils.decrypt(new byte[]{}, 197));
            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 39) + configPath);
            List entries = ConfigLoader.loadConfigEntries(context, configPath);
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 206) + entries);
            // With no entries, configNames stays empty and init loads no agents.
            if (entries == null || entries.size() == 0) {
               LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 50));
               return;
            }
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
               String entry = (String) iterator.next();
               // Each entry is a standalone XML document, turned into bytes with the platform
               // default charset before parsing.
               Element documentElement = DocumentBuilderFactory.newInstance()
                       .newDocumentBuilder()
                       .parse(new ByteArrayInputStream(entry.getBytes()))
                       .getDocumentElement();
               if (documentElement != null) {
                  LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 133));
                  // Only the first element with the chosen tag counts, so an entry holds at most
                  // one class name. Entries without that tag are skipped.
                  Element element = (Element) documentElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 174)).item(0);
                  if (element != null) {
                     configNames.add(element.getTextContent());
                     LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 243) + element.getTextContent());
                  }
               }
            }
         } catch (IOException e) {
            // These catches sit outside the loop, so one unparsable entry ends the scan. Later
            // entries are not read, but names already collected stay.
            e.printStackTrace();
         } catch (ParserConfigurationException e) {
            e.printStackTrace();
         } catch (SAXException e) {
            e.printStackTrace();
         }
      } catch (Throwable t) {
         LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 76));
         // Any other error is logged and rethrown to init. Because initialized is already true by
         // then, init will not retry.
         throw t;
      }
      LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 27));
   }

   /**
    * Every request method below looks agents up through this instance rather than through this.
    */
   public static AgentManager getInstance() {
      if (instance == null) {
         instance = new AgentManager();
      }

      return instance;
   }

   /**
    * Each lifecycle forwarder calls the matching agent method on every loaded agent in list order.
    * When no agents are loaded, the call does nothing.
    */
   public void activityOnActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
      Iterator<SocialPlatformBase> iterator = this.agents.iterator();

      while(iterator.hasNext()) {
         iterator.next().onActivityResult(activity, requestCode, resultCode, data);
      }

   }

   public void activityOnConfigurationChanged(final Activity activity, final Configuration configuration) {
      Iterator<SocialPlatformBase> iterator = this.agents.iterator();

      while(iterator.hasNext()) {
         iterator.next().onConfigurationChanged(activity, configuration);
      }

   }

   public void activityOnCreate(final Activity activity) {
      // init runs before the forwarding loop, so agents whose init callback has already run
      // receive this onCreate. An agent whose callback comes later misses it.
      this.init();
      Iterator<SocialPlatformBase> iterator = this.agents.iterator();

      while(iterator.hasNext()) {
         iterator.next().onCreate(activity);
      }

   }

   public void activityOnDestroy(final Activity activity) {
      Iterator<SocialPlatformBase> iterator = this.agents.iterator();

      while(iterator.hasNext()) {
         iterator.next().onDestroy(activity);
      }

   }

   public void activityOnNewIntent(final Activity activity, final Intent intent) {
      Iterator<SocialPlatformBase> iterator = this.agents.iterator();

      while(iterator.hasNext()) {
         iterator.next().onNewIntent(activity, intent);
      }

   }

   public void activityOnPause(final Activity activity) {
      Iterator<SocialPlatformBase> iterator = this.agents.iterator();

      while(iterator.hasNext()) {
         iterator.next().onPause(activity);
      }

   }

   public void activityOnRestart(final Activity activity) {
      Iterator<SocialPlatformBase> iterator = this.agents.iterator();

      while(iterator.hasNext()) {
         iterator.next().onRestart(activity);
      }

   }

   public void activityOnResume(final Activity activity) {
      Iterator<SocialPlatformBase> iterator = this.agents.iterator();

      while(iterator.hasNext()) {
         iterator.next().onResume(activity);
      }

   }

   public void activityOnSaveInstanceState(final Activity activity, final Bundle bundle) {
      Iterator<SocialPlatformBase> iterator = this.agents.iterator();

      while(iterator.hasNext()) {
         iterator.next().onSaveInstanceState(activity, bundle);
      }

   }

   public void activityOnStop(final Activity activity) {
      Iterator<SocialPlatformBase> iterator = this.agents.iterator();

      while(iterator.hasNext()) {
         iterator.next().onStop(activity);
      }

   }

   /**
    * Forwards onStart to every loaded agent, like the other lifecycle methods.
    */
   public void activityonStart(final Activity activity) {
      Iterator<SocialPlatformBase> iterator = this.agents.iterator();

      while(iterator.hasNext()) {
         iterator.next().onStart(activity);
      }

   }

   /**
    * With no agent of this type, the method returns and UserSdkBridge is never called. Otherwise
    * the agent's result is copied into a new map and passed with requestType to
    * UserSdkBridge.ldmlOKcVGXRKfS.
    */
   public void askPeopleForSomething(int requestType, String[] receivers, String title, String message, int type) {
      SocialPlatformBase agent = getInstance().getAgent(type);
      if (agent != null) {
         agent.askPeopleForSomething(requestType, receivers, title, message, new ResultCallback() {
            @Override
            public void onResult(AnalyticsClient result) {
               HashMap<String, String> map = new HashMap<>();
               result.setParams(map);
               UserSdkBridge.ldmlOKcVGXRKfS(requestType, map);
            }
         });
      }

   }

   /**
    * Linear search that returns the first agent whose getType equals type, or null. If two agents
    * report type 2, the one added first always wins.
    */
   public SocialPlatformBase getAgent(int type) {
      Iterator<SocialPlatformBase> iterator = this.agents.iterator();

      SocialPlatformBase agent;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         agent = iterator.next();
      } while(agent.getType() != type);

      return agent;
   }

   /**
    * Before init this looks up type 0. After init it looks up the type chosen from the asset, or
    * 1.
    */
   public SocialPlatformBase getDefaultAgent() {
      return this.getAgent(this.agentType);
   }

   /**
    * Returns null when there is no agent of this type or the agent has no login result. Otherwise
    * it returns a fresh map filled by setParams.
    */
   public HashMap<String, String> getLoginResult(int type) {
      SocialPlatformBase agent = getInstance().getAgent(type);
      if (agent != null) {
         AnalyticsClient loginResult = agent.getLoginResult();
         if (loginResult != null) {
            HashMap<String, String> map = new HashMap<>();
            loginResult.setParams(map);
            return map;
         }
      }

      return null;
   }

   /**
    * Same lookup and null rules as getLoginResult, applied to the agent's user info.
    */
   public HashMap<String, String> getUserInfo(int type) {
      SocialPlatformBase agent = getInstance().getAgent(type);
      if (agent != null) {
         AnalyticsClient userInfo = agent.getUserInfo();
         if (userInfo != null) {
            HashMap<String, String> map = new HashMap<>();
            userInfo.setParams(map);
            return map;
         }
      }

      return null;
   }

   /**
    * Locks on this, so concurrent calls wait, and only the first one loads anything. When init
    * returns, agents appear only if their init already invoked its callback.
    */
   public void init() {
      synchronized (this) {
         if (!this.initialized) {
            this.initialized = true;
            this.loadConfigs(SdkManager.getSdkInstance().getActiveContext());
            for (String name : configNames) {
               this.loadAgent(name);
            }
            // Sets 1 before reading the asset, so a missing or unreadable asset, a missing tag or
            // unmatched text leaves the default at 1.
            this.agentType = 1;
            // try-with-resources closes the asset stream whether or not parsing succeeds.
            try (InputStream stream = SdkManager.getSdkInstance().getActiveContext().getAssets()
                    .open(HexDecryptUtils.decrypt(new byte[]{}, 12))) {
               Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream)
                       .getDocumentElement();
               if (documentElement != null) {
                  Element element = (Element) documentElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 222)).item(0);
                  if (element != null) {
                     String textContent = element.getTextContent();
                     // Matching ignores case and maps the tag text to type 1, 2, 3 or 4. Text
                     // matching none keeps 1.
                     if (textContent.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 182))) {
                        this.agentType = 1;
                     } else if (textContent.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 231))) {
                        this.agentType = 2;
                     } else if (textContent.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 13))) {
                        this.agentType = 3;
                     } else if (textContent.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 77))) {
                        this.agentType = 4;
                     }
                  }
               }
            } catch (Exception e) {
               // the default agent type stays when the asset is missing or unreadable
            }
         }
      }
   }

   /**
    * Runs on the main thread. It needs one key present and parses the agent type from another
    * key's value. A non-numeric or absent type value throws NumberFormatException from the posted
    * Runnable. The agent's result is ignored.
    */
   public void invite(final HashMap<String, String> params) {
      MainThreadHandler.post(new Runnable() {
         @Override
         public void run() {
            HashMap map = params;
            if (map != null && map.get(HexDecryptUtils.decrypt(new byte[]{}, 108)) != null) {
               SocialPlatformBase agent = AgentManager.getInstance()
                       .getAgent(Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 100))));
               if (agent != null) {
                  agent.invite(params, new ResultCallback() {
                     @Override
                     public void onResult(AnalyticsClient result) {
                     }
                  });
               }
            }

         }
      });
   }

   /**
    * Runs on the calling thread and returns FALSE when the map is null, the key is absent or no
    * agent has the parsed type. A non-numeric type value throws NumberFormatException here.
    */
   public Boolean inviteEnable(HashMap<String, String> map) {
      if (map != null && map.get(Base64DecryptUtils.decrypt(new byte[]{}, 56)) != null) {
         SocialPlatformBase agent = getInstance()
                 .getAgent(Integer.parseInt(map.get(HexDecryptUtils.decrypt(new byte[]{}, 190))));
         if (agent != null) {
            return agent.inviteEnable();
         }
      }

      return Boolean.FALSE;
   }

   /**
    * True only when an agent of this type exists and reports itself inited. A missing agent gives
    * false.
    */
   public boolean isInited(int type) {
      SocialPlatformBase agent = getInstance().getAgent(type);
      if (agent != null) {
         boolean inited = agent.isInited();
         if (inited) {
            return true;
         }
      }

      return false;
   }

   /**
    * True only when an agent of this type exists and reports a login. A missing agent gives false.
    */
   public boolean isLogined(int type) {
      SocialPlatformBase agent = getInstance().getAgent(type);
      if (agent != null) {
         boolean logined = agent.isLogined();
         if (logined) {
            return true;
         }
      }

      return false;
   }

   /**
    * True only when an agent of this type exists and its isSupport returns true.
    */
   public boolean isSupportSocialAgent(int type) {
      SocialPlatformBase agent = getInstance().getAgent(type);
      if (agent != null) {
         boolean supported = agent.isSupport();
         if (supported) {
            return true;
         }
      }

      return false;
   }

   /**
    * Passes both arguments to the agent of this type. Without such an agent the call does nothing.
    */
   public void launchMiniProgram(int type, String userName, String path) {
      SocialPlatformBase agent = getInstance().getAgent(type);
      if (agent != null) {
         agent.launchMiniProgram(userName, path);
      }
   }

   /**
    * Acts only for type 3; other types return without doing anything.
    */
   public void launchPage(int type, String primaryPath, String fallbackPath) {
      if (type == 3) {
         try {
            // getPackageInfo throws when the package is absent, which jumps to the fallback. A
            // failing startActivity also reaches the fallback.
            SdkManager.getSdkInstance().getActiveContext().getPackageManager()
                    .getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 29), 0);
            Context context = SdkManager.getSdkInstance().getActiveContext();
            String action = Base64DecryptUtils.decrypt(new byte[]{}, 208);
            Uri uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 250) + primaryPath);
            context.startActivity(new Intent(action, uri));
            return;
         } catch (Exception e) {
            // falls back to the second address below
         }
         // The fallback builds its URI from a second prefix and fallbackPath. Exceptions here are
         // not caught.
         Context context = SdkManager.getSdkInstance().getActiveContext();
         Uri uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 235) + fallbackPath);
         String action = HexDecryptUtils.decrypt(new byte[]{}, 13);
         context.startActivity(new Intent(action, uri));
      }
   }

   /**
    * The login result is copied into a map and sent to UserSdkBridge.WQTANi. Without an agent of
    * this type, nothing is sent.
    */
   public void login(final int type) {
      MainThreadHandler.post(new Runnable() {
         @Override
         public void run() {
            SocialPlatformBase agent = AgentManager.getInstance().getAgent(type);
            if (agent != null) {
               agent.login(new ResultCallback() {
                  @Override
                  public void onResult(AnalyticsClient result) {
                     HashMap<String, String> map = new HashMap<>();
                     result.setParams(map);
                     UserSdkBridge.WQTANi(map);
                  }
               });
            }

         }
      });
   }

   /**
    * Same as login(type) but passes loginType on to the agent.
    */
   public void login(final int type, final int loginType) {
      MainThreadHandler.post(new Runnable() {
         @Override
         public void run() {
            SocialPlatformBase agent = AgentManager.getInstance().getAgent(type);
            if (agent != null) {
               agent.login(loginType, new ResultCallback() {
                  @Override
                  public void onResult(AnalyticsClient result) {
                     HashMap<String, String> map = new HashMap<>();
                     result.setParams(map);
                     UserSdkBridge.WQTANi(map);
                  }
               });
            }

         }
      });
   }

   /**
    * The caller's callback goes straight to the agent. Without an agent, the callback receives
    * null, so callers must accept a null result.
    */
   public void login(final int type, final ResultCallback callback) {
      MainThreadHandler.post(new Runnable() {
         @Override
         public void run() {
            SocialPlatformBase agent = AgentManager.getInstance().getAgent(type);
            if (agent != null) {
               agent.login(callback);
            } else {
               callback.onResult((AnalyticsClient)null);
            }

         }
      });
   }

   /**
    * Posted to the main thread. It does nothing when no agent has this type.
    */
   public void logout(final int type) {
      MainThreadHandler.post(new Runnable() {
         @Override
         public void run() {
            SocialPlatformBase agent = AgentManager.getInstance().getAgent(type);
            if (agent != null) {
               agent.logout();
            }

         }
      });
   }

   /**
    * Posted to the main thread. It does nothing when no agent has this type.
    */
   public void openApplication(final int type) {
      MainThreadHandler.post(new Runnable() {
         @Override
         public void run() {
            SocialPlatformBase agent = AgentManager.getInstance().getAgent(type);
            if (agent != null) {
               agent.openApplication();
            }

         }
      });
   }

   /**
    * Always uses agent type 1 regardless of the default type. Without that agent, the callback
    * receives null.
    */
   public void openWxCustomer(final String corpId, final String url, final ResultCallback callback) {
      MainThreadHandler.post(new Runnable() {
         @Override
         public void run() {
            SocialPlatformBase agent = AgentManager.getInstance().getAgent(1);
            if (agent != null) {
               agent.openWxCustomer(corpId, url, callback);
            } else {
               callback.onResult((AnalyticsClient)null);
            }

         }
      });
   }

   /**
    * A listener registered after wxAppid is set to a non-empty value is called at once and never
    * queued. Otherwise it waits in wxCallbacks until setWxAppid. A null listener is ignored.
    */
   public void registerWxConfigCallback(MessageListener listener) {
      if (this.wxCallbacks == null) {
         this.wxCallbacks = new CopyOnWriteArrayList<>();
      }

      if (listener != null) {
         if (!TextUtils.isEmpty(this.wxAppid)) {
            listener.onMessage(this.wxAppid);
         } else {
            this.wxCallbacks.add(listener);
         }
      }
   }

   /**
    * Runs on the calling thread and passes the map to the agent of this type if one exists.
    */
   public void setUserInfo(int type, HashMap<String, String> map) {
      SocialPlatformBase agent = getInstance().getAgent(type);
      if (agent != null) {
         agent.setUserInfo(map);
      }

   }

   /**
    * Stores the value before flushing, so queued listeners receive the new wxAppid. Later
    * registrations see it directly if it is non-empty.
    */
   public void setWxAppid(String appid) {
      this.wxAppid = appid;
      this.flushWxCallbacks();
   }

   /**
    * Uses the same key check and type parsing as invite. The agent's result is only logged with
    * its channel, and a null result is skipped.
    */
   public void share(final HashMap<String, String> params) {
      MainThreadHandler.post(new Runnable() {
         @Override
         public void run() {
            HashMap map = params;
            if (map != null && map.get(HexDecryptUtils.decrypt(new byte[]{}, 67)) != null) {
               SocialPlatformBase agent = AgentManager.getInstance()
                       .getAgent(Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 95))));
               if (agent != null) {
                  agent.share(params, new ResultCallback() {
                     @Override
                     public void onResult(AnalyticsClient result) {
                        if (result != null) {
                           Log.i(HexDecryptUtils.decrypt(new byte[]{}, 18), new StringBuilder()
                                   .append(HexDecryptUtils.decrypt(new byte[]{}, 151))
                                   .append(result.getChannel()).toString());
                        }

                     }
                  });
               }
            }

         }
      });
   }

   /**
    * Without a matching key or agent, the caller's callback is never invoked, unlike login(type,
    * callback), which reports null.
    */
   public void share(final HashMap<String, String> params, final ResultCallback callback) {
      MainThreadHandler.post(new Runnable() {
         @Override
         public void run() {
            HashMap map = params;
            if (map != null && map.get(Base64DecryptUtils.decrypt(new byte[]{}, 254)) != null) {
               SocialPlatformBase agent = AgentManager.getInstance()
                       .getAgent(Integer.parseInt(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 30))));
               if (agent != null) {
                  agent.share(params, callback);
               }
            }

         }
      });
   }

   /**
    * Same as share(params), but asks the agent for its dialog variant. The result channel is
    * logged when the result is not null.
    */
   public void shareWithDialog(final HashMap<String, String> params) {
      MainThreadHandler.post(new Runnable() {
         @Override
         public void run() {
            HashMap map = params;
            if (map != null && map.get(Base64DecryptUtils.decrypt(new byte[]{}, 161)) != null) {
               SocialPlatformBase agent = AgentManager.getInstance()
                       .getAgent(Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 174))));
               if (agent != null) {
                  agent.shareWithDialog(params, new ResultCallback() {
                     @Override
                     public void onResult(AnalyticsClient result) {
                        if (result != null) {
                           String text = HexDecryptUtils.decrypt(new byte[]{}, 122) + result.getChannel();
                           Log.i(HexDecryptUtils.decrypt(new byte[]{}, 18), text);
                        }

                     }
                  });
               }
            }

         }
      });
   }

   /**
    * Passes the caller's callback to the dialog variant. Without a key or agent, the callback is
    * never called.
    */
   public void shareWithDialog(final HashMap<String, String> params, final ResultCallback callback) {
      MainThreadHandler.post(new Runnable() {
         @Override
         public void run() {
            HashMap map = params;
            if (map != null && map.get(HexDecryptUtils.decrypt(new byte[]{}, 103)) != null) {
               SocialPlatformBase agent = AgentManager.getInstance()
                       .getAgent(Integer.parseInt(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 53))));
               if (agent != null) {
                  agent.shareWithDialog(params, callback);
               }
            }

         }
      });
   }

   /**
    * infoType 0 selects the agent overload without an info type, and any other value is passed
    * through. Both paths send the result map with type to UserSdkBridge.zLLXucYezPPeWxBVGh.
    */
   public void updateUserInfo(final int type, final int infoType) {
      MainThreadHandler.post(new Runnable() {
         @Override
         public void run() {
            SocialPlatformBase agent = AgentManager.getInstance().getAgent(type);
            if (agent != null) {
               if (infoType == 0) {
                  agent.updateUserInfo(new ResultCallback() {
                     @Override
                     public void onResult(AnalyticsClient result) {
                        HashMap<String, String> map = new HashMap<>();
                        result.setParams(map);
                        UserSdkBridge.zLLXucYezPPeWxBVGh(type, map);
                     }
                  });
               } else {
                  agent.updateUserInfo(new ResultCallback() {
                     @Override
                     public void onResult(AnalyticsClient result) {
                        HashMap<String, String> map = new HashMap<>();
                        result.setParams(map);
                        UserSdkBridge.zLLXucYezPPeWxBVGh(type, map);
                     }
                  }, infoType);
               }
            }

         }
      });
   }

   /**
    * The caller's callback goes to the agent. Without an agent of this type, it receives null.
    */
   public void updateUserInfo(final int type, final ResultCallback callback) {
      MainThreadHandler.post(new Runnable() {
         @Override
         public void run() {
            SocialPlatformBase agent = AgentManager.getInstance().getAgent(type);
            if (agent != null) {
               agent.updateUserInfo(callback);
            } else {
               callback.onResult((AnalyticsClient)null);
            }

         }
      });
   }
}
