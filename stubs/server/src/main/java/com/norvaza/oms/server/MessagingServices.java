package com.norvaza.oms.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import com.norvaza.common.address.GenericFaxRecipient;
import com.norvaza.messaging.email.SendEmailMessageRequest;
import com.norvaza.messaging.fax.SendFaxRequest;
import com.norvaza.oms.common.OMSConstants.FormsRequestFormState;
import com.norvaza.oms.common.OMSConstants.FormsRequestState;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.HeidiHealthClientJournalEntry;
import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.document.fax.OutboundFax;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.common.form.FormsRequestStateChange;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.notification.InteractiveSmsConversationToolbarNotification;
import com.norvaza.oms.common.notification.InteractiveSmsMessageRecievedNotification;
import com.norvaza.oms.common.notification.InteractiveSmsMessageSentNotification;
import com.norvaza.oms.common.sms.SmsConversation;
import com.norvaza.oms.common.sms.SmsConversationMessage;
import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.common.user.User;
import com.norvaza.scheduling.common.EventInformation;

/**
 * Part of the stand-in for the clinic's OMS server: two-way SMS conversations, e-mails, faxes,
 * appointment notifications, the clinic dictionary and AI scribe sessions. The stand-in has no SMS,
 * e-mail or fax gateway and reaches no AI service: what the client sends is recorded as sent (an
 * SMS in its conversation, an e-mail or fax in the outbox, a note in the client's journal), never
 * sent out.
 */
public class MessagingServices {

	private final Store store;
	/** The client files the archived forms are filed in. */
	private final ClientFileServices clientFiles;
	/** Conversations by conversation id. */
	private final Map<String, SmsConversation> conversations = new LinkedHashMap<>();
	/** Faxes and e-mails recorded as sent, oldest first. */
	private final List<Object> outbox = new ArrayList<>();
	private final Set<String> dictionary = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
	/** AI scribe sessions started, by session id, with the journal entry they write to. */
	private final Map<UUID, HeidiHealthClientJournalEntry> scribeSessions = new LinkedHashMap<>();

	public MessagingServices(Store store, ClientFileServices clientFiles) {
		this.store = store;
		this.clientFiles = clientFiles;
	}

	// ----------------------------------------------------------------- SMS

	/**
	 * The SMS toolbar's list: one notification per open conversation (not deleted nor spam),
	 * saying whether it is answered and who it is assigned to.
	 */
	public synchronized Object getSmsConversationToolbarNotifications() {
		List<InteractiveSmsConversationToolbarNotification> result = new ArrayList<>();
		for (SmsConversation c : conversations.values()) {
			if (!c.isDeleted() && !c.isSpam()) {
				InteractiveSmsConversationToolbarNotification n = new InteractiveSmsConversationToolbarNotification();
				Beans.set(n, "userId", c.getUserId() == null || c.getUserId() == 0 ? null : c.getUserId().longValue());
				Beans.set(n, "answered", c.isAnswered());
				result.add(n);
			}
		}
		return result;
	}

	/** Opens the conversation (a new id when it has none) and answers the stored one. */
	public synchronized Object insertSmsConversation(SmsConversation conversation) {
		SmsConversation stored = Store.copy(conversation);
		if (stored.getConversationId() == null) {
			Beans.set(stored, "conversationId", UUID.randomUUID().toString());
		}
		stored.setCreatedTime(Calendar.getInstance());
		if (stored.getMessages() == null) {
			stored.setMessages(new ArrayList<SmsConversationMessage>());
		}
		// the client's number is shown under the client's name
		if (stored.getParticipants() != null) {
			for (com.norvaza.oms.common.sms.SmsConversationParticipant p : stored.getParticipants()) {
				if (p.getName() == null && p.getClientId() > 0) {
					Beans.set(p, "name", clientName(p.getClientId()));
				}
			}
		}
		conversations.put(stored.getConversationId(), stored);
		return Store.copy(stored);
	}

	/** The client's name as a conversation shows it. */
	private String clientName(int clientId) {
		try {
			com.norvaza.oms.common.client.Client c = store.getClient(clientId);
			return c.getGivenName() + " " + c.getSurname();
		} catch (com.norvaza.oms.common.exception.persistence.ClientIDNotFoundException e) {
			throw new IllegalArgumentException("No client " + clientId);
		}
	}

	/**
	 * Records the message as sent in its conversation (opened when new), the clinic's or the client's
	 * as the message says. A message the clinic sends answers the conversation; one the client sends
	 * leaves it unanswered. The screen's third argument tells whether the message is the first to the
	 * guest of a draft conversation; any message takes the conversation out of the drafts.
	 */
	public synchronized Object sendSmsMessage(SmsConversationMessage message, SmsConversation conversation, boolean firstToGuest) {
		boolean sentByClinic = message.isSentByClinic();
		SmsConversation stored = conversation.getConversationId() == null ? null : conversations.get(conversation.getConversationId());
		if (stored == null) {
			insertSmsConversation(conversation);
			stored = conversations.get(conversation.getConversationId() != null ? conversation.getConversationId()
					: lastKey());
		}
		SmsConversationMessage m = Store.copy(message);
		m.setSentTime(Calendar.getInstance());
		m.setDeliveryStatus("sent");
		Beans.set(m, "messageId", store.entities.newId());
		stored.getMessages().add(m);
		stored.setAnswered(sentByClinic);
		stored.setDraftMessage(null);
		stored.setDraft(false);
		if (sentByClinic) {
			Beans.set(stored, "lastAnsweredTime", new Date());
		}
		Beans.set(stored, "newMessageCount", sentByClinic ? 0 : stored.getNewMessageCount() + 1);
		// Every client's SMS toolbar and open conversation catch up: a message the clinic sent, or
		// one received from the client.
		Object notification = sentByClinic ? new InteractiveSmsMessageSentNotification() : new InteractiveSmsMessageRecievedNotification();
		Beans.set(notification, "conversationId", stored.getConversationId());
		Beans.set(notification, "smsConversationMessage", Store.copy(m));
		if (sentByClinic && stored.getUserId() != null) {
			Beans.set(notification, "userId", stored.getUserId().longValue());
		}
		store.publish(sentByClinic ? "interactiveSmsMessageSent" : "interactiveSmsResponse", notification);
		return Store.copy(stored);
	}

	private String lastKey() {
		String key = null;
		for (String k : conversations.keySet()) {
			key = k;
		}
		return key;
	}

