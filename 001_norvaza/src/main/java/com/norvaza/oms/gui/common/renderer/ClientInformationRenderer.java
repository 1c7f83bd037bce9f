/*
 * Renders a client as its text, optionally followed by a location-qualified client ID, with an
 * icon, foreground colour and tooltip chosen from the client's flags. The constructor stores the
 * settings and labels, replaces the category map shared by every instance, and decides once
 * whether the ID suffix is needed. setValue reads all three on every paint.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Color;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class ClientInformationRenderer extends DefaultTableCellRenderer {

	protected static ImageIcon cashSalesIcon = OMSUtil.loadIcon("CASH_SALES_ONLY_ICON");
	protected static ImageIcon schedulingIcon = OMSUtil.loadIcon("SCHEDULING_ICON");
	protected static ImageIcon quickAddIcon = OMSUtil.loadIcon("QUICKADD_ICON");
	/**
	 * Static, so each constructor call replaces the map for all instances. setValue looks up the
	 * client's entity category in it.
	 */
	protected static Map categoryMap;
	protected Color defaultForeground = Color.black;
	protected Color cashSalesForeground = Color.red;
	protected Color inactiveForeground = GuiConstants.lightGrayD;
	protected boolean locationIdRequired;
	protected GlobalSettings settings;
	protected ResourceBundle labels;
	
	public ClientInformationRenderer(GlobalSettings settings, Map categoryMap, ResourceBundle labels) {
		this.settings = settings;
		ClientInformationRenderer.categoryMap = categoryMap;
		this.labels = labels;
		// Computed once, from input field 4 in the settings. Any non-zero required status turns on
		// the ID suffix.
		locationIdRequired = this.settings.getInputField(4L).getRequiredStatus() != 0 ? true : false;
	}
	
	@Override
	protected void setValue(Object value) {
		String text = "";
		// Icon, tooltip and colour are reset first because the one component is reused for every
		// cell, so nothing carries over from the previous row.
		setIcon(null);
		setToolTipText(null);
		setForeground(defaultForeground);
		if (value != null) {
			TargetedClientInformation clientInfo = (TargetedClientInformation) value;
			Object category = categoryMap.get(clientInfo.getEntityCategory());
			// Checks run in priority order: quick-add, then a client whose category is in the map,
			// then cash-sales-only, then status. Only the first match sets the icon. A status
			// other than 1 greys the text for both quick-add and plain clients.
			if (clientInfo.isQuickAdd()) {
				setIcon(quickAddIcon);
				if(clientInfo.getStatus().intValue() != 1) {
					setForeground(inactiveForeground);
				}
			} else if (category != null) {
				setIcon(schedulingIcon);
			} else if (clientInfo.isCashSalesOnly()) {
				setForeground(cashSalesForeground);
				setIcon(cashSalesIcon);
				setToolTipText(labels.getString("CASH_SALES_ONLY_LABEL"));
			} else if(clientInfo.getStatus().intValue() != 1) {
				setForeground(inactiveForeground);
			} else {
				setForeground(defaultForeground);
			}

			text = clientInfo.toString();
			// Quick-add clients never get the suffix. Others get an ID built from their trip's
			// external location ID and their own ID, in parentheses.
			if (locationIdRequired && !clientInfo.isQuickAdd()) {
				text = text + " (" + OMSUtil.getClientIDString(settings.getTrip(clientInfo.getTripId()).getExternalLocationID(), clientInfo.getId()) + 
					")";
			}
		}
		
		setText(text);
	}
}
