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
    	// Assigns the panel's stock aids to its client, with no shipped quantity; the result goes
    	// to the panel.
    	panel.mainWindowActions.showClientStockAids(panel.client, panel.stockAids, null,
                panel.resultPanel);
    }
}