	/**
	 * A text from a client's phone to a clinic's number, as the SMS provider hands it on: recorded as
	 * the client's message in the latest conversation between the two numbers, or in a new one with
	 * the sender's number, linked to no client (Link To Client, Quick Add); null when the number
	 * reached is none of the clinic's.
	 */
	public synchronized Object receiveSmsMessage(String from, String to, String text) {
		SmsConversation found = null;
		for (SmsConversation c : conversations.values()) {
			boolean clinic = false;
			boolean client = false;
			for (com.norvaza.oms.common.sms.SmsConversationParticipant p : c.getParticipants() != null ? c.getParticipants()
					: new ArrayList<com.norvaza.oms.common.sms.SmsConversationParticipant>()) {
				clinic |= p.isClinic() && to.equals(p.getMobileNumber());
				client |= !p.isClinic() && from.equals(p.getMobileNumber());
			}
			found = clinic && client ? c : found;
		}
		for (SmsSendingNumber number : store.entities.all(SmsSendingNumber.class)) {
			com.norvaza.oms.common.address.Trip trip = store.getGlobalSettings().getTrip(number.getTripId());
			if (found == null && to.equals(number.getProvisionedNumber()) && trip != null) {
				found = new SmsConversation();
				found.setBranchId((int) trip.getBranchId());
				found.setSmsSendingNumberId(number.getItemId());
				found.setParticipants(new ArrayList<>(List.of(new com.norvaza.oms.common.sms.SmsConversationParticipant(to, trip.getDescription(), null, true, null, null),
						new com.norvaza.oms.common.sms.SmsConversationParticipant(from, from, null, false, null, null))));
				found = (SmsConversation) insertSmsConversation(found);
			}
		}
		if (found == null) {
			return null;
		}
		SmsConversationMessage m = new SmsConversationMessage();
		m.setBranchId(found.getBranchId());
		m.setMessage(text);
		m.setSenderPhoneNo(from);
		m.setNewMessage(true);
		return sendSmsMessage(m, found, false);
	}

	/**
	 * Sets the conversation's answered, deleted (in the trash) and spam marks, its user and client as
	 * the conversation carries them (the screen sets them on it before the call), keeps the Do Not
	 * Text flag given (Mark or Remove Do Not Text) on the client or on the alternate contact texting
	 * for the client, and files the journal entry given with it in the client's journal.
	 */
	public synchronized Object updateSmsConversation(SmsConversation conversation, boolean answered, boolean draft, boolean resolved,
			Boolean clinicFlag, ClientJournalEntry journalEntry, Integer userId) {
		SmsConversation stored = conversations.get(conversation.getConversationId());
		if (stored == null) {
			throw new IllegalArgumentException("No conversation " + conversation.getConversationId());
		}
		stored.setAnswered(conversation.isAnswered());
		stored.setDeleted(conversation.isDeleted());
		stored.setSpam(conversation.isSpam());
		stored.setUserId(conversation.getUserId());
		stored.setClientId(conversation.getClientId());
		// the participants Link To Client rebuilds for the quick-add it links are kept as sent; the
		// number it leaves unlinked (an existing client picked) becomes the linked client's
		if (conversation.getParticipants() != null) {
			stored.setParticipants(Store.copy(conversation).getParticipants());
		}
		for (com.norvaza.oms.common.sms.SmsConversationParticipant p : stored.getParticipants() != null ? stored.getParticipants()
				: new ArrayList<com.norvaza.oms.common.sms.SmsConversationParticipant>()) {
			if (!p.isClinic() && p.getClientId() == 0 && stored.getClientId() != null) {
				Beans.set(p, "clientId", stored.getClientId().intValue());
				Beans.set(p, "name", clientName(stored.getClientId()));
			}
		}
		if (clinicFlag != null && stored.getClientId() != null) {
			boolean alternate = stored.linkedClientIsAltContact();
			try {
				store.changeClient(stored.getClientId(), c -> {
					if (alternate && c.getAlternateContact() != null) {
						c.getAlternateContact().setDoNotText(clinicFlag);
					} else {
						c.setDoNotText(clinicFlag);
					}
				});
			} catch (com.norvaza.oms.common.exception.persistence.ClientIDNotFoundException e) {
				throw new IllegalArgumentException("No client " + stored.getClientId());
			}
		}
		if (journalEntry != null && journalEntry.getClientID() != null) {
			// the entry is written in the name of the user the screen sends last
			if (journalEntry.getUserID() == null) {
				journalEntry.setUserID(new com.norvaza.oms.common.user.UserID(journalEntry.getClientID().getBranchId(), userId));
			}
			store.createOrUpdateJournalEntry(journalEntry);
		}
		// the client's task reads the answer as text: the conversation's id
		return stored.getConversationId();
	}

	/**
	 * The conversations (the deleted ones too, for the trash), the client's only when a client is
	 * given; each client texted shows the Do Not Text kept on the client, or on the alternate contact
	 * texting for the client.
	 */
	public synchronized Object retrieveSmsConversations(Long clientId, int userId) {
		List<SmsConversation> result = new ArrayList<>();
		for (SmsConversation c : conversations.values()) {
			if ((clientId == null || (c.getClientId() != null && c.getClientId() == clientId.intValue()))) {
				SmsConversation copy = Store.copy(c);
				for (com.norvaza.oms.common.sms.SmsConversationParticipant p : copy.getParticipants() != null ? copy.getParticipants()
						: new ArrayList<com.norvaza.oms.common.sms.SmsConversationParticipant>()) {
					try {
						com.norvaza.oms.common.client.Client client = p.isClinic() ? null : store.getClient(p.getClientId());
						if (client != null) {
							Beans.set(p, "doNotText", p.getAlternateContactRelationshipId() != null && client.getAlternateContact() != null
									? client.getAlternateContact().isDoNotText() : client.isDoNotText());
						}
					} catch (com.norvaza.oms.common.exception.persistence.ClientIDNotFoundException e) {
						// a number not linked to a client keeps its participant as it came
					}
				}
				result.add(copy);
			}
		}
		return result;
	}

	/**
	 * For each of the clinic's sending numbers, the SMS segments (160 characters each) the clinic
	 * sent from it this month and the month before.
	 */
	public synchronized Object retrieveSmsSendingNumberUsage() {
		Calendar monthStart = Calendar.getInstance();
		monthStart.set(Calendar.DAY_OF_MONTH, 1);
		monthStart.set(Calendar.HOUR_OF_DAY, 0);
		monthStart.set(Calendar.MINUTE, 0);
		monthStart.set(Calendar.SECOND, 0);
		monthStart.set(Calendar.MILLISECOND, 0);
		Calendar priorStart = (Calendar) monthStart.clone();
		priorStart.add(Calendar.MONTH, -1);
		ArrayList<com.norvaza.oms.common.sms.SmsSendingNumberUsage> result = new ArrayList<>();
		for (com.norvaza.oms.common.sms.SmsSendingNumber number : store.entities.all(com.norvaza.oms.common.sms.SmsSendingNumber.class)) {
			int current = 0;
			int prior = 0;
			for (SmsConversation c : conversations.values()) {
				if (c.getSmsSendingNumberId() != number.getItemId() || c.getMessages() == null) {
					continue;
				}
				for (SmsConversationMessage m : c.getMessages()) {
					if (m.isSentByClinic() && m.getSentTime() != null) {
						int segments = Math.max(1, (m.getMessage() == null ? 0 : m.getMessage().length() + 159) / 160);
						if (!m.getSentTime().before(monthStart)) {
							current += segments;
						} else if (!m.getSentTime().before(priorStart)) {
							prior += segments;
						}
					}
				}
			}
			com.norvaza.oms.common.sms.SmsSendingNumberUsage usage = new com.norvaza.oms.common.sms.SmsSendingNumberUsage();
			Beans.set(usage, "provisionedNumber", number.getProvisionedNumber());
			Beans.set(usage, "formattedProvisionedNumber", number.getProvisionedNumber());
			Beans.set(usage, "countryCode", number.getCountryCode());
			Beans.set(usage, "currentMonthSegmentTotal", current);
			Beans.set(usage, "previousMonthSegmentTotal", prior);
			result.add(usage);
		}
		return result;
	}

