package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.Callback;

import java.awt.event.ActionEvent;

/**
 * This class extends GenericPricingPanel to allow users to filter items by
 * manufacturer.
 * 
 */
public abstract class FilterablePricingPanel extends GenericPricingPanel {
	Callback filterModel;

	/**
	 * Creates a new instance of FilterablePricingPanel
	 *
	 * @param mainWindow a link back to the parent window
	 */
	public FilterablePricingPanel(MainWindowActions mainWindow) {
		super(mainWindow);
		// The table model must implement Callback, or this cast throws ClassCastException when the
		// panel is built.
		filterModel = (Callback)saleableTable.getModel();
		manufacturerCombo.addActionListener(new FilterPanelActionListener(this));
	}

	/**
	 * Changes the manufacturer filter
	 *
	 * @param ae the action event that describes the combo box action
	 */
	protected void onFilterChanged(ActionEvent ae) {
		// The selected manufacturer is handed to the model, which does the filtering.
		filterModel.accept(manufacturerCombo.getSelectedItem());
	}

}
