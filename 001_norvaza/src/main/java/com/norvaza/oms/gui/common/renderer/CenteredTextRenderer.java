/*
 * Renders a cell value as centered text: its toString result, or an empty string for null.
 */
package com.norvaza.oms.gui.common.renderer;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

public class CenteredTextRenderer extends DefaultTableCellRenderer {

	protected Color background = new Color(255, 255, 255);
	protected Color alternateBackground = new Color(204, 204, 255);

	public CenteredTextRenderer() {
		setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
	}
	
	/**
	 * Chains to the no-argument constructor so centering is always applied. A null background
	 * keeps the default white.
	 */
	public CenteredTextRenderer(boolean useDefault, Color background) {
		this();
		if (background != null) {
			this.background = background;
		}
	}

	@Override
	protected void setValue(Object value) {
		String text = "";
		if (value != null) {

			text = value.toString();
		}
		setText(text);
	}
}
