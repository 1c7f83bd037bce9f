/*
 * Saves the panel's order as a draft. It commits edits, disables the draft button and applies the
 * order date first. It saves with the draft flag set when the order is a new aid order without
 * stock aids, canSave passes and the no-insurer-coverage prompt is accepted, and otherwise it
 * shows a message.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JOptionPane;

class SaveDraftListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent event)
    {
        panel.stopPendingEdits();
        panel.costAllocationPanel.getDraftButton().setEnabled(false);
        panel.costAllocationPanel.applyOrderDate();
        // An order holding any stock aid cannot be drafted and always goes to the error branch.
        if(panel.clientOrder.isNewAidOrder() && !panel.clientOrder.containsStockAid() && panel.costAllocationPanel.canSave())
        {
            if(panel.confirmNoInsurerCoverage())
                panel.saveOrder(panel.clientOrder, true);
        } else
        {
            String title = CreateOrUpdateClientOrderPanel.labels.getString("INVALID_ORDER_DETAILS_ERROR_TITLE");
            String message = CreateOrUpdateClientOrderPanel.labels.getString("INVALID_ORDER_DETAILS_ERROR_MESSAGE");
            // The draft title and message replace the generic ones when the order is not a new aid
            // order or holds a stock aid. A failure of canSave alone keeps the generic text.
            if(!panel.clientOrder.isNewAidOrder() || panel.clientOrder.containsStockAid())
            {
                title = CreateOrUpdateClientOrderPanel.labels.getString("INVALID_DRAFT_DETAILS_ERROR_TITLE");
                message = CreateOrUpdateClientOrderPanel.labels.getString("INVALID_DRAFT_ORDER_DETAILS_ERROR_MESSAGE");
            }
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), message, title, JOptionPane.INFORMATION_MESSAGE);
        }
    }

    SaveDraftListener(CreateOrUpdateClientOrderPanel panel)
    {
        this.panel = panel;
    }

    final CreateOrUpdateClientOrderPanel panel;
}
