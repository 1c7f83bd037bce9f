/*
 * Reloads the transaction list for the panel's insurer. It passes the stored property listener and
 * callback through to the controller, and every other argument is null or false.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

class SalesHistoryRefreshListener implements ActionListener {

    final PropertyChangeListener listener;
    final ResultCallback callback;
    final InsurerSalesHistoryPanel panel;

    SalesHistoryRefreshListener(InsurerSalesHistoryPanel arHistoryPanel, PropertyChangeListener propertychangelistener, ResultCallback resultcallback) {
        panel = arHistoryPanel;
        listener = propertychangelistener;
        callback = resultcallback;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.controller.loadTransactions(panel.insurer, null, null, false, listener, null, callback);
    }
}
