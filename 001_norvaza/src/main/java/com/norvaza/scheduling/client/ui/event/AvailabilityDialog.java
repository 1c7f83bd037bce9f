/*
 * Shows a modal-capable Swing dialog that creates a new availability or edits an existing one,
 * with an EventFormPanel for details beside a SchedulingCalendarPanel. The constructor builds the
 * widgets, then either makes a fresh SchedulingActivity with a default location, calendar and
 * duration, or loads the given one, and binds it to both panels. The OK button sends the form
 * values to the scheduling controller with this dialog as the ResultCallback; handleSuccess and
 * handleError then close the dialog, show conflict dialogs or re-enable the button. closeDialog
 * does the shared cleanup for OK success, Cancel and the window close box.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.common.SchedulingDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.LocationCalendarIdPair;
import com.norvaza.scheduling.common.SchedulingColor;
import com.norvaza.scheduling.common.exception.BookingOutsideAvailabilityException;
import com.norvaza.scheduling.common.exception.DoubleBookingAvailabilityException;
import com.norvaza.scheduling.common.util.SchedulingUtil;
import com.miginfocom.calendar.activity.ActivityDepository;
import com.miginfocom.util.dates.DateRange;
import com.miginfocom.util.dates.ImmutableDateRange;
import com.miginfocom.util.dates.MutableDateRange;
import com.sun.comclient.calendar.RecurrencePattern;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentListener;

/**
 * Dialog to create or edit an availability
 */
