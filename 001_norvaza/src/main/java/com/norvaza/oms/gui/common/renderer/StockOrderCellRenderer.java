/*
 * Shows a stock order's id as text and marks cleared orders with the inactive icon, painting every
 * cell with the background colour given at construction.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.order.StockOrder;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class StockOrderCellRenderer extends DefaultTableCellRenderer
{
    protected static ImageIcon inactiveIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");

    protected Color backgroundColor;

    public StockOrderCellRenderer(Color backgroundColor)
    {
        if (backgroundColor != null)
        {
            this.backgroundColor = backgroundColor;
        }
    }

    @Override
    protected void setValue(Object o)
    {
        // Background and icon are reset on each call because one component paints every row;
        // without this, a cleared order's icon would carry over to the next row.
        this.setBackground(backgroundColor);
        this.setIcon(null);

        String value = "";

        if (o != null)
        {
            final StockOrder stockOrder = (StockOrder) o;

            value = String.valueOf(stockOrder.getOrderId());
            if (stockOrder.isCleared())
            {
                this.setIcon(inactiveIcon);
            }
        }
        setText(value);
    }
}
