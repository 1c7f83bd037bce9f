/*
 * Forwards the remove button's clicks to AttachmentsPanel.onRemove, which removes the panel's
 * selected document.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveButtonListener implements ActionListener {

    final AttachmentsPanel panel;

    RemoveButtonListener(AttachmentsPanel attachmentsPanel) {
        panel = attachmentsPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onRemove(evt);
    } // actionPerformed

}
