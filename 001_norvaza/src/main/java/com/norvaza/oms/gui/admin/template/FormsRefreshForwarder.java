/*
 * Forwards each action event unchanged to the forms panel's onRefreshClicked handler.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormsRefreshForwarder implements ActionListener {
   final FormsTemplateListPanel panel;

   FormsRefreshForwarder(FormsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.panel.onRefreshClicked(e);
   }
}
