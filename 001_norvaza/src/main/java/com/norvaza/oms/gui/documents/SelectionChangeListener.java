/*
 * Calls DeletedDocumentsPanel.updateSelectedDocument on every selection event, including those
 * fired while the selection is still adjusting, so the panel recomputes its selected document
 * during drags as well.
 */
package com.norvaza.oms.gui.documents;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener
{

    SelectionChangeListener(DeletedDocumentsPanel deleteddocumentspanel)
    {
        panel = deleteddocumentspanel;
    }

    public void valueChanged(ListSelectionEvent listselectionevent)
    {
        panel.updateSelectedDocument();
    }

    final DeletedDocumentsPanel panel;
}
