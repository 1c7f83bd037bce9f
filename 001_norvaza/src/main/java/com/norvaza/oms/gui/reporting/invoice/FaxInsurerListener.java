/*
 * Queues a fax to one insurer: if checkPrivilege(56) passes, it sets pendingAction to 2 and
 * faxRecipient to its insurer, then archives, so handleSuccess can pass that recipient to
 * showDocumentsForFax.
 */
package com.norvaza.oms.gui.reporting.invoice;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FaxInsurerListener implements ActionListener {
   final Insurer insurer;
   final OMSInvoiceViewerPanel panel;

   FaxInsurerListener(OMSInvoiceViewerPanel panel, Insurer insurer) {
      this.panel = panel;
      this.insurer = insurer;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      if(OMSClient.checkPrivilege(56)) {
         this.panel.pendingAction = 2;
         this.panel.faxRecipient = this.insurer;
         this.panel.archiveDocument(event);
      }

   }
}
