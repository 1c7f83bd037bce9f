/*
 * Asks for a recall date, then updates every aid in the list and sends the whole list to the GUI
 * controller from the Spring context. Each aid gets the client of the reference aid, state 3 and
 * the chosen date. The date is read through a static getter on the dialog class after the dialog
 * is shown. A null date means nothing changes.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.RecallDateDialog2;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class RecallStockAidAction implements ActionListener
{
    @Override
    public void actionPerformed(final ActionEvent actionevent) {
        // The dialog receives the same list that is changed below.
        final RecallDateDialog2 recalldatedialog2 = new RecallDateDialog2(GUIUtil.getOMSParentFrame(), true, this.stockAids);
        recalldatedialog2.addWindowListenerToBringDialogToFront();
        recalldatedialog2.setVisible(true);
        // A null date leaves every aid untouched and skips the update call.
        if (RecallDateDialog2.getRecallDate() != null) {
            // Each aid takes the client id of the single stockAid given at construction, so all of
            // them end up on that one client.
            for (final StockAid stockaid : (List<StockAid>)this.stockAids) {
                stockaid.setClientId(this.stockAid.getClientId());
                stockaid.setState(3);
                stockaid.setRecallDate(RecallDateDialog2.getRecallDate());
            }
            ((MainWindowActions)OMSClient.getSpringContext().getBean("guiController")).updateStockAids(this.stockAids, this.resultPanel);
        }
    }
    
    RecallStockAidAction(final InventoryPanel panel, final List stockAids, final StockAid stockAid, final ResultPanel resultPanel) {
        super();
        this.panel = panel;
        this.stockAids = stockAids;
        this.stockAid = stockAid;
        this.resultPanel = resultPanel;
    }
    
    final StockAid stockAid;
    final List stockAids;
    final InventoryPanel panel;
    final ResultPanel resultPanel;
}
