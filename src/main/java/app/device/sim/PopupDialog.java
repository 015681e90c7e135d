/*
 * Builds a full-screen, transparent popup from a layout resource and views found by name at run
 * time, then sizes and places its content, illustration and close button for landscape or
 * portrait. The constructor calls initViews, which fills every view field, so the listener setters
 * below depend on it having run first. The close button animates, calls closeListener if set and
 * then dismisses the dialog. The left and right buttons only forward clicks to leftListener and
 * rightListener and never dismiss. A stored integer picks which of the two button containers is
 * stacked below the other.
 */
package app.device.sim;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.base.toast.DensityUtils;
import ad.feed.LogUtils;
import ad.feed.PrefsHelper;

/**
 * Dialog whose public view fields are filled once by initViews; the three listener fields start
 * null, and a null listener means the matching click does nothing beyond the built-in behaviour.
 */
public class PopupDialog extends Dialog {
    public View leftButton;
    public LinearLayout leftContainer;
    public int layoutMode;
    public ImageView closeButton;
    public View rightButton;
    /**
     * Resource id of leftContainer, kept so a RelativeLayout BELOW rule can point at that
     * container.
     */
    public int leftButtonId;
    public LinearLayout contentContainer;
    public LinearLayout rightContainer;
    /**
     * Resource id of rightContainer, kept for the same BELOW rule in the other layout mode.
     */
    public int rightButtonId;
    public ImageView illustration;
    public View.OnClickListener leftListener = null;
    public View.OnClickListener rightListener = null;
    public View.OnClickListener closeListener = null;

