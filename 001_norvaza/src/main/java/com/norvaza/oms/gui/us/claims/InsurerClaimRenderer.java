/*
 * Renders an insurer claim's status cell by filling itself, an InsurerClaimPanel, from the cell
 * value and returning itself for painting. It passes isEditor false, so the status label gets no
 * amount tooltip.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

@SuppressWarnings("serial")
public class InsurerClaimRenderer extends InsurerClaimPanel implements TableCellRenderer {
	
	/** Constructor */
	public InsurerClaimRenderer(Color normalColor, Color alternateColor) {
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