public class AvailabilityDialog
        extends SchedulingDialog
        implements ResultCallback, PropertyChangeListener {

    /**
     * parent frame object
     */
    protected Frame parentFrame;

    /**
     * availability object
     */
    protected SchedulingActivity availability;

    /**
     * the timezone to be used for display
     */
    protected TimeZone timeZone;

    /**
     * event edit mode flag
     */
    protected boolean isEditMode;

    /**
     * field change listener
     */
    protected DocumentListener fieldListener;

    /**
     * recurring series indicator
     */
    protected boolean recurring;

    /**
     * Creates a new availability dialog
     *
     * @param parent parent frame for this dialog
     * @param modal  true if show as modal dialog
     */
    public AvailabilityDialog(final Frame parent, final boolean modal) {
        // The superclass constructor runs first, so an override such as addPropertyChangeListener
        // called from it sees propertyChangeSupport still null; this line then assigns a fresh
        // instance.
        super(parent, modal);
        this.parentFrame = parent;
        this.propertyChangeSupport = new PropertyChangeSupport(this);
    }

    /**
     * Creates a new creation or edit dialog
     *
     * @param parent            The parent window
     * @param isModal           whether modal or not
     * @param schedulingActivity the availability object, null to create a new one
     * @param timeZone          the timezone to display in
     * @param initialDate       the date to initialize a new availability with. null to use the current time
     */
    public AvailabilityDialog(final Frame parent, final boolean isModal, final SchedulingActivity schedulingActivity,
                              final TimeZone timeZone, final MutableDateRange initialDate) {
        this(parent, isModal);
        // timeZone must be set before initComponents, because the calendar and details panels are
        // built with it.
        this.timeZone = timeZone;
        this.initComponents();
        this.setLocationRelativeTo(parent);

        //when availability parameter is null create a new availability otherwise modify existing one
        if (schedulingActivity == null) {
            // Create mode; isEditMode is set to false before loadAvailability, which passes the
            // flag on to the details panel.
            this.setTitle(labels.getString("CREATE_AVAILABILITY_DIALOG_TITLE"));
            this.okButton.setText(labels.getString("CREATE_AVAILABILITY_BUTTON_LABEL"));
            this.isEditMode = false;
            final MutableDateRange startDateRange;
            if (initialDate != null) {
                startDateRange = initialDate;
            } else {
                // With no initial date, the new availability starts from the current time in the
                // dialog's timezone.
                startDateRange = new DateRange(Calendar.getInstance(), this.timeZone, null);
            }

            // Wraps the start range as an immutable range for the new activity.
            this.availability = new SchedulingActivity(new ImmutableDateRange(startDateRange), "newAvailability");
            this.availability.addCategoryID("ACTIVE", 0);
            // Set the default values for the scheduling activity
            final Collection locations = SchedulingMainPanel.getInstance().getSchedulingLocations();
            // Picks a default location and calendar from the main panel's locations and its
            // selected location; when the pair has no location, neither location nor calendar id
            // is set on the activity.
            final LocationCalendarIdPair locationCalendarIdPair = SchedulingUtil.getDefaultLocationAndCalendarId(null, locations, SchedulingMainPanel.getSelectedLocation());
            if (locationCalendarIdPair.getLocation() != null) {
                this.availability.setSchedulingLocation(locationCalendarIdPair.getLocation().getLocationId());
                this.availability.setCalendarId(locationCalendarIdPair.getCalendarId());
            }
            // set the duration
            try {
                // the default duration runs from the start time until the end hour of the configured time range
                final int endHour = Integer.parseInt(SchedulingMainPanel.getInstance().getStartEndTimeRange().split("-")[1]);
                // newDateRange is the same object as startDateRange, so the start hour and minute
                // come from the initial range.
                final MutableDateRange newDateRange = startDateRange;
                final int currentHour = newDateRange.getStart().get(Calendar.HOUR_OF_DAY);
                final int currentMinute = newDateRange.getStart().get(Calendar.MINUTE);
                // Minutes from the start to the end hour of the configured range, which is read
                // from the text after the "-". Example: end hour 18 and start 14:30 give (18 - 14)
                // * 60 - 30 = 210 minutes.
                final int minutesTillEndHour = (endHour - currentHour) * 60 - currentMinute;
                // A start at or after the end hour (e.g. 18:15 gives -15) leaves the activity's
                // own duration unchanged.
                if (minutesTillEndHour > 0) {
                    this.availability.setDurationMinutes(minutesTillEndHour);
                }
            } catch (final NumberFormatException e) {
                // A non-numeric end hour is logged and the duration is left as it was; creation
                // still continues.
                SchedulingMainPanel.error("Cannot set default duration for new availability", e);
            }
            this.loadAvailability(this.availability);
            // Registers the new, not yet saved activity in the depository with this dialog;
            // closeDialog removes it again in create mode.
            ActivityDepository.getInstance().addBrokedActivity(this.availability, this);
        } else {
            this.setTitle(labels.getString("EDIT_AVAILABILITY_DIALOG_TITLE"));
            this.okButton.setText(labels.getString("UPDATE_AVAILABILITY_BUTTON_LABEL"));
            // Edit mode: the activity stays registered wherever it already was, so closeDialog
            // only refreshes the calendar.
            this.isEditMode = true;
            this.loadAvailability(schedulingActivity);
        }

        // check if color handling is enabled and add color panel to the Availability dialog
        if (SchedulingMainPanel.getInstance().isEnableAvailabilityColor()) {
            // Color controls appear only when availability colors are enabled on the main panel.
            this.detailsPanel.showColorControls();
        }

        // The listener calls updateOkButton on document inserts and removals and ignores attribute
        // changes.
        this.fieldListener = new AvailabilityFieldListener(this);

        // initial update of the OK button
        this.updateOkButton();
    }

    /**
     * Prepare dialog bindings for scheduling item
     *
     * @param schedulingActivity the availability object
     */
    protected void loadAvailability(final SchedulingActivity schedulingActivity) {

        // prepare local varibale for scheduling activity
        this.availability = schedulingActivity;

        // bind scheduling activity object to event form panel.
        this.detailsPanel.loadEvent(schedulingActivity, this.isEditMode);

        // bind scheduling activity object to calendar panel
        this.schedulePanel.bindActivities(schedulingActivity, null);
        // its calendar and duration changes update the OK button (propertyChange)
        this.availability.addPropertyChangeListener2(this);

        // check for pattern to deicide recurring availability
        this.recurring = schedulingActivity.getRecurrencePattern() != null;
        // The activity keeps a reference to this dialog as its attachment.
        this.availability.setAttachment(this);
    }

    /**
     * Enables the OK button only if the entries in the details panel are valid
     */
    protected void updateOkButton() {
        // The OK button state follows the details panel's validation alone; it is rechecked on
        // each calendarId or activityDuration change of the activity.
        final boolean isValid = this.detailsPanel.isEventValid();
        this.okButton.setEnabled(isValid);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        this.buttonPanel = new javax.swing.JPanel();
        this.okButton = new javax.swing.JButton();
        this.cancelButton = new javax.swing.JButton();
        // Both panels get the timezone that the constructor set just before this method was
        // called.
        this.schedulePanel = new SchedulingCalendarPanel(this.timeZone);
        this.detailsPanel = new EventFormPanel(this.timeZone);

        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        // Routes the window close box through handleWindowClosing, so closing the window runs the
        // same cleanup as Cancel.
        this.addWindowListener(new DialogWindowCloseListener(this));

        this.okButton.setIcon(
                new javax.swing.ImageIcon(this.getClass().getResource(
                        "/com/norvaza/scheduling/client/ui/resources/icons/filesave_22.png"))); // NOI18N
        // Placeholder text; the constructor replaces it with the create or update label.
        this.okButton.setText("jButton1");
        this.okButton.addActionListener(new com.norvaza.scheduling.client.ui.event.OkButtonListener(this));
        this.buttonPanel.add(this.okButton);

        this.cancelButton.setIcon(
                new javax.swing.ImageIcon(this.getClass().getResource(
                        "/com/norvaza/scheduling/client/ui/resources/icons/button_cancel_22.png"))); // NOI18N
        this.cancelButton.setText(labels.getString("CANCEL_BUTTON_LABEL"));
        this.cancelButton.addActionListener(new com.norvaza.scheduling.client.ui.event.AvailabilityCancelButtonListener(this));
        this.buttonPanel.add(this.cancelButton);

        // Layout: details panel at a fixed preferred width of 483 and height of 520, button panel
        // under it, and the calendar panel at a fixed width of 218 to the right.
        this.detailsPanel.setMinimumSize(null);
        final org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                                this.buttonPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(
                                layout.createSequentialGroup().add(this.detailsPanel,
                                                                   org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                   483,
                                                                   org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .add(0, 0, Short.MAX_VALUE))).addPreferredGap(
                                org.jdesktop.layout.LayoutStyle.RELATED).add(this.schedulePanel,
                                                                             org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                             218,
                                                                             org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(org.jdesktop.layout.GroupLayout.TRAILING,
                                     layout.createSequentialGroup().add(this.detailsPanel,
                                                                        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                                        520,
                                                                        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                             .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
                                             this.buttonPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                             org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                             org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(0, 0, Short.MAX_VALUE)).add(
                                layout.createSequentialGroup().addContainerGap().add(this.schedulePanel,
                                                                                     org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                     org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                                     Short.MAX_VALUE))).addContainerGap()));

        // Sizes the dialog to the layout; the constructor centers it on the parent after this.
        this.pack();
    }

    /**
     * method to handle window closing event
     *
     * @param event window event
     */
    void handleWindowClosing(final java.awt.event.WindowEvent event) {
        // Same cleanup as Cancel.
        this.closeDialog();
    }

    /**
     * Cancel button action
     *
     * @param evt the action event
     */
    void handleCancel(final java.awt.event.ActionEvent evt) {
        this.closeDialog();
    }

    /**
     * Save button handler *
     *
     * @param evt the action event
     */
    final void handleOk(final java.awt.event.ActionEvent evt) {
        // Disabled until the controller answers, so a second click can't resubmit; handleError, a
        // declined conflict, a double-booking conflict or a cancelled modifier prompt enable it
        // again, and success closes the dialog.
        this.okButton.setEnabled(false);
        if (!this.isEditMode) {
            // Create path: values come from the details panel, except location and all-day flag,
            // which come from the activity; a chosen color is sent as a hex code inside a
            // SchedulingColor, otherwise null.
            SchedulingMainPanel.getInstance().getSchedulingController()
                    .createAvailability(this.availability.getSchedulingLocation(), this.detailsPanel.getCalendarId(),
                                        this.detailsPanel.getNotes(), this.detailsPanel.getStartTime(),
                                        this.detailsPanel.getDuration(), this.availability.isAllDay(), this,
                            this.detailsPanel.getRecurrencePattern(), this.detailsPanel.canBookOnline(),
                            this.detailsPanel.getEventTypes(),
                            this.detailsPanel.getColor() != null
                                    ? new SchedulingColor(null, null, null, OMSUtil.convertColorToHexColorCode(this.detailsPanel.getColor(), true)) : null);
        } else {

            // True when the main panel's status is non-zero; it is passed only to the edit calls.
            boolean bIsReqToBookWithinAvailability = (SchedulingMainPanel.getInstance().
                    getBookWithinAvailabilityRequiredStatus() != 0);

            // Takes the series path only when the activity has a recurrence pattern now and had
            // one when loadAvailability ran.
            if ((this.availability.getRecurrencePattern() != null) && ((this.availability.getRecurrencePattern() == null) || this.recurring)) {

                final Object[] options = {labels.getString("MODIFIER_THIS_INSTANCE"),
                                          labels.getString("MODIFIER_ALL_INSTANCES"),
                                          labels.getString("MODIFIER_THIS_AND_PRIOR_INSTANCES"),
                                          labels.getString("MODIFIER_THIS_AND_FUTURE_INSTANCES")};
                // Asks which instances of the series the change applies to, with "this instance"
                // as the default choice.
                final Object modifier = GUIUtil.showOMSInputDialog(GUIUtil.getOMSParentFrame(),
                                                                   labels.getString("CONFIRM_REPEAT_EVENT_MODIFICATION_PROMPT"),
                                                                   labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                                                                   JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                if (modifier != null) {
                    String selectedModifier;
                    // Maps the chosen localized label to the controller's modifier code by
                    // comparing against the same label keys.
                    if (modifier.equals(labels.getString("MODIFIER_THIS_INSTANCE"))) {
                        selectedModifier = "THIS_INSTANCE";
                    } else if (modifier.equals(labels.getString("MODIFIER_ALL_INSTANCES"))) {
                        selectedModifier = "THIS_AND_ALL";
                    } else if (modifier.equals(labels.getString(
                            "MODIFIER_THIS_AND_PRIOR_INSTANCES"))) {
                        selectedModifier = "THIS_AND_PRIOR";
                    } else {
                        // Any answer not matching the first three labels is treated as this and
                        // future instances.
                        selectedModifier = "THIS_AND_FUTURE";
                    }
                    // For a series the pattern is taken from the activity, not from the form.
                    final RecurrencePattern pattern = this.availability.getRecurrencePattern();
                    SchedulingMainPanel.getInstance().getSchedulingController()
                            .modifyAvailability(this.availability.getSchedulingLocation(),
                                                this.availability.getCalendarId(), this.availability.getInstanceId(),
                                                this.detailsPanel.getNotes(), this.detailsPanel.getStartTime(),
                                                this.detailsPanel.getDuration(), this.availability.getSeriesId(),
                                                selectedModifier, this.availability.isAllDay(), this,
                                                pattern, bIsReqToBookWithinAvailability,
                                                this.detailsPanel.canBookOnline(),
                                                this.detailsPanel.getEventTypes(),
                                                this.detailsPanel.getColor() != null
                                                        ? new SchedulingColor(null, null, null, OMSUtil.convertColorToHexColorCode(this.detailsPanel.getColor(), true))
                                                        : null);
                } else {
                    // user selected cancel
                    this.okButton.setEnabled(true);
                }
            } else {
                // Non-recurring edit: no modifier is sent, and the recurrence pattern comes from
                // the details panel.
                SchedulingMainPanel.getInstance().getSchedulingController()
                        .modifyAvailability(this.availability.getSchedulingLocation(),
                                            this.availability.getCalendarId(), this.availability.getInstanceId(),
                                            this.detailsPanel.getNotes(), this.detailsPanel.getStartTime(),
                                            this.detailsPanel.getDuration(), this.availability.getSeriesId(), null,
                                            this.availability.isAllDay(), this
                        , this.detailsPanel.getRecurrencePattern(), bIsReqToBookWithinAvailability, this.detailsPanel.canBookOnline(),
                                            this.detailsPanel.getEventTypes(),
                                            this.detailsPanel.getColor() != null
                                                    ? new SchedulingColor(null, null, null, OMSUtil.convertColorToHexColorCode(this.detailsPanel.getColor(), true))
                                                    : null);
            }
        }
    }

    /**
     * close the dialog
     */
    @Override
    public void closeDialog() {
        // Resets the activity's editing flag to FALSE through setPropertySilent before the
        // calendar refresh.
        this.availability.setPropertySilent(SchedulingActivity.IS_EDITING_KEY, null, Boolean.FALSE);
        // a new availability is removed from the depository before the calendar is refreshed
        if (this.isEditMode) {
            SchedulingMainPanel.getInstance().refreshMainCalendar();
        } else {
            // A new activity is removed from the depository before the refresh, so a cancelled
            // creation doesn't stay on the main calendar.
            ActivityDepository.getInstance().removeBrokedActivity(this.availability);
            SchedulingMainPanel.getInstance().refreshMainCalendar();
        }

        // Gives the parent frame back its enabled state and focus before this dialog is hidden and
        // disposed.
        this.parentFrame.setEnabled(true);
        this.parentFrame.requestFocus();
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Handle successful processing of the event creation or update. Close the dialog.
     *
     * @param results result object
     */
    public void handleSuccess(final Object results) {
        // A null or Boolean result counts as success; the dialog closes and property change
        // support is then made sure to exist.
        if ((results == null) || (results instanceof Boolean)) {
            this.closeDialog();
            this.ensurePropertyChangeSupport();
        } else if (results instanceof BookingOutsideAvailabilityException) {

            final BookingOutsideAvailabilityException v = (BookingOutsideAvailabilityException) results;
            // Copies the existing events into a HashSet, so any duplicates appear only once in the
            // conflict dialog.
            final Set existingEvents = new HashSet();
            existingEvents.addAll(v.getExistingEvents());

            // The conflict dialog is created modal, so the code after setVisible runs once the
            // user has closed it.
            final AvailabilityConflictDialog predDialog = new AvailabilityConflictDialog(GUIUtil.getOMSParentFrame(),
                                                                                         true, this.timeZone,
                                                                                         existingEvents);
            predDialog.addWindowListenerToBringDialogToFront();
            predDialog.setVisible(true);

            // On confirmation, the availability and modifier stored in the exception are sent
            // again with false as the third argument and this dialog as callback, so the result
            // comes back here.
            if (AvailabilityConflictDialog.isConfirmed()) {
                SchedulingMainPanel.getInstance().getSchedulingController()
                        .modifyAvailability(v.getAvailability(), v.getRecurrenceModifier(), false, this);
            } else {
                // Declined: the dialog stays open with OK usable again so the user can change the
                // entries.
                this.okButton.setEnabled(true);
            }

        } else if (results instanceof DoubleBookingAvailabilityException) {
            // Lists the conflicting availabilities with the show button hidden and select mode
            // off; for availabilities the list dialog hides two columns.
            final DoubleBookingAvailabilityException doubleBookException = (DoubleBookingAvailabilityException) results;
            final ConflictListDialog dialog = new ConflictListDialog(GUIUtil.getOMSParentFrame(), true,
                                                                     SchedulingMainPanel.getInstance().getTimezone(),
                                                                     doubleBookException.getExistingAvailabilities(),
                                                                     labels.getString("CONFLICTING_AVAILABILITIES_DIALOG_TITLE"),
                                                                     false, false);
            // Keeps the modal conflict list in front of other windows while it is open.
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);

            // Finally, make sure the okbutton is enabled.
            this.okButton.setEnabled(true);
        }
    }

    /**
     * handle error
     */
    public void handleError() {
        // The dialog stays open; re-enabling OK lets the user retry.
        this.okButton.setEnabled(true);
    }

    /**
     * update the OK button when one of the fields in the detail panel is modified
     *
     * @param evt - the property change event
     */
    public void propertyChange(final PropertyChangeEvent evt) {
        // Registered on the activity in loadAvailability; only calendarId and activityDuration
        // changes revalidate the OK button.
        if (evt.getPropertyName().equals("calendarId")) {
            this.updateOkButton();
        } else if (evt.getPropertyName().equals("calendarId")) {
            this.updateOkButton();
        } else if (evt.getPropertyName().equals("activityDuration")) {
            this.updateOkButton();
        }
    }

    /**
     * Add a property change listener
     *
     * @param l the property listener
     */
    public void addPropertyChangeListener(final PropertyChangeListener l) {
        // Created on demand, since this override can run before the constructor assigns the field.
        if (this.propertyChangeSupport == null) {
            this.propertyChangeSupport = new PropertyChangeSupport(this);
        }

        this.propertyChangeSupport.addPropertyChangeListener(l);
    }

    /**
     * Remove a property change listener
     *
     * @param l the listener to remove
     */
    public void removePropertyChangeListener(final PropertyChangeListener l) {
        // Expects the field to be set already, by the constructor or by addPropertyChangeListener.
        this.propertyChangeSupport.removePropertyChangeListener(l);
    }

    /**
     * Make sure the change listener has been instantiated
     */
    public void ensurePropertyChangeSupport() {
        // Creates the support only if none exists, so registered listeners are kept.
        if (this.propertyChangeSupport == null) {
            this.propertyChangeSupport = new PropertyChangeSupport(this);
        }
    }

    /**
     * Editor panel to edit event details
     */
    private EventFormPanel detailsPanel;
    /**
     * Dialog button panel
     */
    private javax.swing.JPanel buttonPanel;
    /**
     * calendar panel
     */
    private SchedulingCalendarPanel schedulePanel;
    /**
     * Ok button to apply event update
     */
    private javax.swing.JButton okButton;
    /**
     * cancel button to close dialog
     */
    private javax.swing.JButton cancelButton;
    /**
     * the property change support
     */
    protected PropertyChangeSupport propertyChangeSupport;
}
