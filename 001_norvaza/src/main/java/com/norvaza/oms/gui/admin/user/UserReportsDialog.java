package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CheckBoxListRenderer;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.MultiSelectComboEditor;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.SelectableItem;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import net.miginfocom.swing.MigLayout;

/**
 * Allows assigning of reports to a user.
 */
public class UserReportsDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    private ResultCallback listener;
    private MainWindowActions userService;
    private User user;
    private User updatedUser;
    private boolean hasRoles;
    private JButton saveButton;
    private JButton cancelButton;
    private JPanel buttonPanel;
    private JLabel roleLabel;
    private JComboBox roleComboBox;
    private DropDownButton copyPrivilegesButton;
    ReportsPanel reportsPanel;

    /**
     * Order matters: initComponents creates the combo and reportsPanel, loadRoleModel fills the
     * combo, and only then can setSelectedRoles tick the user's roles. refreshSaveState runs last
     * so hasRoles reflects those roles.
     */
    public UserReportsDialog(Frame parent, GlobalSettings settings, boolean modal,
                             MainWindowActions userService, ResultCallback listener, User user) {
        super(parent, modal);
        this.listener = listener;
        this.gs = settings;
        this.userService = userService;
        this.user = user;

        initComponents();
        loadRoleModel();
        setSelectedRoles(this.user.getRoleIds());
        loadPrivilegeMenu();
        getRootPane().setDefaultButton(saveButton);
        setTitle(guiLabels.getString("EDIT_USER_REPORTS_DIALOG_TITLE"));
        reportsPanel.addPropertyChangeListener(this);
        // This sets only hasRoles. The Save button keeps the state from initComponents until the
        // first role toggle or reportsPanel property change calls propertyChange.
        refreshSaveState();
    }

    /**
     * Initialize components
     */
	private void initComponents() {
        setLayout(new MigLayout("", "[fill,grow][]"));

        saveButton = new JButton();
        roleLabel = new JLabel();

        roleLabel.setText(guiLabels.getString("ROLE_LABEL"));
        add(roleLabel, "span 2, wrap, gap 8 8 8 0");

        roleComboBox = new JComboBox();
        roleComboBox.setFont(GuiConstants.plainFont);
        roleComboBox.setMinimumSize(new Dimension(200, 21));
        roleComboBox.setPreferredSize(new Dimension(200, 21));
        roleComboBox.setEditor(new MultiSelectComboEditor(guiLabels.getString("PLEASE_SELECT_LABEL")));
        roleComboBox.setEditable(true);
        roleComboBox.setRenderer(new CheckBoxListRenderer(true));
        roleComboBox.addActionListener(new UserReportsRoleComboListener(this));
        add(roleComboBox, "gap 8 8 0 0");

        copyPrivilegesButton = new DropDownButton(guiLabels.getString("COPY_PRIVILEGES_FROM_LABEL"), null);
        copyPrivilegesButton.addActionListener(event -> copyPrivilegesButton.showPopup());
        add(copyPrivilegesButton, "wrap, gap 8 8 0 0");

        reportsPanel = new ReportsPanel(user.getReports(), user.getRoles());

        add(reportsPanel, "span 2, wrap");

        buttonPanel = new JPanel(new MigLayout("center, insets 0"));

        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setEnabled(true);
        saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        saveButton.addActionListener(new SaveButtonListener(this));
        buttonPanel.add(saveButton);

        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new CancelButtonListener(this));
        buttonPanel.add(cancelButton);

        add(buttonPanel, "span 2, dock south, gapbottom 8");

        setPreferredSize(new Dimension(800, 600));

        pack();
    }

    /**
     * Occurs after a new role has been selected, we update the Reports table and set the Save button enabled state.
     * @param e parent's event record
     */
    void onRoleSelected(ActionEvent e) {
        // An index of -1 gives a null element from DefaultComboBoxModel, which the null check
        // below covers.
        SelectableItem item = (SelectableItem) roleComboBox.getModel().getElementAt(roleComboBox.getSelectedIndex());
        // if there is no active item or we clicked on the text area, which is more like a dummy label
        if (item != null) {
            // only toggle if we are not on the text
            if (!(((CheckBoxListRenderer) roleComboBox.getRenderer()).getUseLabelForFirstRow()
                    && roleComboBox.getSelectedIndex() == 0)) {
                item.setSelected(!item.getSelected());
                reportsPanel.setRoles(getSelectedRoles());
            }
        }
        // refreshSaveState must come before propertyChange, because propertyChange reads hasRoles.
        // The event argument is ignored, so null is passed.
        refreshSaveState();
        propertyChange(null);
    }

    /**
     * Occurs when CANCEL button is pressed, we close the dialog without doing anything.
     * @param e parent's event record
     */
    final void cancelEdit(ActionEvent e) {
        closeDialog(null);        
    }

    /**
     * Occurs when SAVE button is pressed, load in changes into a cloned user and send them to the server for saving.
     * @param e parent's event record
     */
    final void onSave(ActionEvent e) {
        // Disabled while the request is pending to block repeat saves. handleError re-enables it,
        // and success closes the dialog.
        saveButton.setEnabled(false);
        try {
            // Changes go into the clone returned by cloneUser, not into user, so the dialog's user
            // is not edited by a failed or rejected save.
            updatedUser = user.cloneUser();
            updatedUser.setRoles(getSelectedRoles());
            updatedUser.setReports(reportsPanel.getSelectedReports());
            // This dialog is the callback, so the result arrives in handleSuccess or handleError.
            userService.showUserWithFlag(updatedUser, this, false);
        } catch (CloneNotSupportedException ex) {
            
        }
    }

	/**
	 * Private method to perform cleanups when dialog is closed
	 *
	 * @param evt event record
	 */
	private void closeDialog(WindowEvent evt) {
        // The parent is re-enabled and refocused before the dialog is hidden and disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    @Override
    public void handleError() {
        // Re-enabled so the user can retry after a failed save.
        saveButton.setEnabled(true);
    }

    /**
     * Passes the result on to the listener and closes the dialog.
     * @param result the server returned object
     */
    @Override
    public void handleSuccess(final Object result) {
        // only non-null results are handled
        if (result != null) {
            // A null result leaves the dialog open with Save still disabled from onSave.
            listener.handleSuccess(result);
            closeDialog(null);
        }
    }

    /**
     * We want to enable the SAVE button when we switch the reports panel state
     * @param pce ignored
     */
    @Override
    public void propertyChange(PropertyChangeEvent pce) {
        // Save needs both a valid reports panel and at least one ticked role.
        saveButton.setEnabled(reportsPanel.getValid() && hasRoles);
    }

    /**
     * Loads the privilege menu with all active Roles and Users.
     */
    private void loadPrivilegeMenu() {
        // Sorting a copy leaves the order of the settings collection untouched.
        List<Role> roles = new ArrayList<Role>();
        roles.addAll(gs.getRoles());
        Collections.sort(roles);

        for (Role role : roles) {
            // Superuser roles are left out of this menu even for a superuser, unlike in
            // loadRoleModel.
            if (!role.isActive() || role.isSuperUserRole()) {
                // do not care for superuser or inactive roles
                continue;
            }
            JMenuItem roleItem = new JMenuItem(role.getName(), OMSClient.loadIcon("ADMIN_TREE_ROLES_BRANCH_ICON"));
            // UserReportsRoleMenuItemListener reads this back with key Integer 0 and casts it to Long, so
            // key and type must stay matched.
            roleItem.putClientProperty(0, role.getRoleId());
            // add menu listener
            roleItem.addActionListener(new UserReportsRoleMenuItemListener(this));
            copyPrivilegesButton.getPopupMenu().add(roleItem);
        }
        copyPrivilegesButton.getPopupMenu().add(new JSeparator());

        List<User> users = new ArrayList<User>();
        users.addAll(gs.getBranchUsers());
        Collections.sort(users);

        // This loop variable hides the field user. Inside the loop it is the branch user being
        // listed.
        for (User user : users) {
            // Users whose role IDs include 5 are skipped, the same test NoahUserDetailsPanel uses.
            if (!user.isActive() || user.getRoleIds().contains(5)) {
                continue;
            }
            JMenuItem userItem = new JMenuItem(user.toString(), OMSClient.loadIcon("ADMIN_TREE_USERS_BRANCH_ICON"));
            // Read back by UserReportsUserMenuItemListener with the same key 0 as a Long.
            userItem.putClientProperty(0, user.getUserId());
            // add menu listener
            userItem.addActionListener(new UserReportsUserMenuItemListener(this));
            copyPrivilegesButton.getPopupMenu().add(userItem);
        }
    }

    /**
     * Loads the role multi-select combo-box with all active Roles.
     */
    private void loadRoleModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        List<Role> roles = new ArrayList<Role>();
        roles.addAll(gs.getRoles());
        Collections.sort(roles);
        for (Role role : roles) {
            if (!role.isActive()) {
                continue;
            }
            // Superuser roles are listed only when the current user is a superuser.
            if (role.isSuperUserRole() && !OMSClient.getCurrentUser().isSuperUser()) {
                continue;
            }
            model.addElement(new SelectableItem(role));
        }
        roleComboBox.setModel(model);
        // The prompt is inserted after setModel so every real role sits at index 1 or above. It
        // has role ID 0. Selecting index 0 fires onRoleSelected, which skips the prompt row.
        SelectableItem prompt = new SelectableItem(new Role(0L, guiLabels.getString("PLEASE_SELECT_LABEL"), true,
                null, null));
        roleComboBox.insertItemAt(prompt, 0);
        // Select the Please Select object
        roleComboBox.setSelectedIndex(0);
    }

    /**
     * @return the set of selected roles
     */
    public Set<Role> getSelectedRoles() {
        // A new set is built on each call. It is empty when nothing is ticked.
        Set<Role> roles = new HashSet<Role>();
        for (int i = 0; i < roleComboBox.getModel().getSize(); i++) {
            SelectableItem item = (SelectableItem) roleComboBox.getModel().getElementAt(i);
            if (item.getSelected()) {
                roles.add((Role) item.getValue());
            }
        }
        return roles;
    }

    /**
     * @param roles the list of role IDs to be selected
     */
    public void setSelectedRoles(Set<Integer> roles) {
        // The role ID is cast to int because the set holds Integer. A boxed Long would never equal
        // an Integer, so without the cast nothing would match.
        for (int i = 0; i < roleComboBox.getModel().getSize(); i++) {
            SelectableItem item = (SelectableItem) roleComboBox.getModel().getElementAt(i);
            if (roles.contains((int) ((Role) item.getValue()).getRoleId())) {
                item.setSelected(true);
                // Each setSelectedIndex fires the combo's action event, even for an index that is
                // already selected, and onRoleSelected toggles the item at that index. Two calls
                // toggle it twice, so the item ends up ticked.
                roleComboBox.setSelectedIndex(i);
                roleComboBox.setSelectedIndex(i);
            }
        }
    }

    /**
     * Updates the flag telling whether any role is selected, which save requires.
     */
    public void refreshSaveState() {
        hasRoles = !getSelectedRoles().isEmpty();
    }

}
