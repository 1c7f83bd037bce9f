/*
 * On action, opens a modal RoleReportsDialog over the RoleListPanel's selected role, read at that
 * moment, passing the panel's static settings, owner and listener, then shows the dialog in front.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RoleEditReportsItemListener implements ActionListener {
	final RoleListPanel roleListPanel;

	RoleEditReportsItemListener(RoleListPanel rlp) {
		this.roleListPanel = rlp;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		RoleReportsDialog reportsDialog = new RoleReportsDialog(GUIUtil.getOMSParentFrame(), RoleListPanel.settings, 
				true, roleListPanel.owner, roleListPanel.listener, roleListPanel.selectedRole);
		reportsDialog.addWindowListenerToBringDialogToFront();
		reportsDialog.setVisible(true);
	}
}
