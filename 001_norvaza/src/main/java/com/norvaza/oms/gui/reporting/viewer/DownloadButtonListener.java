package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Same handler as DownloadPdfListener, but with no privilege check.
 */
class DownloadButtonListener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	DownloadButtonListener(EditablePDFViewerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.restrictedButton2ActionPerformed(e);
	}
}
