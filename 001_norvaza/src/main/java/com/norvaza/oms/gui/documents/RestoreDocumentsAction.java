/*
 * Collects the repository IDs of the documents selected in a DeletedDocumentsPanel at click time
 * and passes them, with panel.self as the callback, to the application's printDocuments.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.document.GenericDocument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class RestoreDocumentsAction implements ActionListener
{

    RestoreDocumentsAction(DeletedDocumentsPanel deleteddocumentspanel)
    {
        panel = deleteddocumentspanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        List docIds = new ArrayList();
        // The loop adds each ID in its update clause, keeping the order getSelectedDocuments
        // returns.
        for(Iterator iterator = panel.getSelectedDocuments().iterator(); iterator.hasNext(); docIds.add(((GenericDocument)iterator.next()).getRepositoryID()));
        panel.application.printDocuments(docIds, panel.self);
    }

    final DeletedDocumentsPanel panel;
}