	/** The messaging panel sends the branch, the conversation id, the draft text (null clears it) and the user. */
	public synchronized void insertOrUpdateSmsConversationMessageDraft(int branchId, String conversationId, String draftText, int userId) {
		SmsConversation c = conversations.get(conversationId);
		if (c == null) {
			throw new IllegalArgumentException("No conversation " + conversationId);
		}
		c.setDraftMessage(draftText);
		c.setDraft(draftText != null && !draftText.isEmpty());
	}

	// ----------------------------------------------------------------- e-mail, fax, notifications

	/**
	 * Records the fax as sent: an outbound fax of the sending location, dated now, to the
	 * recipient's number, with its pages and content.
	 */
	public synchronized void storeAndSendOutboundFax(SendFaxRequest request) {
		OutboundFax fax = new OutboundFax();
		GenericFaxRecipient recipient = (GenericFaxRecipient) Beans.get(request, "recipient");
		Beans.set(fax, "repositoryID", UUID.randomUUID().toString());
		fax.setTitle((String) Beans.get(request, "subject"));
		fax.setContent((byte[]) Beans.get(request, "faxContent"));
		// what is faxed is the PDF the client made of the document
		fax.setDocumentType(com.norvaza.oms.common.repository.DocumentTypes.getDocumentTypeString(com.norvaza.oms.common.repository.DocumentType.PDF));
		fax.setDateAdded(Calendar.getInstance());
		Beans.set(fax, "addedByUserId", Beans.get(request, "userId"));
		Beans.set(fax, "sendingUserId", Beans.get(request, "userId"));
		Beans.set(fax, "transmissionTime", Calendar.getInstance());
		Beans.set(fax, "transmittedStatus", 1);
		Beans.set(fax, "numberOfPages", new ArrayList<>(List.of(Beans.get(request, "pageCount"))));
		Beans.set(fax, "patientName", Beans.get(request, "clientName"));
		if (recipient != null) {
			fax.setRecipientName(recipient.getFaxRecipientName());
			fax.setRecipientDestination(recipient.getFaxNo());
		}
		fax.getMetadata().put("tripId", Beans.get(request, "tripId"));
		fax.getMetadata().put("archived", Boolean.FALSE);
		outbox.add(fax);
		store.faxes.put(fax.getRepositoryID(), fax);
	}

	/** The location's faxes (those not deleted) in the archived folder or the active one, newest first, the page from offset. */
	public synchronized Object retrieveOutboundFaxes(long tripId, boolean archived, int offset, int limit) {
		List<OutboundFax> faxes = new ArrayList<>();
		for (int i = outbox.size() - 1; i >= 0; i--) {
			if (outbox.get(i) instanceof OutboundFax fax && store.faxes.containsKey(fax.getRepositoryID())
					&& Long.valueOf(tripId).equals(((Number) fax.getMetadata().get("tripId")).longValue())
					&& archived == Boolean.TRUE.equals(fax.getMetadata().get("archived"))) {
				faxes.add(Store.copy(fax));
			}
		}
		int from = Math.max(0, Math.min(offset, faxes.size()));
		int to = limit <= 0 ? faxes.size() : Math.min(faxes.size(), from + limit);
		return new ArrayList<>(faxes.subList(from, to));
	}

	/** Moves the faxes to the archived folder, or back to the active one. */
	public synchronized void updateFaxArchivedStatus(List documents, long userId, boolean archived) {
		for (Object d : documents) {
			String id = (String) d; // the faxes' repository ids
			for (Object o : outbox) {
				if (o instanceof OutboundFax fax && fax.getRepositoryID().equals(id)) {
					fax.getMetadata().put("archived", archived);
				}
			}
		}
	}

	/** Records the e-mail as sent and notes it in the client's journal. */
	public synchronized void sendDocumentByEmail(SendEmailMessageRequest request, ClientID clientId, SendingEmail sender, String message) {
		outbox.add(request);
		if (clientId != null) {
			store.addSystemJournalEntry(clientId.getId(), message == null ? "Document sent by e-mail" : "E-mail sent: " + message);
		}
	}

	public void sendEmailNotification(EventInformation event, int notificationType, boolean flag1, boolean flag) {
		recordNotification(event, "E-mail");
	}

	public void sendSMSNotification(EventInformation event, int notificationType, boolean flag1, boolean flag) {
		recordNotification(event, "SMS");
	}

	public void sendEmailAndSMSNotification(EventInformation event, int notificationType, boolean flag1, boolean flag) {
		recordNotification(event, "E-mail and SMS");
	}

	/** Notes in the client's journal that the appointment notification was sent. */
	private void recordNotification(EventInformation event, String how) {
		if (event.getClientId() != null) {
			store.addSystemJournalEntry(event.getClientId(), how + " appointment notification sent for " + event.getStartDate().getTime());
		}
	}

	/**
	 * Hands the reply about the appointments to its recipient: every client's notification queue
	 * gets it, and the recipient's client shows it.
	 */
	public void sendNotificationResponse(com.norvaza.scheduling.common.notification.EventNotificationResponse response) {
		store.publish("eventResponseNotification", response);
	}

	/** Records the telehealth visit's instructions as sent to the addresses and numbers, in the client's journal. */
	public void sendVideoConferenceInstructions(List emailAddresses, List phoneNumbers, com.norvaza.oms.common.address.Trip trip,
			com.norvaza.oms.common.client.TargetedClientInformation client, com.norvaza.scheduling.common.VideoConferenceSession session) {
		List<Object> to = new ArrayList<>();
		if (emailAddresses != null) {
			to.addAll(emailAddresses);
		}
		if (phoneNumbers != null) {
			to.addAll(phoneNumbers);
		}
		synchronized (this) {
			outbox.add("Video visit instructions to " + to);
		}
		if (client != null) {
			store.addSystemJournalEntry(client.getId(), "Video visit instructions sent to " + String.join(", ", to.stream().map(String::valueOf).toList()));
		}
	}

	/** Records the test e-mail as sent to the address. */
	public synchronized void sendTestEmail(String fromAddress, String toAddress, long orderId, long tripId, boolean forAutomatedCampaign,
			Object testEmailConfig, Object emailConfig) {
		outbox.add("Test e-mail from " + fromAddress + " to " + toAddress);
	}

