package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import net.miginfocom.swing.MigLayout;

/**
 * <p>
 * Title: SchedulingLocationTimeDialog
 * </p>
 * <p>
 * Description:Dialog that allows the user to edit
 * the start and end times of a scheduling location.
 * </p>
 * <br>
 * 
 */
public class SchedulingLocationTimeDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    /**
     * Set as the preferred size before pack, so pack sizes the dialog to 400 by 160.
     */
    private static final Dimension DIALOG_SIZE = new Dimension(400, 160);

    protected TimeZone timeZone = TimeZone.getDefault();

    private ResultCallback callback;

    private MainWindowActions resourceSaver;

    /**
     * Must be non-null before saving, since saveLocation clones it unconditionally.
     */
    private SchedulingLocation location;

    // button panel
    private JButton saveButton;

    private JButton cancelButton;

    protected int startIndex;

    protected int endIndex;

    private StartEndTimeRangeDetailsPanel timeRangePanel;

    /**
     * Constructor takes the frame, dialog modality, MainWindowActions, callback and
     * the SchedulingLocation whose start and end times are edited.
     */

    public SchedulingLocationTimeDialog(Frame frame, boolean modal, MainWindowActions resourceSaver, ResultCallback callback, SchedulingLocation selectedLocation) {

        // The location is assigned before buildComponents, because the time range panel is built
        // from it.
        super(frame, modal);

        this.callback = callback;
        this.resourceSaver = resourceSaver;
        this.location = selectedLocation;

        // build the components
        buildComponents();

        // make the save button the default
        getRootPane().setDefaultButton(saveButton);

        // if edit
        if (location != null) {
            Trip trip = gs.getTrip(location.getTripId());
            // The title names the trip of the location being edited.
            setTitle(guiLabels.getString("EDIT_START_END_TIME_DIALOG_TITLE") + " - " + trip.toString());
            saveButton.setEnabled(true);
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
            timeRangePanel.setLocation(location);
        }

        // add property change listener to the time range panel
        timeRangePanel.addPropertyChangeListener(this);

        // Sets the initial save button state from the time range panel. The event argument is not
        // read, so null is accepted.
        propertyChange(null);
    }

    /**
     * Builds the components of the dialog
     */
    private void buildComponents() {

        // One growing column, with rows for the time range panel and the buttons.
        setLayout(new MigLayout("fill, insets dialog", "[grow]", "[]unrel[]"));
        setPreferredSize(DIALOG_SIZE);

        timeRangePanel = new StartEndTimeRangeDetailsPanel(location);
        // Centred horizontally and kept at the top of its cell.
        add(timeRangePanel, "top, gapleft push, gapright push, wrap");

        // button panel
        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        // Starts disabled until the time range panel reports it is valid.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new LocationTimeDialogSaveListener(this));

        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new LocationTimeDialogCancelListener(this));

        add(saveButton, "split, gapleft push, gapright unrel");
        add(cancelButton, "gapright push");

        // size panel
        this.pack();
    }

    /**
     * Sends the edited start and end times to be saved.
     */
    void saveLocation(ActionEvent evt) {

        // disable the save button
        saveButton.setEnabled(false);

        SchedulingLocation tempLocation = null;

        try {
            // work on a clone of the location being edited
            tempLocation = this.location.cloneSchedulingLocation();

            // Only the start and end times change. Every other field comes from the clone.
            tempLocation.setStartTime(timeRangePanel.getStartTime());
            tempLocation.setEndTime(timeRangePanel.getEndTime());

            resourceSaver.showSchedulingLocation(tempLocation, this);
        } catch (CloneNotSupportedException cnse) {
            // nothing is saved if the clone fails
        }

        // handleSuccess closes the dialog; after an error it stays open for another try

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
        dispose();

    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // enable the save button if the time range panel is valid
        saveButton.setEnabled(timeRangePanel.getValid());
    }

    /**
     * Leaves the dialog open with its edits so the user can retry.
     */
    @Override
    public void handleError() {
        saveButton.setEnabled(true);
    }

    /**
     * A null result is ignored. No message is shown, the caller is not notified and the dialog
     * stays as it is.
     */
    @Override
    public void handleSuccess(Object result) {

        if (result != null) {

            if (location != null) {
                Trip trip = gs.getTrip(location.getTripId());
                // The user is shown a message titled with the trip before the caller is notified.
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString("UPDATE_SCHEDULER_MESSAGE"), guiLabels.getString("EDIT_START_END_TIME_DIALOG_TITLE") + " - " + trip.toString(), JOptionPane.WARNING_MESSAGE);
            }

            callback.handleSuccess(result);

            // close the dialog on success
            closeDialog(null);
        }
    }

}
