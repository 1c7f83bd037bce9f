package com.norvaza.oms.gui.actions;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Always enabled. Opens the document workflow status page; no caller waits for its result.
 */
public class WorkflowAction extends AbstractAction {

	protected MainWindowActions controller;

	public WorkflowAction(MainWindowActions controller, String label, Icon icon) {
		super(label, icon);
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ae) {
		controller.showDocumentWorkflowStatusPage(null);
	}

}
