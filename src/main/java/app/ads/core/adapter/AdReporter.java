/*
 * Routes ad requests by their type string to one of five optional agent fields, while subclasses
 * supply the channel name, the check step and whichever agents they support. openAD, closeAD,
 * loadAD and clearTimeOutAd each read request.getType(), compare it against a fixed set of strings
 * and call the matching agent. They skip absent agents without a report and report an error on the
 * request when the type is unknown. loadAD also holds requests back while the init agent is not
 * yet enabled or a preload delay is set, and retries itself on the main thread. The init agent is
 * started through loadAdSource and handed to the splash agent in openSplash.
 */
package app.ads.core.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.ast.visit.Analyzer;
import app.ads.core.agent.BaseAgent;
import app.ast.visit.Document;
import app.ast.visit.Formatter;
import app.ast.visit.NodeVisitor;
import app.ast.visit.Renderer;
import app.ast.visit.Session;
import ad.template.display.AdViewImpl;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.feed.HandlerUtils;
import ad.feed.LogUtils;

/**
 * 描述：广告适配器基类，按广告类型把请求分发给以下代理：
 * - 横幅广告 baseBannerAgent
 * - 插屏广告 baseIntersitialAgent
 * - 开屏广告 baseSplashAgent
 * - 激励广告 baseRewardVideoAgent
 * - 其他广告 baseMsgAgent
 */
public abstract class AdReporter {

    /**
     * Set during field initialisation, so a subclass override of getLogTag runs before that
     * subclass's own fields are assigned and must not depend on them.
     */
    public String TAG = getLogTag();

    public NodeVisitor baseMsgAgent;
    public Renderer baseBannerAgent;
    public Analyzer baseIntersitialAgent;
    public Document baseSplashAgent;
    public Formatter baseRewardVideoAgent;
    /**
     * Its enabled flag decides whether loadAD defers requests and whether loadAdSource dispatches
     * initialisation; openSplash also passes it to the splash agent.
     */
    public Session baseInitAgent;

    /**
     * 预加载广告延迟时间
     */
    private int delayLoadAdTime = 0;

    /**
     * 设置广告预加载延迟时间
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        // loadAD reads this value as seconds. Any nonzero value, including a negative one, makes
        // loadAD defer, and the deferred run resets it to 0.
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public int getDelayLoadAdTime() {
        return this.delayLoadAdTime;
    }

    public String getLogTag() {
        return AdReporter.class.getSimpleName();
    }

    /**
     * 广告渠道商名称
     */
    public abstract String getName();

    public abstract void checkAD(AdRequest request);

    public boolean init(Activity context) {
        return true;
    }

