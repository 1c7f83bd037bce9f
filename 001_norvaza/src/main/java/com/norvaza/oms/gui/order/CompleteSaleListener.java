/*
 * Handles the complete-sale action on the order panel. It commits pending edits first. For a stock
 * aid order whose save button currently shows the complete-sale label, it stops stock reservation
 * and gives every aid order the order date as its delivery date. It then disables the save button
 * and applies the order date. Finally it either saves the order, once the no-insurer-coverage
 * prompt is accepted, or shows an invalid-details message.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import javax.swing.JOptionPane;

class CompleteSaleListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent event)
    {
        panel.stopPendingEdits();
        if(panel.clientOrder.isStockAidOrder() && panel.costAllocationPanel.getSaveButton().getText().equals(CreateOrUpdateClientOrderPanel.labels.getString("COMPLETE_SALE_BUTTON")))
        {
            panel.clientOrder.setIsReservingStock(false);
            NewAidOrder aidOrder;
            // The update clause runs after each next(), so every aid order gets the order date as
            // its delivery date, and every item must be a NewAidOrder.
            for(Iterator iterator = panel.clientOrder.getAidOrders().iterator(); iterator.hasNext(); aidOrder.setDeliveryDate(panel.clientOrder.getOrderDate()))
                aidOrder = (NewAidOrder)iterator.next();

        }
        // Nothing in this method enables the button again, even when validation fails.
        panel.costAllocationPanel.getSaveButton().setEnabled(false);
        panel.costAllocationPanel.applyOrderDate();
        if(panel.costAllocationPanel.canSave())
        {
            // saveOrder runs only when the user accepts the coverage prompt, and false is passed
            // where SaveDraftListener passes true.
            if(panel.confirmNoInsurerCoverage())
                panel.saveOrder(panel.clientOrder, false);
        } else
        {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), CreateOrUpdateClientOrderPanel.labels.getString("INVALID_ORDER_DETAILS_ERROR_MESSAGE"), CreateOrUpdateClientOrderPanel.labels.getString("INVALID_ORDER_DETAILS_ERROR_TITLE"), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    CompleteSaleListener(CreateOrUpdateClientOrderPanel panel)
    {
        this.panel = panel;
    }

    final CreateOrUpdateClientOrderPanel panel;
}
