package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.TextInputFilter;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

/**
 * Panel to contain the Noah details for a linked User.
 */
public class NoahUserDetailsPanel extends OMSEntryPanel {

    // not used
    private final JDialog ownerDialog;

    protected User user;

    private JLabel userLabel;
    private JLabel initialsLabel;
    private JComboBox userComboBox;
    private JFormattedTextField initialsField;

    /**
     * @param dialog the parent dialog
     * @param linkedUser the User being edited, linked to a Noah User
     */
    public NoahUserDetailsPanel(JDialog dialog, User linkedUser) {
        // With a linked user, the combo holds only that user and is disabled. Without one, it
        // lists candidates after a placeholder.
        super(new MigLayout("insets 0, flowy, fillx"));
        this.ownerDialog = dialog;
        this.user = linkedUser;
        initComponents();
        loadUserOptions();

        if (user != null) {
            //if NoahUser is selected, set the initial field to initial in NoahUser & disable User Combo Box
            setInitials(linkedUser.getNoahInitials());
            userComboBox.setEnabled(false);
        } 
        // Validity is computed only after the initials have been filled in.
        markEdited();
    }

    /**
     * Initialize components
     */
    protected void initComponents() {
        userLabel = new JLabel();
        userLabel.setText(labels.getString("USER_LABEL") + ": *");
        add(userLabel);

        initialsLabel = new JLabel();
        initialsLabel.setText(labels.getString("USER_NOAH_INITIALS_COLUMN_LABEL") + ": *");
        add(initialsLabel, "wrap");

        userComboBox = new JComboBox();
        userComboBox.addActionListener(new InitialsComboListener(this));
        userComboBox.setFont(GuiConstants.plainFont);
        userComboBox.setPreferredSize(new Dimension(200, 24));
        add(userComboBox);

        initialsField = new FilteredTextField(new TextInputFilter(3));
        initialsField.getDocument().addDocumentListener(documentListener);
        add(initialsField, "height 24!, growx");
    }

    /**
     * Load the combo box with all Users which are not linked to Noah.
     */
    public void loadUserOptions() {
        Object[] userOptions = settings.getActiveBranchUsers().toArray();
        Arrays.sort(userOptions);
        Set<User> items = new LinkedHashSet<User>();
        if (user != null) {
            items.add(user);
        } else {
            for (Object userOption : userOptions) {
                // For a new link, only users without role ID 5 and without Noah initials are
                // offered.
                boolean valid = !((User) userOption).getRoleIds().contains(5)  && ((((User) userOption).getNoahInitials() == null));
                if ( valid ) {
                    items.add((User) userOption);
                }
            }
        }        
        DefaultComboBoxModel model = new DefaultComboBoxModel(items.toArray(new User[0]));
        userComboBox.setModel(model);

        if (user != null) {
            userComboBox.setSelectedItem(user);
        } else {
            // The placeholder has ID 0 and sits at index 0, which markEdited treats as no
            // selection.
            User dummy = new User();
            dummy.setUserId(0L);
            dummy.setLastname(labels.getString("PLEASE_SELECT_LABEL"));
            dummy.setUsername(labels.getString("PLEASE_SELECT_LABEL"));
            model.insertElementAt(dummy, 0);
            userComboBox.setSelectedIndex(0);
        }
    }

    /**
     * Sets the field with the passed-in initials.
     * @param initials the initials to set
     */
    public void setInitials(String initials) {
        initialsField.setText(initials);
    }

    /**
     * @return the initials in the field
     */
    public String getInitials() {
        return initialsField.getText();
    }

    /**
     * Sets the selected item of the combo box with the passed in user.
     * @param selected the user to select
     */
    public void setSelectedUser(User selected) {
        userComboBox.setSelectedItem(selected);
        // Setting user also makes markEdited count a user as chosen, whatever the combo index.
        this.user = selected;
    }

    /**
     * @return the selected user
     */
    public User getSelectedUser() {
        return (User) userComboBox.getSelectedItem();
    }

    /**
     * Entry panels need to implement this to check validation after state changed.
     */
    @Override
    public void markEdited() {
        // Valid when a user is set or a real combo entry is picked, and the initials are not blank
        // after trimming.
        final boolean userSelected = user != null ? true : (userComboBox.getSelectedIndex() > 0 ? true : false);
        setValid(userSelected && (initialsField.getText().trim().length() > 0));
    }
}