	/** The location's SMS sending number (and the location it shares it with), kept as the location's SMS settings. */
	public void updateTripSmsConfiguration(com.norvaza.oms.common.address.Trip trip, Long smsSendingNumberId, long parentTripId) {
		String hash = "smsConfig:" + trip.getItemId();
		store.putHashValue(hash, "smsSendingNumberId", smsSendingNumberId == null ? null : String.valueOf(smsSendingNumberId));
		store.putHashValue(hash, "parentTripId", String.valueOf(parentTripId));
		// the location as the settings hand it out carries them too
		setTripSmsNumber(trip.getItemId(), smsSendingNumberId, parentTripId);
	}

	private void setTripSmsNumber(long tripId, Long smsSendingNumberId, long parentTripId) {
		for (com.norvaza.oms.common.address.Trip t : store.getGlobalSettings().getTrips()) {
			if (t.getItemId() == tripId) {
				t.setSmsSendingNumberId(smsSendingNumberId == null ? null : smsSendingNumberId.intValue());
				t.setSmsParentTripId((int) parentTripId);
				store.createOrUpdateTrip(t);
			}
		}
	}

	/**
	 * Creates the location's SMS sending number. The stand-in reaches no carrier: an order for the
	 * clinic's own (hosted) number is recorded with its letter of authorization and phone bill, a
	 * new or toll-free number with its order details, and the number is provisioned and verified at
	 * once. The location gets the number and sends from it itself. Answers the stored number.
	 */
	public synchronized SmsSendingNumber createSmsSendingNumber(SmsSendingNumber number, Long tripId, java.util.HashMap configMap,
			java.util.HashMap extraMap, java.util.HashMap metadataMap, java.util.HashMap optionsMap) {
		if ("hosted_number".equals(number.getProvisioningType()) && (metadataMap == null || metadataMap.get("loa") == null || metadataMap.get("bill") == null)) {
			throw new IllegalArgumentException("A hosted number order needs the letter of authorization and the latest phone bill");
		}
		// a new number is ordered from the provider's stand-in (TelnyxStandInHandler), which then no longer offers it
		if ("new_number".equals(number.getProvisioningType())) {
			if (store.hashValue(TelnyxStandInHandler.ORDERS, number.getProvisionedNumber()) != null) {
				throw new IllegalArgumentException("The number " + number.getProvisionedNumber() + " is no longer available");
			}
			store.putHashValue(TelnyxStandInHandler.ORDERS, number.getProvisionedNumber(), String.valueOf(tripId));
		}
		if (tripId != null) {
			Beans.set(number, "tripId", tripId.longValue());
		}
		if (number.getDescription() == null) {
			number.setDescription(number.getProvisionedNumber());
		}
		Beans.set(number, "provisioningStatus", "provisioned");
		Beans.set(number, "verificationStatus", "verified");
		Beans.set(number, "numberAssignmentStatus", tripId == null ? "unassigned" : "assigned");
		Beans.set(number, "provisionedAndVerified", true);
		SmsSendingNumber stored = store.entities.save(number);
		String hash = "smsNumberOrder:" + stored.getItemId();
		for (java.util.HashMap details : java.util.Arrays.asList(configMap, extraMap, metadataMap, optionsMap)) {
			if (details != null) {
				for (Object key : details.keySet()) {
					Object value = details.get(key);
					store.putHashValue(hash, String.valueOf(key), value instanceof byte[] ? ((byte[]) value).length + " bytes" : String.valueOf(value));
				}
			}
		}
		if (tripId != null) {
			setTripSmsNumber(tripId, stored.getItemId(), tripId);
		}
		return stored;
	}

	/** Records the hosted number order's documents sent again (the letter of authorization and the bill). */
	public synchronized void uploadHostedNumberOrderDocuments(String orderId, java.util.HashMap documents, SmsSendingNumber smsSendingNumber) {
		String hash = "smsNumberOrder:" + smsSendingNumber.getItemId();
		store.putHashValue(hash, "orderId", orderId);
		for (Object key : documents.keySet()) {
			Object value = documents.get(key);
			store.putHashValue(hash, String.valueOf(key), value instanceof byte[] ? ((byte[]) value).length + " bytes" : String.valueOf(value));
		}
	}

	// ----------------------------------------------------------------- marketing

	/**
	 * Records the campaign as e-mailed to its recipients (never sent out): it is marked sent and
	 * e-mailed, dated now, with the number of recipients, and each recipient's journal notes it.
	 * Answers the stored campaign.
	 */
	public synchronized MarketingCampaign sendCampaignToEmailRecipients(MarketingCampaign campaign, String subject, String content,
			Long templateId, Object emailConfig, List recipients) {
		MarketingCampaign stored = markSent(campaign, recipients, true);
		outbox.add(subject == null ? stored.getDescription() : subject);
		return stored;
	}

	/** Records the campaigns as sent (printed or mailed by the clinic) to the recipients. */
	public synchronized void updateMarketingCampaignsAsSent(List campaigns, List recipients, User currentUser) {
		for (Object c : campaigns) {
			markSent((MarketingCampaign) c, recipients, false);
		}
	}

	/** Stores the campaign template as the marketing automation set-up changed it, modified now. */
	public synchronized void updateMarketingCampaignTemplate(com.norvaza.oms.common.marketing.MarketingCampaignTemplate template) {
		Beans.set(template, "modifiedTime", new java.util.Date());
		store.entities.save(template);
		automate(template);
	}

	/**
	 * The clinic's marketing automation at work once its set-up wizard switched it on: a campaign
	 * template switched on for print or e-mail makes an automated campaign of that kind (unless one
	 * of the template's waits unsent), whose members are the clinic's clients, for e-mail those with
	 * an address who may be e-mailed, for print those who may be mailed (those who may be e-mailed
	 * too only when the template includes patients with e-mail). The toolbar and the automated
	 * campaigns' screens offer it.
	 */
	private void automate(com.norvaza.oms.common.marketing.MarketingCampaignTemplate template) {
		if (!Boolean.parseBoolean(store.hashValues("marketingAutomationConfig:", null).get("marketingAutomationEnabled"))) {
			return;
		}
		for (String type : new String[] { "print", "email" }) {
			boolean email = "email".equals(type);
			if (!(email ? template.isEmailActive() : template.isPrintActive()) || !store.entities.all(MarketingCampaign.class,
					c -> type.equals(c.getAutomationType()) && c.getTemplateId() == template.getItemId() && !c.isSent()).isEmpty()) {
				continue;
			}
			// named after its template, its kind and when it was made
			String name = template.getDescription() + " (" + type + ", " + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ")";
			MarketingCampaign campaign = new MarketingCampaign(0L, name, template.getItemId(), false, null, 0, 1L, false);
			Beans.set(campaign, "campaignType", 1);
			Beans.set(campaign, "automationType", type);
			Beans.set(campaign, "automationTypePrint", !email);
			Beans.set(campaign, "automationPrintTemplateId", email ? null : template.getPrintTemplateId());
			Beans.set(campaign, "createdDate", new Date());
			Set<Object> members = new java.util.HashSet<>();
			for (com.norvaza.oms.common.client.TargetedClientInformation c : store.getClients(null)) {
				if (email ? canEmail(c) : !Boolean.TRUE.equals(c.isDoNotMail()) && (template.isIncludeEmailPatientsInPrint() || !canEmail(c))) {
					members.add(c);
				}
			}
			Beans.set(campaign, "memberCount", members.size());
			new OMSServiceImpl(store).updateGroupOrCampaignClients(store.entities.save(campaign), members);
		}
	}

