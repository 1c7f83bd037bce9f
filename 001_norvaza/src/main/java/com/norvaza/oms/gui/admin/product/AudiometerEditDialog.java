/*
 * Runs a dialog that creates or edits an audiometer: a name panel with an active flag, a default
 * checkbox, and a read-only calibration date set through a calendar button that allows no future
 * dates. An existing audiometer fills the fields and enables save at once; a new one is forced
 * active and defaults to today's date. Saving builds an Audiometer, either a clone of the original
 * or a new instance, from the fields and passes it to saveService.showAudiometer with this dialog
 * as callback. handleSuccess forwards the result and closes, and handleError re-enables save.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.client.Audiometer;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Timestamp;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * The dialog used to edit the properties of an audiometer.
 *
 */
public class AudiometerEditDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {
    protected MainWindowActions saveService;
    protected ResultCallback callback;
    /**
     * Null means create mode; buildUi and save both branch on it.
     */
    protected Audiometer audiometer;
    /**
     * The object actually sent for saving; the original audiometer is never modified.
     */
    protected Audiometer editedAudiometer;
    /**
     * In edit mode buildUi sets this from the audiometer. The six-argument constructor assigns it
     * after this(...) has run buildUi, so a tripId passed there, even null, overrides the
     * audiometer's own.
     */
    private Long tripId;
    protected GenericListItemNamePanel namePanel;
    protected JCheckBox defaultCheckBox;
    private JLabel calibrationLabel;
    CalendarButton calibrationPicker;
    JTextField calibrationField;
    protected JButton saveButton;
    protected JButton cancelButton;

    /**
     * Constructor.
     *
     * @param callback the object to notify upon completion.
     *
     */
    public AudiometerEditDialog(Frame parent, boolean modal, MainWindowActions saveService, ResultCallback callback, Audiometer audiometer) {
        super(parent, modal);
        this.saveService = saveService;
        this.callback = callback;
        this.audiometer = audiometer;

        buildUi();
    }

    /**
     * Constructor.
     *
     * @param callback the object to notify upon completion.
     * @param tripId   the trip id of the audiometer.
     */
    public AudiometerEditDialog(Frame parent, boolean modal, MainWindowActions saveService, ResultCallback callback, Audiometer audiometer, Long tripId) {
        this(parent, modal, saveService, callback, audiometer);
        this.tripId = tripId;
    }

