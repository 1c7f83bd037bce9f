package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls the panel's printTemplate on each action; the event itself is ignored.
 */
class FormsRefreshListener implements ActionListener {
   final FormsTemplateListPanel panel;

   FormsRefreshListener(FormsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.panel.printTemplate();
   }
}
