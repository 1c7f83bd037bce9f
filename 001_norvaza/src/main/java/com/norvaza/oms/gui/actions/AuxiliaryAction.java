/*
 * A Swing action whose label and icon come from its caller; each firing makes the controller
 * refresh the toolbar.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Always enabled. Asks the controller to refresh the toolbar.
 */
public class AuxiliaryAction extends AbstractAction {

	/**
	 * Protected and not final, so subclasses can reach or replace it.
	 */
	protected MainWindowActions controller;

	public AuxiliaryAction(MainWindowActions controller, String label, Icon icon) {
		super(label, icon);
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ae) {
		// The event is not passed on, so every source triggers the same refresh.
		controller.refreshToolbar();
	}

}
