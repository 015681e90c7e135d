/*
 * Abstract FrameLayout base for showing one ad: the constructor takes an AdViewImpl and, when its
 * marketType() yields an AdSlot, keeps both and calls the subclass hook openExitGameCallback.
 * showAd refuses to run without that slot or while the view already has a parent, and otherwise
 * hands the AdListener to the abstract appInstances. payTypeMap() starts a full close through
 * exitCallback(1), which stops the animation, drops child views, and then notifies the close
 * listener, sends close tracking, releases the slot and clears references.
 */
package app.ads.sdk.view.container;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import ad.feed.LogUtils;
import app.ads.core.event.host.AdHostRegistry;
import app.ads.core.AdListener;
import app.ads.core.AdSlot;
import ad.template.display.AdLayout;
import ad.template.display.AdViewImpl;

/**
 * 广告容器基类
 */
public abstract class AdContainerView extends FrameLayout implements AppContextHolder {

    /**
     * exitCallback only drops this reference when it is non-null and not recycled; it never
     * recycles the bitmap itself.
     */
    public Bitmap pendingPayResults;
    public List<AdViewImpl> adViewList;
    public List<AdSlot> adSlotList;
    /**
     * 广告视图
     */
    public AdViewImpl payTypeMap;
    /**
     * 广告实例
     */
    public AdSlot appInstances;
    /**
     * 关闭回调监听
     */
    public AdManagerProvider exitCallback;
    /**
     * Set to null on a full close (restart 1).
     */
    public AdLayout.Builder openExitGameCallback;
    public boolean certificationCallback;
    /**
     * 动画
     */
    public Animator payChangeCallback;
    /**
     * 视图列表
     */
    public List<View> moreGameCallback = new ArrayList<>();

    /**
     * Both shorter constructors pass through to the four-argument one, so setup happens in one
     * place.
     */
    public AdContainerView(@NonNull Context context, AdViewImpl payTypeMap) {
        this(context, null, payTypeMap);
    }

    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, AdViewImpl payTypeMap) {
        this(context, attrs, 0, payTypeMap);
    }

    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdViewImpl payTypeMap) {
        super(context, attrs, defStyleAttr);
        this.payTypeMap = payTypeMap;
        // If the view or its marketType() is null, appInstances stays null, the hook is skipped,
        // and a later showAd only logs and returns.
        if (payTypeMap != null && payTypeMap.marketType() != null) {
            this.payTypeMap = payTypeMap;
            this.appInstances = payTypeMap.marketType();
            // Runs during superclass construction, so a subclass's own field initializers have not
            // run yet.
            openExitGameCallback();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 初始化广告内容
     */
    public abstract void openExitGameCallback();

    /**
     * 设置广告素材
     */
    public abstract void setAdResources(AdListener ad);

    /**
     * 设置图片
     */
    public abstract void setImageViewParams(Bitmap resource);

    /**
     * 设置mediaView
     */
    public abstract void setMediaViewParams(View newView);

    public abstract void pendingPayResults(AdListener ad, String signType);

    @Override
    public void setOnCloseListener(AdManagerProvider listener) {
        // Called only by exitCallback with restart 1, which then clears it.
        this.exitCallback = listener;
    }

    @Override
    public void showAd(AdListener ad) {
        if (appInstances == null) {
            LogUtils.log(HexDecryptUtils.decrypt(new byte[]{}, 52),
                    HexDecryptUtils.decrypt(new byte[]{}, 112));
            return;
        }
        // 已有父布局时不再处理
        if (getParent() != null) {
            LogUtils.log(HexDecryptUtils.decrypt(new byte[]{}, 74),
                    HexDecryptUtils.decrypt(new byte[]{}, 6) + this);
            appInstances.trackError(Base64DecryptUtils.decrypt(new byte[]{}, 29),
                    Base64DecryptUtils.decrypt(new byte[]{}, 200), "", "");
            return;
        }
        // The subclass does the actual display.
        appInstances(ad);
    }

    @Override
    public void payTypeMap() {
        // Passing 1 selects full teardown, not just a view reset.
        exitCallback(1);
    }

    /**
     * Only restart 1 notifies, tracks and releases; any other value, e.g. 0, clears the animation,
     * children and bitmap reference but keeps the slot, listener and view for reuse.
     */
    public void exitCallback(int restart) {
        // 取消动画
        try {
            if (payChangeCallback != null) {
                payChangeCallback.cancel();
                // Nulling it makes a repeated call skip the cancel.
                payChangeCallback = null;
            }
        } catch (Exception e) {
            LogUtils.logError(HexDecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 166), e);
        }

        // 移除视图
        try {
            removeAllViews();
            AdHostRegistry.marketType(this);
            this.moreGameCallback.clear();
        } catch (Exception e) {
            LogUtils.logError(Base64DecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 225), e);
        }

        if (pendingPayResults != null && !pendingPayResults.isRecycled()) {
            pendingPayResults = null;
        }

        if (restart == 1) {
            try {
                if (exitCallback != null) exitCallback.onClose();// 通知关闭
                if (appInstances != null) { // 清除广告实例
                    // A track state of -1 sends three separate static track events from the slot's
                    // data; any other state uses trackClose.
                    if (appInstances.getTrackState() != -1) {
                        appInstances.trackClose();
                    } else {
                        AdSlot.track(appInstances.getTrackParam(Base64DecryptUtils.decrypt(new byte[]{}, 119)), AdSlot.TrackType.appInstances, appInstances.getTrackData());
                        AdSlot.track(appInstances.getTrackParam(HexDecryptUtils.decrypt(new byte[]{}, 249)), AdSlot.TrackType.exitCallback, appInstances.getTrackData());
                        AdSlot.track(appInstances.getTrackParam(Base64DecryptUtils.decrypt(new byte[]{}, 127)), AdSlot.TrackType.moreGameCallback, appInstances.getTrackData());
                    }
                    // Released only after tracking has read the slot's data.
                    appInstances.release();
                }
            } catch (Exception e) {
                LogUtils.logError(Base64DecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 9), e);
            }

            // Kept apart from the block above, so the view is released even if the listener or
            // tracking throws.
            try {
                if (payTypeMap != null) {
                    payTypeMap.payTypeMap();
                    payTypeMap = null;
                }
                exitCallback = null;
                openExitGameCallback = null;
                // After this, showAd logs and returns at once.
                appInstances = null;
            } catch (Exception e) {
                LogUtils.logError(Base64DecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 69), e);
            }
        }
    }

    public abstract String payInstances();

    @Override
    public void onClick() {

    }

    public abstract void moreGameCallback(AdLayout adLayout);

    public abstract void appInstances(AdListener ad);

    public abstract boolean certificationCallback();
}
