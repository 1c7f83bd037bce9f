/*
 * Forwards each action event, as received, to the panel's restrictedButton6ActionPerformed,
 * keeping only the panel reference given at construction.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SignTabletButtonListener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	SignTabletButtonListener(EditablePDFViewerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.restrictedButton6ActionPerformed(e);
	}
}
