/*
 * Forwards action events to the documents panel's onUploadClicked handler.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelCommandListener implements ActionListener {

    final ClientDocumentsPanel panel;

    PanelCommandListener(ClientDocumentsPanel clientDocumentsPanel) {
        panel = clientDocumentsPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The event is passed through unchanged.
        panel.onUploadClicked(evt);
    } // actionPerformed
}
