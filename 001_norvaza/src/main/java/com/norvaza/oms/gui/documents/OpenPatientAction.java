package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action that opens the client file of the deleted-documents panel's selected document.
 */
class OpenPatientAction implements ActionListener
{

    OpenPatientAction(DeletedDocumentsPanel deleteddocumentspanel)
    {
        panel = deleteddocumentspanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onOpenPatient(actionevent);
    }

    final DeletedDocumentsPanel panel;
}
