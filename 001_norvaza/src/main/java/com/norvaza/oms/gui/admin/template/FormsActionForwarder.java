/*
 * Forwards each action event unchanged to the forms panel's onUploadClicked handler.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormsActionForwarder implements ActionListener {
   final FormsTemplateListPanel panel;

   FormsActionForwarder(FormsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.panel.onUploadClicked(e);
   }
}
