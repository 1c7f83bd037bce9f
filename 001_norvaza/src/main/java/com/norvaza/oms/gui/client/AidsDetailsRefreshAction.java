/*
 * Passes each action event straight to the aids details panel's refreshAids method, which does the
 * actual refreshing.
 */
package com.norvaza.oms.gui.client;

class AidsDetailsRefreshAction
        implements java.awt.event.ActionListener {

	final ClientAidsDetailsPanel panel;

	AidsDetailsRefreshAction(ClientAidsDetailsPanel caldp)
	{
		this.panel = caldp;
	}
	
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        panel.refreshAids(e);
    }
}
