/*
 * Action with no enabled-state logic that asks the controller to reload the client each time it
 * fires; it reads no selection or privilege itself.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ControllerCallAction extends AbstractAction {
	
	protected MainWindowActions controller;

	public ControllerCallAction(MainWindowActions controller, String label, Icon icon) {
		super(label, icon);
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ae) {
		controller.reloadClient();
	}

}
