/*
 * Opens the return to stock dialog with all of the panel's stock aids, but only when
 * userHasRequiredPermission(106) returns true. Otherwise this method does nothing more.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.order.ReturnToStockDialog;

class OrderAidsAction
        implements java.awt.event.ActionListener {

	final ClientAidsDetailsPanel panel;

	OrderAidsAction(ClientAidsDetailsPanel caldp)
	{
    	this.panel = caldp;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        if (panel.userHasRequiredPermission(106)) {
            ReturnToStockDialog returnToStockDialog = new ReturnToStockDialog(
                    GUIUtil.getOMSParentFrame(),
                    true,
                    panel.mainWindowActions,
                    panel.resultPanel,
                    panel.stockAids);
            // The bring-to-front listener is registered before setVisible, so it is in place when
            // the dialog first appears.
            returnToStockDialog.addWindowListenerToBringDialogToFront();
            returnToStockDialog.setVisible(true);
        }
    }
}
