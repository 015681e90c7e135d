/*
 * Builds a full-screen, purchase-style dialog that shows a price given in fen, a scrolling
 * description and a pair of actions. It picks its view tree at construction time from whichever
 * layout resource the app package provides. The constructor calls initContent, which reads a mode
 * flag from preferences into layoutMode and then hands off to one of three builders. Each builder
 * resolves views by resource name, stores them in the shared fields, and wires clicks that read
 * confirmListener and cancelListener only when the click happens. setConfirmListener and
 * setCancelListener also show or hide the matching view, so they rely on a builder having already
 * run.
 */
package app.config2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;

import java.text.DecimalFormat;

import app.base.toast.DensityUtils;
import app.cache.util.LogUtils;
import ad.feed.PrefsHelper;

// 根据能找到的布局资源，选择三种界面之一来显示的对话框
public class CustomDialog extends Dialog {

    /**
     * Action for the confirm side, looked up when a click happens, so replacing it after the views
     * are wired still takes effect; while it is null, the confirm path does nothing.
     */
    public View.OnClickListener confirmListener = null;

    /**
     * Counterpart of confirmListener with the same rules; in the two-option layout it runs from
     * the submit button when the right option is selected.
     */
    public View.OnClickListener cancelListener = null;

    /**
     * Dismisses the dialog in the two-option and alternative layouts; buildSimpleLayout uses a
     * separate local image view for closing and leaves this field unset.
     */
    public ImageView closeButton;

    /**
     * Only assigned by buildSimpleLayout; setProgress makes it visible together with progressText.
     */
    public ImageView progressIcon;

    /**
     * Alternative layout only; layoutMode decides whether it sits above or below
     * secondOptionLayout.
     */
    public LinearLayout firstOptionLayout;

    /**
     * Only assigned by buildSimpleLayout, so setTitle has no visible effect in the other two
     * layouts.
     */
    public TextView titleView;

    /**
     * In the two-option layout this view only selects the left option, and confirmListener runs
     * later from the submit button; in the other layouts a tap fires confirmListener directly.
     */
    public View confirmButton;

    /**
     * Gets the formatted price only when priceInFen is positive; otherwise it keeps the text the
     * layout defines.
     */
    public TextView priceView;

    /**
     * Mirrors confirmButton: it selects the right option in the two-option layout and fires
     * cancelListener directly elsewhere.
     */
    public View cancelButton;

    /**
     * Alternative layout only; the builder resizes it and pulls it down so it overlaps the top of
     * contentLayout.
     */
    public ImageView iconView;

    /**
     * A resource id, not a view; it is kept so RelativeLayout.BELOW rules can anchor one option to
     * the other.
     */
    public int firstOptionId;

    public int secondOptionId;

    public LinearLayout secondOptionLayout;

    /**
     * Set from preferences in initContent before any builder runs. 0 favours the left or first
     * option and 1 the right or second; any other value leaves the layout's own highlight and
     * ordering untouched.
     */
    public int layoutMode;

    /**
     * Two-option layout only; it runs confirmListener or cancelListener according to leftSelected.
     */
    public ImageView submitButton;
    /**
     * Tells the submit button which side to act on; it starts true because field initializers run
     * right after super(context), before initContent.
     */
    public boolean leftSelected = true;

    /**
     * Root of the visible card; the builders replace its layout params in landscape, and in
     * portrait as well for the alternative layout.
     */
    public LinearLayout contentLayout;

    public TextView messageView;

    /**
     * Only assigned by buildSimpleLayout; setProgress checks it for null before writing to it.
     */
    public TextView progressText;


    /**
     * All view building happens here, so the dialog is complete when the constructor returns;
     * priceInFen is in hundredths, so 1990 becomes 19.9 before formatting.
     */
    public CustomDialog(Context context, int priceInFen, String descriptionText) {
        super(context);
        this.initContent(context, priceInFen, descriptionText);
    }

