package com.norvaza.oms.gui.client;

class AidsDetailsLookupAction
        implements java.awt.event.ActionListener {

    final ClientAidsDetailsPanel panel;

    AidsDetailsLookupAction(ClientAidsDetailsPanel caldp)
    {
    	this.panel = caldp;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
    	// Both controller and client are read from the panel at click time, not when this listener
    	// is built.
    	panel.mainWindowActions.lookupClient(panel.client);
    }
}
