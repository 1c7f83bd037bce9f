/*
 * Reads the ALD selected in the details panel when the action fires and passes it, with the fixed
 * state value 3, to applyAldState.
 */
package com.norvaza.oms.gui.client;

class ClientAidsSearchAction
        implements java.awt.event.ActionListener {

    final ClientAidsPanel panel;

    ClientAidsSearchAction(ClientAidsPanel cap)
    {
    	this.panel = cap;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        panel.applyAldState(panel.aldsDetailsPanel.getSelectedAld(), 3);
    }
}
