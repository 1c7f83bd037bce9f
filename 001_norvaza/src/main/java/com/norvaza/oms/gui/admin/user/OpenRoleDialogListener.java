/*
 * Opens a modal RoleDetailsDialog for the role selected in the shared RoleListPanel, passing the
 * panel's owner and listener; the selection is read when the action fires, so it follows the
 * latest choice.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenRoleDialogListener implements ActionListener {
	final RoleListPanel roleListPanel;

	OpenRoleDialogListener(RoleListPanel rlp) {
		this.roleListPanel = rlp;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		RoleDetailsDialog roleDialog = new RoleDetailsDialog(GUIUtil.getOMSParentFrame(), true, roleListPanel.owner, 
				roleListPanel.listener, roleListPanel.selectedRole);
		roleDialog.addWindowListenerToBringDialogToFront();
		roleDialog.setVisible(true);
	}
}
