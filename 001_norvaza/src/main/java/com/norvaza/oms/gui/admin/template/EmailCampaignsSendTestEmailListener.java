package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Relays any action on the email campaigns panel to its send-test email dialog.
 */
class EmailCampaignsSendTestEmailListener implements ActionListener
{
   final EmailCampaignsTemplateListPanel panel;

   EmailCampaignsSendTestEmailListener(EmailCampaignsTemplateListPanel panel)
   {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent evt)
   {
       // The event itself is dropped, and only the send-test email dialog is opened.
       panel.showSendTestEmailDialog();
   }
}
