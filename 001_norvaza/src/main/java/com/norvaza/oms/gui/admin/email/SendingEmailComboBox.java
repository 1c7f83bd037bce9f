package com.norvaza.oms.gui.admin.email;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class SendingEmailComboBox extends JComboBox {

	/**
	 * Order: None at index 0 when shown, then the sorted emails, then Create New last when shown.
	 */
	List<SendingEmail> items;
	private boolean valid;
	private int pendingId = -1;
	private final boolean showCreateNew;
	private boolean showNone;
	/**
	 * Which kind of {@link SendingEmail} was last selected by type (0 for none).
	 */
	private int selectionType;

	/**
	 * Determines if the {@link User}'s email is included in the combo editor.
	 */
	private boolean includeUserEmail;
	
	private boolean includeGlobal;

	private SendingEmail userEmail;

	private List<SendingEmail> customList;

	/**
	 * Kept apart from None (-1) and Create New (0).
	 */
	public static final int USER_EMAIL_ID = -2;

	public SendingEmailComboBox(boolean showCreateNew, boolean showNone, boolean includeUserEmail, boolean includeGlobal) {

		this.showCreateNew = showCreateNew;
		this.showNone = showNone;
		this.selectionType = 0;
		this.includeUserEmail = includeUserEmail;
		this.includeGlobal = includeGlobal;

		// reloadItems is final, so no subclass override runs during construction.
		reloadItems();

		setFont(GuiConstants.plainFont);
		setRenderer(new SendingEmailCellRenderer());

		// A new DefaultComboBoxModel selects its first element. Clearing it means the combo starts
		// with no selection and invalid.
		setSelectedIndex(-1);
		// Determine our initial valid state
		updateValidity();
	}

	/**
	 * Reloads the emails in the combo.
	 * if includeUserEmail is true, the {@link User}'s email is added.
	 *
	 */
	public final void reloadItems() {
		items = new ArrayList<SendingEmail>();

		User user = OMSClient.getCurrentUser();

		List<SendingEmail> globalList = OMSClient.getGlobalSettings().getSendingEmails();
		for (SendingEmail email : globalList) {
			//Security check, appointment sending emails that are not active should not be selectable by the user.
			if (!email.isActive()) {
				//Global sending email, show inactive emails.
				if(email.isGlobalSendingEmail() && includeGlobal){
					// Inactive emails are listed only when they are global sending emails and
					// includeGlobal is set.
					items.add(email);
				}
				//Regular sending email, ignore.
				continue;
			}

			items.add(email);
		}

		//Only add the current user's email address
		if (includeUserEmail && user.getEmailAddress() != null) {
			// Only added when the user has an email address.
			userEmail = new SendingEmail(USER_EMAIL_ID, user.getEmailAddress(), true, false, false, false, 
					 												false, false, false);
			items.add(userEmail);
		}

		// Sorted before None and Create New are added, so those two stay at the ends.
		Collections.sort(items);

		if (showCreateNew) {
			// Id 0. The renderer recognises this entry by its label text.
			items.add(new SendingEmail(0, OMSClient.loadLabels().getString("CREATE_NEW_BUTTON"), true, false, false, false, 
					 										false, false, false));
		}

		if (showNone) items.add(0, new SendingEmail(-1, OMSClient.loadLabels().getString("NONE_LABEL"), false, false, false, false, 
				 																		false, false, false));

		// Replacing the model selects the first item again, None when shown.
		setModel(new DefaultComboBoxModel(items.toArray()));
	}

	public SendingEmail getSelectedSendingEmail() {
		return (SendingEmail) getSelectedItem();
	}

	public void setSelectedSendingEmail(SendingEmail be) {
		// be must be non-null.
		setPendingId(be.getSendingEmailId());
		setSelectedItem(be);

	}

	/**
	 * Returns the text of the selected item, or null if nothing is selected.
	 */
	public String getSelectedText() {

		String text = null;
		if (getSelectedItem() != null) {
			text = getSelectedItem().toString();
		}

		return text;
	}

	/**
	 * Returns the id of the selected email, or -1 if nothing is selected.
	 */
	public int getSelectedSendingEmailId() {
		int selId = -1;
		if (getSelectedIndex() != -1) {
			selId = ((SendingEmail) getSelectedItem()).getSendingEmailId();
		}
		return selId;
	}

	/**
	 * Select the item with given id accordingly
	 */
	public void selectById(Integer selId) {

		if (selId != null) {
			setPendingId(selId);
			// Looks the email up in global settings. An id that is not in this combo's list leaves
			// the selection unchanged. A null id requires a None entry.
			setSelectedItem(OMSClient.getGlobalSettings().getSendingEmailById(selId));
		} else {
			setPendingId(-1);
			setSelectedItem(items.get(findNoneIndex()));
		}
	}

	public int getPendingId() {
		return pendingId;
	}

	public void setPendingId(int pendingId) {
		this.pendingId = pendingId;
	}

	public List<SendingEmail> getCustomList() {
		return customList;
	}

	public void setCustomList(List<SendingEmail> customList) {
		this.customList = customList;
	}

	public boolean isShowCreateNew() {
		return showCreateNew;
	}

	/**
	 * Returns the type of {@link SendingEmail} last selected by type. 
	 * @return selectionType
	 */
	public int getSelectionType() {
		return selectionType;
	}

	public void selectOnlineBooking() {
		// The first matching item in list order wins. If none matches, pendingId and selectionType
		// keep their previous values.
		if (!items.isEmpty()) {
			for (SendingEmail sendingEmail : items) {
				if (sendingEmail.isOnlineBookingSendingEmail()) {
					selectionType = 1;
					pendingId = sendingEmail.getSendingEmailId();
					break;
				}
			}
		}
		setSelectedItem(OMSClient.getGlobalSettings().getSendingEmailById(pendingId));
	}

	public void selectMarketing() {
		if (!items.isEmpty()) {
			for (SendingEmail sendingEmail : items) {
				if (sendingEmail.isMarketingSendingEmail()) {
					selectionType = 2;
					pendingId = sendingEmail.getSendingEmailId();
					break;
				}
			}
		}
		setSelectedItem(OMSClient.getGlobalSettings().getSendingEmailById(pendingId));
	}

	/**
	 * Select the Forms Request Sending Email selection type.
	 */
	public void selectFormsRequest(){
		if(!items.isEmpty()){
			for(SendingEmail sendingEmail : items){
				if(sendingEmail.isFormsRequestSendingEmail()){
					selectionType = 3;
					pendingId = sendingEmail.getSendingEmailId();
					break;
				}
			}
		}
		setSelectedItem(OMSClient.getGlobalSettings().getSendingEmailById(pendingId));
	}

	/**
	 * 
	 * Select the Video Conference sending email.
	 */
	public void selectVideoconference(){
		if(!items.isEmpty()){
			for(SendingEmail sendingEmail : items){
				if(sendingEmail.isVideoconferenceSendingEmail()){
					selectionType = 4;
					pendingId = sendingEmail.getSendingEmailId();
					break;
				}
			}
		}
		setSelectedItem(OMSClient.getGlobalSettings().getSendingEmailById(pendingId));
	}

	/**
	 * Select the (@link SendingEmail) based on document.
	 */
	public void selectDocument(Long tripId){
		boolean tripSendingEmailExists = false;
		//Use the document sending email of the trip, if it has one
		if(tripId != null){
			// The trip's own document email takes priority over the general one. The trip must
			// exist in global settings.
			Trip trip = OMSClient.getGlobalSettings().getTrip(tripId);
			if(trip.getDocumentSendingEmailId() != null){
				SendingEmail tripSendingEmail = OMSClient.getGlobalSettings().getSendingEmailById(trip.getDocumentSendingEmailId());
				selectionType = 5;
				pendingId = tripSendingEmail.getSendingEmailId();
				tripSendingEmailExists = true;
			}
		}
		// Fall back to the first item flagged as a document email.
		if(!tripSendingEmailExists){
			if(!items.isEmpty()){
				for(SendingEmail sendingEmail : items){
					if(sendingEmail.isDocumentSendingEmail() && sendingEmail.getSendingEmailId() != -1){
						selectionType = 5;
						pendingId = sendingEmail.getSendingEmailId();
						tripSendingEmailExists = true;
						break;
					}
				}
			}
		}
		if (tripSendingEmailExists) {
			setSelectedItem(OMSClient.getGlobalSettings().getSendingEmailById(pendingId));
		} else {
			if (showNone && findNoneIndex() != null) {
				SendingEmail emailWithNone = items.get(findNoneIndex());
				// Flags the None entry itself. The flag lasts until the next reload rebuilds the
				// entry.
				emailWithNone.setIsDocumentSendingEmail(true);
				setSelectedItem(emailWithNone);
			} else if (includeUserEmail && userEmail != null) {
				//we should have gotten a none label from the findNoneIndex method but doesn't look like it
				setSelectedItem(userEmail);	
			}
		}
	}



	public void selectOnlinePayment() {
		if (items.size() > 0) {
			for (SendingEmail sendingEmail : items) {
				if (sendingEmail.isOnlinePaymentSendingEmail()) {
					selectionType = 6;
					pendingId = sendingEmail.getSendingEmailId();
					break;
				}
			}
		}
		setSelectedItem(OMSClient.getGlobalSettings().getSendingEmailById(pendingId));
	}
	
	public void setShowNone(boolean showNone) {
		this.showNone = showNone;
	}

	@Override
	public boolean isValid() {
		return valid;
	}

	/**
	 * Set the valid state
	 * 
	 * @param valid
	 */
	public void setValid(boolean valid) {
		this.valid = valid;
	}

	// == FIELD SELECTION VALIDITY METHODS == //

	/**
	 * Marks this field as 'valid' or 'invalid', depending on whether it has a
	 * value selected.
	 */
	public final void updateValidity() {
		boolean valid = false;
		// Any selected index counts as valid, including None and Create New.
		if (getSelectedIndex() != -1) {
			valid = true;
		}
		this.valid = valid;
	}

	/**
	 * Returns the last index with id -1, which is 0 when None is shown, or null when there is no
	 * None entry.
	 */
	public Integer findNoneIndex() {
		Integer index = null;
		for (SendingEmail e : items) {
			if (e.getSendingEmailId() == -1) {
				index = items.indexOf(e);
			}
		}
		return index;
	}
}
