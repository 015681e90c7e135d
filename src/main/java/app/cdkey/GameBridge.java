/*
 * Declares a broad set of abstract operations with no default bodies, so every implementing class
 * must supply all of them. The parameters are mostly strings, ints, HashMaps and callback types
 * nested in AdManager, which ties implementations to that class. Six methods take a LifecycleOwner
 * and mirror the host's lifecycle stages. Two methods declare checked reflection exceptions that
 * callers must catch or rethrow.
 */
package app.cdkey;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.base.agent.AdInfo;

public interface GameBridge  {
    String getChannel();

    void setMode(int mode);

    String getDeviceId();

    boolean hasFlag(String key, int flag);

    void setUserId(String userId);

    int getVersionCode();

    String getVersionName();

    String getString(String key);

    void showBanner();

    void setBannerPosition(int x, int y);

    void loadInterstitial(String placement);

    void hideBanner();

    String getPackageName();

    String getAndroidId();

    void setUserProperty(String name, String value);

    void loadRewardedVideo();

    void showRewardedVideo();

    boolean isRewardedVideoReady(String placement);

    void showInterstitial(String placement);

    void logEvent(String event);

    String getCountry();

    boolean isAdReady(int type);

    void openUrl(String url);

    void setDebug(boolean debug);

    void exitGame();

    /**
     * Takes nine positional arguments, seven of them strings in a fixed order. The compiler cannot
     * catch two swapped string arguments, so callers must keep this exact sequence.
     */
    void reportLevelEnd(int level, int score, String mode, String stage, int duration, String reason, String source, String target, String extra);

    /**
     * The callback type is nested in AdManager, so implementations and callers depend on that
     * class.
     */
    void setRequestCallback(AdManager.RequestCallback callback);

    void logEventWithParam(String event, String param);

    void onBackPressed();

    void showPrivacyPolicy();

    void showUserAgreement();

    String getInstallTime();

    String getRemoteConfig(String key);

    void setAccountId(String accountId);

    void copyToClipboard(String text);

    void showToast(String message);

    void trackPurchase(String productId, String price, String currency, String orderId);

    void onLevelProgress(int level, int progress);

    String getOsVersion();

    void setSuperProperty(String name, String value);

    String getModel();

    boolean isNetworkAvailable();

    void setLoginType(String type);

    String getBrand();

    void setPlayTime(long time);

    void loadNativeAd(String placement);

    void showNativeAd(String placement);

    void logError(String tag, String message);

    void onAdClicked(int type, String placement);

    void hideNativeAd(String placement);

    void requestReview();

    String getLocalizedString(String key);

    /**
     * Takes thirteen positional arguments, and params must be a HashMap rather than any Map.
     * Several adjacent ints and strings can be swapped without a compile error.
     */
    void reportAdRequest(int type, String network, String unitId, String placement, String format, int width, int height, int x, int y,
            HashMap<String, String> params, String currency, String precision, String source);

    boolean isFirstLaunch();

    void init();

    void setCustomData(String key, String value);

    String getSessionId();

    String getCachedValue(String key);

    void removeCachedValue(String key);

    void showBannerAt(String placement, int x, int y, String gravity);

    void destroyBanner();

    String getTimeZone();

    void trackLogin(String userId, String name, String channel, String extra);

    void setSoundEnabled(boolean enabled);

    void setReferrer(String referrer);

    void trackScreen(String screen);

    void trackRevenue(double revenue, int type);

    void setNickname(String nickname);

    void showSplash();

    void setIntValue(String key, int value);

    void hideSplash();

    /**
     * Uses the same AdManager.ExitCallback type as showAdWithCallback,
     * showInterstitialWithCallback and showDialog, so a change to that callback affects all four.
     */
    void showExitDialog(int type, AdManager.ExitCallback callback);

    void trackShare(String platform, String content, String url);

    void onGameStart();

    void showAdWithCallback(int type, AdManager.ExitCallback callback);

    boolean isPackageInstalled(String packageName);

    void onGamePause();

    boolean isVip();

    void onGameResume();

    String getRewardText(int type, int amount);

    void trackOrder(String orderId, String productId, String price, String currency, String status);

    void setGameVersion(String version);

    void setCampaign(String campaign);

    void requestPermissions();

    void showSettings();

    void trackMission(String missionId, String status, String reason);

    void setServerId(String serverId);

    String encode(String text);

    void onItemUsed(int itemId, int count);

    /**
     * Declares IllegalAccessException and InvocationTargetException as checked exceptions, so
     * every call site must handle them.
     */
    String getSystemProperty() throws IllegalAccessException, InvocationTargetException;

    HashMap<String, String> getDeeplinkParams();

    void setRoleId(String roleId);

    void setLevel(int level);

    void setRoleName(String roleName);

