/*
 * Selects every row in the DeletedDocumentsPanel's documentTable, so selection-based actions such
 * as RestoreDocumentsAction then see every row.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectAllAction implements ActionListener
{

    SelectAllAction(DeletedDocumentsPanel deleteddocumentspanel)
    {
        panel = deleteddocumentspanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        panel.documentTable.selectAll();
    }

    final DeletedDocumentsPanel panel;
}
