package app.signing.callback;

import app.device.model.DeviceDetails;
import app.device.model.DeviceSnapshot;

/** Receives the game server's answer about one order: its state (null when the server gave none) and the order. */
public interface RequestDispatcher {
    void dispatch(DeviceSnapshot snapshot, DeviceDetails details);
}
