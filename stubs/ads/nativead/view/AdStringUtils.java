// Stand-in for one more of the string-hiding helpers (the native popup view's): like Base64DecryptUtils it
// decodes nothing and hands back the string it is given, so hidden strings stay hidden.
package ads.nativead.view;

public final class AdStringUtils {
    private AdStringUtils() {
    }

    public static String decodeString(String text) {
        return text;
    }
}
