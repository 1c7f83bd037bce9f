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

import com.norvaza.messaging.email.SendEmailMessageRequest;
import com.norvaza.messaging.fax.SendFaxRequest;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.HeidiHealthClientJournalEntry;
import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.notification.InteractiveSmsConversationToolbarNotification;
import com.norvaza.oms.common.notification.InteractiveSmsMessageRecievedNotification;
import com.norvaza.oms.common.notification.InteractiveSmsMessageSentNotification;
import com.norvaza.oms.common.sms.SmsConversation;
import com.norvaza.oms.common.sms.SmsConversationMessage;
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
	/** Conversations by conversation id. */
	private final Map<String, SmsConversation> conversations = new LinkedHashMap<>();
	/** Faxes and e-mails recorded as sent, oldest first. */
	private final List<Object> outbox = new ArrayList<>();
	private final Set<String> dictionary = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
	/** AI scribe sessions started, by session id, with the journal entry they write to. */
	private final Map<UUID, HeidiHealthClientJournalEntry> scribeSessions = new LinkedHashMap<>();

	public MessagingServices(Store store) {
		this.store = store;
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
		conversations.put(stored.getConversationId(), stored);
		return Store.copy(stored);
	}

	/**
	 * Records the message as sent in its conversation (opened when new). A message the clinic sends
	 * answers the conversation; one the client sends leaves it unanswered.
	 */
	public synchronized Object sendSmsMessage(SmsConversationMessage message, SmsConversation conversation, boolean sentByClinic) {
		SmsConversation stored = conversation.getConversationId() == null ? null : conversations.get(conversation.getConversationId());
		if (stored == null) {
			insertSmsConversation(conversation);
			stored = conversations.get(conversation.getConversationId() != null ? conversation.getConversationId()
					: lastKey());
		}
		SmsConversationMessage m = Store.copy(message);
		m.setSentByClinic(sentByClinic);
		m.setSentTime(Calendar.getInstance());
		m.setDeliveryStatus("sent");
		Beans.set(m, "messageId", store.entities.newId());
		stored.getMessages().add(m);
		stored.setAnswered(sentByClinic);
		stored.setDraftMessage(null);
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
	 * Sets the conversation's answered, draft and resolved (deleted from the open list) marks, and
	 * files the journal entry given with it in the client's journal.
	 */
	public synchronized Object updateSmsConversation(SmsConversation conversation, boolean answered, boolean draft, boolean resolved,
			Boolean clinicFlag, ClientJournalEntry journalEntry, Integer journalId) {
		SmsConversation stored = conversations.get(conversation.getConversationId());
		if (stored == null) {
			throw new IllegalArgumentException("No conversation " + conversation.getConversationId());
		}
		stored.setAnswered(answered);
		stored.setDraft(draft);
		stored.setDeleted(resolved);
		stored.setUserId(conversation.getUserId());
		stored.setClientId(conversation.getClientId());
		if (journalEntry != null && journalEntry.getClientID() != null) {
			store.createOrUpdateJournalEntry(journalEntry);
		}
		return Store.copy(stored);
	}

	/** The open conversations, the client's only when a client is given. */
	public synchronized Object retrieveSmsConversations(Long clientId, int userId) {
		List<SmsConversation> result = new ArrayList<>();
		for (SmsConversation c : conversations.values()) {
			if (!c.isDeleted() && (clientId == null || (c.getClientId() != null && c.getClientId() == clientId.intValue()))) {
				result.add(Store.copy(c));
			}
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

	/** Records the fax as sent. */
	public synchronized void storeAndSendOutboundFax(SendFaxRequest request) {
		outbox.add(request);
	}

	/** The faxes recorded as sent, newest first, the page from offset. */
	public synchronized Object retrieveOutboundFaxes(long ownerId, boolean includeSent, int offset, int limit) {
		List<Object> faxes = new ArrayList<>();
		for (int i = outbox.size() - 1; i >= 0; i--) {
			if (outbox.get(i) instanceof SendFaxRequest) {
				faxes.add(Store.copy((java.io.Serializable) outbox.get(i)));
			}
		}
		int from = Math.max(0, Math.min(offset, faxes.size()));
		int to = limit <= 0 ? faxes.size() : Math.min(faxes.size(), from + limit);
		return new ArrayList<>(faxes.subList(from, to));
	}

	/** Records the e-mail as sent and notes it in the client's journal. */
	public synchronized void sendDocumentByEmail(SendEmailMessageRequest request, ClientID clientId, SendingEmail sender, String message) {
		outbox.add(request);
		if (clientId != null) {
			store.addSystemJournalEntry(clientId.getId(), message == null ? "Document sent by e-mail" : message);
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

	/** The automated campaigns (those with an automation type), by name when given. */
	public Object retrieveAutomatedMarketingCampaigns(String name, Integer filterId) {
		return store.entities.all(MarketingCampaign.class, c -> c.getAutomationType() != null
				&& (name == null || (c.getDescription() != null && c.getDescription().toLowerCase().contains(name.toLowerCase()))));
	}

	/** The automated campaigns created and not sent yet: the letters waiting on the toolbar. */
	public List retrieveToolbarNotificationAutomatedCampaigns() {
		return store.entities.all(MarketingCampaign.class, c -> c.getAutomationType() != null && c.getSentDateTime() == null);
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
