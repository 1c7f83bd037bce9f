/*
 * Re-runs the payment panel's totals on each text insertion or removal in a watched field, so the
 * totals follow typing. Attribute-only changes trigger nothing.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PaymentFieldChangeListener
        implements DocumentListener {

    PaymentFieldChangeListener(Enter3pPaymentPanel panel) {

        this.panel = panel;
    }

    public void insertUpdate(DocumentEvent e) {
        panel.updateTotals();
    }

    public void removeUpdate(DocumentEvent e) {
        panel.updateTotals();
    }

    public void changedUpdate(DocumentEvent e) {
    }

    private final Enter3pPaymentPanel panel;
}