	/**
	 * The campaigns the marketing screens list: the sent ones (Sent Campaigns), sent within the
	 * last days when given, newest first; else every campaign (Campaigns).
	 */
	public Object retrieveMarketingCampaigns(boolean sent, Integer days) {
		long since = days == null ? Long.MIN_VALUE : System.currentTimeMillis() - days * 86400000L;
		List<MarketingCampaign> result = store.entities.all(MarketingCampaign.class,
				c -> !sent || (c.isSent() && c.getSentDateTime() != null && c.getSentDateTime().getTime() >= since));
		if (sent) {
			result.sort((a, b) -> b.getSentDateTime().compareTo(a.getSentDateTime()));
		}
		return recounted(result);
	}

	/** The campaigns, each not sent yet counting the members it holds now (a sent one, those it was sent to). */
	private List<MarketingCampaign> recounted(List<MarketingCampaign> campaigns) {
		for (MarketingCampaign c : campaigns) {
			if (!c.isSent()) {
				c.setMemberCount(((com.norvaza.oms.common.client.TargetedClientInformationSet) new OMSServiceImpl(store)
						.retrieveMarketingCampaignClients(c.getItemId(), 0, false)).getData().size());
			}
		}
		return new ArrayList<>(campaigns);
	}

	/**
	 * The automated campaigns: of the automation type ("print" or "email") when given, created
	 * within the last days when given; each counts its members as retrieveMarketingCampaigns does.
	 */
	public Object retrieveAutomatedMarketingCampaigns(String name, Integer filterId) {
		long since = filterId == null ? Long.MIN_VALUE : System.currentTimeMillis() - filterId * 86400000L;
		return recounted(store.entities.all(MarketingCampaign.class, c -> c.getAutomationType() != null
				&& (name == null || name.equals(c.getAutomationType()))
				&& (c.getCreatedDate() == null || c.getCreatedDate().getTime() >= since)));
	}

	/** The automated campaigns created and not sent yet, with their members now: the letters waiting on the toolbar. */
	public List retrieveToolbarNotificationAutomatedCampaigns() {
		return recounted(store.entities.all(MarketingCampaign.class, c -> c.getAutomationType() != null && !c.isSent()));
	}

	public synchronized void updateAutomatedMarketingCampaigns(List campaigns, User currentUser) {
		for (Object c : campaigns) {
			store.entities.save((MarketingCampaign) c);
		}
	}

	public synchronized void deleteMarketingCampaigns(List campaigns) {
		for (Object c : campaigns) {
			store.entities.delete(MarketingCampaign.class, ((MarketingCampaign) c).getItemId());
		}
	}

	/**
	 * Runs the campaign's targeting query on the clients and makes the clients it selects the
	 * campaign's members, storing the query as the campaign's targeting criteria. The query builder
	 * writes "SELECT c.client_id FROM client c" followed by conditions "c.column op value" joined by
	 * AND (columns in snake case name the client's properties; print_only, email_only and
	 * print_and_email select the clients the campaign can reach that way); the sub-queries add
	 * conditions of the same form.
	 */
	public synchronized void executeMarketingQuery(String query, MarketingCampaign campaign, List clients, Object queryContext) {
		List<String> conditions = new ArrayList<>(conditionsOf(query));
		if (clients != null) {
			for (Object sub : clients) {
				conditions.addAll(conditionsOf(String.valueOf(sub)));
			}
		}
		Set<Object> members = new java.util.LinkedHashSet<>();
		for (com.norvaza.oms.common.client.TargetedClientInformation c : store.getClients(null)) {
			com.norvaza.oms.common.client.Client client = store.getClient(c.getId());
			boolean match = true;
			for (String condition : conditions) {
				match &= matches(client, condition);
			}
			if (match) {
				members.add(c);
			}
		}
		new OMSServiceImpl(store).updateGroupOrCampaignClients(campaign, members);
		MarketingCampaign stored = store.entities.get(MarketingCampaign.class, campaign.getItemId());
		if (stored == null) {
			throw new IllegalArgumentException("No campaign " + campaign.getItemId());
		}
		Beans.set(stored, "targetingCriteria", campaign.getTargetingCriteria());
		Beans.set(stored, "memberCount", members.size());
		store.entities.put(stored);
	}

	/** The conditions of a query: what follows "FROM client c" (or WHERE) up to GROUP BY, split at AND. */
	private static List<String> conditionsOf(String query) {
		String q = query.replaceAll("\\s+", " ").trim();
		java.util.regex.Matcher from = java.util.regex.Pattern.compile("(?i)\\bFROM client c\\b").matcher(q);
		int start = from.find() ? from.end() : 0;
		String rest = q.substring(start).replaceAll("(?i)\\bGROUP BY\\b.*$", "").trim();
		rest = rest.replaceFirst("(?i)^(WHERE|AND)\\s+", "");
		List<String> result = new ArrayList<>();
		for (String part : rest.split("(?i)\\s+AND\\s+")) {
			if (!part.isBlank()) {
				result.add(part.trim());
			}
		}
		return result;
	}

