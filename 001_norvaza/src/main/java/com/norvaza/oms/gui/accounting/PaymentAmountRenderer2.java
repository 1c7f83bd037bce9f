/*
 * Turns a payment-like row object into one signed amount and hands it to the inherited amount
 * renderer for display. Client payments show their payment amount, insurer payments their payment
 * less credit, refunds their negated amount, and bank deposits their total without credits.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.BankDeposit;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.Refund;
import com.norvaza.oms.gui.common.AmountCellRenderer;

import java.awt.Color;

/**
 * Renders the amount of client payments, insurer payments, refunds and bank deposits.
 */
public class PaymentAmountRenderer2 extends AmountCellRenderer {

    /**
     * Creates the renderer.
     *
     * @param editColor editing color
     */
    public PaymentAmountRenderer2(Color editColor) {
        super(false, true, editColor);
    }

    @Override
    protected void setValue(Object value) {
        if (value != null) {
            if (value instanceof ClientPayment) {
                super.setValue(((ClientPayment) value).getPaymentAmount());
            } else if (value instanceof InsurerPayment) {
                InsurerPayment insurerPayment = (InsurerPayment) value;
                // Example: an insurer payment of 100.00 carrying 20.00 of credit renders as 80.00.
                super.setValue(insurerPayment.getPaymentAmount().subtract(insurerPayment.getCreditAmount()));
            } else if (value instanceof Refund) {
                // Negated so that a refund of 30.00 shows as -30.00, as money going out.
                super.setValue(((Refund) value).getRefundAmount().negate());
            } else if (value instanceof BankDeposit) {
                super.setValue(((BankDeposit) value).calculateDepositTotalWithoutCredits());
            }
        }
    }
}
