/*
 * Passes each mouse click on the component it is registered on to handleTableMouse on the referral
 * editing panel supplied at construction.
 */
package com.norvaza.oms.gui.admin.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ReferralPanelMouseClickAdapter extends MouseAdapter {

    final GenericReferreralListItemEditingPanel panel;

    ReferralPanelMouseClickAdapter(GenericReferreralListItemEditingPanel listItemEditingPanel) {
        this.panel = listItemEditingPanel;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        panel.handleTableMouse(evt);
    }
}
