/*
 * Relays every action event to the panel's archiveFormButtonActionPerformed with the same event
 * object, adding no check or state of its own.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArchiveFormListener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	ArchiveFormListener(EditablePDFViewerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.archiveFormButtonActionPerformed(e);
	}
}
