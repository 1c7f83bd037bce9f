/*
 * Opens a RoleDetailsDialog over the OMS parent frame for the panel's currently selected role,
 * passing its owner and listener but no settings. The bring-to-front window listener is registered
 * before the dialog is shown.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenRoleEditDialogAction
    implements ActionListener
{

    OpenRoleEditDialogAction(RoleListPanel rolelistpanel)
    {
        panel = rolelistpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        RoleDetailsDialog roledetailsdialog = new RoleDetailsDialog(GUIUtil.getOMSParentFrame(), true, panel.owner, panel.listener, panel.selectedRole);
        roledetailsdialog.addWindowListenerToBringDialogToFront();
        roledetailsdialog.setVisible(true);
    }

    final RoleListPanel panel;
}
