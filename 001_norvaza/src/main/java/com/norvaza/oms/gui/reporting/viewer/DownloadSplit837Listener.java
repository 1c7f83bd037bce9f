/*
 * Forwards the event to the panel's downloadButton2ActionPerformed only if the current user holds
 * privilege 40. Otherwise only the required-privileges dialog appears.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Uses the same gate as DownloadPdfListener.
 */
class DownloadSplit837Listener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	DownloadSplit837Listener(EditablePDFViewerPanel panel)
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

		// Reached only when the privilege test above passed.
		if (allowed)
		{
			panel.downloadButton2ActionPerformed(e);
		}
	}
}