    public PopupDialog(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Static accessor used by the anonymous click handlers; it reads the field when the click
     * happens, so a listener set after initViews still takes effect.
     */
    public static View.OnClickListener getCloseListener(PopupDialog dialog) {
        return dialog.closeListener;
    }

    public static View.OnClickListener getLeftListener(PopupDialog dialog) {
        return dialog.leftListener;
    }

    public static View.OnClickListener getRightListener(PopupDialog dialog) {
        return dialog.rightListener;
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    /**
     * Looks up each resource id by name in the app's own package, then wires clicks, sizes views
     * from the screen metrics and installs the layout as the window's content.
     */
    public void initViews(Context context) {
        int layoutId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 18), context.getPackageName());
        // Reads the stored layout mode with a default of 0, so the first case below applies when
        // nothing has been stored.
        layoutMode = PrefsHelper.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 8), 0);
        if (layoutId != -1) {
            // Inflated with no parent, so the layout params set below take effect only once
            // setContentView attaches the layout.
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
            int resId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 92), context.getPackageName());
            int illustrationId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 162), context.getPackageName());
            contentContainer = (LinearLayout) layout.findViewById(resId);
            illustration = (ImageView) layout.findViewById(illustrationId);
            leftButton = layout.findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 66), context.getPackageName()));
            rightButton = layout.findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 166), context.getPackageName()));
            closeButton = (ImageView) layout.findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 39), context.getPackageName()));
            leftButtonId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 242), getContext().getPackageName());
            rightButtonId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 148), getContext().getPackageName());
            leftContainer = (LinearLayout) layout.findViewById(leftButtonId);
            rightContainer = (LinearLayout) layout.findViewById(rightButtonId);
            // The layout mode decides which button container is placed below the other
            if (layoutMode == 0) {
                RelativeLayout.LayoutParams layoutParams21 = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams21.addRule(RelativeLayout.BELOW, leftButtonId);
                layoutParams21.topMargin = DensityUtils.dp(context, 20.0f);
                rightContainer.setLayoutParams(layoutParams21);
            } else if (layoutMode == 1) {
                RelativeLayout.LayoutParams layoutParams22 = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams22.addRule(RelativeLayout.BELOW, rightButtonId);
                layoutParams22.topMargin = DensityUtils.dp(context, 20.0f);
                leftContainer.setLayoutParams(layoutParams22);
            }
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fades the tapped view from fully transparent back to opaque over 300 ms, but
                    // dismiss is called right after, so the fade may not finish on screen.
                    ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300L).start();
                    if (PopupDialog.getCloseListener(PopupDialog.this) != null) {
                        PopupDialog.getCloseListener(PopupDialog.this).onClick(view);
                    }
                    // Dismisses after the close listener runs, so that listener still sees a
                    // showing dialog.
                    PopupDialog.this.dismiss();
                }
            });
            // Unlike the close button, the left and right handlers never dismiss; any listener
            // that wants the dialog closed must call dismiss itself.
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PopupDialog.getLeftListener(PopupDialog.this) != null) {
                        PopupDialog.getLeftListener(PopupDialog.this).onClick(view);
                    }
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PopupDialog.getRightListener(PopupDialog.this) != null) {
                        PopupDialog.getRightListener(PopupDialog.this).onClick(view);
                    }
                }
            });
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int w = displayMetrics.widthPixels;
            int h = displayMetrics.heightPixels;
            int buttonHeight = DensityUtils.dp(context, 60.0f);
            int baseHeight = DensityUtils.dp(context, 340.0f);
            // Logs baseHeight together with the screen width and height that choose the branch
            // below.
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 97) + baseHeight + Base64DecryptUtils.decrypt(new byte[]{}, 246) + w + HexDecryptUtils.decrypt(new byte[]{}, 209) + h);
            // Landscape: size the content from the (capped) screen height; portrait: fixed height with side margins
            if (w > h) {
                // Caps the height at the screen height; for example, if baseHeight is 680 and h is
                // 600, then height is 600, contentWidth is 600 minus buttonHeight (say 120),
                // giving 480, and the content box is 480 wide by 480 minus the 10 dp value tall.
                int height = baseHeight > h ? h : baseHeight;
                int contentWidth = height - buttonHeight;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentWidth, contentWidth - DensityUtils.dp(context, 10.0f));
                // The negative bottom margin equals buttonHeight, which shifts the centred content
                // box relative to the centre.
                params.bottomMargin = -buttonHeight;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentContainer.setLayoutParams(params);
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 84) + height);
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 10) + buttonHeight);
                // Illustration width is height minus twice the 70 dp value, kept above the content
                // and overlapping it through the negative bottom margin.
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(height - (DensityUtils.dp(context, 70.0f) * 2), buttonHeight);
                layoutParams2.bottomMargin = DensityUtils.dp(context, -34.0f);
                layoutParams2.topMargin = DensityUtils.dp(context, 10.0f);
                layoutParams2.addRule(RelativeLayout.ABOVE, resId);
                layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                illustration.setLayoutParams(layoutParams2);
                int closeSize = DensityUtils.dp(context, 40.0f);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(closeSize, closeSize);
                // The close button sits to the right of the illustration in landscape; in portrait
                // it keeps the placement from the layout resource.
                params2.addRule(RelativeLayout.RIGHT_OF, illustrationId);
                params2.leftMargin = DensityUtils.dp(context, 10.0f);
                params2.topMargin = DensityUtils.dp(context, 18.0f);
                closeButton.setLayoutParams(params2);
            } else {
                int sideMargin = DensityUtils.dp(context, 30.0f);
                // Portrait uses the fixed baseHeight with no cap against the screen height; width
                // fills the parent minus the 30 dp side margins.
                RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(-1, baseHeight);
                params4.rightMargin = sideMargin;
                params4.leftMargin = sideMargin;
                params4.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentContainer.setLayoutParams(params4);
                int illustrationMargin = DensityUtils.dp(context, 70.0f);
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, buttonHeight);
                layoutParams3.rightMargin = illustrationMargin;
                layoutParams3.leftMargin = illustrationMargin;
                layoutParams3.bottomMargin = DensityUtils.dp(context, -22.0f);
                layoutParams3.addRule(RelativeLayout.ABOVE, resId);
                layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
                illustration.setLayoutParams(layoutParams3);
            }
            // Must come before setContentView, because Android rejects window feature requests
            // once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(layout, new FrameLayout.LayoutParams(-1, -1));
            Window window = getWindow();
            if (window != null) {
                // Flag 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND; clearing it along with the
                // zero dim amount keeps the screen behind the popup undimmed.
                window.clearFlags(2);
                window.getDecorView().setPadding(0, 0, 0, 0);
                // Colour 0 is fully transparent, so only the inflated layout is visible, stretched
                // across the whole window by setLayout(-1, -1).
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(-1, -1);
                window.setDimAmount(0.0f);
            }
        }
    }

    public void setLeftListener(View.OnClickListener listener) {
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so passing null hides the button and
        // removes it from layout, and a listener shows it again.
        leftButton.setVisibility(listener == null ? 8 : 0);
        leftListener = listener;
    }

    /**
     * Same rule as setLeftListener for the right button; both need initViews to have found the
     * button view.
     */
    public void setRightListener(View.OnClickListener listener) {
        rightButton.setVisibility(listener == null ? 8 : 0);
        rightListener = listener;
    }
}
