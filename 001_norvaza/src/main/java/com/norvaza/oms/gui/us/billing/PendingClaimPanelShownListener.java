/*
 * Refreshes the pending claim submission panel each time it is shown, unless the panel's loading
 * flag is set. In that case the show is ignored and no refresh is scheduled.
 */
package com.norvaza.oms.gui.us.billing;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PendingClaimPanelShownListener
extends ComponentAdapter {
	final PendingClaimSubmissionPanel panel;
	
	PendingClaimPanelShownListener(final PendingClaimSubmissionPanel panel) 
	{
		super();
		this.panel = panel; 
	}

	public void componentShown(ComponentEvent e) 
	{
		if (panel.loading == false)
			panel.onRefresh(null);
		
	}
};
