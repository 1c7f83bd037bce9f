/*
 * Opens the template editor for one translation fixed at construction, with the same arguments
 * FirstTranslationEditorListener builds from a list's first element: static settings of the
 * header/footer panel, the translation's UUID, the current user's id and the labels' locale.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TranslationEditorLaunchListener implements ActionListener {

   /**
    * Captured at construction, so each listener instance always opens the same translation.
    */
   final GenericEmailTemplateTranslation translation;
   final EmailHeaderFooterTemplateListPanel panel;

    TranslationEditorLaunchListener(EmailHeaderFooterTemplateListPanel panel, GenericEmailTemplateTranslation translation) {
      this.panel = panel;
      this.translation = translation;
   }

   @Override
   public void actionPerformed(ActionEvent actionEvent) {
      GUIUtil.launchTemplateEditor(EmailHeaderFooterTemplateListPanel.settings.getInternalAPIKey(), EmailHeaderFooterTemplateListPanel.settings.getClinicName(),
            translation.getTranslationUUID().toString(), panel.context.getCurrentUser().getUserId(), EmailHeaderFooterTemplateListPanel.labels.getLocale().toString(), EmailHeaderFooterTemplateListPanel.settings.getEmailEditorURL());
   }
}
