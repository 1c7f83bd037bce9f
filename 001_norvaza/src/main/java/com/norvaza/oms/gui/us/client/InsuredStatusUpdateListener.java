/*
 * Swing ActionListener that passes each action event to saveClient on the InsuredClientStatusPanel
 * given at construction; the panel reference is its only state.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsuredStatusUpdateListener implements ActionListener {
	final InsuredClientStatusPanel statusPanel;

    InsuredStatusUpdateListener(final InsuredClientStatusPanel _statusPanel) {
		statusPanel = _statusPanel;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent _event) {
		statusPanel.saveClient(_event);
	}
}
