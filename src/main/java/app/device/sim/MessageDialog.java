package app.device.sim;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;

import java.text.DecimalFormat;

import ad.feed.LogUtils;
import ad.feed.PrefsHelper;
import app.base.toast.DensityUtils;

public class MessageDialog extends Dialog {

    public LinearLayout dialogContainer;
    public ImageView iconView;
    public TextView messageView;
    public TextView priceText;
    public TextView percentText;
    public View positiveButton;
    public View negativeButton;

    public int bannerPosition;

    public LinearLayout bottomLayout;
    public LinearLayout topLayout;
    public int topLayoutId;
    public int bottomLayoutId;


    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;
    public ImageView percentIcon;
    public ImageView closeButton;
    public TextView titleView;

    public MessageDialog(Context context, int price, String message) {
        super(context);
        initLayout(context, price, message);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0 && titleView != null) {
            titleView.setText(title);
        }
    }

    public void updatePercent(float percent) {
        if (percent > 0 && percentText != null) {
            percentText.setText(HexDecryptUtils.decrypt(new byte[]{}, 43) + (int)(percent * 100f)
                    + Base64DecryptUtils.decrypt(new byte[]{}, 129));
            percentText.setVisibility(View.VISIBLE);
            percentIcon.setVisibility(View.VISIBLE);
        }
    }

    public void initLayout(Context context, int price, String message) {

        Resources resDialog = getContext().getResources();
        String pkgDialog = getContext().getPackageName();
        int layoutId = resDialog.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 11),
                HexDecryptUtils.decrypt(new byte[]{}, 0), pkgDialog);
        bannerPosition = PrefsHelper.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 184),
                HexDecryptUtils.decrypt(new byte[]{}, 136), 0);
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 42),
                HexDecryptUtils.decrypt(new byte[]{}, 24) + bannerPosition
                        + Base64DecryptUtils.decrypt(new byte[]{}, 192) + price);


        if (layoutId > 0) {

            RelativeLayout relativeLayout = (RelativeLayout)LayoutInflater.from(getContext()).inflate(layoutId, null);

            Resources resContainer = getContext().getResources();
            String pkgContainer = getContext().getPackageName();
            int dialogContainerId = resContainer.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 204),
                    Base64DecryptUtils.decrypt(new byte[]{}, 150), pkgContainer);

            Resources resIcon = getContext().getResources();
            String pkgIcon = getContext().getPackageName();
            int dialogIconId = resIcon.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 155),
                    Base64DecryptUtils.decrypt(new byte[]{}, 3), pkgIcon);

            dialogContainer = (LinearLayout)relativeLayout.findViewById(dialogContainerId);
            iconView = (ImageView)relativeLayout.findViewById(dialogIconId);

            Resources resMessage = getContext().getResources();
            String pkgMessage = getContext().getPackageName();
            messageView = (TextView)relativeLayout.findViewById(resMessage.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 186),
                    HexDecryptUtils.decrypt(new byte[]{}, 159), pkgMessage));

            Resources resPrice = getContext().getResources();
            String pkgPrice = getContext().getPackageName();
            priceText = (TextView)relativeLayout.findViewById(resPrice.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 57),
                    Base64DecryptUtils.decrypt(new byte[]{}, 210), pkgPrice));


            Resources resPositive = getContext().getResources();
            String pkgPositive = getContext().getPackageName();
            positiveButton = relativeLayout.findViewById(resPositive.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 165),
                    Base64DecryptUtils.decrypt(new byte[]{}, 73), pkgPositive));

            Resources resNegative = getContext().getResources();
            String pkgNegative = getContext().getPackageName();
            negativeButton = relativeLayout.findViewById(resNegative.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 127),
                    Base64DecryptUtils.decrypt(new byte[]{}, 178), pkgNegative));

            Resources resClose = getContext().getResources();
            String pkgClose = getContext().getPackageName();
            closeButton = (ImageView)relativeLayout.findViewById(resClose.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 86),
                    HexDecryptUtils.decrypt(new byte[]{}, 96), pkgClose));
            Resources resBotton = getContext().getResources();
            String pkgBotton = getContext().getPackageName();
            topLayoutId = resBotton.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 125),
                    Base64DecryptUtils.decrypt(new byte[]{}, 213), pkgBotton);
            Resources resBotton2 = getContext().getResources();
            String pkgBotton2 = getContext().getPackageName();
            bottomLayoutId = resBotton2.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 161),
                    HexDecryptUtils.decrypt(new byte[]{}, 106), pkgBotton2);
            bottomLayout = (LinearLayout)relativeLayout.findViewById(topLayoutId);;
            topLayout = (LinearLayout)relativeLayout.findViewById(bottomLayoutId);


            RelativeLayout.LayoutParams layoutParams;
            if (bannerPosition == 0) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, topLayoutId);
                layoutParams.topMargin = DensityUtils.dipToPx(context, 10);
                topLayout.setLayoutParams(layoutParams);
            } else if (bannerPosition == 1) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, bottomLayoutId);
                layoutParams.topMargin = DensityUtils.dipToPx(context, 10);
                bottomLayout.setLayoutParams(layoutParams);
            }

            if (price > 0) {
                DecimalFormat df = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 188));
                if (priceText != null) {
                    priceText.setText(df.format(((double)price / 100.0)) + Base64DecryptUtils.decrypt(new byte[]{}, 151));
                }
            }

            if (message.length() > 0 && messageView != null) {
                messageView.setText(message);
                messageView.setHorizontallyScrolling(true);
                messageView.setMarqueeRepeatLimit(-1);
                messageView.setClickable(true);
                messageView.setFocusableInTouchMode(true);
                messageView.requestFocus();
                messageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageView.setClickable(true);
                        messageView.setFocusableInTouchMode(true);
                        messageView.requestFocus();
                    }
                });
            }




            // 关闭
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            positiveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (positiveListener != null) {
                        positiveListener.onClick(view);
                    }
                }

            });

            negativeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (negativeListener != null) {
                        negativeListener.onClick(view);
                    }
                }
            });

