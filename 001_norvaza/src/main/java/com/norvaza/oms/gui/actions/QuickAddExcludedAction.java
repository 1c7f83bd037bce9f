/*
 * Action that shows the targeted client together with its actions through the controller. It is
 * enabled only when the user holds its privilege and a client that is not a quick add is targeted.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.PrivilegeCategory;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class QuickAddExcludedAction extends SelectedClientGatedAction {

	/**
	 * Refers to the same controller object as the inherited field; both are set from the
	 * constructor argument.
	 */
	protected MainWindowActions controller2;

	 public QuickAddExcludedAction(MainWindowActions controller, String label, Icon icon) {
	        super(controller, label, icon);
			controller2 = controller;
	        privileges.add(new Privilege(66L, "", false, new PrivilegeCategory()));
	    }

	    @Override
	    protected boolean isPermitted() {
	        return(super.isPermitted() && controller2.getTargetedClient() != null && !controller2.getTargetedClient().isQuickAdd());
	    }


	        public void actionPerformed(ActionEvent ae) {
	         controller2.showObjectWithActions((Object)controller2.getTargetedClient(), controller2);
	    }

}
