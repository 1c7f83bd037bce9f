/*
 * Uses an insurance information panel as a table cell renderer and returns the panel itself. For a
 * selectable item it passes the following to renderInsurance: the wrapped client insurance record,
 * the fixed highlight flag, the table selection, the item's own selected state and the row.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.us.billing.InsuranceInformationPanel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class InsuranceInformationRenderer extends InsuranceInformationPanel implements TableCellRenderer {

	protected boolean highlighted;

	public InsuranceInformationRenderer(boolean highlighted, Color background, Color altBackground) {
		super(OMSUtil.getGuiLabels(), background, altBackground);
		this.highlighted = highlighted;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		if (value != null) {
			// Any other value, including null, leaves the panel as it was last drawn.
			if (value instanceof SelectableItem) {
				SelectableItem item = (SelectableItem) value;
				renderInsurance((ClientInsuranceInformation) item.getValue(), highlighted, isSelected,
						item.getSelected(), row, false);
			}
		}
		return this;
	}
}
