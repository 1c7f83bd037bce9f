/*
 * Table model with a single read-only column naming the hearing aid options for the manufacturer
 * of the model passed to setModel. setModel fetches the options, keeps the list for the row count
 * and a sorted array copy for cell and row lookups; passing null empties the table.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.gui.OMSClient;

import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

/**
 * Table model containing the options available for the manufacturer of the selected hearing aid model.
 */
public class HearingAidOptionTableModel extends DefaultTableModel {

	private Vector columnNames;
	private List options;
	private Object[] optionArray;
	private GlobalSettings settings = OMSClient.getGlobalSettings();
		
	public HearingAidOptionTableModel(ResourceBundle w) {
		super();
		
		columnNames = new Vector();
		columnNames.add(w.getString("OPTION_NAME_COLUMN_LABEL"));
		setDataVector(null, columnNames.toArray());
	}

	public void setModel(HearingAidModel model) {
		if (model != null) {
			// Options are looked up by the model's manufacturer id, so two models from the same
			// manufacturer show the same list.
			options = OMSClient.getHearingAidOptions(model.getManufacturerId(), true);			
			optionArray = options.toArray();
			// Only the array is sorted; the options list keeps its fetched order but has the same
			// length, so the row count still matches the array.
			Arrays.sort(optionArray);			
		} else {
			// optionArray keeps its old contents, but getRowCount returns 0 while options is null,
			// so no row reads it.
			options = null;
		}	
		
		fireTableChanged(new TableModelEvent(this));
	}
	public int getRowCount() {
		return (options != null ? options.size() : 0);
	}

    public Object getValueAt(int row, int column) {		
		String value = null;
		
		if (options != null) {
			HearingAidModelOption option = (HearingAidModelOption) optionArray[row];
			
			switch (column) {			
				case (0):
					value = option.getName();
					break;

				default:
					break;
			}			
		}
		
		return (value);
	}
	
	public HearingAidModelOption getOptionAt(int row) {
		HearingAidModelOption option = null;

		// Rows outside 0 to length-1, or any row while no model is set, give null.
		if ((options != null) && (row >= 0) && (row < optionArray.length)) {
			option = (HearingAidModelOption) optionArray[row];
		}

		return (option);
	}
	
	public boolean isCellEditable(int row, int column) {
		return (false);
	}
}
