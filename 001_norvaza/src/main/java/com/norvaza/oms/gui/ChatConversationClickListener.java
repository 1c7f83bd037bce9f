/*
 * Opens a chat conversation when its item is single-clicked: the client window comes forward, the
 * conversation's popup list shows, any pending chat notification is cancelled and the chat button
 * is clicked programmatically.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.chat.ChatConversation;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ChatConversationClickListener extends MouseAdapter {
	final ChatConversation conversation;
	final OMSClient client;
	
	ChatConversationClickListener(OMSClient client, ChatConversation conversation){
		this.client = client;
		this.conversation = conversation;
	}
	
	@Override
	public void mouseClicked(MouseEvent evt){
		if (evt.getClickCount() == 1 && !evt.isPopupTrigger()){
			client.bringToFront();
			client.conversationPanel.showPopupList(conversation, true);
			client.cancelChatNotification();
			OMSClient.chatButton.doClick();
		}
	}
}
