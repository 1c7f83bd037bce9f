/*
 * Opens a stock aid details dialog for the panel's single selected aid, with the panel's
 * controller and the result panel. The selected aid is read when the action fires, not at
 * construction.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.order.StockAidDetailsDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrderDialogAction implements ActionListener
{
    @Override
    public void actionPerformed(final ActionEvent actionevent) {
        final StockAidDetailsDialog stockaiddetailsdialog = new StockAidDetailsDialog(GUIUtil.getOMSParentFrame(), true, this.panel.controller, this.panel.selectedAid, this.resultPanel);
        // The front-raising listener is added before setVisible shows the dialog.
        stockaiddetailsdialog.addWindowListenerToBringDialogToFront();
        stockaiddetailsdialog.setVisible(true);
    }
    
    OrderDialogAction(final InventoryPanel panel, final ResultPanel resultPanel) {
        super();
        this.panel = panel;
        this.resultPanel = resultPanel;
    }
    
    final ResultPanel resultPanel;
    final InventoryPanel panel;
}
