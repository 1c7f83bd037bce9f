package com.norvaza.oms.gui.us.claims;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a cell holding several values on one line, separated by commas (e.g. the insurers,
 * locations or providers a HCFA field override applies to). The tooltip lists each value on a line
 * of its own, so a list cut off by the column width can still be read.
 */
@SuppressWarnings("serial")
public class MultiValueCellRenderer extends DefaultTableCellRenderer {

	@Override
	protected void setValue(Object value) {
		String text = value != null ? value.toString() : "";
		setText(text);
		if (text.isEmpty()) {
			setToolTipText(null);
		} else {
			StringBuilder tip = new StringBuilder("<html>");
			String[] values = text.split(",\\s*");
			for (int i = 0; i < values.length; i++) {
				if (i > 0) {
					tip.append("<br>");
				}
				tip.append(values[i].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
			}
			setToolTipText(tip.append("</html>").toString());
		}
	}
}
