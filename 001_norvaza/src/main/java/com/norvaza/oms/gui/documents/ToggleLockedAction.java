package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleLockedAction implements ActionListener
{

    ToggleLockedAction(DocumentSearchPanel documentsearchpanel, boolean flag)
    {
        panel = documentsearchpanel;
        locked = flag;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // The flag sent is the negation of locked as given at construction.
        panel.controller.setDocumentFlag(panel.document, !locked, panel.selfPanel);
    }

    final boolean locked;
    final DocumentSearchPanel panel;
}
