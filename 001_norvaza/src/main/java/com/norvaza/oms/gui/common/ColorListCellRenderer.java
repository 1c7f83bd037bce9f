/*
 * Paints each list entry on this single opaque label, using the entry's own color as the
 * background and a contrasting foreground from GUIUtil.computeForeground. GenericColorListItem
 * entries use their description and color, and SchedulingColor entries use their name and a color
 * converted from their code. Plain strings show on white. A selected row replaces the background
 * with a fixed color. Any other value, or null, gets empty text and keeps the colors left by the
 * previous cell.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.GenericColorListItem;
import com.norvaza.scheduling.common.SchedulingColor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

/**
 * Cell renderer class for displaying colors.
 */
public class ColorListCellRenderer extends JLabel implements ListCellRenderer {

	/**
	 * Background for selected rows (RGB 204, 204, 255); it replaces the item's own color, so a
	 * selected entry no longer shows it.
	 */
	protected Color selectedBackground = new Color(204, 204, 255);
	/**
	 * Static, so every instance shares this one-pixel empty padding around the cell.
	 */
	protected static EmptyBorder cellBorder = new EmptyBorder(1, 1, 1, 1);

	public ColorListCellRenderer() {
		// Without opacity a JLabel does not paint its background, so the colors set below would
		// not show.
		setOpaque(true);
		setBorder(cellBorder);
	}

	public Component getListCellRendererComponent(JList list, Object value,
												  int index, boolean isSelected, boolean cellHasFocus) {
		String labelText = "";

		if (value != null && value instanceof GenericColorListItem) {
			GenericColorListItem gcli = (GenericColorListItem) value;
			labelText = gcli.getDescription();

			// A null color falls back to white.
			if (gcli.getColor() != null) {
				setBackground(gcli.getColor());
				setForeground(GUIUtil.computeForeground(gcli.getColor()));
			} else {
				setBackground(Color.WHITE);
				setForeground(GUIUtil.computeForeground(Color.WHITE));
			}

			if (isSelected) {
				setBackground(selectedBackground);
				setForeground(GUIUtil.computeForeground(selectedBackground));
			}
		} else if (value != null && value instanceof SchedulingColor) {
			SchedulingColor schedulingColor = (SchedulingColor) value;

			labelText = schedulingColor.getColorName();

			// A null or empty color code falls back to white; any other code goes to
			// OMSUtil.convertColorCodeToColor.
			if (schedulingColor.getColorCode() != null && !schedulingColor.getColorCode().isEmpty()) {
				setBackground(OMSUtil.convertColorCodeToColor(schedulingColor.getColorCode()));
			} else {
				setBackground(Color.WHITE);
			}

			if (isSelected) {
				setBackground(selectedBackground);
			}
			// The foreground is computed once from whichever background was set last, so it also
			// contrasts with the selection color.
			setForeground(GUIUtil.computeForeground(getBackground()));
		} else if (value instanceof String) {
			labelText = (String) value;
			setBackground(Color.WHITE);
			setForeground(GUIUtil.computeForeground(Color.WHITE));
		}
		setText(labelText);
		setFont(GuiConstants.plainFont);
		return this;
	}
}
