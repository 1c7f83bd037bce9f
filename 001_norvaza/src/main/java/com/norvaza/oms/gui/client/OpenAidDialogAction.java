/*
 * Opens a stock aid details dialog over the main frame for the first of the panel's stock aids,
 * along with the main window actions and the result panel. Only that first aid is passed, even
 * when the panel holds several.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.order.StockAidDetailsDialog;

class OpenAidDialogAction
        implements java.awt.event.ActionListener {

	final ClientAidsDetailsPanel panel;

	OpenAidDialogAction(ClientAidsDetailsPanel caldp)
	{
		this.panel = caldp;
	}
	
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        StockAidDetailsDialog stockAidDetailsDialog = new StockAidDetailsDialog(
                GUIUtil.getOMSParentFrame(), true, panel.mainWindowActions, panel.stockAids.get(
                        0),
                panel.resultPanel);
        stockAidDetailsDialog.setVisible(true);
    }
}
