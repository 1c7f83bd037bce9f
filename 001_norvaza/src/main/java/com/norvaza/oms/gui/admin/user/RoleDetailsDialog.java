/*
 * Modal dialog that creates a role when given null, or edits the name and active flag of an
 * existing role, through a GenericListItemNamePanel. In edit mode the fields are filled from the
 * role and save is enabled at once; in create mode the role is forced active with that checkbox
 * locked, and save stays disabled until the panel fires a property change and reports valid input.
 * Save sends either a clone or a new Role with the trimmed name to service.updateRole or
 * service.createRole, with this dialog as the callback. handleSuccess passes a non-null result to
 * the listener and closes; handleError re-enables save for another try.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.GridBagConstraints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/** Modal dialog used to create or edit role details
 *
 */
public class RoleDetailsDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    private ResultCallback listener;
    private MainWindowActions service;
    private Role role;
    /**
     * newRole is only used in create mode and editedRole only in edit mode; each holds the object
     * last sent to the service.
     */
    private Role newRole;
    private Role editedRole;

    private JButton saveButton;
    private JButton cancelButton;
    private GenericListItemNamePanel namePanel;
    private JPanel buttonPanel;

    /** Creates a new role details dialog */
    public RoleDetailsDialog(java.awt.Frame parent, boolean modal, MainWindowActions service, ResultCallback listener,
                             Role r) {
        super(parent, modal);
        this.listener = listener;
        this.service = service;
        this.role = r;
        initComponents();
        // set default button
        this.getRootPane().setDefaultButton(saveButton);
        this.namePanel.setTrackInventoryVisible(false);

        if (role != null) {
            // editing existing role
            this.setTitle(guiLabels.getString("EDIT_ROLE_DIALOG_TITLE"));
            // Edit mode enables save immediately; in create mode it keeps the disabled state set
            // in initComponents until propertyChange runs.
            saveButton.setEnabled(true);
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));

            populateFields();
        } else {
            // creating a new role
            this.setTitle(guiLabels.getString("CREATE_ROLE_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
            // New roles always start active, and the checkbox is locked so that cannot be changed
            // before creation.
            this.namePanel.setActive(true);
            this.namePanel.setActiveEnabled(false);
        }
        // Registered after the fields are filled, so from here on each panel change re-checks
        // validity.
        this.namePanel.addPropertyChangeListener(this);
    }

    /**
     * Initialize the dialog components
     */
    private void initComponents() {
        this.namePanel = new GenericListItemNamePanel(0, guiLabels, false);
        this.buttonPanel = new javax.swing.JPanel();
        this.saveButton = new javax.swing.JButton();
        this.cancelButton = new javax.swing.JButton();

        // The frame's own close button disposes the dialog directly; only the buttons go through
        // closeDialog.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // pack below cannot shrink the dialog under 450 by 150.
        this.setMinimumSize(new java.awt.Dimension(450, 150));
        this.getContentPane().setLayout(new java.awt.GridBagLayout());

        // The name panel takes row 0 and stretches across the width.
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        this.getContentPane().add(this.namePanel, gridBagConstraints);

        this.buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 5));

        this.saveButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
                this.guiLabels.getString("BUTTON_SAVE_ICON"))));
        this.saveButton.setEnabled(false);
        this.saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSave(evt);
            }
        });

        this.buttonPanel.add(this.saveButton);

        this.cancelButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
                this.guiLabels.getString("BUTTON_CANCEL_ICON"))));
        this.cancelButton.setText(this.guiLabels.getString("CANCEL_BUTTON"));
        this.cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCancel(evt);
            }
        });

        this.buttonPanel.add(this.cancelButton);

        // The button panel takes row 1 with a 10-pixel gap above it.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        this.getContentPane().add(this.buttonPanel, gridBagConstraints);

        this.pack();
    }

    /** Handle cancel button activity */
    private void onCancel(java.awt.event.ActionEvent evt) {
        this.closeDialog(null);
    }

    /** Handle save button activity
     * 
     * @param evt the save actionPerformed event to be serviced.
     */
    final void onSave(java.awt.event.ActionEvent evt) {
        // Disabled until the service answers, so a double click cannot send two requests.
        this.saveButton.setEnabled(false);

        if (role != null) {
            // update existing role
            try {
                editedRole = role.cloneRole();
                // Surrounding spaces are trimmed; for example, "  Nurse " is saved as "Nurse".
                editedRole.setName(this.namePanel.getName().trim());
                editedRole.setActive(this.namePanel.isActive());
                // The changes go into a clone, leaving the given role object as it was while the
                // update runs.
                service.updateRole(editedRole, this);
            } catch (CloneNotSupportedException ex) {
            }
        } else {
            // create a new role
            newRole = new Role();
            newRole.setName(this.namePanel.getName().trim());
            newRole.setActive(this.namePanel.isActive());
            // The outcome comes back through handleSuccess or handleError on this dialog.
            service.createRole(newRole, this);
        }
    }

    /** Close this dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        this.parent.setEnabled(true);
        this.parent.requestFocus();
        this.setVisible(false);
        this.dispose();
    }

    /** Populate inputs with provided details */
    private void populateFields() {
        this.namePanel.setName(role.getName());
        this.namePanel.setActive(role.isActive());
    }

    /**
     * Re-enables save after a failed service call so the user can try again.
     */
    public void handleError() {
        this.saveButton.setEnabled(true);
    }

    /** Pass success result back to main service handler and close this dialog
     *
     * @param result the result of the successful service call executed in the
     *               background.
     */
    public void handleSuccess(Object result) {
        // A null result leaves the dialog open with save still disabled.
        if (result != null) {
            listener.handleSuccess(result);
            this.closeDialog(null);
        }
    }

    /** Listen for input changes
     * @param evt the input event that has been fired
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Any property change from the name panel re-checks whether its input is valid.
        this.saveButton.setEnabled(this.namePanel.getValid());
    }
}
