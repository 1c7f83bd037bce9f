/*
 * Re-filters the panel's conversation table when text is inserted into or removed from the search
 * document.
 */
package com.norvaza.oms.gui.sms;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SmsSearchTextListener implements DocumentListener {

	final SmsMessagingPanel panel;

	SmsSearchTextListener(SmsMessagingPanel smsMessagingPanel) {
		panel = smsMessagingPanel;
	}

	@Override
	public void insertUpdate(DocumentEvent de) {
		// The field text is read when the event fires, so the filter gets the text after the edit.
		panel.handleSearchTextChanged(de, panel.conversationTable, panel.conversationTableModel, panel.conversationRowSorter, panel.searchField.getText());
	}

	@Override
	public void removeUpdate(DocumentEvent de) {
		panel.handleSearchTextChanged(de, panel.conversationTable, panel.conversationTableModel, panel.conversationRowSorter, panel.searchField.getText());
	}

	@Override
	public void changedUpdate(DocumentEvent de) {
		// No need to handle this - attributes of the document have changed
	}

}