	/** Whether the client meets one condition "c.column op value". */
	private static boolean matches(com.norvaza.oms.common.client.Client client, String condition) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile(
				"(?i)^\\(?c\\.(\\w+)\\s*(<>|!=|<=|>=|=|<|>|NOT LIKE|LIKE|NOT IN|IN|IS NOT NULL|IS NULL)\\s*(.*?)\\)?$").matcher(condition);
		if (!m.matches()) {
			throw new IllegalArgumentException("The query condition " + condition + " is not understood");
		}
		String column = m.group(1).toLowerCase();
		String op = m.group(2).toUpperCase();
		String value = m.group(3).trim().replaceAll("^'(.*)'$", "$1");
		Object actual;
		switch (column) {
		case "print_only":
			actual = !Boolean.TRUE.equals(Beans.get(client, "doNotMail"));
			break;
		case "email_only":
			actual = canEmail(client);
			break;
		case "print_and_email":
			actual = !Boolean.TRUE.equals(Beans.get(client, "doNotMail")) || canEmail(client);
			break;
		default:
			StringBuilder property = new StringBuilder();
			for (String word : column.split("_")) {
				property.append(property.length() == 0 ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
			}
			if (!Beans.has(client, property.toString())) {
				throw new IllegalArgumentException("The query names " + column + ", which clients do not have");
			}
			actual = Beans.get(client, property.toString());
		}
		if (actual == null && ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value))) {
			actual = Boolean.FALSE;
		}
		switch (op) {
		case "IS NULL":
			return actual == null || String.valueOf(actual).isEmpty();
		case "IS NOT NULL":
			return actual != null && !String.valueOf(actual).isEmpty();
		case "LIKE":
		case "NOT LIKE":
			boolean like = actual != null && String.valueOf(actual).toLowerCase().matches(value.toLowerCase().replace("%", ".*").replace("_", "."));
			return op.equals("LIKE") == like;
		case "IN":
		case "NOT IN":
			boolean in = false;
			for (String v : value.replaceAll("^\\(|\\)$", "").split(",")) {
				in |= String.valueOf(actual).equalsIgnoreCase(v.trim().replaceAll("^'(.*)'$", "$1"));
			}
			return op.equals("IN") == in;
		default:
			break;
		}
		int cmp;
		if (actual instanceof Number) {
			cmp = Double.compare(((Number) actual).doubleValue(), Double.parseDouble(value));
		} else {
			cmp = String.valueOf(actual).compareToIgnoreCase(value);
		}
		switch (op) {
		case "=":
			return cmp == 0;
		case "<>":
		case "!=":
			return cmp != 0;
		case "<":
			return cmp < 0;
		case ">":
			return cmp > 0;
		case "<=":
			return cmp <= 0;
		default:
			return cmp >= 0;
		}
	}

	private static boolean canEmail(com.norvaza.oms.common.client.TargetedClientInformation client) {
		return !client.isDoNotEmail() && client.getEmailAddress() != null && !client.getEmailAddress().isBlank();
	}

	/**
	 * Records the automated campaign as e-mailed (never sent out) to its members who can be
	 * e-mailed, and marks it sent; answers how many e-mails went, as the automation panel shows.
	 */
	public synchronized Object sendAutomatedCampaignToEmailRecipients(MarketingCampaign campaign, String subject, String body,
			Object emailConfig) {
		List<Object> recipients = new ArrayList<>();
		for (com.norvaza.oms.common.client.TargetedClientInformation c : campaignMembers(campaign.getItemId())) {
			if (canEmail(store.getClient(c.getId()))) {
				recipients.add(c);
			}
		}
		markSent(campaign, recipients, true);
		outbox.add(subject == null ? campaign.getDescription() : subject);
		return recipients.size();
	}

	/**
	 * The automated campaign sent through the clinic's marketing platform: recorded as e-mailed to
	 * its members who can be e-mailed, as the other automated e-mails are.
	 */
	public Object sendOticonMapAutomatedCampaignToEmailRecipients(MarketingCampaign campaign, String subject, Object emailConfig) {
		return sendAutomatedCampaignToEmailRecipients(campaign, subject, null, emailConfig);
	}

	/** The clients who are members of the campaign (or group). */
	private List<com.norvaza.oms.common.client.TargetedClientInformation> campaignMembers(long campaignId) {
		return new ArrayList<>(((com.norvaza.oms.common.client.TargetedClientInformationSet) new OMSServiceImpl(store)
				.retrieveMarketingCampaignClients(campaignId, 0, false)).getData());
	}

	/** Stores the e-mail template with its translations pointed at the id it is stored under; answers the id. */
	public synchronized long createOrUpdateEmailTemplate(com.norvaza.oms.common.marketing.EmailTemplate template, UUID uuid) {
		com.norvaza.oms.common.marketing.EmailTemplate stored = store.entities.save(template);
		if (stored.getTranslations() != null) {
			for (com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation t : stored.getTranslations()) {
				t.setTranslationTemplateId(stored.getItemId());
			}
			store.entities.put(stored);
		}
		return stored.getItemId();
	}

	/**
	 * Puts the translation in its template (an e-mail template, or an e-mail header or footer): a new
	 * one in a language the template has no translation in yet, an edited one in place of itself.
	 * Made the default, it takes over from the one that was. Answers the template.
	 */
	@SuppressWarnings("unchecked")
	public synchronized Object createOrUpdateGenericEmailTemplateTranslation(com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation translation,
			boolean isNew, boolean subjectVisible) {
		Object template = store.entities.get(com.norvaza.oms.common.marketing.EmailTemplate.class, translation.getTranslationTemplateId());
		if (template == null) {
			template = store.entities.get(com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate.class, translation.getTranslationTemplateId());
		}
		if (template == null) {
			throw new IllegalArgumentException("No e-mail template " + translation.getTranslationTemplateId());
		}
		List<com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation> translations = Beans.get(template, "translations") == null
				? new ArrayList<>() : new ArrayList<>((List<com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation>) Beans.get(template, "translations"));
		// an edited translation is known by its own id (by its language when it has none)
		java.util.function.Predicate<com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation> itself = t -> !isNew
				&& (translation.getTranslationUUID() != null ? translation.getTranslationUUID().equals(t.getTranslationUUID())
						: t.getTranslationLanguageId() == translation.getTranslationLanguageId());
		if (translations.stream().anyMatch(t -> t.getTranslationLanguageId() == translation.getTranslationLanguageId() && !itself.test(t))) {
			throw new IllegalArgumentException("The template has a translation in that language already");
		}
		translations.removeIf(itself);
		if (translation.isDefaultTranslation()) {
			translations.forEach(t -> t.setDefaultTranslation(false));
		}
		translation.setModifiedTime(new Date());
		translations.add(translation);
		Beans.set(template, "translations", translations);
		Beans.set(template, "modifiedTime", new Date());
		Beans.set(template, "modifiedByUserId", translation.getModifiedByUserId());
		store.entities.put(template);
		return template;
	}

	/** The e-mail templates of the marketing kind. */
	public Object retrieveMarketingEmailTemplates() {
		return store.entities.all(com.norvaza.oms.common.marketing.EmailTemplate.class,
				t -> Beans.get(t, "templateType") == com.norvaza.oms.common.OMSConstants.EmailTemplateType.MARKETING);
	}

	/**
	 * The template's e-mail in the language (the default translation when it has none in that
	 * language and the caller allows it), between its header and footer: a map of "html" and
	 * "subject", as the previews read it; empty html when there is no such translation.
	 */
	public Object retrieveEmailTemplateHTML(long branchId, long templateId, long languageId, boolean fallbackToDefault) {
		com.norvaza.oms.common.marketing.EmailTemplate template = store.entities.get(com.norvaza.oms.common.marketing.EmailTemplate.class, templateId);
		if (template == null) {
			throw new IllegalArgumentException("No e-mail template " + templateId);
		}
		com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation body = translation(template.getTranslations(), languageId, fallbackToDefault);
		StringBuilder html = new StringBuilder();
		if (body != null && body.getTemplateHTML() != null) {
			html.append(headerOrFooterHtml(template.getEmailHeaderTemplateId(), languageId));
			html.append(body.getTemplateHTML());
			html.append(headerOrFooterHtml(template.getEmailFooterTemplateId(), languageId));
		}
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("html", html.toString());
		result.put("subject", body == null ? null : body.getSubject());
		return result;
	}

	private String headerOrFooterHtml(Long id, long languageId) {
		com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate t = id == null ? null
				: store.entities.get(com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate.class, id);
		com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation tr = t == null ? null : translation(t.getTranslations(), languageId, true);
		return tr == null || tr.getTemplateHTML() == null ? "" : tr.getTemplateHTML();
	}

	private static com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation translation(
			List<com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation> translations, long languageId, boolean fallbackToDefault) {
		if (translations == null) {
			return null;
		}
		for (com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation t : translations) {
			if (t.getTranslationLanguageId() == languageId) {
				return t;
			}
		}
		if (fallbackToDefault) {
			for (com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation t : translations) {
				if (t.isDefaultTranslation()) {
					return t;
				}
			}
		}
		return null;
	}

	/** The campaign's stored targeting criteria (null when it has none yet). */
	public Object retrieveMarketingCampaignTargetingCriteriaByCampaignId(long campaignId) {
		MarketingCampaign c = store.entities.get(MarketingCampaign.class, campaignId);
		if (c == null) {
			throw new IllegalArgumentException("No campaign " + campaignId);
		}
		return c.getTargetingCriteria();
	}

	private MarketingCampaign markSent(MarketingCampaign campaign, List recipients, boolean emailed) {
		Beans.set(campaign, "sent", true);
		Beans.set(campaign, "emailed", emailed);
		Beans.set(campaign, "sentDateTime", new Date());
		Beans.set(campaign, "sentDate", hirondelle.date4j.DateTime.now(java.util.TimeZone.getDefault()));
		if (recipients != null) {
			Beans.set(campaign, "memberCount", recipients.size());
			for (Object r : recipients) {
				Long clientId = GenericOperations.clientIdOf(r);
				if (clientId == null && r instanceof com.norvaza.oms.common.client.TargetedClientInformation) {
					clientId = ((com.norvaza.oms.common.client.TargetedClientInformation) r).getId();
				}
				if (clientId != null) {
					store.addSystemJournalEntry(clientId, "Marketing campaign " + campaign.getDescription() + " sent");
				}
			}
		}
		return store.entities.save(campaign);
	}

	// ----------------------------------------------------------------- forms requests

	/**
	 * The forms requests the criteria ask for: a map of branchId and clientId (either left out for
	 * every one), as the forms requests panel builds it; newest first.
	 */
	public Object retrieveFormsRequests(Object criteria) {
		Map<?, ?> c = criteria instanceof Map ? (Map<?, ?>) criteria : Map.of();
		Object branchId = c.get("branchId");
		Object clientId = c.get("clientId");
		List<FormsRequest> result = store.entities.all(FormsRequest.class,
				r -> (branchId == null || r.getBranchId() == 0 || r.getBranchId() == ((Number) branchId).longValue())
						&& (clientId == null || (r.getClientId() != null && r.getClientId() == ((Number) clientId).longValue())));
		result.sort((a, b) -> Long.compare(b.getFormsRequestId(), a.getFormsRequestId()));
		return new ArrayList<>(result);
	}

	/**
	 * The request's history as its dates record it: created, sent (to the tablet or the e-mail
	 * address), submitted, and the state it stands in now when that came later; oldest first.
	 */
	public List retrieveFormsRequestHistory(long branchId, long formsRequestId) {
		FormsRequest r = store.entities.get(FormsRequest.class, formsRequestId);
		if (r == null) {
			throw new IllegalArgumentException("No forms request " + formsRequestId);
		}
		List<FormsRequestStateChange> history = new ArrayList<>();
		User creator = store.getUser(r.getCreatorId());
		history.add(stateChange(r, FormsRequestState.GENERATED, r.getCreatedTime(), creator));
		if (r.getSentTime() != null) {
			FormsRequestStateChange sent = stateChange(r, FormsRequestState.SENT, r.getSentTime(), creator);
			Beans.set(sent, "sent", true);
			history.add(sent);
		}
		if (r.getSubmittedTime() != null) {
			FormsRequestStateChange submitted = stateChange(r, FormsRequestState.SUBMITTED, r.getSubmittedTime(), null);
			Beans.set(submitted, "form", true);
			// the forms submitted, by their titles (the history names them)
			Beans.set(submitted, "title", r.getFormsRequestFormsToString(true, false, null));
			history.add(submitted);
		}
		FormsRequestState now = r.getState();
		if (now != null && now != FormsRequestState.GENERATED && now != FormsRequestState.SENT && now != FormsRequestState.SUBMITTED) {
			FormsRequestStateChange last = stateChange(r, now, null, null);
			Beans.set(last, "fail", now == FormsRequestState.BOUNCED || now == FormsRequestState.ERROR);
			Beans.set(last, "viewed", now == FormsRequestState.VIEWED);
			history.add(last);
		}
		return history;
	}

	private static FormsRequestStateChange stateChange(FormsRequest r, FormsRequestState state, Calendar time, User user) {
		FormsRequestStateChange change = new FormsRequestStateChange();
		Beans.set(change, "newState", state);
		Beans.set(change, "changeTime", time == null ? new Date() : time.getTime());
		Beans.set(change, "tabletId", r.getTabletId());
		Beans.set(change, "recipientEmailAddress", r.getRecipientEmailAddress());
		Beans.set(change, "emailAddress", r.getTabletId() == null && r.getRecipientEmailAddress() != null);
		if (user != null) {
			Beans.set(change, "userId", user.getUserId());
			Beans.set(change, "userFirstName", user.getFirstname());
			Beans.set(change, "userLastName", user.getLastname());
		}
		return change;
	}

	/**
	 * Sets the form's state in its request, linking the request to the client given (archiving a
	 * form files it for that client). When no form of the request is left to fill in, the request is
	 * submitted, dated now; when every form is completed or archived, completed; when every one is
	 * archived, archived.
	 */
	public synchronized void updateFormsRequestFormStateWithClient(FormsRequestForm form, FormsRequestFormState state, long userId,
			com.norvaza.oms.common.client.TargetedClientInformation target) {
		FormsRequest r = store.entities.get(FormsRequest.class, form.getFormsRequestId());
		if (r == null) {
			throw new IllegalArgumentException("No forms request " + form.getFormsRequestId());
		}
		FormsRequestForm found = null;
		for (FormsRequestForm f : r.getFormsRequestForms()) {
			if (sameForm(f, form)) {
				f.setState(state);
				found = f;
			}
		}
		if (found == null) {
			throw new IllegalArgumentException("No such form in forms request " + r.getFormsRequestId());
		}
		if (target != null && target.getId() != 0) {
			Beans.set(r, "clientId", target.getId());
		}
		boolean allDone = true;
		boolean allArchived = true;
		boolean allSubmitted = true;
		for (FormsRequestForm f : r.getFormsRequestForms()) {
			allDone &= f.getState() == FormsRequestFormState.COMPLETED || f.getState() == FormsRequestFormState.ARCHIVED;
			allArchived &= f.getState() == FormsRequestFormState.ARCHIVED;
			allSubmitted &= !f.isIncomplete();
		}
		if (allSubmitted && r.getSubmittedTime() == null) {
			// the last form submitted submits the request: its Date Submitted and history's entry
			Beans.set(r, "submittedTime", Calendar.getInstance());
		}
		if (allArchived) {
			r.setState(FormsRequestState.ARCHIVED);
		} else if (allDone) {
			r.setState(FormsRequestState.COMPLETED);
		} else if (allSubmitted) {
			r.setState(FormsRequestState.SUBMITTED);
		}
		store.entities.put(r);
		if (state == FormsRequestFormState.ARCHIVED && r.getClientId() != null) {
			store.addSystemJournalEntry(r.getClientId(), "Form " + (form.getTitle() == null ? "" : form.getTitle() + " ") + "archived");
			// and listed among the client's documents, under its template's archive category
			GenericPatientDocument document = Store.widen(found, new GenericPatientDocument(), GenericDocument.class);
			Beans.set(document, "clientId", r.getClientId());
			Beans.set(document, "formsRequestForm", true);
			Beans.set(document, "addedByUserId", userId);
			for (MergeTemplate t : store.getMergeTemplates(null)) {
				if (String.valueOf(t.getRepositoryID()).equals(found.getTemplateRepositoryID())) {
					Beans.set(document, "documentCategoryId", t.getArchiveCategoryId());
				}
			}
			clientFiles.storePatientDocument(document, null);
		}
	}

	private static boolean sameForm(FormsRequestForm a, FormsRequestForm b) {
		if (a.getRepositoryID() != null && b.getRepositoryID() != null) {
			return a.getRepositoryID().equals(b.getRepositoryID());
		}
		return java.util.Objects.equals(a.getTemplateRepositoryID(), b.getTemplateRepositoryID())
				&& java.util.Objects.equals(a.getHtmlFormId(), b.getHtmlFormId());
	}

	/**
	 * Creates or updates the client from a processed form, with the new insurers, physician and
	 * referral source entered on it, and archives the forms when asked (Boolean.class), else
	 * completes them, linked to the client. Answers
	 * what the client caches: Long.class the client's id, Set.class the insurers stored,
	 * Physician.class and ReferralSource.class the new list items.
	 */
	public synchronized Map createOrUpdateClientFromForm(Map formValues, List formLists, User currentUser) {
		Map<Object, Object> result = new LinkedHashMap<>();
		Set<Object> insurers = new java.util.LinkedHashSet<>();
		Object newInsurers = formValues.get(Set.class);
		if (newInsurers instanceof java.util.Collection) {
			for (Object i : (java.util.Collection<?>) newInsurers) {
				insurers.add(store.createOrUpdateListItem((com.norvaza.common.GenericListItem) i));
			}
		}
		result.put(Set.class, insurers);
		for (Class<?> kind : new Class<?>[] { com.norvaza.oms.common.client.Physician.class, com.norvaza.oms.common.marketing.ReferralSource.class }) {
			Object item = formValues.get(kind);
			if (item != null && EntityStore.idOf(item) <= 0) {
				result.put(kind, store.createOrUpdateListItem((com.norvaza.common.GenericListItem) item));
			}
		}
		com.norvaza.oms.common.client.Client client = (com.norvaza.oms.common.client.Client) formValues.get(com.norvaza.oms.common.client.Client.class);
		// the wizard sets the numbers chosen on the client's fields: its telephone list follows them
		Store.telephonesFollowFields(client);
		Object saved = store.createOrUpdateClient(client, false, currentUser == null ? 0 : currentUser.getUserId());
		if (saved instanceof RuntimeException) {
			throw (RuntimeException) saved;
		}
		long clientId = ((com.norvaza.oms.common.client.Client) saved).getId();
		// the groups the form gives (a saved client otherwise keeps its own)
		store.changeClient(clientId, c -> c.setClientGroupingClients(client.getClientGroupingClients()), false);
		result.put(Long.class, clientId);
		if (formLists != null) {
			com.norvaza.oms.common.client.TargetedClientInformation target = new com.norvaza.oms.common.client.TargetedClientInformation();
			target.setId(clientId);
			for (Object f : formLists) {
				updateFormsRequestFormStateWithClient((FormsRequestForm) f,
						Boolean.TRUE.equals(formValues.get(Boolean.class)) ? FormsRequestFormState.ARCHIVED : FormsRequestFormState.COMPLETED,
						currentUser == null ? 0 : currentUser.getUserId(), target);
			}
		}
		return result;
	}

	/**
	 * Puts a document on the clinic tablet for the client to sign: a forms request to the tablet
	 * holding the one document. The document screens send the document, the tablet, the title and
	 * category chosen, the client and the audiology entry the document belongs to (none when null).
	 * Answers the stored request.
	 */
	public synchronized Object signOnTablet(byte[] document, long tabletId, String title, long categoryId, long clientId, Long entryId,
			long userId) {
		com.norvaza.oms.common.form.FormsRequestTablet tablet = store.entities.get(com.norvaza.oms.common.form.FormsRequestTablet.class, tabletId);
		if (tablet == null) {
			throw new IllegalArgumentException("No tablet " + tabletId);
		}
		FormsRequestForm form = new FormsRequestForm();
		form.setTitle(title);
		form.setContent(document);
		Beans.set(form, "documentCategoryId", categoryId == 0 ? null : categoryId);
		Beans.set(form, "repositoryID", UUID.randomUUID().toString());
		Beans.set(form, "state", FormsRequestFormState.INCOMPLETE);
		if (entryId != null) {
			form.getMetadata().put("clientAudiologyStatusEntryId", entryId);
		}
		FormsRequest request = new FormsRequest();
		Calendar now = Calendar.getInstance();
		Beans.set(request, "clientId", clientId);
		Beans.set(request, "tabletId", tabletId);
		Beans.set(request, "tripId", tablet.getTripId());
		Beans.set(request, "signOnTablet", true);
		Beans.set(request, "creatorId", userId);
		Beans.set(request, "createdTime", now);
		Beans.set(request, "sentTime", now);
		Beans.set(request, "state", FormsRequestState.SENT);
		Beans.set(form, "formsRequestId", 0L);
		request.getFormsRequestForms().add(form);
		FormsRequest stored = store.entities.save(request);
		for (FormsRequestForm f : stored.getFormsRequestForms()) {
			Beans.set(f, "formsRequestId", stored.getFormsRequestId());
		}
		Beans.set(tablet, "formsRequestId", stored.getFormsRequestId());
		store.entities.put(tablet);
		store.entities.put(stored);
		store.addSystemJournalEntry(clientId, "Document " + title + " sent to tablet " + tablet.getDescription() + " to be signed");
		return stored;
	}

	// ----------------------------------------------------------------- dictionary, AI scribe

	public synchronized void addDictionaryWord(String word) {
		dictionary.add(word.trim());
	}

	public synchronized Set retrieveClinicDictionary() {
		return new TreeSet<>(dictionary);
	}

	/** Records the scribe session for the journal entry and answers its id. */
	public synchronized UUID startHeidiHealthSession(HeidiHealthClientJournalEntry entry) {
		UUID id = UUID.randomUUID();
		scribeSessions.put(id, Store.copy(entry));
		return id;
	}
}
