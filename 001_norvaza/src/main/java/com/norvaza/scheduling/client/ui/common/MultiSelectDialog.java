package com.norvaza.scheduling.client.ui.common;

import com.norvaza.oms.gui.common.ListSelectionDialog;

import java.awt.Frame;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ListSelectionModel;

/**
 * Multi-selection list dialog; after it closes, the chosen values are read through the static
 * buildLayout.
 */
public class MultiSelectDialog extends ListSelectionDialog 
{
	/** The selected values. */
	protected static List selectedValues;
	
	public MultiSelectDialog(Frame parent, String title, boolean modal, Collection items, boolean emptyEntryAddedAndSelectionRequired, Object selectedValue, boolean enableFilterField, ResourceBundle labels) 
	{
		super(parent, title, modal, items, emptyEntryAddedAndSelectionRequired, selectedValue, enableFilterField, labels);
		
		// Allows several items and non-contiguous ranges to be selected.
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}

	/**
	 * Gets the values selected in the list, or null if the dialog has no result.
	 *
	 * @return the selected values
	 */
	public static List buildLayout() {

		// Cleared on every call so that a selection from earlier is not returned when there is no
		// result.
		selectedValues = null;
		
		if (getResult() != null) {
			selectedValues = list.getSelectedValuesList();
		}
		
		return selectedValues;
	}
}
