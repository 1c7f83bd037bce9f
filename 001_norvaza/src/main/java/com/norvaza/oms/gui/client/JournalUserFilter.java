/*
 * Filters journal table rows by the user each row belongs to, keeping a row when that user id is
 * not in the panel's secondaryFilterSet. Appointments use the user of their scheduling calendar,
 * looked up in settings. Forms and online payment requests use their creator id. Plain journal
 * entries use their user's id.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.payment.OnlinePaymentRequest;
import com.norvaza.scheduling.common.EventInformation;

import javax.swing.RowFilter;

class JournalUserFilter
        extends RowFilter<Object, Object> {

    final ClientJournalPanel panel;
    
    JournalUserFilter(ClientJournalPanel cap)
    {
        this.panel = cap;
    }
    
    @Override
    public boolean include(Entry<? extends Object, ? extends Object> entryIn) {
        boolean removeRow;
        final Entry<Object, Object> entry = (Entry<Object, Object>) entryIn;
        JournalTableModel journalTableModel = (JournalTableModel) entry.getModel();
        Object rowObject = journalTableModel.getRow((Integer) entry.getIdentifier());
        if (rowObject instanceof EventInformation) {
            // Each id is passed through String.valueOf and then Integer.valueOf, so it can be
            // looked up as an Integer. For example, 42 becomes "42" and then Integer 42. A value
            // outside the int range throws NumberFormatException.
            removeRow = !panel.secondaryFilterSet.contains(Integer.valueOf(
                    String.valueOf(ClientJournalPanel.settings.getSchedulingCalendar(
                            ((EventInformation) rowObject).getCalendarId())
                            .getUserId())));
        } else if (rowObject instanceof FormsRequest) {
            removeRow = !panel.secondaryFilterSet.contains(Integer.valueOf(String.valueOf(
                    ((FormsRequest) rowObject).getCreatorId())));
        } else if (rowObject instanceof OnlinePaymentRequest) {
            removeRow = !panel.secondaryFilterSet.contains(Integer.valueOf(String.valueOf(
                    ((OnlinePaymentRequest) rowObject).getCreatorId())));
        } else {
            removeRow = !panel.secondaryFilterSet.contains(Integer.valueOf(String.valueOf(
                    ((ClientJournalEntry) rowObject).getUserID().getUserId())));
        }
        return removeRow;
    }
}
