/*
 * Passes each action event unchanged to the panel's jButton2ActionPerformed, without checking any
 * privilege; the panel is fixed at construction.
 */
package com.norvaza.oms.gui.documents.merge;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintButtonListener implements ActionListener {
    final MergedDocumentViewerPanel panel;

    PrintButtonListener(MergedDocumentViewerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.panel.jButton2ActionPerformed(event);
    }
}
