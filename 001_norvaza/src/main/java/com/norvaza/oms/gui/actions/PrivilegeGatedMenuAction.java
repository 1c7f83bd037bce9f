/*
 * Menu action that, when triggered, asks the controller to show POS payments on deposits; its
 * constructor adds one privilege to the inherited privilege list.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.PrivilegeCategory;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class PrivilegeGatedMenuAction extends PrivilegeGatedAction
{	
	
	public PrivilegeGatedMenuAction(MainWindowActions controller, String name, Icon icon)
	{
		super(controller, name, icon);
		
		// The privilege is built with a new PrivilegeCategory and an empty string argument.
		PrivilegeCategory privCat = new PrivilegeCategory();
		Privilege priv = new Privilege(55L, "", false, privCat);
		privileges.add(priv);
	}

	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		controller.showPosPaymentsOnDeposits();
	}
	
}
