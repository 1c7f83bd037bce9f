/*
 * Shows an information dialog over the application's parent frame saying that an unapplied
 * CareCredit refund was created; the message and the title both come from the controller's label
 * bundle.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.GUIUtil;

import javax.swing.JOptionPane;

class CareCreditRefundDialogTask implements Runnable {

    final GUIController controller;

    CareCreditRefundDialogTask(final GUIController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        GUIUtil.showOMSMessageDialog(
                GUIUtil.getOMSParentFrame(),
                controller.labels.getString("UNAPPLIED_CARECREDIT_REFUND_CREATED_LABEL"), controller.labels.getString("UNAPPLIED_CARECREDIT_REFUND_CREATED_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
    }

}
