/*
 * Opens the dialog for editing how a return order's amounts are applied, unless the return has
 * already refunded money to the client. A positive client refund total shows a warning and stops.
 * Otherwise a dialog is built with the panel's controller and client, the stored property change
 * listener is attached so it hears the dialog's changes, and the dialog is shown.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.accounting.EditReturnApplicationsDialog;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.JOptionPane;

/**
 * Refund dialog listener.
 */
class RefundDialogListener implements ActionListener {

    /**
     * Return order.
     */
    private final ReturnOrder order;

    /**
     * Property change listener.
     */
    private final PropertyChangeListener listener;

    /**
     * Outer panel.
     */
    private final SalesHistoryPanel panel;

    /**
     * Constructor.
     *
     * @param comp     outer panel
     * @param order    return order
     * @param listener property change listener
     */
    RefundDialogListener(final SalesHistoryPanel comp,
                         final ReturnOrder order, final PropertyChangeListener listener) {
        this.panel = comp;
        this.order = order;
        this.listener = listener;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Only a total above zero blocks the edit. compareTo ignores scale, so a refund of 0.00
        // counts as zero and the dialog opens.
        if (order.calculateClientRefunds().compareTo(BigDecimal.ZERO) > 0) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DUE_TO_REFUND_MESSAGE"),
                    SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
        } else {
            EditReturnApplicationsDialog reapplyDialog
                    = new EditReturnApplicationsDialog(GUIUtil.getOMSParentFrame(), true,
                    panel.controller, panel.client, order);
            reapplyDialog.addWindowListenerToBringDialogToFront();
            reapplyDialog.addPropertyChangeListener(listener);
            reapplyDialog.setVisible(true);
        }
    }
}
