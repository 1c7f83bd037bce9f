package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeletePermanentlyListener implements ActionListener
{
    final ClientDocumentsPanel panel;

    DeletePermanentlyListener(ClientDocumentsPanel client)
    {
        this.panel = client;
    }

    /**
     * Any click deletes the selected documents permanently, passing true to the panel.
     */
    @Override
    public void actionPerformed(ActionEvent ae) 
    {
        panel.deleteSelectedDocuments(true);
    }
} // END class DeletePermanentlyListener
