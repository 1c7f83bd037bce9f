package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * Same list panel, but opening a group goes through openRestrictedClientGroup, on a double click
 * and in onViewMembersClicked.
 */
public class ClientGroupEditingPanel_LocationRestricted extends ClientGroupEditingPanel {
    /** Creates new form ClientGroupEditingPanel_LocationRestricted */
    public ClientGroupEditingPanel_LocationRestricted(
            MainWindowActions controller) {
        super(controller);
    }

    @Override
    protected void onViewMembersClicked(ActionEvent evt) {
        owner.openRestrictedClientGroup((ClientGroup) selectedItem);
    }

    @Override
    protected void handleTableClick(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            // Same privilege check as the base class; only the open call differs.
            if (selectedItem != null && owner.getCurrentUser().hasPrivilege(28L)) {
                owner.openRestrictedClientGroup((ClientGroup) selectedItem);
            }
        }
    }
}
