package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the template translations dialog of the panel.
 *
 */
class EditTranslationsListener implements ActionListener {
    
    /** The panel. */
    final EmailCampaignsTemplateListPanel panel;
    
    /**
     * Default constructor.
     * 
     * @param panel the panel
     */
    EditTranslationsListener(final EmailCampaignsTemplateListPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        // No event is passed; showTranslationsDialog opens the translations dialog for the panel's
        // currently selected template.
        panel.showTranslationsDialog(null);
    }
}
