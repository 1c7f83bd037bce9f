/*
 * Forwards each action event, unchanged, to the panel's restrictedButton3ActionPerformed, keeping
 * only the panel reference.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SignPadButtonListener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	SignPadButtonListener(EditablePDFViewerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.restrictedButton3ActionPerformed(e);
	}
}
