/*
 * Email version of the message-details dialog. The constructor shows the sender selector and
 * relabels the number field for an email address. The send button needs a sender, and for typed
 * recipients also a name and a valid address. Sending closes the dialog first. It then builds
 * merge variables from the current user and the client's trip, resolves the receiver and sender,
 * and passes everything to the GUI controller's sendEmail with this dialog as the callback.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.address.EmailRecipient;
import com.norvaza.messaging.email.GenericEmailRecipient;
import com.norvaza.messaging.email.MergeVariable;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.faceless.pdf2.viewer2.PDFViewer;

public class EmailDialog extends AbstractMessageDetailsDialog {
	protected PDFViewer pdfViewer;
	protected JPanel previewPanel2;

	public EmailDialog(Frame parent, boolean modal, int dialogMode, EmailRecipient address, List<GenericDocument> documents, Client client) {
		super(parent, modal, dialogMode, address, documents, client);
		// Preselects the sender entry using the client's trip id.
		fromSelector.selectDocument(client.getTripId());
		fromSelector.setVisible(true);
		fromLabel.setVisible(true);
		// The inherited fax number field is reused to hold the email address.
		faxLabel.setText(guiLabels.getString("EMAIL_ADDRESS_LABEL") + ":");
		pack();
		setLocationRelativeTo(GUIUtil.getOMSParentFrame());
	}

	/**
	 * When the dialog was opened for a known recipient, this fills in and locks the name and
	 * address. Otherwise both fields are left for the user to type.
	 */
	protected void doSend() {
		if (sourceObject != null) {
			EmailRecipient recipient = (EmailRecipient) sourceObject;
			toField.setText(recipient.getEmailRecipientName());
			faxNumberField.setText(recipient.getEmailAddress());
			toField.setEnabled(false);
			faxNumberField.setEnabled(false);
		}
	}

	protected void updateSendButton() {
		super.updateSendButton();

		// validate!
		if (sendButton.isEnabled()) {// other validation succeeded!

			// Only typed recipients are checked here: the name and address must not be blank, and
			// the address must be a valid email.
			if (sourceObject == null) {
				sendButton.setEnabled(OMSUtil.nullIfBlank(toField.getText()) != null && OMSUtil.nullIfBlank(faxNumberField.getText()) != null
						&& OMSUtil.isValidEmailAddress(faxNumberField.getText()));

			}
			// A sender must be chosen in every case; -1 means nothing is selected.
			sendButton.setEnabled(sendButton.isEnabled() && fromSelector.getSelectedIndex() != -1);
		}
	}

	protected void onSend(ActionEvent action) {
		afterSend();
	}

	protected void afterSend() {
		if (documentListPanel.documentService != null) {
			syncPdfContent();
		}
		// The dialog closes before the email is handed off, and the field values are still read
		// after that.
		onClose((WindowEvent) null);

		User currentUser = OMSClient.getCurrentUser();
		Trip tripLocation = gs.getTrip(client.getTripId());
		AddressFormatter formatter = (AddressFormatter) OMSClient.getBeanOrNull("addressFormatter");
		List<MergeVariable> mergeVariables = new ArrayList<MergeVariable>();
		// Missing qualifications or job title become empty strings, so the merge never receives
		// null for them.
		mergeVariables.add(new MergeVariable("signer_name", currentUser.getFirstname() + " " + currentUser.getLastname()));
		mergeVariables.add(new MergeVariable("signer_qualifications", currentUser.getQualifications() != null ? currentUser.getQualifications() : ""));
		mergeVariables.add(new MergeVariable("signer_job_title", currentUser.getJobTitle() != null ? currentUser.getJobTitle() : ""));
		mergeVariables.add(new MergeVariable("clinic_name", tripLocation.getCompanyName()));
		// The telephone is formatted with a null country id.
		mergeVariables.add(new MergeVariable("clinic_telephone", OMSUtil.formatTelephoneNumberByCountryId(tripLocation.getTelephoneNo(), null)));
		mergeVariables.add(new MergeVariable("clinic_address", formatter.prettyFormatAddress(tripLocation.getUnit(), tripLocation.getStreetNo(), tripLocation
				.getStreetName(), tripLocation.getCity(), tripLocation.getProvince(), tripLocation.getPostalCode(), false)));
		mergeVariables.add(new MergeVariable("clinic_email_address", tripLocation.getEmailAddress()));
		mergeVariables.add(new MergeVariable("clinic_website_url", tripLocation.getWebsiteURL()));
		mergeVariables.add(new MergeVariable("clinic_online_booking_website_url", tripLocation.getOnlineBookingWebsiteURL()));
		EmailRecipient receiver = null;
		EmailRecipient sender = null;

		if (sourceObject != null) {
			receiver = (EmailRecipient) sourceObject;
		} else {
			receiver = new GenericEmailRecipient(toField.getText(), faxNumberField.getText());
		}
		
		String senderEmailAddress = ((SendingEmail) fromSelector.getSelectedItem()).getEmailAddress();
		String senderEmailName = OMSClient.getGlobalSettings().getTrip(client.getTripId()).getCompanyName();
		// The sender name defaults to the trip's company name. A selected sending item with id -2
		// uses the current user's name instead. The address always comes from the selected item.
		if (((SendingEmail) fromSelector.getSelectedItem()).getItemId() == -2) senderEmailName = OMSClient.getCurrentUser().getEmailRecipientName();
		sender = new GenericEmailRecipient(senderEmailName, senderEmailAddress);
		List<GenericDocument> docList = documentListPanel.getDocuments();
		OMSClient.getGuiController().sendEmail(subjectField.getText(), messageArea.getText(), receiver, sender, mergeVariables, docList, client, this);
	}

	public void handleSuccess(Object result) {
		GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString("EMAIL_SENT_MESSAGE"), guiLabels.getString("EMAIL_CONFIRMATION_DIALOG_TITLE"),
				JOptionPane.INFORMATION_MESSAGE);

		onClose((WindowEvent) null);
	}
}