//------动态计算
            DisplayMetrics metric = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels; // 屏幕宽度（像素）
            int height = metric.heightPixels; // 屏幕高度（像素）

            int iconDimen = DensityUtils.dipToPx(getContext(), 60);// 图标大小
            int commonDialogHeight = DensityUtils.dipToPx(getContext(), 350);
            RelativeLayout.LayoutParams itemLp;// 布局参数

            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 126) + commonDialogHeight
                    + HexDecryptUtils.decrypt(new byte[]{}, 67) + width + Base64DecryptUtils.decrypt(new byte[]{}, 217) + height);

            if(width>height){//横竖屏计算
                //横屏
                int phoneHeight = 0;
                if (commonDialogHeight > height) {
                    phoneHeight = height;
                } else {
                    phoneHeight = commonDialogHeight;
                }

                //宽度取高度减去图标大小
                int phoneWidth = (phoneHeight - iconDimen);

                itemLp = new RelativeLayout.LayoutParams(phoneWidth, (phoneWidth - DensityUtils.dipToPx(getContext(), 10)));
                itemLp.bottomMargin = iconDimen * -1;
                itemLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                dialogContainer.setLayoutParams(itemLp);

                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 34) + phoneHeight);
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 128) + iconDimen);

                //标题icon
                int iconWidth = phoneHeight - (DensityUtils.dipToPx(getContext(), 70) * 2);
                itemLp = new RelativeLayout.LayoutParams(iconWidth, iconDimen);
                itemLp.bottomMargin = DensityUtils.dipToPx(getContext(), -34);// 图标向下偏移
                itemLp.topMargin = DensityUtils.dipToPx(getContext(), 10);
                itemLp.addRule(RelativeLayout.ABOVE, dialogContainerId);
                itemLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconView.setLayoutParams(itemLp);

                //关闭icon
                int iconClmsize = DensityUtils.dipToPx(getContext(), 40);
                itemLp = new RelativeLayout.LayoutParams(iconClmsize, iconClmsize);
                itemLp.addRule(RelativeLayout.RIGHT_OF,dialogIconId);
                itemLp.leftMargin = DensityUtils.dipToPx(getContext(), 10);
                itemLp.topMargin = DensityUtils.dipToPx(getContext(), 18);

                closeButton.setLayoutParams(itemLp);

            }else{//竖屏
                int phoneWidth = DensityUtils.dipToPx(getContext(), 30);

                itemLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, commonDialogHeight);
                itemLp.rightMargin = phoneWidth;// 左右边缘间距
                itemLp.leftMargin = phoneWidth;// 左右边缘间距
                itemLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                dialogContainer.setLayoutParams(itemLp);

                //标题icon
                int iconWidth = DensityUtils.dipToPx(getContext(), 70);// 左右边缘间距
                itemLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconDimen);
                itemLp.rightMargin = iconWidth;// 左右边缘间距
                itemLp.leftMargin = iconWidth;// 左右边缘间距
                itemLp.bottomMargin = DensityUtils.dipToPx(getContext(), -22);// 图标向下偏移
                itemLp.addRule(RelativeLayout.ABOVE, dialogContainerId);
                itemLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconView.setLayoutParams(itemLp);

            }

            //------end
            // 去除默认的tittle栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(relativeLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


            // 设置 Dialog 属性
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0f);
            }


        } else {
            final String pkg = context.getPackageName();

            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);

            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);


            Resources res = context.getResources();
            String pkgDialogLayout = context.getPackageName();
            int dialogLayoutId = res.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 77),
                    Base64DecryptUtils.decrypt(new byte[]{}, 130), pkgDialogLayout);
            ViewGroup view = (ViewGroup)LayoutInflater.from(context).inflate(dialogLayoutId, null);
            TextView textView = (TextView) view.findViewById(R.id.txt_kfdh);
            textView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 192));

            setContentView(view);

            int backgroundId =  context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 228),
                    Base64DecryptUtils.decrypt(new byte[]{}, 126), pkg);
            getWindow().setBackgroundDrawableResource(backgroundId);

            if (price > 0) {
                DecimalFormat df =  new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 165));
                Resources resPrice = context.getResources();
                String pkgPriceText = context.getPackageName();

                TextView chargeMessage = (TextView)findViewById(resPrice.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 61),
                        Base64DecryptUtils.decrypt(new byte[]{}, 239), pkgPriceText));
                if (chargeMessage != null) {
                    chargeMessage.setText(df.format(((double)price / 100.0)) + HexDecryptUtils.decrypt(new byte[]{}, 43));
                }
            }
            if (message.length() > 0) {
                Resources resMessage = context.getResources();
                String pkgMessage = context.getPackageName();
                TextView contentMessage= (TextView)findViewById(resMessage.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 165),
                        Base64DecryptUtils.decrypt(new byte[]{}, 200), pkgMessage));
                if (contentMessage != null) {
                    contentMessage.setHorizontallyScrolling(true);
                    contentMessage.setMarqueeRepeatLimit(-1);
                    contentMessage.setClickable(true);
                    contentMessage.setFocusableInTouchMode(true);
                    contentMessage.requestFocus();
                    contentMessage.setText(message);
                }
            }



            Resources resPercentText = context.getResources();
            String pkgPercentText = context.getPackageName();
            percentText = (TextView)findViewById(resPercentText.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 113),
                    Base64DecryptUtils.decrypt(new byte[]{}, 32), pkgPercentText));
            Resources resPercentIcon = context.getResources();
            String pkgPercentIcon = context.getPackageName();
            percentIcon = (ImageView)findViewById(resPercentIcon.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 66),
                    HexDecryptUtils.decrypt(new byte[]{}, 43), pkgPercentIcon));
            Resources resCancel = context.getResources();
            String pkgCancel = context.getPackageName();
            ImageButton btnCancel = (ImageButton)findViewById(resCancel.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 61),
                    HexDecryptUtils.decrypt(new byte[]{}, 206), pkgCancel));
            if (btnCancel != null) {
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }


            Resources resOkBtn = context.getResources();
            String pkgOkBtn = context.getPackageName();
            positiveButton = findViewById(resOkBtn.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 144),
                    HexDecryptUtils.decrypt(new byte[]{}, 83), pkgOkBtn));
            if (positiveButton != null) {
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            positiveListener.onClick(v);
                        }
                    }
                });
            }
            positiveButton.setVisibility(View.GONE);

            Resources resBotton = context.getResources();
            String pkgBotton = context.getPackageName();
            negativeButton = findViewById(resBotton.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 139),
                    HexDecryptUtils.decrypt(new byte[]{}, 20), pkgBotton));
            if (negativeButton != null) {
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeListener != null) {
                            negativeListener.onClick(v);
                        }

                    }
                });
            }
            negativeButton.setVisibility(View.GONE);

            Resources resTitle = context.getResources();
            String pkgTitle = context.getPackageName();
            titleView = (TextView)findViewById(resTitle.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 78),
                    HexDecryptUtils.decrypt(new byte[]{}, 246), pkgTitle));

        }
    }


    public void setPositiveListener(View.OnClickListener positiveListener) {
        if (positiveListener == null) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
        }

        this.positiveListener = positiveListener;
    }

    public void setNegativeListener(View.OnClickListener negativeListener) {
        if (negativeListener == null) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
        }
        this.negativeListener = negativeListener;
    }
}
