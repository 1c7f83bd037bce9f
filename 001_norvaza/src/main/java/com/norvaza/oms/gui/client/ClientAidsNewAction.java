/*
 * Opens the client aids panel's ALD dialog on a newly constructed ClientALD, rather than on an ALD
 * the user has selected.
 */
package com.norvaza.oms.gui.client;

class ClientAidsNewAction
        implements java.awt.event.ActionListener {

    final ClientAidsPanel panel;

    ClientAidsNewAction(ClientAidsPanel cap)
    {
    	this.panel = cap;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        panel.openAldDialog(new com.norvaza.oms.common.client.ClientALD());
    }
}
