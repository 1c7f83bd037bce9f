/*
 * Action whose trigger only calls the controller's getInsurersExcludedFromServicePlan; the
 * constructor passes controller, name and icon straight to the base class.
 */
package com.norvaza.oms.gui.actions.general;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.actions.PrivilegeGatedAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class InsurersExcludedAction extends PrivilegeGatedAction
{	
	
	public InsurersExcludedAction(MainWindowActions controller, String name, Icon icon)
	{
		super(controller, name, icon);
	}

	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		controller.getInsurersExcludedFromServicePlan();
	}
	
}
