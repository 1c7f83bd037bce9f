/*
 * Reloads a DeletedDocumentsPanel through resetAndLoad when the action fires, unlike
 * AutoScrollListener, which loads onward from loadedCount.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshAction implements ActionListener
{

    RefreshAction(DeletedDocumentsPanel deleteddocumentspanel)
    {
        panel = deleteddocumentspanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        panel.resetAndLoad();
    }

    final DeletedDocumentsPanel panel;
}
