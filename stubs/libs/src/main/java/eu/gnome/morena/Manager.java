// Stand-in for the Morena 7 scanning library (a device bridge, not served by any registry).
// No device system (WIA, TWAIN, ICA, SANE) is reachable here, so no device is ever found.
package eu.gnome.morena;

import java.awt.Frame;
import java.util.Collections;
import java.util.List;

/**
 * Finds the scanning devices.
 */
public final class Manager {

    private static Manager instance;

    private Manager() {
    }

    /**
     * @return the manager
     */
    public static synchronized Manager getInstance() {
        if (instance == null) {
            instance = new Manager();
        }
        return instance;
    }

    /**
     * @return the devices found; none, as no device system is reachable
     */
    public List<Device> listDevices() {
        return Collections.emptyList();
    }

    /**
     * Lets the user pick a device.
     *
     * @param parent frame the selection dialog belongs to
     * @return the device picked; null, as there is no device to pick
     */
    public Device selectDevice(Frame parent) {
        return null;
    }
}
