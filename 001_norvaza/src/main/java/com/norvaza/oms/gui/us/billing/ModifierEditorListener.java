/*
 * Carries the modifier picker's result back to the claim item table. When editing stops, the
 * selected HCPCSModifier set is turned into a list of item ids and written through the owning
 * table at the row and view column captured when the editor was built. Cancelling leaves the cell
 * unchanged.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.us.HCPCSModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

class ModifierEditorListener implements CellEditorListener
{
	final int row;
	final int column;
	final ClaimItemTable owner;

	ModifierEditorListener(ClaimItemTable owner, int row, int column)
	{
		this.owner = owner;
		this.row = row;
		this.column = column;
	}

	@Override
	public void editingStopped(ChangeEvent e)
	{
		HCPCSModifierCellEditor cellEditor = (HCPCSModifierCellEditor)e.getSource();
		List<Long> selectedModifierIds = new ArrayList<Long>();
		// The ids follow the set's iteration order, and ClaimItemTableModel.setValueAt turns that
		// order into each modifier's display order.
		for (HCPCSModifier selectedModifier : (Set<HCPCSModifier>) cellEditor.getSelectedValues())
		{
			selectedModifierIds.add(Long.valueOf(selectedModifier.getItemId()));
		}
		owner.setValueAt(selectedModifierIds, row, column);
	}

	@Override
	public void editingCanceled(ChangeEvent e)
	{
	}
}
