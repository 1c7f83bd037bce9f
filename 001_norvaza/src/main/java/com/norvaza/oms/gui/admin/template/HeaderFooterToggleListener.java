package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the panel's onRefreshClicked.
 */
class HeaderFooterToggleListener implements ActionListener {

   final EmailHeaderFooterTemplateListPanel panel;

    HeaderFooterToggleListener(EmailHeaderFooterTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent actionEvent) {
      panel.onRefreshClicked(actionEvent);
   }
}
