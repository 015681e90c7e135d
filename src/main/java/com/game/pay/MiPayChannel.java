package com.game.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.pay.sdk.base.BasePayment;
import com.soltefen.o.analytics.EventDispatcher;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import onlineconfig.SdkEntry;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.config.remote.AppConfig;
import app.stats.report.SdkManager;
import app.stats.core.MessageDispatcher;
import app.cache.util.LogUtils;
import app.cache.util.MainThreadHandler;
import app.device.model.TaggedCode;
import app.model2.Link;
import app.model2.ConfigManager;
import app.config2.PayManager2;
import app.config2.PayParams;
import app.config2.ResultDispatcher;
import app.signing.ParamSigner;
import app.signing.ForegroundWatcher;
import app.signing.TimeoutTask;
import app.signing.TaskCallback;
import app.util.AppUtils;
import ad.base.agent.AdManager;
import app.sdk.pay.ui.drawable.ImageDrawable;

import org.json.JSONObject;

public class MiPayChannel extends BasePayment {
    @Override
    public String getFeeInfoFileName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 17);
    }

    @Override
    public void pay(Activity activity, PayParams payParams) {
        if (!isInited()) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 91));
            payParams.setResultCode(-2);
            this.onPayFinish(payParams);
            return;
        }
        if (loggedIn) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 106));
            this.startPay(activity, payParams, true);
        } else if (!loggedIn) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 89));
            // 先登录
            this.startLogin(activity, new LoginCallback() {
                @Override
                public void onSuccess(String openId) {
                    // 登录成功后，开始支付
                    startPay(activity, payParams, true);
                }

                @Override
                public void onError(int errorCode, String msg) {
                    payParams.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 184));
                    payParams.setResultCode(1);
                    MiPayChannel.this.onPayFinish(payParams);
                }
            });
        }
    }

    public final void startPay(Activity activity, PayParams payParams, boolean isNeedLogin) {
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 196) + payParams);
        // 商品ID
        String returnUrl = payParams.getReturnUrl();
        // 判断RETURN_URL
        if (returnUrl == null) {
            payParams.setResultCode(-3);
            this.onPayFinish(payParams);
            return;
        }
        String userInfo = Utils.getCpInfoHead() + HexDecryptUtils.decrypt(new byte[]{}, 53) + Utils.getCpInfoBody() + Base64DecryptUtils.decrypt(new byte[]{}, 79) + payParams.getTitle();
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // 订单ID
        miBuyInfo.setCpOrderId(payParams.getProductName());
        // 商品代码
        miBuyInfo.setProductCode(returnUrl);
        // 商品数量
        miBuyInfo.setCount(1);
        miBuyInfo.setCpUserInfo(userInfo);
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 205) + payParams.getProductName());
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 41) + userInfo);
        this.startMiPay(activity, payParams, miBuyInfo, true);
    }

    public final void startMiPay(Activity activity, PayParams payParams, MiBuyInfo miBuyInfo, boolean isNeedLogin) {
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new PayResultListener(this, payParams, isNeedLogin, activity, miBuyInfo));
    }
    @Override
    public int getPayType() {
        return PAY_TYPE_CODE;
    }

    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE;
    }

    @Override
    public boolean init(Context context) {
        if (isInited()) {
            return true;
        }
        appId = PayManager2.getInstance2().decodePlainText(Base64DecryptUtils.decrypt(new byte[]{}, 38));
        appKey = PayManager2.getInstance2().decodePlainText(Base64DecryptUtils.decrypt(new byte[]{}, 66));
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 101));
            return false;
        }
        appId = appId.replace(HexDecryptUtils.decrypt(new byte[]{}, 140), "");
        appKey = appKey.replace(Base64DecryptUtils.decrypt(new byte[]{}, 215), "");
        MiCommplatform.getInstance().onUserAgreed(SdkManager.getSdkInstance().getCurrentActivity());
        PayManager2.getInstance2().setOpenExitGameCallback(exitHandler);
        SdkManager.getSdkInstance().addResultListener(loginListener);
        startLoginCheck();
        ScheduledFuture<?> future = pollExecutor.scheduleWithFixedDelay(loginTracker, 0, 200, TimeUnit.MILLISECONDS);
        loginTracker.setFuture(future);
        scheduleShowBanner();
        boolean isSuccess = initFeeInfo(context);
        if (isSuccess) {
            onInitFinish();
        }
        return isSuccess;
    }

    public final void startLoginCheck() {
        loginTracker.setCallback(new TaskCallback() {
            @Override
            public void onFinished() {
                boolean isFlag = AppUtils.isConfigFlagTwo();
                LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 88) + isFlag);
                if (isFlag) {
                    bannerVisible = true;
                    Activity activity = SdkManager.getSdkInstance().getCurrentActivity();
                    // 需要登录
                    MiPayChannel.this.checkAndLogin(activity);
                } else {
                    bannerVisible = false;
                    hideBanner();
                    recordEvent(Base64DecryptUtils.decrypt(new byte[]{}, 231), 2);
                }
            }
        });
    }

    public final void checkAndLogin(Activity activity) {
        // 如果activity为空，直接返回
        if (activity == null || activity.isFinishing()) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 218));
            return;
        }
        String adTitle = AppConfig.getInstance().getTitle();
        String configTitle = activity.getClass().getName();
        String launcherName = findLauncherActivity(activity, activity.getPackageName());
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 141) + adTitle + HexDecryptUtils.decrypt(new byte[]{}, 208) + configTitle + HexDecryptUtils.decrypt(new byte[]{}, 175) + launcherName);
        if (adTitle.equals(configTitle) || launcherName.equals(configTitle)) {
            this.startLogin(activity, new MiPayChannel.LoginCallback() {
                @Override
                public void onSuccess(String openId) {
                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 157) + openId);
                }

                @Override
                public void onError(int errorCode, String msg) {
                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 113));
                    if (MiPayChannel.this.isChannelBlocked()) {
                        checkAndLogin(activity);
                    }
                }
            });
        } else {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 105));
            bannerVisible = false;
            hideBanner();
        }
    }

    public final void scheduleShowBanner() {
        MessageDispatcher.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                MiPayChannel.this.showBanner();
            }
        }, 2000);
    }

    public interface LoginCallback {
        void onSuccess(String openId);

        void onError(int errorCode, String msg);
    }


    public final void startLogin(Activity activity, final LoginCallback callback) {
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 217));
        startPolling();
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 113));
        EventDispatcher.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), HexDecryptUtils.decrypt(new byte[]{}, 184));
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener(){
            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
                LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 195) + code);
                switch (code) {
                    case -18006:
                        break;
                    case 0:
                        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 119));
                        MiPayChannel.this.recordEvent(HexDecryptUtils.decrypt(new byte[]{}, 65), 0);
                        if (info != null && !TextUtils.isEmpty(info.getUid())) {
                            Link link = new Link();
                            link.setName(info.getUid());
                            link.setTitle(info.getNikename());
                            link.setUrl(info.getSessionId());
                            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 24));
                            ConfigManager.getInstance().apply(link);
                        }
                        // 验证成功
                        MiPayChannel.this.hideBanner();
                        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 53));
                        EventDispatcher.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), HexDecryptUtils.decrypt(new byte[]{}, 206));
                        userId = info.getUid();
                        sessionId = info.getSessionId();
                        loggedIn = true;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess("");
                                }
                            }
                        });
                        // 上报用户信息
                        MiPayChannel.this.reportUserInfo();
                        break;
                    case -102:
                        MiPayChannel.this.recordEvent(HexDecryptUtils.decrypt(new byte[]{}, 111), 1);
                        // fall through
                    case -12:
                        MiPayChannel.this.recordEvent(Base64DecryptUtils.decrypt(new byte[]{}, 29), 1);
                        // fall through
                    default:
                        MiPayChannel.this.recordEvent(HexDecryptUtils.decrypt(new byte[]{}, 252), 1);
                        // 延迟回调失败，避免重复通知
                        if (callback != null && payPending.add(callback)) {
                            MainThreadHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    payPending.remove(callback);
                                    callback.onError(code, Base64DecryptUtils.decrypt(new byte[]{}, 30) + code);
                                }
                            }, 1000L);
                        }
                        break;
                }
            }
        });
    }

    public void recordEvent(String s, int i) {
        TaggedCode eventModel = new TaggedCode(s, i);
        ResultDispatcher.getInstance().onPrepare(eventModel);
        ResultDispatcher.getInstance().dispatch(eventModel);
    }

    public void exitGame() {
        PayManager2.getInstance2().setPaySuccessCallback(new Runnable() {
            @Override
            public void run() {
                AppUtils.exitApp(SdkManager.getSdkInstance().getCurrentActivity());
            }
        });
        PayManager2.getInstance2().showExitDialog();
    }

    public final void startPolling() {
        if (pollTask == null) {
            pollTask = new ForegroundWatcher();
        }
        ScheduledFuture<?> future = bannerExecutor.scheduleWithFixedDelay(pollTask, 8, 1, TimeUnit.SECONDS);
        pollTask.setTask(future);
    }

    public final void stopPolling() {
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 137));
        if (bannerExecutor != null && !bannerExecutor.isShutdown()) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 101));
            if (pollTask != null) {
                pollTask.stopWatching(true);
            }
            bannerExecutor.shutdownNow();
        }
    }

    public final void showBanner() {
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 181) + bannerVisible);
        if (!bannerVisible) {
            return;
        }
        if (bannerContainer == null) {
            bannerContainer = AdManager.getInstance().getLayout(Base64DecryptUtils.decrypt(new byte[]{}, 177));
        }
        if (bannerContainer == null) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 116));
            return;
        }
        bannerContainer.removeAllViews();
        ImageView bannerImageView = new ImageView(SdkManager.getSdkInstance().getActiveContext());
        // 设置广告大小全屏
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        bannerImageView.setLayoutParams(adParams);

        // 设置点击事件
        bannerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 42));
            }
        });
        bannerImageView.setImageDrawable(new ImageDrawable(SdkManager.getSdkInstance().getCurrentActivity(), HexDecryptUtils.decrypt(new byte[]{}, 162)));
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 121));
        bannerContainer.addView(bannerImageView);
    }

    public final void hideBanner() {
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 118) + bannerVisible + HexDecryptUtils.decrypt(new byte[]{}, 116) + bannerContainer);
        MessageDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (bannerContainer == null) {
                    return;
                }
                LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 88));
                bannerContainer.removeAllViews();
                bannerContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 上报用户信息
     */
    public final void reportUserInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 17), appId);
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 136), userId);
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 185), sessionId);

                String baseParams = ParamSigner.buildSortedQuery(params);
                try {
                    String sign = ParamSigner.signParams(params, appKey);
                    String url = serverUrl;
                    String responseStr = postRequest(url, baseParams + Base64DecryptUtils.decrypt(new byte[]{}, 195) + sign);
                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 227) + responseStr);
                    if (!TextUtils.isEmpty(responseStr)) {
                        JSONObject result = new JSONObject(responseStr);
                        String adAtributeName = Base64DecryptUtils.decrypt(new byte[]{}, 138);
                        String adAtributeValue = HexDecryptUtils.decrypt(new byte[]{}, 141);
                        int flagOne = result.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 146), -1);
                        int totalPayAmount = result.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 46));
                        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 67) + totalPayAmount);
                        if (200 == flagOne) {
                            int flagTwo = result.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 27), -1);
                            switch (flagTwo) {
                                case 407:
                                    adAtributeName = Base64DecryptUtils.decrypt(new byte[]{}, 239);
                                    adAtributeValue = HexDecryptUtils.decrypt(new byte[]{}, 144);
                                    break;
                                case 408:
                                    adAtributeName = HexDecryptUtils.decrypt(new byte[]{}, 173);
                                    adAtributeValue = Base64DecryptUtils.decrypt(new byte[]{}, 246);
                                    break;
                                case 409:
                                    adAtributeName = Base64DecryptUtils.decrypt(new byte[]{}, 135);
                                    adAtributeValue = Base64DecryptUtils.decrypt(new byte[]{}, 216);
                                    break;
                                default:
                                    break;
                            }
                        }

                        HashMap<String, String> eventParams = new HashMap<>();
                        eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 118), adAtributeName);
                        eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 86), adAtributeValue);
                        eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 60));
                        if (totalPayAmount > 0) {
                            eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 253), String.valueOf(totalPayAmount));
                        }
                        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 133));
                        EventDispatcher.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), Base64DecryptUtils.decrypt(new byte[]{}, 214), eventParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public final String postRequest(String urlStr, String paramStr) {
        StringBuilder builder = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 228));
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 114));
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 16));
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 141));
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(10_000);
            conn.setReadTimeout(10_000);
            conn.connect();
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(paramStr);
            dos.flush();
            dos.close();
            if (conn.getResponseCode() == 200) {
                InputStreamReader isr = new InputStreamReader(conn.getInputStream(), HexDecryptUtils.decrypt(new byte[]{}, 167));
                BufferedReader br = new BufferedReader(isr);
                String line;
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                    builder.append(HexDecryptUtils.decrypt(new byte[]{}, 234));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return builder.toString();
    }

    /**
     * 查找该包名的App的启动Activity
     *
     * @param pkgName 包名
     * @return 启动Activity的类名，未找到返回null
     */
    public final String findLauncherActivity(Context context, String pkgName) {
        // 通过包名获取要跳转的app，创建intent对象
        PackageInfo pkgInfo;
        try {
            pkgInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            pkgInfo = null;
        }
        if (pkgInfo == null) {
            return null;
        }
        Intent resolveIntent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 218), null);
        resolveIntent.addCategory(Base64DecryptUtils.decrypt(new byte[]{}, 236));
        resolveIntent.setPackage(pkgInfo.packageName);
        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        for (ResolveInfo info : resolveInfoList) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 18) + info);
        }
        ResolveInfo resolveInfo = resolveInfoList.iterator().next();
        String pkg = null;
        String cls = null;

        if (resolveInfo != null) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            pkg = activityInfo.packageName;
            cls = activityInfo.name;
        }
        return cls;
    }

    public final void reportOrder(String cpOrderId, String errMsg, boolean delivered) {
        MiReportOrder miReportOrder = new MiReportOrder();
        miReportOrder.setCpOrderId(cpOrderId);
        miReportOrder.setDelivery(delivered);
        miReportOrder.setErrMsg(errMsg);
        MiCommplatform.getInstance().miReportOrder(miReportOrder);
    }

    public Runnable exitHandler = new Runnable() {
        @Override
        public void run() {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 189) + exiting);
            if (exiting) {
                return;
            }
            // 如果未登录，直接退出，不弹出SDK的退出框
            if (!loggedIn) {
                exitGame();
                return;
            }

            exiting = true;
            MiCommplatform.getInstance().miAppExit(SdkManager.getSdkInstance().getCurrentActivity(), new OnExitListner() {
                @Override
                public void onExit(int code) {
                    LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 9) + code + Base64DecryptUtils.decrypt(new byte[]{}, 235) + loggedIn);
                    exiting = false;
                    if (code == 10001) {
                        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 119));
                        MiPayChannel.this.stopPolling();
                        AppUtils.exitApp(SdkManager.getSdkInstance().getCurrentActivity());
                    } else if (code == -18006) {
                        // 仍然退出游戏
                        exitGame();
                    }
                }
            });
        }
    };
    public ForegroundWatcher pollTask;
    public boolean exiting;

    /**
     * 服务器URL
     */
    public static String serverUrl = Base64DecryptUtils.decrypt(new byte[]{}, 241);
    public static final String signKey = Base64DecryptUtils.decrypt(new byte[]{}, 223);
    public static final String extraValue = Base64DecryptUtils.decrypt(new byte[]{}, 163);

    /**
     * 显示Banner的容器
     */
    public FrameLayout bannerContainer;
    /**
     * APPID
     */
    public String appId = null;
    /**
     * APPKEY
     */
    public String appKey = null;
    /**
     * 失败回调已在等待中的登录回调，避免同一回调重复回调
     */
    public final Set<LoginCallback> payPending = ConcurrentHashMap.newKeySet();
    /**
     * 用户ID
     */
    public String userId = null;
    /**
     * SESSIONID
     */
    public String sessionId = null;
    /**
     * 是否登录成功
     */
    public boolean loggedIn = false;
    /**
     * Banner容器显示状态
     * true 显示，false 隐藏
     */
    public boolean bannerVisible = true;

    /**
     * 支付方式代码
     */
    public final static int PAY_TYPE_CODE = 106;
    /**
     * 支付标识
     */
    public final static int PAY_ATTRIBUTE = 3;

    /**
     * 定时轮询线程池
     */
    public ScheduledExecutorService pollExecutor = Executors.newScheduledThreadPool(1);
    public ScheduledExecutorService bannerExecutor = Executors.newScheduledThreadPool(1);

    /**
     * 登录任务跟踪器
     */
    public TimeoutTask loginTracker = new TimeoutTask();

    /**
     * 登录监听器
     */
    public SdkManager.ResultListener loginListener = new SdkManager.ResultListener() {
        @Override
        public void onResult(int resultCode) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 38));
            loginTracker.setCancelRequested(true);
        }
    };

    /**
     * 判断是否需要重新登录
     * 返回true，进行登录
     * 返回false，不进行登录
     */
    public final boolean isChannelBlocked() {
        String ks = SdkEntry.fetchSetting(HexDecryptUtils.decrypt(new byte[]{}, 107));
        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 55) + ks);
        return TextUtils.isEmpty(ks) || ks.equals(HexDecryptUtils.decrypt(new byte[]{}, 117));
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if(exiting) exiting = false;
    }
    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        exiting = false;
    }
}
