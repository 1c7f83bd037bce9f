/*
 * Click-to-call handler for the header phone labels. It takes the clicked label's text, prepares a
 * number and opens a tel: URI through the panel's desktop. If the general setting allows it and a
 * client is set, it then adds a journal entry for the outbound call.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.navigation.GradientLabel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

class PhoneNumberClickListener extends MouseAdapter {
    final ClientSummaryHeaderPhonePanel panel;

    PhoneNumberClickListener(ClientSummaryHeaderPhonePanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent event) {
        try {
            GradientLabel sourceLabel = (GradientLabel) event.getComponent();
            String fullPhoneNumber = sourceLabel.getText();
            String phoneNumber = fullPhoneNumber;
            // Text after " x" is dropped, e.g. "555 1234 x12" becomes "555 1234"; otherwise
            // getTelephoneNumber is applied first, so on that path it runs twice.
            if (phoneNumber.contains(" x")) {
                phoneNumber = phoneNumber.substring(0, phoneNumber.indexOf(" x"));
            } else {
                phoneNumber = OMSUtil.getTelephoneNumber(true, phoneNumber);
            }
            boolean localMode = true;
            phoneNumber = OMSUtil.getTelephoneNumber(localMode, phoneNumber);
            panel.desktop.browse(new URI("tel:" + phoneNumber));
            // Default is "NO"; only a case-insensitive "YES" turns journal entries on.
            boolean createJournalEntry = OMSClient.getGeneralSetting("CLICK_TO_CALL_CREATE_JOURNAL_ENTRY", "NO").equalsIgnoreCase("YES") ? true : false;
            if (panel.clientId != null && createJournalEntry) {
                ClientJournalEntry journalEntry = new ClientJournalEntry(
                        0L,
                        panel.clientId,
                        panel.clientSession.getCurrentUser(),
                        null,
                        1,
                        ClientSummaryHeaderPhonePanel.labels.getString("OUTBOUND_CALL_JOURNAL_ENTRY_TEXT") + " " + fullPhoneNumber,
                        null);
                panel.clientSession.addJournalEntry(journalEntry, (ResultCallback) null);
            }
        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Unable to launch external telephone application.", ex);
        }
    }
}
