/*
 * On each action, sets pendingAction to 30 and then opens a new OpeningBalanceDialog for the
 * panel's insurer, with the main frame as its parent.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.gui.client.OpeningBalanceDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryNewDialogListener implements ActionListener {

    final ResultCallback callback;
    final InsurerSalesHistoryPanel panel;

    SalesHistoryNewDialogListener(InsurerSalesHistoryPanel arHistoryPanel, ResultCallback resultcallback) {
        panel = arHistoryPanel;
        callback = resultcallback;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.pendingAction = 30;

        OpeningBalanceDialog dialog = new OpeningBalanceDialog(GUIUtil.getOMSParentFrame(), true,
            panel.controller, callback, panel.insurer);
        // The window listener is added before setVisible, so it is already in place when the
        // dialog first shows.
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }
}
