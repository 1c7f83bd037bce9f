// Stand-in for the Morena 7 scanning library (a device bridge, not served by any registry):
// a scanner.
package eu.gnome.morena;

import java.awt.Frame;

/**
 * A scanner with a flatbed and possibly a document feeder.
 */
public abstract class Scanner extends DeviceBase {

    /**
     * @return true when the scanner can scan both sides of a sheet
     */
    public abstract boolean isDuplexSupported();

    /**
     * @param enabled true to scan both sides of each sheet
     */
    public abstract void setDuplexEnabled(boolean enabled);

    /**
     * Shows the device's own settings dialog.
     *
     * @param parent frame the dialog belongs to
     * @return false when the user cancels
     */
    public abstract boolean setupDevice(Frame parent);

    /**
     * @return the functional unit number of the document feeder, negative when there is none
     */
    public abstract int getFeederFunctionalUnit();
}
