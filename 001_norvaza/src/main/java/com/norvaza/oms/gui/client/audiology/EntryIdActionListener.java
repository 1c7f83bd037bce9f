package com.norvaza.oms.gui.client.audiology;

import com.norvaza.oms.common.client.ClientAudiologyStatus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener to open the entry that is linked to the selected
 * audiology status.
 *
 */
class EntryIdActionListener implements ActionListener {

    final ClientAudiologyPanel panel;

    /**
     * @param clientAudiologyPanel the audiology panel to operate on
     */
    EntryIdActionListener(ClientAudiologyPanel clientAudiologyPanel) {
        this.panel = clientAudiologyPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Casts the current selection on every click. A null selection, or one that is not a
        // ClientAudiologyStatus, throws instead of opening the dialog.
        panel.openJournalEntryDialog(
                null,
                ((ClientAudiologyStatus) panel.selectedItem).getEntryId()
        );        
    }
}
