package com.xiaomi.gamecenter.sdk;

/**
 * 支付进行中的状态, 与把结果交给游戏
 */
public class SDKPaymentUtil {
    private static volatile boolean paying;

    private SDKPaymentUtil() {
    }

    /** 开始一笔支付; 已有支付进行中时返回 false */
    public static synchronized boolean startPay() {
        if (paying) {
            return false;
        }
        paying = true;
        return true;
    }

    public static synchronized void resetPayState() {
        paying = false;
    }

    public static void finishPayProcess(int code, OnPayProcessListener listener) {
        resetPayState();
        MiCommplatform.getInstance().setTouch(false);
        if (listener != null) {
            listener.finishPayProcess(code);
        }
    }
}
