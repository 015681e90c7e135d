/*
 * Holds shared constants for the mediation SDK. Two ConfigKey values and three string keys are
 * built at class load from strings produced by the decrypt utilities. A cache timeout and a retry
 * count are derived from SdkDefaults.
 */
package com.xiaomi.ad.mediation.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * The type Ad constants.
 */
public class AdConstants {
    public static final String DEFAULT_NAME = null;

    /**
     * The constant DEFAULT_CONFIG.
     */
    public static final ConfigKey DEFAULT_CONFIG = new ConfigKey(HexDecryptUtils.decrypt(new byte[]{}, 70));

    public static final ConfigKey ALT_CONFIG = new ConfigKey(Base64DecryptUtils.decrypt(new byte[]{}, 51));


    /**
     * Thirty units of SdkDefaults.TIMEOUT_UNIT, so changing that unit scales this timeout too.
     */
    public static final int CACHE_TIMEOUT = 30 * SdkDefaults.TIMEOUT_UNIT;
    public static final int MAX_RETRIES = SdkDefaults.RETRY_COUNT;

    /**
     * The constant HOST_KEY.
     */
    public static final String HOST_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 70);

    /**
     * The constant PATH_KEY.
     */
    public static final String PATH_KEY = HexDecryptUtils.decrypt(new byte[]{}, 78);

    /**
     * The constant ENCODING_KEY.
     */
    public static final String ENCODING_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 109);

}
