/*
 * Calls the client aids panel's loadAlds on each action event, unlike the refresh action, which
 * calls loadAids.
 */
package com.norvaza.oms.gui.client;

class ClientAidsReloadAction
        implements java.awt.event.ActionListener {

    final ClientAidsPanel panel;

    ClientAidsReloadAction(ClientAidsPanel cap)
    {
    	this.panel = cap;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent event) {
        panel.loadAlds();
    }
}
