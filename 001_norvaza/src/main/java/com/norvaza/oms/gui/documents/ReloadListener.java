package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadListener implements ActionListener
{
    final ClientDocumentsPanel panel;
    
    ReloadListener(ClientDocumentsPanel client)
    {
        this.panel = client;
    }

    /**
     * Whatever the class name suggests, a click opens the panel's selected document.
     */
    @Override
    public void actionPerformed(ActionEvent ae) 
    {
        panel.openSelectedDocument();
    }
}
