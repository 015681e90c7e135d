// Stand-in for the ad network's (MiMo mediation) error: code, the network's own code and a message.
package com.xiaomi.ad.mediation;

public class MMAdError {
    /** The request named no placement id. */
    public static final int LOAD_NO_PLACEMENT = -100;
    /** The request had no activity or container to show in. */
    public static final int LOAD_NO_HOST = -101;

    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = "";
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
