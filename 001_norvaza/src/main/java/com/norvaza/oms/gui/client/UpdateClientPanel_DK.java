/*
 * The same update panel with telephone extension fields hidden. It also listens to the
 * birthdate/health card panel, whose property changes reach propertyChange: "client" reloads the
 * fields and anything else goes to the superclass.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;

/**
 * UpdateClientPanel for Denmark clients.
 */

public class UpdateClientPanel_DK extends UpdateClientPanel {
	
	// Constructor
	
	public UpdateClientPanel_DK(MainWindowActions guiContext, Client client,
			ClientNavigatorPanel navigatorPanel) {
		
		super(guiContext, client, navigatorPanel);
		telephonePanel.setExtensionsVisible(false);
		dobHealthCardPanel.addPropertyChangeListener(this);
	}
}
