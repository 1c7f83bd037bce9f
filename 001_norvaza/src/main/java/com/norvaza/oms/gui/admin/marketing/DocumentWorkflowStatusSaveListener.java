/*
 * Forwards a click on the save button to DocumentWorkflowStatusDialog.onSaveClicked, which
 * disables the button and sends a create or update request for the status.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentWorkflowStatusSaveListener implements ActionListener {
    final DocumentWorkflowStatusDialog dialog;

    DocumentWorkflowStatusSaveListener(DocumentWorkflowStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onSaveClicked(evt);
    }
}
