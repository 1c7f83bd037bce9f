package com.norvaza.oms.gui.us.admin.insurer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for actions on the track claims checkbox.
 * When it is pressed, the panel is refreshed.
 */
class TrackClaimsListener implements ActionListener
{
	final InsurerTypePanel_US panel;

	TrackClaimsListener(final InsurerTypePanel_US panelToRefresh)
	{
		panel = panelToRefresh;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Runs only on user clicks, because programmatic setSelected calls fire no action event.
		panel.refreshLayout();
	}
}
