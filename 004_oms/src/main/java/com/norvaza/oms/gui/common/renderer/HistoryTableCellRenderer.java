/*
 * Renders one history table cell as localized text plus an optional icon, choosing the branch by
 * the value's runtime type: SchedulingEventStateChange, Reminder or FormsRequestStateChange. Text
 * is built in a StringBuilder from guiLabels keys made by appending numeric states or type ids to
 * fixed prefixes, and it is set once at the end, while icons are set inside the branches. The
 * bundle and GlobalSettings are static, so each construction replaces them for every instance. The
 * constructor reads the SMS and email strings, so it must run before any setValue call. A null or
 * unrecognised value yields empty text.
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

public class HistoryTableCellRenderer extends DefaultTableCellRenderer {

	protected static ResourceBundle guiLabels;
	private static GlobalSettings gs;
	
	protected static ImageIcon smsSentIcon = OMSUtil.loadIcon("SMS_SENT_ICON");
	protected static ImageIcon smsConfirmedIcon = OMSUtil.loadIcon("SMS_CONFIRMED_ICON");
	protected static ImageIcon smsCancelledIcon = OMSUtil.loadIcon("SMS_CANCELLED_ICON");
	protected static ImageIcon emailSentIcon = OMSUtil.loadIcon("EMAIL_SENT_ICON");
	
	protected static ImageIcon emailConfirmedIcon = OMSUtil.loadIcon("EMAIL_CONFIRMED_ICON");
	protected static ImageIcon emailCancelledIcon = OMSUtil.loadIcon("EMAIL_CANCELLED_ICON");
	protected static ImageIcon emailOpenedIcon = OMSUtil.loadIcon("EMAIL_OPENED_ICON");
	protected static ImageIcon deliveryFailedIcon = OMSUtil.loadIcon("REMINDER_DELIVERY_FAILED_ICON");

	protected static ImageIcon onlineBookingReferrerIcon = OMSUtil.loadIcon("ONLINE_BOOKING_REFERRER_ICON");
	
	/**
	 * Localized message-type names read in the constructor; Reminder.getMessageType() is compared
	 * against them with equals to tell SMS reminders from email reminders.
	 */
	protected static String smsString;
	protected static String emailString;

	public HistoryTableCellRenderer(ResourceBundle guiLabels, GlobalSettings gs) {
		HistoryTableCellRenderer.guiLabels = guiLabels;
		HistoryTableCellRenderer.gs = gs;
		smsString = guiLabels.getString("SMS_MESSAGE_TYPE");
		emailString = guiLabels.getString("EMAIL_MESSAGE_TYPE");
	}
	
	protected void setValue(Object value) {
		
		StringBuilder cellText = new StringBuilder("");	
		if (value != null) {
			if (value instanceof SchedulingEventStateChange) {
				SchedulingEventStateChange eventState = (SchedulingEventStateChange)value;
				
				// A null message type selects the plain EVENT_STATE_CHANGE_ label. Otherwise the
				// THIRD_PARTY_UPDATED_EVENT_STATE_ label is followed by a message-type label, so
				// new state 3 with message type 1 reads THIRD_PARTY_UPDATED_EVENT_STATE_3 and then
				// EVENT_STATUS_UPDATE_MESSAGE_TYPE_1.
				if (eventState.getMessageType() == null) {
					
					// New state 0 reads key EVENT_STATE_CHANGE_0. ResourceBundle.getString throws
					// MissingResourceException for an absent key, so every state that reaches here
					// needs an entry.
					cellText.append(guiLabels.getString("EVENT_STATE_CHANGE_" + eventState.getNewState()));
					
					// Only new state 0 combined with user id 499 gets the online booking icon and,
					// when a referrer domain is present, a "from <domain>" suffix. Because &&
					// short-circuits, getUserId() is unboxed only for state 0, and there it must
					// be non-null.
					if ((eventState.getNewState() == 0) && (eventState.getUserId().longValue() == 499L)) {
						setIcon(onlineBookingReferrerIcon);
						
						if (eventState.getReferrerDomain() != null) {
							cellText.append(" ").append(guiLabels.getString("FROM_LABEL")).append(" ").append(eventState.getReferrerDomain());
						}						
					}
					
				} else {
					cellText.append(guiLabels.getString("THIRD_PARTY_UPDATED_EVENT_STATE_" + eventState.getNewState()))
					.append(" ")
					.append(guiLabels.getString("EVENT_STATUS_UPDATE_MESSAGE_TYPE_" + eventState.getMessageType()));
					
					// message type 1 is email, anything else is SMS
					if (eventState.getNewState() == 3) {
						// States 3, 5, and 16 or 19 pick the confirmed, cancelled and sent icons
						// in that order; any other state sets no icon in this branch.
						setIcon((eventState.getMessageType().intValue() == 1) ? emailConfirmedIcon : smsConfirmedIcon);
					} else if (eventState.getNewState() == 5) {
						setIcon((eventState.getMessageType().intValue() == 1) ? emailCancelledIcon : smsCancelledIcon);
					} else if ((eventState.getNewState() == 16) || (eventState.getNewState() == 19)) {
						setIcon((eventState.getMessageType().intValue() == 1) ? emailSentIcon : smsSentIcon);						
					}
				}
			} else if (value instanceof Reminder) {
				Reminder reminder = (Reminder)value;
				
				// A status listed in either the Mandrill or the SMS failed-status array takes the
				// failure branch, which labels the reminder type followed by the delivery-failed
				// label.
				if (ArrayUtils.contains(MandrillConstants.DELIVERY_FAILED_STATUSES, reminder.getMessageStatus()) || ArrayUtils.contains(SmsConstants.DELIVERY_FAILED_STATUSES, reminder.getMessageStatus())) {
					cellText.append(guiLabels.getString("REMINDER_TYPE_" + reminder.getReminderTypeId()))
					.append(" ").append(guiLabels.getString("DELIVERY_FAILED_LABEL"));
					// Email failures append a reason after a colon. A status outside the six
					// strings tested below leaves the reason empty, so the text ends in ": "
					// before the destination.
					if (reminder.getMessageType().equals(emailString)) {
						String reason = "";
						if (reminder.getMessageStatus().equals("deferred")) {
							reason = guiLabels.getString("DEFERRED_LABEL");
						} else if (reminder.getMessageStatus().equals("rejected")) {
							reason = guiLabels.getString("REJECTED_LABEL");
						} else if (reminder.getMessageStatus().equals("bounce_hard")) {
							reason = guiLabels.getString("HARD_BOUNCED_LABEL");
						} else if (reminder.getMessageStatus().equals("bounce_soft")) {
							reason = guiLabels.getString("SOFT_BOUNCED_LABEL");
						} else if (reminder.getMessageStatus().equals("marked_spam")) {
							reason = guiLabels.getString("MARKED_SPAM_LABEL");
						} else if (reminder.getMessageStatus().equals("invalid")) {
							reason = guiLabels.getString("INVALID_LABEL");
						}
						cellText.append(": ").append(reason);
						setIcon(emailCancelledIcon);
					} else {
						// Non-email failures get the generic failed icon and no reason text.
						setIcon(deliveryFailedIcon);
					}
					// The destination is appended in parentheses in both the failure and the
					// success branch.
					cellText.append(" (").append(reminder.getDestination()).append(")");
				} else {
					// Reminder types 0 and 2 have their own opened and sent labels. Any other type
					// id combines REMINDER_TYPE_<id> with OPENED_LABEL or SENT_LABEL, so id 1 with
					// no opened time reads REMINDER_TYPE_1 and then SENT_LABEL.
					if (reminder.getReminderTypeId() == 0) {
						cellText.append(guiLabels.getString((reminder.getOpenedTime() != null) ? "CANCELLED_APPOINTMENT_REMINDER_OPENED_LABEL" : "CANCELLED_APPOINTMENT_REMINDER_SENT_LABEL"));
					} else if (reminder.getReminderTypeId() == 2) {
						cellText.append(guiLabels.getString((reminder.getOpenedTime() != null) ? "RESCHEDULED_APPOINTMENT_REMINDER_OPENED_LABEL" : "RESCHEDULED_APPOINTMENT_REMINDER_SENT_LABEL"));
					} else {
						cellText.append(guiLabels.getString("REMINDER_TYPE_" + reminder.getReminderTypeId())).append(" ").append(guiLabels.getString((reminder.getOpenedTime() != null) ? "OPENED_LABEL" : "SENT_LABEL"));
					}
										
					cellText.append(" (").append(reminder.getDestination()).append(")");
	
					// Any message type other than the SMS string is drawn as email, and it
					// switches to the opened icon once an opened time exists.
					if (reminder.getMessageType().equals(smsString)) {
						setIcon(smsSentIcon);
					} else {
						setIcon((reminder.getOpenedTime() != null) ? emailOpenedIcon : emailSentIcon);
					}
				}
				
			} else if (value instanceof FormsRequestStateChange) {
				FormsRequestStateChange formsRequestStateChange = (FormsRequestStateChange)value;
				cellText.append(guiLabels.getString("FORMS_REQUEST_STATE_CHANGE_" + formsRequestStateChange.getNewState()));
				// The recipient address is appended only when the change is flagged as email and
				// an address is present.
				if (formsRequestStateChange.isEmailAddress() && (formsRequestStateChange.getRecipientEmailAddress() != null)) {
					cellText.append(" (").append(formsRequestStateChange.getRecipientEmailAddress()).append(")");
				}
				
				// A failure takes precedence, then sent or viewed with an address, where viewed
				// takes the opened icon. Only when neither applies is a form title or tablet
				// description appended.
				if (formsRequestStateChange.isFail()) {
					setIcon(deliveryFailedIcon);
				} else if ((formsRequestStateChange.isSent() || formsRequestStateChange.isViewed()) && (formsRequestStateChange.getRecipientEmailAddress() != null)) {
					setIcon(formsRequestStateChange.isViewed() ? emailOpenedIcon : emailSentIcon);
				} else {
					if (formsRequestStateChange.isForm()) {
						cellText.append(" (").append(formsRequestStateChange.getTitle()).append(")");
					} else {
						// The tablet is looked up in GlobalSettings, and nothing is appended if
						// the id or the tablet is missing. The trip prefix is dropped when its
						// trip is not found, giving "(trip - description)" or "(description)".
						if (formsRequestStateChange.getTabletId() != null) {
							FormsRequestTablet formsRequestTablet = gs.getFormsRequestTablet(formsRequestStateChange.getTabletId());
							
							if (formsRequestTablet != null) {
								Trip tabletTrip = gs.getTrip(formsRequestTablet.getTripId());
								cellText.append(" (");
								if (tabletTrip != null) {
									cellText.append(tabletTrip.toString()).append(" - ");
								}
								cellText.append(formsRequestTablet.getDescription()).append(")");
							}
						}
					}
				}
			}
			
		}

		// Text is replaced on every call, so empty text clears whatever the previous cell showed.
		setText(cellText.toString());

	}

}
