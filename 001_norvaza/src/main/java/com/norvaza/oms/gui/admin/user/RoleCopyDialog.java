/*
 * Modal dialog that edits an existing role's privileges, offering a drop-down button that lists
 * active non-superuser roles and active branch users from the GlobalSettings as sources to copy
 * privileges from. The role passed in must not be null, because initComponents reads its
 * privileges at once. Save sends a clone of the role carrying the privileges selected in the
 * PrivilegesPanel to service.updateRole with this dialog as the callback; handleSuccess passes a
 * non-null result to the listener and closes, while handleError re-enables save. Button and menu
 * actions are handled by separate listener classes that hold this dialog.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import net.miginfocom.swing.MigLayout;

/** Modal dialog used to edit role privileges
 *
 */
public class RoleCopyDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    private ResultCallback listener;
    private MainWindowActions service;
    private Role role;
    private Role newRole;

    private JButton saveButton;
    private JButton cancelButton;
    private JPanel buttonPanel;
    private DropDownButton copyFromButton;

    /**
     * Package-private, so other classes in this package can reach it directly.
     */
    PrivilegesPanel privilegesPanel;

    /** Creates a new role privileges dialog */
    public RoleCopyDialog(Frame parent, GlobalSettings gs, boolean modal, MainWindowActions service,
                             ResultCallback listener, Role r) {
        super(parent, modal);
        this.listener = listener;
        // Must be assigned before populateCopyMenu runs, because that method reads the role and
        // user lists from it.
        this.gs = gs;
        this.service = service;
        this.role = r;
        initComponents();
        // Runs after initComponents because it adds items to the popup of copyFromButton, which is
        // created there.
        populateCopyMenu();
        // set default button
        this.getRootPane().setDefaultButton(saveButton);
        this.setTitle(this.guiLabels.getString("EDIT_ROLE_PRIVILEGES_DIALOG_TITLE"));

        this.privilegesPanel.addPropertyChangeListener(this);
        this.privilegesPanel.requestFocus();
    }

    /** Initialize the dialog components */
    private void initComponents() {
        // flowy stacks the copy button and the privileges panel vertically; the button panel is
        // docked at the bottom separately.
        this.setLayout(new MigLayout("flowy"));

        this.saveButton = new javax.swing.JButton();


        this.copyFromButton = new DropDownButton(this.guiLabels.getString("COPY_PRIVILEGES_FROM_LABEL"), null);
        // A plain click opens the popup listing the copy sources.
        this.copyFromButton.addActionListener(e -> {
            this.copyFromButton.showPopup();
        });
        this.add(this.copyFromButton, "align right, gap 8 8 8 0");

        // The panel starts from the role's current privileges.
        this.privilegesPanel = new PrivilegesPanel(this.role.getPrivileges(), null);
        this.add(this.privilegesPanel);

        this.buttonPanel = new javax.swing.JPanel();
        this.buttonPanel.setLayout(new MigLayout("center, insets 0"));

        this.saveButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
                this.guiLabels.getString("BUTTON_SAVE_ICON"))));
        // Enabled from the start because the dialog always edits an existing role.
        this.saveButton.setEnabled(true);
        this.saveButton.setText(this.guiLabels.getString("UPDATE_BUTTON"));
        this.saveButton.addActionListener(new UserPanelSaveListener(this));

        this.buttonPanel.add(this.saveButton);

        this.cancelButton = new javax.swing.JButton();
        this.cancelButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
                this.guiLabels.getString("BUTTON_CANCEL_ICON"))));
        this.cancelButton.setText(this.guiLabels.getString("CANCEL_BUTTON"));
        this.cancelButton.addActionListener(new UserPanelCancelListener(this));

        this.buttonPanel.add(this.cancelButton);
        this.add(this.buttonPanel, "dock south, gapbottom 8");


        // Set before pack so pack sizes the dialog to 800 by 600.
        this.setPreferredSize(new Dimension(800, 600));
        this.pack();
    }

    /** Handle cancel button activity */
    void onCancel(java.awt.event.ActionEvent evt) {
        this.closeDialog(null);
    }

    /** Handle save button activity
     *
     * @param evt the save actionPerformed event to be serviced.
     */
    final void onSave(java.awt.event.ActionEvent evt) {
        // Disabled until the service answers; handleError re-enables it and success closes the
        // dialog.
        this.saveButton.setEnabled(false);

        // update existing Role
        try {
            // Only the clone receives the new privileges, so the given role object is unchanged
            // while the update runs.
            newRole = role.cloneRole();
            newRole.setPrivileges(privilegesPanel.getSelectedPrivileges());
            service.updateRole(newRole, this);
        } catch (CloneNotSupportedException ex) {
        }
    }

    /** Close this dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        this.parent.setEnabled(true);
        this.parent.requestFocus();
        this.setVisible(false);
        this.dispose();
    }

    public void handleError() {
        this.saveButton.setEnabled(true);
    }

    /** Pass success result back to main service handler and close this dialog
     *
     * @param result the result of the successful service call executed in the
     *               background.
     */
    public void handleSuccess(Object result) {
        if (result != null) {
            listener.handleSuccess(result);
            this.closeDialog(null);
        }
    }

    /** Listen for input changes
     * @param evt the input event that has been fired
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Any property change from the privileges panel re-checks its validity.
        this.saveButton.setEnabled(privilegesPanel.getValid());
    }

    private void populateCopyMenu() {

        // Sorting works on this new list in the natural order of Role, leaving the collection read
        // from gs untouched.
        List roles = new ArrayList();
        roles.addAll(gs.getRoles());
        Collections.sort(roles);
        for(int i = 0; i < roles.size(); i++) {
            Role r = (Role) roles.get(i);
            // Only active roles that are not the superuser role appear in the menu.
            if(r.isActive() && !r.isSuperUserRole()) {
                JMenuItem menuItem = new JMenuItem(r.getName(), OMSClient.loadIcon("ADMIN_TREE_ROLES_BRANCH_ICON"));
                // The role id is stored on the item under client property key 0.
                menuItem.putClientProperty(0, r.getRoleId());
                menuItem.addActionListener(new RoleSelectMenuListener(this));
                this.copyFromButton.getPopupMenu().add(menuItem);
            }
        }
        // A separator splits the role entries from the user entries that follow.
        this.copyFromButton.getPopupMenu().add(new JSeparator());

        List users = new ArrayList();
        users.addAll(gs.getBranchUsers());
        Collections.sort(users);
        for(int i = 0; i < users.size(); i++) {
            User u = (User) users.get(i);
            // Skips inactive users and any user whose role ids include 5.
            if(u.isActive() && !u.getRoleIds().contains(5)) {
                JMenuItem menuItem = new JMenuItem(u.toString(), OMSClient.loadIcon("ADMIN_TREE_USERS_BRANCH_ICON"));
                // The user id is stored under the same key 0 that role items use; the two kinds
                // get different action listeners.
                menuItem.putClientProperty(0, u.getUserId());
                menuItem.addActionListener(new UserSelectMenuListener(this));
                this.copyFromButton.getPopupMenu().add(menuItem);
            }
        }

    }
}
