/*
 * Shows an information dialog confirming a saved payment, with the formatted payment amount
 * appended to the label text after a space.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.gui.common.GUIUtil;

import javax.swing.JOptionPane;

class PaymentSavedDialogTask implements Runnable {

    private final ClientPayment p;
    final GUIController controller;

    PaymentSavedDialogTask(final GUIController controller, final ClientPayment p) {
        this.controller = controller;
        this.p = p;
    }

    @Override
    public void run() {
        // The amount is rescaled with the clinic's currency scale and rounding mode before
        // formatting. For example, scale 2 with HALF_UP turns 10.005 into 10.01.
        GUIUtil.showOMSMessageDialog(
                GUIUtil.getOMSParentFrame(),
                controller.labels.getString("PAYMENT_SAVED_LABEL") + " "
                        + GUIController.currencyFormat.format(p
                                .getPaymentAmount()
                                .setScale(controller.globalSettings.getCurrencyScale(),
                                        controller.globalSettings.getCurrencyRoundingMode())), controller.labels.getString("PAYMENT_SAVED_TITLE"),
                JOptionPane.INFORMATION_MESSAGE);
    }

}
