/*
 * Renders a non-empty string in a word-wrapping text area and repeats it as an HTML tooltip. Any
 * other value leaves the previous content.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

public class WrappingTextAreaRenderer extends JTextArea implements TableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		if (value != null && value instanceof String && !((String) value).isEmpty()) {
			String s = (String) value; 
			setFont(GuiConstants.plainFont);
			setText(s);
			setWrapStyleWord(true);
			setLineWrap(true);
			// CRLF is matched before a single CR or LF, so each line break becomes exactly one br
			// tag.
			setToolTipText("<html> " + s.replaceAll("\r\n|[\n\r]","<br>")+"</html>");
		}
		return this;
	}
}
