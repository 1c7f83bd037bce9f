/*
 * Queues a fax to one physician: if checkPrivilege(56) passes, it sets pendingAction to 2 and
 * faxRecipient to its physician, then archives, so handleSuccess passes that physician to
 * showDocumentsForFax.
 */
package com.norvaza.oms.gui.reporting.invoice;

import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FaxPhysicianListener implements ActionListener {
   final Physician physician;
   final OMSInvoiceViewerPanel panel;

   FaxPhysicianListener(OMSInvoiceViewerPanel panel, Physician physician) {
      this.panel = panel;
      this.physician = physician;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      if(OMSClient.checkPrivilege(56)) {
         this.panel.pendingAction = 2;
         this.panel.faxRecipient = this.physician;
         this.panel.archiveDocument(event);
      }

   }
}
