/*
 * Stores and sends an outbound fax through the service as a background task and, when the fax
 * concerns a client, records it in that client's journal. compute builds the send request from the
 * current location, global settings, recipient, content and current user, returning null on
 * success or the caught exception. prepare reports the outcome through the controller and
 * callback, then for a client builds one description line per document and adds them as a new
 * journal entry.
 */
package com.norvaza.oms.gui;

import com.norvaza.common.address.FaxRecipient;
import com.norvaza.common.address.GenericFaxRecipient;
import com.norvaza.messaging.email.GenericEmailRecipient;
import com.norvaza.messaging.fax.SendFaxRequest;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

/**
 * Background task for sending an outbound fax.
 */
class SendFaxTask extends BackgroundTask {

	final Client client;
	final FaxRecipient recipient;
	final byte[] faxContent;
	final int pageCount;
	final String subject;
	final ResultCallback callback;
	final List documents;
	final GUIController controller;

	/**
	 * Default Constructor.
	 * 
	 * @param client
	 *            the client to which the fax pertains
	 * @param recipient
	 *            the fax recipient
	 * @param faxContent the content of the fax about to be sent
	 * @param pageCount the number of pages the fax consists of
	 * @param subject the subject
	 * @param callback the callback to handle success and error conditions
	 * @param documents
	 *            the documents to be sent as part of the fax
	 */
	SendFaxTask(GUIController controller, final Client client,
			final FaxRecipient recipient, final byte[] faxContent,
			final int pageCount,
			final String subject,
			final ResultCallback callback, final List documents) {
		this.controller = controller;
		this.client = client;
		this.recipient = recipient;
		this.faxContent = faxContent;
		this.pageCount = pageCount;
		this.subject = subject;
		this.callback = callback;
		this.documents = documents;
	}


	/**
	 * Compute.
	 * 
	 * @return null upon success or the Exception object.
	 */
	@Override
	public Object compute() {
		try {
			// A fax without a client is allowed; the request then carries a null client ID and
			// name, and prepare skips the journal entry.
			String clientID = client != null ? String.valueOf(client.getId()) : null;
			String clientName = client != null ? client.getFullName() : null;
			
			String senderFaxNo = controller.getCurrentLocation().getFaxNo() != null ? controller.getCurrentLocation().getFaxNo() : "";
			
			// Integer.parseInt throws NumberFormatException for a non-numeric country code
			// setting; it is caught below and returned, so nothing is stored or sent.
			SendFaxRequest sendFaxRequest = new SendFaxRequest(
					controller.getCurrentLocation().getItemId(),
					senderFaxNo, 
					controller.globalSettings.getClinicName(),
					controller.globalSettings.getAwsRegion(),
					Integer.parseInt(OMSClient.getGeneralSetting("TELEPHONE_COUNTRY_CODE", "0")),
					new GenericFaxRecipient(recipient.getFaxNo(), recipient.getFaxRecipientName(), recipient.getFaxRecipientID()),
					faxContent,
					pageCount, 
					subject,
					controller.currentUser.getUserId(),
					controller.currentUser.getUsername(),
					new GenericEmailRecipient(controller.currentUser.getEmailRecipientName(), controller.currentUser.getEmailAddress()),
					clientID,
					clientName);			

			controller.omsService.storeAndSendOutboundFax(sendFaxRequest);
			return null;
			
		} catch (Exception e) {
			return e;
		}
	}

	@Override
	public void prepare() {
	
		// The status bar is reset to the READY_STATUS_MESSAGE label before the result is checked,
		// so this happens on the error path too.
		controller.omsClient.setStatusMessage(controller.labels
				.getString("READY_STATUS_MESSAGE"));
		controller.setInterfaceEnabled(true);

		Object result = getResult();
		if (result instanceof Exception) {
			controller.handleException((Exception) result);
			callback.handleError();

		} else {
			// The callback hears of success before the journal entry is written, and that entry is
			// added with no callback of its own.
			callback.handleSuccess(null);
			if (client != null) {		
				SimpleDateFormat formatter = new SimpleDateFormat(controller.labels
						.getString("DST_DATE_FORMAT"));
				// Without a clinic time zone the formatter keeps the JVM default time zone, so
				// dates follow the local machine.
				if(controller.globalSettings.getClinicTimeZone()!=null){					
					formatter.setTimeZone(controller.globalSettings.getClinicTimeZone());
				}
				Iterator i = documents.iterator();
				StringBuilder description = new StringBuilder();
				// For documents A and B faxed to R at 555 the text is "A --> R (555). <label>
				// <date><br>B --> R (555). <label> <date>"; <br> only separates lines, never
				// trails the last.
				while (i.hasNext()) {
					final GenericDocument document = (GenericDocument) i
							.next();
					description.append(document.getTitle() + " --> " + recipient.getFaxRecipientName()
							+ " (" + recipient.getFaxNo() + "). "
							+ controller.labels.getString("DOCUMENT_UPDATED_LABEL")
							+ " "
							+ formatter.format(document.getDateAdded()
									.getTime()));
					if (i.hasNext()) {
						description.append("<br>");
					}
				}
				ClientJournalEntry entry = new ClientJournalEntry(0L, client, controller.currentUser, null, 20,
						description.toString(), null);
				controller.addClientJournalEntry(entry, (ResultCallback) null);
			}
		}
	}
}
