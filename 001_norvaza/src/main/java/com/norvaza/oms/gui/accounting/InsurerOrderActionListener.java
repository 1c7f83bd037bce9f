/*
 * Opens the insurer view of the captured invoice's order through the panel controller. The order
 * comes from the invoice fixed at construction, while the insurer is read from the panel's combo
 * at click time. The cast requires that combo's selected item to be an Insurer.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsurerOrderActionListener
        implements ActionListener {

    InsurerOrderActionListener(Enter3pPaymentPanel panel, Invoice invoice, ResultCallback callback) {
        this.panel = panel;
        this.invoice = invoice;
        this.callback = callback;
    }

    public void actionPerformed(ActionEvent e) {
        panel.panelController.showInsurerOrder(new ClientOrderID(invoice.getOrderId()),
                (Insurer) panel.insurerComboBox.getSelectedItem(), callback);
    }

    private final Enter3pPaymentPanel panel;
    private final Invoice invoice;
    private final ResultCallback callback;
}
