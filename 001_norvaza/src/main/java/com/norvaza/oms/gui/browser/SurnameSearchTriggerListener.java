package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes trigger actions to the surname panel through searchBySurname. This listener keeps no state.
 */
class SurnameSearchTriggerListener implements ActionListener {

    final SurnameSearchPanel panel;

    SurnameSearchTriggerListener(final SurnameSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.searchBySurname(actionEvent);
    }
}
