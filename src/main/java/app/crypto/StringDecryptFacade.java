/*
 * Forwards the encrypted string to AppContextHolder.Listener, returning its result.
 */
package app.crypto;

import app.sdk.common.support.util.AppContextHolder;

public class StringDecryptFacade {

    public static String decrypt(String encrypted) {
        return AppContextHolder.Listener(encrypted);
    }
}
