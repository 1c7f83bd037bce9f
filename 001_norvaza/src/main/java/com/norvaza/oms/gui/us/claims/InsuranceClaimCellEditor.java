/*
 * Makes an insurance claim cell editable by returning an InsuranceClaimPanel populated with
 * isEditor true. In that mode the panel's buttons carry tooltips and fire property-change events
 * to the listener given at construction. One panel is created here and refilled on each edit call,
 * then colored by selection and row parity.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.us.claim.InsuranceClaim;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

@SuppressWarnings("serial")
public class InsuranceClaimCellEditor extends AbstractCellEditor implements TableCellEditor {
		
	/** Instance variables */
	protected InsuranceClaimPanel panel;
	protected Color alternateColor;
	
	/** Constructor */
	public InsuranceClaimCellEditor(Color normalColor, Color alternateColor, 
			boolean editing, PropertyChangeListener changeListener) {
		// The panel's first color is null and its second is the passed normal color. The editing
		// flag becomes the panel's editable flag, which gates the payment and writeoff buttons.
		this.panel = new InsuranceClaimPanel(null, normalColor, editing);
		this.panel.addPropertyChangeListener(changeListener);
		this.alternateColor = alternateColor;
	}

	@Override
	public Object getCellEditorValue() {
		return null;
	}
	
	@Override
	public boolean isCellEditable(EventObject anEvent) {
		// Any event, a single click included, starts editing, so the panel's buttons can be
		// clicked directly.
		return true;
	}
	
	@Override
	public Component getTableCellEditorComponent(final JTable table,
			final Object value, final boolean isSelected, final int row, final int column) {
		if(value != null && value instanceof InsuranceClaim) {
			final InsuranceClaim insuranceClaim = (InsuranceClaim)value;
			this.panel.populate(insuranceClaim, isSelected, row, true);
			// Example: unselected row 5 gets alternateColor, and unselected row 4 gets the panel's
			// first color.
			this.panel.setBackground(isSelected ? table.getSelectionBackground() : (row % 2 != 0 ? this.alternateColor : this.panel.getNormalColor()));
		}
		return panel;
	}
	
}
