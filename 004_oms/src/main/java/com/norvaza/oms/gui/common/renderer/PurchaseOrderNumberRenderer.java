/*
 * Shows a stock order's id in a table cell, with an icon marking orders that are cleared.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.order.StockOrder;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class PurchaseOrderNumberRenderer extends DefaultTableCellRenderer {
	protected static ImageIcon warningIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
	protected Color validColor;
	
	public PurchaseOrderNumberRenderer(Color backgroundColor){
		super();
		if(backgroundColor!=null){
			validColor = backgroundColor; 
		}
	}
	
	@Override
	protected void setValue(Object value) {
		// Set on every cell after the superclass chooses colours, so selected rows show this
		// colour too.
		setBackground(validColor);
		String cellText = "";
		if(value!=null){
			StockOrder order = (StockOrder)value;
			// The text is the numeric order id, so id 1024 shows as "1024".
			cellText = String.valueOf(order.getOrderId());
			
			if(order.isCleared()){
				setIcon(warningIcon);
			}
		}
		setText(cellText);
	}

}
