/*
 * Forwards clicks on the print button of the israel-package viewer to the panel's onPrintClicked,
 * passing the event through.
 */
package com.norvaza.oms.gui.documents.israel.merge;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener implements ActionListener {

    final MergedDocumentViewerPanel_IL panel;

    PrintActionListener(MergedDocumentViewerPanel_IL panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onPrintClicked(evt);
    }
}
