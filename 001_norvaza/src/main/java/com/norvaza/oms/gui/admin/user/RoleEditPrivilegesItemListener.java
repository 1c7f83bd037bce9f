/*
 * On action, opens a modal RoleCopyDialog over the RoleListPanel's selected role, read at that
 * moment, passing the panel's static settings, owner and listener, then shows the dialog in front.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RoleEditPrivilegesItemListener implements ActionListener {
	final RoleListPanel roleListPanel;

	RoleEditPrivilegesItemListener(RoleListPanel rlp) {
		this.roleListPanel = rlp;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		RoleCopyDialog copyDialog = new RoleCopyDialog(GUIUtil.getOMSParentFrame(), RoleListPanel.settings, true, 
				roleListPanel.owner, roleListPanel.listener, roleListPanel.selectedRole);
		copyDialog.addWindowListenerToBringDialogToFront();
		copyDialog.setVisible(true);
	}
}
