/*
 * On a button press, wraps the online booking URL in an iframe tag, puts that markup on the
 * clipboard, and has the panel show copied feedback on its copy-iframe button.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyIframeListener implements ActionListener
{
	final OnlineBookingConfigurationPanel panel;
	
	CopyIframeListener(OnlineBookingConfigurationPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		// copy iFrame code to clipboard
		
		String url = OMSUtil.generateOnlineBookingURL(true, null, null, null, null);
		
		// The frame is full width, 900 pixels high and borderless, so the markup reads src="URL"
		// width="100%" height="900" followed by the fixed style attributes.
		String iFrameCode = "<iframe " + 
				"src=\"" + url + "\" " + 
				"width=\"100%\" height=\"900\" " +
				"style=\"border:none;\" " +
				"scrolling=\"auto\" " +
				"frameborder=\"0\" " +
				"allowTransparency=\"true\"" +
				"></iframe>";
		
		GUIUtil.copyStringToClipboard(iFrameCode);
		
		// Both the button and its label text from the bundle are handed to showCopiedFeedback.
		panel.showCopiedFeedback(panel.copyIframeButton, OnlineBookingConfigurationPanel.labels.getString("COPY_IFRAME_BUTTON_LABEL"));
	}
}
