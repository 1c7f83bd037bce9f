/*
 * Dialog that creates or updates a linked Noah user through a NoahUserDetailsPanel and a
 * Save/Cancel pair. A non-null User puts it in edit mode and null puts it in create mode. In both
 * modes Save is enabled only while the panel reports itself valid, and property-change events keep
 * that in step. Saving disables the button, builds a UserID and passes the initials, that ID and
 * this dialog as callback to MainWindowActions.saveLinkedNoahUser. The result arrives through
 * handleError, which re-enables Save, or handleSuccess, which forwards a non-null result to the
 * caller's callback and closes the dialog.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;

import net.miginfocom.swing.MigLayout;

/**
 * Provides a dialog for creating or editing a linked Noah user.
 */
public class LinkedNoahUserDialog extends OMSDialog implements ResultCallback,
        PropertyChangeListener {

    private JButton saveButton;
    private JButton cancelButton;
    private MainWindowActions saver;
    private ResultCallback callback;
    private User user;
    private User draftUser;

    // Controls
    private NoahUserDetailsPanel detailsPanel;

    public LinkedNoahUserDialog(Frame parent, boolean modal, MainWindowActions saver,
            ResultCallback callback, User user) {
        super(parent, modal);
        this.callback = callback;
        this.saver = saver;
        this.user = user;
        initComponents();
        // Pressing Enter in the dialog triggers Save, but only while the button is enabled.
        getRootPane().setDefaultButton(saveButton);
        if (user != null) {
            // Editor
            setTitle(guiLabels.getString("EDIT_LINKED_NOAH_USER_DIALOG_TITLE"));
            saveButton.setEnabled(true);
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        } else {
            // Creator
            setTitle(guiLabels.getString("CREATE_LINKED_NOAH_USER_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
        }
        // Initial enablement follows the panel's validity in both modes; the listener added next
        // keeps it in step after each panel property change.
        saveButton.setEnabled(detailsPanel.getValid());
        detailsPanel.addPropertyChangeListener(this);
        pack();
    }

    private void initComponents() {
        setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[]unrel[]")); // NOI18N

        // In create mode user is null, so the panel starts empty and onSave later takes the branch
        // and user IDs from the panel's selected user.
        detailsPanel = new NoahUserDetailsPanel(this, user);
        add(detailsPanel, "growx, wrap"); //NOI18N

        // Buttons
        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        // Kept disabled until the constructor checks the panel's validity.
        saveButton.setEnabled(false);
        saveButton.addActionListener(
                new LinkedNoahUserSaveListener(LinkedNoahUserDialog.this));
        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(
                new CancelUserListener(LinkedNoahUserDialog.this));
        add(saveButton, "split, gapleft push, gapright unrel");
        add(cancelButton, "gapright push");
        setResizable(false);
        pack();
    }

    void onCancelAction(ActionEvent event) {
        closeDialog(null);
    }

    final void onSave(ActionEvent event) {
        // Disabled to block a second submit while the save is pending. handleError turns it back
        // on, as does any later panel property change that finds the panel valid.
        saveButton.setEnabled(false);
        UserID userId;
        if (user != null) {
            userId = new UserID(user.getBranchId(), user.getUserId());
        }
        else {
            userId = new UserID(
                    detailsPanel.getSelectedUser().getBranchId(),
                    detailsPanel.getSelectedUser().getUserId()
            );
        }
        saver.saveLinkedNoahUser(detailsPanel.getInitials(), userId, this);
    }

    private void closeDialog(WindowEvent event) {
        // The parent frame is re-enabled and focused before the dialog is hidden and disposed.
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
    public void handleSuccess(Object result) {
        // A null result leaves the dialog open and does not reach the caller's callback.
        if (result != null) {
            callback.handleSuccess(result);
            closeDialog(null);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        saveButton.setEnabled(detailsPanel.getValid());
    }
}
