/*
 * Holds one static listener that two static methods forward events to, a set of int constants from
 * 0 to 8, and a long list of static native methods whose bodies are supplied through JNI. Callers
 * register a Listener with setListener, and later calls to HCjZkHwl or AnSFAqJ reach it through
 * onLoaded or onResult. Nothing is queued, so events fired while no listener is set are dropped.
 */
package com.pelrino;

public final class ybhcjv {
    /**
     * Single shared slot: a new setListener call replaces the previous listener rather than adding
     * to it.
     */
    private static Listener listener;

    /**
     * The private constructor leaves only static use.
     */
    private ybhcjv() {

    }

    public interface Listener {
        void onLoaded();

        void onResult(int i);
    }

    /**
     * Passing null clears the slot, after which both dispatch methods do nothing.
     */
    public static void setListener(Listener l) {
        listener = l;
    }

    public static void HCjZkHwl() {
        // Reading the field once into a local means the null check and the call see the same
        // listener, even if setListener runs on another thread in between.
        Listener l = listener;
        if (l != null) {
            l.onLoaded();
        }
    }

    /**
     * Any int, such as 12 or -1, reaches onResult unchanged; nothing here checks it against the
     * STATUS constants.
     */
    public static void AnSFAqJ(int i) {
        Listener l = listener;
        if (l != null) {
            l.onResult(i);
        }
    }

    /**
     * Nothing in this class refers to the constants from STATUS_0 to STATUS_8.
     */
    public static final int STATUS_0 = 0;

    public static final int STATUS_1 = 1;

    public static final int STATUS_2 = 2;

    public static final int STATUS_3 = 3;

    public static final int STATUS_4 = 4;

    public static final int STATUS_5 = 5;

    public static final int STATUS_6 = 6;

    public static final int STATUS_7 = 7;

    public static final int STATUS_8 = 8;

    /**
     * Every declaration from here on needs its JNI implementation to be registered before the
     * first call, or the call throws UnsatisfiedLinkError.
     */
    public static native boolean AwymRLhOby(String key);

    public static native void BJOZkEPuqvToqSimviiB(String key);

    public static native void BzvKsoURJKgB(String key, int first, int second, int third, int fourth);

    public static native void CKdSXlVCBuBWk(String key);

    public static native void CcNtER();

    public static native int DLFifP();

    public static native boolean EUItJOQFsEKl(String key);

    public static native int IATgcFyLKDLUjYSwNns();

    public static native void IWUZcxcc(String key);

    public static native boolean KVsfqqWhxhLbEilw(String key, int value);

    public static native boolean KgnbgSjAS(String key);

    public static native void LwubHHsFGwTeghA(int first, int second, int third);

    public static native void NQYbOJTU();

    public static native String SEdrmijk(String key);

    public static native void TujxBzjxtEy(int value);

    public static native int XWGZZhFW(String key);

    public static native boolean YGhc();

    public static native void ZTNbDWu(String key);

    public static native void cONbcw(int first, int second);

    public static native String dXSsmibZdHfBA(String key);

    public static native void dkKttnNJpXyTbVgJqj();

    public static native int erWbqOVf(String key, int first, int second);

    public static native int ewFIWPEFi();

    public static native void fVGDVtFCNAink();

    public static native boolean fqRgm(String key);

    public static native void gmCTko(String key);

    public static native void iYEcZFojyElHqQGtvA();

    public static native void kiByOnTEyNmUsKsOX(boolean enabled);

    public static native void kswFxCPr(int value);

    public static native boolean nHGfeIQwDqpNIuvoFLu(String key);

    public static native void nrzGJqetZ(String key, int first, int second);

    public static native void nzPMteOWUTxEfF(String key);

    public static native String oIwcVzxGn(String key, String value);

    public static native int opPudzkYeYycYdYGFiMP();

    public static native void pdXMYLkCPwJH(int first, int second, int third);

    public static native void qNUqm(int first, int second);

    public static native void qZnvGfB(int first, int second);

    public static native String rIdlQMLe(String key);

    public static native void rZxL(String key);

    public static native void sHdWrk(int value);

    public static native void sRjR(String key);

    public static native boolean sWxUehzlQ(String key);

    public static native boolean utQUEv();

    public static native boolean uzCNAFNUWYY(String key);

    public static native String viFJSLsJOgHWgpeCh(String key, int first, int second, int third, int fourth, int fifth);

    public static native int wVlfBqNKIjVR(String key);

    public static native void wsqS(int value, String key);

    public static native void wxDXLRLdTCmQflN(String key);

    public static native void yUXKmgkiqpcDXwzU(int first, int second);

    public static native String zTgnmoFJ(String key);
}
