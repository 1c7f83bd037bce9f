/*
 * Lets an InsurerSelectionDetailsPanel act as a table cell renderer: the single panel instance is
 * refilled for each cell and returned.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.gui.common.CheckBoxItem;
import com.norvaza.oms.gui.us.billing.InsurerSelectionDetailsPanel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class InsurerSelectionDetailsCellRenderer extends InsurerSelectionDetailsPanel implements TableCellRenderer {

	/**
	 * Fixed at construction and passed to setClientInsuranceInformation on every render.
	 */
	protected boolean isInsuredDetails = false;
	
	public InsurerSelectionDetailsCellRenderer(boolean isInsuredDetails, Color backgroundColor, Color selectionBackgroundColor) {
		super(OMSUtil.getGuiLabels(), backgroundColor, selectionBackgroundColor);
		this.isInsuredDetails = isInsuredDetails;
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// Only CheckBoxItem values are drawn, and each must wrap a ClientInsuranceInformation for
		// the cast to succeed. Other values return the panel as it was last filled.
		if ((value != null) && (value instanceof CheckBoxItem)) {
			
			CheckBoxItem checkBoxItem = (CheckBoxItem)value;
			ClientInsuranceInformation cii = (ClientInsuranceInformation)checkBoxItem.getObject();		
			// The table's row selection and the item's own checked state are both passed, along
			// with the row index.
			setClientInsuranceInformation(cii, this.isInsuredDetails, isSelected, checkBoxItem.isSelected(), row, false);
			
		}

		return this;
	}

}
