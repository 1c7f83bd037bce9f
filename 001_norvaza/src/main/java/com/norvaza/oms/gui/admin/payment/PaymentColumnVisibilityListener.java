/*
 * Each time the payment method list panel is shown, hides the integrated-payments column when the
 * global payment service type is 0, by squeezing it to zero width.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PaymentColumnVisibilityListener extends ComponentAdapter {
    final PaymentMethodListPanel owner;

    PaymentColumnVisibilityListener(PaymentMethodListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void componentShown(ComponentEvent ce) {
        // Setting both minimum and maximum width to 0 keeps the user from dragging the column
        // open, while the column stays in the model.
        if (PaymentMethodListPanel.settings.getPaymentServiceType() == 0) {
            owner.table.getColumnModel().getColumn(PaymentMethodTableModel.COLUMN_INTEGRATED).setMinWidth(0);
            owner.table.getColumnModel().getColumn(PaymentMethodTableModel.COLUMN_INTEGRATED).setMaxWidth(0);
        }
    }
}
