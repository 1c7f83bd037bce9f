package com.norvaza.oms.gui.reporting.prompting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to the owning report parameters dialog.
 *
 */
class PanelActionListener implements ActionListener {
	
	final ReportParametersDialog owner;
	
	
	PanelActionListener(ReportParametersDialog owner) {
		this.owner = owner;
	}


	@Override
	public void actionPerformed(ActionEvent event) {
		// Every action event is passed on unchanged; this listener keeps no state of its own.
		owner.submitParameters(event);
	}
}
