/*
 * Overrides setValue so every cell shows empty text, whatever its value.
 */
package com.norvaza.oms.gui.common.renderer;

import javax.swing.table.DefaultTableCellRenderer;

public class BlankCellRenderer extends DefaultTableCellRenderer {
	
	@Override
	protected void setValue(Object val) {
		this.setText("");
	}

}
