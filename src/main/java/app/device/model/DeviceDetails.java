package app.device.model;

/**
 * One order as the game server keeps it: the trade id (deviceId), the game's pay id (ipAddress), title
 * (macAddress), description (model), the game's order number (manufacturer), pay type (sdkLevel) and
 * amount in fen (density).
 */
public class DeviceDetails {
    private final String deviceId;
    private final String ipAddress;
    private final String macAddress;
    private final String model;
    private final String manufacturer;
    private final int sdkLevel;
    private final float density;

    public DeviceDetails(String deviceId, String ipAddress, String macAddress, String model, String manufacturer, int sdkLevel, float density) {
        this.deviceId = deviceId;
        this.ipAddress = ipAddress;
        this.macAddress = macAddress;
        this.model = model;
        this.manufacturer = manufacturer;
        this.sdkLevel = sdkLevel;
        this.density = density;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getModel() {
        return model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public int getSdkLevel() {
        return sdkLevel;
    }

    public float getDensity() {
        return density;
    }

    @Override
    public String toString() {
        return "order " + deviceId + " (pay id " + ipAddress + ", type " + sdkLevel + ", " + density + " fen)";
    }
}
