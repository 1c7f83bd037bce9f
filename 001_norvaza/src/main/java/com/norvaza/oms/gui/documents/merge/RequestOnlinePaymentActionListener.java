/*
 * Passes each action event unchanged to the panel's requestOnlinePaymentButtonActionPerformed,
 * without checking any privilege; the panel reference is fixed at construction.
 */
package com.norvaza.oms.gui.documents.merge;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RequestOnlinePaymentActionListener implements ActionListener {
    final MergedDocumentViewerPanel panel;

    RequestOnlinePaymentActionListener(MergedDocumentViewerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.panel.requestOnlinePaymentButtonActionPerformed(event);
    }
}
