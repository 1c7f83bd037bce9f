/*
 * Converts a draft into a full order. After committing edits, disabling the convert button and
 * applying the order date, it saves the order if four things hold: it is a new aid order, canSave
 * passes, the order date is valid and the no-insurer-coverage prompt is accepted. An invalid date
 * goes to the controller's conversion error, and any other failure to a message dialog.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JOptionPane;

class ConvertDraftListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent event)
    {
        panel.stopPendingEdits();
        panel.costAllocationPanel.getConvertButton().setEnabled(false);
        panel.costAllocationPanel.applyOrderDate();
        // Date validity is read once, after applyOrderDate. It takes priority: an invalid date
        // shows the conversion error even when the other checks also fail.
        boolean convertible = panel.costAllocationPanel.isOrderDateValid();
        if(panel.clientOrder.isNewAidOrder() && panel.costAllocationPanel.canSave() && convertible)
        {
            if(panel.confirmNoInsurerCoverage())
                panel.saveOrder(panel.clientOrder, false);
        } else
        if(!convertible)
        {
            panel.guiController.showConversionError(Integer.valueOf(1));
        } else
        {
            String title = CreateOrUpdateClientOrderPanel.labels.getString("INVALID_ORDER_DETAILS_ERROR_TITLE");
            String message = CreateOrUpdateClientOrderPanel.labels.getString("INVALID_ORDER_DETAILS_ERROR_MESSAGE");
            // Only the message changes for an order that is not a new aid order, and the title key
            // stays the same.
            if(!panel.clientOrder.isNewAidOrder())
            {
                title = CreateOrUpdateClientOrderPanel.labels.getString("INVALID_ORDER_DETAILS_ERROR_TITLE");
                message = CreateOrUpdateClientOrderPanel.labels.getString("INVALID_DRAFT_ORDER_CONVERSION_NO_AID_ERROR_MESSAGE");
            }
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), message, title, JOptionPane.INFORMATION_MESSAGE);
        }
    }

    ConvertDraftListener(CreateOrUpdateClientOrderPanel panel)
    {
        this.panel = panel;
    }

    final CreateOrUpdateClientOrderPanel panel;
}
