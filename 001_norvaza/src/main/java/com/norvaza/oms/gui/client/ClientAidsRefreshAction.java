/*
 * Calls the client aids panel's loadAids on each action event, unlike the reload action, which
 * calls loadAlds.
 */
package com.norvaza.oms.gui.client;

class ClientAidsRefreshAction
        implements java.awt.event.ActionListener {

    final ClientAidsPanel panel;

    ClientAidsRefreshAction(ClientAidsPanel cap)
    {
    	this.panel = cap;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        panel.loadAids();
    }
}
