/*
 * Opens a DocumentEditDialog over the OMS parent frame for the DeletedDocumentsPanel's selected
 * document and its client, passing the panel's application and self, then shows it.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenDialogAction implements ActionListener
{

    OpenDialogAction(DeletedDocumentsPanel deleteddocumentspanel)
    {
        panel = deleteddocumentspanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        DocumentEditDialog dialog = new DocumentEditDialog(GUIUtil.getOMSParentFrame(), true, panel.application, panel.self, panel.selectedDocument.getClientId(), panel.selectedDocument, false, null);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    final DeletedDocumentsPanel panel;
}
