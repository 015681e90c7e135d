/*
 * Bridges Strings and Base64Codec through the platform default charset, turning undecodable input
 * into an empty string.
 */
package app.cache.util;

public final class Base64StringUtils {
    public static String encode(String data) {
        return Base64Codec.encode(data.getBytes());
    }

    public static String decode(String data) {
        byte[] regain = Base64Codec.decode(data);
        return regain != null ? new String(regain) : "";
    }
}
