package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action that resets the deleted-documents panel and reloads it, passing null.
 */
class ResetFilterAction implements ActionListener
{

    ResetFilterAction(DeletedDocumentsPanel deleteddocumentspanel)
    {
        panel = deleteddocumentspanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onOpenPatient(actionevent);
    }

    final DeletedDocumentsPanel panel;
}
