package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Same handler as RestrictedButton2PrivilegedListener, but with no privilege check.
 */
class RestrictedButton2Listener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	RestrictedButton2Listener(EditablePDFViewerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.restrictedButton2ActionPerformed(e);
	}
}
