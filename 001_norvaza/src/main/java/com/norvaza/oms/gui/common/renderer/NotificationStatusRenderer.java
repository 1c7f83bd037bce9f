/*
 * Turns a notification history entry into one line of text with an icon. Three value kinds are
 * handled: scheduling event state changes, reminders, and forms request state changes. Each builds
 * its text from resource-bundle keys formed by appending a state, type or message-type number to a
 * fixed prefix. The constructor stores the labels and settings in static fields and caches the SMS
 * and email message-type names, so every instance shares whichever pair was passed last.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.messaging.email.mandrill.MandrillConstants;
import com.norvaza.messaging.reminder.Reminder;
import com.norvaza.messaging.sms.SmsConstants;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.form.FormsRequestStateChange;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.scheduling.common.SchedulingEventStateChange;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang.ArrayUtils;

public class NotificationStatusRenderer extends DefaultTableCellRenderer {

	protected static ResourceBundle labels;

	private static GlobalSettings settings;
	protected static ImageIcon smsSentIcon = OMSUtil.loadIcon("SMS_SENT_ICON");
	protected static ImageIcon smsConfirmedIcon = OMSUtil.loadIcon("SMS_CONFIRMED_ICON");
	protected static ImageIcon smsCancelledIcon = OMSUtil.loadIcon("SMS_CANCELLED_ICON");
	protected static ImageIcon emailSentIcon = OMSUtil.loadIcon("EMAIL_SENT_ICON");
	protected static ImageIcon emailConfirmedIcon = OMSUtil.loadIcon("EMAIL_CONFIRMED_ICON");
	protected static ImageIcon emailCancelledIcon = OMSUtil.loadIcon("EMAIL_CANCELLED_ICON");
	protected static ImageIcon emailOpenedIcon = OMSUtil.loadIcon("EMAIL_OPENED_ICON");
	protected static ImageIcon reminderDeliveryFailedIcon = OMSUtil.loadIcon("REMINDER_DELIVERY_FAILED_ICON");
	protected static ImageIcon onlineBookingReferrerIcon = OMSUtil.loadIcon("ONLINE_BOOKING_REFERRER_ICON");
	/**
	 * Message-type names read from the labels. A reminder's message type is compared with these to
	 * choose SMS or email handling.
	 */
	protected static String smsMessageType, emailMessageType;

	public NotificationStatusRenderer(ResourceBundle labels, GlobalSettings settings) {
		NotificationStatusRenderer.labels = labels;
		NotificationStatusRenderer.settings = settings;
		smsMessageType = labels.getString("SMS_MESSAGE_TYPE");
		emailMessageType = labels.getString("EMAIL_MESSAGE_TYPE");
	}

	@Override
	protected void setValue(Object value) {

		StringBuilder text = new StringBuilder("");
		// Cleared up front because the component is reused. Value kinds not matched below end with
		// empty text and no icon.
		setIcon(null);
		if (value != null) {
			if (value instanceof SchedulingEventStateChange) {
				SchedulingEventStateChange stateChange = (SchedulingEventStateChange) value;
				if (stateChange.getMessageType() == null) {
					// With no message type, the key is EVENT_STATE_CHANGE_ plus the new state; for
					// example, state 2 reads EVENT_STATE_CHANGE_2.
					text.append(labels.getString("EVENT_STATE_CHANGE_" + stateChange.getNewState()));

					// Only a change to state 0 by user 499 gets the referrer icon. The referrer
					// domain is appended after the from label when present.
					if (stateChange.getNewState() == 0 && stateChange.getUserId() == 499) {
						setIcon(onlineBookingReferrerIcon);
						if (stateChange.getReferrerDomain() != null) {
							text.append(" ").append(labels.getString("FROM_LABEL")).append(" ")
									.append(stateChange.getReferrerDomain());
						}
					}

				} else {
					// With a message type set, the text joins a third-party state label and a
					// message-type label. The icon depends on the state: 3 selects confirmed, 5
					// cancelled, and 16 or 19 sent. Message type 1 gives the email icon and any
					// other type the SMS icon, while other states leave no icon.
					text.append(labels.getString("THIRD_PARTY_UPDATED_EVENT_STATE_" + stateChange.getNewState()))
							.append(" ")
							.append(labels.getString(
									"EVENT_STATUS_UPDATE_MESSAGE_TYPE_" + stateChange.getMessageType()));

					if (stateChange.getNewState() == 3) {
						setIcon((stateChange.getMessageType() == 1) ? emailConfirmedIcon : smsConfirmedIcon);
					} else if (stateChange.getNewState() == 5) {
						setIcon((stateChange.getMessageType() == 1) ? emailCancelledIcon : smsCancelledIcon);
					} else if (stateChange.getNewState() == 16 || stateChange.getNewState() == 19)
						setIcon((stateChange.getMessageType() == 1) ? emailSentIcon : smsSentIcon);
				}
			} else if (value instanceof Reminder) {

				Reminder reminder = (Reminder) value;

				// A reminder counts as failed when its message status appears in either the email
				// or the SMS delivery-failed status list.
				if (ArrayUtils.contains(MandrillConstants.DELIVERY_FAILED_STATUSES, reminder.getMessageStatus())
						|| ArrayUtils.contains(SmsConstants.DELIVERY_FAILED_STATUSES, reminder.getMessageStatus())) {

					text.append(labels.getString("REMINDER_TYPE_" + reminder.getReminderTypeId())).append(" ")
							.append(labels.getString("DELIVERY_FAILED_LABEL"));

					// Email failures append ": " and a label for the six listed statuses. Any
					// other status appends ": " followed by an empty string. Non-email failures
					// get the generic failed icon instead.
					if (reminder.getMessageType().equals(emailMessageType)) {
						String status = "";
						if (reminder.getMessageStatus().equals("deferred")) {
							status = labels.getString("DEFERRED_LABEL");
						} else if (reminder.getMessageStatus().equals("rejected")) {
							status = labels.getString("REJECTED_LABEL");
						} else if (reminder.getMessageStatus().equals("bounce_hard")) {
							status = labels.getString("HARD_BOUNCED_LABEL");
						} else if (reminder.getMessageStatus().equals("bounce_soft")) {
							status = labels.getString("SOFT_BOUNCED_LABEL");
						} else if (reminder.getMessageStatus().equals("marked_spam")) {
							status = labels.getString("MARKED_SPAM_LABEL");
						} else if (reminder.getMessageStatus().equals("invalid")) {
							status = labels.getString("INVALID_LABEL");
						}
						text.append(": ").append(status);

						setIcon(emailCancelledIcon);
					} else {
						setIcon(reminderDeliveryFailedIcon);
					}

					// The destination is appended in parentheses for failed and delivered
					// reminders alike.
					text.append(" (").append(reminder.getDestination()).append(")");
				} else {
					// Reminder types 0 and 2 have their own opened and sent labels. Any other type
					// combines REMINDER_TYPE_ plus its id with a generic opened or sent label,
					// chosen by whether an opened time is set.
					if (reminder.getReminderTypeId() == 0) {
						text.append(labels.getString((reminder.getOpenedTime() != null)
								? "CANCELLED_APPOINTMENT_REMINDER_OPENED_LABEL" : "CANCELLED_APPOINTMENT_REMINDER_SENT_LABEL"));
					} else if (reminder.getReminderTypeId() == 2) {
						text.append(labels.getString((reminder.getOpenedTime() != null)
								? "RESCHEDULED_APPOINTMENT_REMINDER_OPENED_LABEL" : "RESCHEDULED_APPOINTMENT_REMINDER_SENT_LABEL"));
					} else {
						text.append(labels.getString("REMINDER_TYPE_" + reminder.getReminderTypeId())).append(" ")
								.append(labels
										.getString((reminder.getOpenedTime() != null) ? "OPENED_LABEL" : "SENT_LABEL"));
					}

					text.append(" (").append(reminder.getDestination()).append(")");

					// Set the appropriate icon
					if (reminder.getMessageType().equals(smsMessageType)) {
						setIcon(smsSentIcon);

					} else {
						setIcon((reminder.getOpenedTime() != null) ? emailOpenedIcon : emailSentIcon);
					}
				}
			} else if (value instanceof FormsRequestStateChange) {
				FormsRequestStateChange reminder = (FormsRequestStateChange) value;
				text.append(labels.getString("FORMS_REQUEST_STATE_CHANGE_" + reminder.getNewState()));
				// The recipient address is appended only for email-address requests that have one.
				if (reminder.isEmailAddress() && reminder.getRecipientEmailAddress() != null) {
					text.append(" (").append(reminder.getRecipientEmailAddress()).append(")");
				}

				// A failure takes precedence. Otherwise a request with no recipient address, or
				// one neither sent nor viewed, gets no icon but gets extra detail: its title for
				// forms, or the tablet's trip and description. Because && binds tighter than ||, a
				// missing address alone selects this branch.
				if (reminder.isFail()) {
					setIcon(reminderDeliveryFailedIcon);
				} else if (!reminder.isSent() && !reminder.isViewed() || reminder.getRecipientEmailAddress() == null) {
					if (reminder.isForm()) {
						text.append(" (").append(reminder.getTitle()).append(")");
					} else if (reminder.getTabletId() != null) {
						// The tablet and trip are looked up in the shared settings. A missing
						// tablet adds nothing, and a missing trip drops only the trip prefix.
						FormsRequestTablet tablet = settings.getFormsRequestTablet(reminder.getTabletId());
						if (tablet != null) {
							Trip trip = settings.getTrip(tablet.getTripId());
							text.append(" (");
							if (trip != null) {
								text.append(trip.toString()).append(" - ");
							}
							text.append(tablet.getDescription()).append(")");
						}
					}
				} else {
					// Requests that were sent or viewed and have an address show the opened icon
					// once viewed, and the sent icon otherwise.
					setIcon((reminder.isViewed()) ? emailOpenedIcon : emailSentIcon);
				}

			}
		}
		setText(text.toString());
	}
}
