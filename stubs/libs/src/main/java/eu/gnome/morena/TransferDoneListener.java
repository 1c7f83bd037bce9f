// Stand-in for the Morena 7 scanning library (a device bridge, not served by any registry):
// what a device reports transfers to.
package eu.gnome.morena;

import java.io.File;

/**
 * Hears of the end of an image transfer.
 */
public interface TransferDoneListener {

    /**
     * @param file the file holding the transferred image
     */
    void transferDone(File file);

    /**
     * @param code the device's error code
     * @param message what failed
     */
    void transferFailed(int code, String message);
}
