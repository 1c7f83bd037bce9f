/*
 * Opens the DeletedDocumentsPanel's current selection by calling openSelectedDocument when the
 * action fires; the panel decides which document that is.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenDocumentAction implements ActionListener
{

    OpenDocumentAction(DeletedDocumentsPanel deleteddocumentspanel)
    {
        panel = deleteddocumentspanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        panel.openSelectedDocument();
    }

    final DeletedDocumentsPanel panel;
}
