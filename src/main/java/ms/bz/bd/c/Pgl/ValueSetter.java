package ms.bz.bd.c.Pgl;

/**
 * Handler that passes its string argument to PropertySetter.setValue and returns null.
 */
public final class ValueSetter extends Handlers.Handler {

    @Override
    public Object execute(int flag, long args, String paramString, Object paramObject) throws Throwable {
        PropertySetter.setValue(paramString);
        return null;
    }
}
