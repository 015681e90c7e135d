/*
 * Coordinates payment plugins and auxiliary sub-plugins for the host app through one shared
 * instance kept by SingletonBase. At attach time initPayConfig parses XML config entries into two
 * class-name lists and a key-to-pay-type map, refreshMarketType derives marketType from that map,
 * and loadSubPlugins creates PluginBase objects by reflection. Later, init creates BasePayment
 * objects from the parsed class names, so initPayConfig has to run first. Orders go from
 * processOrder to the plugin whose type matches, or fail early through handleOrderResult, which
 * notifies payResultListener and QuotaTracker. Activity lifecycle calls go to initialized plugins,
 * and Runnable fields drive the exit, more-game and certification actions on the main thread.
 */
package app.config2;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hgj.inapp.IInApp;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import onlineconfig.SdkEntry;
import com.ex.mtrld.mi.R;
import com.pay.sdk.base.BasePayment;
import com.plugin.base.PluginBase;
import com.report.PayReporter;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import analytics.tracker.AnalyticsManager;
import app.base.toast.DensityUtils;
import app.sdk.base.common.registry.SdkRegistry;
import app.base.registry.SingletonBase;
import app.task.TaskExecutor;
import app.cache.util.AndroidUtils;
import app.cache.util.ConfigLoader;
import app.cache.util.LogUtils;
import app.cache.util.MainThreadHandler;
import app.cache.util.MainThreadUtils;
import ad.feed.MmkvStore;
import ad.feed.PrefsHelper;
import sdk.core.common.feature.config.ConfigManager;
import app.stats.report.SdkManager;
import app.config.remote.AppConfig;
import app.device.model.DeviceDetails;
import app.device.model.DeviceSnapshot;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Extends SingletonBase so that one shared object holds every plugin list, flag and callback
 * field; callers reach it through getInstance2.
 */
public class PayManager2 extends SingletonBase {

    public Runnable vivoPrivilegeRunnable;

    /**
     * Returns the object that SingletonBase keeps for PayManager2.class, cast to this type.
     */
    public static PayManager2 getInstance2() {
        return (PayManager2) SingletonBase.getInstance(PayManager2.class);
    }

    /**
     * Static, so the parsed lists belong to the class rather than to one object; loadPayConfig
     * clears them and refills them without duplicates.
     */
    public static final List<String> subModuleClassNames = new ArrayList();
    /**
     * Class names of BasePayment implementations; init instantiates them in list order, so
     * payPlugins keeps the same order.
     */
    public static final List<String> payClassNames = new ArrayList();
    /**
     * Maps a config key to its pay type; loadPayConfig stores 1 when an entry has no usable type
     * element, and refreshMarketType reads only the values.
     */
    public final HashMap<String, Integer> payTypeByKey = new HashMap<>();
    /**
     * Derived by refreshMarketType; 0 means no market type, and getDefaultPayType prefers a
     * non-zero value over payType values below 10.
     */
    public int marketType = 0;
    /**
     * Filled once by init; every lookup by type returns the first plugin whose getPayType matches.
     */
    public final List<BasePayment> payPlugins = new ArrayList();
    /**
     * Filled by loadSubPlugins; initPlugin removes entries that report isInited and blocks
     * payments that share a pay type with an uninitialized entry.
     */
    public final List<PluginBase> subPlugins = new ArrayList();
    public Runnable exitGameCallback = null;
    public Runnable moreGameCallback = null;
    public Runnable certificationCallback = null;
    public Runnable payCallback = null;
    public Runnable paySuccessCallback = null;
    public Runnable pendingPrivilegeRunnable = null;
    /**
     * Current default pay type; 0 means none chosen yet, in which case getDefaultPayType maps
     * requestedPayType before answering.
     */
    public int payType = 0;
    /**
     * Stays -1 until setCurrentPayType runs; getDefaultPayType maps it only when it is positive.
     */
    public int requestedPayType = -1;

    /**
     * Holds the last URL handed to downloadFile, so the same URL is not downloaded twice.
     */
    public String downloadUrl = "";
    /**
     * Set inside init's synchronized block, so plugin creation runs at most once per object.
     */
    public boolean initialized = false;
    public boolean contextInitialized = false;
    public boolean subPluginsInitialized = false;

