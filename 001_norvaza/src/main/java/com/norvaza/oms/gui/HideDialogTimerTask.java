/*
 * On firing, hides the chat dialog, clears its reference and open flag, and hides the conversation
 * popup list.
 */
package com.norvaza.oms.gui;

import java.util.TimerTask;

class HideDialogTimerTask extends TimerTask {
	final OMSClient client;
	
	HideDialogTimerTask(OMSClient client){
		this.client = client;
	}
	
	@Override
	public void run(){
		client.chatDialog.setVisible(false);
		client.chatDialog = null;
		client.chatDialogOpen = false;
		client.conversationPanel.hidePopupList();
	}
}
