// Stand-in for the ad network's (MiMo mediation) ad rendering, shared by its ad classes. The network is a
// service that is not rebuilt: a load answers (on the main thread, as the network does) with one plain ad
// when a placement id is given; a shown ad is a plain placeholder (a solid box with a label): banners and
// templates go into the app's container, full-screen ads cover the activity for SHOW_MILLIS or until their
// "Close" button is pressed.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StandInAd {
    /** How long a full-screen ad (and a reward video's video) stays before it closes by itself. */
    public static final long SHOW_MILLIS = 3000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAd() {
    }

    /** Runs the answer on the main thread after the current work, as the network's callbacks come. */
    public static void answer(Runnable answer) {
        MAIN.post(answer);
    }

    public static void later(Runnable action, long millis) {
        MAIN.postDelayed(action, millis);
    }

    public static void cancel(Runnable action) {
        MAIN.removeCallbacks(action);
    }

    /** The error a load answers when it can't be served, or null when it can. */
    public static MMAdError checkRequest(String placementId, Object host) {
        if (TextUtils.isEmpty(placementId)) {
            return new MMAdError(MMAdError.LOAD_NO_PLACEMENT, "no placement id");
        }
        if (host == null) {
            return new MMAdError(MMAdError.LOAD_NO_HOST, "no activity or container");
        }
        return null;
    }

    /** The placeholder that stands for an ad's creative. */
    public static FrameLayout placeholder(Context context, String kind, String placementId, int color) {
        FrameLayout box = new FrameLayout(context);
        box.setBackgroundColor(color);
        TextView label = new TextView(context);
        label.setText("Ad: " + kind + "\n" + placementId);
        label.setTextColor(Color.WHITE);
        label.setTextSize(18);
        label.setGravity(Gravity.CENTER);
        box.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return box;
    }

    /** Puts a button with that text on the placeholder, in the given corner. */
    public static void addButton(FrameLayout placeholder, String text, int gravity, final Runnable onClick) {
        Button button = new Button(placeholder.getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        placeholder.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    /** Covers the activity with the placeholder and a "Close" button that runs onClose. */
    public static FrameLayout cover(Activity activity, FrameLayout placeholder, Runnable onClose) {
        addButton(placeholder, "Close", Gravity.TOP | Gravity.END, onClose);
        placeholder.setClickable(true);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(placeholder,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return placeholder;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
