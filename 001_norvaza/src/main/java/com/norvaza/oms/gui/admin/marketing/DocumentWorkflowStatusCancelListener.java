/*
 * Forwards a click on the cancel button, event unchanged, to
 * DocumentWorkflowStatusDialog.onCancelClicked, which closes the dialog without saving anything.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentWorkflowStatusCancelListener implements ActionListener {
    final DocumentWorkflowStatusDialog dialog;

    DocumentWorkflowStatusCancelListener(DocumentWorkflowStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onCancelClicked(evt);
    }
}
