package com.norvaza.oms.gui.documents.merge;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Unlike DownloadPdfListener, this forwards to the same panel action without
 * checking privilege 40.
 */
class DownloadButtonListener implements ActionListener {
    final MergedDocumentViewerPanel panel;

    DownloadButtonListener(MergedDocumentViewerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.panel.restrictedButton2ActionPerformed(event);
    }
}
