/*
 * Keeps the payment panel's selectedInvoice in step with the table, using the lowest selected row.
 * An empty selection clears it to null.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PaymentRowSelectionListener
        implements ListSelectionListener {

    PaymentRowSelectionListener(Enter3pPaymentPanel panel) {

        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent e) {
        ListSelectionModel sm = (ListSelectionModel) e.getSource();
        int selectionIndex = sm.getMinSelectionIndex();
        if (selectionIndex != -1) {
            // Maps the view row through the panel's row sorter to a model row before looking up
            // the invoice, so sorting or filtering cannot pick the wrong invoice.
            int viewIndex = panel.rowSorter.convertRowIndexToModel(selectionIndex);
            panel.selectedInvoice = panel.paymentTableModel.getInvoice(viewIndex);
        } else {
            panel.selectedInvoice = null;
        }
    }

    private final Enter3pPaymentPanel panel;
}