    void setVipLevel(int vipLevel);

    void setGuild(String guild);

    void onProgress(int stage, float progress);

    void onItemGained(int itemId, int count);

    void putString(String key, String value);

    String getText(int id, String fallback);

    void showInterstitialWithCallback(int type, AdManager.ExitCallback callback);

    boolean isInterstitialReady();

    int getInt(String key);

    void trackItem(String itemId, int count, String reason);

    void onLoginResult(boolean success, String message);

    void setLocale(String locale);

    void trackProduct(String productId, int count, double price, int type);

    String decode(String text);

    void setPushToken(String token);

    void attachContext(Context context);

    void onGameOver();

    void logInfo(String message);

    void onAdShown(int type, String placement);

    void logWarning(String tag, String message);

    int getIdentifier(String name);

    boolean isLoggedIn();

    /**
     * The list elements are raw Maps and the result is a plain Object, so callers must cast
     * without compile-time checks.
     */
    Object parseList(String name, List<Map> items);

    String readStream(BufferedInputStream stream);

    void setExtra(String key, String value);

    void setCoins(int coins);

    boolean isFeatureEnabled(String feature);

    void trackCustom(String name, String value);

    /**
     * Unlike trackRevenue, which takes a double, the revenue here is passed as a String. Callers
     * must convert it before calling.
     */
    void reportAdImpression(int type, String network, String unitId, String placement, String format, int width, int height, int x, int y, String revenue,
            String currency, String precision, String source);

    void onStageChanged(int from, int to);

    void showLeaderboard();

    void submitScore(String board, String score);

    void showAchievements();

    void trackLevelScore(String level, int stars, float score);

    void logout();

    void unlockAchievement(String achievementId);

    void login();

    void setUserProperties(HashMap<String, String> properties);

    String getUserId();

    boolean hasPermission(String permission);

    void trackReward(int type, String source, String item, float amount, int count);

    void setAdUnitId(String adUnitId);

    void setDifficulty(int difficulty);

    void setInstallSource(String source);

    void clearCache();

    int getLaunchCount();

    void trackTutorial(String step);

    void trackPayment(double amount, String currency, int count, double price, int type);

    void setMusicEnabled(boolean enabled);

    void setLocation(double latitude, double longitude, int accuracy);

    void onAdLoaded(String type, String placement);

    void onAdFailed(String placement);

    void trackAdEvent(String event, String type, String placement, String network);

    /**
     * Takes eight arguments with the network and unit id last, which is a different order from
     * trackAdLoad and trackAdShow.
     */
    void reportAdClick(int type, String placement, int width, int height, int position, HashMap<String, String> params, String network, String unitId);

    void d(String tag, String message);

    String getAppName();

    String getLanguage();

    String getOaid();

    boolean isDebug();

    void setUserType(String type);

    void release();

    void onAppBackground();

    /**
     * Puts the parameter map first, unlike logEventWithMap, which puts the event name first and
     * the value last.
     */
    void trackEventWithParams(HashMap<String, String> params, String event, int value, String category, int count);

    void setTag(String key, String value);

    String getUserAgent();

    void trackLevelTime(String level, int attempts, float time);

    void setPlatform(String platform);

    boolean isTablet();

    void onAdClosed(String placement);

    void trackIap(String productId, int quantity, double price);

    void setScreenSize(int width, int height);

    void onAppForeground();

    void showFeedback();

    void setRegion(String region);

    void checkUpdate();

    void shareText(String text);

    void shareImage(String path);

    void showMoreGames();

    void hideLoading();

    void showLoading();

    /**
     * Returns a boolean result for the given AdInfo, so callers can branch on whether it was
     * handled.
     */
    boolean handleAdInfo(AdInfo info);

    void preloadAds();

    void trackAdShow(String placement, int type, String network, String unitId, int position, String scene, String source, String extra);

    void pauseMusic();

    void onAdRewarded(String placement, String reward);

    void onAdFinished(int type, int result, String placement);

    int getNetworkType();

    void logEventWithMap(String event, HashMap<String, String> params, int value);

    void trackLevelResult(int level, int score, int stars, String mode);

    boolean isMusicEnabled();

    int getScreenWidth();

    void resumeMusic();

    String getAdvertisingId();

    void setConfig(String key, String value);

    void setAppKey(String appKey);

    String getCarrier();

    void trackVirtualCurrency(String currency, int amount, double balance);

    String getManufacturer();

    void stopAllSounds();

    String getStringOrDefault(String key, String defaultValue);

    void playSound(String sound);

    boolean isPlacementEnabled(String placement);

    String getScreenResolution();

    void stopSound(String sound);

    void restartApp();

    void setGameId(String gameId);

    void setAppId(String appId);

    String getMetaData(String key);

    int getScreenHeight();

