/*
 * Passes each action event unchanged to the panel's resendFormsRequestButtonActionPerformed,
 * holding nothing but the panel reference.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResendFormsRequestListener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	ResendFormsRequestListener(EditablePDFViewerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.resendFormsRequestButtonActionPerformed(e);
	}
}
