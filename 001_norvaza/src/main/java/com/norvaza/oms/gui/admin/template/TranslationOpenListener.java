/*
 * Calls the email campaigns panel's updateTemplateStatus with the template id and language id of a
 * translation captured at construction; the event is ignored, so every action on one instance
 * sends the same pair of ids.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TranslationOpenListener implements ActionListener {

   final GenericEmailTemplateTranslation translation;
   final EmailCampaignsTemplateListPanel panel;

    TranslationOpenListener(EmailCampaignsTemplateListPanel panel, GenericEmailTemplateTranslation translation) {
      this.panel = panel;
      this.translation = translation;
   }

   @Override
   public void actionPerformed(ActionEvent actionEvent) {
      panel.updateTemplateStatus(translation.getTranslationTemplateId(), translation.getTranslationLanguageId());
   }

}
