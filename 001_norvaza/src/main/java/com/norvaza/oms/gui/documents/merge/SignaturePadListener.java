/*
 * Relays clicks to the panel's signOnSignaturePadActionPerformed, ignoring the event;
 * SignaturePadFallbackListener invokes the same method.
 */
package com.norvaza.oms.gui.documents.merge;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SignaturePadListener implements ActionListener {

    final MergedDocumentViewerPanel panel;

    SignaturePadListener(MergedDocumentViewerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.signOnSignaturePadActionPerformed();
    }
}
