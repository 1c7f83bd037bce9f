/*
 * Calls the panel's createApAccounts only when the user holds the return privilege and then
 * confirms with Yes.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ReturnStockAction implements ActionListener
{
    @Override
    public void actionPerformed(final ActionEvent actionevent) {
        // The check short-circuits, so a user without the privilege never sees the prompt.
        // Answering No or closing the prompt does nothing.
        if (this.panel.hasReturnPrivilege() && GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), InventoryPanel.labels.getString("CONFIRM_ACTION_PROMPT"), InventoryPanel.labels.getString("RETURN_STOCK_ITEM_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
            this.panel.createApAccounts();
        }
    }
    
    ReturnStockAction(final InventoryPanel panel) {
        super();
        this.panel = panel;
    }
    
    final InventoryPanel panel;
}
