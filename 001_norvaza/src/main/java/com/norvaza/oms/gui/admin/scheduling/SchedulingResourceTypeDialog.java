package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.common.SchedulingResourceType;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;

import net.miginfocom.swing.MigLayout;

/**
 * <p>
 * Title: SchedulingResourceTypeDialog
 * </p>
 * <p>
 * Description:Dialog that allows the user to create or
 * edit a scheduling resource type.
 * </p>
 * <br>
 * 
 */
public class SchedulingResourceTypeDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    /**
     * Notified only after a successful save, just before the dialog closes.
     */
    private ResultCallback callback;

    /**
     * Performs the save and reports back through handleSuccess or handleError on this dialog.
     */
    private MainWindowActions resourceSaver;

    /**
     * Null means the dialog creates a new resource type. Edits are made on a clone, never on this
     * object.
     */
    private SchedulingResourceType resourceType;

    // button panel
    private JButton saveButton;

    private JButton cancelButton;

    private GenericListItemNamePanel namePanel;

    /**
     * Constructor takes the frame, dialog modality, MainWindowActions, callback and
     * SchedulingResourceType.
     * If selectedResourceType is null, its a create, otherwise an edit
     */

    public SchedulingResourceTypeDialog(Frame frame, boolean modal, MainWindowActions resourceSaver, ResultCallback callback, SchedulingResourceType selectedResourceType) {

        // The fields are assigned before buildComponents runs.
        super(frame, modal);

        this.callback = callback;
        this.resourceSaver = resourceSaver;
        this.resourceType = selectedResourceType;

        // build the components
        buildComponents();

        // make the save button the default
        getRootPane().setDefaultButton(saveButton);

        // if edit
        if (selectedResourceType != null) {
            setTitle(guiLabels.getString("EDIT_RESOURCE_TYPE_DIALOG_TITLE"));
            saveButton.setEnabled(true);
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
            // Listeners are added only after this, so populating the panel fires no property
            // changes into this dialog.
            namePanel.populate(this.resourceType);
        } else {
            // create
            setTitle(guiLabels.getString("CREATE_RESOURCE_TYPE_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
            // set active to true and disable the check box
            namePanel.setActive(true);
            // A new resource type is always created active.
            namePanel.setActiveEnabled(false);
        }

        // disable the save button if the name panel is not valid
        saveButton.setEnabled(namePanel.getValid());

        // add property change listener to the name panel
        namePanel.addPropertyChangeListener(this);

    }

    /**
     * Builds the components of the dialog
     */
    private void buildComponents() {

        // One filling column, with a row for the name panel and a row for the buttons.
        setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[grow]unrel[]"));

        namePanel = new GenericListItemNamePanel();
        add(namePanel, "wrap");

        // button panel
        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        // Starts disabled. The constructor enables it once the name panel is valid.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new ResourceTypeDialogSaveListener(this));

        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new ResourceTypeDialogCancelListener(this));

        // Both buttons share one cell, centred by the push gaps.
        add(saveButton, "split, gapleft push, gapright unrel");
        add(cancelButton, "gapright push");

        // size panel
        this.pack();
    }

    /**
     * Sends the resource type to be saved.
     */
    void saveResourceType(ActionEvent evt) {

        // disable the save button
        saveButton.setEnabled(false);

        SchedulingResourceType tempResourceType = null;

        try {
            if (resourceType != null) {

                // work on a clone of the resource type being edited
                tempResourceType = this.resourceType.cloneSchedulingResourceType();

                // The name is trimmed before it is stored.
                tempResourceType.setResourceTypeName(namePanel.getName().trim());
                tempResourceType.setActive(namePanel.isActive());

                resourceSaver.showSchedulingResourceType(tempResourceType, this);
            } else {
                // a new resource type has no id yet
                tempResourceType = new SchedulingResourceType();
                tempResourceType.setResourceTypeId(0);
                tempResourceType.setResourceTypeName(namePanel.getName().trim());
                tempResourceType.setActive(namePanel.isActive());

                resourceSaver.showSchedulingResourceType(tempResourceType, this);
            }
        } catch (CloneNotSupportedException cnse) {
            // nothing is saved if the clone fails
        }

    }

    /**
     * Cancels the dialog
     */
    final void cancel(ActionEvent e) {

        closeDialog(null);

    }

    /**
     * Closes the dialog.
     */
    private void closeDialog(WindowEvent e) {

        parent.setEnabled(true);
        parent.requestFocus();

        setVisible(false);
        dispose();

    }

    /**
     * Only the name panel decides whether saving is allowed.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // enable the save button if the name panel is valid
        saveButton.setEnabled(namePanel.getValid());

    }

    /**
     * Leaves the dialog open with its edits so the user can retry.
     */
    @Override
    public void handleError() {
        saveButton.setEnabled(true);
    }

    /**
     * The caller is notified before the dialog closes.
     */
    @Override
    public void handleSuccess(Object result) {
        callback.handleSuccess(result);

        // close the dialog on success
        closeDialog(null);
    }
}
