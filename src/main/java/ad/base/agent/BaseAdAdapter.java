/*
 * Routes ad requests by their ad type string to one of six agent fields that a platform subclass
 * fills in: banner, splash, reward video, message, interstitial and init. loadAD first checks the
 * init agent and a one-shot delay in seconds, rescheduling itself on the main thread until both
 * allow it, then hands off to dispatchAd. dispatchAd, openAD, closeAD and clearTimeOutAd each
 * resolve the type string with a hashCode switch confirmed by equals against a decoded constant,
 * then call the matching agent. A type with no match reports failure through adInfo.onFail, while
 * a match whose agent field is null is skipped silently.
 */
package ad.base.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.cache.util.LogUtils;
import app.cache.util.MainThreadHandler;
import app.ads.listener.AdController;
import app.ads.listener.AdEventHandler;
import app.ads.listener.AdLifecycleListener;
import app.ads.listener.AdListenerBase;
import app.ads.listener.AdRewardListener;
import app.ads.listener.AdStateListener;
import app.ads.listener.BaseAdCallback;
import ad.view.AdData;

public abstract class BaseAdAdapter {
    /**
     * Set by calling the overridable getLogTag during construction, so an override runs before the
     * subclass's own fields and constructor body are set up and must not depend on them.
     */
    public String TAG = getLogTag();
    public AdListenerBase baseBannerAgent;
    public AdEventHandler baseSplashAgent;
    public AdRewardListener baseRewardVideoAgent;
    public AdLifecycleListener baseMsgAgent;
    public AdStateListener baseIntersitialAgent;
    /**
     * Gates loading: while it is non-null and its isEnabled flag is false, loadAD keeps retrying
     * and loadAdSource sends requests; a null value means no gating. openSplash also hands it to
     * the splash agent.
     */
    public AdController baseInitAgent;
    /**
     * Extra wait in seconds before the next loadAD dispatch, where 0 means none; loadAD consumes
     * it once, resetting it to 0 just before the deferred reload runs.
     */
    private int delayLoadAdTime = 0;

