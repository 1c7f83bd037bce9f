/*
 * On a button press, copies the bare online booking URL to the clipboard and has the panel show
 * copied feedback on its copy-URL button.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyUrlListener implements ActionListener
{
	final OnlineBookingConfigurationPanel panel;
	
	CopyUrlListener(OnlineBookingConfigurationPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		// copy URL to clipboard with no parameters
		GUIUtil.copyStringToClipboard(OMSUtil.generateOnlineBookingURL(false, null, null, null, null));
		
		// The URL here is built with a first argument of false, where CopyIframeListener passes
		// true; the other arguments are null in both.
		panel.showCopiedFeedback(panel.copyUrlButton, OnlineBookingConfigurationPanel.labels.getString("COPY_URL_BUTTON_LABEL"));
	}
}
