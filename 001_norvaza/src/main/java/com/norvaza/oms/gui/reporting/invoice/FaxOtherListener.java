/*
 * If checkPrivilege(56) passes, sets the panel's pendingAction to 3 and archives, so handleSuccess
 * gives the archived document to faxDocumentsToOther with no fixed recipient.
 */
package com.norvaza.oms.gui.reporting.invoice;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FaxOtherListener implements ActionListener {
   final OMSInvoiceViewerPanel panel;

   FaxOtherListener(OMSInvoiceViewerPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      if(OMSClient.checkPrivilege(56)) {
         this.panel.pendingAction = 3;
         this.panel.archiveDocument(event);
      }

   }
}
