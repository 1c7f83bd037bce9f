package com.norvaza.oms.gui.admin.product;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.order.DiscountReason;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.admin.marketing.DiscountReasonDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.border.TitledBorder;

/**
 * This panel holds a list of discount reasons in a table.
 * 
 */
public class DiscountReasonPanel extends GenericListItemEditingPanel implements ResultCallback{

	/**
	 * OMS privileges that correspond to the operations that can be performed by users in this panel<br>
	 * Here is a summary:
	 * 
	 * 67		CREATE, EDIT AND DELETE DISCOUNT REASONS					
	 */
	private static final long privilegeIds[] = {
		67L,
	};

	/**
	 * Created in loadItems and replaced on every load, so a reference kept across reloads points
	 * to a model the table no longer shows.
	 */
	DiscountReasonTableModel tableModel;

	/**
	 * Creates a new instance of the DiscountReasonPanel.
	 *
	 * @param mainWindow a hook back to the OMS main window
	 */
	public DiscountReasonPanel(MainWindowActions mainWindow) {
		super(mainWindow);
		tablePanel.setBorder(new TitledBorder(labels.getString("DISCOUNT_REASONS_PANEL_TITLE")));
		// Deletion is not offered from this panel; canDelete and onDelete match this.
		deleteButton.setVisible(false);
	}

	@Override
	protected void loadItems() {
		// Each load builds a fresh model rather than refilling the old one, and the table is
		// switched to it.
		tableModel = new DiscountReasonTableModel(owner, labels);
		table.setModel(tableModel);
	}

	/**
	 * Refresh the list of discount reasons
	 */
	@Override
	public void handleSuccess(Object obj) {
		// A List result is a freshly loaded set of reasons and goes straight into the item model.
		// Any other result, such as a saved reason, triggers a full reload.
		if (obj instanceof List) {
			itemModel.onItemsLoaded((List)obj);
		} else {
			reloadItems();
		}
	}

	@Override
	protected void reloadItems() {
		// Reloading is handed to the main window, which is told that this panel changed.
		owner.panelChanged(this);
	}

	/**
	 * Discount reasons cannot be deleted from this panel.
	 * 
	 * @return false
	 */
	@Override
	protected boolean canDelete() {
		return false;
	}

	/**
	 * Returns an array of system privilegeIds to specify who can access this panel
	 *
	 * @return the appropriate system privilegeIds
	 */
	@Override
	protected long[] getSecurityIds() {
		return privilegeIds;
	}

	/**
	 * Handles create button clicks. <br>
	 * It fires up a DiscountReasonDialog set up for a new order discount reason.
	 * 
	 * @param ae the ActionEvent that describes the button click
	 */
	@Override
	protected void onCreate(ActionEvent ae) {
		// A null reason opens the dialog for creation. This panel is the callback, so
		// handleSuccess runs after the dialog saves.
		DiscountReasonDialog d = new DiscountReasonDialog(GUIUtil.getOMSParentFrame(), true, owner, 
			this, null);  
		d.addWindowListenerToBringDialogToFront();  
		d.setVisible(true);
	}

	/**
	 * Handles edit button clicks. <br>
	 * It fires up a DiscountReasonDialog set up to edit the selected order discount reason.
	 * 
	 * @param ae the ActionEvent that describes the button click
	 */
	@Override
	protected void onEdit(ActionEvent ae) {
		// selectedItem is kept current by updateSelection. The double-click path checks that it is
		// not null before calling here.
		DiscountReasonDialog d = new DiscountReasonDialog(GUIUtil.getOMSParentFrame(), true, owner, 
			this, (DiscountReason)selectedItem);  
		d.addWindowListenerToBringDialogToFront();  
		d.setVisible(true);
	}

	/**
	 * Deletion of order discount reasons is not supported here so this method does not do anything.
	 * 
	 * @param ae the ActionEvent that describes the delete button click
	 */
	@Override
	protected void onDelete(ActionEvent ae) {
	}

	/**
	 * Clears the table selection.
	 */
	protected void initComponents() {
		table.clearSelection();
	}

	/**
	 * Sets a reference to the currently selected discount reason.
	 */
	@Override
	protected void updateSelection() {
		if (table.getSelectedRow() >=0) {
			// The view row is converted to a model row so the right item is picked when the table
			// is sorted or filtered.
			selectedItem = (GenericListItem) itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
		} else {
			selectedItem = null;
		}
		// Edit needs a selection, and handleTableClick also checks this button state.
		editButton.setEnabled(selectedItem != null);
	}

	/**
	 * Handles double-clicks on the discount reason list. <br>
	 * We support selecting a discount reason and editing its details by double-clicking on it 
	 * in the list. 
	 * 
	 * @param me the MouseEvent that describes the event
	 */
	@Override
	protected void handleTableClick(MouseEvent me) {
		// A single click only selects. The extra checks stop a double-click on empty space from
		// opening an edit dialog with no item.
		if (me.getClickCount() == 2 && editButton.isEnabled() && selectedItem != null) {
			onEdit(null);
		}
	}

	/**
	 * Returns the discount reason panel title. <br>
	 * 
	 * @return the name of the discount reason panel
	 */
	@Override
	public String toString() {
		return labels.getString("DISCOUNT_REASONS_PANEL_TITLE");
	}	
}
