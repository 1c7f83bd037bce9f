package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates straight to the panel's handler; this listener has no gate.
 */
class RestrictedButton6Listener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	RestrictedButton6Listener(EditablePDFViewerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.restrictedButton6ActionPerformed(e);
	}
}
