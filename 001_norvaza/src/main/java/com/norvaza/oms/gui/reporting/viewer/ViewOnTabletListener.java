/*
 * Passes each action event unchanged to the panel's viewOnTabletButtonActionPerformed, holding
 * only the panel reference.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewOnTabletListener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	ViewOnTabletListener(EditablePDFViewerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.viewOnTabletButtonActionPerformed(e);
	}
}
