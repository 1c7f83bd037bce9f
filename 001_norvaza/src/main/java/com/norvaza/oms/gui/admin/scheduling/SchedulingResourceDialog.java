package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.common.SchedulingResource;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;

import net.miginfocom.swing.MigLayout;

/**
 * <p>
 * Title: SchedulingResourceDialog
 * </p>
 * <p>
 * Description:Dialog that allows the user to create or
 * edit a scheduling resource.
 * </p>
 * <br>
 * 
 */
public class SchedulingResourceDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    /**
     * Notified only after a successful save, just before the dialog closes.
     */
    private ResultCallback callback;

    /**
     * Performs the save and reports back through handleSuccess or handleError on this dialog.
     */
    private MainWindowActions resourceSaver;

    /**
     * Null means the dialog creates a new resource. Edits are made on a clone, never on this
     * object.
     */
    private SchedulingResource resource;

    /**
     * Used only when creating. When editing, the resource's own location id is used instead.
     */
    private int locationId;

    // button panel
    private JButton saveButton;

    private JButton cancelButton;

    private GenericListItemNamePanel namePanel;

    private SchedulingResourceSettingsPanel settingsPanel;

    /**
     * Constructor takes the frame, dialog modality, MainWindowActions, taskCallback,
     * SchedulingResource and location id.
     * If selectedResource is null, its a create, otherwise an edit
     */

    public SchedulingResourceDialog(Frame frame, boolean modal, MainWindowActions resourceSaver, ResultCallback callback, SchedulingResource selectedResource, int locationId) {

        // The fields are assigned before buildComponents runs because it reads resource and
        // locationId.
        super(frame, modal);

        this.callback = callback;
        this.resourceSaver = resourceSaver;
        this.resource = selectedResource;
        this.locationId = locationId;

        // build the components
        buildComponents();

        // make the save button the default
        getRootPane().setDefaultButton(saveButton);

        // set the correct label and save text depending on if we are creating or editing
        if (selectedResource != null) {
            setTitle(guiLabels.getString("EDIT_RESOURCE_DIALOG_TITLE"));
            saveButton.setEnabled(true);
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
            // Listeners are added only after this, so filling the panel fires no property changes
            // into this dialog.
            namePanel.populate(this.resource);
        } else {
            // create
            setTitle(guiLabels.getString("CREATE_RESOURCE_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
            // set active to true and disable the check box
            namePanel.setActive(true);
            // A new resource is always created active.
            namePanel.setActiveEnabled(false);
        }

        // disable the save button if the name panel is not valid
        saveButton.setEnabled(namePanel.getValid());

        // add property change listeners to the name and settings panels
        namePanel.addPropertyChangeListener(this);
        // From here on, every change in either panel re-checks whether saving is allowed.
        settingsPanel.addPropertyChangeListener(this);

    }

    /**
     * Builds the components of the dialog
     */
    private void buildComponents() {

        // One filling column, with rows for the name panel, the settings panel and the button row.
        setLayout(new MigLayout("fill, insets 10", "[fill, grow]", "[grow]unrel[grow]unrel[]"));

        namePanel = new GenericListItemNamePanel();
        add(namePanel, "wrap");

        if (resource != null) {
            settingsPanel = new SchedulingResourceSettingsPanel(resource, resource.getLocationId());
            add(settingsPanel, "wrap");
        } else {
            // A new resource starts at the location the dialog was opened with.
            settingsPanel = new SchedulingResourceSettingsPanel(null, locationId);
            add(settingsPanel, "wrap");
            // set the location controls to disabled
            settingsPanel.tripLabel.setEnabled(false);
            // The user cannot change the location of a new resource.
            settingsPanel.locationComboBox.setEnabled(false);
        }

        // button panel
        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        // Starts disabled. The constructor enables it once the name panel is valid.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new ResourceDialogSaveListener(this));

        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new ResourceDialogCancelListener(this));

        // Both buttons share one cell, centred by the push gaps.
        add(saveButton, "split, gapleft push, gapright unrel");
        add(cancelButton, "gapright push");

        // size panel
        this.pack();
    }

    /**
     * Sends the resource to be saved.
     */
    void saveResource(ActionEvent evt) {

        // disable the save button
        saveButton.setEnabled(false);

        // Disabled until the save reports back, so repeated clicks cannot send duplicate saves.
        // handleError re-enables it, and handleSuccess closes the dialog.
        SchedulingResource tempResource = null;

        try {
            if (resource != null) {

                // work on a clone of the resource being edited
                tempResource = this.resource.cloneSchedulingResource();

                // The name is trimmed before it is stored.
                tempResource.setDisplayName(namePanel.getName().trim());
                tempResource.setActive(namePanel.isActive());
                tempResource.setAbbreviation(settingsPanel.getAbbreviation());
                tempResource.setDoubleBookingAllowed(settingsPanel.isDoubleBookingAllowed());
                tempResource.setResourceTypeId((int) settingsPanel.getSelectedResourceType().getResourceTypeId());
                tempResource.setLocationId(settingsPanel.getSelectedLocation().getLocationId());
                tempResource.setSchedulingColor(settingsPanel.getSchedulingColor());

                resourceSaver.showSchedulingResource(tempResource, this);
            } else {
                // a new resource has no calendar id yet
                tempResource = new SchedulingResource();
                tempResource.setCalendarId(0);
                tempResource.setDisplayName(namePanel.getName().trim());
                tempResource.setActive(namePanel.isActive());
                tempResource.setDoubleBookingAllowed(settingsPanel.isDoubleBookingAllowed());
                tempResource.setResourceTypeId((int) settingsPanel.getSelectedResourceType().getResourceTypeId());
                tempResource.setLocationId(settingsPanel.getSelectedLocation().getLocationId());
                tempResource.setSchedulingColor(settingsPanel.getSchedulingColor());
                // Without web app components, the abbreviation is generated from the display name
                // rather than taken from the settings panel.
                if (!OMSClient.isWebAppComponentsVisible()) {
                    tempResource.setAbbreviation(OMSUtil.generateAbbreviation(tempResource.getDisplayName()));
                } else {
                    tempResource.setAbbreviation(settingsPanel.getAbbreviation());
                }
                resourceSaver.showSchedulingResource(tempResource, this);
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

        // The parent is re-enabled and focused before this dialog hides, so focus returns to it.
        parent.setEnabled(true);
        parent.requestFocus();

        setVisible(false);
        // After dispose the dialog is not reused. A new one is built for each create or edit.
        dispose();

    }

    /**
     * Saving needs both the name panel and the settings panel to be valid.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // enable the save button if the name panel is valid and the settings panel is valid
        saveButton.setEnabled(namePanel.getValid() && settingsPanel.getValid());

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
