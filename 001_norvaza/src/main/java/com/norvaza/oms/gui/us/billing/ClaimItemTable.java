/*
 * Swing table for insurance claim items that picks a cell editor by model column, with everything
 * else left to the base table. The catalog number and diagnosis pointer columns get text editors
 * limited to character sets from the label bundle. The modifier column gets a picker dialog editor
 * built on each edit from the cell's current id list and the global modifier catalogue. A
 * ModifierEditorListener writes the picked modifiers back through setValueAt when editing stops.
 * Global settings and labels are read once in the constructor.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.editors.ContactTextEditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.table.TableCellEditor;

public class ClaimItemTable extends DataGridTable
{
	protected GlobalSettings_US globalSettings2;
	protected List<String> diagnosisCodes = new ArrayList<String>();
	protected ResourceBundle guiLabels2;
	protected String diagnosisPointerValidChars;
	
	/**
	 * Upper bound on the number of modifiers the picker editor is given for one item.
	 */
	private static final int maxModifiers = 4;
	
	public ClaimItemTable()
	{
		super();
		
		globalSettings2 = (GlobalSettings_US) OMSUtil.getGlobalSettings();
		guiLabels2 = OMSUtil.getGuiLabels();
		// The string's length also caps the diagnosis pointer editor's input length in
		// getCellEditor.
		diagnosisPointerValidChars = guiLabels2.getString("DIAGNOSIS_POINTER_VALID_CHARS");
		
		diagnosisCodes.add("V5267");
		diagnosisCodes.add("V5274");
		diagnosisCodes.add("V5287");
		diagnosisCodes.add("V5298");
	}
	
	@Override
	public TableCellEditor getCellEditor(int row, int column)
	{
		// The switch compares against ClaimItemTableModel column constants, which are model
		// indexes, so the view index must be converted first in case columns were moved.
		int col = convertColumnIndexToModel(column);
		TableCellEditor editor = null;
		
		ClaimItemTableModel tableModel = (ClaimItemTableModel) getModel();
		
		switch (col)
		{
			case ClaimItemTableModel.COLUMN_CATALOG_NO:
				
				editor = new ContactTextEditor(50, OMSUtil.getGuiLabels().getString("PUBLIC_INSURER_ITEM_CATALOG_NO_VALID_CHARS"));
				((DefaultCellEditor) (editor)).setClickCountToStart(tableModel.getClickCountToEdit());
				break;
			
			case ClaimItemTableModel.COLUMN_DIAGNOSIS_POINTER:
				
				editor = new ContactTextEditor(diagnosisPointerValidChars.length(), null, diagnosisPointerValidChars, true);
				((DefaultCellEditor) (editor)).setClickCountToStart(tableModel.getClickCountToEdit());
				break;
				
			case ClaimItemTableModel.COLUMN_MODIFIER:
				
				// ClaimItemTableModel.getValueAt returns an id list for this column, empty rather
				// than null when the item has no modifiers; each id is resolved to its
				// HCPCSModifier through the global settings.
				List<Long> vals = (List<Long>) tableModel.getValueAt(row, col);
				List<HCPCSModifier> selectedModifiers = new ArrayList<HCPCSModifier>();
				if (vals != null && !vals.isEmpty())
				{
					for (Long val : vals)
					{
						selectedModifiers.add(globalSettings2.getHCPCSModifierById(val.longValue()));
					}
				}
				
				// active modifiers, plus inactive ones that are already selected
				List<HCPCSModifier> modifiers = new ArrayList<HCPCSModifier>();
				for (HCPCSModifier modifier : globalSettings2.getHCPCSModifiers())
				{
					// A modifier is skipped only when it is inactive and not already selected, so
					// an inactive modifier stays available while an item still uses it.
					if (!modifier.isActive() && (!modifier.isActive() && !selectedModifiers.contains(modifier)))
					{
						continue;
					}
					modifiers.add(modifier);
				}
				Collections.sort(modifiers);
				
				HCPCSModifierCellEditor cellEditor = new HCPCSModifierCellEditor(guiLabels2.getString("SELECT_HCPCS_MODIFIER_DIALOG_TITLE"), selectedModifiers, modifiers, maxModifiers);
				// The listener keeps the view column, not the model column, because
				// JTable.setValueAt converts a view column to the model column itself.
				cellEditor.addCellEditorListener(new ModifierEditorListener(this, row, column));
				editor = cellEditor;
				break;
			
			default:
				
				editor = super.getCellEditor(row, column);
				break;
		}
		return editor;
	}

	/**
	 * @return Returns the diagnosisPointerValidChars value.
	 */
	public String getDiagnosisPointerValidChars()
	{
		return this.diagnosisPointerValidChars;
	}
	
	/**
	 * @param diagnosisPointerValidChars New value for property diagnosisPointerValidChars.
	 */
	public void setDiagnosisPointerValidChars(String diagnosisPointerValidChars)
	{
		this.diagnosisPointerValidChars = diagnosisPointerValidChars;
	}
}
