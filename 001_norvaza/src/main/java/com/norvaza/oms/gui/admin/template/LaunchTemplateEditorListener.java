package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Template translation editor listener.
 *
 */
class LaunchTemplateEditorListener implements ActionListener {

    /** The translation associated with the listener. */
    final GenericEmailTemplateTranslation translation;

    /** The parent panel. */
    final EmailCampaignsTemplateListPanel panel;

    /**
     * Default constructor.
     * 
     * @param panel the panel
     * @param translation the translation associated with the listener
     */
    LaunchTemplateEditorListener(
            final EmailCampaignsTemplateListPanel panel,
            final GenericEmailTemplateTranslation translation) {
        this.panel = panel;
        // The translation is fixed when the popup menu is built, so each menu item opens the
        // editor for its own language.
        this.translation = translation;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The translation UUID must not be null, or toString throws here. The user's locale and
        // the configured editor URL are passed with it.
        GUIUtil.launchTemplateEditor(panel.settings.getInternalAPIKey(), panel.settings.getClinicName(),
                translation.getTranslationUUID().toString(), panel.context.getCurrentUser().getUserId(), 
                panel.labels.getLocale().toString(), panel.settings.getEmailEditorURL());
    }

}
