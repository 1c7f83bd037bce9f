/*
 * A Swing action whose label and icon come from its caller; each firing hands off to the
 * controller's tool launcher.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Always enabled. Launches the configured external tool through the controller.
 */
public class ToolsMenuAction extends AbstractAction {

	/**
	 * Protected and not final, so subclasses can reach or replace it.
	 */
	protected MainWindowActions controller;

	public ToolsMenuAction(MainWindowActions controller, String label, Icon icon) {
		super(label, icon);
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ae) {
		// The event is ignored, so which tool runs is decided by the controller.
		controller.launchTool();
	}

}
