package app.device.model;

/**
 * One step of the login and pay flow with its result code, as the pay channel hands it to the
 * ResultDispatcher (codes 0 and 2 count as success there).
 */
public class TaggedCode {
    public final String key;
    public final int code;

    public TaggedCode(String key, int code) {
        this.key = key;
        this.code = code;
    }
}
