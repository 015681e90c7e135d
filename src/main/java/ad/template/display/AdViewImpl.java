/*
 * Adds the setters AdView lacks, so the code that builds an ad can fill in its texts, thumbnail,
 * payload, view, items and layout callbacks before layout runs. It passes the context and slot
 * straight to AdView, and getAdPlayer returns the same slot as getPlayer.
 */
package ad.template.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import app.ads.core.AdSlot;

public class AdViewImpl extends AdView {

    public AdViewImpl(Context context, AdSlot adPlayer) {
        super(context, adPlayer);
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setGroupLayoutCallback(AdView.GroupLayoutCallback callback) {
        this.groupLayoutCallback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the same field as the inherited getView.
     */
    @Override
    public View getView() {
        return view;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public AdSlot getAdPlayer() {
        return player;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public AdView.VideoAdListener getListener() {
        return listener;
    }

    public Object getPayload() {
        return payload;
    }

    @Override
    public String getButtonText() {
        return buttonText;
    }

    @Override
    public String getSource() {
        return source;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setLayoutCallback(AdView.LayoutCallback layoutCallback) {
        this.layoutCallback = layoutCallback;
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate; a null argument throws
     * NullPointerException, as does any call after release, because the list field is then null.
     */
    public void addItems(List<String> items) {
        this.items.addAll(items);
    }

    /**
     * Sets the view returned by getView; release clears it again.
     */
    public void setView(View view) {
        this.view = view;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
