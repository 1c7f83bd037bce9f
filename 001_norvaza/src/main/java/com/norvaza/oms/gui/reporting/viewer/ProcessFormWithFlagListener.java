/*
 * Calls processFormButtonActionPerformed with a null event, the first flag true and the second
 * false, discarding the incoming event.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessFormWithFlagListener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	ProcessFormWithFlagListener(EditablePDFViewerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.processFormButtonActionPerformed(null, true, false);
	}
}