    String getNetworkName();

    void onAdLoadFailed(int code, String message);

    boolean isRooted();

    void trackAdLoad(int type, String placement, int width, int height, int position, String network, String unitId, String scene);

    void trackValue(String event, String key, float value);

    void setAppVersion(String version);

    void onAppExit();

    void setStage(int stage);

    void showRateDialog();

    void setGlobalParams(HashMap<String, String> params);

    void setAdsEnabled(boolean enabled);

    void onPurchaseResult(int code, String productId, int quantity);

    void showAppOpenAd();

    void trackAdClose(int type, int result, String placement, String network, int duration, String unitId, String scene, String source);

    void loadAppOpenAd();

    void hideAllAds();

    String md5(String text);

    int getCoins();

    int getLevel();

    void trackEventById(int id, HashMap<String, String> params);

    void setSceneName(String scene);

    void openMarket();

    void onRewardResult(boolean success, String placement);

    void showInterstitialIfReady();

    void addCoins(int amount);

    void trackFunnel(String funnel, String step, String status, String extra);

    void syncData();

    int getDifficulty();

    void resetData();

    void trackAdRevenue(String network, String unitId, int type, String placement, String currency, String precision, int width, int height, String source);

    void setSwitch(String key, String name, boolean enabled);

    void trackMetric(String event, String key, float value);

    void setChannelId(String channelId);

    void trackEventParams(HashMap<String, String> params);

    void onShareResult(String platform, String result);

    int getAdCount();

    /**
     * Takes twelve positional arguments that alternate strings and ints, ending with an int
     * result.
     */
    void trackLevelDetail(String level, int score, String mode, int stars, String reason, int duration, String item, String source, int count, String stage,
            String extra, int result);

    void showDefaultInterstitial();

    /**
     * These six methods have the same shape as the androidx DefaultLifecycleObserver callbacks.
     * GameBridge does not extend that interface, so a Lifecycle calls them only if the
     * implementing class also registers as an observer.
     */
    void onCreate(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void showDefaultBanner();

    String getFirstLaunchDate();

    long getServerTime();

    String getConfigVersion();

    void trackAccount(String accountId, String name, String server, String channel, String role, int level);

    boolean isPaused();

    void setTestDevice(String deviceId);

    void onGameEnd();

    void setNotificationTitle(String title);

    void cancelNotifications();

    void sendNotification(String message);

    String getSdkVersion();

    void setScore(int score);

    void showGdprConsent();

    int getScore();

    int getSdkVersionCode();

    String getLastError();

    void trackQuest(int questId, int step, int status, String reason);

    void trackLevelProgress(String level, int stage, float progress);

    String getConfigOrDefault(String key, String defaultValue);

    void setChapter(String chapter);

    void onLevelStart(String level);

    String getCpuAbi();

    String getAppVersion();

    void onLevelFail(String level, String reason);

    /**
     * Declares the same checked reflection exceptions as getSystemProperty, which call sites must
     * handle.
     */
    boolean isEmulator() throws IllegalAccessException, InvocationTargetException;

    void showPendingAd();

    void trackAdReward(String placement, int type, String network, String unitId, int amount, String item, String scene, String source, String extra);

    void setIdleTimer(boolean enabled, long timeout);

    void trackItemPurchase(String itemId, int count, int price, int balance);

    void onLevelComplete(String level);

    void setCurrency(String currency);

    void trackItemUse(String itemId, int count, int before, int after);

    void trackLevelStats(String level, int score, int stars, int moves, int time, int attempts);

    void setFloat(String key, float value);

    void trackBoost(String boostId, int count, int level, int stage, int result);

    String getOsName();

    String getInstallerPackage();

    boolean isAdsRemoved();

    void removeAds();

    void logEventWithParams(String event, HashMap<String, String> params);

    String getAdUnit(int type);

    void preloadInterstitial();

    /**
     * Uses AdManager.InitCallback, a third callback type from AdManager besides RequestCallback
     * and ExitCallback.
     */
    void setInitCallback(AdManager.InitCallback callback);

    void setAbTestGroup(String group);

    void trackAdFailure(String placement, int code, String message);

    void onAdOpened(String placement);

    void setBannerUnitId(String unitId);

    String getBuildType();

    void preloadRewardedVideo();

    void showConsentDialog();

    String getConsentStatus();

    String getAdNetworkName(int type);

    void setUserName(String name);

    String getInstallId();

    void flush();

    void showDebugPanel();

    void trackPageView(String page, String referrer);

    boolean isEventEnabled(String event);

    void trackRank(String board, int rank, int score, String season);

    void setLives(int lives);

    String getDeviceInfo();

    void onGameRestart();

    void showDialog(String title, String message, AdManager.ExitCallback callback);

    String getAppSignature();
}
