/*
 * Forwards each action event from the control it is registered on to onRefreshAction on the
 * referral editing panel supplied at construction.
 */
package com.norvaza.oms.gui.admin.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReferralPanelRefreshListener implements ActionListener {

    final GenericReferreralListItemEditingPanel panel;

    ReferralPanelRefreshListener(GenericReferreralListItemEditingPanel listItemEditingPanel) {
        this.panel = listItemEditingPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onRefreshAction(evt);

    }

}
