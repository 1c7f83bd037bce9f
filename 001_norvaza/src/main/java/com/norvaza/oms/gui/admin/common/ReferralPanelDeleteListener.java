/*
 * Forwards each action event from the control it is registered on to onDeleteAction on the
 * referral editing panel supplied at construction.
 */
package com.norvaza.oms.gui.admin.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReferralPanelDeleteListener implements ActionListener {

    final GenericReferreralListItemEditingPanel panel;

    ReferralPanelDeleteListener(GenericReferreralListItemEditingPanel listItemEditingPanel) {
        this.panel = listItemEditingPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onDeleteAction(evt);

    }

}
