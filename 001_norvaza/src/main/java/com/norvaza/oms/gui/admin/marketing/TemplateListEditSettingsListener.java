/*
 * Passes every action event unchanged to the template list panel's onEditSettingsClicked, so the
 * panel sees the original source and command.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the panel's edit settings handler
 */
class TemplateListEditSettingsListener implements ActionListener {
    final MarketingCampaignTemplateListPanel adp;

    TemplateListEditSettingsListener(MarketingCampaignTemplateListPanel adaptee) {
        adp = adaptee;
    }

    public void actionPerformed(ActionEvent ae) {
        adp.onEditSettingsClicked(ae);
    }
}
