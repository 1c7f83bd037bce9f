/*
 * Renders an insurer claim's id cell by filling itself, a ClaimIdPanel, from the cell value and
 * returning itself for painting. It calls populate with isEditor false, so the notes button shows
 * no tooltip.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

@SuppressWarnings("serial")
public class ClaimIdRenderer extends ClaimIdPanel implements TableCellRenderer {
	/** Constructor */
	public ClaimIdRenderer(Color normalColor, Color alternateColor) {
		super(normalColor, alternateColor);
	}
	
	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		if(value != null && value instanceof InsuranceClaimInsurerClaim) {
			// Values that are not insurer claims leave the panel as it was last populated.
			this.populate((InsuranceClaimInsurerClaim)value, isSelected, row, false);
		}
		return this;
	}
}
