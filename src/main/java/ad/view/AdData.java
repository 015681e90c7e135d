package ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.base.agent.AdInfo;
import app.cache.util.LogUtils;

/**
 * The data of one native ad, as its handler loaded it: what the native views show (title, picture, the view
 * the network renders into), and how the views hand their clicks and registration back to the ad.
 */
public class AdData {
    public static final String TAG = "AdData";

    private final Context context;
    private final AdInfo adInfo;
    private String title;
    private Bitmap bigBitmap;
    private Object ad;
    private ViewGroup container;
    private AdRegisterListener registerListener;
    private AdDownloadListener downloadListener;

    public AdData(Context context, AdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
    }

    public AdInfo getADParam() {
        return adInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The network's ad object (a template ad) this data wraps. */
    public Object getAd() {
        return ad;
    }

    public void setTemplateAd(Object ad) {
        this.ad = ad;
    }

    /** How the ad is drawn: "template" when the network renders it (a template ad), else "". */
    public String getRenderType() {
        return ad != null ? "template" : "";
    }

    public Bitmap getBigBitmap() {
        return bigBitmap;
    }

    public void setBigBitmap(Bitmap bigBitmap) {
        this.bigBitmap = bigBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        setBigBitmap(bitmap);
    }

    /** The view the network renders the ad into, which the native view embeds. */
    public View getMediaView() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    // What a network's self-rendered ad would also carry; a template ad carries none of it.

    public String getDesc() {
        return "";
    }

    public String getButtonText() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public List<String> getImageList() {
        return new ArrayList<>();
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getAdSource() {
        return "";
    }

    public String getAdName() {
        return "";
    }

    public String getAdVersion() {
        return "";
    }

    public String getAdCompany() {
        return "";
    }

    public void setRegisterListener(AdRegisterListener registerListener) {
        this.registerListener = registerListener;
    }

    public void setDownloadListener(AdDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /** A native view shows the ad: its clickable views report clicks; the ad's handler may show into it. */
    public void registerView(ViewBinder viewBinder, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        listenForClicks(clickViews);
        if (registerListener != null) {
            registerListener.registerAd(viewBinder, clickViews, layoutParams);
        }
    }

    public void registerView(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams layoutParams) {
        listenForClicks(clickViews);
    }

    private void listenForClicks(List<View> clickViews) {
        for (int i = 0; clickViews != null && i < clickViews.size(); i++) {
            clickViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adInfo.onClicked();
                }
            });
        }
    }

    /** A click on one of the app-info links of the ad (its permissions, privacy policy, introduction). */
    public void onViewClick(ClickTarget target, View view) {
        LogUtils.info(TAG, "ad " + adInfo.getId() + " " + target + " clicked");
        adInfo.onClicked();
    }

    public enum ClickTarget {
        PERMISSION, PRIVACY, INTRODUCE
    }

    public interface AdRegisterListener {
        void registerAd(ViewBinder viewBinder, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    }

    public interface AdDownloadListener {
        void downloadActive(int percent);

        void downloadFinished();

        void downloadFailed(int percent, String failTag);

        void appInstalled();
    }
}
