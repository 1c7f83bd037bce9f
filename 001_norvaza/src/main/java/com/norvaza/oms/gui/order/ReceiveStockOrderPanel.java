/*
 * Builds a two-tab screen for receiving a stock order: an order-details tab and an items tab,
 * joined by listener objects for next, cancel, back and close. The panel also registers itself as
 * a property-change listener on the items tab, and when that tab reports the order as saved it
 * asks the owning window to close it. The tabbed pane is created in initLayout, so that call has
 * to come before any tab is added.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ReceiveStockOrderPanel
    extends ResultPanel
    implements PropertyChangeListener
{
    MainWindowActions owner;
    private JPanel headerPanel;
    JTabbedPane tabbedPane;

    public ReceiveStockOrderPanel(StockOrder stockOrder, ManufacturerBill manufacturerBill, boolean searchOnly, MainWindowActions owner, ResultPanel previousPanel)
    {
        this.owner = owner;
        initLayout();
        StockOrderDetailsPanel detailsPanel = new StockOrderDetailsPanel(stockOrder, this.owner, true);
        tabbedPane.addTab(labels.getString("NEW_AID_ORDER_DETAILS_PANEL_TITLE"), detailsPanel);
        // Alias for this panel, passed to the cancel and close listeners and used as the
        // property-change target.
        ReceiveStockOrderPanel resultPanel = this;
        ReceiveStockAidPanel itemsPanel = new ReceiveStockAidPanel(this.owner, settings.getTrip(stockOrder.getTripId()), manufacturerBill, stockOrder, false, true, searchOnly, previousPanel);
        tabbedPane.addTab(labels.getString("ITEM_DETAILS_PANEL_TITLE"), itemsPanel);
        detailsPanel.addNextActionListener(new ReceiveNextPanelListener(this));
        detailsPanel.addCancelActionListener(new ReceiveStockAidCancelListener(this, itemsPanel, resultPanel));
        itemsPanel.addBackListener(new ReceiveStockAidBackListener(this, itemsPanel));
        itemsPanel.addCloseListener(new ReceiveStockAidCloseListener(this, itemsPanel, resultPanel));
        itemsPanel.addPropertyChangeListener(resultPanel);
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // The == test compares references, so only events named with this exact constant String
        // object match; other property changes from the items tab are ignored.
        if(evt.getPropertyName() == ReceiveStockAidPanel.stockOrderSavedEvent)
        {
            owner.closePanel((Component)this);
        }
    }

    private void initLayout()
    {
        tabbedPane = new JTabbedPane();
        headerPanel = new JPanel();
        setLayout(new BorderLayout());
        add(tabbedPane, BorderLayout.CENTER);
        add(headerPanel, BorderLayout.NORTH);
    }
}
