/*
 * Opens the forms template upload dialog for a file dropped on the forms panel. The dialog gets a
 * null template and the dropped file's canonical path, the reverse of FormsPropertiesListener,
 * which passes a template and no path.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.dnd.FileDropListener;

import java.io.File;
import java.io.IOException;

class FormsFileDropListener implements FileDropListener {
   final FormsTemplateListPanel panel;

   FormsFileDropListener(FormsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onFilesDropped(File[] files) {
      int i = 0;

      // only the first dropped file is handled
      for (int total = 1; i < total; ++i) {
         try {
            // A name that panel.isValidTemplateFile rejects is skipped with no message.
            if (this.panel.isValidTemplateFile(files[i].getName())) {
               // getCanonicalPath can throw IOException; it is caught below and logged, and no
               // dialog opens.
               DocumentTemplateDialog dialog = new DocumentTemplateDialog(GUIUtil.getOMSParentFrame(),
                                                                          true,
                                                                          this.panel.controller,
                                                                          this.panel.self,
                                                                          null,
                                                                          files[i].getCanonicalPath());
               dialog.addWindowListenerToBringDialogToFront();
               dialog.setVisible(true);
            }
         } catch (IOException ex) {
            OMSClient.logErrorWithCause("Unable to upload file drop", ex);
         }
      }

   }
}
