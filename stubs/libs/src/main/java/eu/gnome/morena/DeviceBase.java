// Stand-in for the Morena 7 scanning library (a device bridge, not served by any registry):
// the base of the devices.
package eu.gnome.morena;

/**
 * A device that transfers images to files, reporting each to a listener.
 */
public abstract class DeviceBase implements Device {

    /**
     * Starts transferring images; the listener hears of each file or of the failure, possibly on
     * another thread.
     *
     * @param listener told of each transferred file or of the failure
     * @param functionalUnit which unit of the device scans (flatbed, feeder)
     */
    public abstract void startTransfer(TransferDoneListener listener, int functionalUnit);
}
