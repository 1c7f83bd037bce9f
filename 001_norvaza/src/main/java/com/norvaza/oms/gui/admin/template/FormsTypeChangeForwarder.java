/*
 * Forwards each action event unchanged to the forms panel's onTypeChanged handler.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormsTypeChangeForwarder implements ActionListener {
   final FormsTemplateListPanel panel;

   FormsTypeChangeForwarder(FormsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.panel.onTypeChanged(e);
   }
}
