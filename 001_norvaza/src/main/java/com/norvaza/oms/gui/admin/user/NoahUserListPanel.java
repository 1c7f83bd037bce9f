package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.client.NoahUserListDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * This is the Noah Users administration tab.
 *
 */
public class NoahUserListPanel extends GenericListItemEditingPanel implements ResultCallback {

    private MainWindowActions userService;
    private NoahUserListDialog adminClient;
    protected ResultPanel listener;
    private static long[] DEFAULT_ROLE_IDS = new long[]{109};
    protected UserTableModel tableModel;
    protected User selectedUser = null;

    /**
     * @param userService the root MainWindow Service
     * @param adminClient the admin Mainwindow
     */
    public NoahUserListPanel(MainWindowActions userService, NoahUserListDialog adminClient) {
        super(userService);
        this.userService = userService;
        this.adminClient = adminClient;
        // Dialogs and server calls report back to this panel through listener.
        listener = this;

        activeOnlyCheckBox.setText(labels.getString("SHOW_ACTIVE_USERS_ONLY_LABEL"));
        // The refresh button is reused as Close; refreshItems closes the admin dialog.
        refreshButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        refreshButton.setText(labels.getString("CLOSE_BUTTON"));
    }

    /**
     * On Refresh, close this dialog.
     */
    @Override
    protected void refreshItems() {
        adminClient.close(null);
    }

    /**
     * Load User List.
     */
    @Override
    protected void loadItems() {
        tableModel = new UserTableModel(labels);
        table.setModel(tableModel);
        tablePanel.setBorder(null);
    }

    /**
     * Fired when the selected User is changed.
     */
    @Override
    protected void updateSelection() {
        User user = null;
        if (table.getSelectedRow() >= 0) {
            // The view row is converted to a model index because rowSorter may reorder rows.
            int modelIndex = rowSorter.convertRowIndexToModel(table.getSelectedRow());
            user = (User) itemModel.getItemAt(modelIndex);
        }
        this.selectedUser = user;
        editButton.setEnabled(user != null);
        deleteButton.setEnabled(user != null);
    }

    /**
     * Open dialog and create new User.
     * @param e event record
     */
    @Override
    protected void onCreate(ActionEvent e) {
        // No user is passed, since this opens the dialog for a new entry.
        LinkedNoahUserDialog dialog = new LinkedNoahUserDialog(GUIUtil.getOMSParentFrame(), true, owner, listener, null);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /**
     * Deletes the selected User after confirmation.
     * @param e event record
     */
    @Override
    protected void onDelete(ActionEvent e) {
        int confirm = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                labels.getString("CONFIRM_ACTION_PROMPT"), labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (confirm == JOptionPane.YES_OPTION) {
            // The delete is keyed by the selected user's Noah initials, with a null user ID. Its
            // result comes back through handleSuccess.
            owner.deleteUser(selectedUser.getNoahInitials(), (UserID) null, (ResultCallback) listener);
        }
    }

    /**
     * Opens a dialog to edit the selected Noah User.
     * @param e event record
     */
    @Override
    protected void onEdit(ActionEvent e) {
        LinkedNoahUserDialog userDialog = new LinkedNoahUserDialog(GUIUtil.getOMSParentFrame(), true, owner, listener, selectedUser);
        userDialog.addWindowListenerToBringDialogToFront();
        userDialog.setVisible(true);
    }

    /**
     * @return the default set of Security Group IDS
     */
    @Override
    protected long[] getSecurityIds() {
        return DEFAULT_ROLE_IDS;
    }

    /**
     * Loads the list with the received users, or reloads them for any other result.
     * @param items the result of the server call
     */
    @Override
    public void handleSuccess(Object items) {
        // A Set result repopulates the table. Any other result triggers reloadItems, whose result
        // returns here.
        if (items instanceof Set) {
            tableModel.onItemsLoaded((Set<User>) items);
        } else {
            reloadItems();
        }
    }

    /**
     * Fetches users from the server.
     */
    @Override
    protected void reloadItems() {
        owner.showUserPage(this);
    }

    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * @param e event details
     */
    @Override
    protected void handleTableClick(MouseEvent e) {
        // A double-click opens the editor only when a row is selected.
        if (e.getClickCount() == 2 && selectedUser != null) {
            onEdit(null);
        }
    }

    /**
     * Clears the table selection.
     */
    protected void initComponents() {
        table.clearSelection();
    }

    @Override
    public String toString() {
        return labels.getString("USERS_PANEL_TITLE");
    }
}
