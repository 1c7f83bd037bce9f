/*
 * Runnable that sends one conversation through the details panel's chat controller. A JmsException
 * is logged and then reported to the user in a warning dialog whose text and title come from the
 * panel's label bundle.
 */
package com.norvaza.oms.gui.chat;

import com.norvaza.oms.common.chat.ChatConversation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import javax.swing.JOptionPane;

import org.springframework.jms.JmsException;

class SendConversationTask implements Runnable {
	final ChatConversation conversation;
	final ConversationDetailsPanel panel;

	SendConversationTask(ConversationDetailsPanel panel,
			ChatConversation conversation) {
		this.panel = panel;
		this.conversation = conversation;
	}

	@Override
	public void run() {
		try {

			panel.chatController.sendConversation(conversation);

		} catch (JmsException e) {

            OMSClient.logErrorWithCause("IMQ service unavailable", e);

            String errorMessage = ConversationDetailsPanel.labels
                    .getString("IMQ_SERVICE_UNAVAILABLE_MESSAGE");
            String errorTitle = ConversationDetailsPanel.labels
                    .getString("MESSAGING_ERROR_TITLE");

			// Only JMS failures are caught here; any other runtime exception escapes run to
			// whichever thread executes the task.
			GUIUtil.showMessageDialogWithHyperlink(
			        GUIUtil.getOMSParentFrame(),
			        errorMessage,
                    errorTitle,
			        JOptionPane.OK_OPTION, OMSClient.getWarningIcon());
		}
	}
}
