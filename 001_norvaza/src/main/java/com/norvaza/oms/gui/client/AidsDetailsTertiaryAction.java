/*
 * Routes each action event to the aids details panel's tertiary transfer-handler button handler,
 * holding nothing but the panel reference.
 */
package com.norvaza.oms.gui.client;

class AidsDetailsTertiaryAction
        implements java.awt.event.ActionListener {

	final ClientAidsDetailsPanel panel;

	AidsDetailsTertiaryAction(ClientAidsDetailsPanel caldp)
	{
		this.panel = caldp;
	}
	
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        panel.handleTransferHandlerButtonTertiaryAction(e);
    }
}
