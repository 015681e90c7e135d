/*
 * Loads social-platform agents by class name, keeps them in one list, and routes activity
 * lifecycle events and platform requests (login, share, invite, user info, mini-program launch) to
 * the agent whose getType matches the requested type. init reads agent class names from asset XML
 * through loadAgentConfig, creates each agent with loadAgent, then reads a default agent type from
 * another asset XML; activityOnCreate is what triggers init. An agent joins the list only when its
 * own init completion Runnable runs, so a lookup before that finds nothing and the request either
 * does nothing or hands null to its callback. Most requests are posted to the main thread and
 * report results through UserSdkBridge or a caller-supplied callback. A WeChat app id is held
 * together with a queue of callbacks waiting for it, which setWxAppid drains.
 */
package com.uq.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.rh.share.AbstractSocialPlatform;
import com.sollato.UserSdkBridge;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import ad.sdk.bridge.AdBootstrap;
import log.facade.LogFacade;
import ad.feed.LogUtils;
import sdk.core.base.util.common.AssetReader;
import sdk.core.base.util.common.MainThread;
import sdk.core.core.AdContainerView;
import sdk.core.core.AdManagerProvider;
import sdk.core.core.AppContextHolder;

public class SocialAgentManager {
    /**
     * Created lazily by getInstance; every forwarding method below looks agents up through this
     * instance rather than through this.
     */
    private static SocialAgentManager instance = null;
    /**
     * Filled only by the completion Runnable in loadAgent (through getAgents) and read by getAgent
     * and every lifecycle forwarder, in insertion order.
     */
    private List<AbstractSocialPlatform> agents = new ArrayList<>();
    /**
     * Static and built as an anonymous ArrayList subclass with an empty body, so it starts empty
     * and is shared by all instances; loadAgentConfig clears and refills it and init walks it.
     */
    private static final List<String> agentClassNames =
            new ArrayList<String>() {

            };
    /**
     * Set to true at the start of init so the loading work runs at most once per instance, even if
     * that work later fails.
     */
    private boolean inited;
    /**
     * Volatile so a value written by setWxAppid on one thread is seen by registerWxConfigCallback
     * on another.
     */
    private volatile String wxAppid;
    /**
     * Stays null until the first registerWxConfigCallback call; holds callbacks that arrived
     * before any non-empty app id was known.
     */
    private CopyOnWriteArrayList<AdManagerProvider> wxConfigCallbacks;
    /**
     * 0 until init runs, then 1 as a fallback, or 2 to 4 when the asset names a matching agent;
     * getDefaultAgent looks up by this value.
     */
    private int defaultType;

    public SocialAgentManager() {
        inited = false;
        defaultType = 0;
    }

