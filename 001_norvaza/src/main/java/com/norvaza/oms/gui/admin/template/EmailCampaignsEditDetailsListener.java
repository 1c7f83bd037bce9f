package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Relays an action event to the email campaigns panel's load-for-editing handler.
 */
class EmailCampaignsEditDetailsListener implements ActionListener
{
   final EmailCampaignsTemplateListPanel panel;

   EmailCampaignsEditDetailsListener(EmailCampaignsTemplateListPanel panel)
   {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent evt)
   {
       // The event is passed through unchanged to the panel's load-for-editing handler.
       panel.loadTemplateForEditing(evt);
   }
}
