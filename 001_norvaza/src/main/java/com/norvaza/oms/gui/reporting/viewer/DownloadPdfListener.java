/*
 * Forwards clicks to the panel's restrictedButton2ActionPerformed only when the current user holds
 * privilege 40. Otherwise it shows the required-privileges dialog instead.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Guarded twin of DownloadButtonListener, calling the same panel handler.
 */
class DownloadPdfListener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	DownloadPdfListener(EditablePDFViewerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		boolean allowed = true;

		if (!OMSClient.getCurrentUser().hasPrivilege(40L))
		{
			allowed = false;
			OMSUtil.showRequiredPrivilegesDialog(Integer.valueOf(40));
		}

		// The dialog and the panel call exclude each other, so a denied click never reaches the
		// panel.
		if (allowed)
		{
			panel.restrictedButton2ActionPerformed(e);
		}
	}
}
