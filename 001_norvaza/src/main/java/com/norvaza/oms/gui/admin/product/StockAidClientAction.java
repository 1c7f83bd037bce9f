/*
 * Shows the stock aids of the client that owns the first selected aid. The whole selection and the
 * result panel are passed to the controller.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockAidClientAction implements ActionListener
{
    @Override
    public void actionPerformed(final ActionEvent actionevent) {
        // The client key uses only the first aid's branch and client ids, so selectedAids must not
        // be empty. The branch id is cast to int.
        this.panel.controller.showClientStockAids(new ClientID((int) this.panel.selectedAids.get(0).getBranchId(), this.panel.selectedAids.get(0).getClientId()), this.panel.selectedAids, null, this.resultPanel);
    }
    
    StockAidClientAction(final InventoryPanel panel, final ResultPanel resultPanel) {
        super();
        this.panel = panel;
        this.resultPanel = resultPanel;
    }
    
    final ResultPanel resultPanel;
    final InventoryPanel panel;
}
