/*
 * On each action, opens a DocumentEditDialog for the panel's client and selected document, then
 * brings the dialog to the front and shows it.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentDialogAction implements ActionListener {

    final ClientDocumentsPanel panel;

    DocumentDialogAction(ClientDocumentsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The controller, client id and selected document are read from the panel when the action
        // fires, not when the listener is created, so the dialog always gets the current
        // selection.
        DocumentEditDialog dlg = new DocumentEditDialog(
                GUIUtil.getOMSParentFrame(),
                true,
                panel.documentController,
                panel.self,
                panel.client.getId(),
                panel.selectedDocument,
                false, null);

        dlg.addWindowListenerToBringDialogToFront();
        dlg.setVisible(true);
    }
}  // End of class DocumentDialogAction
