/*
 * Action with no enabled-state logic that asks the controller to open the client details each time
 * it fires.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class SimpleControllerAction extends AbstractAction {
	
	protected MainWindowActions controller;
	
	public SimpleControllerAction(MainWindowActions controller, String label, Icon icon) {
		super(label, icon);
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ae) {
		controller.openClientDetails();
	}

}
