/*
 * Calls processFormButtonActionPerformed with both flags false. Unlike the other process-form
 * listeners, it passes the real event through.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessFormListener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	ProcessFormListener(EditablePDFViewerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.processFormButtonActionPerformed(e, false, false);
	}
}
