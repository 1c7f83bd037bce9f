/*
 * Opens a RoleCopyDialog over the OMS parent frame, passing the shared RoleListPanel settings plus
 * the panel's owner, listener and currently selected role. The bring-to-front window listener is
 * registered before the dialog is shown.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenRoleCopyDialogAction
    implements ActionListener
{

    OpenRoleCopyDialogAction(RoleListPanel rolelistpanel)
    {
        panel = rolelistpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        RoleCopyDialog rolecopydialog = new RoleCopyDialog(GUIUtil.getOMSParentFrame(), RoleListPanel.settings, true, panel.owner, panel.listener, panel.selectedRole);
        rolecopydialog.addWindowListenerToBringDialogToFront();
        rolecopydialog.setVisible(true);
    }

    final RoleListPanel panel;
}
