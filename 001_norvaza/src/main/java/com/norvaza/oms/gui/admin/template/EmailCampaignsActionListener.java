/*
 * Links a Swing component that fires action events to the email campaigns template list panel; the
 * event object is passed on unchanged, so the handler can inspect its source.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the panel's onLanguageFilterChanged.
 */
class EmailCampaignsActionListener implements ActionListener {

   final EmailCampaignsTemplateListPanel panel;

    EmailCampaignsActionListener(EmailCampaignsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent actionEvent) {
      panel.onLanguageFilterChanged(actionEvent);
   }
}
