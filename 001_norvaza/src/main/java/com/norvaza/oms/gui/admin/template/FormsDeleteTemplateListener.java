/*
 * Deletes the selected forms template's document from the MergeTemplates folder through the
 * panel's controller, passing the panel's self reference and true.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.common.GlobalConstants.ClinicDocumentFolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

class FormsDeleteTemplateListener implements ActionListener {
   final FormsTemplateListPanel panel;

   FormsDeleteTemplateListener(FormsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      // Wraps the single selected repository ID in a resizable list, as deleteDocuments takes a
      // list.
      ArrayList idList = new ArrayList(Arrays.asList(new String[]{this.panel.selectedTemplate.getRepositoryID()}));
      // selectedTemplate is read at click time, so a template must be selected before this action
      // runs.
      this.panel.controller.deleteDocuments(idList, ClinicDocumentFolder.MergeTemplates, true, this.panel.self);
   }
}
