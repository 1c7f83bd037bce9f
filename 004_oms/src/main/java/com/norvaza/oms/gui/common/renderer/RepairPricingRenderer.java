/*
 * Shows a repair's type description in a table cell and marks it with an icon when the repair or
 * its repair type is inactive.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.product.Repair;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class RepairPricingRenderer extends DefaultTableCellRenderer {
	protected static ImageIcon warningIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
	/**
	 * Settings are read once when the class loads and shared by all instances.
	 */
	protected static GlobalSettings gs = OMSUtil.getGlobalSettings();
	protected Color validColor;
	
	public RepairPricingRenderer(Color backgroundColor){
		super();
		if(backgroundColor!=null){
			validColor = backgroundColor; 
		}
	}
	
	@Override
	protected void setValue(Object value) {
		// Applied after the superclass picks colours, so every row, selected or not, uses this
		// background.
		setBackground(validColor);
		String cellText = "";
		if(value!=null){
			Repair item = (Repair)value;
			cellText = gs.getRepairType(item.getRepairTypeId()).getDescription();
			
			if(!item.isActive() || !gs.getRepairType(item.getRepairTypeId()).isActive()){
				setIcon(warningIcon);
			}
		}
		setText(cellText);
	}

}