    public PayResultListener payResultListener = null;
    /**
     * When this list is empty, submitOrder queues orders in pendingOrders instead of dispatching
     * them.
     */
    public List<OrderCallback> orderCallbacks = new ArrayList();
    /**
     * Orders that arrived before any OrderCallback existed; addOrderCallback replays them and then
     * clears the list.
     */
    public final List<PayParams> pendingOrders = new ArrayList();
    public Runnable exitGameFallback = null;
    /**
     * setPayState cannot change it once it equals 2; any positive value makes isPayStateActive
     * return true.
     */
    public int payState = 0;
    public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 189);
    public List<PaySubResultListener> paySubResultListeners = new ArrayList<>();
    /**
     * Sends an order to the plugin of type 13 when that plugin exists and is initialized;
     * handleOrderResult calls it only for failed version-1 orders whose pay attribute is 1 while
     * payState is positive.
     */
    public PayStateListener payStateListener = new PayStateListener() {
        @Override
        public void onOrder(PayParams payParams) {
            BasePayment pay = getPayPluginByType(13);
            if (pay != null && pay.isInited()) {
                LogUtils.logWithCallSite(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 214));
                pay.pay(SdkManager.getSdkInstance().getCurrentActivity(), payParams);
            }
        }
    };

    /**
     * Its preferences are loaded in init, it is checked in processOrder through checkLimit, and it
     * is fed every order result in handleOrderResult.
     */
    public QuotaTracker payResultHook = new QuotaTracker();
    public ProgressDialog progressDialog = null;

    /**
     * Downloads remoteFilePath into the saveFilePath directory; any exception ends the method with
     * nothing written and nothing returned to the caller.
     */
    public void downloadFile(String saveFilePath, String remoteFilePath) {
        try {
            System.currentTimeMillis();
            URL url = new URL(remoteFilePath);
            URLConnection urlConnection = url.openConnection();
            urlConnection.connect();
            urlConnection.setConnectTimeout(15000);
            // If the decoded delimiter is absent, lastIndexOf gives -1, and adding 1 starts the
            // substring at 0, so the whole URL becomes the name.
            String fileName = remoteFilePath.substring(remoteFilePath.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 123)) + 1);
            String headerValue = urlConnection.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 243));
            if (headerValue != null) {
                // When the decoded header exists and the decoded pattern finds a match, capture
                // group 1 replaces the file name taken from the URL.
                Matcher matcher = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 7)).matcher(headerValue);
                if (matcher.find()) {
                    fileName = matcher.group(1);
                }
            }
            InputStream inputStream = urlConnection.getInputStream();
            long contentLength = urlConnection.getContentLength();
            // Throws only when there is neither a positive length nor a stream; the catch below
            // absorbs it like any other failure.
            if (contentLength <= 0 && inputStream == null) {
                throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 39));
            }
            File file = new File(saveFilePath);
            // mkdirs also creates missing parent folders, so a nested save path works on first
            // use.
            if (!file.exists())
                file.mkdirs();

            File outFile = new File(saveFilePath + Base64DecryptUtils.decrypt(new byte[]{}, 141) + fileName);
            // The name can come from a server header, so the resolved output must stay under the
            // save directory; a name such as "../x" is refused and the stream closed.
            if (!isInsideDirectory(file, outFile)) {
                if (inputStream != null) {
                    inputStream.close();
                }
                return;
            }

            FileOutputStream out = new FileOutputStream(outFile);

            byte[] bytes = new byte[1024];
            int c;
            while ((c = inputStream.read(bytes)) != -1) {
                out.write(bytes, 0, c);
            }

            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Compares canonical paths, which resolve "..", with a trailing separator added so that a
     * sibling such as /data/files2/a does not pass as inside /data/files.
     */
    private static boolean isInsideDirectory(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        // Example: base "/data/files" becomes the prefix "/data/files/"; "/data/files/a.bin"
        // passes and "/data/files2/a.bin" fails.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix);
    }

    /**
     * Writes payType under a decoded key when the stored value is 0 or differs from it, caches it
     * in savedPayType, and tells PromoManager when the type is 10 or 11.
     */
    public void saveDefaultPayType(int payType) {
        int saved = MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 72), 0);
        if (saved == 0 || saved != payType) {
            MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 29), payType);
        }

        this.savedPayType = payType;

        if (11 == payType || 10 == payType) {
            PromoManager.getInstance().onMarketPayTypeSaved();
        }
    }

    /**
     * 0 means not loaded yet; getSavedPayType then reads it lazily from MmkvStore.
     */
    public int savedPayType;

    /**
     * Drops the first three characters of the meta-data value; null, empty and values of three
     * characters or fewer come back unchanged, so "abcXYZ" gives "XYZ" and "abc" gives "abc".
     */
    public String decodePlainText(String key) {
        String str = AndroidUtils.getMetaDataValue(SdkManager.getSdkInstance().getActiveContext(), key);
        if (TextUtils.isEmpty(str) || str.length() <= 3) {
            return str;
        }
        return str.substring(3);
    }

    /**
     * Renders the drawable at its intrinsic size onto an ARGB_8888 bitmap; Bitmap.createBitmap
     * rejects a width or height of 0 or less, such as from a drawable with no intrinsic size.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Delivers one order to every registered callback in registration order and skips null
     * entries; submitOrder and addOrderCallback both use it.
     */
    public final void dispatchOrder(PayParams payParams) {
        if (this.orderCallbacks.isEmpty())
            return;


        for (OrderCallback callback : this.orderCallbacks) {
            if (callback == null) {
                continue;
            }
            callback.onOrder(payParams);
        }
    }

    /**
     * Replays onPayPlugin for each plugin that is already initialized, so a listener set late
     * still hears about them; forwardPayResult covers plugins reported afterwards.
     */
    public void setPayResultListener(PayResultListener listener) {
        payResultListener = listener;
        if (payResultListener != null) {
            for (BasePayment plugin : payPlugins) {
                if (plugin != null && plugin.isInited()) {
                    payResultListener.onPayPlugin(plugin);
                }
            }
        }
    }

    public boolean isPayStateActive() {
        return payState > 0;
    }

    /**
     * Schedules reportPayOrder 4000 ms later, then on the main thread either queues the order or
     * dispatches it, and reports it to PayReporter in both cases.
     */
    public void submitOrder(final PayParams params) {
        LogUtils.info(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 74));
        MainThreadHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                reportPayOrder(params);
            }
        }, 4000);

        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Queuing while no callback exists keeps the order alive until addOrderCallback
                // flushes pendingOrders.
                if (PayManager2.this.orderCallbacks == null || PayManager2.this.orderCallbacks.isEmpty()) {
                    PayManager2.this.pendingOrders.add(params);
                } else {
                    PayManager2.this.dispatchOrder(params);
                }

                PayReporter.reportOrder(PayParams.toMap(params));
            }
        });

    }

    /**
     * Returns true as soon as any plugin has type 104, 106, 107 or 113; a null or empty list gives
     * false. init passes the result to SdkRegistry.
     */
    public final boolean hasDirectPayType(List<BasePayment> plugins) {
        if (plugins == null || plugins.size() == 0) {
            return false;
        }

        for (int i = 0; i < plugins.size(); i++) {
            int type = plugins.get(i).getPayType();
            if (type == 104 || type == 106 || type == 107 || type == 113) {
                return true;
            }
        }

        return false;
    }


    /**
     * Builds a non-cancelable exit dialog from a layout; only the right button dismisses it, while
     * the left button runs paySuccessCallback or else payCallback.
     */
    public void showExitDialog() {
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(SdkManager.getSdkInstance().getActiveContext()).inflate(R.layout.gbw, null);
        ImageView imgLogo = (ImageView) layout.findViewById(R.id.dhy);

        TextView tvTips = (TextView) layout.findViewById(R.id.tv_tittle);
        TextView tvDesc = (TextView) layout.findViewById(R.id.tv_desc);
        TextView tvLeftBtn = (TextView) layout.findViewById(R.id.tv_left_btn);
        TextView tvRightBtn = (TextView) layout.findViewById(R.id.tv_right_btn);

        final Dialog dialog = new Dialog(SdkManager.getSdkInstance().getActiveContext());
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        WindowManager.LayoutParams params =
                dialog.getWindow().getAttributes() ;
        // The immersive-sticky flag together with hide-navigation keeps the navigation bar hidden
        // while the dialog is up.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        dialog.getWindow().setAttributes(params);
        // Aims for 300 dp but falls back to 90% of the screen width when that is wider than the
        // screen; for example, 900 px on a 720 px screen becomes 648 px.
        int mW = DensityUtils.dpToPx(SdkManager.getSdkInstance().getActiveContext(), 300);
        if (dialog.getWindow() != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            WindowManager wm = dialog.getWindow().getWindowManager();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int screenW = outMetrics.widthPixels;
            if (mW > screenW) {
                mW = screenW * 9 / 10;
            }
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mW, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        dialog.setContentView(layout, lp);

        LogUtils.logWithCallSite(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 4));

        // The logo is hidden when the config value equals a decoded string, ignoring case;
        // otherwise it shows the app icon from getAppIconBitmap.
        String configValue = AppConfig.getInstance().getConfig(HexDecryptUtils.decrypt(new byte[]{}, 109));
        if (configValue.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 212))) {
            imgLogo.setVisibility(View.INVISIBLE);
        } else {
            imgLogo.setImageBitmap(getAppIconBitmap());
        }
        String str = Utils.getChannel();
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        boolean mixType = false;
        // mixType is set when the channel equals any one of three decoded channel names; it forces
        // the second text set for languages other than Chinese.
        if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 136)) || str.equals(HexDecryptUtils.decrypt(new byte[]{}, 116)) || str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 139))) {
            mixType = true;
        }

        LogUtils.logWithCallSite(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 148) + str + HexDecryptUtils.decrypt(new byte[]{}, 84) + language + HexDecryptUtils.decrypt(new byte[]{}, 195) + mixType);
        // Picks the dialog texts: Chinese with one matching channel uses the first set, other
        // Chinese channels and the mixType case use the second, and every other language uses the
        // third.
        if (language.equals(Locale.CHINESE.getLanguage())) {
            if (Base64DecryptUtils.decrypt(new byte[]{}, 225).equals(str)) {
                tvTips.setText(HexDecryptUtils.decrypt(new byte[]{}, 46));
                tvDesc.setText(HexDecryptUtils.decrypt(new byte[]{}, 56));
                tvLeftBtn.setText(HexDecryptUtils.decrypt(new byte[]{}, 127));
                tvRightBtn.setText(HexDecryptUtils.decrypt(new byte[]{}, 0));
            } else {
                tvTips.setText(HexDecryptUtils.decrypt(new byte[]{}, 146));
                tvDesc.setText(HexDecryptUtils.decrypt(new byte[]{}, 47));
                tvLeftBtn.setText(HexDecryptUtils.decrypt(new byte[]{}, 187));
                tvRightBtn.setText(HexDecryptUtils.decrypt(new byte[]{}, 13));
            }
        } else if (language.equals(Locale.TRADITIONAL_CHINESE.getLanguage()) || mixType) {
            tvTips.setText(HexDecryptUtils.decrypt(new byte[]{}, 146));
            tvDesc.setText(HexDecryptUtils.decrypt(new byte[]{}, 47));
            tvLeftBtn.setText(HexDecryptUtils.decrypt(new byte[]{}, 187));
            tvRightBtn.setText(HexDecryptUtils.decrypt(new byte[]{}, 13));
        } else {
            tvTips.setText(HexDecryptUtils.decrypt(new byte[]{}, 162));
            tvDesc.setText(HexDecryptUtils.decrypt(new byte[]{}, 228));
            tvLeftBtn.setText(Base64DecryptUtils.decrypt(new byte[]{}, 7));
            tvRightBtn.setText(Base64DecryptUtils.decrypt(new byte[]{}, 151));
        }

        tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paySuccessCallback != null) {
                    paySuccessCallback.run();
                    return;
                }

                if (payCallback != null) {
                    payCallback.run();
                }
            }
        });

        // The logout view is shown only when the switches contain a decoded flag, and its click
        // calls registerActivityTracker on the SDK instance.
        if (Utils.getSwitches().contains(Base64DecryptUtils.decrypt(new byte[]{}, 101))) {
            TextView textView = (TextView) layout.findViewById(R.id.tv_logout);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SdkManager.getSdkInstance().registerActivityTracker();
                }
            });
        }

        dialog.show();
    }

    public void setDefaultPayType(int type) {
        payType = type;
    }

    /**
     * Returns early if a dialog is already showing; otherwise creates one on the main thread, but
     * only when there is a current activity, with title and message chosen by the channel.
     */
    public void showProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            return;
        LogUtils.logWithCallSite(logTag, HexDecryptUtils.decrypt(new byte[]{}, 127));
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (SdkManager.getSdkInstance().getCurrentActivity() != null) {
                    progressDialog = ProgressDialog.show(SdkManager.getSdkInstance().getCurrentActivity(), Utils.getChannel().equals(Base64DecryptUtils.decrypt(new byte[]{}, 70)) ? HexDecryptUtils.decrypt(new byte[]{}, 30) : Base64DecryptUtils.decrypt(new byte[]{}, 19), Utils.getChannel().equals(Base64DecryptUtils.decrypt(new byte[]{}, 70)) ? HexDecryptUtils.decrypt(new byte[]{}, 23) : HexDecryptUtils.decrypt(new byte[]{}, 225));
                }
            }
        });
    }

    /**
     * Any value other than 10, 11 or 13 wins at once; HashMap iteration order decides which one
     * when there are several. Otherwise, both 10 and 11 give 13, a single one of them gives
     * itself, and anything else gives 0.
     */
    public final void refreshMarketType() {
        if (payTypeByKey.isEmpty()) {
            marketType = 0;
        } else {
            for (String key : payTypeByKey.keySet()) {
                Integer num = payTypeByKey.get(key);
                // Example: {a:11, b:5} gives 5; {a:10, b:11} reaches the checks below and gives
                // 13; {a:13} gives 0.
                if (num != 13 && num != 11 && num != 10) {
                    marketType = num;
                    return;
                }
            }

            boolean has_10_and_11 = payTypeByKey.containsValue(10) && payTypeByKey.containsValue(11);
            if (has_10_and_11) {
                marketType = 13;
            } else if (payTypeByKey.containsValue(11)) {
                marketType = 11;
            } else if (payTypeByKey.containsValue(10)) {
                marketType = 10;
            } else {
                marketType = 0;
            }
        }
    }

    /**
     * Reports the order at once, then notifies listeners on the main thread for version 1 or 2
     * only; versions other than 1 and 2 reach no listener but are still recorded by QuotaTracker.
     */
    public void handleOrderResult(final PayParams payParams) {
        LogUtils.info(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 168));
        reportPayOrder(payParams);
        if (payParams.getVersion() == 1) {
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (PayManager2.this.payResultListener != null) {
                        PayManager2.this.payResultListener.onOrder(payParams);
                    }
                    if (PayManager2.this.isPayStateActive() && payParams.getResultCode() != 0 && payParams.getPayAttribute() == 1) {
                        PayManager2.this.payStateListener.onOrder(payParams);
                    }
                }
            });
        } else if (payParams.getVersion() == 2) {
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (PayManager2.this.payResultListener != null) {
                        PayManager2.this.payResultListener.onOrder(payParams);
                    }
                }
            });
        }
        // recordUsage runs on the calling thread, so it can run before the posted listener calls.
        QuotaTracker quotaTracker = this.payResultHook;
        if (quotaTracker != null) {
            quotaTracker.recordUsage(payParams);
        }
    }

    /**
     * initPayPluginByType may initialize the market plugin as a side effect; 0 is returned when it
     * does not end up initialized.
     */
    public final int getMarketTypeOrZero() {
        return initPayPluginByType(marketType) ? marketType : 0;
    }

    // Maps a requested pay type to the pay type of a usable plugin, 0 if none is usable.
    public int mapPayType(int payType) {
        // Mapping: 0 and 1 go to the market type, 2 to 1, 3 to 3, 4 to 5, 5 to 6, 6 to 7, 8 to 2,
        // 10 to 10, 11 to 11 and 13 to 13, each only if that plugin initializes. 12 tries
        // marketType, 14 returns 10 without any check, and every other value gives 0.
        if (payType == 0 || 1 == payType) {
            return getMarketTypeOrZero();
        }

        if (2 == payType) {
            if (initPayPluginByType(1)) {
                return 1;
            }
            return 0;
        }

        if (3 == payType) {
            if (initPayPluginByType(3)) {
                return 3;
            }
            return 0;
        }

        if (4 == payType) {
            if (initPayPluginByType(5)) {
                return 5;
            }
            return 0;
        }

        if (5 == payType) {
            if (initPayPluginByType(6)) {
                return 6;
            }
            return 0;
        }

        if (6 == payType) {
            if (initPayPluginByType(7))
                return 7;
            return 0;

        } else if (8 == payType) {
            if (initPayPluginByType(2)) {
                return 2;
            }
            return 0;

        } else if (10 == payType) {
            if (initPayPluginByType(10))
                return 10;
            return 0;

        } else if (11 == payType) {
            if (initPayPluginByType(11))
                return 11;
            return 0;

        } else if (12 == payType) {
            // If the market plugin fails to initialize here, getMarketTypeOrZero tries it once
            // more and then returns 0.
            if (initPayPluginByType(marketType))
                return marketType;
            return getMarketTypeOrZero();

        } else if (13 == payType) {
            if (initPayPluginByType(13))
                return 13;
            return getMarketTypeOrZero();

        } else if (14 == payType) {
            return 10;
        }

        return 0;
    }

    /**
     * Skips the work only when a dialog exists and is not showing; with no dialog the posted
     * runnable still runs and just clears the field.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing())
            return;

        LogUtils.logWithCallSite(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 54));
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                progressDialog = null;
            }
        });
    }

    /**
     * Rebuilds the class-name lists and the key-to-type map from config entries; each entry is
     * parsed as its own XML document, and only the first element with each decoded tag name is
     * read.
     */
    public final void loadPayConfig(Context context) {
        // Clearing first means a second call replaces earlier results instead of adding to them.
        subModuleClassNames.clear();
        payClassNames.clear();
        payTypeByKey.clear();

        try {
            List<String> configContents = ConfigLoader.loadConfigEntries(context, ConfigManager.getShared().getSetting(HexDecryptUtils.decrypt(new byte[]{}, 79)));
            if (configContents != null && configContents.size() != 0) {
                LogUtils.logWithCallSite(logTag, HexDecryptUtils.decrypt(new byte[]{}, 146) + configContents.size());
                for (String content : configContents) {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    // getBytes uses the platform default charset, so an entry must be encoded to
                    // match it.
                    InputStream inputStream = new ByteArrayInputStream(content.getBytes());
                    Document doc = builder.parse(inputStream);
                    Element rootElement = doc.getDocumentElement();

                    if (rootElement == null) {
                        continue;
                    }

                    Element element = (Element) rootElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 162)).item(0);
                    // Duplicate class names across entries are kept only once; getTextContent
                    // gives the element's full text.
                    if (element != null && !payClassNames.contains(element.getTextContent())) {
                        payClassNames.add(element.getTextContent());
                    }

                    element = (Element) rootElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 100)).item(0);
                    if (element != null && !subModuleClassNames.contains(element.getTextContent())) {
                        subModuleClassNames.add(element.getTextContent());
                    }

                    String payKey = "";
                    element = (Element) rootElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 7)).item(0);
                    if (element != null) {
                        payKey = element.getTextContent();
                    }

                    // An entry with no type element or empty type text maps to 1; text that is not
                    // an integer makes Integer.parseInt throw NumberFormatException, which the
                    // catches below do not handle.
                    int type = 1;
                    element = (Element) rootElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 245)).item(0);
                    if (element != null && element.getTextContent() != null && element.getTextContent().length() > 0) {
                        type = Integer.parseInt(element.getTextContent());
                    }

                    // Entries without a key add no mapping; a later entry with the same key
                    // overrides the earlier type.
                    if (payKey.length() > 0) {
                        payTypeByKey.put(payKey, type);
                    }
                }
            } else {
                // The empty case returns before logConfigs, while a parse failure below stops the
                // remaining entries but still reaches logConfigs.
                LogUtils.logWithCallSite(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 178));
                return;
            }
        } catch (IOException e) {
            LogUtils.debug(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 242) + e.getMessage());
        } catch (ParserConfigurationException e) {
            LogUtils.debug(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 94) + e.getMessage());
        } catch (SAXException e) {
            LogUtils.debug(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 72) + e.getMessage());
        }

        logConfigs();
    }

    /**
     * Each lifecycle method forwards to plugins that report isInited, in payPlugins order; the
     * others are skipped.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        for (BasePayment pay : payPlugins) {
            if (pay.isInited()) {
                pay.onActivityResult(activity, requestCode, resultCode, intent);
            }
        }
    }

    /**
     * On an IInApp activity created after init, its intent goes to the plugins first; the init
     * call after it does nothing on later calls.
     */
    public void activityOnCreate(Activity activity) {
        if (initialized && activity.getIntent() != null && activity instanceof IInApp) {
            activityOnNewIntent(activity.getIntent());
        }

        init(activity);
    }

    public void activityOnDestroy(Activity activity) {
        for (BasePayment pay : payPlugins) {
            if (pay.isInited()) {
                pay.onDestroy(activity);
            }
        }
    }

    public void activityOnNewIntent(Intent intent) {
        for (BasePayment pay : payPlugins) {
            if (pay.isInited()) {
                pay.onNewIntent(intent);
            }
        }
    }

    public void activityOnPause(Activity activity) {
        for (BasePayment pay : payPlugins) {
            if (pay.isInited()) {
                pay.onPause(activity);
            }
        }

        // PromoManager is paused after the plugins, whether or not any plugin is initialized.
        PromoManager.getInstance().onPause();
    }

    public void activityOnResume(Activity activity) {
        for (BasePayment pay : payPlugins) {
            if (pay.isInited()) {
                pay.onResume(activity);
            }
        }

        PromoManager.getInstance().onResume();
    }

    public void activityOnStart(Activity activity) {
        for (BasePayment pay : payPlugins) {
            if (pay.isInited()) {
                pay.onStart(activity);
            }
        }
    }

    /**
     * The order matters: initPayConfig fills subModuleClassNames, loadSubPlugins needs those
     * names, and only then can the sub-plugins receive attachBaseContext.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        initPayConfig(application);
        loadSubPlugins();
        for (PluginBase plugin : subPlugins) {
            plugin.attachBaseContext(application, context);
        }
    }

    /**
     * Reaches only the sub-plugins created during applicationAttachBaseContext.
     */
    public void applicationOnCreate(Application application) {
        for (PluginBase plugin : subPlugins) {
            plugin.onCreate(application);
        }
    }

    public Application getApplication() {
        return SdkManager.getSdkInstance().getApplication();
    }

    /**
     * With no default yet and a positive request, maps the request first. A non-zero market type
     * then overrides defaults below 10, so payType 5 with marketType 11 returns 11, while payType
     * 13 is returned as is.
     */
    public int getDefaultPayType() {
        if (payType == 0) {
            int requested = requestedPayType;
            if (requested > 0) {
                setDefaultPayType(mapPayType(requested));
            }
        }

        if (getMarketType() != 0 && payType < 10) {
            return getMarketType();
        }

        return payType;
    }

    public int getMarketType() {
        return marketType;
    }

    /**
     * Holds the object's lock and runs only once; it creates payment plugins from payClassNames
     * and initializes every plugin whose pay attribute is not 1, leaving attribute-1 plugins for
     * initPlugin later.
     */
    public void init(Context context) {
        synchronized (this) {

            if (initialized)
                return;

            initialized = true;
            // Loads QuotaTracker's stored preferences under a fixed name before any order can be
            // checked against them.
            payResultHook.loadPrefs(Base64DecryptUtils.decrypt(new byte[]{76, 107, 99, 103, 81, 83, 120, 74, 70, 109, 89, 72, 102, 105, 70, 84, 78, 108, 85, 54, 83, 67, 119, 61, 10}, 88));

            for (String str : payClassNames) {
                ClassLoader classLoader = getClass().getClassLoader();
                try {
                    Class<BasePayment> cls = BasePayment.class;
                    Class<?> loadClass = classLoader.loadClass(str);
                    // Classes that do not extend BasePayment, or that fail to load or instantiate,
                    // are skipped without any log.
                    if (cls.isAssignableFrom(loadClass)) {
                        BasePayment payment = (BasePayment) loadClass.newInstance();
                        payPlugins.add(payment);
                    }
                } catch (Exception unused) {

                }
            }

            int state = 0;
            for (BasePayment plugin : payPlugins) {
                if (plugin.getPayAttribute() != 1) {
                    initPlugin(plugin);
                } else if (state == 0) {
                    state = 1;
                }
            }

            PromoManager.getInstance().scheduleRetry(context);
            PrefsHelper.initPrefs(getContext());

            // Tells the registry whether any direct pay type is present, and only when a registry
            // instance exists.
            if (SdkRegistry.instance != null) {
                boolean hasDirect = hasDirectPayType(payPlugins);
                SdkRegistry.instance.setDirectPayAvailable(hasDirect);
            }
        }
    }

    /**
     * Certification counts as done when no certification callback is set.
     */
    public boolean isCertificationed() {
        return certificationCallback == null;
    }

    /**
     * True when the switches contain a decoded flag or an exit callback or fallback is set.
     */
    public boolean isExitGame() {
        if (Utils.getSwitches().contains(HexDecryptUtils.decrypt(new byte[]{}, 203)))
            return true;


        return exitGameCallback != null || exitGameFallback != null || exitGameCallback != null;
    }

    public boolean isMoreGame() {
        return moreGameCallback != null;
    }

    /**
     * Runs on the main thread. The quota limit is checked first, then a positive amount, then that
     * a matching plugin with a non-zero type exists; each failure ends with result code 1 through
     * handleOrderResult.
     */
    public void processOrder(final PayParams params) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                int amount = (int) params.getAmount();
                int payType = params.getPayType();
                saveDefaultPayType(payType);

                if (payResultHook != null && payResultHook.checkLimit(amount)) {
                    LogUtils.logWithCallSite(logTag, HexDecryptUtils.decrypt(new byte[]{}, 52) + amount);
                    params.setResultCode(1);
                    params.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 83));
                    handleOrderResult(params);

                } else if (amount <= 0) {
                    LogUtils.logWithCallSite(logTag, HexDecryptUtils.decrypt(new byte[]{}, 134) + amount);
                    params.setResultCode(1);
                    params.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 92));
                    handleOrderResult(params);

                } else {
                    BasePayment pay = getPayPluginByType(payType);
                    if (pay == null || pay.getPayType() == 0) {
                        LogUtils.logWithCallSite(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 182) + (pay != null ? "" + pay.getPayType() : ""));
                        params.setResultCode(1);
                        params.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 155));
                        handleOrderResult(params);

                    } else {
                        // The plugin's fields are copied into the order before either branch, so a
                        // failed result still carries the plugin's data.
                        params.copyFrom(pay);
                        // An uninitialized plugin gets an init attempt, but this order still fails
                        // with code 1, so the caller has to submit again.
                        if (!pay.isInited()) {
                            LogUtils.logWithCallSite(logTag, HexDecryptUtils.decrypt(new byte[]{}, 222));
                            pay.init(SdkManager.getSdkInstance().getActiveContext());
                            params.setResultCode(1);
                            params.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 5));
                            handleOrderResult(params);

                        } else {
                            LogUtils.logWithCallSite(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 141) + params.getProductName());
                            LogUtils.logWithCallSite(logTag, HexDecryptUtils.decrypt(new byte[]{}, 154) + pay.getPayType());
                            pay.pay(SdkManager.getSdkInstance().getCurrentActivity(), params);
                        }
                    }
                }
            }
        });
    }

    /**
     * Logs each payment and sub-module class name, or a decoded message when a list is empty.
     */
    public final void logConfigs() {
        if (!payClassNames.isEmpty()) {
            for (String className : payClassNames) {
                LogUtils.logWithCallSite(logTag, HexDecryptUtils.decrypt(new byte[]{}, 42) + className);
            }
        } else {
            LogUtils.logWithCallSite(logTag, HexDecryptUtils.decrypt(new byte[]{}, 171));
        }

        if (!subModuleClassNames.isEmpty()) {
            for (String className : subModuleClassNames) {
                LogUtils.logWithCallSite(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 10) + className);
            }

        } else {
            LogUtils.logWithCallSite(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 239));
        }
    }

    /**
     * Only the first plugin with the type is tried; false when no plugin has it.
     */
    public boolean initPayPluginByType(int payType) {
        for (BasePayment pay : payPlugins) {
            if (pay.getPayType() == payType) {
                return initPlugin(pay);
            }
        }

        return false;
    }

    /**
     * Passes the player details to every initialized plugin.
     */
    public void reportGameInfo(String userID, String userName, int userLevel, String serverId, String serverName, String gameRoleName, int balance, int vipLevel, String partyName) {
        for (BasePayment pay : payPlugins) {
            if (pay.isInited()) {
                pay.reportUserGameInfo(userID, userName, userLevel, serverId, serverName, gameRoleName, balance, vipLevel, partyName);
            }
        }
    }

    /**
     * An initialized plugin only reports its fee info (empty until isInitFinished) and returns
     * true. Otherwise initialized sub-plugins are pruned, and an uninitialized sub-plugin with the
     * same pay type makes this return false without calling init.
     */
    public final boolean initPlugin(BasePayment payment) {
        if (payment.isInited()) {
            if (payment.isInitFinished()) {
                PayReporter.reportPayInit(payment.getPayType(), payment.getFeeInfoString());
            } else {
                PayReporter.reportPayInit(payment.getPayType(), "");
            }

            return true;
        }

        Iterator<PluginBase> iterator = subPlugins.iterator();
        while (iterator.hasNext()) {
            PluginBase plugin = iterator.next();
            if (plugin.isInited()) {
                // Iterator.remove is used because removing from the list during a for-each loop
                // would throw ConcurrentModificationException.
                iterator.remove();
            } else if (plugin.getPayType() == payment.getPayType()) {
                return false;
            }
        }

        return payment.init(SdkManager.getSdkInstance().getActiveContext());
    }

    public void setPayCallback(Runnable callback) {
        payCallback = callback;
    }

    public void setPaySuccessCallback(Runnable callback) {
        paySuccessCallback = callback;
    }

    public Context getContext() {
        return SdkManager.getSdkInstance().getActiveContext();
    }

    /**
     * Runs once under the object's lock; subModuleClassNames must already be filled by
     * initPayConfig, or nothing is created.
     */
    public void loadSubPlugins() {
        synchronized (this) {
            if (subPluginsInitialized) {
                return;
            }

            subPluginsInitialized = true;
            for (String className : subModuleClassNames) {
                ClassLoader classLoader = getClass().getClassLoader();
                try {
                    Class<PluginBase> cls = PluginBase.class;
                    Class<?> loadedClass = classLoader.loadClass(className);
                    if (cls.isAssignableFrom(loadedClass)) {
                        PluginBase subPlugin = (PluginBase) loadedClass.newInstance();
                        subPlugins.add(subPlugin);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Runs once under the object's lock; it parses the config, then derives marketType from the
     * new map and logs it.
     */
    public void initPayConfig(Context context) {
        synchronized (this) {
            if (contextInitialized) {
                return;
            }

            contextInitialized = true;
            loadPayConfig(context);
            refreshMarketType();
            LogUtils.logWithCallSite(logTag, HexDecryptUtils.decrypt(new byte[]{}, 241) + marketType);
        }
    }

    /**
     * A stored 0 leaves the cache at 0, so every call reads MmkvStore again until a non-zero value
     * is saved.
     */
    public int getSavedPayType() {
        if (savedPayType == 0) {
            savedPayType = MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 241), 0);
        }

        return savedPayType;
    }

    /**
     * When the device id is already in PromoManager under one decoded key, removes it under
     * another decoded key and stops; otherwise an enabled snapshot becomes an order for
     * submitOrder.
     */
    public void processDownloadResult(DeviceSnapshot rs, DeviceDetails details) {
        if (rs != null && details != null) {
            PromoManager pm = PromoManager.getInstance();
            String deviceId = details.getDeviceId();
            if (pm.containsValue(Base64DecryptUtils.decrypt(new byte[]{}, 192), deviceId)) {
                pm = PromoManager.getInstance();
                String removeId = details.getDeviceId();
                pm.removeFromCache(Base64DecryptUtils.decrypt(new byte[]{}, 106), removeId);
                return;
            }

            if (rs.isEnabled()) {
                PayParams params = DeviceInfoUtils.convertDetails(details);
                PayManager2.getInstance2().submitOrder(params);
                LogUtils.logWithCallSite(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 180));
            }
        }
    }

    public void forwardPayResult(BasePayment payPlugin) {
        if (payResultListener != null) {
            payResultListener.onPayPlugin(payPlugin);
        }
    }

    /**
     * The mapping runs on the main thread only when the request changes; separately, a non-empty
     * download setting that differs from the last one starts a background download into the app's
     * files directory.
     */
    public void setCurrentPayType(final int type) {
        if (requestedPayType != type) {
            requestedPayType = type;
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    int mapPayType = mapPayType(type);
                    // getDefaultPayType can itself map requestedPayType, so the new value is
                    // written only when it still differs.
                    if (mapPayType != getDefaultPayType()) {
                        setDefaultPayType(mapPayType);
                    }
                }
            });
        }

        final String url = SdkEntry.fetchSetting(Base64DecryptUtils.decrypt(new byte[]{}, 147));
        if (url.length() > 0 && !downloadUrl.equals(url)) {
            downloadUrl = url;
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    downloadFile(getApplication().getFilesDir().getAbsolutePath(), url);
                }
            });
        }
    }

    /**
     * Null listeners are ignored, so the list holds only non-null entries.
     */
    public void addPaySubResultCallback(PaySubResultListener callback) {
        if (callback == null) {
            return;
        }

        paySubResultListeners.add(callback);
    }

    /**
     * After the new callback is added, queued orders are dispatched to every registered callback
     * and then cleared.
     */
    public void addOrderCallback(OrderCallback callback) {
        if (callback == null) {
            return;
        }

        orderCallbacks.add(callback);
        if (pendingOrders != null && pendingOrders.size() > 0) {
            for (PayParams params : pendingOrders) {
                dispatchOrder(params);
            }

            pendingOrders.clear();
        }
    }

    /**
     * A state of 2 is final: later calls leave it unchanged.
     */
    public void setPayState(int state) {
        if (payState != 2) {
            payState = state;
        }
    }

    /**
     * Linear search that returns the first match, or null when no plugin has the type.
     */
    public BasePayment getPayPluginByType(int payType) {
        for (BasePayment payment : payPlugins) {
            if (payment.getPayType() == payType) {
                return payment;
            }
        }

        return null;
    }

    /**
     * A BitmapDrawable icon gives its own bitmap; other icon types are drawn onto a new bitmap.
     */
    public final Bitmap getAppIconBitmap() {
        PackageManager packageManager = getApplication().getPackageManager();
        Drawable icon = packageManager.getApplicationIcon(getApplication().getApplicationInfo());
        LogUtils.logWithCallSite(logTag, HexDecryptUtils.decrypt(new byte[]{}, 255) + icon.getClass().getName());
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }

        return drawableToBitmap(icon);
    }

    /**
     * Only result code 0 reaches analytics, with the amount divided by 100 for the first value, so
     * 600 becomes 6.0. Throwable is caught, so an analytics failure does not reach the caller.
     */
    public void reportPayOrder(PayParams params) {
        LogUtils.info(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 224) + params.getResultCode());
        if (params.getResultCode() == 0) {
            try {
                AnalyticsManager.getInstance().pay(params.getAmount() / 100.0F, params.getProductName(), 1, params.getAmount(), params.getPayType());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Opens the appraise URL from Utils in a market through openMarket.
     */
    public boolean openAppraise() {
        return openMarket(Utils.getAppraiseUrl());
    }

    /**
     * Runs certificationCallback on the main thread when it is set; without one, nothing happens.
     */
    public void openCertification(CertificationListener listener) {
        setCCertificationListener(listener);
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (certificationCallback != null) {
                    certificationCallback.run();
                    return;
                }
            }
        });
    }

    public void setCCertificationListener(CertificationListener listener) {
    }

    /**
     * Priority order: exitGameCallback, then exitGameFallback, then the built-in exit dialog.
     */
    public void openExitGame() {
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (exitGameCallback != null) {
                    exitGameCallback.run();
                    return;
                }

                if (exitGameFallback != null) {
                    exitGameFallback.run();
                    return;
                }

                showExitDialog();
            }
        });
    }

    /**
     * Uses the current activity, which may be null between activities.
     */
    public boolean openMarket(String url) {
        return Utils.openMarket(SdkManager.getSdkInstance().getCurrentActivity(), url);
    }

    public void openMoreGame() {
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (moreGameCallback != null) {
                    moreGameCallback.run();
                }
            }
        });
    }

    public void setOpenExitGameCallback(Runnable callback) {
        exitGameCallback = callback;
    }

    /**
     * Stores the runnable, then runs any pending privilege runnable at once on the calling thread.
     */
    public void setvivoPrivilegeGame(Runnable runnable) {
        vivoPrivilegeRunnable = runnable;
        Runnable pending = pendingPrivilegeRunnable;
        if (pending != null) {
            pending.run();
        }
    }

    public interface CertificationListener {
    }

    public interface OrderCallback {

        void onOrder(PayParams params);
    }

    public interface PaySubResultListener {
    }

    /**
     * Receives initialized plugins through onPayPlugin and order results through onOrder on the
     * main thread.
     */
    public interface PayResultListener {

        void onPayPlugin(BasePayment payPlugin);

        void onOrder(PayParams params);
    }

    public interface GameEventListener {

        void onOrder(PayParams params);

        void onEvent();
    }

    /**
     * Implemented by payStateListener, which sends orders to the type-13 plugin.
     */
    public interface PayStateListener {
        void onOrder(PayParams params);
    }

}
