/*
 * Paints odd rows in a light gray stripe and even rows in the table background, with selected
 * cells in the selection color. It maps the model's renderer type codes to new renderers and
 * returns null for unmapped codes, so the inherited lookup falls back to the default renderer.
 */
package com.norvaza.scheduling.client.ui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.renderer.ReferralSourceRenderer;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * A table with a striped background.
 */
public class StripedTable extends SchedulingTable {

	/** Striped background color. */
	protected static Color stripeColor = new java.awt.Color(232, 232, 232);

	/** Instantiate a new instance. */
	public StripedTable() {
		// Grid lines use the same gray as the stripes.
		this.setGridColor(stripeColor);
	}

	/**
	 * Create the renderer for a cell.
	 * 
	 * @param type
	 *            the renderer type
	 * @param row
	 *            the row to render
	 * @param column
	 *            the column to render
	 */
	@Override
	protected TableCellRenderer createRenderer(int type, int row, int column) {
		DefaultTableCellRenderer renderer = null;
		Color bg = null;

		if ((row % 2) != 0) {
			bg = stripeColor;
		} else {
			bg = this.getBackground();
		}

		// Each call builds a fresh renderer for a mapped type; for example, type 9 gives an
		// EventCellRenderer2.
		switch (type) {
		case 2:
			renderer = new EventInfoCellRenderer();
			break;
		case 7:
			// The recent-interaction day count is passed as its decimal string, so 30 becomes
			// "30".
			renderer = new ReferralSourceRenderer(OMSUtil.getGlobalSettings(),
										String.valueOf(SchedulingMainPanel.getInstance()
												.getRecentInteractionsInDays()),
										SchedulingMainPanel.getInstance().
										getAddressFormatter());
			break;
		case 8:
			renderer = new PatientCellRenderer(SchedulingMainPanel.getInstance()
					.getNextAppointmentMap());
			break;
		case 9:
			renderer = new EventCellRenderer2();
			break;
		case 5:
			renderer = new DateCellRenderer();
			break;
		case 12:
			renderer = new com.norvaza.oms.gui.common.FontTableCellRenderer(
					com.norvaza.oms.gui.common.GuiConstants.plainFont);
			break;
		}

		return renderer;
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row,
			int column) {

		// The background is set after super prepares the renderer, overriding whatever the
		// renderer chose: row 3 is odd and gets the stripe color, while row 4 gets the table's own
		// background.
		Component c = super.prepareRenderer(renderer, row, column);

		if (!isCellSelected(row, column)) {
			if ((row % 2) != 0) {
				c.setBackground(stripeColor);
			} else {
				c.setBackground(getBackground());
			}
		} else {
			c.setBackground(getSelectionBackground());
		}

		return c;
	}

}