    /**
     * Returns its argument so the call can be used as an expression; the option click handlers use
     * it to flip the selection.
     */
    public static boolean setLeftSelected(CustomDialog dialog, boolean selected) {
        dialog.leftSelected = selected;
        return selected;
    }

    /**
     * These static accessors let the anonymous listeners read the current field values at click
     * time instead of values captured when the listeners were created.
     */
    public static View.OnClickListener getConfirmListener(
            CustomDialog dialog) {
        return dialog.confirmListener;
    }

    public static View.OnClickListener getCancelListener(CustomDialog dialog) {
        return dialog.cancelListener;
    }

    public static boolean isLeftSelected(CustomDialog dialog) {
        return dialog.leftSelected;
    }

    public static TextView getMessageView(CustomDialog dialog) {
        return dialog.messageView;
    }


    /**
     * Full screen, transparent background, dimmed behind
     * 设置全屏，透明背景，背后变暗
     */
    public final void setupWindow() {
        Window window = this.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            View decorView = window.getDecorView();
            // Clears the decor view's default padding so the MATCH_PARENT content set below
            // reaches the screen edges.
            decorView.setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Half-strength dimming; it only applies because FLAG_DIM_BEHIND was added above.
            window.setDimAmount(0.5f);
        }
    }

    /**
     * 带左右两个选项的布局
     *
     * @param context         上下文
     * @param priceInFen      价格，单位为分
     * @param descriptionText 描述信息
     * @param buttonLayoutId  布局资源ID
     */
    public final void buildButtonLayout(Context context, int priceInFen, String descriptionText, int buttonLayoutId) {


        // Inflated with a null parent, so the root's own layout params are dropped; setContentView
        // at the end supplies MATCH_PARENT params instead.
        RelativeLayout buttonLayout = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(buttonLayoutId, null);

        Resources resources = getContext().getResources();
        String package4 = getContext().getPackageName();

        // Each lookup resolves an id by name through getIdentifier in the app package. An absent
        // name yields 0, and findViewById then returns null, so the click wiring below needs
        // confirm, cancel, close and submit views to exist in this layout.
        this.contentLayout = (LinearLayout) buttonLayout.findViewById(
                resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 143),
                        Base64DecryptUtils.decrypt(new byte[]{}, 113),
                        package4));

        Resources resources3 = getContext().getResources();
        String packageName = getContext().getPackageName();
        this.messageView = (TextView) buttonLayout.findViewById(resources3.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 152), packageName));

        Resources resources5 = getContext().getResources();
        String packageName1 = getContext().getPackageName();
        this.priceView = (TextView) buttonLayout.findViewById(resources5.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 118), packageName1));
        Resources res3 = getContext().getResources();
        String packageName2 = getContext().getPackageName();
        this.confirmButton = (View) buttonLayout.findViewById(res3.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 93), packageName2));

        Resources res5 = getContext().getResources();
        String package01 = getContext().getPackageName();

        View cancelView = (View) buttonLayout.findViewById(res5.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 83), package01));
        this.cancelButton = cancelView;

        Resources res8 = getContext().getResources();
        String packageName3 = getContext().getPackageName();

        this.closeButton = (ImageView) buttonLayout.findViewById(res8.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 218), packageName3));
        Resources resources71 = getContext().getResources();
        String package10 = getContext().getPackageName();

        this.submitButton = (ImageView) buttonLayout.findViewById(resources71.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 138), package10));
        Resources res13 = getContext().getResources();
        String packageName5 = getContext().getPackageName();

        // Two drawable ids that are swapped between the option containers to show which side is
        // selected.
        int selectedBg = res13.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 41), packageName5);
        Resources res15 = getContext().getResources();
        String packageName6 = getContext().getPackageName();

        int normalBg = res15.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 84), packageName6);

        Resources resources73 = getContext().getResources();
        String package66 = getContext().getPackageName();

        int leftButtonId = resources73.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 247), package66);


        Resources res25 = getContext().getResources();

        String packageName7 = getContext().getPackageName();

        int rightButtonId = res25.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 168), packageName7);

        // These containers only carry the highlight; the taps that move it arrive through
        // confirmButton and cancelButton.
        LinearLayout leftButton = (LinearLayout) buttonLayout.findViewById(leftButtonId);
        LinearLayout rightButton = (LinearLayout) buttonLayout.findViewById(rightButtonId);
        // The initial highlight follows layoutMode. Mode 1 moves both the highlight and
        // leftSelected to the right, so a submit without any tap dispatches to cancelListener.
        if (layoutMode == 0) {
            this.leftSelected = true;
            leftButton.setBackgroundResource(selectedBg);
            rightButton.setBackgroundResource(normalBg);
        } else if (layoutMode == 1) {
            this.leftSelected = false;
            rightButton.setBackgroundResource(selectedBg);
            leftButton.setBackgroundResource(normalBg);
        }

        // Example: 1990 is divided to 19.9, formatted with the pattern and placed after a prefix
        // string; a zero or negative price leaves the inflated text as it is.
        if (priceInFen > 0) {
            DecimalFormat df = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 202));
            if (priceView != null) {
                String price = df.format((double) priceInFen / 100.0d);
                priceView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 29) + price);
            }

        }

        // TextUtils.isEmpty treats null and "" the same, so either one leaves the message view
        // untouched.
        if (!TextUtils.isEmpty(descriptionText)) {
            if (messageView != null) {
                messageView.setText(descriptionText);


                // Horizontal scrolling plus a repeat limit of -1, which means repeat forever,
                // keeps a long single line scrolling. Focus is requested because a marquee only
                // runs while its view is focused or selected.
                messageView.setHorizontallyScrolling(true);

                messageView.setMarqueeRepeatLimit(-1);
                messageView.setClickable(true);
                messageView.setFocusableInTouchMode(true);
                messageView.requestFocus();
                // Tapping the text takes focus back, which restarts the scroll if another view had
                // taken focus.
                messageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View view = (View) CustomDialog.this.messageView;
                        view.setClickable(true);
                        TextView textView1 = CustomDialog.this.messageView;
                        textView1.setFocusableInTouchMode(true);
                        TextView textView2 = CustomDialog.this.messageView;
                        textView2.requestFocus();
                    }
                });
            }
        }

        // 选中左侧选项
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only moves the highlight and leftSelected; no listener runs until the submit
                // button is pressed.
                setLeftSelected(CustomDialog.this, true);
                leftButton.setBackgroundResource(selectedBg);
                rightButton.setBackgroundResource(normalBg);
            }
        });
        // 选中右侧选项
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CustomDialog.setLeftSelected(CustomDialog.this, false);
                rightButton.setBackgroundResource(selectedBg);
                leftButton.setBackgroundResource(normalBg);
            }
        });

        // 关闭
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling either listener.
                CustomDialog.this.dismiss();
            }
        });

        // 按当前选中的一侧回调对应的监听
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the current selection before dispatching.
                StringBuilder sbLeftSe = new StringBuilder();
                sbLeftSe.append(HexDecryptUtils.decrypt(new byte[]{}, 157));
                boolean leftSelect = CustomDialog.isLeftSelected(CustomDialog.this);
                String tag = sbLeftSe.append(leftSelect).toString();
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 252), tag);
                // If the listener for the selected side is null, the tap is ignored and the dialog
                // stays open. The dialog never dismisses itself here, so closing it is up to the
                // listener.
                View.OnClickListener listener = null;
                if (CustomDialog.isLeftSelected(CustomDialog.this)) {
                    View.OnClickListener confirm = CustomDialog.getConfirmListener(CustomDialog.this);
                    if (confirm == null) {
                        return;
                    }
                    listener = CustomDialog.getConfirmListener(CustomDialog.this);
                } else {
                    View.OnClickListener cancel = CustomDialog.getCancelListener(CustomDialog.this);
                    if (cancel == null) {
                        return;
                    }
                    listener = CustomDialog.getCancelListener(CustomDialog.this);
                }
                listener.onClick(view);
            }
        });


        // Pixel width and height of the default display decide below whether the landscape sizing
        // applies.
        Display display = getWindow().getWindowManager().getDefaultDisplay();

        // 创建一个显示参数对象
        DisplayMetrics metrics = new DisplayMetrics();
        // 取得显示参数
        display.getMetrics(metrics);
        // 窗口的宽度
        int windowWidth = metrics.widthPixels;
        // 窗口高度
        int windowHeight = metrics.heightPixels;

        int button_bar_height = DensityUtils.dp2px(getContext(), 60);
        int dp = DensityUtils.dp2px(getContext(), 350);
        String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 235) + dp +
                HexDecryptUtils.decrypt(new byte[]{}, 36) + windowHeight +
                HexDecryptUtils.decrypt(new byte[]{}, 227) + windowWidth + Base64DecryptUtils.decrypt(new byte[]{}, 71)
                + button_bar_height;
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 116), logMessage);

        // 更改比例横向
        if (windowWidth > windowHeight) {
            Resources resources11 = getContext().getResources();
            String packageName11 = getContext().getPackageName();
            TextView firstText = (TextView) buttonLayout.findViewById(resources11.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 66), packageName11));
            Resources resources12 = getContext().getResources();
            String packageName12 = getContext().getPackageName();
            TextView secondText = (TextView) buttonLayout.findViewById(resources12.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 97), packageName12));

            if (firstText != null && secondText != null) {
                firstText.setTextSize(12.0f);
                secondText.setTextSize(12.0f);// 12sp
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 61));
            }

            // Takes 70% of the window height and raises it to the 280dp floor; for example, a
            // 1080-pixel-high window gives 756, which stays unless the floor converts to more.
            int resultWith = (int) (windowHeight * 0.7);
            int minWidth = 280;
            int minWidthValue = DensityUtils.dp2px(getContext(), minWidth);
            int minHeight = 320;
            int minHeightValue = DensityUtils.dp2px(getContext(), minHeight);
            if (resultWith < minWidthValue) {
                resultWith = minWidthValue;
            }
            String logMessage2 = Base64DecryptUtils.decrypt(new byte[]{}, 18) + minHeightValue + Base64DecryptUtils.decrypt(new byte[]{},
                    126) + resultWith;
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 188), logMessage2);
            // Width comes from the 320dp value and height wraps the content (-2); CENTER_IN_PARENT
            // replaces whatever positioning the layout gave the card.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(minHeightValue, -2);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(params);
        }

        // requestWindowFeature has to come before setContentView, hence this order; setupWindow
        // then applies the full-screen, dimmed window settings.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buttonLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setupWindow();
    }

    /**
     * Visibility 8 is View.GONE and 0 is View.VISIBLE, so passing null takes the cancel view out
     * of the layout. This needs a builder to have set cancelButton; in the two-option layout it
     * hides the right-option tab.
     */
    public void setCancelListener(View.OnClickListener onClickListener) {
        int visibility;
        if (onClickListener == null) {
            visibility = 8;
        } else {
            visibility = 0;
        }
        cancelButton.setVisibility(visibility);
        this.cancelListener = onClickListener;
    }

    /**
     * Alternative layout with an icon above a card and confirm and cancel buttons that fire their
     * listeners at once. It uses the same by-name lookups and price rules as buildButtonLayout;
     * layoutMode only reorders the two options, and the sizing depends on orientation.
     */
    public final void buildAltLayout(Context context, int priceInFen, String descriptionText, int buttonLayoutId) {
        RelativeLayout buttonLayout = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(buttonLayoutId, null);

        // 获取布局文件里面控件的ID
        Resources resources = getContext().getResources();
        String package1 = getContext().getPackageName();

        // layoutId and iconId are kept as ints because the RelativeLayout rules below anchor other
        // views to them.
        int layoutId = resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 83), Base64DecryptUtils.decrypt(new byte[]{}, 53), package1);
        Resources resources3 = getContext().getResources();

        String package2 = getContext().getPackageName();

        int iconId = resources3.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 202), package2);

        contentLayout = (LinearLayout) buttonLayout.findViewById(layoutId);
        this.iconView = (ImageView) buttonLayout.findViewById(iconId);

        Resources resources01 = getContext().getResources();
        String cc = getContext().getPackageName();

        this.messageView = (TextView) buttonLayout.findViewById(resources01.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 71), cc));
        Resources resources02 = getContext().getResources();
        String pac = getContext().getPackageName();

        this.priceView = (TextView) buttonLayout.findViewById(resources02.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 214), pac));

        Resources resources04 = getContext().getResources();
        String packageName = getContext().getPackageName();

        this.confirmButton = (View) buttonLayout.findViewById(resources04.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 90), packageName));
        Resources resources05 = getContext().getResources();
        String packageName2 = getContext().getPackageName();

        this.cancelButton = (View) buttonLayout.findViewById(resources05.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 88), packageName2));

        Resources resources06 = getContext().getResources();
        String packageName3 = getContext().getPackageName();

        this.closeButton = (ImageView) buttonLayout.findViewById(resources06.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 252), packageName3));

        Resources resources7 = getContext().getResources();
        String packageName4 = getContext().getPackageName();

        this.firstOptionId = resources7.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 28), packageName4);
        Resources resources000 = getContext().getResources();
        String packageName5 = getContext().getPackageName();

        this.secondOptionId = resources000.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 190), packageName5);

        this.firstOptionLayout = (LinearLayout) buttonLayout.findViewById(this.firstOptionId);

        this.secondOptionLayout = (LinearLayout) buttonLayout.findViewById(this.secondOptionId);
        // Mode 0 stacks the second option under the first with a 10dp gap, and mode 1 reverses
        // that. The new params replace the layout's own, giving full width (-1) and wrapped height
        // (-2).
        if (layoutMode == 0) {
            RelativeLayout.LayoutParams optionParams = new RelativeLayout.LayoutParams(-1, -2);
            optionParams.addRule(RelativeLayout.BELOW, this.firstOptionId);
            optionParams.topMargin = DensityUtils.dp2px(context, 10);
            this.secondOptionLayout.setLayoutParams(optionParams);
        } else if (layoutMode == 1) {
            RelativeLayout.LayoutParams optionParams = new RelativeLayout.LayoutParams(-1, -2);
            optionParams.addRule(RelativeLayout.BELOW, this.secondOptionId);
            optionParams.topMargin = DensityUtils.dp2px(context, 10);
            this.firstOptionLayout.setLayoutParams(optionParams);
        }
        if (priceInFen > 0) {
            // Here a suffix follows the number instead of a prefix coming before it; 250 becomes
            // 2.5 before formatting.
            DecimalFormat df = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 73));
            if (priceView != null) {
                String formatted = df.format((double) priceInFen / 100.0d);
                String price = formatted + HexDecryptUtils.decrypt(new byte[]{}, 104);
                priceView.setText(price);
            }
        }
        // Expects a non-null descriptionText; an empty one leaves the message view as inflated.
        if (descriptionText.length() > 0) {
            if (messageView != null) {
                messageView.setText(descriptionText);
                messageView.setHorizontallyScrolling(true);
                messageView.setMarqueeRepeatLimit(-1);
                messageView.setClickable(true);
                messageView.setFocusableInTouchMode(true);
                messageView.requestFocus();
                messageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View view = (View) CustomDialog.this.messageView;
                        view.setClickable(true);
                        TextView textView = CustomDialog.this.messageView;
                        textView.setFocusableInTouchMode(true);
                        TextView textView2 = CustomDialog.this.messageView;
                        textView2.requestFocus();
                    }
                });
            }
        }
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialog.this.dismiss();
            }
        });
        // Confirm and cancel call their listeners directly; while a listener is null, the tap does
        // nothing.
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CustomDialog.getConfirmListener(CustomDialog.this) != null)
                    CustomDialog.getConfirmListener(CustomDialog.this).onClick(view);
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CustomDialog.getCancelListener(CustomDialog.this) != null)
                    CustomDialog.getCancelListener(CustomDialog.this).onClick(view);
            }
        });

        Display display = this.getWindow().getWindowManager().getDefaultDisplay();

        // 创建一个显示参数对象
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // 窗口的宽度
        int windowWidth = dm.widthPixels;
        // 窗口高度
        int windowHeight = dm.heightPixels;
        int button_bar_height = DensityUtils.dp2px(this.getContext(), 60);
        int dp = DensityUtils.dp2px(this.getContext(), 350);

        String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 24) + dp + Base64DecryptUtils.decrypt(new byte[]{}, 31) + windowWidth + Base64DecryptUtils.decrypt(new byte[]{}, 231) + windowHeight;
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 133), logMessage);
        // Landscape sizing starts from the smaller of 350dp and the window height. If 350dp gives
        // 700, the bar 120 and 10dp gives 20, a 1080-pixel-high window keeps 700, so the card is
        // 580 wide and 560 tall with a bottom margin of -120.
        if (windowWidth > windowHeight) {
            int minWindowHeight = dp;

            if (minWindowHeight > windowHeight) {
                minWindowHeight = windowHeight;
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(minWindowHeight - button_bar_height, minWindowHeight - button_bar_height - DensityUtils.dp2px(this.getContext(), 10));
            layoutParams.bottomMargin = -1 * button_bar_height;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            this.contentLayout.setLayoutParams(layoutParams);

            String heightMessage = Base64DecryptUtils.decrypt(new byte[]{}, 206) + minWindowHeight;
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 11), heightMessage);
            // The icon width reuses that same size: with 70dp giving 140, it is 700 - 2*140 = 420,
            // and its height equals the bar height.
            int icon_size = minWindowHeight;

            heightMessage = HexDecryptUtils.decrypt(new byte[]{}, 200) + button_bar_height;
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 138), heightMessage);

            int icon_margin = DensityUtils.dp2px(this.getContext(), 70);

            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(icon_size - 2 * icon_margin, button_bar_height);
            // ABOVE places the icon over the card, and the negative bottom margin pulls it down
            // across the card's top edge.
            iconParams.bottomMargin = DensityUtils.dp2px(this.getContext(), -34);
            iconParams.topMargin = DensityUtils.dp2px(this.getContext(), 10);
            iconParams.addRule(RelativeLayout.ABOVE, layoutId);
            iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.iconView.setLayoutParams(iconParams);

            // The close button is a 40dp square to the right of the icon, offset 10dp sideways and
            // 18dp down.
            int close_icon_size = DensityUtils.dp2px(this.getContext(), 40);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(close_icon_size, close_icon_size);
            layoutParams1.addRule(RelativeLayout.RIGHT_OF, iconId);
            layoutParams1.leftMargin = DensityUtils.dp2px(this.getContext(), 10);
            layoutParams1.topMargin = DensityUtils.dp2px(this.getContext(), 18);
            this.closeButton.setLayoutParams(layoutParams1);
        } else {

            // Portrait: the card spans the full width minus 30dp on each side at a fixed 350dp
            // height.
            int content_margin = DensityUtils.dp2px(this.getContext(), 30);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, dp);
            layoutParams.rightMargin = content_margin;
            layoutParams.leftMargin = content_margin;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.contentLayout.setLayoutParams(layoutParams);

            int margin = DensityUtils.dp2px(this.getContext(), 70);

            // The icon spans the full width minus 70dp on each side, and its -22dp bottom margin
            // makes it overlap the card's top.
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(-1, button_bar_height);
            iconParams.rightMargin = margin;
            iconParams.leftMargin = margin;
            iconParams.bottomMargin = DensityUtils.dp2px(this.getContext(), -22);
            iconParams.addRule(RelativeLayout.ABOVE, layoutId);
            iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.iconView.setLayoutParams(iconParams);
        }
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buttonLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setupWindow();
    }

    /**
     * Resolves both layout ids by name and builds the first one present: the two-option layout
     * first, then the alternative one, then buildSimpleLayout when getIdentifier returns 0 for
     * both. layoutMode is stored before dispatch because both full-screen builders branch on it.
     */
    public void initContent(Context context, int priceInFen, String descriptionText) {
        Resources resources1 = getContext().getResources();
        String packageName = getContext().getPackageName();

        int altLayoutId = resources1.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 199), packageName);
        Resources resources2 = getContext().getResources();
        String resourcePackage = getContext().getPackageName();
        int buttonLayoutId = resources2.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 195), resourcePackage);
        // The preference default is 0, so an unset value selects the left or first option.
        int mode = PrefsHelper.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 160), 0);
        this.layoutMode = mode;

        String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 1) + layoutMode + HexDecryptUtils.decrypt(new byte[]{}, 173) + priceInFen + Base64DecryptUtils.decrypt(new byte[]{}, 111) + altLayoutId + Base64DecryptUtils.decrypt(new byte[]{}, 142) + buttonLayoutId;
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 243), logMessage);
        if (buttonLayoutId > 0) {
            buildButtonLayout(context, priceInFen, descriptionText, buttonLayoutId);
        } else if (altLayoutId > 0) {
            buildAltLayout(context, priceInFen, descriptionText, altLayoutId);
        } else {
            buildSimpleLayout(context, priceInFen, descriptionText);
        }
    }

    /**
     * Fallback layout: a centred, wrap-content window instead of the full-screen setup, with
     * confirm and cancel hidden until setConfirmListener or setCancelListener supplies a listener.
     * Its lookups go through the dialog's findViewById, which only finds views after
     * setContentView, so the content is set before any of them.
     */
    public final void buildSimpleLayout(Context context, int priceInFen, String descriptionText) {
        String packageName = context.getPackageName();
        Window window = getWindow();
        // Gravity and size are changed on the attributes object, then written back with
        // setAttributes so the change applies.
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        Resources resources1 = context.getResources();
        String package1 = context.getPackageName();

        int resId = resources1.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 66), package1);
        ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(resId, null);

        // The only view found through the compiled R class instead of by name; its text is
        // replaced with a fixed string.
        TextView textView = (TextView) group.findViewById(R.id.txt_kfdh);
        textView.setText(HexDecryptUtils.decrypt(new byte[]{}, 108));
        setContentView(group);

        Resources resources2 = context.getResources();

        int idResId = resources2.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 101), packageName);
        // Replaces the window background with a drawable resolved by name; setupWindow is not
        // called here, so no full-screen flag or dim amount is set.
        getWindow().setBackgroundDrawableResource(idResId);
        if (priceInFen > 0) {
            DecimalFormat df0 = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 5));

            Resources resources = context.getResources();
            String resourcePackage = context.getPackageName();

            int resId01 = resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 223), resourcePackage);
            // Looked up on the dialog rather than on group; that works because setContentView
            // above has already attached group.
            TextView price = (TextView) findViewById(resId01);
            if (price != null) {
                String priceText = df0.format((double) priceInFen / 100.0) + Base64DecryptUtils.decrypt(new byte[]{}, 151);
                price.setText(priceText);
            }
        }

        // Expects a non-null descriptionText; the text gets the same scrolling setup as in the
        // other layouts, without a click handler.
        if (descriptionText.length() > 0) {

            Resources resources191 = context.getResources();
            String messagePackage = context.getPackageName();

            int messageId = resources191.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 197), messagePackage);
            TextView txt = (TextView) findViewById(messageId);
            if (txt != null) {
                txt.setHorizontallyScrolling(true);
                txt.setMarqueeRepeatLimit(-1);
                txt.setClickable(true);
                txt.setFocusableInTouchMode(true);
                txt.requestFocus();
                txt.setText(descriptionText);
            }
        }

        Resources resources0 = context.getResources();
        String packageName3 = context.getPackageName();

        this.progressText = (TextView) findViewById(resources0.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 131), packageName3));

        Resources resources7 = context.getResources();
        String packageName4 = context.getPackageName();


        // progressText and progressIcon are set up together here because setProgress shows both of
        // them.
        this.progressIcon = (ImageView) findViewById(resources7.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 166), packageName4));

        Resources resources6 = context.getResources();
        String package3 = context.getPackageName();

        // This local close icon dismisses the dialog without touching either listener.
        ImageView cancelBtn = (ImageView) findViewById(resources6.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 29), HexDecryptUtils.decrypt(new byte[]{}, 93), package3));

        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.this.dismiss();
                }
            });
        }

        Resources resources0006 = context.getResources();
        String packageName6 = context.getPackageName();
        int confirmResId = resources0006.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 252), packageName6);

        this.confirmButton = (View) findViewById(confirmResId);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CustomDialog.getConfirmListener(CustomDialog.this) != null)
                        CustomDialog.getConfirmListener(CustomDialog.this).onClick(view);
                }
            });
        }
        // Hidden regardless of the listener; a later setConfirmListener with a non-null listener
        // shows it again.
        confirmButton.setVisibility(View.GONE);


        Resources resources0022 = context.getResources();

        String packageName9 = context.getPackageName();
        int resourceId = resources0022.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 251), packageName9);

        this.cancelButton = (View) findViewById(resourceId);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CustomDialog.getCancelListener(CustomDialog.this) != null)
                        CustomDialog.getCancelListener(CustomDialog.this).onClick(view);
                }
            });
        }
        // Same rule as the confirm view: it stays hidden until setCancelListener is given a
        // non-null listener.
        cancelButton.setVisibility(View.GONE);

        Resources titleResources = context.getResources();
        String titlePackage = context.getPackageName();

        this.titleView = (TextView) findViewById(titleResources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 231), titlePackage));

    }

    /**
     * Null hides the confirm view (8 is GONE) and non-null shows it (0 is VISIBLE). The listener
     * is stored in the field for click-time lookup instead of being attached to the view, so in
     * the two-option layout the view keeps selecting the left option.
     */
    public void setConfirmListener(View.OnClickListener onClickListener) {
        int visibility;
        if (onClickListener == null) {
            visibility = 8;
        } else {
            visibility = 0;
        }
        confirmButton.setVisibility(visibility);
        this.confirmListener = onClickListener;
    }


    /**
     * Takes a fraction: 0.42 becomes 42 through a truncating cast and 1.0 becomes 100. Zero,
     * negative and NaN values fail the check and change nothing; once shown, both views stay
     * visible, since nothing here hides them again.
     */
    public void setProgress(float progress) {
        if (progress > 0 && progressText != null) {
            int currentIndex = (int) (progress * 100);
            String text = HexDecryptUtils.decrypt(new byte[]{}, 157) + currentIndex + HexDecryptUtils.decrypt(new byte[]{}, 186);
            progressText.setText(text);
            progressText.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces Dialog's title handling without calling super, so the window title is never set. An
     * empty title is ignored, and the text only appears when the simple layout supplied titleView.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }
}
