/*
 * Shows trip locations in a table and opens a modal TripLocationDialog to edit the selected one on
 * double click or Edit. Create and delete are hidden, onCreate and onDelete do nothing, and the
 * active-only filter is hidden too. Reloading and error handling both ask the owner to show this
 * page again, which rebuilds the list.
 */
package com.norvaza.oms.gui.admin.trip;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPopupMenu;
import javax.swing.border.TitledBorder;

public class TripLocationPanel extends GenericListItemEditingPanel implements ResultCallback, PropertyChangeListener {
	/**
	 * Holds this panel as a ResultPanel so the dialog receives it as its parent for results.
	 */
	private ResultPanel parentPanel = this;
	private static long[] privilegeIds = {80L};
	protected JPopupMenu popupMenu;
	protected TripLocationTableModel tableModel;

	public TripLocationPanel(MainWindowActions owner) {
		super(owner);
		tablePanel.setBorder(new TitledBorder(labels.getString("TRIP_LOCATION_PANEL_TITLE")));
		// Only editing is offered: delete, the active-only filter and create are all hidden.
		deleteButton.setVisible(false);
		activeOnlyCheckBox.setVisible(false);

		// The create button is still given the same privilege ids even though it is then hidden.
		createButton.setPrivilegeIds(TripLocationPanel.privilegeIds);
		createButton.setVisible(false);
	}

	@Override
	protected void loadItems() {
		tableModel = new TripLocationTableModel(labels, this);
		table.setModel(tableModel);
		((DataGridTable)table).setClientPhotoEnabled(OMSClient.isClientPhotoEnabled());
		((DataGridTable)table).setPropertyChangeListener(this);
		// Rows are 60 pixels tall, and an open cell edit ends when the table loses focus.
		table.setRowHeight(60);
		table.putClientProperty("terminateEditOnFocusLost", Boolean.valueOf(true));
		table.addMouseMotionListener(new TripTableHoverListener(this));
		table.addMouseListener(new TripTableClickListener(this));
	}

	@Override
	protected boolean canDelete() {
		return false;
	}

	@Override
	protected void handleTableClick(MouseEvent event) {
		// A double click opens the editor only when a row is selected; single clicks just select.
		if (event.getClickCount() == 2  &&  selectedItem != null) {
			onEdit((ActionEvent) null);
		}
	}

	@Override
	public String toString() {
		return labels.getString("TRIP_LOCATION_PANEL_TITLE");
	}

	@Override
	protected long[] getSecurityIds() {
		return privilegeIds;
	}

	@Override
	protected void onCreate(ActionEvent event) {
	}

	@Override
	protected void onEdit(ActionEvent event) {
		// The selected item is cast to Trip, so the model's rows must be Trip objects.
		TripLocationDialog dialog = new TripLocationDialog(GUIUtil.getOMSParentFrame(), true, owner, parentPanel, (Trip)selectedItem);
		dialog.addWindowListenerToBringDialogToFront();
		dialog.setVisible(true);
	}

	@Override
	protected void onDelete(ActionEvent event) {
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

	}

	@Override
	protected void reloadItems() {
        // Reloading goes through the owner, which shows this page again.
        owner.showTripLocationPage(this);
    }

	@Override
	public void handleError() {
		// On an error the list is reloaded so the table shows the current state again.
		reloadItems();
	}
}
