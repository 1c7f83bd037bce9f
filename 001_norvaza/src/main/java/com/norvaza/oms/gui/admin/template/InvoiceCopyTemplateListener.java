/*
 * Exports the selected invoice template. Exactly one of exportTemplate's two arguments is
 * non-null, depending on whether the template carries a Word template.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InvoiceCopyTemplateListener implements ActionListener {
   final InvoiceTemplateListPanel panel;

   InvoiceCopyTemplateListener(InvoiceTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // With nothing selected, the click does nothing.
      if (this.panel.selectedTemplate != null) {
         if (this.panel.selectedTemplate.getWordTemplate() != null) {
            this.panel.exportTemplate(null, this.panel.selectedTemplate);
         } else {
            // Without a Word template, the merge template is looked up by repository ID and passed
            // as the first argument.
            this.panel.exportTemplate(OMSClient.getMergeTemplateByRepositoryId(this.panel.selectedTemplate.getRepositoryID()), null);
         }
      }

   }
}
