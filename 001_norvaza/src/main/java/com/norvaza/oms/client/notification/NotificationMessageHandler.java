/*
 * Turns each SQS message into client-side updates. The message body is an SNS JSON envelope, which
 * may be fetched from S3 instead. Its MESSAGE_PAYLOAD_TYPE_PROPERTY attribute picks a branch, and
 * that branch deserializes the Message text into a concrete type and hands it to the GUI
 * controller, the scheduling panel or the global settings. One static ObjectMapper, configured in
 * the static block, serves every instance. The static guiController and omsService must be set
 * through initialize before messages arrive. onMessage acknowledges the message, drops
 * redeliveries and delegates to processMessage.
 */
package com.norvaza.oms.client.notification;

import com.amazon.sqs.javamessaging.message.SQSTextMessage;
import com.norvaza.common.aws.AWSService;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.chat.ChatConversation;
import com.norvaza.oms.common.client.Audiometer;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.document.merge.MailMergeResponse;
import com.norvaza.oms.common.exception.reporting.ReportAccessException;
import com.norvaza.oms.common.exception.server.LoggedOnElsewhereException;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.common.form.HTMLForm;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.noah.PureToneFrequenciesNotification;
import com.norvaza.oms.common.notification.FinancingNotification;
import com.norvaza.oms.common.notification.FinancingWebhookNotification;
import com.norvaza.oms.common.notification.FormsRequestNotification;
import com.norvaza.oms.common.notification.InteractiveSmsConfigNotification;
import com.norvaza.oms.common.notification.InteractiveSmsMessageRecievedNotification;
import com.norvaza.oms.common.notification.InteractiveSmsMessageSentNotification;
import com.norvaza.oms.common.notification.InteractiveSmsMessageStatusUpdateReceivedNotification;
import com.norvaza.oms.common.notification.InteractiveSmsProvisioningUpdateNotification;
import com.norvaza.oms.common.notification.MarketingAutomationCampaignNotification;
import com.norvaza.oms.common.notification.RecallNotification;
import com.norvaza.oms.common.notification.ShowClientNotification;
import com.norvaza.oms.common.reporting.ReportRequest;
import com.norvaza.oms.common.reporting.ReportResponse;
import com.norvaza.oms.common.reporting.ReportUser;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.service.OMSService;
import com.norvaza.scheduling.client.ui.event.NotificationDialog;
import com.norvaza.scheduling.client.ui.event.EventNotificationDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.notification.EventNotification;
import com.norvaza.scheduling.common.notification.EventNotificationResponse;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JRExpressionChunk;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.base.JRBaseExpression;
import net.sf.jasperreports.engine.base.JRBaseExpressionChunk;
import net.sf.jasperreports.engine.base.JRBaseParameter;

import org.apache.log4j.Logger;
import org.springframework.jms.UncategorizedJmsException;

/**
 * Receives an AWS notification (an SNS topic delivered through SQS) and parses
 * out the "Message" and "MessageAttributes" values into JSON nodes.
 * The "Message" node is then deserialized into its specific [Java] type, for client-side
 * processing, which is mostly done within the OMS GUI and/or the OMS scheduling module.
 */

public class NotificationMessageHandler implements MessageListener {

	/**
	 * Used as the tab key passed to openTab when a chat conversation arrives.
	 */
	public static final String CHAT_NOTIFICATION_PROPERTY = "chatNotificationProperty";

	/**
	 * Shared by all handler instances and listener threads; it is configured only once, in the
	 * static block, before any message is read.
	 */
	protected static ObjectMapper objectMapper = new ObjectMapper();
	private Logger logger = Logger.getLogger(getClass());
	/**
	 * Static, so one initialize call serves every handler, including handlers built by the chat
	 * container; until it runs, any branch that uses it throws NullPointerException.
	 */
	private static GUIController guiController;
	private static ResourceBundle resourceBundle;
	protected static OMSService omsService;