    /**
     * Hands the current wxAppid to each queued callback and removes it, so each callback receives
     * a value once. Whatever setWxAppid stored is delivered, including null or an empty string.
     * When nothing is queued it only logs.
     */
    private void flushWxCallbacks() {
        synchronized (SocialAgentManager.class) {
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                LogUtils.logInfo(
                        Base64DecryptUtils.decrypt(new byte[]{}, 195),
                        HexDecryptUtils.decrypt(new byte[]{}, 186));
                return;
            } else {
                // CopyOnWriteArrayList iterates over a snapshot, so removing the current callback
                // inside the loop does not disturb the iteration.
                for (AdManagerProvider callback : wxConfigCallbacks) {
                    callback.accept(wxAppid);
                    wxConfigCallbacks.remove(callback);
                }
            }
        }
    }

    /**
     * Fills agentClassNames from asset entries: the asset name comes from LogFacade.process,
     * AssetReader.loadDefault returns a list of strings, and each string is parsed as its own XML
     * document. A null context leaves the list as it was. Clearing first means a repeat call
     * replaces the names rather than appending duplicates.
     */
    private void loadAgentConfig(Context context) {
        LogUtils.logWarn(
                HexDecryptUtils.decrypt(new byte[]{}, 249),
                HexDecryptUtils.decrypt(new byte[]{}, 210));
        if (context != null) {
            agentClassNames.clear();
            try {
                String fileName =
                        LogFacade.instance().process(
                                Base64DecryptUtils.decrypt(new byte[]{}, 194));

                LogUtils.logWarn(
                        Base64DecryptUtils.decrypt(new byte[]{}, 229),
                        Base64DecryptUtils.decrypt(new byte[]{}, 241) + fileName);
                // A null or empty result ends the method after logging, leaving agentClassNames
                // empty because it was already cleared.
                List<String> infos = AssetReader.loadDefault(context, fileName);
                LogUtils.logWarn(
                        HexDecryptUtils.decrypt(new byte[]{}, 25),
                        Base64DecryptUtils.decrypt(new byte[]{}, 144) + infos);
                if (infos == null || infos.size() == 0) {
                    LogUtils.logWarn(
                            Base64DecryptUtils.decrypt(new byte[]{}, 195),
                            Base64DecryptUtils.decrypt(new byte[]{}, 158));
                    return;
                }
                // The try wraps the whole loop, so a parse failure in one entry stops the
                // remaining entries; names added before the failure stay in the list.
                for (String info : infos) {
                    // info.getBytes() encodes with the platform default charset before the XML
                    // parser decodes the bytes.
                    Document dm =
                            DocumentBuilderFactory.newInstance()
                                    .newDocumentBuilder()
                                    .parse(new ByteArrayInputStream(info.getBytes()));
                    Element root = dm.getDocumentElement();
                    if (root != null) {
                        LogUtils.logWarn(
                                Base64DecryptUtils.decrypt(new byte[]{}, 110),
                                HexDecryptUtils.decrypt(new byte[]{}, 182));
                        // Only the first element with the decoded tag name is used; item(0)
                        // returns null when there is none, which the next check handles.
                        Element node = (Element) root.getElementsByTagName(
                                        Base64DecryptUtils.decrypt(new byte[]{}, 196))
                                .item(0);
                        if (node != null) {
                            // An entry without that element adds nothing; equal names from
                            // different entries are all kept, and loadAgent later runs once for
                            // each.
                            agentClassNames.add(node.getTextContent());
                            LogUtils.logWarn(
                                    HexDecryptUtils.decrypt(new byte[]{}, 146),
                                    HexDecryptUtils.decrypt(new byte[]{}, 7) + node.getTextContent());
                        }
                    }
                }
            } catch (IOException e) {
                // IOException, ParserConfigurationException and SAXException are only printed, so
                // init goes on with whatever names were collected.
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (Throwable t) {
                LogUtils.logWarn(
                        HexDecryptUtils.decrypt(new byte[]{}, 237),
                        HexDecryptUtils.decrypt(new byte[]{}, 41));
                // Any other Throwable is logged and rethrown; it escapes init, whose inited flag
                // is already true, so loading is not retried.
                throw t;
            }
            LogUtils.logWarn(
                    HexDecryptUtils.decrypt(new byte[]{}, 97),
                    Base64DecryptUtils.decrypt(new byte[]{}, 145));
        }
    }

    /**
     * Loads className through this class's loader, accepts it only if it extends
     * AbstractSocialPlatform, creates it with its no-argument constructor and starts its init. A
     * null name returns after logging.
     */
    private void loadAgent(final String className) {
        String info =
                Base64DecryptUtils.decrypt(new byte[]{}, 205) + className;
        LogUtils.logWarn(
                Base64DecryptUtils.decrypt(new byte[]{}, 78),
                info);
        if (className == null) {
            return;
        }
        final Class<?> baseAgent = AbstractSocialPlatform.class;
        final ClassLoader classLoader = getClass().getClassLoader();
        try {
            final Class<?> cls = classLoader.loadClass(className);
            // A class that is not an AbstractSocialPlatform subtype is skipped without any
            // message.
            if (baseAgent.isAssignableFrom(cls)) {
                final AbstractSocialPlatform agent = (AbstractSocialPlatform) cls.newInstance();
                LogUtils.logWarn(
                        Base64DecryptUtils.decrypt(new byte[]{}, 87),
                        HexDecryptUtils.decrypt(new byte[]{}, 128));
                // The agent is added to the list only when it runs this completion Runnable; if it
                // never runs it, the agent is never reachable through getAgent.
                agent.init(
                        AdBootstrap.obtain().getContext(),
                        new Runnable() {
                            @Override
                            public void run() {
                                String info =
                                        HexDecryptUtils.decrypt(new byte[]{}, 217) + className;
                                LogUtils.logWarn(
                                        Base64DecryptUtils.decrypt(new byte[]{}, 171),
                                        info);
                                // getAgents returns the list itself, so this adds directly to the
                                // list that getAgent and the lifecycle forwarders read.
                                getAgents(SocialAgentManager.this).add(agent);
                            }
                        });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Creates the instance on first call and returns that same object on later calls.
     */
    public static SocialAgentManager getInstance() {
        if (instance == null) {
            instance = new SocialAgentManager();
        }
        return instance;
    }

    /**
     * Forwards the result to every registered agent in list order; with no agents registered this
     * does nothing. The other activityOn methods below follow the same pattern.
     */
    public void activityOnActivityResult(
            Activity activity, int requestCode, int resultCode, Intent data) {
        for (AbstractSocialPlatform agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (AbstractSocialPlatform agent : agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * init runs first so the first onCreate triggers agent loading; only agents already in the
     * list at that moment receive onCreate, and one whose init completion runs later misses this
     * call.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (AbstractSocialPlatform agent : agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AbstractSocialPlatform agent : agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (AbstractSocialPlatform agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AbstractSocialPlatform agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (AbstractSocialPlatform agent : agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AbstractSocialPlatform agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (AbstractSocialPlatform agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (AbstractSocialPlatform agent : agents) {
            agent.onStop(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (AbstractSocialPlatform agent : agents) {
            agent.onStart(activity);
        }
    }

    /**
     * When no agent has the given type nothing happens and no result is reported. Otherwise, the
     * agent's result is passed with a fresh map to setResult, and that map goes to
     * UserSdkBridge.ldmlOKcVGXRKfS together with requestCode.
     */
    public void askPeopleForSomething(
            int requestCode,
            String[] permissions,
            String permission,
            String permissionDescription,
            int agentType) {
        final SocialAgentManager instance = SocialAgentManager.getInstance();
        AbstractSocialPlatform agent = instance.getAgent(agentType);
        if (agent != null) {
            agent.askPeopleForSomething(requestCode, permissions, permission, permissionDescription,
                    new AppContextHolder(){

                        @Override
                        public void onResult(AdContainerView result) {
                            HashMap<String,String> map = new HashMap<>();
                            result.setResult(map);
                            UserSdkBridge.ldmlOKcVGXRKfS(requestCode, map);
                        }
                    });
        }
    }

    /**
     * Linear scan in registration order; if two agents report the same type, the earlier one wins.
     * Returns null when none matches.
     */
    public AbstractSocialPlatform getAgent(int type) {
        for (AbstractSocialPlatform agent : agents) {
            if (agent.getType() == type) {
                return agent;
            }
        }
        return null;
    }

    public AbstractSocialPlatform getDefaultAgent() {
        // Before init runs defaultType is 0, so this returns the agent of type 0 if one exists.
        return getAgent(defaultType);
    }

    /**
     * Returns null when there is no agent of that type or it has no login result; otherwise
     * returns a new map, handed to result.setResult before being returned.
     */
    public HashMap<String, String> getLoginResult(int agentType) {
        final SocialAgentManager instance = SocialAgentManager.getInstance();
        AbstractSocialPlatform agent = instance.getAgent(agentType);
        if (agent != null) {
            AdContainerView result = agent.getLoginResult();
            if (result != null) {
                HashMap<String, String> map = new HashMap<>();
                result.setResult(map);
                return map;
            }
        }
        return null;
    }

    /**
     * 获取当前登录用户信息
     */
    public HashMap<String, String> getUserInfo(int agentType) {
        // Same lookup and null rules as getLoginResult, applied to the agent's user info.
        final SocialAgentManager instance = SocialAgentManager.getInstance();
        AbstractSocialPlatform agent = instance.getAgent(agentType);
        if (agent != null) {
            AdContainerView result = agent.getUserInfo();
            if (result != null) {
                HashMap<String, String> map = new HashMap<>();
                result.setResult(map);
                return map;
            }
        }
        return null;
    }

    /**
     * Synchronized on this, so concurrent callers wait and only the first does the loading. Steps
     * run in order: collect class names, create agents, then choose the default type. A Throwable
     * rethrown by loadAgentConfig is not caught here.
     */
    public void init() {
        synchronized (this) {
            if (!inited) {
                inited = true;
                loadAgentConfig(AdBootstrap.obtain().getContext());
                for (String agentClassName : agentClassNames) {
                    loadAgent(agentClassName);
                }

                // Fallback used when the asset is missing, the tag is absent or its text matches
                // none of the names below.
                defaultType = 1;
                try {
                    // Any failure opening or parsing this asset lands in the empty catch, leaving
                    // defaultType at 1.
                    InputStream inputStream =
                            AdBootstrap.obtain()
                                    .getContext()
                                    .getAssets()
                                    .open(
                                            HexDecryptUtils.decrypt(new byte[]{}, 101));
                    Document dm =
                            DocumentBuilderFactory.newInstance()
                                    .newDocumentBuilder()
                                    .parse(inputStream);
                    Element root = dm.getDocumentElement();
                    if (root != null) {
                        Element node = (Element) root.getElementsByTagName(
                                        Base64DecryptUtils.decrypt(new byte[]{}, 204))
                                .item(0);
                        if (node != null) {
                            String defaultAgentName = node.getTextContent();
                            // Compared ignoring case, first match wins; for example, text matching
                            // the third name sets defaultType to 3, while text matching no name
                            // keeps the fallback 1.
                            if (defaultAgentName
                                    .equalsIgnoreCase(
                                            HexDecryptUtils.decrypt(new byte[]{}, 60))) {
                                defaultType = 1;
                            } else if (defaultAgentName
                                    .equalsIgnoreCase(
                                            HexDecryptUtils.decrypt(new byte[]{}, 202))) {
                                defaultType = 2;
                            } else if (defaultAgentName
                                    .equalsIgnoreCase(
                                            Base64DecryptUtils.decrypt(new byte[]{}, 102))) {
                                defaultType = 3;
                            } else if (defaultAgentName
                                    .equalsIgnoreCase(
                                            Base64DecryptUtils.decrypt(new byte[]{}, 181))) {
                                defaultType = 4;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Posted to the main thread. Needs a non-null map with a value under the decoded key checked
     * below; the agent type is then parsed with Integer.parseInt from the value under the key read
     * at 382.
     */
    public void invite(final HashMap<String, String> hashMap) {
        MainThread.postOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (hashMap != null
                                && hashMap.get(
                                HexDecryptUtils.decrypt(new byte[]{}, 220))
                                        != null) {
                            final SocialAgentManager instance = SocialAgentManager.getInstance();
                            AbstractSocialPlatform agent =
                                    instance.getAgent(
                                            Integer.parseInt(
                                                    hashMap.get(
                                                            Base64DecryptUtils.decrypt(new byte[]{}, 133))));
                            if (agent != null) {
                                // The invite result is ignored; the callback body is empty.
                                agent.invite(hashMap, new AppContextHolder(){

                                    @Override
                                    public void onResult(AdContainerView result) {
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Runs synchronously with the same map checks as invite and returns the agent's answer; a null
     * map, a missing key or no matching agent gives Boolean.FALSE.
     */
    public Boolean inviteEnable(HashMap<String, String> hashMap) {
        if (hashMap != null
                && hashMap.get(
                        HexDecryptUtils.decrypt(new byte[]{}, 212))
                        != null) {
            final SocialAgentManager instance = SocialAgentManager.getInstance();
            AbstractSocialPlatform agent =
                    instance.getAgent(
                            Integer.parseInt(
                                    hashMap.get(
                                            HexDecryptUtils.decrypt(new byte[]{}, 202))));
            if (agent != null) {
                return agent.inviteEnable();
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Returns false when no agent of that type is registered, which also holds before init has
     * loaded any agents.
     */
    public boolean isInited(int agentType) {
        final SocialAgentManager instance = SocialAgentManager.getInstance();
        AbstractSocialPlatform agent = instance.getAgent(agentType);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    /**
     * 登录的状态
     */
    public boolean isLogined(int agentType) {
        // Returns false when no agent of that type is registered; otherwise it reports the agent's
        // own login state.
        final SocialAgentManager instance = SocialAgentManager.getInstance();
        AbstractSocialPlatform agent = instance.getAgent(agentType);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    public boolean isSupportSocialAgent(int agentType) {
        // Returns false when no agent of that type is registered, so an unloaded agent counts as
        // unsupported.
        final SocialAgentManager instance = SocialAgentManager.getInstance();
        AbstractSocialPlatform agent = instance.getAgent(agentType);
        if (agent != null) {
            return agent.isSupport();
        }
        return false;
    }

    public void launchMiniProgram(int agentType, String miniProgramUsername, String miniProgramPath) {
        // Runs on the calling thread rather than being posted; a missing agent makes this a no-op.
        final SocialAgentManager instance = SocialAgentManager.getInstance();
        final AbstractSocialPlatform agent = instance.getAgent(agentType);
        if (agent != null) {
            agent.launchMiniProgram(miniProgramUsername, miniProgramPath);
        }
    }

    /**
     * Acts only when mini is 3; any other value does nothing.
     */
    public void launchPage(int mini, String uri, String miniId) {
        if (mini == 3) {
            try {
                // getPackageInfo throws when the named package is not installed, which jumps to
                // the catch before the first activity starts.
                AdBootstrap.obtain()
                        .getContext()
                        .getPackageManager()
                        .getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 252), 0);
                // Uses the application context from AdBootstrap, with the uri argument appended to
                // a decoded prefix.
                AdBootstrap.obtain()
                        .getContext()
                        .startActivity(
                                new Intent(
                                        HexDecryptUtils.decrypt(new byte[]{}, 53),
                                        Uri.parse(
                                                HexDecryptUtils.decrypt(new byte[]{}, 33)
                                                        + uri)));
            } catch (Exception e) {
                // fallback when the first page cannot be opened
                AdBootstrap.obtain()
                        .getContext()
                        .startActivity(
                                new Intent(
                                        HexDecryptUtils.decrypt(new byte[]{}, 32),
                                        Uri.parse(
                                                Base64DecryptUtils.decrypt(new byte[]{}, 193)
                                                        + miniId)));
            }
        }
    }

    /**
     * Posted to the main thread; the login result is passed with a fresh map to setResult, and
     * that map goes to UserSdkBridge.WQTANi. No agent means no call and no result.
     */
    public void login(int agentType) {
        MainThread.postOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        final SocialAgentManager instance = SocialAgentManager.getInstance();
                        AbstractSocialPlatform agent = instance.getAgent(agentType);
                        if (agent != null) {
                            agent.login(new AppContextHolder() {

                                @Override
                                public void onResult(AdContainerView result) {
                                    HashMap<String,String> map = new HashMap<>();
                                    result.setResult(map);
                                    UserSdkBridge.WQTANi(map);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Same as login(int) but passes direction to the agent's two-argument login.
     */
    public void login(final int agentType, final int direction) {
        MainThread.postOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        final SocialAgentManager instance = SocialAgentManager.getInstance();
                        AbstractSocialPlatform agent = instance.getAgent(agentType);
                        if (agent != null) {
                            agent.login(direction, new AppContextHolder() {

                                @Override
                                public void onResult(AdContainerView result) {
                                    HashMap<String,String> map = new HashMap<>();
                                    result.setResult(map);
                                    UserSdkBridge.WQTANi(map);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Unlike the other login overloads, the caller's callback gets the agent's result directly, or
     * onResult(null) when no agent of that type is registered.
     */
    public void login(final int agentType, final AppContextHolder callback) {
        MainThread.postOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        final SocialAgentManager instance = SocialAgentManager.getInstance();
                        AbstractSocialPlatform agent = instance.getAgent(agentType);
                        if (agent != null) {
                            agent.login(callback);
                        } else {
                            callback.onResult(null);
                        }
                    }
                });
    }

    /**
     * Posted to the main thread; a missing agent makes this a no-op.
     */
    public void logout(final int agentType) {
        MainThread.postOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        final SocialAgentManager instance = SocialAgentManager.getInstance();
                        AbstractSocialPlatform agent = instance.getAgent(agentType);
                        if (agent != null) {
                            agent.logout();
                        }
                    }
                });
    }

    /**
     * Posted to the main thread; a missing agent makes this a no-op.
     */
    public void openApplication(final int agentType) {
        MainThread.postOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        final SocialAgentManager instance = SocialAgentManager.getInstance();
                        AbstractSocialPlatform agent = instance.getAgent(agentType);
                        if (agent != null) {
                            agent.openApplication();
                        }
                    }
                });
    }

    /**
     * 微信开启客服
     */
    public void openWxCustomer(final String openChat, final String openFrom, final AppContextHolder callback) {
        MainThread.postOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Always asks for agent type 1, independent of defaultType; if it is
                        // absent, the callback receives null.
                        AbstractSocialPlatform agent = SocialAgentManager.getInstance().getAgent(1);
                        if (agent != null) {
                            agent.openWxCustomer(openChat, openFrom, callback);
                        } else {
                            callback.onResult(null);
                        }
                    }
                });
    }

    /**
     * 注册获取 微信id的回调
     * @param callback 回调
     */
    public void registerWxConfigCallback(AdManagerProvider callback) {
        // The list is created on the first call even when callback is null, and a null callback is
        // then ignored.
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (callback == null) {
            return;
        } else if (!TextUtils.isEmpty(wxAppid)) {
            callback.accept(wxAppid);
        } else {
            wxConfigCallbacks.add(callback);
        }
    }

    /**
     * The parameter shares the class's name, so inside this method SocialAgentManager refers to
     * the argument; the field is returned as is.
     */
    public static List getAgents(SocialAgentManager SocialAgentManager) {
        return SocialAgentManager.agents;
    }

    /**
     * 设置当前登录用户信息
     */
    public void setUserInfo(int agentType, HashMap<String, String> userInfo) {
        // Runs synchronously; a missing agent means the user info is dropped.
        final SocialAgentManager instance = SocialAgentManager.getInstance();
        AbstractSocialPlatform agent = instance.getAgent(agentType);
        if (agent != null) {
            agent.setUserInfo(userInfo);
        }
    }

    public void setWxAppid(String wxAppid) {
        // Stored before flushing so queued callbacks receive the new value; the flush happens even
        // when the value is null or empty.
        this.wxAppid = wxAppid;
        flushWxCallbacks();
    }

    /**
     * Posted to the main thread with the same map checks as invite; the agent type is parsed from
     * the value under the key read at 637.
     */
    public void share(final HashMap<String, String> hashMap) {
        MainThread.postOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (hashMap != null
                                && hashMap.get(
                                Base64DecryptUtils.decrypt(new byte[]{}, 6))
                                        != null) {
                            final SocialAgentManager instance = SocialAgentManager.getInstance();
                            AbstractSocialPlatform agent =
                                    instance.getAgent(
                                            Integer.parseInt(
                                                    hashMap.get(
                                                            Base64DecryptUtils.decrypt(new byte[]{}, 148))));
                            if (agent != null) {
                                agent.share(hashMap, new AppContextHolder(){

                                    @Override
                                    public void onResult(AdContainerView result) {
                                        // A null share result is ignored; otherwise its marketType
                                        // is written to the Android log under a decoded tag.
                                        if(result!=null){
                                            String event = result.marketType();
                                            String TAG = HexDecryptUtils.decrypt(new byte[]{}, 202);
                                            Log.i(TAG, event);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Posted to the main thread; scope 0 uses the agent's overload without a scope, any other
     * value passes it through. Both paths pass agentType and a fresh map, handed to
     * result.setResult, to UserSdkBridge.zLLXucYezPPeWxBVGh.
     */
    public void updateUserInfo(final int agentType, final int scope) {
        MainThread.postOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        final SocialAgentManager instance = SocialAgentManager.getInstance();
                        AbstractSocialPlatform agent = instance.getAgent(agentType);
                        if (agent != null) {
                            if (scope == 0) {
                                agent.updateUserInfo(new AppContextHolder() {

                                    @Override
                                    public void onResult(AdContainerView result) {
                                        HashMap<String,String> map = new HashMap<>();
                                        result.setResult(map);
                                        UserSdkBridge.zLLXucYezPPeWxBVGh(agentType, map);
                                    }
                                });
                            } else {
                                agent.updateUserInfo(new AppContextHolder() {

                                    @Override
                                    public void onResult(AdContainerView result) {
                                        HashMap<String,String> map = new HashMap<>();
                                        result.setResult(map);
                                        UserSdkBridge.zLLXucYezPPeWxBVGh(agentType, map);
                                    }
                                }, scope);
                            }
                        }
                    }
                });
    }

    /**
     * The caller's callback gets the agent's result, or onResult(null) when no agent of that type
     * is registered.
     */
    public void updateUserInfo(final int agentType, final AppContextHolder callback) {
        MainThread.postOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        final SocialAgentManager instance = SocialAgentManager.getInstance();
                        AbstractSocialPlatform agent = instance.getAgent(agentType);
                        if (agent != null) {
                            agent.updateUserInfo(callback);
                        } else {
                            callback.onResult(null);
                        }
                    }
                });
    }
}