    /**
     * Builds the UI.
     */
    private void buildUi() {
        // Four rows: name and default checkbox, the calibration label, the date field with its
        // picker, and the buttons. The last two rows are nogrid so their cells size freely.
        setLayout(new MigLayout("fill, insets dialog", "", "[]rel[]rel[nogrid]unrel[nogrid]"));

        namePanel = new GenericListItemNamePanel();
        add(namePanel, "growx, aligny bottom");

        defaultCheckBox = new JCheckBox();
        defaultCheckBox.setText(guiLabels.getString("IS_DEFAULT_LABEL"));
        defaultCheckBox.setFont(GuiConstants.plainFont);
        add(defaultCheckBox, "wrap, aligny bottom");

        calibrationLabel = new JLabel();
        // The colon is stripped from the label text because the label sits on its own row above
        // the field.
        calibrationLabel.setText(guiLabels.getString("CALIBRATION_DATE_LABEL").replace(":",""));
        calibrationField = new JTextField();
        calibrationField.setMinimumSize(new Dimension(100, 24));
        calibrationField.setPreferredSize(new Dimension(100, 24));
        // Read-only, so the date can only come from the picker. Clicking the field opens the
        // picker's popup at the click point.
        calibrationField.setEditable(false);
        calibrationField.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent mouseEvent) {
                showCalibrationPopup(mouseEvent);
            }
        });

        calibrationPicker  = new CalendarButton(null, gs.getClinicTimeZone());
        // The upper bound of now prevents choosing a future calibration date.
        calibrationPicker.getMonthView().setUpperBound(new Date());
        calibrationPicker.getMonthView().addActionListener(new CalibrationPickerListener(this));

        add(calibrationLabel, "wrap");
        add(calibrationField);
        add(calibrationPicker, "wrap");

        namePanel.addPropertyChangeListener(this);

        saveButton = new  JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        // Starts disabled in create mode until propertyChange sees a valid name; edit mode enables
        // it below.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                save(evt);
            }
        });

        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new AudiometerCancelListener(this));

        add(saveButton, "split, gapleft push, gapright unrel");
        add(cancelButton, "gapright push");

        if (audiometer != null) {
            setTitle(guiLabels.getString("EDIT_AUDIOMETER_DIALOG_TITLE"));
            saveButton.setEnabled(true);
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
            tripId = audiometer.getTripId();
            populateFields();
        } else {
            setTitle(guiLabels.getString("CREATE_AUDIOMETER_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
            // A new audiometer is always created active, and the checkbox is locked so it cannot
            // be unticked.
            namePanel.setActive(true);
            namePanel.setActiveEnabled(false);
            defaultCheckBox.setSelected(false);
            // New audiometers default to today, so the field is never empty at creation unless
            // cleared elsewhere.
            calibrationPicker.setSelectedDate(new Date());
            calibrationField.setText(calibrationPicker.getSelectedDateString());

        }

        pack();
    }

    private void populateFields() {
        if (audiometer != null) {
            namePanel.setName(audiometer.getDescription());
            namePanel.setActive(audiometer.isActive());
            defaultCheckBox.setSelected(audiometer.isDefault());
            if (audiometer.getLastCalibrationTime() != null) {
                calibrationPicker.setSelectedDate(audiometer.getLastCalibrationTime());
                calibrationField.setText(calibrationPicker.getSelectedDateString());
            } else {
                // With no stored calibration time the field is left empty, and save then leaves
                // the calibration time unchanged.
                calibrationField.setText("");
            }

        }

    }

    void showCalibrationPopup(MouseEvent mouseEvent) {
        calibrationPicker.getPopupMenu().show((Component) mouseEvent.getSource(), mouseEvent.getX(), mouseEvent.getY());
    }

    /**
     * Save the audiometer to the database.
     */
    void save(ActionEvent evt) {
        // Disabled until the save answers; handleError re-enables it.
        saveButton.setEnabled(false);

        if (audiometer != null) {
            try {
                // Cloning keeps the fields this dialog does not show; only the listed ones are
                // overwritten.
                editedAudiometer = (Audiometer) audiometer.cloneListItem();
                editedAudiometer.setDescription(namePanel.getName().trim());
                editedAudiometer.setActive(namePanel.isActive());
                editedAudiometer.setTripId(tripId);
                editedAudiometer.setIsDefault(defaultCheckBox.isSelected());
                // last calibration time
                if(calibrationField.getText() != null && !calibrationField.getText().isEmpty()) {
                    editedAudiometer.setLastCalibrationTime(new Timestamp(calibrationPicker.getSelectedDateTime().getMilliseconds(gs.getClinicTimeZone())));
                }
                // The edited copy is sent with this dialog as callback, so the outcome arrives in
                // handleSuccess or handleError.
                saveService.showAudiometer(editedAudiometer, this);
            } catch (CloneNotSupportedException e) {
                // ignore this
            }
        } else {
            // The create path mirrors the edit path field by field but starts from a new instance.
            editedAudiometer = new Audiometer();
            editedAudiometer.setDescription(namePanel.getName().trim());
            editedAudiometer.setActive(namePanel.isActive());
            editedAudiometer.setTripId(tripId);
            editedAudiometer.setIsDefault(defaultCheckBox.isSelected());
            // last calibration time
            if(calibrationField.getText() != null && !calibrationField.getText().isEmpty()) {
                editedAudiometer.setLastCalibrationTime(new Timestamp(calibrationPicker.getSelectedDateTime().getMilliseconds(gs.getClinicTimeZone())));
            }
            saveService.showAudiometer(editedAudiometer, this);
        }
    }


    /**
     * Cancel closing the dialog.
     */
    final void cancel(ActionEvent evt) {
        // Closes without saving; nothing was sent to saveService.
        close((WindowEvent) null);
    }

    /**
     * Implementation of ResultCallback interface.
     */
    @Override
    public void handleSuccess(Object audiometer) {
        // The result is passed on unchanged, then the dialog closes.
        callback.handleSuccess(audiometer);
        close((WindowEvent) null);
    }

    /**
     * Implementation of ResultCallback interface.
     */
    @Override
    public void handleError() {
        saveButton.setEnabled(true);
    }

    /**
     * Closes the dialog
     */
    private void close(WindowEvent evt) {
        // Re-enables and focuses the owner frame, then hides and disposes this dialog.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * Implementation of PropertyChangeListener to listen for changes in the name to
     * determine when the save button should be enabled.
     *
     * @param evt Event containing info on the property change.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the name panel is watched, so name validity alone decides the save button.
        saveButton.setEnabled(namePanel.getValid());
    }

}