	static {
		// Ignore properties this client does not know about
		objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		// Maps JasperReports interfaces to concrete base classes, so Jackson can instantiate
		// fields declared with the interface types instead of failing on an abstract type.
		SimpleModule abstractTypeRegistrationModule = new SimpleModule();
		abstractTypeRegistrationModule.addAbstractTypeMapping(JRParameter.class, JRBaseParameter.class);
	    abstractTypeRegistrationModule.addAbstractTypeMapping(JRExpression.class, JRBaseExpression.class);
	    abstractTypeRegistrationModule.addAbstractTypeMapping(JRExpressionChunk.class, JRBaseExpressionChunk.class);
	    objectMapper.registerModule(abstractTypeRegistrationModule);
		// Binding goes through fields of any visibility; getters and setters are ignored, and only
		// public creators count, so payload JSON keys must match the Java field names.
		objectMapper.setVisibility(PropertyAccessor.FIELD, Visibility.ANY);
	    objectMapper.setVisibility(PropertyAccessor.GETTER, Visibility.NONE);
		objectMapper.setVisibility(PropertyAccessor.SETTER, Visibility.NONE);
	    objectMapper.setVisibility(PropertyAccessor.CREATOR, Visibility.PUBLIC_ONLY);

		// This runs when the class first loads, so the first handler construction also loads the
		// OMSClient labels.
		resourceBundle = OMSClient.loadLabels();
	}

	public NotificationMessageHandler()
	{
		logger.info("Notification system listening for messages...");
	}
	
	/**
	 * Must be called before any message is processed, because the dispatch branches read both
	 * static fields.
	 */
	public static void initialize(GUIController gc) {
		guiController = gc;
		omsService = guiController.getOMSService();
	}

	
	/**
	 * The message is acknowledged before processing, so a later failure does not leave it pending.
	 * Any exception is logged, wrapped in UncategorizedJmsException and rethrown to the listener
	 * container.
	 */
	public void onMessage(Message m) {
		try
		{
			// Accept acknowledgement
			m.acknowledge();
			
			// A message the broker flags as redelivered is logged and skipped, so its UI actions
			// are not repeated.
			if (!m.getJMSRedelivered())
			{
				processMessage(m);
			}
			else
			{
				logger.warn("Message is being redelivered.  Message ignored.");
			}
		}
		catch(Exception e)
		{
			logger.error("Error processing message", e);
			throw new UncategorizedJmsException(e);
		}
	}
	