    /**
     * 打开广告
     */
    public void openAD(final AdRequest request, final BaseAdView adView) {
        LogUtils.logWarn(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 196) + request.getType());
        String type = request.getType();
        // equals is called on the type, so a request with a null type throws NullPointerException
        // here, and likewise in the other dispatch methods.
        if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 19))) {
            // 该类型不做处理
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
            if (baseSplashAgent != null) {
                // Only the splash and banner branches pass the view on; the other agents receive
                // just the request.
                baseSplashAgent.bind(request, adView);
            }
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 109))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.visitCall(request);
            }
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 79))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.visitBlock(request, adView);
            }
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 23))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.visitBlock(request);
            }
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 123))) {
            if (baseIntersitialAgent != null) {
                // The interstitial agent serves two different type strings in openAD, through
                // visitCall above and visitThrow here.
                baseIntersitialAgent.visitThrow(request);
            }
        } else {
            // Reached only for an unmatched type; a matched type whose agent is null is dropped
            // without any report.
            request.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 215));
        }
    }

    /**
     * 关闭广告
     */
    public void closeAD(AdRequest request) {
        LogUtils.logWarn(TAG, HexDecryptUtils.decrypt(new byte[]{}, 121) + request.getType());
        String type = request.getType();
        if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 133))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.visitReturn(request);
            }
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 189))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.visitBranch(request);
            }
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 122))) {
            if (baseSplashAgent != null) {
                // reset takes no request, so the splash agent is cleared the same way whichever
                // request asked for the close.
                baseSplashAgent.reset();
            }
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 148))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.visitCall(request);
            }
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 173))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.close(request);
            }
        } else {
            request.reportError("", Base64DecryptUtils.decrypt(new byte[]{}, 157));
        }
    }

    /**
     * 预加载广告
     */
    public void loadAD(final AdRequest request) {
        LogUtils.logWarn(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 45) + request.getType());
        String type = request.getType();
        // && binds tighter than ||, so requests defer when the init agent exists but is disabled,
        // or when a delay is set. For example, with a null init agent and a delay of 0, dispatch
        // is immediate.
        if (baseInitAgent != null && baseInitAgent.enabled == false || delayLoadAdTime != 0) {
            LogUtils.logWarn(TAG, request.getSourceName() + HexDecryptUtils.decrypt(new byte[]{}, 149) + request.getType());
            // A disabled init agent takes precedence over the delay, and its runnable leaves
            // delayLoadAdTime untouched.
            HandlerUtils.postDelayedOnMainThread((baseInitAgent != null && !baseInitAgent.enabled) ? new Runnable() {
                @Override
                public void run() {
                    // Re-enters loadAD, so while the init agent stays disabled the request is
                    // reposted every 2 seconds.
                    loadAD(request);
                }
            } : new Runnable() {
                @Override
                public void run() {
                    // Cleared before re-entering so the retry dispatches instead of deferring
                    // again. The field is shared, so this also ends the delay for every other
                    // request posted meanwhile.
                    delayLoadAdTime = 0;
                    loadAD(request);
                }
            }, (baseInitAgent != null && !baseInitAgent.enabled) ? 2000 : delayLoadAdTime * 1000);
        } else {
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 234))) {
                if (baseSplashAgent != null) {
                    baseSplashAgent.accept(request);
                }
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 120))) {
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.visitBlock(request);
                }
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 113))
                    || type.equals(HexDecryptUtils.decrypt(new byte[]{}, 188))) {
                if (baseMsgAgent != null) {
                    baseMsgAgent.visitCall(request);
                }
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 124))) {
                if (baseBannerAgent != null) {
                    baseBannerAgent.visitReturn(request);
                }
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 166))) {
                if (baseMsgAgent != null) {
                    baseMsgAgent.visitAssign(request);
                }
            } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 212))) {
                if (baseRewardVideoAgent != null) { // 激励视频
                    baseRewardVideoAgent.visitReturn(request);
                }
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 4))) {
                if (baseMsgAgent != null) {
                    baseMsgAgent.visitReturn(request);
                }
            } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 76))) {
                if (baseMsgAgent != null) {
                    baseMsgAgent.visitLoop(request);
                }
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 254))) {
                if (baseMsgAgent != null) {
                    baseMsgAgent.visitBlock(request);
                }
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 13))) {
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.visitAssign(request);
                }
            } else {
                // As in openAD, only unknown types are reported.
                request.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 58));
            }
        }
    }

    public void loadAndShowAD(final AdRequest request) {

    }

    public void loadAdSource(AdConfigParser sourceConfiguration) {
        // Initialisation is dispatched only while the agent exists and is disabled. A call when it
        // is already enabled, or when there is none, does nothing.
        if (baseInitAgent != null && !baseInitAgent.enabled) {
            // 初始化
            baseInitAgent.dispatch(sourceConfiguration, new Session.Callback2() {

            });
        }
    }

    /**
     * 获取原生广告
     */
    public AdViewImpl getNativeAd(AdRequest request) {
        return null;
    }

    /**
     * 处理返回事件
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 打开开屏广告
     */
    public void openSplash(String appId, String sourceId, String key, String type) {
        if (baseSplashAgent != null) {
            // The init agent is assigned before configure runs, so the splash agent already holds
            // it during configuration.
            baseSplashAgent.session = baseInitAgent;
            baseSplashAgent.configure(appId, sourceId, key, type);
        } else {
            // With no splash agent, the request is only logged and nothing is reported back.
            LogUtils.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 191));
        }
    }

    public void applicationOnCreate(Application application) {
    }

    public void onDestroy() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void applicationAttachBaseContext(Application application, Context base) {

    }

    /**
     * 清除超时广告
     */
    public void clearTimeOutAd(AdRequest request) {
        LogUtils.logWarn(TAG, HexDecryptUtils.decrypt(new byte[]{}, 41) + request.getType());
        String type = request.getType();
        // Each of the five agent fields is assignable to BaseAgent, so one process call serves
        // whichever one the type selects.
        BaseAgent agent;
        if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 154))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 204))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 165))
                || type.equals(HexDecryptUtils.decrypt(new byte[]{}, 98))
                || type.equals(HexDecryptUtils.decrypt(new byte[]{}, 105))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 92))
                || type.equals(HexDecryptUtils.decrypt(new byte[]{}, 91))
                || type.equals(HexDecryptUtils.decrypt(new byte[]{}, 214))) {
            // Eight type strings share the message agent for timeout clearing.
            agent = baseMsgAgent;
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 200))) {
            agent = baseBannerAgent;
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 168))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 190))) {
            agent = baseIntersitialAgent;
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 216))) {
            agent = baseSplashAgent;
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 219))) {
            agent = baseRewardVideoAgent;
        } else {
            request.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 198));
            // Returning here keeps agent unassigned, since an unknown type has no agent to
            // process.
            return;
        }
        if (agent == null) {
            // A known type without its agent ends quietly, with no error on the request.
            return;
        }
        // Only the request's priority reaches the agent, not the request itself.
        agent.process(request.getPriority());
    }
}
