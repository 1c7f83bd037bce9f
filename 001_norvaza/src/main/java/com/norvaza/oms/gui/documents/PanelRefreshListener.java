/*
 * Forwards action events to the documents panel's onRefreshClicked handler.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelRefreshListener implements ActionListener {

    final ClientDocumentsPanel panel;

    PanelRefreshListener(ClientDocumentsPanel clientDocumentsPanel) {
        panel = clientDocumentsPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        
        // The event is passed through unchanged.
        panel.onRefreshClicked(evt);
    } // actionPerformed
}
