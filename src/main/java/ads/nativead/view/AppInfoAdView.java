package ads.nativead.view;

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

import com.ex.mtrld.mi.R;

import ad.view.AdData;
import ad.view.ViewBinder;
import ad.view.overlay.NativeAdView;
import app.base.toast.DensityUtils;

/**
 * The native ad card with the advertised app's details: title, picture, description, the app's name, version
 * and company with its privacy / permission / introduction links, and a call-to-action button.
 */
public class AppInfoAdView extends NativeAdView {
    /** The layer the view shows in. */
    public static final String AD_TYPE = "native";

    public FrameLayout mediaContainer;
    public TextView titleView;
    public TextView descView;
    public TextView buttonView;

    public AppInfoAdView(Context context, AdData adData) {
        super(context, adData);
    }

    @Override
    public void initAdView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = DensityUtils.dp2px(context, 8);
        root.setPadding(pad, pad, pad, pad);

        TextView closeView = text(context, "\u00d7", Color.DKGRAY);
        closeView.setGravity(Gravity.END);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        root.addView(closeView);
        titleView = text(context, adParam.getTitle(), Color.BLACK);
        titleView.setId(R.id.title_text);
        root.addView(titleView);
        mediaContainer = new FrameLayout(context);
        mediaContainer.setId(R.id.media_container);
        mediaContainer.setBackgroundColor(Color.rgb(176, 190, 197));
        root.addView(mediaContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 180)));
        descView = text(context, adParam.getDesc(), Color.DKGRAY);
        descView.setId(R.id.hbd);
        root.addView(descView);
        root.addView(text(context, adParam.getAdName() + " " + adParam.getAdVersion() + " " + adParam.getAdCompany(),
                Color.DKGRAY));
        LinearLayout links = new LinearLayout(context);
        links.addView(link(context, "Privacy", AdData.ClickTarget.PRIVACY));
        links.addView(link(context, "Permissions", AdData.ClickTarget.PERMISSION));
        links.addView(link(context, "About", AdData.ClickTarget.INTRODUCE));
        root.addView(links);
        buttonView = text(context, TextUtils.isEmpty(adParam.getButtonText()) ? "Open" : adParam.getButtonText(), Color.WHITE);
        buttonView.setId(R.id.oul);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setBackgroundColor(Color.rgb(21, 101, 192));
        buttonView.setPadding(pad, pad, pad, pad);
        root.addView(buttonView);
        addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        childViews.add(mediaContainer);
        childViews.add(titleView);
        childViews.add(buttonView);
        adLoader = new ViewBinder.ViewBinderBuilder(root).setTitleId(R.id.title_text).setDescId(R.id.hbd)
                .setButtonId(R.id.oul).setMediaId(R.id.media_container);
        setDownloadListener(buttonView);
    }

    private static TextView text(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text == null ? "" : text);
        view.setTextColor(color);
        return view;
    }

    private TextView link(Context context, String label, final AdData.ClickTarget target) {
        TextView view = text(context, label, Color.rgb(21, 101, 192));
        view.setPadding(0, 0, DensityUtils.dp2px(context, 12), 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adParam.onViewClick(target, v);
            }
        });
        return view;
    }

    @Override
    public boolean isReady() {
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return true;
    }

    @Override
    public String getAdType() {
        return AD_TYPE;
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = createImageView(getContext(), bitmap);
        mediaContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        mediaContainer.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
