/*
 * Labels a cell either as an online payment request or as a client journal entry. A payment
 * request gets its own icon and label text. A journal entry's text is the description of its entry
 * type, looked up in the global settings.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.payment.OnlinePaymentRequest;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class JournalEntryRenderer extends DefaultTableCellRenderer {

	protected static ImageIcon linkedEntryIcon = OMSUtil.loadIcon("JOURNAL_ENTRY_LINKED_TO_APPOINTMENT_ICON");
	protected static ImageIcon onlinePaymentIcon = OMSUtil.loadIcon("ONLINE_PAYMENT_REQUEST_ICON");
	protected Color background;
	private ResourceBundle labels;

	public JournalEntryRenderer(Color background, ResourceBundle labels) {
		this.labels = labels;
		if (background != null) {
			this.background = background;
		}
	}

	@Override
	protected void setValue(Object value) {
		if (value instanceof OnlinePaymentRequest) {
			setIcon(onlinePaymentIcon);
			setText(labels.getString("ONLINE_PAYMENT_REQUEST_LABEL"));
		} else {

			// Any value that is not an online payment request is cast to a client journal entry.
			// The link icon appears only for entries linked to an event and is otherwise cleared,
			// since the component is reused.
			ClientJournalEntry entry = (ClientJournalEntry) value;
			if (entry.isLinkedToEvent()) {
				setIcon(linkedEntryIcon);
			} else {
				setIcon(null);
			}

			setText(OMSUtil.getGlobalSettings().getClientJournalEntryType(entry.getEntryType()).getDescription());
		}
	}
}
