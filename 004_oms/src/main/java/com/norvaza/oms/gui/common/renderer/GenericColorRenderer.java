/*
 * Paints a table cell's background from the color its value carries: a list item's color, a
 * scheduling color made translucent with an alpha level, or a plain Color. A null value shows the
 * "no color" label on white. The chosen color lives in validColor across calls, so a value that
 * supplies no color reuses the last color painted.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.GenericColorListItem;
import com.norvaza.scheduling.common.SchedulingColor;
import com.miginfocom.util.gfx.GfxUtil;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableCellRenderer;

public class GenericColorRenderer extends DefaultTableCellRenderer {

	protected Color validColor;
	protected int eventColorAlphaLevel;
	protected int defaultAlphaLevel = 40;
	private ResourceBundle guiLabels;

	public GenericColorRenderer(Color backgroundColor, ResourceBundle guiLabels, Integer mainPanelEventColorAlphaLevel) {

		this.guiLabels = guiLabels;
		if (backgroundColor != null) {
			this.validColor = backgroundColor;
		}
		if (mainPanelEventColorAlphaLevel != null) {
			// A null or zero alpha falls back to 40. For example, 0 gives 40, while 120 stays 120.
			this.eventColorAlphaLevel = mainPanelEventColorAlphaLevel == 0 ? defaultAlphaLevel : mainPanelEventColorAlphaLevel;
		} else {
			this.eventColorAlphaLevel = defaultAlphaLevel;
		}
	}

	/**
	 * This runs after the base class has applied the selection colors, so the background set here
	 * replaces them on selected rows too.
	 */
	protected void setValue(Object value) {
		// Only SchedulingColor and null values produce text. List items and plain Colors render
		// with empty text.
		String cellText = "";
		if (value != null) {
			if (value instanceof GenericColorListItem) {
				GenericColorListItem item = (GenericColorListItem) value;
				if (item.getColor() != null) {
					this.validColor = item.getColor();
				}
			} else if (value instanceof SchedulingColor) {
				SchedulingColor item = (SchedulingColor) value;
				cellText = item.getColorName();
				// An empty color code leaves validColor as it was before this cell.
				if (!item.getColorCode().isEmpty()) {
					this.validColor = GfxUtil.alphaColor(OMSUtil.convertColorCodeToColor(item.getColorCode()), eventColorAlphaLevel);
				}
			} else if (value instanceof Color) {
				this.validColor = (Color) value;
			}
		} else {
			cellText = guiLabels.getString("NO_COLOR_LABEL");
			this.validColor = Color.WHITE;
		}
		this.setBackground(validColor);
		this.setText(cellText);
	}
}
