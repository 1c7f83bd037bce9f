package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleLockedAction implements ActionListener
{

    ToggleLockedAction(DocumentSearchPanel documentsearchpanel, boolean flag)
    {
        panel = documentsearchpanel;
        showDeleted = flag;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // The flag sent is the negation of showDeleted as given at construction.
        panel.controller.setDocumentFlag(panel.document, !showDeleted, panel.selfPanel);
    }

    final boolean showDeleted;
    final DocumentSearchPanel panel;
}
