/*
 * Turns the marketing campaign panel into a table cell renderer by filling it from the cell value
 * and returning the panel itself.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.gui.common.marketingpanels.MarketingCampaignPanel;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * TableCellRenderer that reuses the JPanel created for MarketingCampaignPanel.
 */
public class LocalizedColorCellRenderer extends MarketingCampaignPanel
			implements TableCellRenderer
{
	/**
	 * Constructor.
	 */
	public LocalizedColorCellRenderer(ResourceBundle labels,
					Color primaryColor, Color secondaryColor)
	{
		super(labels, primaryColor, secondaryColor);
	}

	/**
	 * Populate display contents and return.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int column)
	{
		// The same panel instance is returned for every cell, so each cell shows whatever populate
		// leaves on it for that value.
		populate(value);
		return this;
	}
}
