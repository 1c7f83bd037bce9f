/*
 * Collects the files a Morena transfer delivers and records failure details. Each callback sets
 * done and wakes one thread waiting on this object's monitor, which is how ScanTransfer.scanFiles
 * learns the transfer has ended.
 */
package com.norvaza.oms.gui.documents.scan;

import eu.gnome.morena.TransferDoneListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class FileListTransferListener implements TransferDoneListener {

    List<File> files = new ArrayList();
    int errorCode;
    String errorMessage;
    boolean done = false;

    public void transferDone(File image) {
        files.add(image);
        notifyDone();
    }

    public void transferFailed(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        notifyDone();
    }

    /**
     * It is synchronized because notify may only be called by the thread that owns this object's
     * monitor.
     */
    private synchronized void notifyDone() {
        done = true;
        notify();
    }
}
