/*
 * Table model that differs from ClientAidTableModel2 only in the cell data type it reports for
 * column 0; all other behaviour is inherited.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.gui.client.ClientAidTableModel2;

import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

public class InsurerTableModel extends ClientAidTableModel2 {
	
	/**
	 * @param _resourceBundle
	 * @param _propertyChangeListener
	 */
	public InsurerTableModel(final ResourceBundle _resourceBundle, final PropertyChangeListener _propertyChangeListener) {
		super(_resourceBundle, _propertyChangeListener);
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.client.ClientAidTableModel2#getCellDataType(int, int)
	 */
	@Override
	public int getCellDataType(final int _rowIndex, final int _columnIndex) {
		int result = 0;

		columnSwitch:
		switch(_columnIndex) {
		
			// Column 0 always reports type 1158 in every row, and every other column asks the
			// superclass.
			case 0: {
				result = 1158;
				
				break columnSwitch;
			}
			
			default: {
				result = super.getCellDataType(_rowIndex, _columnIndex);
			}
			
		}
		
		return result;
	}

}
