package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the authorization dialog for a client order.
 */
class OpenEditDialogListener implements ActionListener {
    /**
     * Callback.
     */
    private final ResultCallback callback;

    /**
     * Client order.
     */
    private final ClientOrder order;

    /**
     * Outer panel.
     */
    private final SalesHistoryPanel panel;

    /**
     * Constructor.
     *
     * @param comp     outer panel
     * @param callback callback
     * @param order    client order
     */
    OpenEditDialogListener(final SalesHistoryPanel comp,
                           final ResultCallback callback, final ClientOrder order) {
        this.panel = comp;
        this.callback = callback;
        this.order = order;
    }

    /**
     * The dialog works on the order given at construction, not on the panel's current selection.
     */
    @Override
    public void actionPerformed(final ActionEvent event) {
        AuthorizationDialog authorizationDialog
                = new AuthorizationDialog(GUIUtil.getOMSParentFrame(), true, callback, panel.controller, order);
        // The window listener is added before setVisible, since for a modal dialog setVisible does
        // not return until the dialog closes.
        authorizationDialog.addWindowListenerToBringDialogToFront();
        authorizationDialog.setVisible(true);
    }

}
