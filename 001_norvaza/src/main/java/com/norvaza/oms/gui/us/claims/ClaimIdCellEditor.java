/*
 * Lets a table cell holding an insurer claim be edited by showing a ClaimIdPanel filled from that
 * claim. The constructor builds one panel and attaches the given listener to it. Each edit call
 * refills that same panel, colors it by selection and row parity, and hands it back to the table.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

@SuppressWarnings("serial")
public class ClaimIdCellEditor extends AbstractCellEditor implements TableCellEditor {
	
	/** Instance variables */
	protected ClaimIdPanel panel;
	protected Color alternateColor;
	
	/** Constructor */
	public ClaimIdCellEditor(Color normalColor, Color alternateColor, PropertyChangeListener changeListener) {
		// The panel gets null as its first color and the passed normal color as its second, so
		// panel.getNormalColor() returns null here.
		this.panel = new ClaimIdPanel(null, normalColor);
		this.panel.addPropertyChangeListener(changeListener);
		this.alternateColor = alternateColor;
	}
	
	@Override
	public Object getCellEditorValue() {
		return null;
	}
	
	@Override
	public boolean isCellEditable(EventObject anEvent) {
		// Any event, including a single mouse click, starts editing this cell.
		return true;
	}
	
	@Override
	public Component getTableCellEditorComponent(final JTable table,
			final Object value, final boolean isSelected, final int row, final int column) {
		if(value != null && value instanceof InsuranceClaimInsurerClaim) {
			final InsuranceClaimInsurerClaim insurerClaim = (InsuranceClaimInsurerClaim)value;
			this.panel.populate(insurerClaim, isSelected, row, true);
			// Selected rows take the table's selection color. Otherwise odd rows (1, 3, ...) use
			// alternateColor and even rows use the panel's first color.
			this.panel.setBackground(isSelected ? table.getSelectionBackground() : (row % 2 != 0 ? this.alternateColor : this.panel.getNormalColor()));
		}
		return panel;
	}
}
