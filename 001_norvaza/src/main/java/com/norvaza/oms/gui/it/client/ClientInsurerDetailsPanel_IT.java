/*
 * Italian insurer details panel that hides the insurer table's second and third columns by pinning
 * their widths to zero, while the columns stay in the column model.
 */
package com.norvaza.oms.gui.it.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.client.ClientInsurerDetailsPanel;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;
import com.norvaza.oms.gui.MainWindowActions;

public class ClientInsurerDetailsPanel_IT extends ClientInsurerDetailsPanel 
{
	
	public ClientInsurerDetailsPanel_IT( MainWindowActions controller, Client client, ClientNavigatorPanel owner ) 
	{
		super( controller, client, owner );
		
		// The minimum goes to zero first, because TableColumn.setMaxWidth never sets the maximum
		// below the current minimum.
		insurersTable.getColumnModel().getColumn( 1 ).setMinWidth( 0 );
		insurersTable.getColumnModel().getColumn( 1 ).setMaxWidth( 0 );
		insurersTable.getColumnModel().getColumn( 2 ).setMinWidth( 0 );
		insurersTable.getColumnModel().getColumn( 2 ).setMaxWidth( 0 );
	}
}
