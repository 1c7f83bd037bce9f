package com.norvaza.oms.gui.returns;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that forwards to the panel's template selection handler.
 */
class CreditMemoTemplateListener implements ActionListener {
	
	final ReturnItemsPanel panel;
	
	CreditMemoTemplateListener(final ReturnItemsPanel returnItemsPanel) {
		this.panel = returnItemsPanel;
	}
    
	/**
	 * Delegate the action to the method in ReturnItemsPanel.
	 */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The event is passed on unchanged; all template selection logic lives in the panel.
        panel.onTemplateSelected(e);
    }
}
