/*
 * Turns the modified-information panel into a table cell renderer, passing it the labels, the
 * global settings and two colours.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.common.marketingpanels.ModifiedInfoPanel;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * TableCellRenderer that reuses the JPanel created for ModifiedInfoPanel.
 */
public class LocalizedSettingsCellRenderer extends ModifiedInfoPanel
			implements TableCellRenderer
{
	/**
	 * Constructor.
	 */
	public LocalizedSettingsCellRenderer(ResourceBundle labels,
					GlobalSettings settings,
					Color primaryColor, Color secondaryColor)
	{
		super(labels, settings, primaryColor, secondaryColor);
	}

	/**
	 * Show the modified information for the value and return.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column)
	{
		// One panel instance serves every cell: showModifiedBy refills it for this value, and the
		// panel is returned without regard to selection or focus.
		showModifiedBy(value);
		return this;
	}
}
