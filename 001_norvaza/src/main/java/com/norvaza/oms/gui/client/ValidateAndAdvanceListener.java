/*
 * Runs three checks in order: missing fields, gender, then health card number. The short-circuit
 * && stops at the first one that returns false. Only when all three pass is form data collected
 * and the alternate-contact tab enabled and selected.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValidateAndAdvanceListener implements ActionListener {
    final CreateClientTabbedPanel panel;

    ValidateAndAdvanceListener(CreateClientTabbedPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        if (panel.contactPanel.dobHealthCardPanel.confirmMissingFields() && panel.contactPanel.namePanel.confirmGenderIfRequired() && panel.contactPanel.dobHealthCardPanel.validateHealthCardNumber()) {
            panel.collectFormData();
            panel.tabbedPane.setEnabledAt(CreateClientTabbedPanel.ALTERNATE_CONTACT_TAB, true);
            panel.tabbedPane.setSelectedIndex(CreateClientTabbedPanel.ALTERNATE_CONTACT_TAB);
        }
    }
}