	/**
	 * Parses the SNS envelope of the message and dispatches the payload by its payload type.
	 * 
	 * @param m
	 * @throws Exception
	 */
	public void processMessage(Message m) throws Exception {

		// Non-text messages are rejected. A TextMessage that is not an SQSTextMessage passes this
		// check but is skipped by the block below, with no effect.
		if (!(m instanceof TextMessage))
		{
			throw new IllegalArgumentException("Unknown message type");
		}
		
		if (m instanceof SQSTextMessage)
		{
			// Get message text
			String messageText = ((TextMessage)m).getText();
			logger.debug("Received message: "+messageText);
			// A non-null result replaces the queue text as the envelope to parse; null keeps the
			// queue text itself.
			String s3Message = AWSService.getInstance().retrieveMessageFromS3Bucket(messageText);
			if (s3Message != null)
			{
				messageText = s3Message;
			}

			// Parse into an SNS notification object
			JsonNode snsNotification = objectMapper.readTree(messageText);
			// Jackson's get returns null for a missing field, so an envelope without
			// MessageAttributes or this key throws NullPointerException here. The Message text is
			// itself JSON and is parsed again by each branch's readValue.
			String payloadType = snsNotification.get("MessageAttributes").get("MESSAGE_PAYLOAD_TYPE_PROPERTY").asText();
			String payload = snsNotification.get("Message").asText();
			logger.info("Received message with payload type: "+payloadType);
			logger.debug("Message text: "+payload);

			// Handle scheduling calendar events
			if (payloadType.equals("eventNotification")) {
				EventNotification eventNotification = objectMapper.readValue(payload, EventNotification.class);
				EventInformation firstEvent = null;

				if (null != eventNotification.getEvents()) {
					// Only the first element in the collection's iteration order drives the forms
					// conversion and the dialog; an empty non-null collection makes index 0 throw.
					firstEvent = eventNotification.getEvents().toArray(new EventInformation[0])[0];
					// convertValue round-trips the list through Jackson into List<FormsRequest>,
					// so its elements end up as FormsRequest objects whatever form deserialization
					// left them in.
					if (firstEvent.getFormsRequests() != null && !firstEvent.getFormsRequests().isEmpty())
						firstEvent.setFormsRequests(objectMapper.convertValue(firstEvent.getFormsRequests(), new FormsRequestListTypeReference(this)));
				}

				// Notify the scheduling panel
				SchedulingMainPanel.getInstance().handleEventNotification(eventNotification);

				// Only show the dialog to the notified provider, and only if the matching preference allows it
				if (firstEvent != null) {
					// The current user's calendar preferences decide below whether arrival and
					// ready statuses open a dialog.
					SchedulingCalendar sc = OMSClient.getGlobalSettings().getUser(guiController.getCurrentUser()).getSchedulingCalendar();

					// The dialog appears only when the notification asks for the provider and that
					// provider is the current user. Other users still get the panel and controller
					// updates.
					if (eventNotification.isNotifyProvider() && guiController.getCurrentUser().getUserId() == eventNotification.getProviderId()) {
						// Past this check, status 5 needs the patient-arrived preference and
						// status 9 the patient-ready preference, while any other status always
						// shows the dialog.
						if(!GUIUtil.isReauthenticateHideBackground())
						{
							// Ignore the notification if action wasn't needed and the preference NOT selected
							if ((firstEvent.getStatus() != 5 || sc.isPatientArrivedNotificationEnabled()) 
									&& (firstEvent.getStatus() != 9 || sc.isPatientReadyNotificationEnabled()) ) {
		
								// Update the OMS desktop GUI
								EventNotificationDialog d = new EventNotificationDialog(OMSClient.getFrames()[0], true, eventNotification);
								d.addWindowListenerToBringDialogToFront();
								d.setVisible(true);	
								OMSClient.launchLater();
							}
						}
					}
				}
				// The controller receives every event notification, whether or not a dialog was
				// shown.
				guiController.handleEventNotification(eventNotification);
			// Publish client change
			} else if (payloadType.equals("client")) {
				Client client = objectMapper.readValue(payload, Client.class);
				// An update applies when the default trip id is 0 or equals the client's trip id,
				// and someone else made the change. Example: default trip 0, modifier 7, current
				// user 3 applies; with current user 7 it is skipped.
				if ((guiController.getDefaultTrip().getItemId() == 0 || guiController.getDefaultTrip().getItemId() == client.getTripId()) && guiController.getCurrentUser().getUserId() != client.getModifierId()) {
					guiController.updateClient(client, false);
				}
			} 
			// Handle scheduling calendar event response
			else if (payloadType.equals("eventResponseNotification")) {
				EventNotificationResponse eventNotificationResponse = objectMapper.readValue(payload, EventNotificationResponse.class);
				// Only the user named as recipient sees the response dialog.
				if(eventNotificationResponse.getRecipientId() == guiController.getCurrentUser().getUserId())
				{
					// Do not show it while reauthentication hides the background
    				if(!GUIUtil.isReauthenticateHideBackground())
    				{
    					// The chat-enabled setting is passed so the dialog can match the clinic's
    					// chat configuration.
    					NotificationDialog d = new NotificationDialog(OMSClient.getFrames()[0], true, eventNotificationResponse, OMSClient.getGlobalSettings().isChatEnabled());
    					d.addWindowListenerToBringDialogToFront();
		    			d.setVisible(true);
		    			OMSClient.launchLater();
    				}
				}
				
			} 
			// Update pure tone frequencies
			else if (payloadType.equals("pureToneFreq")) {
				PureToneFrequenciesNotification pureToneFreqNotification = objectMapper.readValue(payload, PureToneFrequenciesNotification.class);
				// The received set replaces the stored pure tone frequencies wholesale rather than
				// being merged.
				Set pureToneFreqs = pureToneFreqNotification.getFrequencies();
				GlobalSettings gs = OMSClient.getGlobalSettings();
				gs.setPureToneFrequencies(pureToneFreqs);
			} else if (payloadType.equals("financing")) {
				FinancingNotification notification = objectMapper.readValue(payload, FinancingNotification.class);
				// As with pure tone frequencies, the financing map, SMS config map and SMS sending
				// numbers each replace the stored value in the global settings.
				Map clinicFinancing = notification.getFinancingMap();
				GlobalSettings gs = OMSClient.getGlobalSettings();
				gs.setFinancingMap(clinicFinancing);
			} else if (payloadType.equals("interactiveSmsConfigNotification")) {
				InteractiveSmsConfigNotification notification = objectMapper.readValue(payload, InteractiveSmsConfigNotification.class);
				Map interactiveSmsConfigMap = notification.getInteractiveSmsConfigMap();
				GlobalSettings gs = OMSClient.getGlobalSettings();
				gs.setInteractiveSmsSettings(interactiveSmsConfigMap);
			} else if (payloadType.equals("interactiveSmsProvisioningUpdateNotification")) {
				InteractiveSmsProvisioningUpdateNotification notification = objectMapper.readValue(payload, InteractiveSmsProvisioningUpdateNotification.class);
				List smsNumbers = notification.getSmsSendingNumbers();
				GlobalSettings gs = OMSClient.getGlobalSettings();
				gs.setSmsSendingNumbers(smsNumbers);
			} 
			// Publish audiometer changes
			else if (payloadType.equals("audiometer")) {
				Audiometer audiometer = objectMapper.readValue(payload, Audiometer.class);
				GlobalSettings gs = OMSClient.getGlobalSettings();
				// Audiometer, HTML form, physician, tablet and campaign payloads go through the
				// same updateGenericListItem call on the global settings.
				gs.updateGenericListItem(audiometer);
			} 
			// Publish HTMLform changes
			else if (payloadType.equals("htmlForm")) {
				HTMLForm htmlForm = objectMapper.readValue(payload, HTMLForm.class);
				GlobalSettings gs = OMSClient.getGlobalSettings();
				gs.updateGenericListItem(htmlForm);
			} 
			// Publish physician changes
			else if (payloadType.equals("physician")) {
				Physician physician = objectMapper.readValue(payload, Physician.class);
				GlobalSettings gs = OMSClient.getGlobalSettings();
				gs.updateGenericListItem(physician);
			} 
			// Publish recall changes
			else if (payloadType.equals("recall")) {
				RecallNotification recallNotification = objectMapper.readValue(payload, RecallNotification.class);
				guiController.showRecallNotification(recallNotification);
			} 
			// Publish formsRequest changes
			else if (payloadType.equals("formsRequest")) {
				FormsRequestNotification formsRequestNotification = objectMapper.readValue(payload, FormsRequestNotification.class);
				guiController.showFormsRequestNotification(formsRequestNotification);
			} 
			// Publish formsRequestTablet changes
			else if (payloadType.equals("formsRequestTablet")) {
				FormsRequestTablet formsRequestTablet = objectMapper.readValue(payload, FormsRequestTablet.class);
				GlobalSettings gs = OMSClient.getGlobalSettings();
				gs.updateGenericListItem(formsRequestTablet);
			}
			// Publish campaign changes
			else if (payloadType.equals("marketingCampaign")) {
				MarketingCampaign marketingCampaign = objectMapper.readValue(payload, MarketingCampaign.class);
				GlobalSettings gs = OMSClient.getGlobalSettings();
				gs.updateGenericListItem(marketingCampaign);
				
				// Campaigns are stored in the settings first, then passed to the controller, so
				// the controller sees the updated list.
				guiController.handleMarketingCampaign(marketingCampaign);
			}
			// Publish Marketing automation changes
			else if (payloadType.equals("marketingAutoCampaign")) {
				MarketingAutomationCampaignNotification marketingAutomationNotification = objectMapper.readValue(payload, MarketingAutomationCampaignNotification.class);
				guiController.showMarketingAutomationNotification(marketingAutomationNotification);
			} 
			else if (payloadType.equals("reportResponse")) {
				ReportResponse reportResponse = objectMapper.readValue(payload, ReportResponse.class);
				// Branch, user id and username must all match the current user. A null username in
				// the response throws NullPointerException at equals.
				if (reportResponse.getBranchId() == guiController.getCurrentUser().getBranchId() &&
						reportResponse.getUserId() == guiController.getCurrentUser().getUserId() &&
						reportResponse.getUsername().equals(guiController.getCurrentUser().getUsername())) {
					guiController.handleReportResponse(reportResponse);
				}			
			} 
			else if (payloadType.equals("reportUser")) {
				ReportUser reportUser = objectMapper.readValue(payload, ReportUser.class);
				if (reportUser.getUsername().equals(guiController.getCurrentUser().getUsername()))  {
					guiController.handleReportUser(reportUser);
				}
			}
			else if (payloadType.equals("reportAccessException")) {
				ReportAccessException reportAccessException = objectMapper.readValue(payload, ReportAccessException.class);
				// The match uses the original request carried inside the exception, since the
				// exception itself is addressed by that request's branch, user and username.
				ReportRequest reportRequest = reportAccessException.getOrigRequest();
				if (reportRequest.getBranchId() == guiController.getCurrentUser().getBranchId() && reportRequest.getUserId() == guiController.getCurrentUser().getUserId() && reportRequest.getUsername().equals(guiController.getCurrentUser().getUsername()))
					guiController.handleReportAccessException(reportAccessException);
			}
			else if (payloadType.equals("mailMergeResponse")) {
				MailMergeResponse mailMergeResponse = objectMapper.readValue(payload, MailMergeResponse.class);
				if (mailMergeResponse.getBranchId() == guiController.getCurrentUser().getBranchId() && mailMergeResponse.getUserId() == guiController.getCurrentUser().getUserId() && mailMergeResponse.getUsername().equals(guiController.getCurrentUser().getUsername()))
					guiController.handleMailMergeResponse(mailMergeResponse);
			}
			// Open the patient
			else if (payloadType.equals("openPatient")) {
				ShowClientNotification notification = objectMapper.readValue(payload, ShowClientNotification.class);
				
				// The patient opens only for the targeted user, and only if that user holds
				// privilege 31.
				if (guiController.getCurrentUser().getUserId() == notification.getUser().getUserId() 
						&& guiController.getCurrentUser().hasPrivilege(31L)) {
					
					// The client is reloaded from the service by id, not taken from the payload.
					// This is a blocking server call made on the listener thread.
					TargetedClientInformation client = omsService.getClientById(notification.getClient().getId(), false);
					guiController.openTab(client.toString(), client, null);
					OMSClient.launchLater();
				}
			} 
			else if (payloadType.equals("loggedOnElsewhere")) {
				LoggedOnElsewhereException exception = objectMapper.readValue(payload, LoggedOnElsewhereException.class);
				// The exception message carries a millisecond timestamp as decimal text; any other
				// text makes Long.valueOf throw NumberFormatException.
				long timestamp = Long.valueOf(exception.getMessage());
				// only disconnect if the other login request came more than 3 minutes after our last login
				if (timestamp - guiController.getLastLoginTime() > 3 * 60 * 1000) {
					logger.info("Logged on elsewhere...login request time was "+timestamp+". Last login time was "+guiController.getLastLoginTime());
					// The disconnect happens first, and then the user's
					// reauthenticate-if-logged-on-elsewhere preference decides how the controller
					// reacts.
					guiController.disconnect();
					guiController.handleLoggedOnElsewhere(guiController.getCurrentUser().isReauthenticateIfLoggedOnElsewhere());
				}
			}
			else if (payloadType.equals("financingWebhookNotification")) {
				FinancingWebhookNotification financingWebhookNotification = objectMapper.readValue(payload, FinancingWebhookNotification.class);
				guiController.showFinancingWebhook(financingWebhookNotification);
			}
			else if (payloadType.equals("accountingNotification")) {
				// The payload is not read; the notification only triggers a refresh.
				guiController.refreshAccounting();
			}
			// On an incoming chat message, update the chat panel
			else if (payloadType.equals("chatNotification")) {
				ChatConversation conversation = objectMapper.readValue(payload, ChatConversation.class);
				// Chat messages reuse openTab, keyed by the chat constant, with no client and the
				// conversation as the third argument.
				guiController.openTab(CHAT_NOTIFICATION_PROPERTY, null, conversation);
			}
			// handle incoming sms response
			else if (payloadType.equals("interactiveSmsResponse")) {
				InteractiveSmsMessageRecievedNotification notification = objectMapper.readValue(payload, InteractiveSmsMessageRecievedNotification.class);
				guiController.showSmsRecievedNotification(notification);
			}
			// handle sms status notification
			else if (payloadType.equals("interactiveSmsMessageStatusUpdate")) {
				InteractiveSmsMessageStatusUpdateReceivedNotification notification = objectMapper.readValue(payload, InteractiveSmsMessageStatusUpdateReceivedNotification.class);
				guiController.showSmsStatusNotification(notification);
			}
			// Handle an SMS message sent to a client
			else if (payloadType.equals("interactiveSmsMessageSent")) {
				InteractiveSmsMessageSentNotification notification = objectMapper.readValue(payload, InteractiveSmsMessageSentNotification.class);
				// Like the other SMS branches, this forwards the deserialized notification to the
				// controller without filtering by user.
				guiController.showSmsSentNotification(notification);
			}
		}
	}
	
}
