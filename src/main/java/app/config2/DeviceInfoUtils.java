package app.config2;

import app.device.model.DeviceDetails;

/** Helpers between the orders the game server keeps and the pay params of the app. */
public class DeviceInfoUtils {

    /**
     * Whether a paid order's state is still to be learnt from the game server, that is whether the order
     * service is there to ask (then the pay plugin has the server confirm the order).
     */
    public static boolean isUnknownValue() {
        return !PromoManager.getInstance().isOutOfRange();
    }

    /** The server's order as the pay params of a paid order. */
    public static PayParams convertDetails(DeviceDetails details) {
        PayParams params = new PayParams();
        params.setProductName(details.getDeviceId());
        params.setExtraData(details.getIpAddress());
        params.setTitle(details.getMacAddress());
        params.setDescription(details.getModel());
        params.setOrderNo(details.getManufacturer());
        params.setPayType(details.getSdkLevel());
        params.setAmount(details.getDensity());
        params.setOrderStatus((int) details.getDensity());
        params.setResultCode(0);
        return params;
    }
}
