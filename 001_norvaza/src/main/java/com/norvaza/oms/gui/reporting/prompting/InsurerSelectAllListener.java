/*
 * Passes action events from the insurer prompt's select-all check box on to that prompt's
 * onSelectAllChanged.
 */
package com.norvaza.oms.gui.reporting.prompting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsurerSelectAllListener implements ActionListener {

	final InsurerPrompt owner;

	InsurerSelectAllListener(InsurerPrompt owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.onSelectAllChanged(evt);	
	}
	
}
