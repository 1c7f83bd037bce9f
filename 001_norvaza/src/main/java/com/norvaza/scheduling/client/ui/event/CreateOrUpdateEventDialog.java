/*
 * Runs a Swing dialog that creates, edits, reschedules or pastes a calendar appointment (a
 * SchedulingActivity) and sends it to the scheduling controller. The constructor builds a details
 * panel by reflection and prepares or copies the activity. It binds the activity to the details
 * and preview panels through setActivity and listens to both, so propertyChange keeps the save
 * button in step with the panel's validity. Saving (jButton1ActionPerformed, also reached without
 * a click through quickCreateOrUpdateIfAppropriate) checks the input and builds an
 * EventInformation with getNewEvent or getModifiedEvent. It may open the forms-request wizard,
 * then calls createEvent or modifyEvent with this dialog as the ResultCallback. handleSuccess and
 * handleError take the outcome: success closes the dialog and fires the editEvent property, a
 * BookingOutsideAvailabilityException can lead to a confirmed retry, and errors re-enable the
 * button.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.common.SchedulingDialog;
import com.norvaza.scheduling.client.ui.forms.SendFormsRequestDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;
import com.norvaza.scheduling.common.LocationCalendarIdPair;
import com.norvaza.scheduling.common.SchedulingConstants;
import com.norvaza.scheduling.common.SchedulingEventStatus;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingResource;
import com.norvaza.scheduling.common.SchedulingResourceType;
import com.norvaza.scheduling.common.exception.BookingOutsideAvailabilityException;
import com.norvaza.scheduling.common.notification.EventNotification;
import com.norvaza.scheduling.common.util.SchedulingUtil;
import com.mallardsoft.tuple.Pair;
import com.miginfocom.calendar.activity.ActivityDepository;
import com.miginfocom.util.dates.DateRange;
import com.miginfocom.util.dates.DateRangeI;
import com.miginfocom.util.dates.ImmutableDateRange;
import com.miginfocom.util.dates.MutableDateRange;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentListener;

import org.apache.commons.beanutils.ConstructorUtils;
import org.apache.commons.lang.ArrayUtils;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class CreateOrUpdateEventDialog extends SchedulingDialog implements ResultCallback,
		PropertyChangeListener {

    private static javax.swing.ImageIcon warningIcon;
    static {
	warningIcon = SchedulingMainPanel.loadIcon("DIALOG_WARNING_ICON");
    }
    
    /**
     * Fired by notifyObservers after a successful save, with this dialog as the new value; because
     * the old value is null, PropertyChangeSupport delivers it on every call.
     */
    public static final String EDIT_EVENT_PROPERTY_NAME = "editEvent";

    private static String START_HTML_TAG = "<html>";
    private static String END_HTML_TAG = "</html>";
    private static String BR_HTML_TAG = "<br>";

    
    /**
     * The activity being edited: a fresh one for create and reschedule, the caller's own for plain
     * edit and paste; every save reads its location, categories and contact fields.
     */
    protected SchedulingActivity activity;
    /**
     * Assigned only on the reschedule path, and before createNewActivity, so that setActivity can
     * hand the preview panel both the old and the new slot; for create, edit and paste it stays
     * null.
     */
    protected SchedulingActivity originalActivity;
    protected TimeZone timezone;
    /**
     * True for an in-place edit (an existing activity that is not being rescheduled); together
     * with pastPastedActivity it chooses modifyEvent over createEvent, both on save and on the
     * availability retry in handleSuccess.
     */
    protected boolean updating;
    protected DocumentListener dl;
    protected PropertyChangeSupport pcs;
    /**
     * Recorded in setActivity from the bound activity's recurrence pattern; the save path asks for
     * a recurrence modifier only when this is true.
     */
    protected boolean originalEventIsRecurring;

    protected boolean isRescheduling;
    /**
     * Instance id and series id of the event being rescheduled, passed to createEvent so the new
     * booking can be tied to the old one.
     */
    protected Pair<Long, Long> originalEventIds;
    /**
     * Start time before editing, in epoch milliseconds; the save compares it with the activity's
     * current start to decide whether moving the event needs a notification.
     */
    protected long originalStartTime;
    /**
     * Status before editing, compared with the chosen status to detect the transitions that need a
     * notification or a rescheduling prompt.
     */
    protected int originalStatus;
    protected boolean deleteQuickAdd;
    /**
     * Non-null marks paste mode (see isPasteActivity); the value is also the start that is
     * compared with the current time to set pastPastedActivity.
     */
    protected Long pasteActivityOriginalStartTime;
    /**
     * When true, saving an edit always computes a notification type, skips the recurrence prompt
     * with THIS_INSTANCE, and may open the forms wizard.
     */
    protected boolean linkingClientToEvent;

    private EventDetailsPanel detailsPanel;
    /**
     * Filled by showSendFormsRequestWizardDialog and kept in fields, so the same request and
     * templates also go with the retries in handleSuccess; they stay null if the wizard is not
     * shown.
     */
    private FormsRequest formsRequest;
    private List selectedTemplates;
    
    /**
     * Maps an entity category key to that client's next appointment; the matching entry is passed
     * to the details panel's constructor.
     */
    private Map nextAppointmentMap;
    private EventInformation nextAppointmentInformation;
    private String nextAppointmentClientKey;

    /**
     * The forms request wizard dialog.
     */
    protected SendFormsRequestDialog sfrwd;
    
    /** Creates new form CreateOrUpdateEventDialog */
    public CreateOrUpdateEventDialog(java.awt.Frame parent, boolean modal) {
	super(parent, modal);
	// Created here for the two-argument path; addPropertyChangeListener and notifyObservers also
	// create it if it is still null.
	pcs = new PropertyChangeSupport(this);
    }
    
    /** Creates new form CreateOrUpdateEventDialog */
    public CreateOrUpdateEventDialog(final Frame parent, boolean modal, SchedulingActivity originalActivity, TimeZone timezone, MutableDateRange dateRange, ExternalSchedulingEntity entity, boolean isRescheduling, List<Interaction> interactions, boolean deleteQuickAdd, Long pasteActivityOriginalStartTime, boolean linkingClientToEvent) {
	// The two-argument constructor runs first so that pcs exists before the details panel and
	// listeners are wired.
	this(parent, modal);
	this.timezone = timezone;
	this.deleteQuickAdd = deleteQuickAdd;
	this.pasteActivityOriginalStartTime = pasteActivityOriginalStartTime;
	if(pasteActivityOriginalStartTime != null) originalStartTime = pasteActivityOriginalStartTime;
	this.linkingClientToEvent = linkingClientToEvent;

	try {
		nextAppointmentMap = SchedulingMainPanel.getInstance().getNextAppointmentMap();
		if(entity != null) {
			// The entity category is the lookup key into the next-appointment map.
			nextAppointmentClientKey = entity.getEntityCategory();
			if(nextAppointmentMap.containsKey(nextAppointmentClientKey)) {
				nextAppointmentInformation = (EventInformation)nextAppointmentMap.get(nextAppointmentClientKey);
			}
		}
		// The argument values and their types are parallel arrays; the boolean says whether an
		// existing activity is being edited.
		Object[] args = new Object[]{parent, timezone, interactions, originalActivity != null, nextAppointmentInformation}; 
		Class[] argsTypes = new Class[]{Frame.class, TimeZone.class, List.class, boolean.class, EventInformation.class};

		// The panel class name comes from the main panel, and invokeExactConstructor needs a
		// constructor whose parameters are exactly Frame, TimeZone, List, boolean and
		// EventInformation, in that order.
		detailsPanel = (EventDetailsPanel)ConstructorUtils.invokeExactConstructor(Class.forName(SchedulingMainPanel.getInstance().getSchedulingEventDetailsPanelClass()), args, argsTypes);
		detailsPanel.setParentDialog(this);
	} catch (Exception e) { 
		e.printStackTrace();
	}
	
	// Registered before initComponents, which reuses detailsPanel as eventDetailsPanel1; the
	// dialog then hears the panel's calendar, type, referral, sales and timezone changes.
	detailsPanel.addPropertyChangeListener(this);
	initComponents();
	setMinimumSize(new Dimension(950, 760));

        if (originalActivity == null) {
            setTitle(this.labels.getString("CREATE_EVENT_DIALOG_TITLE"));
            jButton1.setText(this.labels.getString("CREATE_EVENT_BUTTON_LABEL"));
            updating = false;
            
            // With no range from the caller, the new activity is built from the current time in
            // the dialog's timezone.
            DateRangeI dayDays = ((dateRange != null) ? dateRange :
            	new DateRange(Calendar.getInstance(), this.timezone, null));

            SchedulingActivity newActivity = new SchedulingActivity(new ImmutableDateRange(dayDays), "newEvent");
            newActivity.addCategoryID("ACTIVE", 0);
            if(entity != null) {
        	    setTitle(this.labels.getString("CREATE_EVENT_DIALOG_TITLE") + " - " + entity.getDisplayName());
				eventDetailsPanel1.setClientAdornment(entity.getDisplayName(), entity);
				// The entity category becomes the activity's client category; getNewEvent later
				// parses the client id from the first category, and getNotificationForNewEvent
				// passes it on.
				newActivity.getCategories().add(entity.getEntityCategory());
				newActivity.setParentId(entity.getCurrentReferrerTypeId());
				newActivity.setReferralSourceId(entity.getCurrentReferralSourceId());
				// The read-only flag carries the entity's quick-add state, which getNewEvent
				// copies back with setQuickAdd.
				newActivity.setReadOnly(entity.isQuickAdd());
				newActivity.setImageData(entity.getPhoto());
				newActivity.setDisplayName(entity.getDisplayName());
				// Contact data is held in activity slots under other names, and getNewEvent maps
				// it back: location is the phone number, contact the work phone, phone the mobile,
				// email the alternate contact name as "surname, given name", url the alternate
				// contact's phone, confirmed the primary flag and priority the relationship id.
				newActivity.setLocation(entity.getPhoneNumber());
				newActivity.setContact(entity.getWorkTelephoneNo());
				newActivity.setPhone(entity.getMobileTelephoneNo());
				newActivity.setEmail(entity.getAlternateContactName());
				newActivity.setUrl(entity.getAlternateContactPhoneNo());
				newActivity.setConfirmed(entity.isAlternateContactPrimary());
				newActivity.setPriority(entity.getAlternateContactRelationshipId());
            }
            
            Collection locations = SchedulingMainPanel.getInstance().getSchedulingLocations();
            // Picks the location and calendar from the entity, the known locations and the
            // location selected in the main panel; when no location results, the activity keeps
            // none.
            LocationCalendarIdPair locationCalendarIdPair = SchedulingUtil.getDefaultLocationAndCalendarId(entity, locations, SchedulingMainPanel.getInstance().getSelectedLocation());
            if (locationCalendarIdPair.getLocation() != null) {
            	newActivity.setSchedulingLocation(Integer.valueOf(locationCalendarIdPair.getLocation().getLocationId()));
            	newActivity.setCalendarId(locationCalendarIdPair.getCalendarId());
            }
            
	    // set default event type
            for(SchedulingEventType eventType : SchedulingMainPanel.getInstance().getEventTypes()) {
            	if(eventType.isDefaultEventType()) {
                    newActivity.setEventType(eventType);
                    newActivity.setDurationMinutes(eventType.getDefaultDuration());
                    newActivity.setDeleted(eventType.isBlockSchedule());
                    newActivity.setSalesOpportunity(eventType.isSalesOpportunity());
                    newActivity.setRecurring(eventType.isTelehealth());
                 }
            }
            
            // The status comes from the optional system property, or 0 (see getDefaultStatus).
            newActivity.setType(getDefaultStatus());
            setActivity(newActivity);
            // Registered with the activity depository for as long as the dialog is open;
            // closeDialog removes it again.
            ActivityDepository.getInstance().addBrokedActivity(newActivity, this);
            
        } else {
        	StringBuffer title = new StringBuffer();
        	title.append(isRescheduling ? this.labels.getString("CREATE_EVENT_DIALOG_TITLE") :
        			this.labels.getString("EDIT_EVENT_DIALOG_TITLE"));
        	
			if(entity != null) {
				title.append(" - " + entity.getDisplayName());
				eventDetailsPanel1.setClientAdornment(entity.getDisplayName(), entity);
			}
			
            setTitle(title.toString());
            jButton1.setText(isRescheduling ? this.labels.getString("CREATE_EVENT_BUTTON_LABEL") :
                    this.labels.getString("UPDATE_EVENT_BUTTON_LABEL"));
            // A reschedule is saved as a new event, so only a plain edit or a paste counts as
            // updating.
            updating = !isRescheduling;
            if(!isPasteActivity()) originalStartTime = originalActivity.getStartDate().getTime();
            // Kept so the save can tell whether the status was changed in this dialog.
            originalStatus = originalActivity.getType();
            
	    if(isRescheduling) {
			this.isRescheduling = isRescheduling;
			// Must be set before createNewActivity, because setActivity passes this field to the
			// preview panel.
			this.originalActivity = originalActivity;
			originalEventIds = Pair.from(originalActivity.getInstanceId(), originalActivity.getSeriesId());
			createNewActivity(originalActivity);
	    } else if(isPasteActivity()) {
	    	setActivity(originalActivity);
	    	ActivityDepository.getInstance().addBrokedActivity(originalActivity, this);
	    } else {
			setActivity(originalActivity);
		}
        }
        
        // Listens to the document of the title field in the details panel.
        dl = new EventFieldListener(this);
        
        eventDetailsPanel1.getJTextField1().getDocument().addDocumentListener(dl);
        
        pack();
        // Sets the save button's initial state from the panel's validity.
        validateEntries();
    }

    /**
     * Builds the activity for a reschedule: a copy of the current activity's schedule, client and
     * contact data, without its ids, so that saving creates a new event. The status is reset to
     * the default instead of copied.
     */
    protected void createNewActivity(SchedulingActivity currentActivity) {
        // The end is start plus duration in milliseconds, computed as a long; a 45-minute event
        // starting at T ends at T + 2,700,000.
        SchedulingActivity newActivity = new SchedulingActivity(new ImmutableDateRange(currentActivity.getStartDate().getTime(),
                currentActivity.getStartDate().getTime() + currentActivity.getDurationMinutes() * 60000L, true, timezone, null),
                "newEvent");
        newActivity.addCategoryID("ACTIVE", 0);
        newActivity.setCalendarId(currentActivity.getCalendarId());
        newActivity.setSchedulingLocation(currentActivity.getSchedulingLocation());
        newActivity.setDescription(currentActivity.getDescription());
        newActivity.setEventType(currentActivity.getEventType2());
        newActivity.setParentId(currentActivity.getParentId());
        newActivity.setReferralSourceId(currentActivity.getReferralSourceId());
        newActivity.setDeleted(currentActivity.isDeleted());
        newActivity.setExported(currentActivity.isExported());
        newActivity.setSalesOpportunity(currentActivity.isSalesOpportunity());
        newActivity.setSummary(currentActivity.getSummary());
        newActivity.setDurationMinutes(currentActivity.getDurationMinutes());
        newActivity.setAllDay(currentActivity.isAllDay());
        newActivity.setType(getDefaultStatus());
        newActivity.setResourceIdSet(currentActivity.getResourceIdSet());
        newActivity.setCategories(currentActivity.getCategories());
        newActivity.setReadOnly(currentActivity.isReadOnly());
        newActivity.setImageData(currentActivity.getImageData());
        newActivity.setDisplayName(currentActivity.getDisplayName());
        newActivity.setLocation(currentActivity.getLocation());
        newActivity.setContact(currentActivity.getContact());
        newActivity.setPhone(currentActivity.getPhone());
        newActivity.setEmail(currentActivity.getEmail());
        newActivity.setUrl(currentActivity.getUrl());
        newActivity.setConfirmed(currentActivity.isConfirmed());
        newActivity.setPriority(currentActivity.getPriority());
        newActivity.setRecurring(currentActivity.isRecurring());

        setActivity(newActivity);
        // Registered with the depository like a newly created activity, and removed in
        // closeDialog.
        ActivityDepository.getInstance().addBrokedActivity(newActivity, this);
    }

    /**
     * Makes an activity the one being edited: registers this dialog for its property changes,
     * binds it to the details and preview panels and records whether it is recurring. Then, for a
     * single occurrence, it sets the ACTIVE/INCOMPLETE categories and stores the dialog as the
     * activity's attachment.
     */
    protected void setActivity(SchedulingActivity activity) {
        this.activity = activity;
        // its calendar, event type and referral source changes re-validate the entries (propertyChange)
        this.activity.addPropertyChangeListener2(this);
        eventDetailsPanel1.setActivity(activity);
        eventPreviewPanel1.bindActivities(this.activity, originalActivity);
        
        originalEventIsRecurring = (this.activity.getRecurrencePattern() != null);
        // A single occurrence is marked ACTIVE while the dialog is open; formWindowClosing marks
        // it INACTIVE again on cancel.
        if (this.activity.isSingleOccurrence()) {
            this.activity.removeCategoryID("INACTIVE");
            this.activity.addCategoryID("ACTIVE", 0);
            // With the incomplete-group setting at 2, the INCOMPLETE category follows the status
            // and the date: an event that started yesterday gives a Period of 1 day (at least 0,
            // so it is flagged if its status is in STATUSES_INCOMPLETE), while one starting
            // tomorrow gives -1 and the category is removed.
            if (SchedulingMainPanel.getInstance().getShowIncompleteAppointmentsGroup() == 2) {
                Period intervalAfterEvent = new Period(new LocalDate(this.activity.getStartDate()), new LocalDate(), PeriodType.days());
                if (ArrayUtils.contains(SchedulingConstants.STATUSES_INCOMPLETE, this.activity.getType()) && intervalAfterEvent.getDays() >= 0) { //Start date is today or earlier
                    this.activity.addCategoryID("INCOMPLETE", 0);
                } else {
                    this.activity.removeCategoryID("INCOMPLETE");
                }
            }
        }
        this.activity.setAttachment(this);
    }

    
    /**
     * Enables the save button only while the details panel reports valid input; it runs after
     * construction and again on each relevant property change.
     */
    protected void validateEntries() {
    	jButton1.setEnabled(eventDetailsPanel1.isInputValid());
    }
    
    /**
     * A timed recurring event must end on the day it starts. The check compares only the day of
     * the month: 23:30 plus 60 minutes gives 00:30 on the next day, so it fails, while all-day or
     * non-recurring events always pass.
     */
    protected boolean isEndDateValid() {
    	boolean rc = true;
    	// a repeating event must start and end on the same day
        if (!activity.isAllDay() && eventDetailsPanel1.getRecurrencePattern() != null) {
        	Calendar startDate = (Calendar)eventDetailsPanel1.getStartDate().clone();
        	Calendar endDate = (Calendar)eventDetailsPanel1.getStartDate().clone();
        	endDate.add(Calendar.MINUTE, eventDetailsPanel1.getDuration());
        	if (startDate.get(Calendar.DAY_OF_MONTH) != endDate.get(Calendar.DAY_OF_MONTH)) {
        		rc = false;
        	}
        }
        return rc;
    }
    
    /**
     * Builds the notification for a new event from the panel's status, start and calendar, with
     * ids 0 and 0 and a previous status of -1, since nothing has been saved yet; recurring events
     * get null.
     */
    private EventNotification getNotificationForNewEvent() {
        String clientCategory = null;
        

        // Only the first category is passed on as the client category.
        if(activity.getCategories().size() > 0) {
			clientCategory = (String) activity.getCategories().toArray()[0];
		}

        return eventDetailsPanel1.getRecurrencePattern() == null ?
               SchedulingMainPanel.getInstance().getEventNotification(0L, 0L, -1, eventDetailsPanel1.getStatus(), eventDetailsPanel1.getStartDate(), eventDetailsPanel1.getSelectedCalendarId(), clientCategory) : null;
    }

    /**
     * Returns the status set by the system property only if it parses to a non-negative id that
     * matches a known event status; otherwise it returns 0. For example "5" with status ids {0, 2,
     * 5} gives 5, while "x" (parsed as -1) or "9" (unknown) gives 0.
     */
    protected int getDefaultStatus() {
    	int status = 0;
    	
    	if(System.getProperty("jnlp.EVENT_DEFAULT_STATUS_PROPERTY") != null) {
			int defaultStatusId = -1;
			
			try {
				defaultStatusId = Integer.parseInt(System.getProperty("jnlp.EVENT_DEFAULT_STATUS_PROPERTY"));
			} catch(NumberFormatException e) {
				// not a number; keep the default
			}
			
			if(defaultStatusId >= 0) {
				boolean validStatusFound = false;
				
				for(int i=0; !validStatusFound && i<SchedulingMainPanel.getInstance().getEventStatuses().size(); i++) {
					SchedulingEventStatus ses = (SchedulingEventStatus)SchedulingMainPanel.getInstance().getEventStatuses().toArray()[i];
					
					if(defaultStatusId == ses.getEventStatusId()) {
						status = Integer.valueOf(ses.getEventStatusId());
						validStatusFound = true;
					}
				}
			}
        }
    	
    	return status;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
	{
		// The details panel is built in the constructor before this method runs; if it were null
		// here, the layout would have no details panel.
		eventDetailsPanel1 = detailsPanel;
		
		jPanel1 = new JPanel();
		jButton1 = new JButton();
		jButton2 = new JButton();
		// The preview panel starts in the dialog's timezone and is switched by propertyChange when
		// the panel reports a new one.
		eventPreviewPanel1 = new SchedulingCalendarPanel(this.timezone);

		// Disposal on close comes with a window listener, so closing the window follows the same
		// cleanup path as cancelling.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		addWindowListener(new EventDialogWindowCloseListener(this));

		jPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

		jButton1.setIcon(new ImageIcon(getClass().getResource(
				"/com/norvaza/scheduling/client/ui/resources/icons/filesave_22.png")));
		jButton1.setText("jButton1");
		jButton1.addActionListener(new EventSaveButtonListener(this));

		jPanel1.add(jButton1);

		jButton2.setIcon(new ImageIcon(getClass().getResource(
				"/com/norvaza/scheduling/client/ui/resources/icons/button_cancel_22.png")));
		jButton2.setText(this.labels.getString("CANCEL_BUTTON_LABEL"));
		jButton2.addActionListener(new EventCancelButtonListener(this));

		jPanel1.add(jButton2);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup
		(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(eventDetailsPanel1, GroupLayout.PREFERRED_SIZE, 539, Short.MAX_VALUE)
					.add(jPanel1, GroupLayout.DEFAULT_SIZE, 539, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(eventPreviewPanel1, GroupLayout.PREFERRED_SIZE, 209, GroupLayout.PREFERRED_SIZE)
			                        .addContainerGap()
			)
		);
		layout.setVerticalGroup
		(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(eventDetailsPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			                        .addContainerGap()
			            )
			.add(GroupLayout.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.add(eventPreviewPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			)
		);
		pack();
	}//GEN-END:initComponents

	/**
	 * Reverses the marking from setActivity for a single occurrence (ACTIVE and INCOMPLETE out,
	 * INACTIVE in) and then closes with a calendar refresh.
	 */
	final void formWindowClosing(WindowEvent evt) {
        if (activity.isSingleOccurrence()) {
            activity.removeCategoryID("ACTIVE");
            activity.removeCategoryID("INCOMPLETE");
            activity.addCategoryID("INACTIVE", 0);
        }
		closeDialog(true);
	}

	/**
	 * Cancel closes with reset set, so the main calendar is refreshed.
	 */
	final void jButton2ActionPerformed(ActionEvent evt) {
		closeDialog(true);
	}//GEN-LAST:event_jButton2ActionPerformed

	/**
	 * Builds the EventInformation for a create: schedule, title, notes, status and flags come from
	 * the details panel, while location, event type, quick-add, client and contact data come from
	 * the activity. It fills no event id and sets recurrence id 0.
	 */
	protected EventInformation getNewEvent() 
	{
	        EventInformation newEvent = new EventInformation();
	        
	        newEvent.setRecurrenceId(0L);
	        newEvent.setLocationID(activity.getSchedulingLocation());
	        newEvent.setStartDate(eventDetailsPanel1.getStartDate());
	        // The end is the panel's start plus its duration in minutes, cloned so the panel's
	        // Calendar is not changed.
	        Calendar endDate = (Calendar)eventDetailsPanel1.getStartDate().clone();
	        endDate.add(Calendar.MINUTE, eventDetailsPanel1.getDuration());
	        newEvent.setEndDate(endDate);

	
	        newEvent.setEventTypeId(activity.getEventType2().getEventTypeId());
	        newEvent.setTitle(eventDetailsPanel1.getTitle());
	        newEvent.setNotes(eventDetailsPanel1.getNotes());
	        newEvent.setCalendarId(eventDetailsPanel1.getSelectedCalendarId());
	                
	        newEvent.setStatus(eventDetailsPanel1.getStatus());
	        newEvent.setVisibilityId(eventDetailsPanel1.getVisibility());
	        newEvent.setIsAllDay(activity.isAllDay());
	        newEvent.setRecurrencePattern(eventDetailsPanel1.getRecurrencePattern());
	        // The client id stays null unless the activity has a category.
	        newEvent.setClientId(null);
	        
	        newEvent.setBusy(eventDetailsPanel1.isBusy());
	        newEvent.setThirdPartyPresent(eventDetailsPanel1.isThirdPartyPresent());
	        newEvent.setSalesOpportunity(eventDetailsPanel1.isSalesOpportunity());
	        newEvent.setUnaidable(eventDetailsPanel1.isUnaidable());
	        
	        newEvent.setQuickAdd(activity.isReadOnly());
	        if(activity.getCategories().size() > 0) {
				// The first category must have the form "prefix_number": a category such as "X_42"
				// gives client id 42, and the whole string becomes the external entity id. A
				// category without an integer after the first underscore makes split or parseInt
				// throw.
				newEvent.setClientId(Integer.parseInt(activity.getCategories().toArray(new String[0])[0].split("_")[1]));
				newEvent.setExternalEntityId(activity.getCategories().toArray(new String[0])[0]);
	        }
	        
	        Set resources = null;
			// Selected resource ids are resolved against the activity's location; ids with no
			// matching resource are dropped, and the set stays null when none resolve.
			if (eventDetailsPanel1.getSelectedResources() != null && eventDetailsPanel1.getSelectedResources().size() > 0)
			for(Long rid : eventDetailsPanel1.getSelectedResources()) {
				SchedulingResource r = SchedulingMainPanel.getInstance().getSchedulingLocation(activity.getSchedulingLocation()).getResourceCalendar(rid);
				if(r != null) {
					if(resources == null) {
						resources = new HashSet();
					}
					
					resources.add(r);
				}
			}
			
			newEvent.setResourceIds(resources);
			newEvent.setReferrerTypeId(activity.getParentId());
			newEvent.setReferralSourceId(activity.getReferralSourceId());
			newEvent.setOnlineBooking(false);
			newEvent.setTelehealth(eventDetailsPanel1.isTelehealth());
			// A video session is attached only when the panel marks the event as telehealth.
			newEvent.setVideoConferenceSession(eventDetailsPanel1.isTelehealth() ? eventDetailsPanel1.getVideoConferenceSession() : null);

			String newEventContactGivenName = null;
	        String newEventContactSurname = null;
	        
	        if(activity.getDisplayName() != null) {
				// The display name is read as "surname, given name": "A, B" gives surname A and
				// given name B, and a name without ", " fills only the surname.
				String[] name = activity.getDisplayName().split(", ");
				newEventContactSurname = name[0];
				if(name.length > 1) newEventContactGivenName = name[1];
	        }
	        
	        String newEventARGivenName = null;
	        String newEventARSurname = null;
	        
	        if(activity.getEmail() != null) {
				// The email slot holds the alternate contact's name (see the constructor), split
				// the same way.
				String[] ppt = activity.getEmail().split(", ");
				newEventARSurname = ppt[0];
				if(ppt.length > 1) newEventARGivenName = ppt[1];
	        }
	        
	        newEvent.setGivenName(newEventContactGivenName);
	        newEvent.setSurname(newEventContactSurname);
	        newEvent.setPhoneNumber(activity.getLocation());
	        newEvent.setWorkTelephoneNumber(activity.getContact());
	        newEvent.setMobileTelephoneNumber(activity.getPhone());

	        newEvent.setAlternateContactGivenName(newEventARGivenName);
	        newEvent.setAlternateContactSurname(newEventARSurname);
	        newEvent.setAlternateContactPhoneNumber(activity.getUrl());
	        newEvent.setAlternateContactPrimaryContact(activity.isConfirmed());
	        // A null relationship id is sent as 0.
	        newEvent.setAlternateContactRelationshipId(activity.getPriority() != null ? activity.getPriority(): 0);
	        
		return newEvent;
	}
	
	/**
	 * Builds the EventInformation for an update: the panel's start, end, title, notes, visibility,
	 * recurrence, flags and resolved resources, with the given status, are merged with the
	 * activity through the main panel's convertActivity.
	 */
	protected EventInformation getModifiedEvent(int status) {
				
		Calendar endDate = (Calendar)eventDetailsPanel1.getStartDate().clone();
		endDate.add(Calendar.MINUTE, eventDetailsPanel1.getDuration());
		
		Set resources = null;
		if (eventDetailsPanel1.getSelectedResources() != null && eventDetailsPanel1.getSelectedResources().size() > 0) {
			for(Long rid : eventDetailsPanel1.getSelectedResources()) {
				SchedulingResource r = SchedulingMainPanel.getInstance().getSchedulingLocation(activity.getSchedulingLocation()).getResourceCalendar(rid);
				if(r != null) {
					if(resources == null) {
						resources = new HashSet();
					}
					
					resources.add(r);
				}
			}
		}
		
		return SchedulingMainPanel.getInstance().convertActivity(activity, 
															  eventDetailsPanel1.getStartDate(), 
															  endDate, 
															  eventDetailsPanel1.getTitle(), 
															  eventDetailsPanel1.getNotes(),
															  status,															  
															  eventDetailsPanel1.getVisibility(),
															  eventDetailsPanel1.getRecurrencePattern(),
															  eventDetailsPanel1.isBusy(),
															  eventDetailsPanel1.isThirdPartyPresent(),
															  eventDetailsPanel1.isSalesOpportunity(),
															  eventDetailsPanel1.isUnaidable(),
															  resources);		 															
	}
	
	/**
	 * Set by quickCreateOrUpdateIfAppropriate for a save triggered without a click; each failure
	 * branch resets it and makes the dialog visible with its entries re-validated.
	 */
	protected boolean quickCreateOrUpdateEventDetails = false;
	/**
	 * Runs the same save path as the save button, with a null event.
	 */
	public void quickCreateOrUpdateIfAppropriate() {
		quickCreateOrUpdateEventDetails = true;
		jButton1ActionPerformed(null);
	}

	protected boolean pastPastedActivity = false;
	/**
	 * Validates the end date and the required resource types, then either updates (an edit, not a
	 * past paste) or creates. Each branch hands the request to the scheduling controller with this
	 * dialog as callback, so the result arrives in handleSuccess or handleError.
	 */
	protected void jButton1ActionPerformed(ActionEvent evt) 
	{
		// Read before the checks, so a missing resource type blocks the save even when the end
		// date is valid.
		Set missingRequiredResourceTypes = detailsPanel.getMissingRequiredResourceTypes();
		
        if(!isEndDateValid()) {
        	
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), 
                    this.labels.getString("ENDDATE_ON_NEXT_DATE_ERROR_MESSAGE"), 
                    this.labels.getString("INVALID_END_DATE_DIALOG_TITLE"), 
                    JOptionPane.ERROR_MESSAGE);
            
            // rollback
            if(quickCreateOrUpdateEventDetails) {
				// In quick mode the dialog is made visible so the user can correct the entry.
				setVisible(true);
				validateEntries();
				quickCreateOrUpdateEventDetails = false;
            }
            
        } else if(!missingRequiredResourceTypes.isEmpty()) {
        	// Names are joined with ", ", so two missing types A and B read "A, B" in the message.
        	StringBuffer resourceTypesAsStringBuffer = new StringBuffer();
			for(SchedulingResourceType resourceType : (Set<SchedulingResourceType>)missingRequiredResourceTypes) {
				if(resourceTypesAsStringBuffer.length() > 0) resourceTypesAsStringBuffer.append(", ");
				resourceTypesAsStringBuffer.append(resourceType.getResourceTypeName());
			}

			JLabel errorMessageHtml = new JLabel("<HTML><p>" + 
			this.labels.getString("UNABLE_TO_CREATE_EVENT_ERROR_MESSAGE") + "<p>" +
			"<br><b>" + resourceTypesAsStringBuffer + "</b>" +
			"<br></HTML>");
			errorMessageHtml.setFont(GuiConstants.plainFont);
			
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), 
					errorMessageHtml, 
					this.labels.getString("UNABLE_TO_CREATE_EVENT_DIALOG_TITLE"), 
					JOptionPane.PLAIN_MESSAGE);
			
			//rollback
            if(quickCreateOrUpdateEventDetails) {
				setVisible(true);
				validateEntries();
				quickCreateOrUpdateEventDetails = false;
            }
        } else {
			// Disables the button against a second submit while saving, except in quick mode,
			// which keeps it enabled.
			jButton1.setEnabled(quickCreateOrUpdateEventDetails);
			// The recurring slot carries the telehealth flag (see the constructor), refreshed here
			// from the panel before saving.
			activity.setRecurring(eventDetailsPanel1.isTelehealth());
			
			boolean providerAvailabilityExists = SchedulingMainPanel.getInstance().getSchedulingLocation(activity.getSchedulingLocation()).hasAvailability();
            
            // Booking within availability is enforced only when the activity's location has
            // availability and the global setting is above 0.
            boolean isRequired = ((providerAvailabilityExists && (SchedulingMainPanel.getInstance().getBookWithinAvailabilityRequiredStatus() > 0)));
			
			int notificationType = 0;
			
			// a pasted activity whose original start lies in the past
			if(isPasteActivity()) {
				// Both sides are epoch milliseconds, so the timezone does not change the result.
				pastPastedActivity = (new java.util.Date(pasteActivityOriginalStartTime)).compareTo(new Date(Calendar.getInstance(timezone).getTimeInMillis())) < 0;
			}
			
			// Plain edit path: pasted activities whose start is still ahead are modified in place,
			// while past pastes fall through to create.
			if(updating && !pastPastedActivity) {
				EventNotification notification = null;
				
				int status = eventDetailsPanel1.getStatus();
				
				EventInformation modifiedEvent = getModifiedEvent(status);
				
	            // In quick mode a status of 3 or 1 is replaced by the default; the local status
	            // follows so the later checks use the new value.
	            if(quickCreateOrUpdateEventDetails && (modifiedEvent.getStatus() == 3 || modifiedEvent.getStatus() == 1)) {
	            	modifiedEvent.setStatus(getDefaultStatus());
	            	status = modifiedEvent.getStatus();
	            }
	            
				String clientCategory = null;
				

		        if(activity.getCategories().size() > 0) {
					clientCategory = (String) activity.getCategories().toArray()[0];
				}
				
                // A notification is needed when the start moved and the old status was neither 3
                // nor 1, when the status changes to 3, or when it goes from 3 to 2, 0 or 8. For
                // example, moving an event with status 0 gives true, and changing 3 to 4 without a
                // move gives false.
                boolean notificationRequired = ((originalStartTime != activity.getStartDate().getTime() && originalStatus != 3 && originalStatus != 1) ||                        
                        										   (status == 3 && status != originalStatus) ||
                        										   (originalStatus == 3 && (
                        										  (status == 2) ||
                        										  (status == 0) ||
                        										  (status == 8))));
                     												
				// Linking a client forces the notification type and the recipient list, even when
				// nothing else calls for them.
				if (notificationRequired || linkingClientToEvent) {
					notificationType = SchedulingMainPanel.getInstance().getAppointmentNotificationType(activity, (status == 3) && (status != originalStatus), true, false);
					modifiedEvent.setPersonsToSendNotificationsTo(activity.getExtraData());
					modifiedEvent.setVideoConferenceSession(activity.getVideoSession());
				}

				// The forms wizard opens when linking a client to an event with no attendees yet.
				if(linkingClientToEvent && (activity.getAttendees() == null ||activity.getAttendees().isEmpty())) {
					showSendFormsRequestWizardDialog(modifiedEvent);
				}
				
				
				if (status == 1 || status == 3) {
					// Only a change into status 1 or 3 asks about rescheduling; keeping the same
					// status leaves the flags as they were. The answer is stored in the event and
					// in the activity's external flag.
					if (status != originalStatus) { // query for rescheduling only if status is being changed
						boolean needsReschedule = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
															  				   this.labels.getString("RESCHEDULING_REQUIRED_PROMPT"), 
															  				   this.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
															  				   JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
						modifiedEvent.setNeedsRescheduling(needsReschedule);
						activity.setExternal(needsReschedule);
					}
				} else {
					// no rescheduling needed
					modifiedEvent.setNeedsRescheduling(false);
					activity.setExternal(false);
				}
									
			// The condition holds only when the activity has a recurrence pattern and was
			// recurring when it was bound; then a modifier must be chosen.
			if(activity.getRecurrencePattern() != null && (activity.getRecurrencePattern() == null || originalEventIsRecurring)) {
                String modifier = null;
                Object selectedOption = null;

			    if (linkingClientToEvent) {
                    modifier = "THIS_INSTANCE";
                } else {
                    Object[] options = {this.labels.getString("MODIFIER_THIS_INSTANCE"),
                                        this.labels.getString("MODIFIER_ALL_INSTANCES"),
                                        this.labels.getString("MODIFIER_THIS_AND_PRIOR_INSTANCES"),
                                        this.labels.getString("MODIFIER_THIS_AND_FUTURE_INSTANCES")};

                    selectedOption = GUIUtil.showOMSInputDialog(GUIUtil.getOMSParentFrame(),
                                                                             this.labels.getString("CONFIRM_REPEAT_EVENT_MODIFICATION_PROMPT"),
                                                                             this.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                                                                             JOptionPane.QUESTION_MESSAGE,
                                                                             null,
                                                                             options,
                                                                             options[0]);
                }

                // if null then user hit cancel
                if(modifier == null && selectedOption == null) {
                        // A cancelled prompt saves nothing and gives the button back.
                        jButton1.setEnabled(true);
				} else {
				    if(selectedOption != null) {
						if(selectedOption.equals(labels.getString("MODIFIER_THIS_INSTANCE"))) {
                            modifier = "THIS_INSTANCE";
                        } else if(selectedOption.equals(labels.getString("MODIFIER_THIS_AND_PRIOR_INSTANCES"))) {
                            modifier = "THIS_AND_PRIOR";
                        } else if(selectedOption.equals(labels.getString("MODIFIER_THIS_AND_FUTURE_INSTANCES"))) {
                            modifier = "THIS_AND_FUTURE";
                        } else {
                            // Any selected option other than the three matched above, that is "all
                            // instances", maps to THIS_AND_ALL.
                            modifier = "THIS_AND_ALL";
                        }
				    }

	    			// For a single instance the notification type is computed again after the
	    			// choice.
	    			if (notificationRequired && modifier == "THIS_INSTANCE") {
	    				// the notification type is determined after the user has picked the modifier
	    				     notificationType = SchedulingMainPanel.getInstance().getAppointmentNotificationType(activity, (status == 3) && (status != originalStatus), true, false);
	    			        modifiedEvent.setPersonsToSendNotificationsTo(activity.getExtraData());
	    			        modifiedEvent.setVideoConferenceSession(activity.getVideoSession());
	    			}
				    // The notification argument is still null here; only the notification type is
				    // passed.
				    SchedulingMainPanel.getInstance().getSchedulingController().modifyEvent(modifiedEvent,
																							modifier,
																							isRequired,
                                                                                            linkingClientToEvent,
				                                                                            notification,
                                                                                            notificationType,
                                                                                            deleteQuickAdd,
                                                                                            formsRequest, 
                                                                                            selectedTemplates,
																							this);
               
				 
				}
			} else if (!activity.isTentative()) {
					
				// Non-recurring update: the notification is built from the activity's ids, its
				// current type as the old status and the panel's status, start and calendar.
				EventNotification eventNotification = SchedulingMainPanel.getInstance().getEventNotification(activity.getInstanceId(),
                                                                                                             activity.getSeriesId(),
                                                                           		                             activity.getType(),
																											 status,
				                                                                                             eventDetailsPanel1.getStartDate(),
				                                                                                             eventDetailsPanel1.getSelectedCalendar().getCalendarId(),
				                                                                                             clientCategory);

				boolean isSaving = SchedulingMainPanel.getInstance().getSchedulingController().modifyEvent(modifiedEvent,
																										  null,
																										  isRequired,
                                                                                                          linkingClientToEvent,
																										  eventNotification,
																										  notificationType,
                                                                                                          deleteQuickAdd,
                                                                                                                  formsRequest, 
                                                                                                                  selectedTemplates,
																										  this);
									
				// The button stays disabled only while a save is actually running, unless in quick
				// mode.
				jButton1.setEnabled(!isSaving || quickCreateOrUpdateEventDetails);
						
			} else {
				// A tentative activity gets only its notes saved.
				SchedulingMainPanel.getInstance().getSchedulingController().modifyDeletedEventNotes(activity.getInstanceId(), eventDetailsPanel1.getNotes(), this);
			}

		} else {
			EventInformation newEvent = getNewEvent();
			// Only a non-recurring new event gets a notification type, recipients and a video
			// session.
			if (activity.getRecurrencePattern() == null) {
				notificationType = SchedulingMainPanel.getInstance().getAppointmentNotificationType(activity, false, false, false);
				newEvent.setPersonsToSendNotificationsTo(activity.getExtraData());
		        newEvent.setVideoConferenceSession(activity.getVideoSession());
			}
			
			// Creation offers the forms wizard unless this is a reschedule or a paste, and only
			// for an event that has a client or does not repeat.
			if(!isRescheduling && (newEvent.getClientId() != null || newEvent.getRecurrencePattern() == null) && !isPasteActivity()) {
				showSendFormsRequestWizardDialog(newEvent);
			}
			
			if(pastPastedActivity) {
				EventInformation modifiedEvent = getModifiedEvent(3);
				// A past paste first sets the original event to status 3, using the ids that
				// getModifiedEvent takes from the activity, and then books the pasted copy as new.
				SchedulingMainPanel.getInstance().getSchedulingController().updateEventStatus(modifiedEvent.getEventId(), modifiedEvent.getRecurrenceId(), 3, SchedulingMainPanel.getInstance().getLoggedOnUserId(), null, false, this);

				// Quick mode also resets a status of 3 or 1 on the new event to the default.
				if(quickCreateOrUpdateEventDetails && (newEvent.getStatus() == 3 || newEvent.getStatus() == 1)) {
					newEvent.setStatus(getDefaultStatus());
	            }
			}			
			
			// The reschedule flag and the original ids go with the create; the result comes back
			// through this dialog's callback.
			SchedulingMainPanel.getInstance().getSchedulingController().createEvent(newEvent,
																				    this,
                                                                                    isRequired,
																					getNotificationForNewEvent(),
																					isRescheduling,
																					originalEventIds,
                                                                                    notificationType,
                                                                                            formsRequest, selectedTemplates);
		}
		
    }
}
    /**
     * Opens the forms-request wizard when the forms feature is on, the user holds privilege 57 and
     * the event type lists online form templates. Its result is kept in formsRequest and
     * selectedTemplates for the controller calls that follow.
     */
    private void showSendFormsRequestWizardDialog(EventInformation newEvent) {
		if(OMSUtil.getGlobalSettings().isFormsRequestEnabled()
				&& SchedulingMainPanel.getInstance().getLoggedOnUser().hasPrivilege(57L) ) {
			SchedulingEventType eventType = SchedulingMainPanel.getInstance().getEventType(newEvent.getEventTypeId());
			if( eventType != null && eventType.getOnlineFormTemplateRepositoryIds() != null && !eventType.getOnlineFormTemplateRepositoryIds().isEmpty()) {
				TargetedClientInformation targetedClient = null;
				Long branchId = null;
				Long clientId = null;
				if( newEvent.getClientId() != null ) {
					// With a client, the targeted client is fetched from the server to supply the
					// branch and client ids.
					targetedClient = (TargetedClientInformation) SchedulingMainPanel.getInstance().getSchedulingController().getExternalSchedulingEntityFromServer(newEvent.getClientId());
					branchId = Long.valueOf(targetedClient.getBranchId());
					clientId = Long.valueOf(targetedClient.getId());
				}
				
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(newEvent.getStartDate().getTimeInMillis());
				// The expiry is the event start plus the configured days. If that is already past,
				// it is counted from now instead: a start 10 days ago with 7 days gives 3 days
				// ago, so the expiry becomes now plus 7 days.
				calendar.add(Calendar.DAY_OF_MONTH, OMSUtil.getGlobalSettings().getFormsRequestDefaultExpirationDays());
				if( calendar.getTime().before(Calendar.getInstance().getTime()) ) {
					calendar = Calendar.getInstance();
					calendar.add(Calendar.DAY_OF_MONTH, OMSUtil.getGlobalSettings().getFormsRequestDefaultExpirationDays());
				}
				
				// Refreshes the tablet list in the global settings when the server returns one, so
				// the wizard sees the current set.
				Set formsRequestTablets = SchedulingMainPanel.getInstance().getSchedulingController().retrieveFormsRequestTablets();
				if( formsRequestTablets != null ) {
					OMSUtil.getGlobalSettings().setFormsRequestTablets(formsRequestTablets);
				}
				
				sfrwd = new SendFormsRequestDialog(GUIUtil.getOMSParentFrame(), true, SchedulingMainPanel.getInstance().getOnlineFormTemplates(), null, eventType.getOnlineFormTemplateRepositoryIds(), targetedClient, null, null, calendar, newEvent.getLocationID());
				sfrwd.addWindowListenerToBringDialogToFront();
				sfrwd.setVisible(true);
				// The request and templates are read from the wizard after setVisible returns.
				formsRequest = sfrwd.buildComponents();

				selectedTemplates = sfrwd.updateTexts();
			}
		}
	}

	/**
	 * Releases the dialog: removes the activity from the depository, refreshes the main calendar
	 * when reset is set or the panel status is 7, detaches the preview panel from the main panel,
	 * gives focus back to the parent and disposes.
	 */
	protected void closeDialog(boolean reset) 
	{
        ActivityDepository.getInstance().removeBrokedActivity(activity);
        
		if(reset || detailsPanel.getStatus() == 7)
		  SchedulingMainPanel.getInstance().refreshMainCalendar();
		
		SchedulingMainPanel.getInstance().removePropertyChangeListener(this.eventPreviewPanel1);
		
		// The parent frame is enabled again.
		parent.setEnabled(true);
		parent.requestFocus();
        setVisible(false);
        dispose();
	}
		
	/**
	 * Receives the controller's result. A null or Boolean result means success: the dialog closes,
	 * observers are told, and a paste clears the pinned activity. A
	 * BookingOutsideAvailabilityException may lead to a retry with enforcement off; any other
	 * result does nothing.
	 */
	@Override
	public void handleSuccess( Object result ) {
		if (result != null && !(result instanceof Boolean)) {
			if(result instanceof BookingOutsideAvailabilityException) {
				BookingOutsideAvailabilityException boae = (BookingOutsideAvailabilityException)result;
				
				// The exception is acted on only when the availability setting is 1 or 2.
				if(SchedulingMainPanel.getInstance().getBookWithinAvailabilityRequiredStatus() == 2L || 
					SchedulingMainPanel.getInstance().getBookWithinAvailabilityRequiredStatus() == 1L) {
				
				// Without privilege 94 the booking is refused and the dialog is restored for
				// editing.
				if(!SchedulingMainPanel.getInstance().getLoggedOnUser().hasPrivilege(94L)) {
					GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), 
		                       this.labels.getString("PROVIDER_UNAVAILABLE_ERROR_MESSAGE"),
		                       this.labels.getString("ERROR_DIALOG_TITLE"),
		                       JOptionPane.ERROR_MESSAGE);

					jButton1.setEnabled(true);
					
					// rollback
		            if(quickCreateOrUpdateEventDetails) {
						setVisible(true);
						validateEntries();
						quickCreateOrUpdateEventDetails = false;
		            }
				} else {
                    int answer = GUIUtil.showOMSConfirmDialog(
	                		GUIUtil.getOMSParentFrame(),
                            this.labels.getString("BOOK_EVEN_UNAVAILABLE_WARNING_MESSAGE"),
                            this.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);

                    
					if(answer == JOptionPane.YES_OPTION) {
					    // Retries along the same branch the save took: create for new events and
					    // past pastes, modify with the exception's own modifier otherwise; both
					    // pass false for the availability requirement.
					    if (!updating || pastPastedActivity) {
	                        boolean isCreating = SchedulingMainPanel.getInstance().getSchedulingController().createEvent(boae.getEventToCreateOrModify(),
					                                                                                                        false,
				                                                                                                            getNotificationForNewEvent(),
					                                                                                                        isRescheduling,
					                                                                                                        originalEventIds,
					                                                                                                        boae.getAppointmentNotificationType(),
                                                                                                                            formsRequest, selectedTemplates, this);
						                                                                                                                
							// The button stays disabled while the create runs, except in quick
							// mode; a create that did not start rolls back quick mode.
							jButton1.setEnabled(!isCreating || quickCreateOrUpdateEventDetails);

			            
							// rollback
				            if(!isCreating && quickCreateOrUpdateEventDetails) {
								setVisible(true);
								validateEntries();
								quickCreateOrUpdateEventDetails = false;
				            }
					    } else {
                            SchedulingMainPanel.getInstance().getSchedulingController().modifyEvent(boae.getEventToCreateOrModify(),
					                                                                                                       boae.getRecurrenceModifier(),
					                                                                                                       false,
					                                                                                                       linkingClientToEvent,
					                                                                                                       null,
					                                                                                                       boae.getAppointmentNotificationType(),
                                                                                                                           false, formsRequest, selectedTemplates, this);
					    }
					} else {					    
						// rollback
			            if(quickCreateOrUpdateEventDetails) {
							setVisible(true);
							validateEntries();
							quickCreateOrUpdateEventDetails = false;
			            }

						jButton1.setEnabled(true);
					}
				}
				} 
				
			}
		} else {
		    // Only a null result refreshes here; closeDialog(false) refreshes only for panel
		    // status 7.
		    if (result == null) SchedulingMainPanel.getInstance().refreshMainCalendar();
			closeDialog(false);		
			
			notifyObservers();
			
			// A completed paste clears the pinned activity and refreshes again.
			if(isPasteActivity()) {
				SchedulingMainPanel.getInstance().setPinnedActivity(null);
				SchedulingMainPanel.getInstance().refreshMainCalendar();
	            
			}
		}
	} 
	
	/**
	 * Any failure re-enables the save button and, in quick mode, shows the dialog again.
	 */
	@Override
	public void handleError() {
			jButton1.setEnabled(true);
			
			// rollback
            if(quickCreateOrUpdateEventDetails) {
				setVisible(true);
				validateEntries();
				quickCreateOrUpdateEventDetails = false;
            }
	}
	
	/*
	 * respond to events in child components
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Events come from both the details panel and the bound activity. The listed properties
		// re-validate the entries; a video session change also lays the dialog out again, and a
		// timezone change updates the field and the preview.
		if (evt.getPropertyName().equals("calendarId") ||
				evt.getPropertyName().equals("schedulingEventType") ||
				evt.getPropertyName().equals("eventReferralSource") ||
				evt.getPropertyName().equals("eventSalesOpportunity") ||
				evt.getPropertyName().equals(EventDetailsPanel.VIDEO_CONFERENCE_SESSION_CHANGED_PROPERTY)) {
			validateEntries();
			if (evt.getPropertyName().equals(EventDetailsPanel.VIDEO_CONFERENCE_SESSION_CHANGED_PROPERTY)) {
				detailsPanel.revalidate();
				this.revalidate();
				this.pack();
			}
		} else if (evt.getPropertyName().equals(EventDetailsPanel.TIMEZONE_CHANGED_PROPERTY)) {
			timezone = (TimeZone)evt.getNewValue();
			eventPreviewPanel1.setTimeZone(timezone);
		}
	}
		
	/**
	 * Observers added here go to this dialog's own support object and get the editEvent property
	 * fired by notifyObservers.
	 */
	@Override
	public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        if (pcs == null) {
            pcs = new PropertyChangeSupport(this);
        }
        pcs.addPropertyChangeListener(listener);
    }
    
	@Override
	public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }
    
	/**
	 * Called by handleSuccess once the dialog has closed; the dialog itself is the new value.
	 */
	public void notifyObservers() {
		if (pcs == null) {
            pcs = new PropertyChangeSupport(this);
        }
        pcs.firePropertyChange(EDIT_EVENT_PROPERTY_NAME, null, this);
    }
	
	/**
	 * Paste mode is signalled only by a non-null original paste start.
	 */
	private boolean isPasteActivity() {
		return pasteActivityOriginalStartTime != null;
	}
    
	private javax.swing.JPanel jPanel1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton1;
    private EventDetailsPanel eventDetailsPanel1;
    private SchedulingCalendarPanel eventPreviewPanel1;
    
}
