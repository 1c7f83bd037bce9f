/*
 * Holds one translation together with the panel, so that when the action fires the panel's
 * applyPrivilegeCheck receives that translation's template id and language id.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TranslationActionListener implements ActionListener {

    final GenericEmailTemplateTranslation translation;
    final EmailHeaderFooterTemplateListPanel panel;

    TranslationActionListener(EmailHeaderFooterTemplateListPanel panel, GenericEmailTemplateTranslation translation) {
        this.panel = panel;
        this.translation = translation;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event is ignored; only the ids read from the stored translation at fire time reach
        // the panel.
        panel.applyPrivilegeCheck(translation.getTranslationTemplateId(), translation.getTranslationLanguageId());
    }
}
