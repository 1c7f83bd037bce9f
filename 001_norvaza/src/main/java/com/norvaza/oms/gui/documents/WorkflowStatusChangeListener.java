/*
 * Menu action that collects the repository ids of a fixed document list and passes them with a
 * workflow status id to the controller's assignDocumentsToClient, with the panel as callback.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.common.document.GenericDocument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

class WorkflowStatusChangeListener implements ActionListener
{
   final String description;
   final DocumentWorkflowStatus workflowStatus;
   final List documents;
   final ClientDocumentsPanel panel;

   WorkflowStatusChangeListener(final ClientDocumentsPanel panel, final String description, final DocumentWorkflowStatus workflowStatus, final List documents)
   {
      this.panel = panel;
      this.description = description;
      this.workflowStatus = workflowStatus;
      this.documents = documents;
   }

   public void actionPerformed(ActionEvent ae)
   {
      // Nothing is sent when the stored description equals the status's description; only a
      // differing one triggers the call.
      if(!description.equals(workflowStatus.getDescription()))
      {
         ArrayList list = new ArrayList();

         for (GenericDocument document : (List<GenericDocument>) documents)
         {
            // Only repository ids are sent, in list order.
            list.add(document.getRepositoryID());
         }

         panel.documentController.assignDocumentsToClient(list, workflowStatus.getItemId(), panel.self);
      }
   }
}
