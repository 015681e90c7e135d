package app.device.model;

/**
 * An order's state as the game server reports it: the trade id (name), the game's pay id (label), whether
 * the server holds it as paid (enabled), the server's receipt for it (token) and the server's state code.
 */
public class DeviceSnapshot {
    private final String name;
    private final String label;
    private final boolean enabled;
    private final String token;
    private final int versionCode;

    public DeviceSnapshot(String name, String label, boolean enabled, String token, int versionCode) {
        this.name = name;
        this.label = label;
        this.enabled = enabled;
        this.token = token;
        this.versionCode = versionCode;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getToken() {
        return token;
    }

    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String toString() {
        return "order " + name + " (pay id " + label + "): paid=" + enabled + " state=" + versionCode;
    }
}
