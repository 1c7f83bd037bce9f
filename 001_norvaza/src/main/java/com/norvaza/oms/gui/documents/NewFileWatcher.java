/*
 * When a file appears in the watched directory, logs its canonical path, stores it in ScanDialog's
 * static scanFile field and closes the owning dialog.
 */
package com.norvaza.oms.gui.documents;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.monitor.FileAlterationListenerAdaptor;

class NewFileWatcher extends FileAlterationListenerAdaptor {

    final ScanDialog owner;

    NewFileWatcher(ScanDialog scanDialog) {
        owner = scanDialog;
    }

    @Override
    public void onFileCreate(File f)  {
        try {
            owner.logger.info("New file detected: " + f.getCanonicalPath());
            ScanDialog.scanFile = f;
            owner.closeDialog(null);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
