/*
 * Swing ActionListener that passes each action event to onEmploymentStatusChanged on the
 * InsuredClientStatusPanel given at construction; it keeps nothing else.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsuredEmploymentStatusListener implements ActionListener {
    final InsuredClientStatusPanel statusPanel;
    
    /**
     * Constructor
     */
    InsuredEmploymentStatusListener(InsuredClientStatusPanel _statusPanel) {
        statusPanel = _statusPanel;
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		statusPanel.onEmploymentStatusChanged(e);
	}
}
