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
    	// is built. The add aid panel lets the user enter the client's existing aids.
    	AddAidPanel addAidPanel = new AddAidPanel(panel.mainWindowActions, panel.client);
    	addAidPanel.setName(ClientAidsDetailsPanel.labels.getString("ADD_CLIENT_EXISTING_AID_MENU_ITEM"));
    	panel.mainWindowActions.showPanel(addAidPanel);
    }
}
