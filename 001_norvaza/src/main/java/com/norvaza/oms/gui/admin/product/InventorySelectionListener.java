/*
 * Keeps the inventory panel's return and edit buttons and its history view in step with the table
 * selection. Any selection enables the return button only if every selected aid qualifies. A
 * single selection loads that aid's history and enables editing; a larger selection clears the
 * history and disables editing.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.product.StockAid;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class InventorySelectionListener implements ListSelectionListener
{
	final InventoryPanel panel;

	InventorySelectionListener(final InventoryPanel panel)
	{
		super();
		this.panel = panel;
	}

	public void valueChanged(ListSelectionEvent e)
	{
		if(panel.inventoryTable.getSelectedRowCount() > 0)
		{
			// refreshSelection runs before the loop below reads selectedAids.
			panel.refreshSelection();
			boolean enableButton = true;
			
			Iterator i = panel.selectedAids.iterator();
			while(i.hasNext() && enableButton)
			{
				StockAid aid = (StockAid)i.next();
				Manufacturer itemManufacturer = InventoryPanel.settings.getModel(aid.getModelID().getModelId()).getManufacturer();
				// The return button stays enabled only if every selected aid has state 1 and its
				// model's manufacturer equals the panel's selected manufacturer. The loop stops at
				// the first aid that fails.
				if(!(aid.getState() == 1 && panel.selectedManufacturer.equals(itemManufacturer)))
					enableButton = false;
			}

			panel.returnItemsButton.setEnabled(enableButton);
			
			if(panel.inventoryTable.getSelectedRowCount() == 1)
			{
				// This index is a view index, so it goes through the sorter before the aid is
				// looked up in the model. The cast requires the listener to be registered on a
				// ListSelectionModel.
				panel.pendingRowCount = ((ListSelectionModel)e.getSource()).getMinSelectionIndex();
				panel.selectedAid = panel.inventoryModel.getAid(panel.inventorySorter.convertRowIndexToModel(panel.pendingRowCount));
				panel.historyModel.setAid(panel.selectedAid);
				panel.historyModel.setChanges(panel.selectedAid.getAidHistory());
				panel.editDetailsButton.setEnabled(true);
			}
			else
			{
				panel.historyModel.setAid((StockAid)null);
				panel.historyModel.setChanges((Collection)null);
				panel.editDetailsButton.setEnabled(false);
			}
		}
		else
		{
			// With nothing selected, both buttons are disabled and the history changes are
			// cleared; the history aid is left as it was.
			panel.editDetailsButton.setEnabled(false);
			panel.returnItemsButton.setEnabled(false);
			panel.historyModel.setChanges((Collection)null);
		}
	}
}
