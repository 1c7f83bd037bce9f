/*
 * Routes each action event to the aids details panel's primary transfer-handler button handler,
 * which decides what the press does.
 */
package com.norvaza.oms.gui.client;

class AidsDetailsPressAction
        implements java.awt.event.ActionListener {

	final ClientAidsDetailsPanel panel;

	AidsDetailsPressAction(ClientAidsDetailsPanel caldp)
	{
		this.panel = caldp;
	}
	
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        panel.handleTransferHandlerButtonPrimaryAction(e);
    }
}
