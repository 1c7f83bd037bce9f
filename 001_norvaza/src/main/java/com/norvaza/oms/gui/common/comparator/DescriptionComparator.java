/*
 * Orders mixed entries by the text each type displays as its description. Scheduling events and
 * journal entries use their type's description from the global settings. Forms requests combine a
 * panel title with their localized status. Online payment requests share one fixed label, and
 * anything else falls back to toString.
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

public class DescriptionComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return getEventDescription(o1).compareTo(getEventDescription(o2));
    }

    private String getEventDescription(Object o) {
        String description;
        // Settings and labels are fetched again for every object compared, not cached in fields.
        GlobalSettings gs = OMSUtil.getGlobalSettings();
        ResourceBundle guiLabels = OMSUtil.getGuiLabels();

        if (o instanceof EventInformation) {
            description = gs.getSchedulingEventType(((EventInformation) o).getEventTypeId()).getDescription();
        } else if (o instanceof ClientJournalEntry) {
            description = gs.getClientJournalEntryType(((ClientJournalEntry) o).getEntryType()).getDescription();
        } else if (o instanceof FormsRequest) {
            FormsRequest formsRequest = (FormsRequest)o;
            description = guiLabels.getString("FORMS_REQUEST_PANEL_TITLE") + " " + guiLabels.getString(formsRequest.getDisplayStatusText());
        } else if (o instanceof OnlinePaymentRequest) {
            // Every online payment request gets the same text, so any two of them compare equal.
            description = guiLabels.getString("ONLINE_PAYMENT_REQUEST_LABEL");
        } else {
            description = o.toString();
        }
        return description;
    }
}
