package ad.template.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import ad.feed.LogUtils;
import app.ads.core.AdSlot;

public class AdView {

    public Bitmap image;
    public String title;
    public String subtitle;
    public String source;
    public String buttonText;
    public String description;
    public String footer;
    public View view;
    public List<String> items = new ArrayList<>();

    public Bitmap thumbnail;
    public Object payload;
    public AdTag tag;
    public GroupLayoutCallback groupLayoutCallback;
    public LayoutCallback layoutCallback;
    public AdData data;
    public VideoAdListener listener;

    public AdSlot player;

    public AdView() {
    }

    public AdView(Context context, AdSlot player) {
        this.player = player;
    }

    public Bitmap getImage() {
        return image;
    }

    public AdSlot getPlayer() {
        return player;
    }

    public void release() {
        if(player != null){
            player.onRelease();
        }
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 29), HexDecryptUtils.decrypt(new byte[]{}, 114));
        if (image != null && !image.isRecycled()) {
            image.recycle();
        }
        image = null;
        if (thumbnail != null) {
            thumbnail = null;
        }
        if (payload != null) {
            payload = null;
        }
        if (items != null) {
            items.clear();
            items = null;
        }
        if (tag != null) {
            tag = null;
        }
        if (groupLayoutCallback != null) {
            groupLayoutCallback = null;
        }
        if (data != null) {
            data = null;
        }
        if (listener != null) {
            listener = null;
        }
        if(player != null){
            player.destroy();
        }
        if(view != null){
            view = null;
        }
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setData(AdData data) {
        this.data = data;
    }

    public void layoutAd(ViewGroup container, List<View> clickableViews,
                         ViewGroup.LayoutParams params) {
        layoutGroup(container, clickableViews, (FrameLayout.LayoutParams) params);
    }

    public View getView() {
        return view;
    }

    public String getDescription() {
        return description;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void layoutWithCallback(AdLayout adLayout, List<View> clickableViews,
                                   FrameLayout.LayoutParams params) {
        if (layoutCallback != null) {
            layoutCallback.onLayout(adLayout, clickableViews, params);
        }
        if(player != null) {
            if (player.getState() != -1) {
                if (player.isReady()) {
                    player.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 245));
                } else {
                    player.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 116));
                }
                player.sendReport();
            }
        }
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getSource() {
        return source;
    }

    public List<String> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public String getFooter() {
        return footer;
    }

    public void layoutGroup(ViewGroup container, List<View> clickableViews,
                            FrameLayout.LayoutParams params) {
        if (groupLayoutCallback != null) {
            groupLayoutCallback.onGroupLayout(container, clickableViews, params);
        }
        if(player != null) {
            if (player.getState() != -1) {
                if (player.isReady()) {
                    player.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 92));
                } else {
                    player.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 37));
                }
                player.sendReport();
            }
        }
    }

    public interface LayoutCallback {
        void onLayout(AdLayout adLayout, List<View> clickableViews, FrameLayout.LayoutParams params);
    }

    public interface GroupLayoutCallback {
        void onGroupLayout(ViewGroup container, List<View> clickableViews, FrameLayout.LayoutParams params);
    }

    public interface AdTag {}
    public interface AdData {}

    public interface VideoAdListener {
        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdComplete();

        void onVideoLoad();

        void onVideoAdError(int code, String message);
    }
}
