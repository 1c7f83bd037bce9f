/*
 * Menu action that passes a fixed document list and client to the service's sendDocuments after
 * the privilege check for 56 passes; otherwise it does nothing.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class SendDocumentsListener implements ActionListener
{
   final MainWindowActions service;
   final List documents;
   final Client client;
   final ClientDocumentsPanel panel;

   SendDocumentsListener(final ClientDocumentsPanel panel, final MainWindowActions service, final List documents, final Client client)
   {
      this.panel = panel;
      this.service = service;
      this.documents = documents;
      this.client = client;
   }

   public void actionPerformed(ActionEvent ae)
   {
      // Uses the same privilege number as the fax action.
      if (OMSClient.checkPrivilege(56))
      {
         service.sendDocuments(documents, client);
      }
   }
}
