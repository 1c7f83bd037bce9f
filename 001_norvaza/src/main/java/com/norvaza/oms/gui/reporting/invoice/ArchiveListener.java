/*
 * Forwards an action event to the invoice panel's archiveDocument, which exports the report to PDF
 * and opens the archive dialog.
 */
package com.norvaza.oms.gui.reporting.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArchiveListener implements ActionListener {
   final OMSInvoiceViewerPanel panel;

   ArchiveListener(OMSInvoiceViewerPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.panel.archiveDocument(event);
   }
}
