package com.norvaza.scheduling.client.ui.forms;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.forms.FormsRequestDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.Frame;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * The Class SendFormsRequestDialog.
 */
public class SendFormsRequestDialog extends FormsRequestDialog implements PropertyChangeListener 
{

	/** The current request. */
	private static FormsRequest currentRequest = null;
	
	/** The clients. */
	private static List clients = null;
	
	/** The patient id. */
	private Long patientId = null;
	
	/** The appointment id. */
	private Long appointmentId = null;
	
	/**
	 * Instantiates a new send forms request dialog.
	 *
	 * @param parent the parent
	 * @param modal the modal
	 * @param clients the clients
	 * @param formsRequestForms the forms request forms
	 * @param printers the printers
	 * @param targetClient the target client
	 * @param patientId the patient id
	 * @param appointmentId the appointment id
	 * @param date the date
	 * @param locationId the location id
	 */
	public SendFormsRequestDialog(Frame parent, boolean modal, List clients, List<FormsRequestForm> formsRequestForms, List<String> printers, TargetedClientInformation targetClient,
			Long patientId, Long appointmentId, Calendar date, Integer locationId) 
	{
		// The flag passed to the base dialog is true exactly when no patient id is given; the two
		// ids are kept here for the send step.
		super(parent, modal, clients, formsRequestForms, printers, targetClient, null, patientId == null, date, null, locationId, SchedulingMainPanel.getInstance().getLoggedOnUser(), SchedulingMainPanel.getLabels());
		this.patientId = patientId;
		this.appointmentId = appointmentId;
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.common.forms.FormsRequestDialog#submit()
	 */
	@Override
	protected void submit() {
		
		// The send at the end needs this flag to still be true; it starts true on every submit, so
		// only the email check below can clear it.
		sendingEmailAvailable = true;
		
		// Held in a static field, so the last request built by any instance is what
		// buildComponents returns. With no target client the client id is null.
		currentRequest = new FormsRequest(SchedulingMainPanel.getInstance().getLoggedOnUser().getBranchId(), null, SchedulingMainPanel.getInstance().getLoggedOnUser().getUserId(), recipientPage.getSelectedTripId(), 
				(targetClient != null) ? targetClient.getId() : null, patientId, appointmentId);
		
		// Stored even when the request is not sent below.
		clients = selectionPage.collectTriples(true);
		
		// Recipient name fields are filled only when there is no target client.
		if (targetClient == null) {
			
			currentRequest.setRecipientSalutationId(recipientPage.getSalutationId());
			currentRequest.setRecipientGivenName(recipientPage.getGivenName());
			currentRequest.setRecipientSurname(recipientPage.getSurname());
		}
		
		if (recipientPage.isSendByEmail()) {
			currentRequest.setRecipientEmailAddress(recipientPage.getEmail());
			validateSendingEmail(currentRequest);
		} else {
			// The tablet path assumes a tablet is selected; its result is used without a null
			// check.
			currentRequest.setTabletId(recipientPage.getSelectedTablet().getItemId());
		}
		
		currentRequest.setEmailBody(recipientPage.getEmailBody());
		currentRequest.setExpirationTime(recipientPage.getExpirationDate());
		currentRequest.setSentToAlternateContact(recipientPage.getAlternateContact() != null);
		
		// The request is created and confirmed only when both ids are present and the email check
		// passed. Otherwise submit returns with no message, but the static request and selection
		// still hold what was built.
		if (patientId != null && appointmentId != null && sendingEmailAvailable) {   
			
			SchedulingMainPanel.getInstance().getSchedulingController().createFormsRequest(currentRequest, clients);

			GUIUtil.showOMSMessageDialog(this.parent, guiLabels.getString("FORMS_REQUEST_SENT_MESSAGE"), 
					guiLabels.getString("SEND_FORMS_REQUEST_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
		} 
	}

	/**
	 * Gets the items selected for the last submitted request.
	 *
	 * @return the list
	 */
	public static List updateTexts() {
		
		// Returns the selection from the most recent submit by any instance, or null before the
		// first one.
		return clients;
	}

	/**
	 * Gets the last submitted forms request.
	 *
	 * @return the forms request
	 */
	public static FormsRequest buildComponents() {
		
		// Null until the first submit.
		return currentRequest;
	}
}
