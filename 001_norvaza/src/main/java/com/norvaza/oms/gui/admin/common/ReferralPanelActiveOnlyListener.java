/*
 * Forwards each action event from the control it is registered on to onActiveOnlyToggled on the
 * referral editing panel supplied at construction.
 */
package com.norvaza.oms.gui.admin.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReferralPanelActiveOnlyListener implements ActionListener {

    final GenericReferreralListItemEditingPanel panel;

    ReferralPanelActiveOnlyListener(GenericReferreralListItemEditingPanel listItemEditingPanel) {
        this.panel = listItemEditingPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onActiveOnlyToggled(evt);

    }

}
