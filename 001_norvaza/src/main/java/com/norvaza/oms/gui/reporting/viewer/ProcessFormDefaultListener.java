/*
 * Calls processFormButtonActionPerformed with a null event and both flags false, so the handler
 * never sees the originating event.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessFormDefaultListener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	ProcessFormDefaultListener(EditablePDFViewerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.processFormButtonActionPerformed(null, false, false);
	}
}
