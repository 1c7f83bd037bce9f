package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class PrivilegeCheckedOpenAction extends AbstractAction {
	
	protected MainWindowActions controller;
	
	public PrivilegeCheckedOpenAction(MainWindowActions controller, String label, Icon icon) {
		super(label, icon);
		this.controller = controller;
	}

	/**
	 * Checked on each click; privileges never disable the action itself.
	 */
	public void actionPerformed(ActionEvent ae) {
		// if user doesn't have the required privilege then
		// show the required privileges dialog and return without
		// opening the aid order list
        if (!OMSClient.getCurrentUser().hasPrivilege(41L)) {
       		ArrayList requiredPrivilegesList = new ArrayList();
      		// This repeats the outer test, so within this branch 41 is always added and the dialog
      		// never gets an empty list.
      		if (!OMSClient.getCurrentUser().hasPrivilege(41L)) {
      			requiredPrivilegesList.add(Integer.valueOf(41));
      		}
      		OMSUtil.showRequiredPrivilegesDialog(requiredPrivilegesList);
		} else {
			controller.openAidOrders();
		}
	}

}
