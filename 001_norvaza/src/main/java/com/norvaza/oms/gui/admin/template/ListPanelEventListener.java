/*
 * Passes each action event unchanged to the panel's onLanguageFilterChanged, so the panel alone
 * decides how the list reacts to a filter change.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListPanelEventListener implements ActionListener {
    final EmailHeaderFooterTemplateListPanel panel;

    ListPanelEventListener(EmailHeaderFooterTemplateListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onLanguageFilterChanged(e);
    }
}
