/*
 * Finds a known ad SDK's banner container in an activity's view tree and makes room beneath it.
 * initialize records a bottom margin and which SDK classes can be loaded, then posts a scan to the
 * main thread. After layout, the scan walks the content view depth-first, and the first match sets
 * the shared adInserted flag so that later walks return at once. placeAdBelow gives the matched
 * container a bottom margin and adds a placeholder TextView of that height to the container's
 * parent, with layout params chosen by the parent's type. If the placeholder is added, AdManager
 * is asked to open an ad.
 */
package app.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.base.agent.AdManager;
import sdk.core.common.feature.config.ConfigManager;
import app.stats.report.SdkManager;
import app.cache.util.LogUtils;

public class BannerAdHelper {
    /**
     * Main-looper handler, built in the static block, that initialize uses to defer the first
     * scan.
     */
    public static final Handler mainHandler;
    /**
     * Set by initialize when the decrypted class name resolves; it allows scanViewTree to match a
     * ViewGroup by its class.
     */
    public static boolean hasPrimaryAdSdk = false;
    /**
     * These two gate the leaf-view matches in scanViewTree, whose parent is then reported as the
     * container.
     */
    public static boolean hasSecondaryAdSdk = false;
    public static boolean hasTertiaryAdSdk = false;
    /**
     * Set on the first match; nothing shown resets it, so every later scan in any activity ends
     * immediately.
     */
    public static boolean adInserted = false;
    /**
     * Only initFromCurrentActivity checks this; calling initialize directly again re-runs the
     * class checks and overwrites the margin.
     */
    public static boolean initialized = false;
    /**
     * Converted to pixels on each placeAdBelow call; 0 gives no extra margin and a zero-height
     * placeholder.
     */
    public static int bottomMarginDp = 0;
    /**
     * isPrimarySdk is true when the matched ViewGroup itself is reported, and false when the
     * reported container is the parent of a matching leaf view.
     */
    public interface ViewTreeCallback {
        void onContainerFound(ViewGroup container, boolean isPrimarySdk);
    }

    public static boolean addAdBelowView(View targetView, Activity activity) {
        return placeAdBelow(targetView, activity);
    }

