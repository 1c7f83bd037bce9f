/*
 * Asks for a recall date in a dialog over the panel's stock aids. If a date was chosen, it gives
 * each aid the panel client's id, state 3 and that date, then saves them all through the
 * guiController bean.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.GUIUtil;

class RecallAidsAction
        implements java.awt.event.ActionListener {

    final ClientAidsDetailsPanel panel;

    RecallAidsAction(ClientAidsDetailsPanel caldp)
    {
    	this.panel = caldp;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        RecallDateDialog2 returnDialog = new RecallDateDialog2(
                GUIUtil.getOMSParentFrame(),
                true,
                panel.stockAids);
        returnDialog.addWindowListenerToBringDialogToFront();
        returnDialog.setVisible(true);

        // The date is read from a static accessor after setVisible returns. A null date skips all
        // updates and the save.
        if (RecallDateDialog2.getRecallDate() != null) {
            for (StockAid stockAid : panel.stockAids) {
                stockAid.setClientId(panel.client.getId());
                stockAid.setState(3);
                stockAid.setRecallDate(RecallDateDialog2.getRecallDate());
            }
            ((MainWindowActions) OMSClient.getSpringContext().getBean("guiController")).saveStockAids(panel.stockAids,
                    panel.resultPanel);
        }
    }
}
