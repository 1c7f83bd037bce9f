/*
 * On any action event, calls the email campaigns panel's saveSenderEmail; the event itself is not
 * passed on.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelRefreshListener implements ActionListener {

   final EmailCampaignsTemplateListPanel panel;

    PanelRefreshListener(EmailCampaignsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent actionEvent) {
      panel.saveSenderEmail();
   }
}
