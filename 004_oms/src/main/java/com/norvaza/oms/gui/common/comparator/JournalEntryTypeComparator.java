/*
 * Orders mixed journal items by a display label of their type, compared with String.compareTo.
 * Scheduling events and client journal entries use the description of their configured type, forms
 * requests use a panel title plus a localized status, online payment requests share a single
 * label, and any other object falls back to toString.
 */
package com.norvaza.oms.gui.common.comparator;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.payment.OnlinePaymentRequest;
import com.norvaza.scheduling.common.EventInformation;

import java.util.Comparator;
import java.util.ResourceBundle;

/**
 * 
 * <p>Title: JournalEntryType</p>
 * <p>Description: Compares journal entry types.</p>
 */

public class JournalEntryTypeComparator implements Comparator {
	
	public int compare(Object o, Object o1) {
		String journalEntryType1 = getObjectJournalEntryType(o);
		String journalEntryType2 = getObjectJournalEntryType(o1);

		return journalEntryType1.compareTo(journalEntryType2);
	}

    private String getObjectJournalEntryType(Object obj) {
        // Settings and labels are fetched on every call rather than kept in fields.
        GlobalSettings gs = OMSUtil.getGlobalSettings();
        ResourceBundle guiLabels = OMSUtil.getGuiLabels();

        String journalEntryType = null;
        if (obj instanceof EventInformation) {

            EventInformation ei = (EventInformation)obj;
            journalEntryType = gs.getSchedulingEventType(ei.getEventTypeId()).getDescription();

        } else if (obj instanceof ClientJournalEntry) {

            ClientJournalEntry cje = (ClientJournalEntry)obj;
            journalEntryType = gs.getClientJournalEntryType(cje.getEntryType()).getDescription();
        } else if (obj instanceof FormsRequest) {
        	FormsRequest fr = (FormsRequest)obj;
        	// The status is looked up in the label bundle using the key from getDisplayStatusText,
        	// after the forms panel title and a space.
        	journalEntryType = guiLabels.getString("FORMS_REQUEST_PANEL_TITLE") + " " + guiLabels.getString(fr.getDisplayStatusText());
        } else if (obj instanceof OnlinePaymentRequest) {

            // Every online payment request gets the same label, so any two of them compare as
            // equal.
            journalEntryType =  guiLabels.getString("ONLINE_PAYMENT_REQUEST_LABEL");
        } else {
            
            // Any other type sorts by its own toString text.
            journalEntryType = obj.toString();
            
        }

        return journalEntryType;
    }
}
