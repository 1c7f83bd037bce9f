package com.norvaza.oms.gui.actions;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Always enabled. Asks the controller to refresh the page currently shown.
 */
public class ControllerViewAction extends AbstractAction {

	protected MainWindowActions controller;

	public ControllerViewAction(MainWindowActions controller, String label, Icon icon) {
		super(label, icon);
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ae) {
		controller.refreshCurrentView();
	}

}
