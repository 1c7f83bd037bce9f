/*
 * Opens the sell stock items dialog for the panel's client. When accounting requires a health card
 * and the selected client's number fails validation, it shows an error dialog instead.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

class OpenOrderDialogAction
        implements java.awt.event.ActionListener {

    final ClientAidsDetailsPanel panel;

    OpenOrderDialogAction(ClientAidsDetailsPanel caldp)
    {
    	this.panel = caldp;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        // The health card check runs on the main window's selected client, while the dialog is
        // built for panel.client. When health cards are not required, the validation is never
        // called.
        if (OMSClient.isHealthCardRequiredForAccounting()
                && !panel.mainWindowActions.isValidHealthCardNo(panel.mainWindowActions.getSelectedClient().getHealthCardNo())) {
            GUIUtil.showOMSMessageDialog(
                    GUIUtil.getOMSParentFrame(),
                    OMSClient.loadLabels().getString("HEALTH_CARD_REQUIRED_ERROR_MESSAGE"),
                    OMSClient.loadLabels().getString("HEALTH_CARD_REQUIRED_ERROR_TITLE"),
                    javax.swing.JOptionPane.ERROR_MESSAGE);
        } else {
            com.norvaza.oms.gui.order.SellStockItemsDialog sellStockItemsDialog = new com.norvaza.oms.gui.order.SellStockItemsDialog(
                    GUIUtil.getOMSParentFrame(),
                    true,
                    panel.mainWindowActions,
                    ClientAidsDetailsPanel.labels,
                    null,
                    null,
                    panel.client,
                    panel.resultPanel,
                    false,
                    null,
                    null,
                    null);
            // The bring-to-front listener is added before setVisible, so it is already in place
            // when the dialog first appears.
            sellStockItemsDialog.addWindowListenerToBringDialogToFront();
            sellStockItemsDialog.setVisible(true);
        }
    }
}
