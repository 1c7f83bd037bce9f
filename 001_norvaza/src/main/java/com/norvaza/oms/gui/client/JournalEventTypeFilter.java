/*
 * Decides which rows the journal table shows, by entry kind. Appointment rows follow the
 * appointments check box. Forms-request and online-payment rows need their check box to be both
 * visible and selected. Plain journal entries are kept only when their entry type is absent from
 * the panel's primaryFilterSet.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.payment.OnlinePaymentRequest;
import com.norvaza.scheduling.common.EventInformation;

import javax.swing.RowFilter;

class JournalEventTypeFilter
        extends RowFilter<Object, Object> {

    final ClientJournalPanel panel;

    JournalEventTypeFilter(ClientJournalPanel cap)
    {
        this.panel = cap;
    }
    
    @Override
    public boolean include(Entry<? extends Object, ? extends Object> entryIn) {
        boolean removeRow;
        // The row identifier is a model index, which getRow turns into the underlying object. The
        // model must be a JournalTableModel, or the cast throws ClassCastException.
        final Entry<Object, Object> entry = (Entry<Object, Object>) entryIn;
        JournalTableModel journalTableModel = (JournalTableModel) entry.getModel();
        Object rowObject = journalTableModel.getRow((Integer) entry.getIdentifier());
        if (rowObject instanceof EventInformation) {
            removeRow = panel.sidePanel.showAppointmentsCheckBox.isSelected();
        } else if (rowObject instanceof FormsRequest) {
            removeRow = panel.sidePanel.showFormsRequestsCheckBox.isVisible()
                    && panel.sidePanel.showFormsRequestsCheckBox.isSelected();
        } else if (rowObject instanceof OnlinePaymentRequest) {
            removeRow = panel.sidePanel.showOnlinePaymentRequestsCheckBox.isVisible()
                    && panel.sidePanel.showOnlinePaymentRequestsCheckBox.isSelected();
        } else {
            removeRow = !panel.primaryFilterSet.contains(((ClientJournalEntry) rowObject).getEntryType());
        }
        return removeRow;
    }
}
