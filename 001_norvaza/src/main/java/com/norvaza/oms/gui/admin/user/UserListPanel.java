/*
 * Lists users in a table and sends edit details, password, privileges, reports, scheduling
 * location and (de)activation for the selected user to modal dialogs or to the owner.
 * updateSelection keeps selectedUser in step with the selected table row. It also enables the Edit
 * drop-down and the Deactivate/Reactivate button from that selection and from the current user's
 * privilege and role ids. Every action method then reads selectedUser. A result reaching
 * handleSuccess either loads a returned Set into the item model or asks the owner to reload the
 * user page.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.login.ChangePasswordDialog;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

public class UserListPanel extends GenericListItemEditingPanel implements ResultCallback, PropertyChangeListener {
	private MainWindowActions client;
	/**
	 * Holds this same instance, so it can be passed to dialogs and to the owner as a ResultPanel.
	 */
	protected ResultPanel self;	
	// privileges required by the secured buttons
	private static long[] editPrivilegeIds = { 52L };
	// The selected user.
	protected User selectedUser = null;		
	/**
	 * Stands in for the inherited editButton, which initComponents hides; it carries the five edit
	 * menu items.
	 */
	protected DropDownButton editButton4;
	/**
	 * Replaced with a new model on every loadItems call.
	 */
	protected UserTableModel2 tableModel;

	/**
	 * Creates a UserListPanel
	 */
	public UserListPanel(MainWindowActions client) {
		super(client);
		// Must be set before initComponents, which reads it to enable the create button.
		this.client = client;
		this.self = this;
		initComponents();
	}

	protected void initComponents() {

		// CAPTIONS AND TOOLTIPS
		tablePanel.setBorder(new TitledBorder(labels.getString("USERS_PANEL_TITLE")));
		editButton.setVisible(false);
		editButton4 = new DropDownButton(labels.getString("EDIT_BUTTON"), OMSClient.loadIcon("BUTTON_EDIT_DETAILS_ICON"));
		// Clicking the button runs no edit itself; it only opens the drop-down, so every edit goes
		// through one of the menu items below.
		editButton4.addActionListener(x -> { editButton4.showPopup(); });
		// Stays disabled until updateSelection finds a selected user and a current user holding
		// privilege 52.
		editButton4.setEnabled(false); // INITIALIZE DISABLED		
		
		JMenuItem editDetailsItem = new JMenuItem(labels.getString("EDIT_DETAILS_BUTTON"));
		editDetailsItem.addActionListener(new UserListEditDetailsAction(this));
		
		JMenuItem changePasswordItem = new JMenuItem(labels.getString("CHANGE_PASSWORD_MENU_ITEM"));
		changePasswordItem.addActionListener(new UserListChangePasswordAction(this));
		
		JMenuItem editPrivilegesItem = new JMenuItem(labels.getString("EDIT_PRIVILEGES_BUTTON"));
		editPrivilegesItem.addActionListener(new UserListEditPrivilegesAction(this));

		JMenuItem editReportsItem = new JMenuItem(labels.getString("EDIT_REPORTS_BUTTON"));
		editReportsItem.addActionListener(new UserListEditReportsAction(this));

		JMenuItem editSchedulingItem = new JMenuItem(labels.getString("EDIT_SCHEDULING_LOCATION_BUTTON"));
		editSchedulingItem.addActionListener(new UserListEditSchedulingLocationAction(this));

		// onDelete flips the user's active flag instead of removing the user, and updateSelection
		// switches this label to Reactivate for an inactive user.
		deleteButton.setText(labels.getString("DEACTIVATE_BUTTON"));
		deleteButton.setEnabled(false); // INITIALIZE DISABLED		

		editButton4.getPopupMenu().add(editDetailsItem);
		editButton4.getPopupMenu().add(changePasswordItem);
		editButton4.getPopupMenu().add(editPrivilegesItem);
		editButton4.getPopupMenu().add(editReportsItem);
		editButton4.getPopupMenu().add(editSchedulingItem);
		
		//set button security
		createButton.setPrivilegeIds(editPrivilegeIds); // SECURITY
		// Enabled only when the current user is a primary server user.
		createButton.setEnabled(client.getCurrentUser().isPrimaryServerUser());	
		deleteButton.setPrivilegeIds(editPrivilegeIds); // SECURITY
		
		//setup button layout
		buttonPanel.removeAll();
		buttonPanel.add(createButton);
		buttonPanel.add(editButton4);
		buttonPanel.add(deleteButton);
		buttonPanel.add(refreshButton);
	}

	/**
	 * Create popup menu
	 */
	@Override
	protected void createPopupMenu() {
		// POPUP MENU
		popupMenu = new JPopupMenu();

		JMenuItem editDetailsItem = new JMenuItem(labels.getString("EDIT_DETAILS_BUTTON"));
		editDetailsItem.addActionListener(new UserListEditDetailsAction(this));

		JMenuItem changePasswordItem = new JMenuItem(labels.getString("CHANGE_PASSWORD_MENU_ITEM"));
		changePasswordItem.addActionListener(new UserListChangePasswordAction(this));

		JMenuItem editPrivilegesItem = new JMenuItem(labels.getString("EDIT_PRIVILEGES_BUTTON"));
		editPrivilegesItem.addActionListener(new UserListEditPrivilegesAction(this));
		
		JMenuItem editReportsItem = new JMenuItem(labels.getString("EDIT_REPORTS_BUTTON"));
		editReportsItem.addActionListener(new UserListEditReportsAction(this));

		JMenuItem editSchedulingItem = new JMenuItem(labels.getString("EDIT_SCHEDULING_LOCATION_BUTTON"));
		editSchedulingItem.addActionListener(new UserListEditSchedulingLocationAction(this));

		popupMenu.add(editDetailsItem);
		popupMenu.add(changePasswordItem);
		popupMenu.add(editPrivilegesItem);
		popupMenu.add(editReportsItem);
		popupMenu.add(editSchedulingItem);

		JMenuItem activationItem;
		if (!selectedUser.isActive()) {
			activationItem = new JMenuItem(labels.getString("REACTIVATE_BUTTON"), OMSClient.loadIcon("DELETE_MENU_ICON"));
		} else
			activationItem = new JMenuItem(labels.getString("DEACTIVATE_BUTTON"), OMSClient.loadIcon("DELETE_MENU_ICON"));
		// Both labels go to the same UserListCommandAction; only the text tells reactivate from
		// deactivate.
		activationItem.addActionListener(new UserListCommandAction(this));

		popupMenu.add(new JSeparator());
		popupMenu.add(activationItem);
	}

	/**
	 * Opens the details dialog for the selected user.
	 */
	public void editDetails() {
		// Blocks the edit when the selected user has role id 6 and the current user has neither
		// role 6 nor role 5. For example, a current user with roles {2} gets the warning for a
		// target with {6}, while a current user with {5} passes.
		if (selectedUser.getRoleIds().contains(6) && !OMSClient.getCurrentUser().getRoleIds().contains(6) && !OMSClient.getCurrentUser().getRoleIds().contains(5)) {
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("CANNOT_EDIT_OWNERS_DETAILS_MESSAGE"), labels.getString("UNABLE_TO_EDIT_DETAILS_TITLE"), 
					JOptionPane.WARNING_MESSAGE);			
		} else {
			// Passes this panel, through self, as the dialog's ResultPanel argument.
			EditDetailsDialog editDetailsDialog = new EditDetailsDialog(GUIUtil.getOMSParentFrame(), true, owner, self, 
					selectedUser);
			editDetailsDialog.addWindowListenerToBringDialogToFront();
			editDetailsDialog.setVisible(true);
		}
	}

	/**
	 * Change the selected user's password.
	 */
	public void changePassword() {
		// Uses the same role guard as editDetails.
		if (selectedUser.getRoleIds().contains(6) && !OMSClient.getCurrentUser().getRoleIds().contains(6) && !OMSClient.getCurrentUser().getRoleIds().contains(5)) {
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("CANNOT_EDIT_OWNERS_DETAILS_MESSAGE"), labels.getString("UNABLE_TO_EDIT_DETAILS_TITLE"), 
					JOptionPane.WARNING_MESSAGE);	
		} else {
			// CHANGE PASSWORD OF THE SELECTED USER.
			ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog(GUIUtil.getOMSParentFrame(), true, 
					owner, selectedUser, false);
			changePasswordDialog.addWindowListenerToBringDialogToFront();
			changePasswordDialog.setVisible(true);
		}
	}
	
	/**
	 * Stricter than the editDetails guard: role id 5 always passes, and otherwise a target with
	 * role 6 is blocked unless the current user has role 6 and is that same user. Example: current
	 * user id 7 with role 6 and a selected user id 9 with role 6 gives true here, while
	 * editDetails would allow the edit.
	 */
	private boolean isOwnerEditRestricted() {
		User user = OMSClient.getCurrentUser();
		return !user.getRoleIds().contains(5)
				&& selectedUser.getRoleIds().contains(6)
				&& (!user.getRoleIds().contains(6)
						|| user.getUserId() != selectedUser.getUserId());
	}

	/**
	 * Edits the selected user's privileges.
	 */
	public void editPrivileges() {
		if (isOwnerEditRestricted()) {
			// The message text depends on whether the current user is a super user; only the title
			// differs from editReports.
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), OMSClient.getCurrentUser().isSuperUser() 
					? labels.getString("CANNOT_EDIT_OWNERS_PRIVILEGES_OR_REPORTS_OWNER_MESSAGE") 
					: labels.getString("CANNOT_EDIT_OWNERS_PRIVILEGES_OR_REPORTS_NON_OWNER_MESSAGE"),
					labels.getString("CANNOT_EDIT_OWNERS_PRIVILEGES_TITLE"), JOptionPane.WARNING_MESSAGE);			
		} else {
			EditUserPrivilegesDialog dialog = new EditUserPrivilegesDialog(GUIUtil.getOMSParentFrame(), settings, true, owner, this.self, selectedUser);
			dialog.addWindowListenerToBringDialogToFront();
			dialog.setVisible(true);
		}
	}

	/**
	 * Edits the selected user's reports.
	 */
	public void editReports() {
		// Uses the same owner restriction as editPrivileges, so privileges and reports are guarded
		// alike.
		if (isOwnerEditRestricted()) {
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), OMSClient.getCurrentUser().isSuperUser() 
					? labels.getString("CANNOT_EDIT_OWNERS_PRIVILEGES_OR_REPORTS_OWNER_MESSAGE") 
					: labels.getString("CANNOT_EDIT_OWNERS_PRIVILEGES_OR_REPORTS_NON_OWNER_MESSAGE"),
					labels.getString("CANNOT_EDIT_OWNERS_REPORTS_TITLE"), JOptionPane.WARNING_MESSAGE);
		} else {
			UserReportsDialog reportsDialog = new UserReportsDialog(GUIUtil.getOMSParentFrame(), settings, true, owner, self, selectedUser);
			reportsDialog.addWindowListenerToBringDialogToFront();
			reportsDialog.setVisible(true);
		}
	}

	public void editSchedulingLocation() {
		// Uses the editDetails guard, not isOwnerEditRestricted.
		if (selectedUser.getRoleIds().contains(6) && !OMSClient.getCurrentUser().getRoleIds().contains(6) && !OMSClient.getCurrentUser().getRoleIds().contains(5)) {
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("CANNOT_EDIT_OWNERS_DETAILS_MESSAGE"), labels.getString("UNABLE_TO_EDIT_DETAILS_TITLE"), 
					JOptionPane.WARNING_MESSAGE);
		} else {
			UserLocationsDialog locationsDialog = new UserLocationsDialog(GUIUtil.getOMSParentFrame(), true, owner, self, selectedUser, false);
			locationsDialog.addWindowListenerToBringDialogToFront();
			locationsDialog.setVisible(true);
		}
	}
	
	@Override
	protected void loadItems() {
		// The model is bound to this panel, and the table is then given fixed 60-pixel rows and a
		// client-photo flag taken from OMSClient.
		tableModel = new UserTableModel2(labels, this);
		table.setModel(tableModel);
		((DataGridTable)table).setClientPhotoEnabled(OMSClient.isClientPhotoEnabled());
		((DataGridTable)table).setPropertyChangeListener(this);
		table.setRowHeight(60);
		// This Swing client property makes the table stop an in-progress cell edit when it loses
		// focus.
		table.putClientProperty("terminateEditOnFocusLost", true);
		table.addMouseMotionListener(new UserTableHoverEditListener(this));
		table.addMouseListener(new UserListMouseAdapter(this));
	}
	
	@Override
	protected void updateSelection() {
		// UPDATE THE SELECTED USER
		if (table.getSelectedRow() >= 0) {
			// The selected row is a view index and may differ from the model index once the table
			// is sorted. For example, view row 0 can be model row 3, so reading itemModel without
			// converting would pick the wrong user.
			int rIndex = rowSorter.convertRowIndexToModel(table.getSelectedRow());
			selectedUser = (User)itemModel.getItemAt(rIndex);
		} else {
			selectedUser = null;
		}

		// UPDATE BUTTON STATUS
		deleteButton.setEnabled(selectedUser != null);

		// UPDATE CAPTION AND TOOLTIP OF DELETE/REACTIVATE BUTTON
		if (selectedUser == null || selectedUser.isActive()) {
			// A null selection also lands here, so the label goes back to Deactivate when nothing
			// is selected.
			deleteButton.setText(labels.getString("DEACTIVATE_BUTTON"));
		} else {
			deleteButton.setText(labels.getString("REACTIVATE_BUTTON"));
		}

		// With no current user, edit stays disabled; with one, edit needs both a selection and
		// privilege 52.
		if (OMSClient.getCurrentUser() != null) {
			editButton4.setEnabled(selectedUser != null && OMSClient.getCurrentUser().hasPrivilege(52L));
		} else {
			editButton4.setEnabled(false);
		}

		// Runs after the enabling above and overrides it, so deactivating a user with role 6 needs
		// role 6 or role 5. The null check comes first, which keeps getRoleIds from running on a
		// null selection.
		if (selectedUser != null && selectedUser.getRoleIds().contains(6) && !OMSClient.getCurrentUser().getRoleIds().contains(6) && !OMSClient.getCurrentUser().getRoleIds().contains(5)) {
			deleteButton.setEnabled(false);
		}
	}
	
	@Override
	protected void onCreate(ActionEvent e) {
		// Passes null as the user, where editDetails passes selectedUser.
		EditDetailsDialog editDetailsDialog = new EditDetailsDialog(GUIUtil.getOMSParentFrame(), true, owner, self, 
				null);
		editDetailsDialog.addWindowListenerToBringDialogToFront();
		editDetailsDialog.setVisible(true);
	}
	
	@Override
	public void onDelete(ActionEvent e) {
		// Only a YES answer flips selectedUser's active flag locally and hands the changed object
		// to owner.showUserWithFlag, with this panel as the result target.
		if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), labels.getString("CONFIRM_ACTION_PROMPT"),
				labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
			// (de)activate the selected user.
			selectedUser.setActive(!selectedUser.isActive());
			owner.showUserWithFlag(selectedUser, self, false);
		}
	}
	
	@Override
	protected void onEdit(ActionEvent e) {
		// Ignores the event; handleTableClick calls this with null.
		editDetails();
	}
	
	@Override
	protected long[] getSecurityIds() {
		// Returns the shared static array itself, not a copy.
		return editPrivilegeIds;
	}

	/**
	 * handleSuccess
	 * 
	 * @param obj Object
	 */
	@Override
	public void handleSuccess(Object obj) {
		// A Set result replaces the listed items directly; any other result, null included,
		// triggers a full reload through the owner.
		if(obj != null && obj instanceof Set<?>) {
			itemModel.onItemsLoaded((Set)obj);
		} else
			reloadItems();
	}
	/**
	 * Reloads the users.
	 */
	@Override
	protected void reloadItems() {
		// Delegates the reload to the owner, passing this panel.
		owner.showUserPage(this);
	}

	@Override
	protected boolean canDelete() {
		return true;
	}
	
	@Override
	protected void handleTableClick(MouseEvent e) {
		// LIST DISPLAY MODE
		if (e.getClickCount() == 2 && editButton4.isEnabled() && selectedUser != null) {
			// Fires only on a double click while editButton4 is enabled, so a double click obeys
			// the same privilege check as the drop-down.
			this.onEdit(null);
		}		
	}

	@Override
	public String toString() {
		// Returns the localized panel title.
		return labels.getString("USERS_PANEL_TITLE");
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	}
}
