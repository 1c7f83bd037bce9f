package com.norvaza.oms.gui.sms;

import com.norvaza.oms.common.OMSUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Detects the platform's pop-up trigger and shows the panel's pop-up
 * menu when text is selected in the compose area.
 *
 */
class SmsHistoryPopupHandler extends MouseAdapter
{
	// The parent panel
	final SmsMessagesHistoryPanel panel;


	SmsHistoryPopupHandler(SmsMessagesHistoryPanel panel)
	{
		// Store panel instance
		this.panel = panel;
	}


	/**
	 * Some platforms report the pop-up trigger on press and others on release, so both are
	 * checked.
	 */
	public void mousePressed(MouseEvent event)
	{
		// Hide emoji popup and display popup menu if triggered
		panel.hideEmojiPopup();
		showPopupMenu(event);
	}

	
	public void mouseReleased(MouseEvent event)
	{
		// Hide emoji popup and display popup menu if triggered
		panel.hideEmojiPopup();
		showPopupMenu(event);
	}
	
	
	/**
	 * The menu appears only on a pop-up trigger with a non-empty selection in the compose area.
	 */
	private void showPopupMenu(MouseEvent event)	
	{
		// On a pop-up trigger with selected text, show popup menu
		if(event.isPopupTrigger() && !OMSUtil.blankIfNull(panel.composeTextArea.getSelectedText()).isEmpty())
		{
			// Caution: Pop-up menu not defined during initialization
			if(panel.blueprintAiMenu != null)
			{
				// Shown at the mouse point, in the clicked component's coordinates.
				panel.blueprintAiMenu.show(event.getComponent(), event.getX(), event.getY());
			}
		}						
	}


}
