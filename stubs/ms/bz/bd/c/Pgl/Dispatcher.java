package ms.bz.bd.c.Pgl;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the security SDK's native dispatch (its library is not in the tree). The handlers call it only to
 * look up their hidden strings; like the string-hiding helpers it decodes nothing: it hands the given bytes back
 * as a string (so the hidden strings stay hidden, "" for the empty arrays).
 */
public final class Dispatcher {

    private Dispatcher() {
    }

    public static Object lookup(int code, int flag, long args, String paramString, Object paramObject) {
        if (paramObject instanceof byte[]) {
            return new String((byte[]) paramObject, StandardCharsets.ISO_8859_1);
        }
        return null;
    }
}
