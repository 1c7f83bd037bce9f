/*
 * Opens the accounting template dialog for a file dropped on the invoice panel. The dialog
 * receives the panel's owner and inner panel, a null template, the file's canonical path, null and
 * false.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.dnd.FileDropListener;

import java.io.File;
import java.io.IOException;

class InvoiceFileDropListener implements FileDropListener {
   final InvoiceTemplateListPanel panel;

   InvoiceFileDropListener(InvoiceTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onFilesDropped(File[] files) {
      int i = 0;

      // only the first dropped file is handled
      for (int total = 1; i < total; ++i) {
         try {
            // Only names that the panel's isWordFile accepts open a dialog; other drops are
            // ignored without a message.
            if (this.panel.isWordFile(files[i].getName())) {
               // getCanonicalPath can throw IOException; it is caught below and logged, and no
               // dialog opens.
               AccountingTemplateDialog dialog = new AccountingTemplateDialog(GUIUtil.getOMSParentFrame(),
                                                                              true,
                                                                              this.panel.owner,
                                                                              this.panel.panel,
                                                                              null,
                                                                              files[i].getCanonicalPath(),
                                                                              null,
                                                                              false);
               dialog.addWindowListenerToBringDialogToFront();
               dialog.setVisible(true);
            }
         } catch (IOException ex) {
            OMSClient.logErrorWithCause("Unable to upload file drop", ex);
         }
      }

   }
}
