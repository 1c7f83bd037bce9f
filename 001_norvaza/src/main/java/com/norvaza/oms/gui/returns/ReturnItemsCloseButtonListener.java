/*
 * Passes the close button's action event on to the owning returns panel, whose closeDialog method
 * does the closing; the listener keeps no state.
 */
package com.norvaza.oms.gui.returns;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that closes the dialog.
 */
class ReturnItemsCloseButtonListener implements ActionListener {
	
	final ReturnItemsPanel panel;
	
	ReturnItemsCloseButtonListener(final ReturnItemsPanel returnItemsPanel) {
		this.panel = returnItemsPanel;
	}
	
    @Override
    public void actionPerformed(ActionEvent e) {
        panel.closeDialog(e);
    }
}
