package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls the panel's openSelectedTemplate on each action; the event itself is ignored.
 */
class FormsViewEditListener implements ActionListener {
   final FormsTemplateListPanel panel;

   FormsViewEditListener(FormsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.panel.openSelectedTemplate();
   }
}
