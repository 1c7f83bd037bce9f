package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes null to showTranslationsDialog, so that handler must not read its event.
 */
class EditTranslationsMenuListener implements ActionListener {

   final EmailCampaignsTemplateListPanel panel;

    EditTranslationsMenuListener(EmailCampaignsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent actionEvent) {
      panel.showTranslationsDialog(null);
   }
}
