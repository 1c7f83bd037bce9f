/*
 * Passes each action event unchanged to the panel's jButton1ActionPerformed, without checking any
 * privilege; the panel is fixed at construction.
 */
package com.norvaza.oms.gui.documents.merge;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitClaimButtonListener implements ActionListener {
    final MergedDocumentViewerPanel panel;

    SubmitClaimButtonListener(MergedDocumentViewerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.panel.jButton1ActionPerformed(event);
    }
}
