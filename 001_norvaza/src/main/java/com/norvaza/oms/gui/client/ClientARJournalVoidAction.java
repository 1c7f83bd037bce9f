/*
 * Button action that voids one client AR journal entry after a Yes/No confirmation. The entry,
 * callback and panel are fixed when the action is built. On Yes it sets the panel's pendingAction
 * to 26 and asks the controller to void the entry by its id, passing the callback through.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.ClientARJournalEntry;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ClientARJournalVoidAction implements ActionListener {

	final ClientARJournalEntry entry;
	final ResultCallback callback;
	final SalesHistoryPanel panel;
	
	ClientARJournalVoidAction(SalesHistoryPanel p, ClientARJournalEntry entry, ResultCallback callback) {
		this.panel = p;
		this.entry = entry;
		this.callback = callback;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {

		int confirm = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
				SalesHistoryPanel.labels.getString("CONFIRM_ACTION_PROMPT"),  
				SalesHistoryPanel.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
				JOptionPane.YES_NO_OPTION, 
				JOptionPane.QUESTION_MESSAGE);
		// No, closing the dialog or any other answer leaves pendingAction untouched and calls
		// nothing. Unlike the credit void actions, no editability check is made before the prompt.
		if (confirm == JOptionPane.YES_OPTION) {
			// void journal entry
			panel.pendingAction = 26;
			panel.controller.voidJournalEntry(entry.getEntryId(), callback);
		}
	}
}
