/*
 * Forwards the add button's clicks to AttachmentsPanel.onAdd, which asks the document service to
 * choose attachments for the panel's client.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddButtonListener implements ActionListener {

    final AttachmentsPanel panel;

    AddButtonListener(AttachmentsPanel attachmentsPanel) {
        panel = attachmentsPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onAdd(evt);
    } // actionPerformed
}
