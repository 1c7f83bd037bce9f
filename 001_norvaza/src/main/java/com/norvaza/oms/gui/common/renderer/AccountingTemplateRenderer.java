/*
 * Paints a table cell for an accounting template. The background is fixed at construction, the
 * template's description is shown in bold, and the icon depends on whether the template is a Word
 * document and whether it is active.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class AccountingTemplateRenderer extends DefaultTableCellRenderer {
	protected Color background;

	public AccountingTemplateRenderer(Color background) {
		this.background = background;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		setBackground(background);
		if (value != null && value instanceof AccountingTemplate) {
			AccountingTemplate template = (AccountingTemplate) value;
			setText(template.getDescription());
			setFont(GuiConstants.boldSubheadingFont);
			// Word documents get the document icon in its active or inactive form. Other templates
			// get an icon only when inactive. The icon is otherwise cleared because this one
			// component is reused for every cell.
			if (template.isWordDocument())
				this.setIcon(OMSUtil.loadIcon((template.isActive())?"DOC_ICON":"DOC_INACTIVE_ICON"));
			else if (!template.isActive())
				this.setIcon(OMSUtil.loadIcon("ACCOUNTING_TEMPLATE_INACTIVE_ICON"));
			else
				this.setIcon(null);
		}
		return this;
	}

}
