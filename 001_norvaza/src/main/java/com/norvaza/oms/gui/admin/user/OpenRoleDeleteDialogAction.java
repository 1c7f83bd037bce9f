/*
 * Opens a RoleReportsDialog over the OMS parent frame, passing the shared RoleListPanel settings
 * and the panel's owner, listener and currently selected role. The bring-to-front window listener
 * is registered before the dialog is shown.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenRoleDeleteDialogAction
    implements ActionListener
{

    OpenRoleDeleteDialogAction(RoleListPanel rolelistpanel)
    {
        panel = rolelistpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        RoleReportsDialog rolereportsdialog = new RoleReportsDialog(GUIUtil.getOMSParentFrame(), RoleListPanel.settings, true, panel.owner, panel.listener, panel.selectedRole);
        rolereportsdialog.addWindowListenerToBringDialogToFront();
        rolereportsdialog.setVisible(true);
    }

    final RoleListPanel panel;
}
