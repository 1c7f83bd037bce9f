package com.norvaza.oms.gui.actions;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Always enabled. Asks the controller to rebuild its menus, e.g. after settings changed.
 */
public class ControllerMenuAction extends AbstractAction {

	protected MainWindowActions controller;

	public ControllerMenuAction(MainWindowActions controller, String label, Icon icon) {
		super(label, icon);
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ae) {
		controller.refreshMenus();
	}

}
