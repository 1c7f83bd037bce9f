/*
 * Only when checkPrivilege(57) passes, sets the panel's pendingAction to 1 and then archives, so
 * handleSuccess passes the archived document to showDocumentsForEmail.
 */
package com.norvaza.oms.gui.reporting.invoice;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailOtherListener implements ActionListener {
   final OMSInvoiceViewerPanel panel;

   EmailOtherListener(OMSInvoiceViewerPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      if(OMSClient.checkPrivilege(57)) {
         this.panel.pendingAction = 1;
         this.panel.archiveDocument(event);
      }

   }
}
