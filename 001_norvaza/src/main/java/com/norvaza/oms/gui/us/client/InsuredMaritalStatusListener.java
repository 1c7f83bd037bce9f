/*
 * Swing ActionListener that passes each action event to onMaritalStatusChanged on the
 * InsuredClientStatusPanel given at construction; it keeps nothing else.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsuredMaritalStatusListener implements ActionListener {
    final InsuredClientStatusPanel statusPanel;
    
    /**
     * Constructor
     * @param _statusPanel
     */
    InsuredMaritalStatusListener(final InsuredClientStatusPanel _statusPanel) {
        statusPanel = _statusPanel;
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		statusPanel.onMaritalStatusChanged(e);
	}
}
