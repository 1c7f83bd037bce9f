/*
 * Forwards each action event, unchanged, to the panel's restrictedButton1ActionPerformed, keeping
 * only the panel reference it was given.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArchiveButtonListener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	ArchiveButtonListener(EditablePDFViewerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.restrictedButton1ActionPerformed(e);
	}
}
