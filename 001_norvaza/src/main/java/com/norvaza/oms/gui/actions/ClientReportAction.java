package com.norvaza.oms.gui.actions;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Always enabled. Asks the controller to refresh the list of reports.
 */
public class ClientReportAction extends AbstractAction {

	protected MainWindowActions controller;

	public ClientReportAction(MainWindowActions controller, String label, Icon icon) {
		super(label, icon);
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ae) {
		controller.refreshReports();
	}

}
