package com.norvaza.oms.gui.returns;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the continue button on the manufacturer selection
 * dialog.
 */
class ManufacturerContinueListener implements ActionListener {

	final ManufacturerSelectionDialog dialog;
	
	ManufacturerContinueListener(final ManufacturerSelectionDialog manufacturerSelectionDialog) {
		this.dialog = manufacturerSelectionDialog;
	}
	
    @Override
    public void actionPerformed(ActionEvent e) {
    	dialog.onContinue(e);
    }
}
