/*
 * Relays clicks to signOnSignaturePadActionPerformed, the same panel method SignaturePadListener
 * calls, so both controls start the same signing path.
 */
package com.norvaza.oms.gui.documents.merge;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SignaturePadFallbackListener implements ActionListener {

    final MergedDocumentViewerPanel panel;

    SignaturePadFallbackListener(MergedDocumentViewerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.signOnSignaturePadActionPerformed();
    }
}
