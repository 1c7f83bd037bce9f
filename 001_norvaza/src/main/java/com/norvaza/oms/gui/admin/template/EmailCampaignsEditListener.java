/*
 * Action handler that calls the email campaigns panel's onEdit with null and discards the event,
 * so onEdit must not read its argument.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailCampaignsEditListener implements ActionListener {

   final EmailCampaignsTemplateListPanel panel;

    EmailCampaignsEditListener(EmailCampaignsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent actionEvent) {
      panel.onEdit(null);
   }

}
