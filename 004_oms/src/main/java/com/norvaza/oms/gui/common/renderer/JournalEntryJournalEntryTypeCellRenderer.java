/*
 * Fills the journal entry type column. An OnlinePaymentRequest gets a fixed label and icon. Any
 * other value is treated as a ClientJournalEntry: its type description is looked up in
 * GlobalSettings, and entries linked to an event get an icon.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.payment.OnlinePaymentRequest;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class JournalEntryJournalEntryTypeCellRenderer extends DefaultTableCellRenderer {
	
	protected static ImageIcon JOURNAL_ENTRY_LINKED_TO_APPOINTMENT_ICON = OMSUtil.loadIcon("JOURNAL_ENTRY_LINKED_TO_APPOINTMENT_ICON");
	protected static ImageIcon ONLINE_PAYMENT_REQUEST_ICON = OMSUtil.loadIcon("ONLINE_PAYMENT_REQUEST_ICON");
	
	protected Color validColor;
	
	private ResourceBundle guiLabels;
	
	public JournalEntryJournalEntryTypeCellRenderer(Color backgroundColor, ResourceBundle guiLabels) {
		super();
		this.guiLabels = guiLabels;
		if (backgroundColor != null) {
			validColor = backgroundColor;
		}
	}
	
	protected void setValue(Object value) {
		
		// instanceof is false for null, so a null value falls into the cast branch, which expects
		// a non-null ClientJournalEntry.
		if (value instanceof OnlinePaymentRequest) {
			
			setIcon(ONLINE_PAYMENT_REQUEST_ICON);
			setText(guiLabels.getString("ONLINE_PAYMENT_REQUEST_LABEL"));

		} else {
		
			ClientJournalEntry clientJournalEntry = (ClientJournalEntry)value;
			
			if (clientJournalEntry.isLinkedToEvent()) {
				setIcon(JOURNAL_ENTRY_LINKED_TO_APPOINTMENT_ICON);
			} else {
				// The icon is cleared explicitly because the same label component draws every
				// cell, and a linked entry's icon would otherwise carry over.
				setIcon(null);
			}
					
			// getClientJournalEntryType must return a type for every entry type id shown, since
			// its description is read directly.
			setText(OMSUtil.getGlobalSettings().getClientJournalEntryType(clientJournalEntry.getEntryType()).getDescription());

		}
	}	

}
