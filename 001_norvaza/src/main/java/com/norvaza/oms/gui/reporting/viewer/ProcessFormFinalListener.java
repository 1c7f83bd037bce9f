/*
 * Calls processFormButtonActionPerformed with a null event, the first flag false and the second
 * true, ignoring the incoming event.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessFormFinalListener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	ProcessFormFinalListener(EditablePDFViewerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.processFormButtonActionPerformed(null, false, true);
	}
}
