/*
 * Uploads to the selected invoice template: directly if it has a Word template, otherwise to the
 * merge template found by its repository ID.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InvoiceUploadTemplateListener implements ActionListener {
   final InvoiceTemplateListPanel panel;

   InvoiceUploadTemplateListener(InvoiceTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // With nothing selected, the click does nothing.
      if (this.panel.selectedTemplate != null) {
         if (this.panel.selectedTemplate.getWordTemplate() != null) {
            this.panel.uploadTemplate(this.panel.selectedTemplate);
         } else {
            this.panel.uploadTemplate(OMSClient.getMergeTemplateByRepositoryId(this.panel.selectedTemplate.getRepositoryID()));
         }
      }

   }
}