    //初始化操作
    public boolean init(Activity activity) {
        // The default does nothing and returns true; overriding adapters supply the real setup.
        return true;
    }
    public void applicationOnCreate(Application application) {

    }
    public void applicationAttachBaseContext(Application application,Context context) {

    }
    //广告加载
    public void loadAD(AdInfo adInfo) {
        LogUtils.info(TAG, HexDecryptUtils.decrypt(new byte[]{}, 141) + adInfo.getAdType());
        String adType = adInfo.getAdType();
        AdController baseInitAgent = this.baseInitAgent;
        // Because && binds tighter than ||, this defers when the init agent exists but is not yet
        // enabled, or when a delay is pending; the init check wins when both hold, and
        // delayLoadAdTime is then left untouched for a later pass.
        if (baseInitAgent != null && !baseInitAgent.isEnabled || delayLoadAdTime != 0) {
            LogUtils.info(TAG, adInfo.getAdPlatform() + HexDecryptUtils.decrypt(new byte[]{}, 206) + adInfo.getAdType());
            Runnable runnable;
            long delay;
            //初始化未完成时2秒后重试，否则按延迟时间重新加载
            if (baseInitAgent != null && !baseInitAgent.isEnabled) {
                // Re-enters loadAD with the same adInfo every 2 seconds, with no retry limit,
                // until the init agent becomes enabled; each deferred call schedules its own
                // retry.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        BaseAdAdapter.this.loadAD(adInfo);
                    }
                };
                delay = 2000L;
            } else {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before re-entering loadAD, otherwise the non-zero delay would
                        // make the reload defer again and never dispatch.
                        BaseAdAdapter.this.delayLoadAdTime = 0;
                        BaseAdAdapter.this.loadAD(adInfo);
                    }
                };
                // Converts seconds to milliseconds, e.g. delayLoadAdTime 3 gives 3000 ms; the
                // value is read now, so a later setDelayLoadAdTime does not change this already
                // scheduled wait.
                delay = delayLoadAdTime * 1000;
            }
            MainThreadHandler.postDelayed(runnable, delay);
            return;
        }
        // Reached only with no pending delay and either no init agent or an enabled one; adType
        // must be non-null, since dispatchAd calls hashCode on it.
        dispatchAd(adType, adInfo);
    }
    /**
     * 初始化代理尚未完成时请求广告源
     * @param params 广告参数
     */
    public void loadAdSource(AdParams params) {

        // Sends a request only while the init agent exists but is not enabled; otherwise the call
        // does nothing. The callback passed overrides nothing, so no result is handled here.
        if (baseInitAgent!=null&&!baseInitAgent.isEnabled)
            baseInitAgent.request(params, new AdController.Callback2() {

            });
    }
    /**
     * Looks up the agent for the ad type and copies adInfo's priority onto it, which is the only
     * change a match makes. A type outside the thirteen recognised ones fails through
     * adInfo.onFail, while a recognised type whose agent is null returns quietly.
     */
    public void clearTimeOutAd(AdInfo adInfo)  {
        LogUtils.info(TAG, HexDecryptUtils.decrypt(new byte[]{}, 62) + adInfo.getAdType());
        String adType = adInfo.getAdType();
        //先按哈希值匹配广告类型，再选出对应的代理
        int index = 11;
        // The hash only narrows the candidate; equals against the decoded constant confirms it, so
        // another string with the same hash gets -1 instead of a wrong index.
        switch (adType.hashCode()) {
            case -2143881299:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 216)) ? 0 : -1;
                break;
            case -1733298371:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 184)) ? 1 : -1;
                break;
            case -1396342996:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 36)) ? 2 : -1;
                break;
            case -985760068:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 80)) ? 3 : -1;
                break;
            case -895866265:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 81)) ? 4 : -1;
                break;
            case 108417:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 86)) ? 5 : -1;
                break;
            case 3091780:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 138)) ? 6 : -1;
                break;
            case 3226745:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 72)) ? 7 : -1;
                break;
            case 112202875:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 225)) ? 8 : -1;
                break;
            case 115328330:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 43)) ? 9 : -1;
                break;
            case 433879839:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 170)) ? 10 : -1;
                break;
            case 797318756:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 47)) ? 11 : -1;
                break;
            case 2027751386:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 185)) ? 12 : -1;
                break;
            default:
                index = -1;
                break;
        }
        BaseAdCallback agent;
        // Eight indices go to the message agent (9 in a case of its own), 3 and 10 go to the
        // interstitial agent, and 2, 4 and 8 go to the banner, splash and reward video agents.
        switch (index) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 11:
            case 12:
                agent = baseMsgAgent;
                break;
            case 2:
                agent = baseBannerAgent;
                break;
            case 3:
            case 10:
                agent = baseIntersitialAgent;
                break;
            case 4:
                agent = baseSplashAgent;
                break;
            case 8:
                agent = baseRewardVideoAgent;
                break;
            case 9:
                agent = baseMsgAgent;
                break;
            default:
                adInfo.onFail("", HexDecryptUtils.decrypt(new byte[]{}, 223));
                return;
        }
        // A recognised type whose agent is absent is not reported as a failure.
        if (agent == null) {
            return;
        }
        agent.setPriority(adInfo.getPriority());
    }
      /**
       * Second half of loadAD: eleven recognised types each map to one agent call. The message
       * agent serves six indices through five different load methods, with 6 and 10 both using
       * loadExpressAd, and the interstitial agent has a separate alternate load for index 9.
       */
      private void dispatchAd(String adType,AdInfo adInfo){
          //先按哈希值匹配广告类型，再分发给对应的代理
          int index = 4;
          switch (adType.hashCode()) {
              case -1643404568:
                  index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 169)) ? 0 : -1;
                  break;
              case -1396342996:
                  index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 210)) ? 1 : -1;
                  break;
              case -985760068:
                  index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 116)) ? 2 : -1;
                  break;
              case -895866265:
                  index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 4)) ? 3 : -1;
                  break;
              case 108417:
                  index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 139)) ? 4 : -1;
                  break;
              case 3091780:
                  index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 94)) ? 5 : -1;
                  break;
              case 3226745:
                  index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 134)) ? 6 : -1;
                  break;
              case 112202875:
                  index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 218)) ? 7 : -1;
                  break;
              case 115328330:
                  index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 233)) ? 8 : -1;
                  break;
              case 433879839:
                  index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 178)) ? 9 : -1;
                  break;
              case 797318756:
                  index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 147)) ? 10 : -1;
                  break;
              default:
                  index = -1;
                  break;
          }
          // A null agent skips the call without calling onFail, so the caller gets no result for
          // that type; only an unrecognised type reaches the onFail default.
          switch (index) {
              case 0:
                  if (baseMsgAgent != null) {
                      baseMsgAgent.loadNativeAd(adInfo);
                  }
                  break;
              case 1:
                  if (baseBannerAgent != null) {
                      baseBannerAgent.loadAd(adInfo);
                  }
                  break;
              case 2:
                  if (baseIntersitialAgent != null) {
                      baseIntersitialAgent.loadAd(adInfo);
                  }
                  break;
              case 3:
                  if (baseSplashAgent != null) {
                      baseSplashAgent.loadAd(adInfo);
                  }
                  break;
              case 4:
                  if (baseMsgAgent != null) {
                      baseMsgAgent.loadAd(adInfo);
                  }
                  break;
              case 5:
                  if (baseMsgAgent != null) {
                      baseMsgAgent.loadFeedAd(adInfo);
                  }
                  break;
              case 6:
              case 10:
                  if (baseMsgAgent != null) {
                      baseMsgAgent.loadExpressAd(adInfo);
                  }
                  break;
              case 7:
                  if (baseRewardVideoAgent != null) {
                      baseRewardVideoAgent.loadAd(adInfo);
                  }
                  break;
              case 8:
                  if (baseMsgAgent != null) {
                      baseMsgAgent.loadDrawAd(adInfo);
                  }
                  break;
              case 9:
                  if (baseIntersitialAgent != null) {
                      baseIntersitialAgent.loadAlternateAd(adInfo);
                  }
                  break;
              default:
                  adInfo.onFail("", Base64DecryptUtils.decrypt(new byte[]{}, 57));
                  break;
          }
      }
    /**
     *
     * @param adInfo 广告类型和广告平台
     */
    public void loadAndShowAD(AdInfo adInfo)  {

    }

    //广告显示
    public void openAD(AdInfo adInfo, AdHost host)  {
        LogUtils.info(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 134) + adInfo.getAdType());
        // Resolves one of six types to a show call; only the banner and splash agents receive the
        // host, and the others take adInfo alone.
        String adType = adInfo.getAdType();
        int index;
        switch (adType.hashCode()) {
            case -1643404568:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 243)) ? 0 : -1;
                break;
            case -1396342996:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 22)) ? 1 : -1;
                break;
            case -985760068:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 154)) ? 2 : -1;
                break;
            case -895866265:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 130)) ? 3 : -1;
                break;
            case 112202875:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 231)) ? 4 : -1;
                break;
            case 433879839:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 186)) ? 5 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Index 0 is recognised but does nothing, which keeps that type out of the onFail default.
        switch (index) {
            case 0:
                //此类型无需展示操作
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.showAd(adInfo, host);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.showAd(adInfo);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.showAd(adInfo, host);
                }
                break;
            case 4:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.showAd(adInfo);
                }
                break;
            case 5:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.showAlternateAd(adInfo);
                }
                break;
            default:
                adInfo.onFail("", Base64DecryptUtils.decrypt(new byte[]{}, 124));
                break;
        }

    }

    /**
     * Returns null unless a subclass overrides it, so callers must handle null.
     */
    public AdData getNativeAd(AdInfo adInfo) {
        return null;
    }
    public void closeAD(AdInfo adInfo) {
        LogUtils.info(TAG, HexDecryptUtils.decrypt(new byte[]{}, 244) + adInfo.getAdType());
        // Closes one of five types. The splash type calls release on its agent instead of closeAd,
        // so adInfo is not passed on; an unrecognised type fails through onFail.
        String adType = adInfo.getAdType();
        int index;
        switch (adType.hashCode()) {
            case -1396342996:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 8)) ? 0 : -1;
                break;
            case -985760068:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 184)) ? 1 : -1;
                break;
            case -895866265:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 245)) ? 2 : -1;
                break;
            case 112202875:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 136)) ? 3 : -1;
                break;
            case 433879839:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 92)) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                if (baseBannerAgent != null) {
                    baseBannerAgent.closeAd(adInfo);
                }
                break;
            case 1:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.closeAd(adInfo);
                }
                break;
            case 2:
                if (baseSplashAgent != null) {
                    baseSplashAgent.release();
                }
                break;
            case 3:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.closeAd(adInfo);
                }
                break;
            case 4:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.closeAlternateAd(adInfo);
                }
                break;
            default:
                adInfo.onFail("", HexDecryptUtils.decrypt(new byte[]{}, 134));
                break;
        }

    }
    //生命周期回调
    public void onResume() {

    }
    public void onPause() {

    }
    public boolean onBackPressed() {
        // The default does nothing else and returns false.
        return false;
    }
    public void onDestroy() {

    }
    //open广告平台splash
    public void openSplash( String splashID, String releaseID,
                            String keyPlat, String openID) {
        // Without a splash agent the request is only logged with its call site and then dropped.
        if (baseSplashAgent == null) {
            LogUtils.logWithCallSite(TAG, HexDecryptUtils.decrypt(new byte[]{}, 196));
        } else {
            // Gives the splash agent the current init agent before report runs, so report sees the
            // same controller that gates loadAD; it is assigned on every call, so a replaced
            // baseInitAgent is picked up.
            baseSplashAgent.controller=baseInitAgent;
            baseSplashAgent.report(splashID, releaseID, keyPlat, openID);
        }
    }
    public abstract void checkAD(AdInfo adInfo) ;
    //平台名称
    public abstract String getName() ;
    //log
    public String getLogTag() {
        // Uses the base class's simple name, so logs from every subclass share one tag unless the
        // subclass overrides this.
        return BaseAdAdapter.class.getSimpleName();
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;

    }

    /**
     * Takes seconds, not milliseconds; a non-zero value makes the next loadAD wait that long once,
     * after which loadAD resets it to 0.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;

    }

}
