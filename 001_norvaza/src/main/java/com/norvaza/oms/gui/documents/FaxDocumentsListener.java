/*
 * Menu action that passes a fixed document list, client and recipient to the service's fax view
 * once the privilege check for 56 passes; without the privilege nothing happens.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.address.FaxRecipient;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class FaxDocumentsListener implements ActionListener
{
   final MainWindowActions faxService;
   final List documents;
   final Client client;
   final Manufacturer recipient;
   final ClientDocumentsPanel panel;

   FaxDocumentsListener(final ClientDocumentsPanel panel, final MainWindowActions faxService, final List documents, final Client client, final Manufacturer recipient)
   {
      this.panel = panel;
      this.faxService = faxService;
      this.documents = documents;
      this.client = client;
      this.recipient = recipient;
   }

   public void actionPerformed(ActionEvent ae)
   {
      if (OMSClient.checkPrivilege(56))
      {
         // The Client must also be a ClientID and the Manufacturer a FaxRecipient, or these casts
         // throw ClassCastException.
         faxService.showDocumentsForFax(documents, (ClientID)client, (FaxRecipient)recipient);
      }
   }
}
