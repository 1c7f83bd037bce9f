/*
 * Forwards an action event to the panel's onArchivePdf, which hands saving the PDF to the report
 * viewer's savePdf.
 */
package com.norvaza.oms.gui.reporting.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArchivePdfListener implements ActionListener {
   final OMSInvoiceViewerPanel panel;

   ArchivePdfListener(OMSInvoiceViewerPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.panel.onArchivePdf(event);
   }
}
