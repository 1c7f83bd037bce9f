/*
 * Lists roles in a table and lets an administrator create, edit, deactivate or reactivate them,
 * built on GenericListItemEditingPanel. The constructor replaces the default buttons with create,
 * an Edit drop-down holding details, privileges and reports entries, deactivate/reactivate, and
 * refresh. updateSelection turns the table selection into selectedRole and the button states that
 * onEdit, onDelete and the popup menu rely on. Dialogs and saves are given this panel as their
 * ResultCallback, and both handleSuccess and handleError lead to a table refresh.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

public class RoleListPanel extends GenericListItemEditingPanel implements ResultCallback {
	private MainWindowActions context;
	/**
	 * Holds this panel as a ResultCallback so it can be handed to the role dialogs and to
	 * owner.saveRole.
	 */
	ResultPanel listener;

	/**
	 * The single id 52 is set on the create and delete buttons and returned by getSecurityIds;
	 * updateSelection checks 52 directly, so editing this array leaves the edit menu's check
	 * unchanged.
	 */
	private static long[] ADMIN_PRIVILEGE_IDS = new long[] { 52 };
	/**
	 * Null whenever no table row is selected; onEdit and onDelete act on it.
	 */
	protected Role selectedRole = null;
	
	protected DropDownButton editMenuButton;

	/**
	 * Create the panel.
	 */
	public RoleListPanel(MainWindowActions inContext) {
		super(inContext);
		context = inContext;
		listener = this;

		tablePanel.setBorder(new TitledBorder(labels.getString("ROLES_PANEL_TITLE")));
		// The default edit button is hidden, and editMenuButton takes its place in the button
		// panel.
		editButton.setVisible(false);
		
		// setup edit menu button
		this.editMenuButton = new DropDownButton(labels.getString("EDIT_BUTTON"), OMSClient.loadIcon("BUTTON_EDIT_DETAILS_ICON"));
		// A click on the button only opens its popup of three entries.
		editMenuButton.addActionListener(e -> {
			editMenuButton.showPopup();
		});
		// Stays disabled until updateSelection sees a selected role and privilege 52.
		editMenuButton.setEnabled(false);
		
		// setup edit details button w/ action listener
		final JMenuItem editDetailsItem = new JMenuItem(labels.getString("EDIT_DETAILS_BUTTON"));
		editDetailsItem.addActionListener(new OpenRoleDialogListener(this));
		
		// setup edit privileges button w/ action listener
		final JMenuItem editPrivilegesItem = new JMenuItem(labels.getString("EDIT_PRIVILEGES_BUTTON"));
		editPrivilegesItem.addActionListener(new RoleEditPrivilegesItemListener(this));
		
		// setup edit reports button w/ action listener
		final JMenuItem editReportsItem = new JMenuItem(labels.getString("EDIT_REPORTS_BUTTON"));
		editReportsItem.addActionListener(new RoleEditReportsItemListener(this));
		
		deleteButton.setText(labels.getString("DEACTIVATE_BUTTON"));
		// Disabled until updateSelection sees a selected role.
		deleteButton.setEnabled(false);

		editMenuButton.getPopupMenu().add(editDetailsItem);
		editMenuButton.getPopupMenu().add(editPrivilegesItem);
		editMenuButton.getPopupMenu().add(editReportsItem);
		
		createButton.setPrivilegeIds(ADMIN_PRIVILEGE_IDS);
		// Create is enabled only for a user of the primary server.
		createButton.setEnabled(context.getCurrentUser().isPrimaryServerUser());
		deleteButton.setPrivilegeIds(ADMIN_PRIVILEGE_IDS);

		// The button panel is cleared and refilled so the buttons appear in this order: create,
		// edit menu, deactivate, refresh.
		buttonPanel.removeAll();
		buttonPanel.add(createButton);
		buttonPanel.add(editMenuButton);
		buttonPanel.add(deleteButton);
		buttonPanel.add(refreshButton);
		
		table.addMouseListener(new RoleListMouseAdapter(this));
	}

	/**
	 * On a popup trigger, moves the selection anchor and lead to the row under the pointer, then
	 * shows the menu only if a role was already selected; createPopupMenu re-reads selectedRole
	 * from the table before the menu appears.
	 */
	protected void onTableClick(MouseEvent evt) {
		if (evt.isPopupTrigger()) {
			final int rowNum = table.rowAtPoint(new Point(evt.getX(), evt.getY()));
			table.getSelectionModel().setAnchorSelectionIndex(rowNum);
			table.getSelectionModel().setLeadSelectionIndex(rowNum);
			if (selectedRole != null) {
				createPopupMenu();
				popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
			}
		}
	}
	
	@Override
	protected void createPopupMenu() {
		// A new menu is built on each trigger so that the deactivate entry's label matches the
		// current role.
		popupMenu = new JPopupMenu();
		
		// setup edit details menu item w/ action listener
		final JMenuItem editDetailsItem = new JMenuItem(labels.getString("EDIT_DETAILS_BUTTON"));
		editDetailsItem.addActionListener(new OpenRoleEditDialogAction(this));
		
		// setup edit privileges menu item w/ action listener
		final JMenuItem editPrivilegesItem = new JMenuItem(labels.getString("EDIT_PRIVILEGES_BUTTON"));
		editPrivilegesItem.addActionListener(new OpenRoleCopyDialogAction(this));
		
		// setup edit reports menu item w/ action listener
		final JMenuItem editReportsItem = new JMenuItem(labels.getString("EDIT_REPORTS_BUTTON"));
		editReportsItem.addActionListener(new OpenRoleDeleteDialogAction(this));
		
		popupMenu.add(editDetailsItem);
		popupMenu.add(editPrivilegesItem);
		popupMenu.add(editReportsItem);

		if (table.getSelectedRow() >= 0) {
			selectedRole = (Role) itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
		} else {
			selectedRole = null;
		}
		
		final JMenuItem deactivateMenuItem;
		// An inactive role gets the reactivate label, while an active role or no role gets
		// deactivate; both labels use the same action.
		if (selectedRole != null && !selectedRole.isActive()) {
			deactivateMenuItem = new JMenuItem(labels.getString("REACTIVATE_BUTTON"), OMSClient.loadIcon("DELETE_MENU_ICON"));
		} else {
			deactivateMenuItem = new JMenuItem(labels.getString("DEACTIVATE_BUTTON"), OMSClient.loadIcon("DELETE_MENU_ICON"));
		}
		deactivateMenuItem.addActionListener(new RoleListCommandAction(this));

		popupMenu.add(new JSeparator());
		popupMenu.add(deactivateMenuItem);
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#loadItems()
	 */
	@Override
	protected void loadItems() {
		// Each load installs a fresh RoleTableModel in place of the previous model.
		table.setModel(new RoleTableModel(labels));
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#updateSelection()
	 */
	@Override
	protected void updateSelection() {
		// The view row is converted through rowSorter because sorting reorders rows: in a sorted
		// table, view row 0 may be model row 3.
		if (table.getSelectedRow() >= 0) {
			selectedRole = (Role) itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
		} else {
			selectedRole = null;
		}
		
		deleteButton.setEnabled(selectedRole != null);
		
		// The label follows the role: an inactive role shows reactivate and an active one shows
		// deactivate, matching the flip that onDelete performs.
		if (selectedRole != null && !selectedRole.isActive()) {
			deleteButton.setText(labels.getString("REACTIVATE_BUTTON"));
		} else {
			deleteButton.setText(labels.getString("DEACTIVATE_BUTTON"));
		}
		
		if (OMSClient.getCurrentUser() != null) {
			// The edit menu needs both a selected role and privilege 52; with no current user it
			// stays off.
			editMenuButton.setEnabled(selectedRole != null && OMSClient.getCurrentUser().hasPrivilege(52));
		} else {
			editMenuButton.setEnabled(false);
		}
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#onCreate(java.awt.event.ActionEvent)
	 */
	@Override
	protected void onCreate(ActionEvent evt) {
		// onCreate passes null for the role, where onEdit passes selectedRole.
		RoleDetailsDialog dlg = new RoleDetailsDialog(GUIUtil.getOMSParentFrame(), true, owner, listener, null);
		dlg.addWindowListenerToBringDialogToFront();
		dlg.setVisible(true);
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#onDelete(java.awt.event.ActionEvent)
	 */
	@Override
	protected void onDelete(ActionEvent evt) {
		int result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
				labels.getString("CONFIRM_ACTION_PROMPT"), 
				labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);

		// Confirming flips the active flag, so the one button both deactivates and reactivates;
		// the changed role is then saved through owner with this panel as the callback.
		if (result == JOptionPane.OK_OPTION) {
			selectedRole.setActive(!selectedRole.isActive());
			owner.saveRole(selectedRole, listener);
		}
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#onEdit(java.awt.event.ActionEvent)
	 */
	@Override
	protected void onEdit(ActionEvent evt) {
		RoleDetailsDialog dlg = new RoleDetailsDialog(GUIUtil.getOMSParentFrame(), true, owner, listener, selectedRole);
		dlg.addWindowListenerToBringDialogToFront();
		dlg.setVisible(true);
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#getSecurityIds()
	 */
	@Override
	protected long[] getSecurityIds() {
		return ADMIN_PRIVILEGE_IDS;
	}

	@Override
	public void handleSuccess(Object responseObject) {
		// A Set response is loaded straight into the item model; any other response triggers
		// reloadItems.
		if (responseObject instanceof Set) {
			itemModel.onItemsLoaded((Set) responseObject);
		} else {
			reloadItems();
		}
	}

	@Override
	public void handleError() {
		reloadItems();
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#reloadItems()
	 */
	@Override
	protected void reloadItems() {
		// Reloading goes through owner.showRolePage with this panel rather than refetching the
		// model here.
		owner.showRolePage(this);
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#canDelete()
	 */
	@Override
	protected boolean canDelete() {

		// Deletion is always allowed here; the delete button still stays disabled until
		// updateSelection finds a role.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#handleTableClick(java.awt.event.MouseEvent)
	 */
	@Override
	protected void handleTableClick(MouseEvent evt) {
		// A double click edits only when the edit menu is enabled, so it carries the same
		// requirement of a selected role and privilege 52.
		if (evt.getClickCount() == 2) {
			if (editMenuButton.isEnabled() && selectedRole != null) {
				onEdit(null);
			}
		}
	}

	@Override
	public String toString() {
		return labels.getString("ROLES_PANEL_TITLE");
	}

}
