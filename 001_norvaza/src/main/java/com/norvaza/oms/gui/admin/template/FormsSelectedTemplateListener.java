/*
 * Uploads to the panel's currently selected forms template, reading the selection at click time
 * rather than at construction.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormsSelectedTemplateListener implements ActionListener {
   final FormsTemplateListPanel panel;

   FormsSelectedTemplateListener(FormsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.panel.uploadTemplate(this.panel.selectedTemplate);
   }
}
