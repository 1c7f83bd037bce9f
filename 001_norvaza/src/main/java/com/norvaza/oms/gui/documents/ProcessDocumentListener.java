/*
 * Passes the panel's selected document, its PDF flag and the callback to the controller's
 * storeDocumentBytes.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessDocumentListener implements ActionListener
{
   final ResultCallback documentContext;
   final ClientDocumentsPanel panel;

   ProcessDocumentListener(final ClientDocumentsPanel panel, final ResultCallback documentContext)
   {
      this.panel = panel;
      this.documentContext = documentContext;
   }

   public void actionPerformed(ActionEvent ae)
   {
      // The selection and PDF flag are read at click time, not at construction; the third argument
      // is always null.
      panel.documentController.storeDocumentBytes(panel.isPdfDocument(), panel.selectedDocument, null, documentContext);
   }
}
