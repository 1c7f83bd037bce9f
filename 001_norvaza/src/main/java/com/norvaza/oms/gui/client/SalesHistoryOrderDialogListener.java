/*
 * Opens an UnappliedCreditDialog for the panel's client and one captured order, parented on the
 * main OMS frame, with a captured property listener attached.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.accounting.UnappliedCreditDialog;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

class SalesHistoryOrderDialogListener
    implements ActionListener
{
    final ClientOrder order;
    final PropertyChangeListener listener;
    final SalesHistoryPanel panel;

    SalesHistoryOrderDialogListener(SalesHistoryPanel sph, ClientOrder order,
        PropertyChangeListener listener)
    {
        panel = sph;
        this.order = order;
        this.listener = listener;
    }

    public void actionPerformed(ActionEvent event)
    {
        UnappliedCreditDialog unappliedDialog = new UnappliedCreditDialog(GUIUtil.getOMSParentFrame(), true, panel.controller, panel.client, order);
        unappliedDialog.addWindowListenerToBringDialogToFront();
        // The listener is added before setVisible because a modal dialog blocks in that call until
        // it closes. A listener added afterwards would miss changes fired while the dialog is
        // open.
        unappliedDialog.addPropertyChangeListener(listener);
        unappliedDialog.setVisible(true);
    }
}
