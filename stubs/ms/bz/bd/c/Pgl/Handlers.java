package ms.bz.bd.c.Pgl;

/**
 * Stand-in for the security SDK's handler table (its Java half is not in the tree, and the SDK is not served):
 * only the handler base its handlers extend. The SDK's native library, which would call them, is not there either.
 */
public final class Handlers {

    private Handlers() {
    }

    public abstract static class Handler {
        public abstract Object execute(int flag, long args, String paramString, Object paramObject) throws Throwable;
    }
}
