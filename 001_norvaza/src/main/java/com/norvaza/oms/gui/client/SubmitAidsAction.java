package com.norvaza.oms.gui.client;

class SubmitAidsAction
        implements java.awt.event.ActionListener {

    final ClientAidsDetailsPanel panel;

    SubmitAidsAction(ClientAidsDetailsPanel caldp)
    {
    	this.panel = caldp;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
    	// Submits all of the panel's aids for its client, passing null as the third argument and
    	// the panel's current submitOptions.
    	panel.mainWindowActions.submitAids(panel.client, panel.stockAids, null,
                panel.submitOptions);
    }
}
