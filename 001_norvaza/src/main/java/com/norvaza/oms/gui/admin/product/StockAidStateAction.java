/*
 * Asks the controller to set state 1 on every selected aid, passing the result panel. The
 * selection is read at click time.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockAidStateAction implements ActionListener
{
    @Override
    public void actionPerformed(final ActionEvent actionevent) {
        // The third argument is passed as null.
        this.panel.controller.changeStockAidState(this.panel.selectedAids, 1, null, this.resultPanel);
    }
    
    StockAidStateAction(final InventoryPanel panel, final ResultPanel resultPanel) {
        super();
        this.panel = panel;
        this.resultPanel = resultPanel;
    }
    
    final ResultPanel resultPanel;
    final InventoryPanel panel;
}
