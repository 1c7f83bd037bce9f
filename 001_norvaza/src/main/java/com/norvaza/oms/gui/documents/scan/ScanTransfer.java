package com.norvaza.oms.gui.documents.scan;

import eu.gnome.morena.Device;
import eu.gnome.morena.DeviceBase;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

/**
 * Blocking helpers that start a Morena transfer and wait on the listener until it reports success
 * or failure.
 */
public class ScanTransfer {

    public static final int SCAN_CODE = 417;

    /**
     * Scans one image.
     *
     * @param device the device to scan
     * @return buffered image
     */
    public static BufferedImage scanImage(Device device) {
        return scanImage(device, 0);
    }

    /**
     * Scans one image.
     *
     * @param device the device to scan
     * @param functionalUnit the functional unit to use
     * @return buffered image
     */
    public static BufferedImage scanImage(Device device, int functionalUnit) {
        try {
            ImageTransferListener itl = new ImageTransferListener();
            // Initiate the data transfer.
            synchronized(itl) {
                ((DeviceBase)device).startTransfer(itl, functionalUnit);

                // startTransfer runs while the listener's monitor is held, so a callback cannot
                // set done before wait releases it; the loop also absorbs spurious wakeups.
                while(!itl.done) {
                    itl.wait();
                }
            }
            if (itl.image != null) {
                return itl.image;
            } else {
                // A null image with a null message, as after transferDone with a null file, still
                // fails here.
                throw new Exception(itl.errorMessage);
            }
        } catch (Throwable t) {
            // Every Throwable, including InterruptedException from wait, leaves unwrapped and
            // undeclared.
            throw sneakyThrow(t);
        }
    }

    /**
     * Scans multiple images.
     *
     * @param device the device to scan
     * @return list of image files. You should delete these at some point.
     */
    public static List<File> scanFiles(Device device) {
        return scanFiles(device, 0);
    }

    /**
     * Scans multiple images.
     *
     * @param device the device to scan
     * @param functionalUnit the functional unit to use
     * @return list of image files. You should delete these at some point.
     */

    public static List<File> scanFiles(Device device, int functionalUnit) {
        try {
            FileListTransferListener ftl = new FileListTransferListener();
            // Initiate the data transfer.
            synchronized(ftl) {
                ((DeviceBase)device).startTransfer(ftl, functionalUnit);

                // Same monitor handshake as in scanImage.
                while(!ftl.done) {
                    ftl.wait();
                }
            }
            if (ftl.files != null) {
                return ftl.files;
            } else {
                throw new Exception(ftl.errorMessage);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
