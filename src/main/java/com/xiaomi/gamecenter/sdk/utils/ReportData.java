/*
 * Collects analytics for the game SDK and hands it to DataSDK. init builds a device and app header
 * bean once. startEvent opens a new trace, a fresh page queue and a header fetched from DataSDK,
 * which initHeader then stamps with the time, network, fuid and sdkType. Every view, click, back
 * and anti call ends in an overload that posts a task object to one background HandlerThread, so
 * events are handled off the caller's thread in the order they were posted. Shared state is
 * static: sdkType, fuid, header and the page queue.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.DeviceInfo;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 统计类
 */
public class ReportData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The Logger default tag plus a suffix; it names both the worker thread and this class's log
     * lines.
     */
    static final String TAG = Logger.DEF_TAG + HexDecryptUtils.decrypt(new byte[]{}, 171);
    /**
     * Started in the static block at class load, so the thread exists before any create call posts
     * to it.
     */
    private static HandlerThread sThread = new HandlerThread(TAG);
    /**
     * Bound to the worker thread's looper, so posted tasks run one at a time, in post order, off
     * the caller's thread.
     */
    private static Handler mHandler;

    /**
     * Null until setFuid is called; initHeader copies whatever value it holds at that moment.
     */
    private static String fuid;
    /**
     * Defaults to 2. startEvent(int) replaces it, which changes what later init and initHeader
     * calls write, but not header objects that are already filled.
     */
    private static int sdkType = 2;
    private static String appId;
    private static String sdkJarVersion;
    private static String gameVersion;
    /**
     * Null until startEvent fetches it from DataSDK; initHeader writes into this object in place.
     */
    static HBean header;
    static PageBean pb;
    static PageBean lastPb;
    /**
     * Replaced by a new empty queue on each startEvent, so pages queued before that call can no
     * longer be reached through this field.
     */
    static ConcurrentLinkedQueue<PageBean> plb;
    static EventBean eb;

    static {
        // getLooper waits until the started thread has created its looper, so the Handler is built
        // on a non-null looper.
        sThread.start();
        mHandler = new Handler(sThread.getLooper());
    }

    /**
     * 初始化
     *
     * @param application   应用
     * @param appId         游戏ID
     * @param sdkJarVersion sdk版本
     */
    public static void init(Application application, String appId, String sdkJarVersion, String appVer, String appVersionName) {
        // As in every method here, a true PatchProxy result flag returns before any work, so this
        // check must stay first.
        if(PatchProxy.a(new Object[]{application, appId, sdkJarVersion, appVer, appVersionName}, null, changeQuickRedirect, true, 1715,
                new Class[]{Application.class, String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        // Created outside the try block so that the finally block can still pass it to DataSDK
        // when filling it fails partway.
        HBean hBean = new HBean();
        try {
            // DataSDK logging follows the SDK debug switch, and the header provider is installed
            // before any bean field is set.
            DataSDK.setLogEnabled(DebugUtils.isDebugEnabled());
            DataSDK.initHeader(new DataHeaderProvider());
            hBean.setSdkType(sdkType);
            hBean.setAndroid(Build.VERSION.RELEASE);
            OSUtils.ROM rom = OSUtils.getRom();
            // The OS string is the ROM name, then a separator and the base version only when the
            // base version is zero or more, then another separator and the version only when it is
            // non-null; a base version of -1 with a null version gives the bare ROM name.
            hBean.setOs(rom.name()
                    + (rom.getBaseVersion() < 0 ? "" : HexDecryptUtils.decrypt(new byte[]{}, 229) + rom.getBaseVersion())
                    + (rom.getVersion() != null ? Base64DecryptUtils.decrypt(new byte[]{}, 89) + rom.getVersion() : ""));
            // Language and region come from the locale in the application's current configuration,
            // for example "zh" and "CN" for a Chinese locale in China.
            Locale locale = application.getResources().getConfiguration().locale;
            hBean.setLang(locale.getLanguage());
            hBean.setRegion(locale.getCountry());
            // The short display name of the default time zone, taken without daylight saving.
            hBean.setTimeZone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            hBean.setImeiMd5(DeviceInfo.md5UniqueId);
            hBean.setImeiSha1(DeviceInfo.hashedUniqueId);
            hBean.setImeiSha2(DeviceInfo.macHash);
            hBean.setUa(DeviceInfo.sessionToken);
            hBean.setOaid(DeviceInfo.deviceToken);
            // appId and sdkJarVersion here are the method parameters; this method does not write
            // them into the static fields of the same names.
            hBean.setDevAppId(appId);
            hBean.setSdkJarVersion(sdkJarVersion);
            hBean.setSdkServiceVersion(appVer);
            hBean.setClientVersion(appVersionName);
            Logger.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 100) + application);
        } catch (Throwable throwable) {
            // Any throwable raised while filling the bean is printed and swallowed, so this part
            // of init does not throw.
            throwable.printStackTrace();
        } finally {
            try {
                // This runs whether or not filling succeeded. For example, if OSUtils.getRom
                // throws, DataSDK starts with a bean that holds only the sdk type and the Android
                // release.
                DataSDK.initDataSDK(application, hBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setFuid(long fuid) {
        if(PatchProxy.a(new Object[]{new Long(fuid)}, null, changeQuickRedirect, true, 1714, new Class[]{
                Long.TYPE}, Void.TYPE).a) {
            return;
        }
        // Stored as decimal text, so 12345 becomes "12345" and a negative value keeps its minus
        // sign.
        ReportData.fuid = String.valueOf(fuid);
    }

    public static void createViewData(String positionId) {
        if(PatchProxy.a(new Object[]{positionId}, null, changeQuickRedirect, true, 1734, new Class[]{
                String.class}, Void.TYPE).a) {
            return;
        }
        // The short overloads set every field they lack to null and pass on to the seven-argument
        // form, which adds a null item list.
        ReportData.createViewData(positionId, null, null, null, null, null, null);
    }

    public static void createViewData(String positionId, String blockName) {
        if(PatchProxy.a(new Object[]{positionId, blockName}, null, changeQuickRedirect, true, 1735,
                new Class[]{String.class, String.class}, Void.TYPE).a) {
            return;
        }
        // Here the second argument goes into the blockName slot, and pageName stays null.
        ReportData.createViewData(positionId, null, blockName, null, null, null, null);
    }

    public static void createViewData(String positionId, String pageName, String blockName) {
        if(PatchProxy.a(new Object[]{positionId, pageName, blockName}, null, changeQuickRedirect, true, 1730,
                new Class[]{String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        ReportData.createViewData(positionId, pageName, blockName, null, null, null, null);
    }

    public static void createViewData(String positionId, String pageName, String blockName, String pageIndex) {
        if(PatchProxy.a(new Object[]{positionId, pageName, blockName, pageIndex}, null, changeQuickRedirect, true, 1731,
                new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        ReportData.createViewData(positionId, pageName, blockName, pageIndex, null, null, null);
    }

    /**
     * 创建页面数据
     *
     * @param positionId 页面id
     * @param pageName   页面名称
     * @param blockName  区块名称
     * @param pageIndex  页面序号
     * @param eventObj   事件主体
     * @param eventParam 事件参数
     * @param eventData  事件数据
     */
    public static synchronized void createViewData(final String positionId,
                                                   final String pageName,
                                                   final String blockName,
                                                   final String pageIndex,
                                                   final String eventObj,
                                                   final String eventParam,
                                                   final String eventData) {
        if(PatchProxy.a(new Object[]{positionId, pageName, blockName, pageIndex, eventObj, eventParam, eventData}, null, changeQuickRedirect, true, 1720,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class
                        , String.class}, Void.TYPE).a) {
            return;
        }
        createViewData(positionId, pageName, blockName, pageIndex, eventObj, eventParam, eventData, null);
    }

    /**
     * This form only wraps its arguments in a ViewDataTask and posts it, so the caller returns at
     * once and the task runs later on the worker thread. Like the seven-argument form and
     * createAntiData, it is synchronized on the ReportData class; the click and back paths post
     * without that lock.
     */
    public static synchronized void createViewData(final String positionId,
                                                   final String pageName,
                                                   final String blockName,
                                                   final String pageIndex,
                                                   final String eventObj,
                                                   final String eventParam,
                                                   final String eventData,
                                                   final List<ItemBean> itemBeans) {
        if(PatchProxy.a(new Object[]{positionId, pageName, blockName, pageIndex, eventObj, eventParam, eventData, itemBeans}, null, changeQuickRedirect, true, 1721,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class
                        , String.class, List.class}, Void.TYPE).a) {
            return;
        }
        mHandler.post(new ViewDataTask(positionId, pageName, blockName, pageIndex, eventObj, eventParam,
                eventData, itemBeans));
    }

    public static void createViewData(String positionId, List<ItemBean> itemBeans) {
        if(PatchProxy.a(new Object[]{positionId, itemBeans}, null, changeQuickRedirect, true, 1733,
                new Class[]{String.class, List.class}, Void.TYPE).a) {
            return;
        }
        // An item list with every other field set to null.
        createViewData(positionId, null, null, null, null, null, null, itemBeans);
    }

    public static void createClickData(String positionId, String blockName) {
        if(PatchProxy.a(new Object[]{positionId, blockName}, null, changeQuickRedirect, true, 1726,
                new Class[]{String.class, String.class}, Void.TYPE).a) {
            return;
        }
        // Like the view overloads, the short click overloads set missing fields to null and end in
        // the eight-argument form.
        createClickData(positionId, null, blockName, null, null, null, null);
    }

    public static void createClickData(String positionId, String pageName, String blockName) {
        if(PatchProxy.a(new Object[]{positionId, pageName, blockName}, null, changeQuickRedirect, true, 1727,
                new Class[]{String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createClickData(positionId, pageName, blockName, null, null, null, null);
    }

    public static void createClickData(String positionId, String pageName, String blockName, String pageIndex) {
        if(PatchProxy.a(new Object[]{positionId, pageName, blockName, pageIndex}, null, changeQuickRedirect, true, 1728,
                new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createClickData(positionId, pageName, blockName, pageIndex, null, null, null);
    }

    /**
     * 创建点击数据
     *
     * @param positionId 页面id
     * @param pageName   页面名称
     * @param blockName  区块名称
     * @param pageIndex  页面序号
     * @param eventObj   事件主体
     * @param eventParam 事件参数
     * @param eventData  事件数据
     */
    public static void createClickData(String positionId, String pageName,
                                       String blockName,
                                       String pageIndex, String eventObj,
                                       String eventParam, String eventData) {
        if(PatchProxy.a(new Object[]{positionId, pageName, blockName, pageIndex, eventObj, eventParam, eventData}, null, changeQuickRedirect, true, 1718,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class
                        , String.class}, Void.TYPE).a) {
            return;
        }
        createClickData(positionId, pageName, blockName, pageIndex, eventObj, eventParam, eventData, null);
    }

    public static void createClickData(final String positionId, final String pageName,
                                       final String blockName,
                                       final String pageIndex, final String eventObj,
                                       final String eventParam, final String eventData,
                                       final List<ItemBean> itemBeans) {
        if(PatchProxy.a(new Object[]{positionId, pageName, blockName, pageIndex, eventObj, eventParam, eventData, itemBeans}, null, changeQuickRedirect, true, 1719,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class
                        , String.class, List.class}, Void.TYPE).a) {
            return;
        }
        // This uses the same posting path as the view events, but wraps the data in a
        // ClickDataTask and takes no class-level lock.
        mHandler.post(new ClickDataTask(positionId, pageName, blockName, pageIndex, eventObj, eventParam,
                eventData, itemBeans));
    }

    public static void createClickData(String positionId, String blockName, List<ItemBean> itemBeans) {
        if(PatchProxy.a(new Object[]{positionId, blockName, itemBeans}, null, changeQuickRedirect, true, 1725,
                new Class[]{String.class, String.class, List.class}, Void.TYPE).a) {
            return;
        }
        createClickData(positionId, null, blockName, null, null, null, null, itemBeans);
    }

    public static void createBackData(String positionId) {
        if(PatchProxy.a(new Object[]{positionId}, null, changeQuickRedirect, true, 1738, new Class[]{
                String.class}, Void.TYPE).a) {
            return;
        }
        createBackData(positionId, null, null, null, null, null, null);
    }

    public static void createBackData(String positionId, String duration) {
        if(PatchProxy.a(new Object[]{positionId, duration}, null, changeQuickRedirect, true, 1736,
                new Class[]{String.class, String.class}, Void.TYPE).a) {
            return;
        }
        // The second argument is the duration, which goes into the third slot, and pageName stays
        // null.
        createBackData(positionId, null, duration, null, null, null, null);
    }

    public static void createBackData(String positionId, String pageName, String duration,
                                      String blockName, String pageIndex, String eventObj,
                                      String eventParam) {
        if(PatchProxy.a(new Object[]{positionId, pageName, duration, blockName, pageIndex, eventObj, eventParam}, null, changeQuickRedirect, true, 1723,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class
                        , String.class}, Void.TYPE).a) {
            return;
        }
        createBackData(positionId, pageName, duration, blockName, pageIndex, eventObj, eventParam, null);
    }

    /**
     * 创建返回数据
     *
     * @param positionId 页面id
     * @param pageName   页面名称
     * @param duration   页面停留时长
     * @param blockName  区块名称
     * @param pageIndex  页面序号
     * @param eventObj   事件主体
     * @param eventParam 事件参数
     */
    public static void createBackData(final String positionId, final String pageName,
                                      final String duration,
                                      final String blockName, final String pageIndex,
                                      final String eventObj,
                                      final String eventParam, final List<ItemBean> itemBeans) {
        if(PatchProxy.a(new Object[]{positionId, pageName, duration, blockName, pageIndex, eventObj, eventParam, itemBeans}, null, changeQuickRedirect, true, 1724,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class
                        , String.class, List.class}, Void.TYPE).a) {
            return;
        }
        // BackDataTask receives duration before blockName, matching this method's parameter order.
        mHandler.post(new BackDataTask(positionId, pageName, duration, blockName, pageIndex, eventObj,
                eventParam, itemBeans));
    }


    public static void createNoticeViewData(String positionId, String pageName,
                                            String pageType, String blockName) {
        if(PatchProxy.a(new Object[]{positionId, pageName, pageType, blockName}, null, changeQuickRedirect, true, 1732,
                new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        // pageType is passed in the eventData slot of the view path, and pageIndex, eventObj and
        // eventParam are null.
        createViewData(positionId, pageName, blockName, null, null, null, pageType);
    }


    public static void createNoticeClickData(String positionId, String pageName, String objectId) {
        if(PatchProxy.a(new Object[]{positionId, pageName, objectId}, null, changeQuickRedirect, true, 1729,
                new Class[]{String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        // objectId is passed in the blockName slot of the click path.
        createClickData(positionId, pageName, objectId, null, null, null, null);
    }


    public static void createNoticeBackData(String positionId, String pageName, String objectId) {
        if(PatchProxy.a(new Object[]{positionId, pageName, objectId}, null, changeQuickRedirect, true, 1737,
                new Class[]{String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        // objectId is passed in the duration slot of the back path.
        createBackData(positionId, pageName, objectId, null, null, null, null);
    }

    public static synchronized void createAntiData(String positionId, String antiData, long time) {
        if(PatchProxy.a(new Object[]{positionId, antiData, new Long(time)}, null, changeQuickRedirect, true, 1739,
                new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).a) {
            return;
        }
        // AntiDataTask takes the time first, then positionId and antiData, which differs from the
        // order the other tasks use.
        mHandler.post(new AntiDataTask(time, positionId, antiData));
    }

    /**
     * header must already have been set by startEvent. This fills in the local time in
     * milliseconds, the network type, fuid and sdkType as they are at the moment of the call.
     */
    static void initHeader() {
        if(PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 1722, new Class[0],
                Void.TYPE).a) {
            return;
        }
        header.setLocalTime(System.currentTimeMillis());
        header.setNetwork(DeviceInfo.networkType);
        header.setFuid(fuid);
        header.setSdkType(sdkType);
    }

    public static void startEvent() {
        if(PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 1716, new Class[0],
                Void.TYPE).a) {
            return;
        }
        // The trace id is renewed first, then a new empty page queue and the current DataSDK
        // header are taken, and later initHeader calls fill that header.
        DataSDK.updataTraceId();
        plb = new ConcurrentLinkedQueue<>();
        header = DataSDK.getHeader();
    }

    public static void startEvent(int type) {
        if(PatchProxy.a(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 1717,
                new Class[]{Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        DataSDK.updataTraceId();
        plb = new ConcurrentLinkedQueue<>();
        header = DataSDK.getHeader();
        // Unlike startEvent(), this also changes sdkType for all later calls; the header's sdk
        // type is updated only when initHeader runs.
        sdkType = type;
    }
}
