/*
 * Lets an administrator edit which reports a role has, with a drop-down that copies the report
 * selection of another role or a branch user into the reports panel. The constructor builds the
 * layout and then fills the copy menu from the global settings, so gs must be set before both.
 * Each menu item carries the source id as a client property, which RoleCopyMenuListener or
 * UserCopyMenuListener reads. Pressing update hands an edited clone of the role to
 * MainWindowActions.saveRole with this dialog as the callback, and the outcome arrives in
 * handleSuccess or handleError.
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
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import net.miginfocom.swing.MigLayout;

public class RoleReportsDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    /**
     * Outer callback that receives the saved result; it is called only on a successful save with a
     * non-null result.
     */
    private ResultCallback callback;
    private MainWindowActions roleSaver;
    private Role role;
    /**
     * Clone of role carrying the new report selection; this is the object passed to saveRole.
     */
    private Role editedRole;

    private JButton saveButton;
    private JButton cancelButton;
    
    private JPanel buttonPanel;

    private DropDownButton copyPrivilegesButton;
    
    /**
     * Package-private so the copy menu listeners can call its select methods directly.
     */
    ReportsPanel reportsPanel;
    
    public RoleReportsDialog(java.awt.Frame parent, GlobalSettings gs, 
            boolean modal, MainWindowActions roleSaver, 
            ResultCallback callback, Role role) {        
        super(parent, modal);
        
        this.callback = callback;
        // Set before initComponents and populateCopyMenu, because populateCopyMenu reads the roles
        // and branch users from it.
        this.gs = gs;
        this.roleSaver = roleSaver;
        this.role = role;
        
        initComponents();
        // Must follow initComponents because it adds items to the popup of copyPrivilegesButton,
        // which is created there.
        populateCopyMenu();
        this.getRootPane().setDefaultButton(saveButton);
        
        this.setTitle(guiLabels.getString("EDIT_ROLE_REPORTS_DIALOG_TITLE"));
        // Registered only after construction, so the save button starts enabled whatever the
        // panel's validity, and later changes re-check it.
        reportsPanel.addPropertyChangeListener(this);
        reportsPanel.requestFocus();
    }
    
    private void initComponents() {
        setLayout(new MigLayout("flowy"));
        
        saveButton = new JButton();
        
        copyPrivilegesButton = new DropDownButton(guiLabels.getString("COPY_PRIVILEGES_FROM_LABEL"), null);
        // Clicking the button itself only opens its popup; the menu items do the copying.
        copyPrivilegesButton.addActionListener(e -> copyPrivilegesButton.showPopup());
        add(copyPrivilegesButton, "align right, gap 8 8 8 0");
        
        // The panel starts from the role's current reports.
        reportsPanel = new ReportsPanel(role.getReports(), null);
        add(reportsPanel);

        buttonPanel = new JPanel(new MigLayout("center, insets 0"));

        saveButton.setIcon( new ImageIcon(getClass().getResource( guiLabels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setEnabled(true);
        saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        saveButton.addActionListener(new RoleReportsSaveListener(this));
        buttonPanel.add(saveButton);

        cancelButton = new JButton();
        cancelButton.setIcon( new ImageIcon(getClass().getResource( guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new RoleReportsCancelListener(this));
        buttonPanel.add(cancelButton);

        add(buttonPanel, "dock south, gapbottom 8");
        
        this.setPreferredSize(new Dimension(800, 600));
        pack();
    }
    
    void onCancel(ActionEvent e) {
        closeDialog(null);
    }

    final void save(ActionEvent e) {
        // Disabled while the save is pending so a second press cannot submit twice; handleError
        // turns it back on.
        saveButton.setEnabled(false);
        try {
            editedRole = role.cloneRole();
            editedRole.setReports(reportsPanel.getSelectedReports());
            // Passing this makes the dialog the callback for the save's outcome.
            roleSaver.saveRole(editedRole, this);
        } catch (CloneNotSupportedException ex) {
        }
    }
       
    private void closeDialog(WindowEvent evt) {
        // The parent is re-enabled and focused before the dialog is hidden and disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        this.setVisible(false);
        this.dispose();
    }

    // NOTE: only handles errors from role:save, which is the only operation here that can fail
    @Override
    public void handleError() {
        saveButton.setEnabled(true);
    }    
    
    @Override
    public void handleSuccess(Object result) {
        // A null result leaves the dialog open and does not reach the outer callback.
        if (result != null) {
            callback.handleSuccess(result);
            closeDialog(null);
        }
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {        
        // Any property change from the panel re-evaluates validity; the event itself is not
        // examined.
        saveButton.setEnabled(reportsPanel.getValid());
    }
    
    private void populateCopyMenu() {
        // A fresh list is sorted so the order held by gs is not changed; sorting relies on the
        // natural order of the Role elements.
        List roles = new ArrayList();
        roles.addAll(gs.getRoles());
        Collections.sort(roles);
        for (Object roleObj : roles) {
            Role r = (Role)roleObj;
            // Inactive roles and super-user roles are not offered as copy sources.
            if (r.isActive() && !r.isSuperUserRole()) {
                JMenuItem mi = new JMenuItem(r.getName(), OMSClient.loadIcon("ADMIN_TREE_ROLES_BRANCH_ICON"));
                // Stored under key Integer 0 with the role id as value; RoleCopyMenuListener reads
                // the same key.
                mi.putClientProperty(Integer.valueOf(0), r.getRoleId());
                mi.addActionListener(new RoleCopyMenuListener(this));
                copyPrivilegesButton.getPopupMenu().add(mi);
            }
        }
        
        // The separator is added even when no role or no user entry is listed.
        copyPrivilegesButton.getPopupMenu().add(new JSeparator());

        List users = new ArrayList();
        users.addAll(gs.getBranchUsers());
        Collections.sort(users);
        for (Object userObj : users) {
            User u = (User)userObj;
            // Inactive users and users whose role ids contain 5 are left out of the menu.
            if (u.isActive() && !u.getRoleIds().contains(5)) {
                JMenuItem mi = new JMenuItem(u.toString(), OMSClient.loadIcon("ADMIN_TREE_USERS_BRANCH_ICON"));
                mi.putClientProperty(Integer.valueOf(0), u.getUserId());
                mi.addActionListener(new UserCopyMenuListener(this));
                copyPrivilegesButton.getPopupMenu().add(mi);
            }
        }
    }
}
