/*
 * Routes each action event to the aids details panel's secondary transfer-handler button handler,
 * holding nothing but the panel reference.
 */
package com.norvaza.oms.gui.client;

class AidsDetailsSecondaryAction
        implements java.awt.event.ActionListener {

	final ClientAidsDetailsPanel panel;

	AidsDetailsSecondaryAction(ClientAidsDetailsPanel caldp)
	{
		this.panel = caldp;
	}
	
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        panel.handleTransferHandlerButtonSecondaryAction(e);
    }
}
