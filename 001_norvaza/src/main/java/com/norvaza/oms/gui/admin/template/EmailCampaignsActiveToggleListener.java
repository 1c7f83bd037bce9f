/*
 * Forwards each action event it receives, unchanged, to the onDelete handler of the
 * EmailCampaignsTemplateListPanel given at construction.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailCampaignsActiveToggleListener implements ActionListener
{
   final EmailCampaignsTemplateListPanel panel;

   EmailCampaignsActiveToggleListener(EmailCampaignsTemplateListPanel panel)
   {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent evt)
   {
       panel.onDelete(evt);
   }
}
