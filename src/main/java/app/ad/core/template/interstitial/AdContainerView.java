/*
 * Lays out an ad template from a cached JSON config and fills its media area with an image or
 * media view. initViews must run first: it creates the media container, click view, text view and
 * logo container, and nests the first three in one wrapper. It also hands their IDs to an
 * AdLayout.Builder. bindData parses the config and computes one bounding box around three
 * rectangles. It sizes this view to that box and positions each child relative to its corner. It
 * then docks the logo container inside the media container and registers the views with the base
 * class.
 */
package app.ad.core.template.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.common.util.log.Logger2;
import app.ad.core.template.AdConfig;
import ad.template.display.AdLayout;
import app.ad.view.BaseAdView;

public class AdContainerView extends BaseAdView {

    // logo容器
    public LinearLayout cachedPayType;
    // 点击区域
    public View vivoPendingCallback;
    // 文字
    public TextView payType;
    // 媒体内容容器
    public FrameLayout vivoPrivilegeCallback;
    /**
     * Wrapper that holds the media, click and text views; it is the only direct child added to
     * this view and the root passed to AdLayout.Builder.
     */
    public FrameLayout payInitCallback;

    /**
     * Passes the config to the base view and logs it at debug level.
     */
    public AdContainerView(@NonNull Context context, AdConfig data) {
        super(context, data);
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 68) + data);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // The image fills whatever rectangle bindData gave the media container; FIT_CENTER keeps
        // its aspect ratio and letterboxes the rest.
        ImageView imgAd = new ImageView(getContext());
        imgAd.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgAd.setId(R.id.ykc);
        imgAd.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // vivoPrivilegeCallback is only assigned in initViews, so this must run after it.
        vivoPrivilegeCallback.addView(imgAd, layoutParams);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // Media views get the same full-size, centred placement as bitmaps.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        vivoPrivilegeCallback.addView(mediaView, layoutParams);
    }

    @Override
    public String getTemplateName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 231);
    }

    @Override
    public boolean bindData() {
        try {
            // Invalid JSON throws JSONException, which skips all positioning below, but the logo
            // and view registration after the catch still run.
            String cachedData = appInstances.getCachedData(Base64DecryptUtils.decrypt(new byte[]{}, 16));
            JSONObject jsonObject = new JSONObject(cachedData);
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 60) + cachedData);
            // The size object positions the media container, element 0 of the array positions the
            // click area, and element 1 (optional) positions the text view.
            JSONObject jsonSize = jsonObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 208));
            JSONArray jsonArray = jsonObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 123));
            // 有配置
            if (null != jsonArray && jsonArray.length() > 0 && null != jsonSize) {
                JSONObject mediaJson = jsonArray.optJSONObject(0);
                JSONObject payJson = null;
                // 解析文字配置
                if (jsonArray.length() > 1) {
                    payJson = jsonArray.optJSONObject(1);
                    if (null != payJson) {
                        String payColor = payJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 158));
                        // A colour is applied only when the string is non-empty and contains the
                        // marker substring; otherwise the text view stays transparent as set in
                        // initViews.
                        if (!TextUtils.isEmpty(payColor) && payColor.contains(Base64DecryptUtils.decrypt(new byte[]{}, 148))) {
                            payType.setBackgroundColor(Color.parseColor(payColor));
                        }
                    }
                }
                String updateColor = mediaJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 255));
                if (!TextUtils.isEmpty(updateColor) && updateColor.contains(HexDecryptUtils.decrypt(new byte[]{}, 29))) {
                    vivoPendingCallback.setBackgroundColor(Color.parseColor(updateColor));
                }
                // optInt returns 0 for missing keys, so an absent field puts an edge at 0 or makes
                // a side zero-length.
                int mediaLeft = mediaJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 218));
                int mediaTop = mediaJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 80));
                int mediaW = mediaJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 29));
                int mediaH = mediaJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 236));
                int mediaRight = mediaLeft + mediaW;
                int mediaBottom = mediaTop + mediaH;

                // With no second array element the text view reuses the click rectangle exactly,
                // so the two overlap.
                int payLeft = mediaLeft;
                int payTop = mediaTop;
                int payRight = mediaRight;
                int payBottom = mediaBottom;
                int payW = mediaW;
                int payH = mediaH;
                if (null != payJson) {
                    payLeft = payJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 48));
                    payTop = payJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 154));
                    payW = payJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 135));
                    payH = payJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 163));
                    payRight = payLeft + payW;
                    payBottom = payTop + payH;
                }
                int logoLeft = jsonSize.optInt(HexDecryptUtils.decrypt(new byte[]{}, 142));
                int logoTop = jsonSize.optInt(HexDecryptUtils.decrypt(new byte[]{}, 190));
                int logoW = jsonSize.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 241));
                int logoH = jsonSize.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 72));
                int logoRight = logoLeft + logoW;
                int logoBottom = logoTop + logoH;

                // 调整外层容器位置
                int leftLeast = Math.min(Math.min(mediaLeft, payLeft), logoLeft);
                int topLeast = Math.min(Math.min(mediaTop, payTop), logoTop);
                int rightLeast = Math.max(Math.max(mediaRight, payRight), logoRight);
                int bottomLeast = Math.max(Math.max(mediaBottom, payBottom), logoBottom);
                int adW = rightLeast - leftLeast;
                int adH = bottomLeast - topLeast;
                // The container gets the bounding-box size and is offset in its parent by the
                // box's top-left corner.
                FrameLayout.LayoutParams parentLp = new FrameLayout.LayoutParams(adW, adH);
                parentLp.topMargin = topLeast;
                parentLp.leftMargin = leftLeast;
                setLayoutParams(parentLp);

                // 调整点击区域位置
                FrameLayout.LayoutParams clickLp = new FrameLayout.LayoutParams(mediaW, mediaH);
                // Child margins are relative to the box corner, so each child keeps its configured
                // absolute position; in the example the click area sits 10 left and 20 down.
                clickLp.topMargin = mediaTop - topLeast;
                clickLp.leftMargin = mediaLeft - leftLeast;
                vivoPendingCallback.setLayoutParams(clickLp);

                // 调整文字位置
                FrameLayout.LayoutParams updateProgressLp = new FrameLayout.LayoutParams(payW, payH);
                updateProgressLp.topMargin = payTop - topLeast;
                updateProgressLp.leftMargin = payLeft - leftLeast;
                payType.setLayoutParams(updateProgressLp);

                // 调整媒体容器位置
                FrameLayout.LayoutParams logLp = new FrameLayout.LayoutParams(logoW, logoH);
                logLp.topMargin = logoTop - topLeast;
                logLp.leftMargin = logoLeft - leftLeast;
                vivoPrivilegeCallback.setLayoutParams(logLp);

            }
        } catch (JSONException exception) {
            // The error is only printed; execution continues to the logo step.
            exception.printStackTrace();
        }
        //添加logo
        FrameLayout.LayoutParams logLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        vivoPrivilegeCallback.addView(cachedPayType, logLp);
        setGGLogo(cachedPayType);

        // The click area, media container and text view are added to the base class's
        // moreGameCallback collection.
        moreGameCallback.add(vivoPendingCallback);
        moreGameCallback.add(vivoPrivilegeCallback);
        moreGameCallback.add(payType);
        // Always reports success, even after a JSON error.
        return true;
    }

    /**
     * Child views are built in code rather than inflated, and the wrapper is added to this view
     * before any IDs or sizes are set.
     */
    @Override
    public void initViews() {
        // 媒体
        vivoPrivilegeCallback = new FrameLayout(getContext());
        // 点击
        vivoPendingCallback = new View(getContext());
        payType = new TextView(getContext());
        payInitCallback = new FrameLayout(getContext());
        cachedPayType = new LinearLayout(getContext());
        cachedPayType.setOrientation(LinearLayout.HORIZONTAL);

        // Add order sets drawing order: media at the bottom, the click view above it, and the text
        // view on top.
        this.payInitCallback.addView(vivoPrivilegeCallback);
        this.payInitCallback.addView(vivoPendingCallback);
        this.payInitCallback.addView(payType);
        // The wrapper wraps its content; real sizes come later from bindData.
        this.addView(this.payInitCallback, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置ID
        vivoPrivilegeCallback.setId(R.id.d3s);
        vivoPendingCallback.setId(R.id.dbz);
        payType.setId(R.id.cu5);
        // Both start transparent so only colours from the config show.
        vivoPendingCallback.setBackgroundColor(Color.TRANSPARENT);
        payType.setBackgroundColor(Color.TRANSPARENT);
        cachedPayType.setId(R.id.en7);

        // 配置布局ID
        AdLayout.Builder builder = new AdLayout.Builder(payInitCallback);
        builder.setTextId(R.id.cu5);
        builder.setMediaId(R.id.d3s);
        builder.setLogoId(R.id.en7);
        openExitGameCallback = builder;
    }
}
