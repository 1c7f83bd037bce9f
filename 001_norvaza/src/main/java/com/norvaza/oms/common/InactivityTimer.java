package com.norvaza.oms.common;

import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;

import javax.swing.Timer;

/**
 * Swing timer that calls the controller as its ActionListener once delay milliseconds pass.
 */
public class InactivityTimer extends Timer {

	public InactivityTimer(int delay, GUIController controller) {
		super(delay, controller);
	}

	/**
	 * The interval is reread on every call, so changing the setting applies at the next restart.
	 */
	@Override
	public void restart() {
		// If inactivity interval is not positive, do not restart timer
        if(OMSClient.getGlobalSettings().getInactivityInterval() > 0) {
        	super.restart();
        }
	}
}
