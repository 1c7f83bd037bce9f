/*
 * Menu action that hands a fixed document list and a recipient to the controller for email, only
 * when the privilege check for 57 passes.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.address.EmailRecipient;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class EmailDocumentsListener implements ActionListener
{
   final List documents;
   final Manufacturer recipient;
   final DocumentSearchPanel panel;

   EmailDocumentsListener(final DocumentSearchPanel panel, final List documents, final Manufacturer recipient)
   {
      this.panel = panel;
      this.documents = documents;
      this.recipient = recipient;
   }

   public void actionPerformed(ActionEvent ae)
   {
      if(OMSClient.checkPrivilege(57))
      {
         // The client id pairs the user's branch id, narrowed to int, with the open document's
         // client id; recipient must also be an EmailRecipient or the cast throws.
         panel.controller.showDocumentsForEmailRecipient(documents, new ClientID((int)panel.controller.getCurrentUser().getBranchId(), panel.document.getClientId()), (EmailRecipient)recipient);
      }
   }
}
