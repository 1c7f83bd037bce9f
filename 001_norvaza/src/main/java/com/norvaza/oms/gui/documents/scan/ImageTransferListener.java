/*
 * Receives one scanned file from a Morena transfer, decodes it into a BufferedImage and wakes the
 * thread in ScanTransfer.scanImage that waits on this object. A failed read leaves image null and
 * sets errorMessage, and ScanTransfer turns that into an exception.
 */
package com.norvaza.oms.gui.documents.scan;

import eu.gnome.morena.TransferDoneListener;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

class ImageTransferListener implements TransferDoneListener {

    BufferedImage image;
    int errorCode;
    String errorMessage;
    boolean done = false;

    public void transferDone(File imageFile) {
        // A null file skips decoding, but notifyDone still runs so the waiting thread is released.
        if (imageFile != null) {
            try {
                image = ImageIO.read(imageFile);
            } catch (IOException e) {
                errorMessage = e.getLocalizedMessage();
            }
        }
        notifyDone();
    }

    public void transferFailed(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        notifyDone();
    }

    private synchronized void notifyDone() {
        done = true;
        notify();
    }
}
