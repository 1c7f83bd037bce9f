package com.norvaza.oms.gui.returns;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the combo box on the manufacturer selection dialog.
 */
class ManufacturerComboListener implements ActionListener {

	final ManufacturerSelectionDialog dialog;
	
	ManufacturerComboListener(final ManufacturerSelectionDialog manufacturerSelectionDialog) {
		this.dialog = manufacturerSelectionDialog;
	}
	
    @Override
    public void actionPerformed(ActionEvent e) {
    	dialog.onComboChanged(e);
    }
}
