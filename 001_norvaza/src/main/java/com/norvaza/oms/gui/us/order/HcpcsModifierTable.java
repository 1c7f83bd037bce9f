/*
 * Opens a modifier picker on model columns 1 to 4 of the PQRS measure table and leaves all other
 * columns to RemovableRowTable's editors. The model must be a PQRSMeasureTableModel whose modifier
 * cells hold modifier ids. The chosen modifier is written back by a ModifierEditorListener.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.gui.common.SelectionCellEditor;
import com.norvaza.oms.gui.common.RemovableRowTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HcpcsModifierTable extends RemovableRowTable {

	private static final int MAX_SELECTIONS = 1; // Only allow 1 modifier
													// selection

	protected GlobalSettings_US settings = (GlobalSettings_US) OMSUtil.getGlobalSettings();

	public HcpcsModifierTable() {
		super();
	}

	@Override
	public javax.swing.table.TableCellEditor getCellEditor(int row, int column) {
		// Columns are matched by model index, so reordering columns in the view does not move the
		// picker off the modifier columns.
		int modelColumn = convertColumnIndexToModel(column);
		javax.swing.table.TableCellEditor theEditor = null;
		PQRSMeasureTableModel measureModel = (PQRSMeasureTableModel) getModel();

		switch (modelColumn) {

		// Modifier columns
		case 1:
		case 2:
		case 3:
		case 4:
			// Get the current value
			Long modifierId = (Long) measureModel.getValueAt(row, modelColumn);
			// The cell's current modifier, if it has one, is preselected in the picker.
			List<HCPCSModifier> selectedValues = new ArrayList<HCPCSModifier>();
			if (modifierId != null) {
				selectedValues.add(settings.getHCPCSModifierById(modifierId));
			}

			// Populate and sort the list of available modifiers (active modifiers plus an inactive one that is currently selected)
			List<HCPCSModifier> modifierList = new ArrayList<HCPCSModifier>();
			for (HCPCSModifier aModifier : settings.getHCPCSModifiers()) {
				// An inactive modifier is skipped unless it is the cell's current value, so an
				// existing inactive choice still appears in the list.
				if (!aModifier.isActive() && !(!aModifier.isActive() && selectedValues.contains(aModifier)))
					continue;
				modifierList.add(aModifier);
			}
			Collections.sort(modifierList);

			// A new editor is built on every call, with a listener bound to this cell's view row
			// and column.
			theEditor = new SelectionCellEditor(guiLabels.getString("SELECT_HCPCS_MODIFIER_DIALOG_TITLE"), selectedValues, modifierList, MAX_SELECTIONS);
			((SelectionCellEditor) theEditor).addCellEditorListener(new ModifierEditorListener(this, row, column));
			break;

		default:
			theEditor = super.getCellEditor(row, column);
			break;
		}
		return theEditor;
	}
}
