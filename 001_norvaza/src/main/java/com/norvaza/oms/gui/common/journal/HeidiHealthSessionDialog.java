package com.norvaza.oms.gui.common.journal;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntryType;
import com.norvaza.oms.common.client.HeidiHealthClientJournalEntry;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.GuiConstants;
import com.miginfocom.util.dates.DateChangeEvent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Dialog window for starting a Heidi Health session.
 */
public class HeidiHealthSessionDialog
        extends OMSDialog
        implements PropertyChangeListener {

    /* ---------------------------------------------------------------------------
     * Constants
     * --------------------------------------------------------------------------- */
    // Default window width
    private static final int DIALOG_WIDTH = 445;
    // Default window height
    private static final int DIALOG_HEIGHT = 200;

    // The width of the date fields
    private static final int DATE_FIELD_WIDTH = 92;

    // The height of the date fields
    private static final int DATE_FIELD_HEIGHT = 23;

    /**
     * A message that is broadcast to all property change listeners when the Heidi
     * Health session is requested to start.
     */
    public static final String START_EVENT = "startHeidiHealth";

    /* ---------------------------------------------------------------------------
     * Properties
     * --------------------------------------------------------------------------- */
    // Holds property change listeners
    private PropertyChangeSupport changeSupport;

    // The Heidi Health entry that is created when the user clicks the 'Start
    // Session' button
    private HeidiHealthClientJournalEntry heidiEntry;

    // The episode that the entry is under (if any)
    private Long episodeId;
    // An appointment that the entry is linked to (if any)
    private Long appointmentId;

    // An audiology entry that this note is linked to (if any)
    private Long audiologyEntryId;

    // The client that the entry is for
    private ClientID clientId;

    // The user who created the entry (currently logged-in user)
    private UserID userId;

    // Today's date. The user can't schedule a start time beyond this date
    private Date today;

    // Used to work out today's date
    private Calendar calendar;

    // When true the audiology checkbox is forced on and disabled
    private boolean audiologyLocked;

    /* ---------------------------------------------------------------------------
     * Components
     * --------------------------------------------------------------------------- */
    // Combobox to select the journal entry type
    private JComboBox entryTypeCombo;

    // The 'Start Session' button
    private JButton startButton;

    // The 'Cancel' button
    private JButton cancelButton;

    // Checkbox allowing the note to be displayed in the client's audiology screen
    JCheckBox audiologyCheckBox;

    // The calendar button is used to allow the user to select a date where they
    // want to start Heidi Health
    CalendarButton datePicker;
    //
    //Date field to display the selected date.
    //
    JTextField dateField;

    /* ---------------------------------------------------------------------------
     * Constructors
     * --------------------------------------------------------------------------- */
    /**
     * Constructor.
     *
     * Creates a new instance of the dialog.
     *
     * @param parent The parent window.
     * @param modal True to set this window as modal, false to set as modeless
     * @param userId The unique identifier of the the user who created the note.
     * @param clientId The unique identifier of the the client that the note is for.
     */
    public HeidiHealthSessionDialog(java.awt.Frame parent, boolean modal, UserID userId,
                ClientID clientId, Long episodeId, Long appointmentId, Long audiologyEntryId,
                boolean audiologyLocked) {
        // Initialise the parent constructor
        super(parent, modal);

        // Store the ID of the user who creates the client journal entry
        this.userId = userId;

        // Store the the patient id
        this.clientId = clientId;

        // Store the episode id (if any) that the note occurred during
        this.episodeId = episodeId;

        // Store the appointment id (if any) that the note was written for
        this.appointmentId = appointmentId;

        //Store the audiology entry id, if this note is linked to one in particular
        this.audiologyEntryId = audiologyEntryId;

        // When this is true, the audiology checkbox stays selected and disabled. The type-change
        // listener gets the same flag.
        this.audiologyLocked = audiologyLocked;

        // The property change listeners are notified when the dialog posts a
        // change
        changeSupport = new PropertyChangeSupport(this);

        // Work out today's date
        calendar = Calendar.getInstance(TimeZone.getDefault());
        // This uses the default time zone, so "today" follows the local clock.
        calendar.setTime(new Date());

        // Dropping the time fields gives midnight at the start of today. The picker's upper bound
        // and the start-button check both compare against this value.
        today = new Date(calendar.getTime().getYear(), calendar.getTime().getMonth(),
                   calendar.getTime().getDate());

        // Build the ui
        buildUi();

        // Get the list of user createable journal entry types
        Long defaultTypeId = null;
        // Only active, user-createable types are listed. The default type id is searched across
        // all types, including ones not listed.
        ArrayList journalTypes = new ArrayList();
        // Collections.sort below needs these types to be mutually comparable.
        for (ClientJournalEntryType entryType : gs.getClientJournalEntryTypes()) {
            if (entryType.isUserCreateable() && entryType.isActive()) {
                journalTypes.add(entryType);
            }
            // Get the id of the default entry type
            if (defaultTypeId == null && entryType.isDefaultEntryType()) {
                // If several types are marked as the default, the first one found wins.
                defaultTypeId = entryType.getItemId();
            }
        }
        // Sort the entry type list
        Collections.sort(journalTypes);

        // Create the combo box model and assign to the combo
        entryTypeCombo.setModel(new DefaultComboBoxModel<>(journalTypes.toArray()));

        // Generate the default entry type
        ClientJournalEntryType defaultType =
                defaultTypeId != null ? gs.getClientJournalEntryType(defaultTypeId.longValue())
                        : gs.getClientJournalEntryType(0L);

        // Select the default entry type
        entryTypeCombo.setSelectedItem(defaultType);

        // The picker starts on the current date and time, not on the midnight value in today.
        datePicker.setSelectedDate(calendar.getTime());
        // The selected type can be null when no type is listed, so it is checked before use.
        audiologyCheckBox
                .setSelected(audiologyLocked ||
                        (getSelectedEntryType() != null &&
                        getSelectedEntryType().isClientAudiology()));
        audiologyCheckBox.setEnabled(!audiologyLocked);

        // The read-only field shows the picker's date only when one is set.
        if (datePicker.getSelectedDate() != null) {
            dateField.setText(datePicker.getSelectedDateString());
        }

        // Set the upper bound for the calendar. Can't pick dates after today
        datePicker.getMonthView().setUpperBound(today);

        // Apply the date whenever the month view fires an action
        datePicker.getMonthView().addActionListener(new ApplySelectionAction(this));

        // Add the selection listener so we can sync the audiology checkbox state
        entryTypeCombo.addActionListener(new AudiologySyncListener(this,
                audiologyLocked));
        // Focus goes to the read-only date field rather than the combo.
        dateField.requestFocusInWindow();
    }

    /**
     * Private method used by the class constructor only to create and layout
     * all the user interface elements.
     */
    private void buildUi()
    {
        // Set the layout manager
        setLayout(new MigLayout("fill, insets dialog", "[]", "[]rel[]unrel*2[]"));

        // Set the window title
        setTitle(guiLabels.getString("START_HEIDI_HEALTH_SESSION_DIALOG_TITLE"));

        // Journal Entry Type label
        JLabel entryTypeLabel = new JLabel();
        entryTypeLabel.setText(guiLabels.getString("JOURNAL_ENTRY_TYPE_LABEL"));
        // In MigLayout, "split 3" puts the label, combo and checkbox in one cell, and "wrap" ends
        // that row.
        add(entryTypeLabel, "split 3");
        // Journal entry type combobox
        entryTypeCombo = new JComboBox();
        entryTypeCombo.setFont(GuiConstants.plainFont);
        // In MigLayout, the "!" makes the height and width fixed rather than minimum sizes.
        add(entryTypeCombo, "height 24!, width  200!");

        // Audiology checkbox
        audiologyCheckBox = new JCheckBox();
        audiologyCheckBox.setFont(GuiConstants.plainFont);
        audiologyCheckBox.setText(guiLabels.getString("DISPLAY_IN_AUDIOLOGY_LABEL"));
        add(audiologyCheckBox, "wrap");

        // Entry date label and field
        JLabel startingDateLabel = new JLabel();
        startingDateLabel.setText(guiLabels.getString("ENTRY_DATE_LABEL"));
        add(startingDateLabel, "split 3");
        dateField = new JTextField();
        // The date cannot be typed in. It comes only from the calendar picker.
        dateField.setEditable(false);
        dateField.setPreferredSize(new Dimension(DATE_FIELD_WIDTH, DATE_FIELD_HEIGHT));
        dateField.addMouseListener(new ClickForwarder(this));
        add(dateField);
        datePicker = new CalendarButton(new Date(), TimeZone.getDefault());
        add(datePicker, "gapright push, wrap");

        // Add the 'Start Sesssion' button
        startButton = new JButton();
        startButton.setIcon(OMSUtil.loadIcon("BUTTON_HEIDI_HEALTH_ICON"));
        startButton.setText(
            guiLabels.getString("HEIDI_HEALTH_START_SESSION_BUTTON_LABEL"));
        startButton.setEnabled(true);
        startButton.addActionListener(new ActionForwarder(this));
        add(startButton, "split, gapleft push, gapright unrel");

        // Add the cancel button
        cancelButton = new JButton();
        cancelButton.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new ActionDelegate(this));
        add(cancelButton, "gapright push");

        // Set the default button to be the 'Start Session' button
        getRootPane().setDefaultButton(startButton);

        // Set the component window size
        Dimension size = new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT);
        // The minimum size equals the preferred size, so the dialog cannot shrink below its
        // starting layout.
        setMinimumSize(size);
        setPreferredSize(size);

        // Pack in the window components
        pack();
    }

    //
    //Shows the date popup when the date field is clicked.
    //
    void showDatePopup(MouseEvent me)  {
        // Show the calendar popup at the click position
        datePicker.getPopupMenu().show((Component) me.getSource(), me.getX(), me.getY());
    }

    /**
     * Handler for starting a Heidi Health session when the user clicks the
     * 'Start session' button
     *
     * @param evt The action event
     */
    void startSession(ActionEvent evt)
    {
        // No entry can be created while no entry type is selected
        if (getSelectedEntryType() == null) {
            return;
        }

        // Disable the start button to prevent double clicks
        startButton.setEnabled(false);

        // Work out which client journal type to create
        int entryType = new Long(getSelectedEntryType().getItemId()).intValue();

        // Check if we need to link the journal entry to an audiology flow
        // sheet
        Long audiologyId = null;
        // If the box is ticked, the existing audiology entry id is used, or 0 when there is none.
        // If it is unticked but the type is an audiology type, -1 is used. Otherwise the id is
        // null.
        if (audiologyCheckBox.isSelected()) {
            //if there is an existing audiology note, then set the audiologyId
            audiologyId = audiologyEntryId != null ? audiologyEntryId : new Long(0);
        } else if (getSelectedEntryType() != null
                && getSelectedEntryType().isClientAudiology()) {
            // Otherwise audiology entry types are marked with -1
            audiologyId = -1L;
        }

        // Create the new client journal entry
        heidiEntry =
                new HeidiHealthClientJournalEntry(0,
                        clientId, userId, entryType, episodeId, appointmentId,
                        audiologyId);

        // Set the entry time from the selected date when it is in the past
        Calendar c = Calendar.getInstance();
        // LocalDate counts whole calendar days in the default zone. Picking yesterday gives 1 day,
        // which sets the entry time to yesterday at 12:00:00.000.
        c.setTime(datePicker.getSelectedDate());
        Period period =
                new Period(new LocalDate(datePicker.getSelectedDate()),
                           new LocalDate(), PeriodType.days());
        // Today gives 0 days and a future date gives a negative count. Both leave the entry time
        // null.
        if (period.getDays() > 0) {
            c.set(Calendar.HOUR_OF_DAY, 12);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            heidiEntry.setEntryTime(c.getTime());
        } else {
            // Leave the entry time unset
            heidiEntry.setEntryTime(null);
        }

        // Notify listeners that the session should start
        fireChange(START_EVENT, null, heidiEntry);

        // Close the dialog window
        closeDialog(null);
    }

    /**
     * This method handles the user clicking on the 'cancel' button.
     *
     * @param evt The action event
     */
    final void onCancel(ActionEvent evt) {
        // Close the dialog window
        closeDialog(null);
    }

    /**
     * Private method used by the class to handle closing (disposing) of the
     * dialog window.
     *
     * @param evt The event source
     */
    private void closeDialog(WindowEvent evt) {
        // Reactivate the parent window if its disabled
        parent.setEnabled(true);
        // The parent is re-enabled before this dialog is hidden and disposed.
        parent.requestFocus();

        // Hide the window
        setVisible(false);

        // The dispose method must be called to release the AWT resources
        // otherwise the window will be hidden instead of disposed
        dispose();
    }

    /**
     * Enables the start button only when a date is selected that is not
     * after today
     *
     * @param evt The calendar button date change event
     */
    void updateStartButton(DateChangeEvent evt)
    {
        // The selected date-time must not be after midnight at the start of today, as worked out
        // in the constructor.
        if (datePicker.getSelectedDate() != null) {
            startButton
                    .setEnabled(datePicker.getSelectedDateTime().lteq(
                            OMSUtil.convertMillisToDateTime(today.getTime())));
        } else {
            startButton.setEnabled(false);
        }
    }

    /**
     * Not implemented
     *
     * @param evt
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)  {    }

    /**
     * Listener registration
     *
     * @param propertyChangeListener
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener)   {
        // The superclass constructor runs before changeSupport is assigned. A registration
        // arriving then would find it null.
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(propertyChangeListener);
    }

    /**
     * Listener removal
     *
     * @param propertyChangeListener
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener)  {
        changeSupport.removePropertyChangeListener(propertyChangeListener);
    }

    /**
     * A generic method for firing property change events
     *
     * @param property
     * @param oldValue
     * @param newValue
     */
    public void fireChange(String property, Object oldValue, Object newValue)
    {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        // The old value passed here is null, so PropertyChangeSupport always fires for a non-null
        // new value.
        changeSupport.firePropertyChange(property, oldValue, newValue);
    }

    /**
     * Returns the currently selected entry type
     *
     * @return The currently selected entry type
     */
    final ClientJournalEntryType getSelectedEntryType()
    {
        // This is null when the combo has no selection, for example when no type is listed.
        return (ClientJournalEntryType) entryTypeCombo.getSelectedItem();
    }
}
