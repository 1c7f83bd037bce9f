/*
 * Relays clicks on the viewer's restricted button to restrictedButton4ActionPerformed on the
 * panel, passing the event unchanged.
 */
package com.norvaza.oms.gui.documents.merge;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RestrictedButtonListener implements ActionListener {

    final MergedDocumentViewerPanel panel;

    RestrictedButtonListener(MergedDocumentViewerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.restrictedButton4ActionPerformed(evt);
    }
}
