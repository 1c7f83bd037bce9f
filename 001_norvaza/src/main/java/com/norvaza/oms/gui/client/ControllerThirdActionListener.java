package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to the controller through its static accessHandleAction entry point.
 */
class ControllerThirdActionListener implements ActionListener {

    final RecallEditController controller;

    ControllerThirdActionListener(RecallEditController controller) {
        this.controller = controller;
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		RecallEditController.accessHandleAction(controller, e);
	}  
}
