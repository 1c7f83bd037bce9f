package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchAction implements ActionListener
{

    SearchAction(DocumentSearchPanel documentsearchpanel)
    {
        panel = documentsearchpanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // Downloads whatever panel.document holds when clicked.
        panel.downloadDocument(panel.document);
    }

    final DocumentSearchPanel panel;
}
