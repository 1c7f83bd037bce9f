package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowAllListener implements ActionListener
{
    final ClientDocumentsPanel panel;

    ShowAllListener(ClientDocumentsPanel client)
    {
        this.panel = client;
    }

    /**
     * Any click shows all documents, passing true to the panel.
     */
    @Override
    public void actionPerformed(ActionEvent ae) 
    {
        panel.moveSelectedDocuments(true);
    }
} // END class ShowAllListener
