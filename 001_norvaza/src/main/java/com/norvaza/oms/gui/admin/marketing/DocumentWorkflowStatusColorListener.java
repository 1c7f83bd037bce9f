/*
 * Forwards a click on the choose-color button to
 * DocumentWorkflowStatusDialog.onChooseColorClicked, which opens the chooser and keeps any
 * confirmed color for the next save.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentWorkflowStatusColorListener implements ActionListener {
    final DocumentWorkflowStatusDialog dialog;

    DocumentWorkflowStatusColorListener(DocumentWorkflowStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onChooseColorClicked(evt);
    }
}
