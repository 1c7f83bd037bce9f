/*
 * Generates output from the selected invoice template. A template with a Word template goes
 * straight to owner.generateTemplate. Otherwise the merge template found by repository ID is
 * attached as a document, and then a MergeTemplate holding only that repository ID is saved.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JOptionPane;

class InvoiceGenerateTemplateListener implements ActionListener {
   final InvoiceTemplateListPanel panel;

   InvoiceGenerateTemplateListener(InvoiceTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // With nothing selected, the click does nothing.
      if (this.panel.selectedTemplate != null) {
         if (this.panel.selectedTemplate.getWordTemplate() != null) {
            this.panel.owner.generateTemplate(this.panel.selectedTemplate);
         } else {
            // This attach call is outside the try block, so its exceptions are not caught by this
            // handler.
            this.panel.owner.attachDocument((GenericDocument) OMSClient.getMergeTemplateByRepositoryId(this.panel.selectedTemplate.getRepositoryID()), (ClientID) null);

            try {
               // The new MergeTemplate has only its repository ID set before it goes to
               // saveTemplate with false.
               MergeTemplate template = new MergeTemplate();
               template.setRepositoryID(this.panel.selectedTemplate.getRepositoryID());
               this.panel.owner.saveTemplate(template, false);
            } catch (Exception ex) {
               // On failure, the stack trace is printed and the exception's toString text is shown
               // in an error dialog.
               ex.printStackTrace();
               GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), ex.toString(),
                   OMSUtil.getGuiLabels().getString("ERROR_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE);
            }
         }
      }
   }
}
