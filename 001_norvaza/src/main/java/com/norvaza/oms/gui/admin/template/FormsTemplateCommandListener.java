/*
 * Downloads the forms template currently selected in the panel, reading the selection at click
 * time.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormsTemplateCommandListener implements ActionListener {
   final FormsTemplateListPanel panel;

   FormsTemplateCommandListener(FormsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.panel.downloadTemplate(this.panel.selectedTemplate);
   }
}
