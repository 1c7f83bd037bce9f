/*
 * Lets a menu item or button reach the header/footer template panel's duplicate handler; it holds
 * no state besides the panel reference.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the panel's onDuplicateClicked.
 */
class HeaderFooterDuplicateListener implements ActionListener {

   final EmailHeaderFooterTemplateListPanel panel;

    HeaderFooterDuplicateListener(EmailHeaderFooterTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent actionEvent) {
      panel.onDuplicateClicked(actionEvent);
   }
}
