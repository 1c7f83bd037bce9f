/*
 * Opens a return order for editing from the sales history panel, after two checks. A return that
 * has refunded money to the client is refused with a warning. Otherwise the panel judges from the
 * transaction date and order whether it is still editable, and if so, records pending action 14
 * and passes the return to the controller's showReturnOrder with its flag set to true.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JOptionPane;

/**
 * Return edit listener.
 */
class ReturnEditListener implements ActionListener {

    /**
     * Return order.
     */
    private final ReturnOrder order;

    /**
     * Outer panel.
     */
    private final SalesHistoryPanel panel;

    /**
     * Constructor.
     *
     * @param comp  outer panel
     * @param order return order
     */
    ReturnEditListener(final SalesHistoryPanel comp, final ReturnOrder order) {
        this.panel = comp;
        this.order = order;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if (order.calculateClientRefunds().compareTo(BigDecimal.ZERO) > 0) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DUE_TO_REFUND_MESSAGE"),
                    SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
        } else if (panel.isTransactionEditable(order.getTransactionDate(), order)) {
            // A non-null ALD list only adds a warning; execution continues and the return is still
            // opened afterwards.
            if (order.getALDsFromReturnItems() != null) {
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                        SalesHistoryPanel.labels.getString("RETURN_CONTAINS_ALD_MESSAGE"),
                        SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
            }
            panel.pendingAction = 14;
            panel.controller.showReturnOrder(panel.client, order, true);
        }
    }
}
