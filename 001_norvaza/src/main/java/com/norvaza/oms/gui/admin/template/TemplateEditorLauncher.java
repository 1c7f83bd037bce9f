/*
 * When its action fires, opens the external template editor for the first translation in a list,
 * passing it the API key, clinic name and editor URL from the panel's settings, that translation's
 * UUID, the current user's ID and the locale of the panel's labels.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * This action listener launches the external template editor UI for the
 * first translation in the list.
 */
class TemplateEditorLauncher implements ActionListener {
    /**
     * Must hold at least one translation when the action fires, since only element 0 is read and
     * cast to GenericEmailTemplateTranslation.
     */
    final List translations;
    final EmailCampaignsTemplateListPanel panel;

    TemplateEditorLauncher(EmailCampaignsTemplateListPanel panel, List translations) {
        this.panel = panel;
        this.translations = translations;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Any further translations in the list are ignored.
        GUIUtil.launchTemplateEditor(EmailCampaignsTemplateListPanel.settings.getInternalAPIKey(), EmailCampaignsTemplateListPanel.settings.getClinicName(),
                ((GenericEmailTemplateTranslation) translations.get(0)).getTranslationUUID().toString(), panel.context.getCurrentUser().getUserId(),
                EmailCampaignsTemplateListPanel.labels.getLocale().toString(), EmailCampaignsTemplateListPanel.settings.getEmailEditorURL());
    }
}
