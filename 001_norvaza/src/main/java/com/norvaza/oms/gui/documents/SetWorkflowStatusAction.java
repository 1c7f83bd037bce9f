/*
 * Sends a fixed list of patient documents to the controller's assignDocumentsToClient with a
 * workflow status's item id, unless the statusName string given at construction equals that
 * status's description.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.common.document.PatientDocument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SetWorkflowStatusAction implements ActionListener
{

    SetWorkflowStatusAction(DocumentSearchPanel documentsearchpanel, String s, DocumentWorkflowStatus documentworkflowstatus, List list)
    {
        panel = documentsearchpanel;
        statusName = s;
        status = documentworkflowstatus;
        documents = list;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // Equal names mean nothing is sent, e.g. statusName "Reviewed" against a status described
        // as "Reviewed".
        if(!statusName.equals(status.getDescription()))
        {
            ArrayList clientIds = new ArrayList();
            PatientDocument document;
            // clientIds collects repository IDs, not client ids; the cast requires every list
            // entry to be a PatientDocument.
            for(Iterator iterator = documents.iterator(); iterator.hasNext(); clientIds.add(document.getRepositoryID()))
                document = (PatientDocument)iterator.next();

            panel.controller.assignDocumentsToClient(clientIds, status.getItemId(), panel.selfPanel);
        }
    }

    final DocumentWorkflowStatus status;
    final List documents;
    final String statusName;
    final DocumentSearchPanel panel;
}
