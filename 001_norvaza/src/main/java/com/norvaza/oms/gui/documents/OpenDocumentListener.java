/*
 * An action listener that asks the given ClientDocumentsPanel to open its selected document each
 * time it fires.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenDocumentListener implements ActionListener
{
    final ClientDocumentsPanel panel;
    
    OpenDocumentListener(ClientDocumentsPanel client)
    {
        this.panel = client;
    }

    /**
     * A click opens the panel's selected document.
     */
    @Override
    public void actionPerformed(ActionEvent ae) 
    {
        panel.openSelectedDocument();
    }
}
