/*
 * Deletes the documents selected in a DeletedDocumentsPanel, by repository ID, through the panel's
 * application, with panel.self receiving the result.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.GlobalConstants;
import com.norvaza.oms.common.document.GenericDocument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DeletePermanentlyAction implements ActionListener
{

    DeletePermanentlyAction(DeletedDocumentsPanel deleteddocumentspanel)
    {
        panel = deleteddocumentspanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        List docIds = new ArrayList();
        // The selection is read when the action fires, not when it was built, so whatever rows are
        // selected at click time are the ones sent.
        for(Iterator iterator = panel.getSelectedDocuments().iterator(); iterator.hasNext(); docIds.add(((GenericDocument)iterator.next()).getRepositoryID()));
        // Deletes from PatientDocuments with force true. DeleteDocumentsAction passes false for the
        // same folder.
        panel.application.deleteDocumentsFromFolder(docIds, GlobalConstants.ClinicDocumentFolder.PatientDocuments, true, panel.self);
    }

    final DeletedDocumentsPanel panel;
}
