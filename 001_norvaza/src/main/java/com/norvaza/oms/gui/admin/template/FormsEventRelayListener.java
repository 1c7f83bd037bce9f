/*
 * Forwards each action event unchanged to the forms panel's onActiveOnlyToggled handler.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormsEventRelayListener implements ActionListener {
   final FormsTemplateListPanel panel;

   FormsEventRelayListener(FormsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.panel.onActiveOnlyToggled(event);
   }
}
