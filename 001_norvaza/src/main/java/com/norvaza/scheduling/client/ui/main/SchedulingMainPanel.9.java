package com.norvaza.scheduling.client.ui.main;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.VideoConferenceSession;
import com.norvaza.scheduling.common.notification.EventNotification;
import com.keyoti.rapidSpell.desktop.RapidSpellAsYouType;
import com.miginfocom.ashape.interaction.InteractionListener;
import com.miginfocom.beans.ActivityAShapeBean;
import com.miginfocom.calendar.datearea.ActivityDragResizeListener;
import com.miginfocom.calendar.datearea.DefaultDateArea;
import com.miginfocom.util.dates.DateChangeListener;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import com.norvaza.oms.gui.common.journal.JournalEntryDialog;
import com.norvaza.oms.gui.common.notification.SendNotificationDialog;
import com.norvaza.oms.gui.common.telehealth.SendVideoConferenceDialog;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.controller.SchedulingController;
import com.norvaza.scheduling.client.ui.calendarstate.CalendarState;
import com.norvaza.scheduling.client.ui.filter.SchedulingFilterPanel;
import net.miginfocom.swing.MigLayout;
import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class SchedulingMainPanel extends LocalizedPanel implements ResultCallback, PropertyChangeListener {

	static SchedulingMainPanel instance;
	protected static SchedulingLocation selectedLocation;
	protected static Logger logger;

	protected DefaultDateArea mainDateArea;
	protected SchedulingFilterPanel filteringPanel;
	protected YearPanel annualCalendarPanel;

	protected RapidSpellAsYouType rapidSAYT;

	private DateChangeListener dateChangeListener;
	private InteractionListener interactionListener;
	private ActivityDragResizeListener activityDragResizeListener;
	private MouseAdapter mouseAdapter;

	protected CalendarState schedulingModel;
	protected SchedulingController schedulingController;

	protected int action = 0;

	protected SchedulingActivity interactedActivity;
	protected SchedulingActivity pinnedActivity = null;

	protected String schedulerEventTitleTemplate;
	protected String schedulerEventTextTemplate;

	protected boolean availabilityShowing;

	protected List<ClientJournalEntry> journalEntries;
	protected JournalEntryDialog journalEntryDialog = null;
	protected EventInformation selectedEventInformation;

	protected SendVideoConferenceDialog sendOrStartVideoConferenceSessionDialog;
	protected SendNotificationDialog sendNotificationDialog;

	protected String emailAndSmsNotificationBehaviour;

	private ActivityAShapeBean activityAShapeBean1;
	JMenuItem jMenuItem1;
	private JMenuItem jMenuItem6;
	private JToggleButton jToggleButton2;
	private JToggleButton jToggleButton3;
	private CalendarToolbarPanel schedulingToolbarPanel1;

	/**
	 * This method is invoked when the Initiate Video Conference menu item is
	 * clicked.
	 * 
	 * @param evt
	 *            The event for the corresponding menu item being clicked.
	 */
	final void initiateVideoConferenceMenuItemActionPerformed(ActionEvent evt) {
		// get the client id for the selected activity
		Long clientIdToDisplay = Long.valueOf(((String) interactedActivity.getCategories().toArray()[0]).split("_")[1]);
		ExternalSchedulingEntity selectedEntity = clientIdToDisplay != null
				? getSchedulingController().getExternalSchedulingEntity(clientIdToDisplay, true) : null;

		if (selectedEntity == null && clientIdToDisplay != null)
			selectedEntity = getSchedulingController().getExternalSchedulingEntityFromServer(clientIdToDisplay);

		if (selectedEntity != null) {
			TargetedClientInformation recipientInfo = (TargetedClientInformation) selectedEntity;
			User hostUser = OMSUtil.getGlobalSettings().getUser(new UserID(getInstance().getLoggedOnUser().getBranchId(),
					OMSUtil.getGlobalSettings().getSchedulingCalendar(interactedActivity.getCalendarId()).getUserId()));

			SendVideoConferenceDialog dialog =
					new SendVideoConferenceDialog(GUIUtil.getOMSParentFrame(), true,
							OMSUtil.getGuiLabels().getString("INITIATE_VIDEOCONFERENCE_DIALOG_TITLE"),
							OMSUtil.getGuiLabels().getString("START_LABEL"), OMSUtil.getGuiLabels().getString("CANCEL_BUTTON"),
							recipientInfo, hostUser, null, false);

			dialog.addWindowListenerToBringDialogToFront();
			dialog.setVisible(true);

			// The dialog is modal, so setVisible returns only once it is dismissed. Cancelling
			// leaves the activity untouched.
			if (!dialog.getOpen() && dialog.getConfirmed()) {
				VideoConferenceSession updatedSession = dialog.getSession();
				interactedActivity.setRecurring(true);
				interactedActivity.setVideoSession(updatedSession);
				interactedActivity.setNotificationRecipients(dialog.getAllRecipients());

				Calendar eventStartTime = Calendar.getInstance();
				eventStartTime.setTime(interactedActivity.getStartDate());

				String timelineId = null;
				if (interactedActivity.getCategories().size() > 0)
					timelineId = (String) interactedActivity.getCategories().toArray()[0];

				EventNotification notification = getEventNotification(interactedActivity.getInstanceId(),
						interactedActivity.getSeriesId(), interactedActivity.getType(),
						9, eventStartTime,
						interactedActivity.getCalendarId(), timelineId);

				// The code is 0 for no notification, 1 for e-mail only, 2 for text only and 3 for
				// both. If both recipient lists are empty it stays 0.
				int sendNotification = 0;
				if ((!dialog.getEmailRecipients().isEmpty()) && dialog.getTextRecipients().isEmpty()) // Email
					sendNotification = 1;
				else if (dialog.getEmailRecipients().isEmpty() && (!dialog.getTextRecipients().isEmpty())) // Text
					sendNotification = 2;
				else if ((!dialog.getEmailRecipients().isEmpty()) && (!dialog.getTextRecipients().isEmpty())) // Email and Text
					sendNotification = 3;

				// telehealthTipShowed is false, so a single event is not confirmed again.
				// enableReminder is null, so no telehealth-to-appointment change is detected. The
				// non-null sendNotification is used as the notification type instead of asking the
				// user a second time.
				modifyEvent(interactedActivity, false, notification, null, false, false, false, sendNotification, 6);
				// This runs whatever modifyEvent returned. It is reached only when the dialog was
				// closed with confirmation.
				launchVideoConference();
			}
		}
	}

	public void setSelectedEventInformation(SchedulingActivity activity) {
		selectedEventInformation = new EventInformation();
		selectedEventInformation.setEventId(activity.getInstanceId());
		selectedEventInformation.setRecurrenceId(activity.getSeriesId());
		selectedEventInformation.setEventTypeId(activity.getEventType2().getEventTypeId());
		// The client ID is taken from the activity's colour index.
		selectedEventInformation.setClientId(activity.getColorIndex());
		// isRecurring() is what this panel also sets when a video session is attached to an
		// activity.
		selectedEventInformation.setTelehealth(activity.isRecurring());
		selectedEventInformation.setVideoConferenceSession(activity.getVideoSession());
		selectedEventInformation.setLocationID(activity.getSchedulingLocation());
		// The start date is expressed in the time zone of the activity's own location, not the
		// local one.
		Calendar startCal = Calendar.getInstance(TimeZone
				.getTimeZone(
						OMSUtil.getGlobalSettings().getSchedulingLocation(activity.getSchedulingLocation()).getLocationTimezoneStr()));
		startCal.setTime(activity.getStartDate());
		selectedEventInformation.setStartDate(startCal);
	}

	public List<ClientJournalEntry> getLinkableJournalNotes(List<ClientJournalEntry> configuredJournalEntries) {
		// The set alone does not stop two entries with the same ID from both being kept, so each
		// candidate is also checked by ID against the configured entries and the ones already
		// collected. A null journalEntries gives an empty list, and the returned order is not
		// defined.
		Set<ClientJournalEntry> linkableJournalNotes = new HashSet<>();
		if (journalEntries != null) {
			for (ClientJournalEntry clientJournalEntry : journalEntries) {
				if (OMSUtil.getGlobalSettings().getClientJournalEntryType(
						clientJournalEntry.getEntryType()).isLinkableToEvent() &&
						configuredJournalEntries.stream().noneMatch(entry -> entry
								.getClientJournalEntryID() == clientJournalEntry.getClientJournalEntryID()) &&
						linkableJournalNotes.stream().noneMatch(entry -> entry
								.getClientJournalEntryID() == clientJournalEntry.getClientJournalEntryID())) {
					linkableJournalNotes.add(clientJournalEntry);
				}
			}
		}

		return new ArrayList<>(linkableJournalNotes);
	}

	/**
	 * Creates a dialog for the client journal entry.
	 * 
	 * @param selectedClientJournal The journal entry shown in the dialog, or null.
	 * @param userHasPermission     Passed on to the journal entry dialog.
	 */
	protected void showCreateJournalEntryDialog(ClientJournalEntry selectedClientJournal, boolean userHasPermission) {
		// selectedEventInformation must already have been set, because its client ID is used to
		// build the ClientID.
		journalEntryDialog = new JournalEntryDialog(GUIUtil.getOMSParentFrame(), true,
				new ClientID((int) getLoggedOnUser().getBranchId(), selectedEventInformation.getClientId().intValue()),
				selectedClientJournal, getLoggedOnUser(), null, userHasPermission, false, 0, this);
		// This panel listens to the dialog's property changes, and it is also passed to the dialog
		// as its callback.
		journalEntryDialog.addPropertyChangeListener(this);
		journalEntryDialog.initTextFeatures();
		journalEntryDialog.addWindowListenerToBringDialogToFront();
		journalEntryDialog.setVisible(true);
	}

	/**
	 * Links and unlinks the client journal entries based on what is selected and
	 * unselected.
	 * 
	 * @param eventInformation       The EventInformation object containing the
	 *                               client ID.
	 * @param addedClientJournals    A list of client journal entries that have been
	 *                               selected to be linked.
	 * @param removedClientJournals  A list of client journal entries that have been
	 *                               unselected and thus should be unlinked.
	 * @param linkedClientJournalEnt The journal entry passed along with the
	 *                               request.
	 */
	private void linkOrUnlinkJournalEntries(EventInformation eventInformation, List<ClientJournalEntry> addedClientJournals,
			List<ClientJournalEntry> removedClientJournals, ClientJournalEntry linkedClientJournalEnt) {
		List<Long> addedClientJournalIDs = new ArrayList<>();
		// collect up the chosen journal note IDs if any
		for (ClientJournalEntry clientJournalEntry : addedClientJournals)
			addedClientJournalIDs.add(clientJournalEntry.getClientJournalEntryID());
		List<Long> removedClientJournalIDs = new ArrayList<>();
		// collect up the unchosen journal note IDs if any
		for (ClientJournalEntry clientJournalEntry : removedClientJournals)
			removedClientJournalIDs.add(clientJournalEntry.getClientJournalEntryID());
		// The action is recorded before the request is sent, because this panel is handed to the
		// controller as its result callback.
		action = 4;
		schedulingController.linkOrUnlinkJournalNote(
				new ClientID((int) (getLoggedOnUser().getBranchId()), eventInformation.getClientId().intValue()),
				eventInformation, addedClientJournalIDs, removedClientJournalIDs, linkedClientJournalEnt, this);
	}

	/**
	 * This method is invoked when the Pin Event menu item is clicked.
	 * 
	 * @param evt
	 *            The event for the corresponding menu item being clicked.
	 */
	final void pinEventMenuItemActionPerformed(ActionEvent evt) {
		// Only one activity can be pinned at a time. Replacing the current one needs the user's
		// confirmation.
		boolean proceed = (pinnedActivity == null);
		if (!proceed) {
			StringBuilder builder = new StringBuilder();
			builder.append(OMSUtil.getGuiLabels().getString("DELETE_PINNED_EVENT_FIRST_MESSAGE"));
			builder.append(pinnedActivity.getDisplayTitle() + "<br>"); // title
			SimpleDateFormat dateFormat = new SimpleDateFormat(OMSUtil.getGuiLabels().getString("GENERIC_DATE_TIME_FORMAT"));
			// Location ID 0 keeps the formatter's default time zone. Any other location formats
			// the pinned start in that location's zone.
			if (selectedLocation.getLocationId() != 0)
				dateFormat.setTimeZone(TimeZone.getTimeZone(selectedLocation.getLocationTimezoneStr()));
			builder.append(dateFormat.format(pinnedActivity.getStartDate().getTime()) + "<br>"); // date and time
			builder.append(OMSUtil.getGlobalSettings().getSchedulingLocation(pinnedActivity.getSchedulingLocation()).toString()
					+ "<br>"); // location
			builder.append(OMSUtil.getGuiLabels().getString("REPLACE_PINNED_EVENT_MESSAGE"));

			// The label's HTML needs a fixed 520 by 140 area, and the right inset of 60 keeps the
			// text away from the dialog's edge.
			JPanel panel = new JPanel(new MigLayout("insets 0 0 0 60", "[]", "[]"));
			panel.setPreferredSize(new Dimension(520, 140));
			JLabel label = new JLabel(builder.toString());
			label.setHorizontalAlignment(SwingConstants.CENTER);
			panel.add(label, "aligny top");
			int option = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), panel,
					OMSUtil.getGuiLabels().getString("INPUT_FIELD_WARNING_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE);
			proceed = (option == JOptionPane.YES_OPTION);
		}

		if (proceed) {
			setPinnedActivity(interactedActivity);
		}
	}

	/**
	 * This method is invoked when the Send Forms Request menu item is clicked.
	 *
	 * @param evt
	 *            The event for the corresponding menu item being clicked.
	 */
	final void sendFormsRequestMenuItemActionPerformed(ActionEvent evt) {
		// Without any category, null is passed as the client ID.
		Long clientIdToDisplay =
				interactedActivity.getCategories().size() > 0 ? Long.valueOf(((String) interactedActivity
						.getCategories().toArray()[0]).split("_")[1]) : null;

		// The start is copied into a Calendar in the default time zone.
		Calendar eventStartTime = Calendar.getInstance();
		eventStartTime.setTimeInMillis(interactedActivity.getStartDate().getTime());

		SchedulingMainPanel.getInstance().getSchedulingController()
				.showSendFormsRequestWizardDialog(clientIdToDisplay, interactedActivity.getInstanceId(),
						interactedActivity.getSeriesId(), interactedActivity.getEventType2().getOnlineFormTemplateRepositoryIds(),
						eventStartTime, interactedActivity.getSchedulingLocation());
	}

	/**
	 * Toggles the main calendar between showing availability and showing the
	 * schedule.
	 * 
	 * @param evt
	 *            The event for the toggle button being pushed.
	 */
	final void jToggleButton3ActionPerformed(ActionEvent evt) {

		// The flag is flipped first, because every following step reads the new state. The
		// calendar is refreshed last so that it picks up the new templates and decorators.
		availabilityShowing = !availabilityShowing;
		jMenuItem6.setVisible(!availabilityShowing);

		jToggleButton3.setToolTipText(labels.getString(availabilityShowing ? "SHOW_SCHEDULE_BUTTON_LABEL"
				: "SHOW_AVAILABILITY_BUTTON_LABEL"));
		jMenuItem1.setText(labels.getString(availabilityShowing ? "DELETE_AVAILABILITY_MENU_ITEM" : "DELETE_EVENT_MENU_ITEM"));

		// In availability mode only the time range is shown, and the body text is left empty.
		activityAShapeBean1.setTitleTemplate(availabilityShowing ? "$startTime$ - $endTimeExcl$" : schedulerEventTitleTemplate);
		activityAShapeBean1.setTextTemplate(availabilityShowing ? "" : schedulerEventTextTemplate);

		// The filter controls are enabled only while availability is showing.
		filteringPanel.setControlsEnabled(availabilityShowing);

		updateLocationsList();
		if (availabilityShowing) {
			// Availability decorators are set only when switching into availability mode.
			setAvailabilityDecorators(null, true);
		}

		setBackgroundDecorator();
		refreshMainCalendar();
	}

	/**
	 * Unhooks the model from this component effectively detaching it from any
	 * further event reporting, and terminates the scheduling session.
	 */
	public void handleComponentRemoved() {
		// All three model listeners are removed before the session ends, so the removed panel and
		// its toolbar and year panel get no further model events.
		schedulingModel.removePropertyChangeListener(this);
		schedulingModel.removePropertyChangeListener(schedulingToolbarPanel1);
		schedulingModel.removePropertyChangeListener(annualCalendarPanel);
		schedulingController.terminateSession();
	}

	/**
	 * Asks the user to confirm an event modification and passes it on to the
	 * scheduling controller.
	 * <p>
	 * For a repeating event the user chooses which instances are modified.
	 * 
	 * @param newActivity               The modified activity.
	 * @param telehealthTipShowed       True to ask the user to confirm the
	 *                                  modification of a non-repeating event.
	 * @param eventNotification         Notification object associated with this
	 *                                  event modification.
	 * @param enableReminder            If 3 for an activity of type 0, 2 or 8, the
	 *                                  client may be notified of the change.
	 * @param continueWithNonOverlapped Passed on to the scheduling controller.
	 * @param skipPhotoIdVerification   Passed on to the scheduling controller.
	 * @param editUsingClient           Passed on to the scheduling controller.
	 * @param onlineRequestAllowed      The notification type to use, or null to
	 *                                  determine it here.
	 * @param changeOrder               Passed on to the scheduling controller.
	 * @return True if activity is modified false in other cases.
	 */
	public boolean modifyEvent(SchedulingActivity newActivity, boolean telehealthTipShowed,
			EventNotification eventNotification, Integer enableReminder, boolean continueWithNonOverlapped,
			boolean skipPhotoIdVerification, boolean editUsingClient, Integer onlineRequestAllowed, Integer changeOrder) {

		boolean proceed = false;
		Object scope = null;
		boolean result = false;

		// Without a recurrence pattern there is no scope to choose. The user is asked only when
		// telehealthTipShowed is true, and scope stays null for the controller.
		if (newActivity.getRecurrencePattern() == null) {
			if (telehealthTipShowed) {
				int option = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
						labels.getString("CONFIRM_MODIFICATION_PROMPT"), labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				proceed = (option == JOptionPane.YES_OPTION);
			} else
				proceed = true;
		} else {
			Object[] options = { labels.getString("MODIFIER_THIS_INSTANCE"), labels.getString("MODIFIER_ALL_INSTANCES"),
					labels.getString("MODIFIER_THIS_AND_PRIOR_INSTANCES"), labels.getString("MODIFIER_THIS_AND_FUTURE_INSTANCES") };
			scope = GUIUtil.showOMSInputDialog(GUIUtil.getOMSParentFrame(),
					labels.getString("CONFIRM_REPEAT_EVENT_MODIFICATION_PROMPT"),
					labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
			// A null scope means the choice dialog was cancelled. Then proceed stays false and the
			// method returns false without reaching the controller.
			if (scope != null) {
				// The localized label is mapped back to a fixed scope key. Any choice that matches
				// none of the first three labels becomes THIS_AND_FUTURE.
				if (scope.equals(labels.getString("MODIFIER_THIS_INSTANCE")))
					scope = "THIS_INSTANCE";
				else if (scope.equals(labels.getString("MODIFIER_ALL_INSTANCES")))
					scope = "THIS_AND_ALL";
				else if (scope.equals(labels.getString("MODIFIER_THIS_AND_PRIOR_INSTANCES")))
					scope = "THIS_AND_PRIOR";
				else
					scope = "THIS_AND_FUTURE";

				proceed = true;
			}
		}

		if (proceed) {
			// Only types 3 and 1 ask about rescheduling. The answer is stored through setExternal,
			// and every other type is reset to false.
			if (newActivity.getType() == 3 || newActivity.getType() == 1) {
				int option = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
						labels.getString("RESCHEDULING_REQUIRED_PROMPT"), labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				newActivity.setExternal(option == JOptionPane.YES_OPTION);
			} else
				newActivity.setExternal(false);

			boolean moving = newActivity.getType() == 3;
			// This holds only when enableReminder is exactly 3 and the activity type is 2, 0 or 8.
			// A null enableReminder never matches.
			boolean changeFromTelehealthToAppt = enableReminder != null && enableReminder.intValue() == 3
					&& (newActivity.getType() == 2 || newActivity.getType() == 0 || newActivity.getType() == 8);
			Integer type = onlineRequestAllowed;
			if (type == null) {
				// Without an explicit type, the user is prompted only for a move or a type change.
				// Any other modification uses 0.
				type = (!moving && !changeFromTelehealthToAppt) ? 0
						: getAppointmentNotificationType(newActivity, moving, changeFromTelehealthToAppt, false);
			}
			result = schedulingController.modifyEvent(newActivity, (String) scope, false, instance, false,
					eventNotification, type, continueWithNonOverlapped, skipPhotoIdVerification, editUsingClient, changeOrder);
		}

		return result;
	}

	/**
	 * Offers to notify the client of the activity by e-mail and/or text message.
	 * 
	 * @return 0 if no notification is sent, 1 for e-mail, 2 for text message and
	 *         3 for both.
	 */
	public int getAppointmentNotificationType(SchedulingActivity activity, boolean moving, boolean isTypeChangedFromTelehealth,
			boolean isModified) {
		boolean appointmentRemindersEnabled = OMSUtil.getGlobalSettings()
				.getTrip(OMSUtil.getGlobalSettings().getTripIdByLocationId(activity.getSchedulingLocation()).intValue())
				.isAppointmentRemindersEnabled();

		// The client is offered a notification only if the activity has at least one category and
		// either isRecurring() is true or reminders apply. Reminders apply when they are enabled
		// for the location's trip, the start is still in the future and the event type has
		// reminders enabled.
		boolean result = (activity.isRecurring() || (appointmentRemindersEnabled
				&& activity.getStartDate().getTime() > (new Date().getTime())
				&& activity.getEventType2().isReminderEnabled())) && activity.getCategories().size() > 0;

		int sendNotification = 0;
		if (result) {
			// The first category holds the client ID after its first underscore, so "A_42" yields
			// 42. A category without an underscore, or with a non-numeric part after it, throws.
			Long clientIdToDisplay =
					activity.getCategories().size() > 0 ? Long.valueOf((((String) activity.getCategories().toArray()[0]).split("_"))[1])
							: null;
			// The locally held entity is tried first, and the server is asked only if it is
			// missing.
			ExternalSchedulingEntity selectedEntity = clientIdToDisplay != null
					? getSchedulingController().getExternalSchedulingEntity(clientIdToDisplay, true) : null;

			if (selectedEntity == null && clientIdToDisplay != null)
				selectedEntity = getSchedulingController().getExternalSchedulingEntityFromServer(clientIdToDisplay);

			// emailAndSmsNotificationBehaviour must not be null here. A sort index of 2 forces the
			// prompt only for a move or a telehealth type change.
			if (selectedEntity != null && (emailAndSmsNotificationBehaviour.equalsIgnoreCase("PROMPT")
					|| emailAndSmsNotificationBehaviour.equalsIgnoreCase("ALWAYS")
					|| (activity.getSortIndex() == 2 && (moving || isTypeChangedFromTelehealth)))) {
				// Launch Send Notification dialog when the event is modified.
				if (activity.isRecurring() && !isModified && !moving) {
					// The video conference dialog is used only for an activity whose isRecurring()
					// is true, when it is neither being modified nor moved. All other cases get
					// the plain notification dialog.
					User hostUser = OMSUtil.getGlobalSettings().getUser(new UserID(getInstance().getLoggedOnUser().getBranchId(),
							OMSUtil.getGlobalSettings().getSchedulingCalendar(activity.getCalendarId()).getUserId()));
					sendOrStartVideoConferenceSessionDialog =
							new SendVideoConferenceDialog(GUIUtil.getOMSParentFrame(), true,
									OMSUtil.getGuiLabels().getString("SEND_VIDEOCONFERENCE_INSTRUCTIONS_DIALOG_TITLE"),
									OMSUtil.getGuiLabels().getString("SEND_BUTTON"),
									OMSUtil.getGuiLabels().getString("PROCEED_WITHOUT_SENDING_BUTTON"),
									(TargetedClientInformation) selectedEntity, hostUser, activity.getVideoSession(), false);

					sendOrStartVideoConferenceSessionDialog.addWindowListenerToBringDialogToFront();
					sendOrStartVideoConferenceSessionDialog.setVisible(true);

					// A notification type is set only when the dialog is closed with confirmation.
					// Otherwise 0 is returned.
					if (!sendOrStartVideoConferenceSessionDialog.getOpen()) {
						if (sendOrStartVideoConferenceSessionDialog.getConfirmed()) {
							activity.setNotificationRecipients(sendOrStartVideoConferenceSessionDialog.getAllRecipients());
							activity.setVideoSession(sendOrStartVideoConferenceSessionDialog.getSession());
							if (!sendOrStartVideoConferenceSessionDialog.getEmailRecipients().isEmpty()
									&& sendOrStartVideoConferenceSessionDialog.getTextRecipients().isEmpty()) // Email
								sendNotification = 1;
							else if (sendOrStartVideoConferenceSessionDialog.getEmailRecipients().isEmpty()
									&& !sendOrStartVideoConferenceSessionDialog.getTextRecipients().isEmpty()) // Text
								sendNotification = 2;
							else if (!sendOrStartVideoConferenceSessionDialog.getEmailRecipients().isEmpty()
									&& !sendOrStartVideoConferenceSessionDialog.getTextRecipients().isEmpty()) // Email and Text
								sendNotification = 3;
						}
					}
				} else {
					sendNotificationDialog =
							new SendNotificationDialog(GUIUtil.getOMSParentFrame(), true,
									OMSUtil.getGuiLabels().getString("SEND_NOTIFICATION_DIALOG_TITLE"),
									OMSUtil.getGuiLabels().getString("SEND_BUTTON"),
									OMSUtil.getGuiLabels().getString("PROCEED_WITHOUT_SENDING_BUTTON"),
									(TargetedClientInformation) selectedEntity);

					sendNotificationDialog.addWindowListenerToBringDialogToFront();
					sendNotificationDialog.setVisible(true);

					if (!sendNotificationDialog.getOpen()) {
						if (sendNotificationDialog.getConfirmed()) {
							activity.setNotificationRecipients(sendNotificationDialog.getAllRecipients());
							if ((!sendNotificationDialog.getEmailRecipients().isEmpty())
									&& sendNotificationDialog.getTextRecipients().isEmpty()) // Email
								sendNotification = 1;
							else if (sendNotificationDialog.getEmailRecipients().isEmpty()
									&& (!sendNotificationDialog.getTextRecipients().isEmpty())) // Text
								sendNotification = 2;
							else if ((!sendNotificationDialog.getEmailRecipients().isEmpty())
									&& (!sendNotificationDialog.getTextRecipients().isEmpty())) // Email and Text
								sendNotification = 3;
						}
					}
				}
			}
		}

		// Reset the notification dialogs after they were closed by the user.
		sendOrStartVideoConferenceSessionDialog = null;
		// Both fields are cleared on every path, including when no dialog was shown.
		sendNotificationDialog = null;

		return sendNotification;
	}

	/**
	 * Updates the online booking details through the scheduling controller.
	 */
	public void updateOnlineBookingDetails(long bookingID, long externalCalendarID, int externalEventID, boolean wasApproved,
			String rejectionReason, long requestStatus, Integer repeatNumber, VideoConferenceSession videoConferenceSesh,
			List<Object> attendees, boolean shouldExport) {
		schedulingController.updateOnlineBookingDetails(bookingID, externalCalendarID, externalEventID, wasApproved, rejectionReason,
				requestStatus, repeatNumber, videoConferenceSesh, attendees, instance, shouldExport);
	}

	/**
	 * Updates the UI for applications that do or do not leverage online booking.
	 * 
	 * @param isOnlineBooking True if online booking specific components are
	 *                        shown.
	 */
	public void updateUIForOnlineBooking(boolean isOnlineBooking) {
		logger.info("Updating UI to include/exclude online-booking specific components");
		// The shapes are rebuilt before the date area is monitored again.
		initShapes();
		// The current four listeners are taken off before monitorMainDateArea runs again, so that
		// they are not left registered alongside whatever it attaches.
		mainDateArea.removeDateChangeListener(dateChangeListener);
		mainDateArea.removeInteractionListener(interactionListener);
		mainDateArea.removeActivityDragResizeListener(activityDragResizeListener);
		mainDateArea.removeMouseListener(mouseAdapter);
		monitorMainDateArea();
		// The online-booking toggle is shown only when online booking is used.
		jToggleButton2.setVisible(isOnlineBooking);
	}

	public void addSpellCheckerToJTextComponent(JTextComponent componentToWatch) {
		// If no spell checker exists, this does nothing.
		if (rapidSAYT != null) {
			rapidSAYT.setTextComponent(componentToWatch);
		}
	}
}
