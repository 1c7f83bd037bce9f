/*
 * Filters the rows of an ARTransactionTableModel by the payment method id of each row's
 * transaction. The filter type given at construction decides which of two row groups the table
 * shows.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.Refund;

import javax.swing.RowFilter;

class DepositPaymentMethodRowFilter extends RowFilter<ARTransactionTableModel, Integer> {

    final int filterType;
    final EnterBankDepositPanel panel;

    DepositPaymentMethodRowFilter(EnterBankDepositPanel bankDepositPanel, int i) {
        panel = bankDepositPanel;
        filterType = i;
    }

    @Override
    public boolean include(Entry<? extends ARTransactionTableModel, ? extends Integer> entry) {
        ARTransactionTableModel arTableModel = entry.getModel();
        Integer row = entry.getIdentifier();

        Object trans = arTableModel.getTransaction(row);
        // A row that holds neither a Payment nor a Refund keeps this 0, so filter type 0 includes
        // it and filter type 1 hides it.
        long paymentMethodID = 0;

        if (trans instanceof Payment) {
            paymentMethodID = ((Payment)trans).getPaymentMethodId();
        }
        else if (trans instanceof Refund) {
            paymentMethodID = ((Refund)trans).getPaymentMethodId();
        }

        // Filter type 0 keeps payment methods 0 and 1, filter type 1 keeps all others
        if (filterType == 0 && (paymentMethodID == 0 || paymentMethodID == 1)) {
            return true;
        }
        else if (filterType == 1 && (paymentMethodID != 0 && paymentMethodID != 1)) {
            return true;
        }
        else {
            // A filter type other than 0 or 1 ends here for every row and hides the whole table. A
            // Refund with method id 5 under type 0 also ends here.
            return false;
        }
    }
}
