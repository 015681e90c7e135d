package ads.nativead.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;
import com.widget.AspectRatioFrameLayout;
import ad.feed.DeviceInfo;
import ad.feed.IntPair;

import java.util.Random;

import ad.view.AdData;
import ad.view.ViewBinder;
import ad.base.agent.AdInfo;
import ad.base.agent.AdManager;
import ad.view.overlay.NativeAdView;
import app.ad.view.loader.AdLayoutHelper;
import adsdk.core.app.base.sdk.api.AdGate;
import app.base.toast.AdViewHelper;
import app.base.toast.DensityUtils;
import app.cache.util.LogUtils;
import app.config.remote.AppConfig;
import app.registry.SdkRegistry;
import app.stats.report.SdkManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopupAdView extends NativeAdView {


    public RelativeLayout contentLayout;
    public ImageView closeButton;
    public ImageView closeButton2;
    public ImageView closeButton3;
    public ImageView closeButton4;
    public ImageView miCloseButton;
    public AspectRatioFrameLayout adView;
    public ViewGroup rootView;
    public String adType;

    public PopupAdView(@NonNull Context context, AdData adData) {
        super(context, adData);
    }


    @Override
    public void initAdView() {
        FrameLayout.LayoutParams layoutParams;
        adType = adSession.getAdType();
        if (TextUtils.equals(adType, HexDecryptUtils.decrypt(new byte[]{}, 140))) {
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(0xFFFFFFFF);
            adView = new AspectRatioFrameLayout(getContext());
            rootView.addView(adView);
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.lkj, null);
            contentLayout = rootView.findViewById(R.id.cqf);
            adView = rootView.findViewById(R.id.d0);
            closeButton = rootView.findViewById(R.id.close_view);
            closeButton2 = rootView.findViewById(R.id.close_view2);
            closeButton3 = rootView.findViewById(R.id.close_view3);
            closeButton4 = rootView.findViewById(R.id.close_view4);
            miCloseButton = rootView.findViewById(R.id.close_view5);
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        //注册图片和视频资源
        ViewBinder.ViewBinderBuilder binder = new ViewBinder.ViewBinderBuilder(rootView);
        binder.setMediaContainerId(R.id.d0);
        this.adLoader = binder;
        bindClickListeners();

        childViews.add(contentLayout);
        childViews.add(adView);
        layoutParams.gravity = Gravity.CENTER;
        addView(rootView, layoutParams);
    }


    @Override
    public boolean isReady() {

        setEnabled(false);
        setClickable(false);

        IntPair size = DeviceInfo.getScreenSize(AdManager.getInstance().getAppContext());

        //创建的容器的宽度
        int width = Integer.parseInt(adSession.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 1)));
        //创建的容器的高度
        int height = Integer.parseInt(adSession.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 224)));
        int sceenWidth = size.getFirst();
        int sceenHeight = size.getSecond();

        if (width == 0 || height == 0) {
            if (AdViewHelper.isLandscape(SdkManager.getSdkInstance().getActiveContext())) {
                width = sceenWidth;
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
                height = sceenHeight;
            }
        }
        String startPose = adSession.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 188));
        Pair<Integer, Integer> pair = pickWeightedItem(startPose);
        int left = pair.first;
        int top = pair.second;
        float pw = sceenWidth / 100f;
        float ph = sceenHeight / 100f;
        int leftMargin = Integer.parseInt(adSession.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 88)));
        int topMargin = Integer.parseInt(adSession.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 17)));

        FrameLayout.LayoutParams params;
        if(adSession.getSlotName().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 50))
                || adSession.getSlotName().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 33))){
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 162) + adSession.getAdId());
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 48) + sceenWidth);
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 8) + sceenHeight);
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 36) + width);
        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 19) + height);
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 238) + left);
        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 230) + top);
        int pPx=0;
        try {
            String adShowPosition = "";
            if (!TextUtils.isEmpty(adSession.getShowPosition())) {
                adShowPosition = adSession.getShowPosition().toLowerCase();
            }
            if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 126))) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
                params.gravity = Gravity.CENTER;
            } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 181))) {
                pPx = DensityUtils.dpToPx(getContext(), 10);
                LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 197) + adSession.getSlotName());
                if(adSession.getSlotName().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 145))
                        || adSession.getSlotName().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 57))){
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER;
                }else {
                    setBackgroundColor(android.graphics.Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 59)));
                    //创建容器是占满一行
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                if (TextUtils.equals(adShowPosition, Base64DecryptUtils.decrypt(new byte[]{}, 233))) {
                    ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                    layoutParams.width = layoutParams.height = size.getFirst();
                    contentLayout.setLayoutParams(layoutParams);
                }

                String adMode = adSession.getAdMode();
                int orientation = SdkManager.getSdkInstance().getCurrentActivity().getResources().getConfiguration().orientation;
                if (TextUtils.equals(adShowPosition, HexDecryptUtils.decrypt(new byte[]{}, 72)) && adMode.contains(Base64DecryptUtils.decrypt(new byte[]{}, 178)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                    layoutParams.width = size.getFirst() * 3/4;
                    layoutParams.height = layoutParams.width*3/4;
                    contentLayout.setLayoutParams(layoutParams);
                }

                if (TextUtils.equals(adShowPosition, HexDecryptUtils.decrypt(new byte[]{}, 101))
                        || TextUtils.equals(adShowPosition, Base64DecryptUtils.decrypt(new byte[]{}, 194))
                        || TextUtils.equals(adShowPosition, HexDecryptUtils.decrypt(new byte[]{}, 219))) {
                    contentLayout.setPadding(pPx, pPx, pPx, pPx);
                    contentLayout.setBackgroundResource(R.drawable.mel);
                    if (AppConfig.getInstance().getResultCode() == 0) {
                        closeButton2.setVisibility(VISIBLE);
                    } else {
                        rootView.findViewById(R.id.xx4).setVisibility(VISIBLE);
                        closeButton.setVisibility(VISIBLE);
                    }
                }

                if (TextUtils.equals(adShowPosition, HexDecryptUtils.decrypt(new byte[]{}, 18))) {

                    int mics = adSession.getIntParam(Base64DecryptUtils.decrypt(new byte[]{}, 196));
                    LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 185) + mics);
                    if (mics > 0) {
                        closeButton3.setVisibility(VISIBLE);
                        closeButton4.setVisibility(VISIBLE);
                        miCloseButton.setVisibility(VISIBLE);
                        if (mics >= 20) {
                            mics = 20;
                        } else if (mics < 10) {
                            mics = 10;
                        }

                        setMiColseClick(mics);
                    }
                }
            } else {
                adType = HexDecryptUtils.decrypt(new byte[]{}, 227);
                if (!adSession.getSlotName().contains(Base64DecryptUtils.decrypt(new byte[]{}, 226))) {
                    if (TextUtils.equals(adShowPosition, Base64DecryptUtils.decrypt(new byte[] {}, 64))  &&  width < DensityUtils.dpToPx(SdkManager.getSdkInstance().getActiveContext(), 240)) {
                        width = DensityUtils.dpToPx(SdkManager.getSdkInstance().getActiveContext(), 240);
                        height = width;
                    }
                }

                if (adSession.getSlotName().contains(Base64DecryptUtils.decrypt(new byte[] {},134))) {
                    AdGate gate = SdkRegistry.loaded;
                    if (gate != null) {
                        if(!gate.allow(adSession.getSlotName(), adSession.getAdType(), true, true, false)){
                            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 94), Base64DecryptUtils.decrypt(new byte[]{}, 2));
                            width = size.getFirst() / 3;
                            height = width;
                        }
                    }
                }

                if (height == 0) {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                if (width == 0) {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                params.width = width;
                params.height = height;
                if (leftMargin != 0) {
                    params.leftMargin = leftMargin;
                }
                if (topMargin != 0) {
                    params.topMargin = topMargin;
                }
                if (TextUtils.equals(adShowPosition, Base64DecryptUtils.decrypt(new byte[]{}, 195))) {
                    FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) this.rootView.getLayoutParams();
                    rootParams.height = (int) (width * 0.9);
                    params.height =  (int) (width * 0.9);
                    this.rootView.setLayoutParams(rootParams);
                }
                adSession.setParam(HexDecryptUtils.decrypt(new byte[]{}, 50), width + "");
                adSession.setParam(Base64DecryptUtils.decrypt(new byte[]{}, 220), height + "");
                adSession.setParam(HexDecryptUtils.decrypt(new byte[]{}, 228), leftMargin + "");
                adSession.setParam(Base64DecryptUtils.decrypt(new byte[]{}, 51), topMargin + "");

                if (TextUtils.equals(adShowPosition, HexDecryptUtils.decrypt(new byte[]{}, 183)) || TextUtils.equals(adShowPosition, Base64DecryptUtils.decrypt(new byte[] {}, 108))) {
                    pPx = DensityUtils.dpToPx(getContext(), 5);
                    contentLayout.setPadding(pPx, pPx, pPx, pPx);
                    contentLayout.setBackgroundResource(R.drawable.mel);
                    closeButton2.setVisibility(VISIBLE);
                }

                ViewGroup.LayoutParams adViewLp = adView.getLayoutParams();
                if (!AdViewHelper.isLandscape(SdkManager.getSdkInstance().getCurrentActivity())) {
                    adViewLp.width = LayoutParams.MATCH_PARENT;
                    adView.setRatio(1);
                    adView.setScreenOrientation(0);
                } else {
                    adViewLp.width = LayoutParams.MATCH_PARENT;
                }
                adView.setLayoutParams(adViewLp);

                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    public int adHeight = 0;
                    public int adWidth = 0;

                    public int leftOffset;
                    public int topOffset;

                    @Override
                    public void onGlobalLayout() {
                        if (adHeight == getHeight() && adWidth == getWidth()) {
                            return;
                        }
                        int finalLeftp = left;
                        int finalTopp = top;

                        adHeight = getHeight();
                        adWidth = getWidth();

                        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 30) + getAdSlotB(PopupAdView.this).getSlotName() + this);

                        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 104) + sceenWidth);
                        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 1) + sceenHeight);
                        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 97) + finalLeftp);
                        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 81) + finalTopp);
                        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 91) + adWidth);
                        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 206) + adHeight);


                        // 位置百分比都未配置时，按广告位取默认位置
                        if (finalTopp == -1 && finalLeftp == -1) {
                            if (HexDecryptUtils.decrypt(new byte[]{}, 203).equals(getAdSlotD(PopupAdView.this).getSlotName())) {
                                int targetLeftP;
                                int targetTopP;
                                if (sceenHeight > sceenWidth) {
                                    targetTopP = 20;
                                    targetLeftP = 50;
                                } else {
                                    targetTopP = 50;
                                    targetLeftP = 20;
                                }
                                topOffset = (int) (targetTopP * ph) - adHeight / 2;
                                leftOffset = (int) (targetLeftP * pw) - adWidth / 2;
                                finalTopp = targetTopP;
                                finalLeftp = targetLeftP;

                            } else if (HexDecryptUtils.decrypt(new byte[]{}, 162).equals(getAdSlotC(PopupAdView.this).getSlotName())) {
                                int targetLeftP;
                                int targetTopP;
                                if (sceenHeight > sceenWidth) {
                                    targetTopP = 80;
                                    targetLeftP = 50;
                                } else {
                                    targetTopP = 50;
                                    targetLeftP = 80;
                                }
                                topOffset = (int) (targetTopP * ph) - adHeight / 2;
                                leftOffset = (int) (targetLeftP * pw) - adWidth / 2;
                                finalTopp = targetTopP;
                                finalLeftp = targetLeftP;
                            } else if (getAdSlotA(PopupAdView.this).getSlotName().equals(HexDecryptUtils.decrypt(new byte[]{}, 4))) {
                                final int targetLeftP = 50;
                                final int targetTopP = 50;
                                topOffset = (int) (targetTopP * ph) - adHeight / 2;
                                leftOffset = (int) (targetLeftP * pw) - adWidth / 2;
                                finalLeftp = targetLeftP;
                                finalTopp = targetTopP;
                            } else {
                                topOffset = topMargin;
                                leftOffset = leftMargin;
                            }
                        } else {
                            int targetTopP=finalTopp;
                            int targetLeftP=finalLeftp;
                            if (targetTopP == -1) {
                                targetTopP = 50;
                            }
                            targetTopP = 100-targetTopP;
                            finalTopp = targetTopP;
                            topOffset = (int) (targetTopP * ph) - adHeight / 2;
                            if (targetLeftP == -1) {
                                targetLeftP = 50;
                            }
                            leftOffset = (int) (targetLeftP * pw) - adWidth / 2;
                            finalLeftp = targetLeftP;
                        }
                        ViewGroup.LayoutParams params = getLayoutParams();
                        if (params instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) params;
                            frameLayoutParams.topMargin = topOffset;
                            frameLayoutParams.leftMargin = leftOffset;
                        }
                        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 48) + finalLeftp);
                        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 203) + finalTopp);
                        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 65) + leftOffset);
                        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 34) + topOffset);
                        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 75), HexDecryptUtils.decrypt(new byte[]{}, 226) + params.width);
                        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 79) + params.height);
                        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[] {}, 187), HexDecryptUtils.decrypt(new byte[]{}, 68) + adWidth);
                        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 102) + adHeight);
                        //设置layoutParams
                        setLayoutParams(params);
                    }
                });
            }

            setLayoutParams(params);
            return true;
        } catch (Exception e) {
            adSession.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 181), "", "");
            LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 98) + adSession.getAdId() + Base64DecryptUtils.decrypt(new byte[]{}, 206), e);
            return false;
        }
    }

    @Override
    public String getAdType() {
        return adSession.getAdType();
    }


    // 按权重随机选取一个位置，失败时返回 (-1, -1)
    public Pair<Integer, Integer> pickWeightedItem(String jsonString) {
        try {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{(byte)109, (byte)47, (byte)113, (byte)79, (byte)53, (byte)53, (byte)72, (byte)48, (byte)114, (byte)100, (byte)105, (byte)53, (byte)49, (byte)54, (byte)84, (byte)121, (byte)109, (byte)47, (byte)54, (byte)74, (byte)10}, 213), Base64DecryptUtils.decrypt(new byte[]{}, 62) + jsonString);

            JSONObject json = new JSONObject(jsonString);
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 205) + json);
            JSONArray items = json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 24));

            JSONArray weights = json.optJSONArray(HexDecryptUtils.decrypt(new byte[] {}, 210));
            if (weights.length() != items.length()) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[] {}, 135));
            }
            if (items.length() == 0) {
                return new Pair<>(-1, -1);

            } else if (items.length() == 1) {
                JSONObject object = items.getJSONObject(0);
                int p = object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 74), -1);
                int t = object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 87), -1);
                return new Pair<>(p, t);
            }
            int totalWeight = 0;
            for (int i = 0; i < weights.length(); i++) {
                totalWeight += weights.getInt(i);
            }

            Random random = new Random();
            int randomValue = random.nextInt(totalWeight);

            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 58) + totalWeight);
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 236) + randomValue);

            int cumulativeWeight = 0;
            for (int i = 0; i < weights.length(); i++) {
                cumulativeWeight += weights.getInt(i);
                if (randomValue < cumulativeWeight) {
                    JSONObject object = items.getJSONObject(i);
                    int left = object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 64), -1);
                    int top = object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 145), -1);
                    LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 230) + left);
                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 164) + top);
                    LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 131) + i);
                    LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 44) + weights.getInt(i));

                    return new Pair<>(left, top);
                }
            }
        } catch (Exception e) {
            LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 240) + e.getMessage(), e);
        }

        return new Pair<Integer, Integer>(-1, -1);
    }

    public final void bindClickListeners() {

        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }
        if (closeButton2 != null) {
            closeButton2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }

        if (closeButton3 != null) {
            closeButton3.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 217), Base64DecryptUtils.decrypt(new byte[]{}, 26));
                    return true;
                }
            });
        }

        if (miCloseButton != null) {
            miCloseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 89));
                    close();
                }
            });
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    @Override
    public void onClick() {
        super.onClick();
        String adShowPosition = "";
        if (!TextUtils.isEmpty(adSession.getShowPosition())) {
            adShowPosition = adSession.getShowPosition().toLowerCase();
        }
        if (TextUtils.equals(adShowPosition, Base64DecryptUtils.decrypt(new byte[]{}, 229)) && HexDecryptUtils.decrypt(new byte[]{}, 50).equals(adType)) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 10));

            setMiColseClick(20);
        }
    }

    private void setMiColseClick(float value) {
        if (value <= 10) {
            RelativeLayout.LayoutParams miparams = new RelativeLayout.LayoutParams(miCloseButton.getLayoutParams());
            miparams.setMargins(22, 22, 0, 0);
            miCloseButton.setLayoutParams(miparams);
        }
        miCloseButton.getLayoutParams().width = DensityUtils.dpToPx(SdkManager.getSdkInstance().getApplication(), value);
        miCloseButton.getLayoutParams().height = DensityUtils.dpToPx(SdkManager.getSdkInstance().getApplication(), value);
        miCloseButton.requestLayout();
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        adView.addView(imageView, layoutParams);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        adView.addView(mediaView, layoutParams);
        AdLayoutHelper.listenLayout(mediaView);
    }

    public static AdInfo getAdSlotA(PopupAdView loader) {
        return loader.adSession;
    }

    public static AdInfo getAdSlotB(PopupAdView loader) {
        return loader.adSession;
    }
    public static AdInfo getAdSlotC(PopupAdView loader) {
        return loader.adSession;
    }
    public static AdInfo getAdSlotD(PopupAdView loader) {
        return loader.adSession;
    }
}
