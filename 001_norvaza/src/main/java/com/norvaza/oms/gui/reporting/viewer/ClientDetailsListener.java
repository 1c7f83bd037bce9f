/*
 * Passes each action event straight to the panel's clientDetailsButtonActionPerformed, holding
 * only the panel given at construction.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientDetailsListener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	ClientDetailsListener(EditablePDFViewerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.clientDetailsButtonActionPerformed(e);
	}
}
