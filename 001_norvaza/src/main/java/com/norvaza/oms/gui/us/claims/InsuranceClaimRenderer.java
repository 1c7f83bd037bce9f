/*
 * Renders an insurance claim cell by filling itself, an InsuranceClaimPanel, in non-editor mode
 * and then resizing the table row. A row with exactly one insurer claim gets 36 pixels, and any
 * other count, zero included, gets 72. The table is told to change the height only when it differs
 * from the current one.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.us.claim.InsuranceClaim;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

@SuppressWarnings("serial")
public class InsuranceClaimRenderer extends InsuranceClaimPanel implements TableCellRenderer {
	
	private static final int SINGLE_ROW_HEIGHT = 36;
	private static final int MULTIPLE_ROW_HEIGHT = 72;
	
	/** Constructor */
	public InsuranceClaimRenderer(Color normalColor, Color alternateColor, boolean editing) {
		super(normalColor, alternateColor, editing);
	}
	
	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		if(value != null && value instanceof InsuranceClaim) {
			final InsuranceClaim insuranceClaim = (InsuranceClaim)value;
			
			// Non-editor mode means the buttons get no tooltips or listeners, and the payment and
			// writeoff buttons are not added.
			this.populate(insuranceClaim, isSelected, row, false);
			double currentHeight = this.getPreferredSize().getHeight();
			
			double newHeight = 0;
			if(insuranceClaim.getInsuranceClaimInsurerClaims().size() == 1) {
				newHeight = SINGLE_ROW_HEIGHT;
			}else {
				newHeight = MULTIPLE_ROW_HEIGHT;
			}			
			
			// Comparing first avoids calling setRowHeight on every paint. Example: a two-claim row
			// already at 72 is left alone.
			if(Double.compare(newHeight, Double.valueOf(table.getRowHeight(row))) != 0) {
				table.setRowHeight(row, (int)newHeight);
			}
		}
		
		return this;
	}
}
