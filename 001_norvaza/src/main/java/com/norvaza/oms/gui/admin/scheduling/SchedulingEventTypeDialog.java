/*
 * Builds a modal dialog that creates or edits a scheduling event type from three sub-panels (name,
 * general settings, online booking) plus a "default" checkbox. The constructor picks the title and
 * save-button text by whether an existing event type was passed. It then enables saving only while
 * all three panels report valid, and rechecks this on every property change they fire. onSave
 * assembles a fresh SchedulingEventType from the panels and hands it to the controller with this
 * dialog as the result callback. handleSuccess relays the result to the caller's callback and
 * closes the dialog, while handleError re-enables the save button for another attempt.
 */
package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.admin.scheduling.onlinebooking.EventTypeOnlineBookingSettingsPanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.scheduling.common.SchedulingEventType;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import net.miginfocom.swing.MigLayout;

public class SchedulingEventTypeDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    protected MainWindowActions controller;
    protected ResultCallback callback;
    protected SchedulingEventType eventType;
    /**
     * Built anew on each save rather than changing eventType, so the object passed in is left as
     * it was.
     */
    protected SchedulingEventType updatedEventType;
    protected JButton saveButton;
    protected JButton cancelButton;
    protected JCheckBox defaultEventTypeCheckBox;
    protected EventTypeSettingsPanel settingsPanel;
    protected GenericListItemNamePanel namePanel;
    protected EventTypeOnlineBookingSettingsPanel onlineBookingPanel;

    public SchedulingEventTypeDialog(final Frame parent, final boolean modal, final MainWindowActions controller, final ResultCallback callback, final SchedulingEventType eventType) {
        super(parent, modal);
        this.controller = controller;
        this.callback = callback;
        this.eventType = eventType;
        
        // Must run before the lines below, which use namePanel and saveButton, and after eventType
        // is assigned, because the settings and online-booking panels are constructed with it.
        initComponents();
        
        if (this.eventType != null) {
            setTitle(guiLabels.getString("EDIT_EVENT_TYPE_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        } else {
            setTitle(guiLabels.getString("CREATE_EVENT_TYPE_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
        }
        
        if(this.eventType!=null){
            namePanel.populate(eventType);
            defaultEventTypeCheckBox.setSelected(this.eventType.isDefaultEventType());
        }else{
            // A new event type starts active, and its active flag is locked so it cannot be
            // created inactive.
            namePanel.setActive(true);
            namePanel.setActiveEnabled(false);
        }

        // Same validity rule as propertyChange, evaluated once here so the button state is right
        // before any panel fires an event.
        saveButton.setEnabled(
                namePanel.getValid()
                && settingsPanel.getValid()
                && onlineBookingPanel.getValid()
        );

        // Listeners are registered last, so changes made while populating the panels above do not
        // call propertyChange.
        namePanel.addPropertyChangeListener(this);
        settingsPanel.addPropertyChangeListener(this);
        onlineBookingPanel.addPropertyChangeListener(this);
    }

    protected void initComponents() {
        // One filling column and four rows: name with checkbox, settings (the only growing row),
        // online booking, then the buttons.
        setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[]unrel[grow]unrel[]unrel[]"));

        namePanel = new GenericListItemNamePanel();
        // "split" keeps the default checkbox on the same row as the name panel.
        add(namePanel, "split, growx");

        defaultEventTypeCheckBox = new JCheckBox();
        defaultEventTypeCheckBox.setText(guiLabels.getString("IS_DEFAULT_LABEL"));
        defaultEventTypeCheckBox.setFont(GuiConstants.plainFont);
        add(defaultEventTypeCheckBox, "wrap, aligny bottom");   

        settingsPanel = new EventTypeSettingsPanel(eventType);
        add(settingsPanel, "grow, wrap");

        onlineBookingPanel = new EventTypeOnlineBookingSettingsPanel(eventType);
        add(onlineBookingPanel, "wrap, growx");
        
        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        // Starts disabled; the constructor enables it once the panels have been checked.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new SaveButtonListener(this));

        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new CancelButtonListener(this));

        add(saveButton, "split, gapleft push, gapright unrel");
        add(cancelButton, "gapright push");

        // The same size is used as both minimum and preferred, so pack() opens the dialog at
        // exactly 860 by 610.
        Dimension dimension = new Dimension(860, 610);
        setMinimumSize(dimension);
        setPreferredSize(dimension);
        pack();
    }

    public boolean isDefaultEventType() {
        return defaultEventTypeCheckBox.isSelected();
    }

    public void setDefaultEventType(boolean defaultEventType) {
        defaultEventTypeCheckBox.setSelected(defaultEventType);
    }

    void onSave(ActionEvent e) {
        // Disabled while the request is pending so repeated clicks cannot submit twice;
        // handleError turns it back on, and success closes the dialog.
        saveButton.setEnabled(false);
        updatedEventType = new SchedulingEventType();
        SchedulingEventType newEventType = settingsPanel.buildEventType();
        SchedulingEventType onlineBookingEventType = onlineBookingPanel.buildEventType();
        // A new event type is sent with id 0, while an edited one keeps its original id.
        if (eventType == null) {
            updatedEventType.setEventTypeId(0L);
        } else {
            updatedEventType.setEventTypeId(eventType.getEventTypeId());
        }

        // Name and active flag come from namePanel. Acronym, duration, colour, flags, resource
        // types, form templates and telehealth come from the settings panel. The booking options
        // come from the online-booking panel, with its online name and description read directly
        // from its getters.
        updatedEventType.setActive(namePanel.isActive());
        updatedEventType.setEventTypeName(namePanel.getName());
        updatedEventType.setEventTypeAcronym(newEventType.getEventTypeAcronym());
        updatedEventType.setDefaultDuration(newEventType.getDefaultDuration());
        updatedEventType.setSchedulingColor(newEventType.getSchedulingColor());
        updatedEventType.setBlockSchedule(newEventType.isBlockSchedule());
        updatedEventType.setSalesOpportunity(newEventType.isSalesOpportunity());
        updatedEventType.setJournalNoteRequired(newEventType.isJournalNoteRequired());
        updatedEventType.setDefaultEventType(isDefaultEventType());
        updatedEventType.setReminderEnabled(onlineBookingEventType.isReminderEnabled());
        updatedEventType.setCareCreditQuickScreenEnabled(onlineBookingEventType.isCareCreditQuickScreenEnabled());
        updatedEventType.setOnlineBookingEnabled(onlineBookingEventType.isOnlineBookingEnabled());
        updatedEventType.setOnlineReviewEnabled(onlineBookingEventType.isOnlineReviewEnabled());
        updatedEventType.setOnlineEventTypeName(onlineBookingPanel.getOnlineName());
        updatedEventType.setOnlineEventTypeDesc(onlineBookingPanel.getDescription());
        updatedEventType.setNewPatientsCanBook(onlineBookingEventType.isNewPatientsCanBook());
        updatedEventType.setExistingPatientsCanBook(onlineBookingEventType.isExistingPatientsCanBook());
        updatedEventType.setEventTypeResourceTypes(newEventType.getEventTypeResourceTypes());
        updatedEventType.setOnlineFormTemplateRepositoryIds(newEventType.getOnlineFormTemplateRepositoryIds());
        updatedEventType.setTelehealth(newEventType.isTelehealth());
  
        // This dialog is the ResultCallback, so the controller's outcome arrives in handleSuccess
        // or handleError.
        controller.showSchedulingEventType(updatedEventType, this);
    }

    @Override
    public void handleSuccess(Object message) {
        callback.handleSuccess(message);
        closeDialog(null);
    }

    @Override
    public void handleError() {
        saveButton.setEnabled(true);
    }

    final void onCancel(ActionEvent e) {
        closeDialog(null);
    }

    /**
     * Re-enables and focuses the parent frame before hiding and disposing; the event argument is
     * not read.
     */
    private void closeDialog(WindowEvent evt) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        saveButton.setEnabled(
                namePanel.getValid()
                && settingsPanel.getValid()
                && onlineBookingPanel.getValid()
        );
    }
}
