package ad.view.overlay;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.base.agent.AdHost;
import ad.base.agent.AdInfo;
import ad.view.AdData;
import ad.view.ViewBinder;
import app.base.toast.AdViewHelper;

/**
 * The base of the native ad views: it holds the ad's data and the ad, builds the view (initAdView), and
 * shows, clicks and closes it for the native ad manager.
 */
public abstract class AdBaseView extends FrameLayout implements AdViewListener {
    /** The ad's native data. */
    public AdData adParam;
    public AdData adData;
    /** The ad the data belongs to. */
    public AdInfo adSession;
    public AdInfo adInfo;
    /** Which of this view's views show which part of the ad (set by initAdView). */
    public ViewBinder.ViewBinderBuilder adLoader;
    /** The views that take the ad's clicks. */
    public List<View> childViews = new ArrayList<>();
    public List<View> copyViews = childViews;
    /** The ad's picture or media is in place. */
    public boolean isActive;
    public Animator animator;
    private OnCloseListener onCloseListener;
    private boolean closed;

    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr, AdData adData) {
        super(context, attrs, defStyleAttr);
        adParam = adData;
        this.adData = adData;
        adSession = adData.getADParam();
        adInfo = adSession;
        initAdView();
    }

    public abstract void initAdView();

    /** Whether the view can show the ad now (it may set its own size). */
    public abstract boolean isReady();

    public abstract String getAdType();

    public abstract void bindAdInfo(AdHost adHost, String adType);

    public abstract void attachContainer(ViewBinder viewBinder);

    public abstract void setAdResources(AdHost adHost);

    public abstract void loadAd(AdHost adHost);

    public abstract void setMediaViewParams(View mediaView);

    public abstract void setImageViewParams(Bitmap bitmap);

    @Override
    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    @Override
    public void showAd(AdHost host) {
        loadAd(host);
    }

    @Override
    public void onClick() {
        if (adSession != null) {
            adSession.onClicked();
        }
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (animator != null) {
            animator.cancel();
        }
        AdViewHelper.removeFromParent(this);
        if (adSession != null) {
            adSession.onClosed();
        }
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
    }
}
