/*
 * Shows a non-empty string in plain font and sets a tooltip in which each CR or LF becomes an HTML
 * break. The html tags are added only when the value does not already start with them, ignoring
 * case.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang3.StringUtils;

public class HtmlTooltipRenderer extends DefaultTableCellRenderer {

	public HtmlTooltipRenderer() {

	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		if (value != null && value instanceof String && !((String) value).isEmpty()) {
			String dataValue = (String) value;
			setFont(GuiConstants.plainFont);
			setText(dataValue);
			// The bare empty-html value gets no tooltip. StringUtils.substring keeps strings
			// shorter than six characters from throwing.
			if(!dataValue.equals("<html></html>")){
				if(StringUtils.substring(dataValue, 0, 6).equalsIgnoreCase("<html>")){
					setToolTipText(dataValue.replaceAll("[\n\r]", "<br>"));
				}else{
					setToolTipText("<html> " + dataValue.replaceAll("[\n\r]", "<br>") + "</html>");
				}
			}
			
		}
		return this;
	}
}
