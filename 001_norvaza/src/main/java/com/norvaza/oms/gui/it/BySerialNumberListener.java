/*
 * Sends the trimmed search text unparsed as a serial number, with code 2 and the dialog as
 * callback, to the service's runTask, so any text is accepted.
 */
package com.norvaza.oms.gui.it;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BySerialNumberListener implements ActionListener {

    final TrackingDocumentsDialog dialog;

    final TrackingDocumentsDialog owner;

    BySerialNumberListener(TrackingDocumentsDialog owner, TrackingDocumentsDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        ((ItalyGUIService) owner.controller).runTask(owner.searchField.getText().trim(),
                2, dialog);
    }
}
