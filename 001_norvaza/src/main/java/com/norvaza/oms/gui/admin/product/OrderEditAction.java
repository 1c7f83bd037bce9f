/*
 * Opens a return-to-stock dialog for the list of stock aids given at construction. Unlike the
 * actions that use the panel's selection, this list does not change when the selection does.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.order.ReturnToStockDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class OrderEditAction implements ActionListener
{
    @Override
    public void actionPerformed(final ActionEvent actionevent) {
        // Passes the list as given, together with the panel's controller and the result panel.
        final ReturnToStockDialog returntostockdialog = new ReturnToStockDialog(GUIUtil.getOMSParentFrame(), true, this.panel.controller, this.resultPanel, this.stockAids);
        returntostockdialog.addWindowListenerToBringDialogToFront();
        returntostockdialog.setVisible(true);
    }
    
    OrderEditAction(final InventoryPanel panel, final ResultPanel resultPanel, final List stockAids) {
        super();
        this.panel = panel;
        this.resultPanel = resultPanel;
        this.stockAids = stockAids;
    }
    
    final InventoryPanel panel;
    final ResultPanel resultPanel;
    final List stockAids;
}
