/*
 * Forwards action events to the documents panel's onScanClicked handler.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelActionListener implements ActionListener {

    final ClientDocumentsPanel panel;

    PanelActionListener(ClientDocumentsPanel clientDocumentsPanel) {
        panel = clientDocumentsPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The event is passed through unchanged.
        panel.onScanClicked(evt);
    } // actionPerformed
}
