/*
 * Shows an information dialog saying a refund was saved. The refund amount is rounded to the
 * currency scale and rounding mode from global settings, then formatted by the shared currency
 * format.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.Refund;
import com.norvaza.oms.gui.common.GUIUtil;
import javax.swing.JOptionPane;

class ShowRefundSavedMessage implements Runnable {

    final Refund refund;

    final GUIController controller;

    ShowRefundSavedMessage(GUIController controller, Refund refund) {
        this.controller = controller;
        this.refund = refund;
    }

    @Override
    public void run() {
        // For example, with a scale of 2 and half-up rounding, an amount of 12.345 becomes 12.35
        // before formatting.
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), controller.labels.getString("REFUND_SAVED_LABEL") + " " + GUIController.currencyFormat.format(refund.getRefundAmount().setScale(controller.globalSettings.getCurrencyScale(), controller.globalSettings.getCurrencyRoundingMode())), controller.labels.getString("REFUND_SAVED_TITLE"), JOptionPane.INFORMATION_MESSAGE);
    }
}
