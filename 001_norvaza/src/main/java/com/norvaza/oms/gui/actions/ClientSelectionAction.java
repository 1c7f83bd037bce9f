/*
 * Action that asks the controller to run client selection, passing the controller itself as the
 * argument.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.PrivilegeCategory;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class ClientSelectionAction extends SelectedClientGatedAction {

	public ClientSelectionAction(MainWindowActions controller, String label, Icon icon) {
		super(controller,label, icon);
		this.controller = controller;
		privileges.add(new Privilege(82L, "", false,
				new PrivilegeCategory()));
	}
	
	/**
	 * Leaves out the targeted-client condition, so the action stays enabled with no client
	 * selected. It is still re-evaluated only on selectedClientInfo events.
	 */
	@Override
	protected boolean isPermitted() {
        return(controller.getCurrentUser() != null && 
        		controller.getCurrentUser().hasPrivileges(privileges));
    }

	public void actionPerformed(ActionEvent ae) {
         controller.selectClient(controller);
    }
	
	
}
