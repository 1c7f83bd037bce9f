/*
 * Asks the panel's controller to open the panel's formsRequest field as it stands when the action
 * fires, not as it was when the listener was built.
 */
package com.norvaza.oms.gui.client;

class JournalOpenFormsRequestAction
        implements java.awt.event.ActionListener {

    final ClientJournalPanel panel;

    JournalOpenFormsRequestAction(ClientJournalPanel cap)
    {
    	this.panel = cap;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
    	panel.controller.openFormsRequest(panel.formsRequest);
    }
}
