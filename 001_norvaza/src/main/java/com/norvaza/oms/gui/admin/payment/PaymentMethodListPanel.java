/*
 * Lists payment methods in a table and routes create, edit and activation changes through the
 * owner. Create and edit open a modal PaymentMethodEditDialog with this panel as the callback. The
 * delete button never removes a method; after confirmation it flips the method's active flag and
 * sends the update to the owner. Results arrive in handleSuccess, which refills the item model,
 * and the button and popup labels switch between deactivate and reactivate to match the selected
 * row.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;

/**
 * The Class PaymentMethodListPanel.
 */
public class PaymentMethodListPanel extends GenericListItemEditingPanel implements ResultCallback {

	/** The Constant requiredPrivileges. */
	private static final long[] requiredPrivileges = { 101L };

	/** The table model. */
	protected PaymentMethodTableModel tableModel;

	/**
	 * Instantiates a new payment method list panel.
	 *
	 * @param wizard
	 *            the wizard
	 */
	public PaymentMethodListPanel(MainWindowActions wizard) {
		super(wizard);
		tablePanel.setBorder(new TitledBorder(labels.getString("PAYMENT_METHODS_PANEL_TITLE")));
		deleteButton.setText(labels.getString("DEACTIVATE_BUTTON"));
		addComponentListener(new PaymentColumnVisibilityListener(this));
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#loadItems()
	 */
	@Override
	protected void loadItems() {
		tableModel = new PaymentMethodTableModel(labels, false);
		table.setModel(tableModel);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#canDelete()
	 */
	@Override
	protected boolean canDelete() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#getSecurityIds()
	 */
	@Override
	protected long[] getSecurityIds() {
		return requiredPrivileges;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#onCreate(java.awt.event.ActionEvent)
	 */
	@Override
	protected void onCreate(ActionEvent e) {
		// Passing null instead of a selected method is what distinguishes create from onEdit.
		PaymentMethodEditDialog dialog = new PaymentMethodEditDialog(GUIUtil.getOMSParentFrame(), true, owner, this, null);
		dialog.addWindowListenerToBringDialogToFront();
		dialog.setVisible(true);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#onEdit(java.awt.event.ActionEvent)
	 */
	@Override
	protected void onEdit(ActionEvent e) {
		PaymentMethodEditDialog dialog = new PaymentMethodEditDialog(GUIUtil.getOMSParentFrame(), true, owner, this,
				(PaymentMethod) selectedItem);
		dialog.addWindowListenerToBringDialogToFront();
		dialog.setVisible(true);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#onDelete(java.awt.event.ActionEvent)
	 */
	@Override
	protected void onDelete(ActionEvent e) {
		if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
				labels.getString("CONFIRM_ACTION_PROMPT"),
				labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
			// The change is made on the selected item itself before the update is sent, and the
			// result comes back through handleSuccess.
			selectedItem.setActive(!selectedItem.isActive());
			owner.updatePaymentMethod((PaymentMethod) selectedItem, (ResultCallback) this);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.admin.common.GenericListPanel#handleTableClick(java.awt.event.MouseEvent)
	 */
	@Override
	protected void handleTableClick(MouseEvent e) {
		// A double click opens the editor only when the edit button is enabled, so it follows the
		// same rules as the button.
		if (e.getClickCount() == 2 && editButton.isEnabled() && selectedItem != null) {
			onEdit(null);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.admin.common.GenericListPanel#updateSelection()
	 */
	@Override
	protected void updateSelection() {
		if (table.getSelectedRow() >= 0) {
			// The selected view row is converted through the row sorter because sorting makes view
			// order differ from model order.
			selectedItem = (GenericListItem) itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
		} else {
			selectedItem = null;
		}
		editButton.setEnabled(selectedItem != null);
		deleteButton.setEnabled(selectedItem != null && canDelete());
		// When the button is disabled, the label falls back to deactivate, and the short circuit
		// skips selectedItem, which may be null at that point.
		deleteButton.setText(labels
				.getString((!deleteButton.isEnabled() || selectedItem.isActive()) ? "DEACTIVATE_BUTTON"
						: "REACTIVATE_BUTTON"));
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.common.ResultCallback#handleSuccess(java.lang.Object)
	 */
	@Override
	public void handleSuccess(Object result) {
		// A list result replaces the rows directly; any other result reloads them from
		// settings.getPaymentMethods().
		if (result instanceof List) {
			itemModel.onItemsLoaded((List) result);
		} else {
			itemModel.onItemsLoaded(settings.getPaymentMethods());
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#reloadItems()
	 */
	@Override
	public void reloadItems() {
		// Reloading is delegated to the owner, which is handed this panel.
		owner.showPaymentMethodPage(this);
	}

	@Override
	protected void createPopupMenu() {
		super.createPopupMenu();

		if (canDelete()) {
			JMenuItem deactivateMenuItem;
			// The popup item mirrors the button: it reads reactivate for an inactive selection and
			// deactivate otherwise, including when nothing is selected.
			if (selectedItem != null && !selectedItem.isActive()) {
				deactivateMenuItem = new JMenuItem(labels.getString("REACTIVATE_BUTTON"),
						OMSClient.loadIcon("DELETE_MENU_ICON"));
			} else {
				deactivateMenuItem = new JMenuItem(labels.getString("DEACTIVATE_BUTTON"),
						OMSClient.loadIcon("DELETE_MENU_ICON"));
			}
			// The item's enabled state depends only on the current user's privilege, not on the
			// selection.
			deactivateMenuItem.setEnabled(OMSClient.getCurrentUser().hasPrivilege(101L));
			deactivateMenuItem.addActionListener(new PaymentMethodDeactivateListener(this));
			popupMenu.add(deactivateMenuItem);
		}

	}

	@Override
	public String toString() {
		return labels.getString("PAYMENT_METHODS_PANEL_TITLE");
	}
}
