/*
 * Table cell editor that shows one shared InsuranceInformationPanel for whichever cell is being
 * edited. It renders the insurance record wrapped in the cell's SelectableItem and shades the
 * panel by selection and row parity. Property changes from the panel go to the listener given at
 * construction. getCellEditorValue always returns null, so the editor hands no value of its own
 * back to the table.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.gui.common.SelectableItem;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

//===============================================================================================
@SuppressWarnings("serial")
public class InsuranceCellEditor extends AbstractCellEditor implements TableCellEditor
//===============================================================================================
{		
	/**
	 * Passed to renderInsurance. True shows the insured name, the card icon and the id number;
	 * false shows only the payer id.
	 */
	protected boolean showInsuredDetails;
	/**
	 * Used for unselected odd rows; unselected even rows use the panel's base background.
	 */
	protected Color alternateBackground;
	protected InsuranceInformationPanel insurancePanel;
	
	//-------------------------------------------------------------------------------------------
	public InsuranceCellEditor(boolean showInsuredDetails, ResourceBundle bundle, Color background, Color alternateBackground, PropertyChangeListener listener)
	//-------------------------------------------------------------------------------------------
	{
		super();
		
		//insurance panel
		insurancePanel = new InsuranceInformationPanel(bundle, null, background);		
		// Registered once here, so every cell edited through this editor reports to the same
		// listener.
		insurancePanel.addPropertyChangeListener(listener);
		
		this.showInsuredDetails = showInsuredDetails;
		this.alternateBackground = alternateBackground;
	}
	
	//-------------------------------------------------------------------------------------------
	public Object getCellEditorValue()
	//-------------------------------------------------------------------------------------------
	{		
		return null;
	}

	//-------------------------------------------------------------------------------------------
	public boolean isCellEditable(EventObject event)
	//-------------------------------------------------------------------------------------------
	{		
		// Any event is accepted, so whether a cell is edited depends only on the table model's
		// isCellEditable.
		return true;
	}

	//-------------------------------------------------------------------------------------------
	public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column)
	//-------------------------------------------------------------------------------------------
	{
		// A value that is not a SelectableItem leaves the panel as it was last rendered. A
		// SelectableItem must wrap a ClientInsuranceInformation, or the cast fails.
		if (value != null && value instanceof SelectableItem)
		{						
			SelectableItem item = (SelectableItem)value;
			ClientInsuranceInformation insurance = (ClientInsuranceInformation)item.getValue();
			
			//render the selected cell
			insurancePanel.renderInsurance(insurance, showInsuredDetails, selected, item.getSelected(), row, true);
			// For example, unselected row 3 gets alternateBackground and row 4 the base
			// background. A selected row always gets the table's selection color.
			insurancePanel.setBackground(selected ? table.getSelectionBackground() : row % 2 != 0 ? alternateBackground : insurancePanel.getBaseBackground());
		}
		
		// The same panel instance is returned for every cell.
		return insurancePanel;
	}

}
