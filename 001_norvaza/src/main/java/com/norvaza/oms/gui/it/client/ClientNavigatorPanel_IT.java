/*
 * Italian client navigator that removes the sixth navigation button from the bar's button panel
 * after the base class has built the bar.
 */
package com.norvaza.oms.gui.it.client;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;
import com.norvaza.oms.gui.MainWindowActions;

public class ClientNavigatorPanel_IT extends ClientNavigatorPanel
{
	
	public ClientNavigatorPanel_IT( MainWindowActions c, ClientID clientId, String tabName ) 
	{
		super( c, clientId, tabName );
	}

	@Override
    protected void initNavigationBar()
    {
		super.initNavigationBar();
		
		// The button stays in the buttons array; only its place in the panel is removed.
		navigationBar.buttonPanel.remove( navigationBar.buttons[ 5 ] );
		
    }

}
