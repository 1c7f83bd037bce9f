/*
 * Opens the template editor for the first entry of a translation list, passing static settings,
 * the locale of the panel's labels and the current user's id.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class FirstTranslationEditorListener implements ActionListener {

   /**
    * Held by reference and read on each click; element 0 must exist and be a
    * GenericEmailTemplateTranslation, or the click throws.
    */
   final List translations;
   final EmailHeaderFooterTemplateListPanel panel;

    FirstTranslationEditorListener(EmailHeaderFooterTemplateListPanel panel, List list) {
      this.panel = panel;
      this.translations = list;
   }

   @Override
   public void actionPerformed(ActionEvent actionEvent) {
      GUIUtil.launchTemplateEditor(EmailHeaderFooterTemplateListPanel.settings.getInternalAPIKey(), EmailHeaderFooterTemplateListPanel.settings.getClinicName(),
            ((GenericEmailTemplateTranslation) translations.get(0)).getTranslationUUID().toString(), panel.context.getCurrentUser().getUserId(), EmailHeaderFooterTemplateListPanel.labels.getLocale().toString(), EmailHeaderFooterTemplateListPanel.settings.getEmailEditorURL());
   }
}
