/*
 * Opens the ALD dialog on whichever ALD the details panel has selected when the action fires,
 * unlike the new action, which builds a fresh one.
 */
package com.norvaza.oms.gui.client;

class ClientAidsSelectAction
        implements java.awt.event.ActionListener {

	final ClientAidsPanel panel;

	ClientAidsSelectAction(ClientAidsPanel cap)
    {
    	this.panel = cap;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        panel.openAldDialog(panel.aldsDetailsPanel.getSelectedAld());
    }
}
