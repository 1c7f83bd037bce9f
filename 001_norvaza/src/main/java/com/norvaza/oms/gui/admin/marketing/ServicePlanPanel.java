/*
 * List panel for service plans. It loads them through owner.loadServicePlans with itself as the
 * callback and edits them in ServicePlanEditDialog. handleSuccess treats a List result as the
 * loaded plans and any other result as a cue to reload. Deleting is hidden: the delete button is
 * made invisible and onDelete does nothing. An extra button for the insurers-excluded action is
 * added to the button panel.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.ServicePlan;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.actions.general.InsurersExcludedAction;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.border.TitledBorder;

public class ServicePlanPanel extends GenericListItemEditingPanel
	implements ResultCallback {

	/**
	 * Single privilege id handed to the base panel through getSecurityIds.
	 */
	private static final long[] privilegeIds = {
		64L
	};

	/**
	 * Holds the model from the latest loadItems call; handleSuccess feeds plans into it, while
	 * updateSelection reads itemModel from the base class.
	 */
	ServicePlanTableModel model;

	public ServicePlanPanel(MainWindowActions owner) {
		super(owner);
		tablePanel.setBorder(new TitledBorder(labels
			.getString("SERVICE_PLANS_PANEL_TITLE")));
		deleteButton.setVisible(false);
		buttonPanel.add(new javax.swing.JButton(new InsurersExcludedAction(owner, labels.getString("INSURERS_EXCLUDED_ACTION_LABEL"), null)));
	}

	@Override
	protected void loadItems() {
		model = new ServicePlanTableModel(owner, labels);
		table.setModel(model);
	}

	public void handleSuccess(Object data) {

		if (data instanceof List) {
			// Unchecked cast: any List result is assumed to hold ServicePlan items.
			model.onItemsLoaded((List<ServicePlan>) data);
		} else {
			reloadItems();
		}
	}

	public void reloadItems() {
		owner.loadServicePlans(this);
	}

	@Override
	protected boolean canDelete() {
		return true;
	}

	@Override
	protected long[] getSecurityIds() {
		return privilegeIds;
	}

	@Override
	protected void onCreate(ActionEvent evt) {

		ServicePlanEditDialog dialog =
			new ServicePlanEditDialog(GUIUtil.getOMSParentFrame(),
				true, owner, ServicePlanPanel.this, null);
		dialog.addWindowListenerToBringDialogToFront();
		dialog.setVisible(true);
	}

	@Override
	protected void onDelete(ActionEvent evt) {
	}

	@Override
	protected void onEdit(ActionEvent e) {

		ServicePlanEditDialog dialog =
			new ServicePlanEditDialog(GUIUtil.getOMSParentFrame(),
				true, owner, ServicePlanPanel.this, (ServicePlan) selectedItem);
		dialog.addWindowListenerToBringDialogToFront();
		dialog.setVisible(true);
	}

	@Override
	protected void handleTableClick(MouseEvent evt) {

		// editButton is enabled by updateSelection only while a row is selected, so a double-click
		// with no selection opens nothing.
		if ((evt.getClickCount() == 2) && editButton.isEnabled() &&
			(selectedItem != null)) {

			onEdit(null);
		}
	}

	protected void initComponents() {
		table.clearSelection();
	}

	@Override
	protected void updateSelection() {

		if (table.getSelectedRow() >= 0) {
			// The view row goes through rowSorter because sorting reorders rows; for example, view
			// row 0 may be model row 3 after a sort, and reading row 0 directly would pick the
			// wrong plan.
			selectedItem = (GenericListItem) itemModel.getItemAt(rowSorter
				.convertRowIndexToModel(table.getSelectedRow()));
		} else {
			selectedItem = null;
		}

		editButton.setEnabled(selectedItem != null);
	}

	public String toString() {
		return labels.getString("SERVICE_PLANS_PANEL_TITLE");
	}
}