    /**
     * Adds 0.5 before the int cast so that positive values round to nearest: 50dp at density 2.75
     * is 137.5 + 0.5 = 138.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void scanActivityViews(Activity activity) {
        // This is the content view, not the window's decor view, so only the activity's own layout
        // is scanned.
        final View decorView = activity.findViewById(android.R.id.content);
        if (decorView == null) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 207),
                    HexDecryptUtils.decrypt(new byte[]{}, 167));
            return;
        }

        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 215),
                Base64DecryptUtils.decrypt(new byte[]{}, 52) + decorView.getClass());

        // Scan after layout so the view tree is populated
        decorView.post(() -> {
            // A null container returns quietly; otherwise the container is moved up and the ad is
            // opened only if the placeholder was actually added.
            scanViews(decorView, (container, isPrimarySdk) -> {
                if (container == null) {
                    return;
                }

                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 240),
                        Base64DecryptUtils.decrypt(new byte[]{}, 231) + container.getClass());
                boolean result = addAdBelowView(container, activity);
                LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 113),
                        HexDecryptUtils.decrypt(new byte[]{}, 122) + result);

                if (result) {
                    AdManager.getInstance().openAd(Base64DecryptUtils.decrypt(new byte[]{}, 106));
                }
            });
        });
    }

    /**
     * Returns true only when layout params could be chosen for the parent's type and the parent is
     * a ViewGroup that took the placeholder.
     */
    public static boolean addViewToParent(ViewParent parent, TextView placeholderView) {
        if (parent == null) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 216),
                    HexDecryptUtils.decrypt(new byte[]{}, 71));
            return false;
        }

        HexDecryptUtils.decrypt(new byte[]{}, 129);

        ViewGroup.MarginLayoutParams layoutParams = null;
        String parentType = parent.getClass().getName();

        // An exact class-name match is checked before the instanceof tests, so that one class gets
        // bottom-centred frame params whatever its hierarchy.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 248).equals(parentType)) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 156),
                    Base64DecryptUtils.decrypt(new byte[]{}, 7));
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Bottom-centre gravity places the placeholder in the strip freed by the container's
            // bottom margin.
            frameParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams = frameParams;
        } else if (parent instanceof FrameLayout) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 252),
                    Base64DecryptUtils.decrypt(new byte[]{}, 52));
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            frameParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams = frameParams;
        } else if (parent instanceof ConstraintLayout) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 164),
                    HexDecryptUtils.decrypt(new byte[]{}, 73));
            ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Only the bottom edge is constrained to the parent; no horizontal constraint is set.
            constraintParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams = constraintParams;
        } else if (parent instanceof LinearLayout) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 151),
                    Base64DecryptUtils.decrypt(new byte[]{}, 107));
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // In a vertical LinearLayout the new child is appended after the last child, so bottom
            // gravity only matters in a horizontal one.
            linearParams.gravity = Gravity.BOTTOM;
            layoutParams = linearParams;
        } else {
            // Parents of any other type, such as RelativeLayout, leave layoutParams null, and the
            // method then returns false.
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 6),
                    Base64DecryptUtils.decrypt(new byte[]{}, 18));
        }

        if (layoutParams == null) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 157),
                    HexDecryptUtils.decrypt(new byte[]{}, 62));
            return false;
        }

        // A ViewParent can be a non-ViewGroup root, which cannot take children.
        if (parent instanceof ViewGroup) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 122),
                    HexDecryptUtils.decrypt(new byte[]{}, 144));
            ((ViewGroup) parent).addView(placeholderView, layoutParams);
            return true;
        } else {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 63),
                    HexDecryptUtils.decrypt(new byte[]{}, 195));
            return false;
        }
    }

    /**
     * Returns before setting any state when the activity or its resources are null, so
     * initFromCurrentActivity can try again later.
     */
    public static void initialize(Activity activity, int marginDp) {
        if (activity == null || activity.getResources() == null) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 245),
                    HexDecryptUtils.decrypt(new byte[]{}, 183));
            return;
        }
        initialized = true;
        bottomMarginDp = marginDp;
        // Each flag is true only if Class.forName finds the decrypted name in this process.
        hasPrimaryAdSdk = classExists(HexDecryptUtils.decrypt(new byte[]{}, 7));
        hasSecondaryAdSdk = classExists(Base64DecryptUtils.decrypt(new byte[]{}, 117));
        hasTertiaryAdSdk = classExists(HexDecryptUtils.decrypt(new byte[]{}, 210));

        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 141),
                HexDecryptUtils.decrypt(new byte[]{}, 167) + hasPrimaryAdSdk
                + HexDecryptUtils.decrypt(new byte[]{}, 158) + hasSecondaryAdSdk
                + HexDecryptUtils.decrypt(new byte[]{}, 161) + hasTertiaryAdSdk);
        // Posting defers the scan to a later main-thread message, even when initialize itself runs
        // on the main thread.
        mainHandler.post(() -> BannerAdHelper.onActivityCreated(activity));
    }

    public static void initFromCurrentActivity(int marginDp) {
        if (initialized) {
            return;
        }
        // If SdkManager has no current activity, initialize returns early and initialized stays
        // false, so a later call retries.
        Activity currentActivity = SdkManager.getSdkInstance().getCurrentActivity();
        initialize(currentActivity, marginDp);
    }

    public static void scanViews(View view, ViewTreeCallback callback) {
        scanViewTree(view, callback);
    }


    /**
     * Class.forName also initializes the class; only ClassNotFoundException is caught, so linkage
     * or initializer errors propagate to the caller.
     */
    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 211),
                    Base64DecryptUtils.decrypt(new byte[]{}, 232) + e);
            return false;
        }
    }

    // Walks the view tree until a matching ad container is found; reports it only once
    public static void scanViewTree(View view, ViewTreeCallback callback) {
        if (view == null) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 94),
                    Base64DecryptUtils.decrypt(new byte[]{}, 176));
            return;
        }

        // Checked on every recursive call, so once a match is found the remaining siblings and
        // subtrees are skipped.
        if (adInserted) {
            return;
        }

        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 122),
                Base64DecryptUtils.decrypt(new byte[]{}, 219) + adInserted);

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            String className = viewGroup.getClass().getName();

            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 84),
                    Base64DecryptUtils.decrypt(new byte[]{}, 234) + className
                    + HexDecryptUtils.decrypt(new byte[]{}, 179) + childCount);

            // A primary match reports the ViewGroup itself and stops without visiting its
            // children.
            if (hasPrimaryAdSdk && HexDecryptUtils.decrypt(new byte[]{}, 175).equals(className)) {
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 56),
                        Base64DecryptUtils.decrypt(new byte[]{}, 165));
                adInserted = true;
                callback.onContainerFound(viewGroup, true);
                return;
            }

            // Depth-first, in child index order, so the first match in that order wins.
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                scanViewTree(child, callback);
            }
        } else {
            String className = view.getClass().getName();
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 105),
                    Base64DecryptUtils.decrypt(new byte[]{}, 49) + className);

            // A leaf match reports its parent ViewGroup as the container.
            if (hasSecondaryAdSdk) {
                if (Base64DecryptUtils.decrypt(new byte[]{}, 186).equals(className)) {
                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 188),
                            HexDecryptUtils.decrypt(new byte[]{}, 168));
                    adInserted = true;
                    callback.onContainerFound((ViewGroup) view.getParent(), false);
                }
            }
            // This check is independent of the secondary one, so a leaf whose name meets both
            // fires the callback twice.
            if (hasTertiaryAdSdk) {
                if (HexDecryptUtils.decrypt(new byte[]{}, 144).equals(className)) {
                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 8),
                            HexDecryptUtils.decrypt(new byte[]{}, 232));
                    adInserted = true;
                    callback.onContainerFound((ViewGroup) view.getParent(), false);
                }
            }
        }
    }


    /**
     * Returns false for a null target; the margin is applied before the placeholder is added, so
     * it stays even if adding fails.
     */
    public static boolean placeAdBelow(View targetView, Activity activity) {
        if (targetView == null) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 246),
                    Base64DecryptUtils.decrypt(new byte[]{}, 77));
            return false;
        }

        int marginPx = dpToPx(activity, bottomMarginDp);
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 30),
                HexDecryptUtils.decrypt(new byte[]{}, 1) + marginPx);

        // Assumes the target's layout params are MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
        layoutParams.bottomMargin = marginPx;
        targetView.setLayoutParams(layoutParams);
        targetView.invalidate();

        // The width is read after layout because the scan was posted; the height equals the
        // margin, so 10dp at density 3 gives a 30px margin and a 30px-tall placeholder.
        TextView placeholderView = createPlaceholderView(activity, targetView.getWidth(), marginPx);

        return addViewToParent(targetView.getParent(), placeholderView);
    }

    @NonNull
    public static TextView createPlaceholderView(Activity activity, int width, int height) {
        // Default colour is opaque light grey, in ARGB.
        int placeholderColor = 0xFFE6E4E4;
        String hexColor = ConfigManager.getShared().getSetting(HexDecryptUtils.decrypt(new byte[]{}, 157));
        if (!TextUtils.isEmpty(hexColor)) {
            try {
                // Parsed as a long so that values above 0x7FFFFFFF fit; the cast keeps the low 32
                // bits, so "FF000000" becomes opaque black. A six-digit value such as "000000" has
                // zero alpha and is transparent. Parse failures keep the default.
                placeholderColor = (int) Long.parseLong(hexColor, 16);
            } catch (Exception e) {
                // keep the default color
            }
        }

        TextView placeholderView = new TextView(activity);
        placeholderView.setBackgroundColor(placeholderColor);
        placeholderView.setWidth(width);
        placeholderView.setHeight(height);
        return placeholderView;
    }

    /**
     * Entry point posted by initialize; it forwards to scanActivityViews for the given activity.
     */
    public static void onActivityCreated(Activity activity) {
        scanActivityViews(activity);
    }

    static {
        // Created when the class loads; binding to the main looper lets it be built from any
        // thread.
        mainHandler = new Handler(Looper.getMainLooper());
        Base64DecryptUtils.decrypt(new byte[]{}, 43);
        HexDecryptUtils.decrypt(new byte[]{}, 231);
        HexDecryptUtils.decrypt(new byte[]{}, 146);
        HexDecryptUtils.decrypt(new byte[]{}, 148);
        Base64DecryptUtils.decrypt(new byte[]{}, 132);
    }
}
