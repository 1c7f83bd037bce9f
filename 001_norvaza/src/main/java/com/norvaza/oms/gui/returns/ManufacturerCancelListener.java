package com.norvaza.oms.gui.returns;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the cancel button on the manufacturer selection
 * dialog.
 */
class ManufacturerCancelListener implements ActionListener {

	final ManufacturerSelectionDialog dialog;
	
	ManufacturerCancelListener(final ManufacturerSelectionDialog manufacturerSelectionDialog) {
		this.dialog = manufacturerSelectionDialog;
	}
	
    @Override
    public void actionPerformed(ActionEvent e) {
    	dialog.onCancel(e);    	
    }
}
