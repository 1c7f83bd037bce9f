/*
 * Lists logos in a table and opens a modal LogoDialog to create or edit one, passing itself as the
 * result callback. Deletion is off: the delete button is hidden, canDelete returns false and
 * onDelete does nothing. handleSuccess either feeds a returned Set straight into the item model or
 * refreshes the model and asks the owner to show this page again.
 */
package com.norvaza.oms.gui.admin.trip;

import com.norvaza.oms.common.address.Logo;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.border.TitledBorder;

public class LogoPanel extends GenericListItemEditingPanel implements ResultCallback, PropertyChangeListener {
	/**
	 * Privilege ids returned by getSecurityIds, which the inherited panel uses to decide access.
	 */
	private static long[] privilegeIds = {80L};
	protected LogoTableModel logoModel;

	public LogoPanel(MainWindowActions owner) {
		super(owner);
		tablePanel.setBorder(new TitledBorder(labels.getString("LOGO_PANEL_TITLE")));
		deleteButton.setVisible(false);
	}

	@Override
	protected void loadItems() {
		// A fresh model is built on every load and bound to the table, replacing any earlier one.
		logoModel = new LogoTableModel(labels, this);
		table.setModel(logoModel);
		((DataGridTable)table).setClientPhotoEnabled(OMSClient.isClientPhotoEnabled());
		((DataGridTable)table).setPropertyChangeListener(this);
		// Rows are 60 pixels tall so logo images fit.
		table.setRowHeight(60);
		// Makes the table stop an in-progress cell edit when focus leaves it, so a typed value is
		// not left pending.
		table.putClientProperty("terminateEditOnFocusLost", Boolean.valueOf(true));
		table.addMouseMotionListener(new LogoPanelMouseMotionListener(this));
		table.addMouseListener(new LogoPanelMouseListener(this));
	}

	@Override
	protected boolean canDelete() {
		return false;
	}

	@Override
	protected void handleTableClick(MouseEvent event) {
		// Only a double click on a selected row opens the editor; single clicks just select.
		if (event.getClickCount() == 2  &&  selectedItem != null) {
			onEdit((ActionEvent) null);
		}
	}

	@Override
	public String toString() {
		return labels.getString("LOGO_PANEL_TITLE");
	}

	@Override
	protected long[] getSecurityIds() {
		return privilegeIds;
	}

	@Override
	protected void onCreate(ActionEvent event) {
		// A null logo argument makes the dialog start empty for creation, unlike onEdit, which
		// passes the selected Logo.
		LogoDialog dialog = new LogoDialog(GUIUtil.getOMSParentFrame(), true, owner, this, null);
		dialog.addWindowListenerToBringDialogToFront();
		dialog.setVisible(true);
	}

	@Override
	protected void onEdit(ActionEvent event) {
		LogoDialog dialog = new LogoDialog(GUIUtil.getOMSParentFrame(), true, owner, this, (Logo)selectedItem);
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
		// Reloading means having the owner show this page again, not querying the model directly.
		owner.showLogoPage(this);
	}

	@Override
	public void handleSuccess(Object result) {
		// A Set result is a freshly loaded list and goes straight to the model; any other result,
		// such as a saved logo, triggers a refresh and a full page reload.
		if (result instanceof Set) {
			Set logos = (Set)result;
			itemModel.onItemsLoaded(logos);
		}
		else {
			itemModel.refresh();
			reloadItems();
		}
	}
}
