/*
 * Edits one user's roles and privileges through three controls: a multi-select role combo, a
 * copy-from menu of roles and users, and a privileges panel. The constructor builds the widgets,
 * fills the combo, checks the user's current roles and then builds the copy menu, so every later
 * method can assume the combo model and the panel exist. Both role toggles and property changes
 * from the panel recompute whether Save is enabled, which needs at least one checked role and a
 * valid panel. Save sends an edited clone of the user to userSaver with this dialog as callback;
 * handleSuccess then relays the result to the caller's callback and closes, while handleError
 * re-enables Save.
 */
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
import java.util.Iterator;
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

public class EditUserPrivilegesDialog extends OMSDialog
        implements ResultCallback, PropertyChangeListener{
    /**
     * The caller's callback; it is told of success only after the save returns a non-null result.
     */
    private ResultCallback callback;
    /**
     * Performs the save; it receives the edited user and this dialog as its result callback.
     */
    private MainWindowActions userSaver;
    private User user;
    /**
     * Clone built at save time, so the user passed to the constructor is not changed by this
     * dialog.
     */
    private User editedUser;
    /**
     * Cached by updateSelectionState and read by propertyChange, so it must be refreshed before
     * propertyChange runs.
     */
    private boolean hasSelectedRoles;
    private JButton saveButton;
    private JButton cancelButton;
    private JPanel buttonPanel;
    private JLabel roleLabel;
    private JComboBox roleComboBox;
    private DropDownButton copyFromButton;
    /**
     * Package-visible so that the copy-menu listeners can call the panel directly.
     */
    PrivilegesPanel privilegesPanel;

    public EditUserPrivilegesDialog(Frame frame, GlobalSettings gs, boolean modal,
                                    MainWindowActions userSaver,
                                    ResultCallback callback, User user) {
        super(frame, modal);
        this.callback = callback;
        this.gs = gs;
        this.userSaver = userSaver;
        this.user = user;
        initComponents();
        // Must run before setSelectedRoleIds, which walks the combo model to check the user's
        // roles.
        populateRoleCombo();
        setSelectedRoleIds(this.user.getRoleIds());
        buildCopyMenu();
        // Pressing Enter triggers Save.
        getRootPane().setDefaultButton(saveButton);

        setTitle(guiLabels.getString("EDIT_USER_PRIVILEGES_DIALOG_TITLE"));

        privilegesPanel.addPropertyChangeListener( this );
        // Sets hasSelectedRoles from the roles that setSelectedRoleIds has just checked.
        updateSelectionState();
    }
    
    private void initComponents() {
    	    	
        // Two columns: the first fills and grows, and the second holds the copy-from button.
        setLayout( new MigLayout("", "[fill,grow][]"));

        saveButton = new JButton();

        roleLabel = new JLabel();
        roleLabel.setText(guiLabels.getString("ROLE_LABEL"));
        add( roleLabel, "span 2, wrap, gap 8 8 8 0");
        
        roleComboBox = new JComboBox();
        roleComboBox.setFont(GuiConstants.plainFont);
        roleComboBox.setMinimumSize(new Dimension(200, 21));
        roleComboBox.setPreferredSize(new Dimension(200, 21));
        // The custom editor and check-box renderer let several roles show as checked in one combo,
        // and toggleSelectedRole turns each pick into a toggle instead of a replacement.
        roleComboBox.setEditor(new MultiSelectComboEditor(guiLabels.getString("PLEASE_SELECT_LABEL")));
        roleComboBox.setEditable(true);
        roleComboBox.setRenderer(new CheckBoxListRenderer(true));
        roleComboBox.addActionListener(new RoleComboListener(this));
        add( roleComboBox, "gap 8 8 0 0, push");
        
        copyFromButton = new DropDownButton(guiLabels.getString("COPY_PRIVILEGES_FROM_LABEL"),
                                                   null);
        // Clicking the button opens its popup; buildCopyMenu adds the entries later.
        copyFromButton.addActionListener(e -> {
            copyFromButton.showPopup();
        });
        add(copyFromButton, "wrap, gap 8 8 0 0");
        
        // The panel starts from the user's stored privileges and roles, before any role is toggled
        // in the combo.
        privilegesPanel = new PrivilegesPanel(user.getPrivileges(), user.getRoles());
        add( privilegesPanel, "span 2, wrap");

        buttonPanel = new JPanel(new MigLayout("center, insets 0"));

        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setEnabled(true);
        saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        saveButton.addActionListener(new SaveUserListener(this));
        buttonPanel.add(saveButton);
        
        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new CancelListener(this));
        buttonPanel.add(cancelButton);
        
        add( buttonPanel, "span 2, dock south, gapbottom 8");

        setPreferredSize(new Dimension(800, 600));
        pack();
    }

    /**
     * Runs on every combo action. It flips the checked state of the chosen item, passes the new
     * role set to the privileges panel, and refreshes the Save state.
     */
    void toggleSelectedRole( ActionEvent evt ) {

        SelectableItem roleItem = (SelectableItem) roleComboBox.getModel().getElementAt(roleComboBox.getSelectedIndex());

        // Row 0 is the inserted please-select placeholder, and it is skipped while the renderer
        // labels the first row. For example, picking index 0 changes no role, while picking index
        // 2 flips that role and updates the panel.
        if( roleItem != null && ( ! ((CheckBoxListRenderer)roleComboBox.getRenderer()).getUseLabelForFirstRow() || roleComboBox.getSelectedIndex() != 0 )){
            roleItem.setSelected(!roleItem.getSelected());
            privilegesPanel.setRoles(getSelectedRoles());
        }

        // Order matters here: hasSelectedRoles is updated before propertyChange(null) reads it to
        // enable or disable Save.
        updateSelectionState();
        propertyChange(null);
    }
    
    final void cancel(ActionEvent actionevent) {
        closeDialog(null);
    }

    final void saveUser(ActionEvent actionevent) {
        // Disabled at once so a second click cannot start another save; handleError enables it
        // again, and handleSuccess closes the dialog.
        saveButton.setEnabled(false);
        try {
            editedUser = user.cloneUser();
            editedUser.setRoles(getSelectedRoles());
            editedUser.setPrivileges(privilegesPanel.getSelectedPrivileges());

            // This dialog is passed as the ResultCallback, so the outcome comes back through
            // handleSuccess or handleError.
            userSaver.showUserWithFlag(editedUser, this,
                                                          false);
        }
        catch (CloneNotSupportedException e) {
            // ignored
        }
    }

    private void closeDialog(WindowEvent windowevent) {
        // The inherited parent window is re-enabled and focused before this dialog is hidden and
        // disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    @Override
    public void handleError() {
        saveButton.setEnabled(true);
    }

    @Override
    public void handleSuccess(Object obj) {
        // A null result leaves the dialog open with Save still disabled.
        if( obj != null ) {
            callback.handleSuccess(obj);
            closeDialog(null);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Both conditions must hold; a valid panel with no checked role keeps Save disabled.
        saveButton.setEnabled(privilegesPanel.getValid() && hasSelectedRoles);
    }

    /**
     * Fills the copy-from popup with active roles, then a separator, then active branch users,
     * each list sorted by natural order. Every item stores its id under client property key 0,
     * which the menu listeners read back.
     */
    private void buildCopyMenu() {
        List roles = new ArrayList();
        roles.addAll(gs.getRoles());
        Collections.sort(roles);

        JMenuItem item;
        for( Iterator i = roles.iterator(); i.hasNext(); ){
            Role role = (Role) i.next();
            // Super-user roles are left out of the copy list.
            if( role.isActive() && !role.isSuperUserRole() ){
                item = new JMenuItem(role.getName(), OMSClient.loadIcon("ADMIN_TREE_ROLES_BRANCH_ICON"));
                item.putClientProperty(0, role.getRoleId());
                item.addActionListener(new RoleMenuItemListener(this));
                copyFromButton.getPopupMenu().add(item);
            }
        }

        copyFromButton.getPopupMenu().add(new JSeparator());

        List users = new ArrayList();
        users.addAll(gs.getBranchUsers());
        Collections.sort(users);
        for( Iterator i = users.iterator(); i.hasNext(); ){
            // This loop variable shadows the user field, so the dialog's own user is not used
            // inside the loop.
            User user = (User) i.next();
            // Users whose role ids include 5 are left out of the copy list.
            if( user.isActive() && !user.getRoleIds().contains(5) ){
                item = new JMenuItem(user.toString(), OMSClient.loadIcon("ADMIN_TREE_USERS_BRANCH_ICON"));
                item.putClientProperty(0, user.getUserId());
                item.addActionListener(new UserMenuItemListener(this));
                copyFromButton.getPopupMenu().add(item);
            }
        }
    }

    /**
     * Builds the combo model from the active roles, sorted and filtered by the role ids of the
     * current client user, then inserts a placeholder at index 0 and selects it.
     */
    private void populateRoleCombo() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        List roles = new ArrayList();
        roles.addAll(gs.getRoles());

        Collections.sort(roles);

        Set activeRoles = OMSClient.getCurrentUser().getRoleIds();
        for( Iterator i = roles.iterator(); i.hasNext(); ){
            Role role = (Role) i.next();

            if( role.isActive() ){
                // Role 5 is listed only if the current user holds role 5, and role 6 only if the
                // current user holds 6 or 5; every other active role is listed. For example, a
                // user holding only role 6 sees role 6 but not role 5.
                if( role.getRoleId() == 5 ){
                    if( activeRoles.contains(5) ){
                        model.addElement(new SelectableItem(role));
                    }
                } else if( role.getRoleId() == 6 ){
                    if( activeRoles.contains(6) || activeRoles.contains(5) ){
                        model.addElement(new SelectableItem(role));
                    }
                } else{
                    model.addElement(new SelectableItem(role));
                }
            }
        }
        roleComboBox.setModel(model);
        // The placeholder wraps a Role with id 0, so the loops in getSelectedRoles and
        // setSelectedRoleIds handle it like any other row.
        SelectableItem p = new SelectableItem(new Role( 0, guiLabels.getString("PLEASE_SELECT_LABEL"), true, null, null ));
        roleComboBox.insertItemAt(p, 0);
        roleComboBox.setSelectedIndex(0);
    }

    /**
     * Collects the role of each checked item, placeholder included if checked; an empty set keeps
     * Save disabled through updateSelectionState.
     */
    public Set<Role> getSelectedRoles(){
        Set roles = new HashSet();
        for( int i = 0; i < roleComboBox.getModel().getSize(); i++ ){
            SelectableItem item = (SelectableItem) roleComboBox.getModel().getElementAt(i);
            if( item.getSelected() ){
                roles.add((Role)item.getValue());
            }
        }
        return roles;
    }
    
    /**
     * Checks each item whose role id is in roleIds and moves the combo selection to it, so the
     * last match ends up selected; items not in the set keep their current state.
     */
    public void setSelectedRoleIds(Set<Integer> roleIds){
         for( int i = 0; i < roleComboBox.getModel().getSize(); i++ ){
            SelectableItem item = (SelectableItem) roleComboBox.getModel().getElementAt(i);
            if( roleIds.contains((int) ((Role)item.getValue()).getRoleId()) ){
                item.setSelected(true);
                // Each setSelectedIndex fires a combo action event, which RoleComboListener turns
                // into toggleSelectedRole flipping this item; the second call flips it back, so
                // the item ends up checked.
                roleComboBox.setSelectedIndex(i);
                roleComboBox.setSelectedIndex(i);
            }
        }
    }

    /**
     * Must run after any change to the checked roles and before propertyChange, which reads the
     * cached flag.
     */
    public void updateSelectionState(){
        hasSelectedRoles = !getSelectedRoles().isEmpty();
    }

}
