/*
 * Table cell editor that shows an insurer's details while a cell is edited. One
 * InsurerSelectionDetailsPanel is built in the constructor and returned for every cell. For each
 * CheckBoxItem value, the panel is refilled with the item's ClientInsuranceInformation and given a
 * background that depends on the row. The listener given to the constructor is registered on that
 * panel.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.gui.common.CheckBoxItem;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class InsurerSelectionDetailsCellEditor 
extends AbstractCellEditor 
implements TableCellEditor
{
	protected boolean isInsuredDetails;
	protected Color stripeColor;
	
	protected InsurerSelectionDetailsPanel insurerSelectionDetailsPanel;
	
	public InsurerSelectionDetailsCellEditor(boolean isInsuredDetails, ResourceBundle guiLabels, Color selectionBackgroundColor, Color stripeColor, PropertyChangeListener pcl)
	{
		// The panel is given null as its own background, so getBackgroundColor later returns null
		// for the even-row case below.
		insurerSelectionDetailsPanel = new InsurerSelectionDetailsPanel(guiLabels, null, selectionBackgroundColor);
		insurerSelectionDetailsPanel.addPropertyChangeListener(pcl);
		this.isInsuredDetails = isInsuredDetails;
		this.stripeColor = stripeColor;
	}
	
	public Object getCellEditorValue() 
	{
        return null;
    }
    
    public boolean isCellEditable(EventObject anEvent)
    {
        return true;
    }	

    public Component getTableCellEditorComponent(JTable table,  Object value, boolean isSelected, int row, int column) 
    {
    	// Values that are not CheckBoxItems leave the panel showing whatever it was last filled
    	// with.
    	if (value != null && value instanceof CheckBoxItem)
    	{
    		CheckBoxItem checkBoxItem = (CheckBoxItem) value;
    		ClientInsuranceInformation cii = (ClientInsuranceInformation) checkBoxItem.getObject();
    		// The final true marks this call as coming from an editor, which is the only case
    		// where the panel sets tool tips.
    		insurerSelectionDetailsPanel.setClientInsuranceInformation(cii, isInsuredDetails, isSelected, checkBoxItem.isSelected(), row, true);
    		// Selected cells use the table's selection color. Unselected odd rows (1, 3, ...) use
    		// stripeColor. Even rows use the panel's stored background.
    		insurerSelectionDetailsPanel.setBackground(isSelected ? table.getSelectionBackground() : (row % 2 != 0 ? stripeColor : insurerSelectionDetailsPanel.getBackgroundColor()));
    	}
    	
        return insurerSelectionDetailsPanel;
    }
    
}
