package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer that highlights hearing aid models whose name is found
 * in the global settings.
 */
public class HearingAidModelCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * Read once when the class loads and shared by all instances.
	 */
	protected static GlobalSettings settings = OMSUtil.getGlobalSettings();
	protected Color backgroundColor;
	private boolean highlighted;

	/**
	 * Constructor.
	 */
	public HearingAidModelCellRenderer(Color backgroundColor)
	{
		if (backgroundColor != null)
			this.backgroundColor = backgroundColor;
	}

	/**
	 * Clears the error color kept from the previous highlighted cell.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		if (highlighted)
		{
			setForeground(null);
			highlighted = false;
		}
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

	/**
	 * Look up model by name to determine whether or not
	 * to highlight it.
	 */
	@Override
    protected void setValue(Object value)
    {
		// The background is applied on every call, before the text is set.
		setBackground(backgroundColor);

		String modelName = "";
		boolean isModelFound = false;
		// A null value shows an empty name and is never highlighted.
		if (value != null)
		{
			modelName = ((HearingAidModel)value).getDescription();
			// A model whose name is found in the global settings is drawn in the error color.
			if (settings.getModelByName(modelName) != null)
				isModelFound = true;
		}
		setText(modelName);
		if (isModelFound)
		{
			setForeground(GuiConstants.errorColor);
			highlighted = true;
		}
    }
}
