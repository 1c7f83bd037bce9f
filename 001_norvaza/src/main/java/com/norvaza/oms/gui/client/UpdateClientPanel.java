/*
 * Edits an existing client. Fields are loaded from client2 into the inherited name,
 * birthdate/health card, address and telephone panels, which stay locked unless the status is 1.
 * saveChanges compares each field with client2, writes the values onto a clone, and adds an HTML
 * journal line for each difference. When anything differs, the clone and the journal go to
 * guiContext.updateClient, whose result returns through handleSuccess. Navigator "client" events
 * reload all fields, and the convert button sets reverting so that saving continues with
 * guiContext.convertClient.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GenericItem;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.Language;
import com.norvaza.oms.common.client.TelephoneDetails;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * JPanel containing details of the client being updated
 */

public class UpdateClientPanel extends ClientDetailsPanel {

	/**
	 * Loaded once when the class is initialised and shared by every instance.
	 */
	protected static ImageIcon infoIcon = OMSClient.loadIcon("DIALOG_INFORMATION_ICON");
	
	/**
	 * HTML pieces that formatChangeEntry and displayValue join into journal lines of the form
	 * "Label: old -> new<br>".
	 */
	private final String arrow = " -> ";
	private final String italicOpen = "<i>";
	private final String italicClose = "</i>";
	
	/**
	 * Client the fields were last loaded from; saveChanges clones it and compares against it, and
	 * the revert button reloads it. handleSuccess stores its result in the inherited client field
	 * instead.
	 */
	protected Client client2;
	/**
	 * Source of the "client" property events handled by propertyChange, and the component that is
	 * closed when an update returns null.
	 */
	protected ClientNavigatorPanel navigatorPanel2;
	/**
	 * Set only by onConvertClicked; while true, a save with no changes or a successful update
	 * continues with convertClient instead of the usual outcome.
	 */
	protected boolean reverting;
	
	public UpdateClientPanel(MainWindowActions guiContext, Client client,
			ClientNavigatorPanel navigatorPanel) {
		super(guiContext, client);
		navigatorPanel2 = navigatorPanel;
		navigatorPanel2.addPropertyChangeListener(this);
		loadClient(client);
		if (OMSClient.getGeneralSettingFlag("FILTER_CLIENT_PRACTITIONER_BASED_ON_LOCATION", false)) {
			// Runs only when the general setting is on, which defaults to false. A trip id is
			// narrowed with intValue and boxed, so 42 becomes Integer 42; a missing trip id passes
			// null.
			dobHealthCardPanel.updateLocationForTrip((addressPanel.getTripId() != null) ? Integer.valueOf(addressPanel.getTripId().intValue()) : null);
		}
		saveButton.setText(labels.getString("UPDATE_BUTTON"));
		long[] roles = {1L};
		saveButton.setPrivilegeIds(roles);
		actionButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString("BUTTON_UNDO_ICON"))));
		actionButton.setText(labels.getString("REVERT_BUTTON"));
		// Only users holding privilege 7 get an enabled status box.
		dobHealthCardPanel.getStatusBox().setEnabled(this.guiContext.getCurrentUser().hasPrivilege(7L));
		applyStatus(client.getStatus());
		
		// Shown only for a primary alternate contact, as "<contact> (<relationship>)", followed by
		// ", <phone>" formatted for the client's country when a phone number exists.
		if (client.getAlternateContact() != null && client.getAlternateContact().isPrimaryContact()) {
			
			AlternateContact alternateContact = client.getAlternateContact();
			contactValue.setText(alternateContact.toString() + " (" + alternateContact.getRelationship() + ")" +
					(alternateContact.getPhoneNumber() != null ?
							", " + OMSUtil.formatTelephoneNumberByCountryId(alternateContact.getPhoneNumber(),
									client.getCountryId()) : ""));
			
			contactPanel.setVisible(true);
		}
	}
	
	/**
	 * <pre> 
	 * Copies the edited fields to a copy of the loaded client and builds
	 * a journal entry of the changes. If anything changed, the copy is submitted.
	 * ---
	 * </pre>
	 */
	protected void saveChanges(boolean showMessage) {
		// Set to true by any journaled difference or by an email marked invalid; it alone decides
		// whether updateClient is called.
		boolean changesMade = false;
		
		Client clientCopy = null;
		
		StringBuilder diffBuilder = new StringBuilder();
		// The journal opens with two line breaks and gets one more just before the final decision.
		diffBuilder.append("<br><br>");
	
		try {
			// Edits go onto a clone so that client2 stays the unchanged base for every comparison
			// below.
			clientCopy = client2.cloneClient();
		}
		catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		// title
		
		clientCopy.setSalutation(namePanel.getSalutationId());
		
		// Old and new salutations are journaled by their settings descriptions, not by id.
		if (namePanel.getSalutationId() != client2.getSalutation()) {
			String oldValue = settings.getSalutation(client2.getSalutation()).getDescription();
			String newValue = settings.getSalutation(namePanel.getSalutationId()).getDescription();
			diffBuilder.append(formatChangeEntry(labels.getString("NAME_TITLE_JOURNAL_ENTRY_LABEL"), oldValue, newValue));
			changesMade = true;
		}
		
		// gender
		
		clientCopy.setGender(namePanel.getGenderIndex());
		
		if (namePanel.getGenderIndex() != client2.getGender()) {
			// Gender text comes from label keys built from the index, so index 2 reads "GENDER_2".
			String oldValue = labels.getString("GENDER_" + client2.getGender());
			String newValue = labels.getString("GENDER_" + namePanel.getGenderIndex());
			diffBuilder.append(formatChangeEntry(labels.getString("GENDER_JOURNAL_ENTRY_LABEL"), oldValue, newValue));
			changesMade = true;
		}
		
		// surname

		clientCopy.setSurname(namePanel.getSurname());
		
		// valuesEqual counts two nulls as equal, so a field empty before and after adds nothing,
		// while null against "" is journaled as a change.
		if (!valuesEqual(namePanel.getSurname(), client2.getSurname())) {
			diffBuilder.append(formatChangeEntry(labels.getString("SURNAME_SEARCH_LABEL"), client2.getSurname(), namePanel.getSurname()));
			changesMade = true;
		}
		
		// firstname
		
		clientCopy.setGivenName(namePanel.getGivenName());
		
		if (!valuesEqual(namePanel.getGivenName(), client2.getGivenName())) {
			diffBuilder.append(formatChangeEntry(labels.getString("GIVEN_NAME_SEARCH_LABEL"), client2.getGivenName(), namePanel.getGivenName()));
			changesMade = true;
		}

		// initial
		
		clientCopy.setInitial(namePanel.getInitial());
		
		if (!valuesEqual(namePanel.getInitial(), client2.getInitial())) {
			diffBuilder.append(formatChangeEntry(labels.getString("INITIAL_LABEL"), client2.getInitial(), namePanel.getInitial()));
			changesMade = true;
		}
		
		// reference no
		
		clientCopy.setReferenceNo(getReferenceNo());
		
		if (!valuesEqual(getReferenceNo(), client2.getReferenceNo())) {
			diffBuilder.append(formatChangeEntry(labels.getString("REFERENCE_NUMBER_LABEL"), client2.getReferenceNo(), getReferenceNo()));
			changesMade = true;
		}
		
		// birthdate
			
		clientCopy.setBirthdate(dobHealthCardPanel.getBirthDate());
		
		if (!valuesEqual(dobHealthCardPanel.getBirthDate(), client2.getBirthdate())) {
			// Dates are journaled in the aid order date format; a null date stays null so that
			// displayValue shows the empty-field label.
			String oldValue = (client2.getBirthdate() == null ? null : client2.getBirthdate().format(OMSClient.getAidOrderDateFormat()));
			String newValue = (dobHealthCardPanel.getBirthDate() == null ? null : dobHealthCardPanel.getBirthDate().format(OMSClient.getAidOrderDateFormat()));
			diffBuilder.append(formatChangeEntry(labels.getString("BIRTHDATE_COLUMN_LABEL"), oldValue, newValue));
			changesMade = true;
		}
		
		// health card no
		
		clientCopy.setHealthCardNo(dobHealthCardPanel.getHealthCardNumber());
		
		// Health card numbers are trimmed only for the comparison and the journal, so " 123 "
		// against "123" is no change. The copy still gets the untrimmed field value.
		String oldValue = client2.getHealthCardNo() == null ? null : client2.getHealthCardNo().trim();
		String newValue = dobHealthCardPanel.getHealthCardNumber() == null ? null : dobHealthCardPanel.getHealthCardNumber().trim();
		
		if (!valuesEqual(oldValue, newValue)) {
			diffBuilder.append(formatChangeEntry(labels.getString("HEALTH_CARD_NUMBER_LABEL"), oldValue, newValue));
			changesMade = true;
		}
		
		// address
		
		String addressUpdate = addressPanel.describeChanges(clientCopy);
		
		// The address panel returns its own journal text, or null when there is nothing to
		// journal; it is handed the copy, not client2.
		if (addressUpdate != null) {
			diffBuilder.append(addressUpdate);
			changesMade = true;
		}
		
		// do not mail
		
		clientCopy.setDoNotMail(addressPanel.isDoNotMailSelected());
		
		if (client2.isDoNotMail() != addressPanel.isDoNotMailSelected()) {
			// Yes/no flags are journaled with the YES_LABEL and NO_LABEL texts; do-not-email,
			// do-not-text, cash sales and commercial messages below follow the same pattern.
			oldValue = client2.isDoNotMail() ? labels.getString("YES_LABEL") : labels.getString("NO_LABEL");
			newValue = addressPanel.isDoNotMailSelected() ? labels.getString("YES_LABEL") : labels.getString("NO_LABEL");
			diffBuilder.append(formatChangeEntry(labels.getString("DO_NOT_MAIL_LABEL"), oldValue, newValue));
			changesMade = true;
		}
		
		// email address
		
		clientCopy.setEmailAddress(addressPanel.getEmail());
		
		if (!valuesEqual(addressPanel.getEmail(), client2.getEmailAddress())) {
			diffBuilder.append(formatChangeEntry(labels.getString("EMAIL_ADDRESS_LABEL"), client2.getEmailAddress(), addressPanel.getEmail()));
			changesMade = true;
			// A changed email resets the validity to 1. The invalid-mark check comes after it, so
			// its value of 2 overrides this.
			clientCopy.setValidEmail(1);
		}
		
		// invalid email
		
		if (addressPanel.isEmailMarkedInvalid()) {
			
			// An email marked invalid counts as a change even when nothing else differs, so it
			// alone triggers an update, yet it adds no journal line.
			clientCopy.setValidEmail(2);
			changesMade = true;
		}
		
		// do not email
		
		clientCopy.setDoNotEmail(addressPanel.isDoNotEmailSelected());
		
		if (client2.isDoNotEmail() != addressPanel.isDoNotEmailSelected()) {
			oldValue = client2.isDoNotEmail() ? labels.getString("YES_LABEL") : labels.getString("NO_LABEL");
			newValue = addressPanel.isDoNotEmailSelected() ? labels.getString("YES_LABEL") : labels.getString("NO_LABEL");
			diffBuilder.append(formatChangeEntry(labels.getString("DO_NOT_EMAIL_LABEL"), oldValue, newValue));
			changesMade = true;
		}
		
		// telephones

		clientCopy.setTelephones(telephonePanel.getAllDetails());
		
		// After the copy takes all telephone details, each of the three types is compared
		// separately. A null get value is journaled as added, a null build value as removed, and
		// anything else as changed. Each branch formats only a side it has checked is non-null;
		// work and mobile repeat these steps.
		if (!valuesEqual(telephonePanel.getPrimaryDetails(), telephonePanel.buildPrimaryDetails())) {
			String diff;
			
			if (telephonePanel.getPrimaryDetails() == null) {
				diff = labels.getString("ADDED_TELEPHONE_JOURNAL_LABEL") + ": " + 
					formatTelephone(telephonePanel.buildPrimaryDetails(), clientCopy.getCountryId()) + "<br>";
			}
			else if (telephonePanel.buildPrimaryDetails() == null) {
				
				diff = labels.getString("REMOVED_TELEPHONE_JOURNAL_LABEL") + ": " + 
					formatTelephone(telephonePanel.getPrimaryDetails(), clientCopy.getCountryId()) + "<br>";
			}
			else {
				diff = formatChangeEntry(labels.getString("CHANGED_TELEPHONE_JOURNAL_LABEL"),
					formatTelephone(telephonePanel.getPrimaryDetails(), clientCopy.getCountryId()),
					formatTelephone(telephonePanel.buildPrimaryDetails(), clientCopy.getCountryId()));
			}
			
			diffBuilder.append(diff);
			changesMade = true;
		}
		
		if (!valuesEqual(telephonePanel.getWorkDetails(), telephonePanel.buildWorkDetails())) {
			String diff;
			
			if (telephonePanel.getWorkDetails() == null) {
				diff = labels.getString("ADDED_TELEPHONE_JOURNAL_LABEL") + ": " + 
					formatTelephone(telephonePanel.buildWorkDetails(), clientCopy.getCountryId()) + "<br>";
			}
			else if (telephonePanel.buildWorkDetails() == null) {
				
				diff = labels.getString("REMOVED_TELEPHONE_JOURNAL_LABEL") + ": " + 
					formatTelephone(telephonePanel.getWorkDetails(), clientCopy.getCountryId()) + "<br>";
			}
			else {
				diff = formatChangeEntry(labels.getString("CHANGED_TELEPHONE_JOURNAL_LABEL"),
					formatTelephone(telephonePanel.getWorkDetails(), clientCopy.getCountryId()),
					formatTelephone(telephonePanel.buildWorkDetails(), clientCopy.getCountryId()));
			}
			
			diffBuilder.append(diff);
			changesMade = true;
		}
		
		if (!valuesEqual(telephonePanel.getMobileDetails(), telephonePanel.buildMobileDetails())) {
			String diff;
			
			if (telephonePanel.getMobileDetails() == null) {
				diff = labels.getString("ADDED_TELEPHONE_JOURNAL_LABEL") + ": " + 
					formatTelephone(telephonePanel.buildMobileDetails(), clientCopy.getCountryId()) + "<br>";
			}
			else if (telephonePanel.buildMobileDetails() == null) {
				
				diff = labels.getString("REMOVED_TELEPHONE_JOURNAL_LABEL") + ": " + 
					formatTelephone(telephonePanel.getMobileDetails(), clientCopy.getCountryId()) + "<br>";
			}
			else {
				diff = formatChangeEntry(labels.getString("CHANGED_TELEPHONE_JOURNAL_LABEL"),
					formatTelephone(telephonePanel.getMobileDetails(), clientCopy.getCountryId()),
					formatTelephone(telephonePanel.buildMobileDetails(), clientCopy.getCountryId()));
			}
			
			diffBuilder.append(diff);
			changesMade = true;
		}
		
		// do not text
		
		clientCopy.setDoNotText(telephonePanel.isDoNotText());
		
		if (client2.isDoNotText() != telephonePanel.isDoNotText()) {
			oldValue = client2.isDoNotText() ? labels.getString("YES_LABEL") : labels.getString("NO_LABEL");
			newValue = telephonePanel.isDoNotText() ? labels.getString("YES_LABEL") : labels.getString("NO_LABEL");
			diffBuilder.append(formatChangeEntry(labels.getString("DO_NOT_TEXT_LABEL"), oldValue, newValue));
			changesMade = true;
		}
		
		// cash sales only
		
		clientCopy.setCashSalesOnly(isCashSalesOnly());
		
		if (client2.isCashSalesOnly() != isCashSalesOnly()) {
			oldValue = client2.isCashSalesOnly() ? labels.getString("YES_LABEL") : labels.getString("NO_LABEL");
			newValue = isCashSalesOnly() ? labels.getString("YES_LABEL") : labels.getString("NO_LABEL");
			diffBuilder.append(formatChangeEntry(labels.getString("CASH_SALES_ONLY_LABEL"), oldValue, newValue));
			changesMade = true;
		}

		clientCopy.setDoNotSendCommercialMessages((isDoNotSendCommercialMessages()));

		if (client2.isDoNotSendCommercialMessages() != isDoNotSendCommercialMessages()) {
			oldValue = client2.isDoNotSendCommercialMessages() ? labels.getString("YES_LABEL") : labels.getString("NO_LABEL");
			newValue = isDoNotSendCommercialMessages() ? labels.getString("YES_LABEL") : labels.getString("NO_LABEL");
			diffBuilder.append(formatChangeEntry(labels.getString("DO_NOT_SEND_COMMERCIAL_MESSAGES_LABEL"), oldValue, newValue));
			changesMade = true;
		}

		
		// Null street and city become empty strings on the copy only, after the address was
		// compared, so the journal is unaffected.
		if (clientCopy.getStreet() == null) {
			clientCopy.setStreet("");
		}
		if (clientCopy.getCity() == null) {
			clientCopy.setCity("");
		}
		
		Long name = null;
		
		// Index 0 of the practitioner box means no practitioner and gives a null id; a user with
		// id 17 selected at any later index gives 17.
		if (dobHealthCardPanel.getPractitionerBox().getSelectedIndex() > 0) {
			name = new Long(((User) dobHealthCardPanel.getPractitionerBox().getSelectedItem()).getUserId());
		}
		
		clientCopy.setPractitionerId(name);
		
		// Both practitioners are looked up in client2's branch; a user that the lookup does not
		// find is journaled as empty.
		if (!valuesEqual(client2.getPractitionerId(), name)) {
			User oldValue2 = (client2.getPractitionerId() == null ? null : 
				settings.getUser(new UserID(client2.getBranchId(), client2.getPractitionerId().longValue())));
			User newValue2 = (name == null ? null : 
				settings.getUser(new UserID(client2.getBranchId(), name.longValue())));
			diffBuilder.append(formatChangeEntry(labels.getString("PRACTITIONER_LABEL"),
					oldValue2 == null ? null : oldValue2.toString(), newValue2 == null ? null : newValue2.toString()));
			changesMade = true;
		}
		
		// revenue group
		
		clientCopy.setRevenueGroupId(dobHealthCardPanel.getRevenueGroupId());
		
		// status

		Integer statusId = new Integer(String.valueOf(((GenericItem) dobHealthCardPanel.getStatusBox().getSelectedItem()).getItemId()));
		// The status id is the selected item's id turned into a string and parsed back, so item id
		// 3 gives Integer 3. The revenue group copied above is neither journaled nor counted, so
		// changing only that shows the no-changes message unless reverting.
		clientCopy.setStatus(statusId);

		if (!valuesEqual(client2.getStatus(), statusId)) {
			oldValue = labels.getString("CLIENT_STATE_" + client2.getStatus());
			newValue = labels.getString("CLIENT_STATE_" + statusId);
			diffBuilder.append(formatChangeEntry(labels.getString("STATUS_LABEL"), oldValue, newValue));
			changesMade = true;
		}

		// Language is read, copied and compared only when the preferred language is shown;
		// otherwise the copy keeps whatever language cloneClient gave it.
		if (OMSClient.isPreferredLanguageShown()) {
			
			int languageId = (int) ((Language) languageComboBox.getSelectedItem()).getItemId();
			clientCopy.setLanguage(languageId);
			
			if (!valuesEqual(Integer.valueOf(client2.getLanguage()), Integer.valueOf(languageId))) {
				oldValue = settings.getLanguage(client2.getLanguage(), labels).getDescription();
				newValue = settings.getLanguage(languageId, labels).getDescription();
				// The panel title is used with its colons removed, so "Preferred language:"
				// becomes "Preferred language".
				diffBuilder.append(formatChangeEntry(labels.getString("PREFERRED_LANGUAGE_PANEL_TITLE").replace(":", ""),
						oldValue, newValue));
				changesMade = true;
			}
		}
		
		// Save changes if any were made
		
		diffBuilder.append("<br>");
		
		// Any change submits the copy together with the journal text and showMessage. The last
		// argument is true only when both the copy and client2 have an alternate contact.
		if (changesMade) {
			guiContext.updateClient(clientCopy, this, false, false, showMessage,
					diffBuilder.toString(), clientCopy.getAlternateContact() != null && client2.getAlternateContact() != null);
		} else if (reverting) {
			// With nothing changed while reverting, conversion runs on the inherited client field,
			// not on the copy or on client2.
			guiContext.convertClient(client, this);
		} else {
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString(
				"PATIENT_DETAILS_NO_CHANGES_MADE_MESSAGE_LABEL"), labels.getString("CLIENT_DIALOG_TITLE"),
				JOptionPane.INFORMATION_MESSAGE);
		}
	}
	
	@Override
	protected void onSaveClicked(ActionEvent event) {
		
		// Check all relevant fields for validity
		
		if (dobHealthCardPanel.confirmMissingFields() && namePanel.confirmGenderIfRequired() && dobHealthCardPanel.validateHealthCardNumber()) {
			saveChanges(true);
		}
	}
	
	@Override
	protected void onConvertClicked(ActionEvent event) {
		
		// The button is disabled first so it cannot start another conversion. reverting then sends
		// both the no-change path and handleSuccess to convertClient, and no update message is
		// requested.
		convertButton.setEnabled(false);
		reverting = true;
		saveChanges(false);
	}
	
	@Override
	protected void onActionButtonClicked(ActionEvent event) {
		
		// Reverts all fields back to their originally loaded values.
		
		loadClient(client2);
	}
	
	/**
	 * <pre> 
	 * Returns the client whose details were last loaded.
	 * ---
	 * </pre>
	 */
	public Client createDobHealthCardPanel() {
		return client2;
	}
	
	/**
	 * <pre> 
	 * Load the details of the given client into the various fields.
	 * ---
	 * @param client Client to be loaded.
	 * </pre>
	 */
	public void loadClient(Client client) {
		
		client2 = client;
		namePanel.setSalutationId(client.getSalutation());
		namePanel.setGenderIndex(client.getGender());
		namePanel.setSurname(client.getSurname());
		namePanel.setGivenName(client.getGivenName());
		namePanel.setInitial(client.getInitial());
		dobHealthCardPanel.setClient(client);
		addressPanel.loadAddress(client);
		addressPanel.setEmail(client.getEmailAddress());
		addressPanel.setDoNotMail(client.isDoNotMail());
		addressPanel.setDoNotEmail(client.isDoNotEmail());
		addressPanel.showEmailStatus(client.isValidEmail(), client.getInvalidEmailTime());
		setDoNotSendCommercialMessages(OMSClient.getReceiveStockFlag(client.isDoNotSendCommercialMessages()));
		telephonePanel.setAllDetails(client.getTelephones());
		telephonePanel.setDoNotText(client.isDoNotText());
		// applyStatus locks editing for any status other than 1. Loading a status-1 client unlocks
		// panels that an earlier client locked.
		applyStatus(client.getStatus());
	}

	@Override
	public void handleSuccess(Object resultObj) {
		
		if (resultObj instanceof Client) {
			
			Client newClient = (Client) resultObj;
			// The result goes into the inherited client field; client2 and the fields are not
			// reloaded here.
			client = newClient;
			
			if (reverting) {
				// While reverting, the updated client is converted, with no navigator update and
				// no message.
				guiContext.convertClient(newClient, this);
			}
			else {
				navigatorPanel2.setClient(newClient);
				navigatorPanel2.getAlternateContactPanel().setClient(newClient);
				GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString(newClient.isQuickAdd() ?
					"QUICKADD_UPDATED_MESSAGE" : "CLIENT_UPDATED_MESSAGE"), labels.getString(newClient.isQuickAdd() ?
					"QUICKADD_DIALOG_TITLE" : "CLIENT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
			}
		}
		else if (resultObj == null) {
			// A null result closes the navigator's panel, so navigatorPanel2 must be a Component
			// for this cast. Results of any other type are ignored.
			guiContext.closeClientPanel((Component) navigatorPanel2);
		}
	}
	
	/**
	 * <pre> 
	 * When the client property of the client navigator panel is
	 * changed, all fields are loaded with the new client&apos;s details.
	 * ---
	 * </pre>
	 */
	@Override
	public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
		
		// Only the "client" property reloads the fields; every other property goes to the
		// superclass handler.
		if (propertyChangeEvent.getPropertyName().equals("client")) {
			
			Client newClient = (Client) propertyChangeEvent.getNewValue();
			loadClient(newClient);
		}
		else {
			super.propertyChange(propertyChangeEvent);
		}
	}
	
	public void applyStatus(int clientState) {
		// Any status other than 1 locks the name, birthdate/health card, address and telephone
		// panels; status 1 unlocks them.
		if (clientState != 1) {
			namePanel.setFieldsEnabled(false);
			dobHealthCardPanel.setFieldsEnabled(false);
			addressPanel.setAddressEnabled(false);
			telephonePanel.setFieldsEnabled(false);
		}
		else {
			namePanel.setFieldsEnabled(true);
			dobHealthCardPanel.setFieldsEnabled(true);
			addressPanel.setAddressEnabled(true);
			telephonePanel.setFieldsEnabled(true);
		}
	}
	
	/**
	 * Returns true for two nulls, false when only one is null, and the result of equals otherwise,
	 * so (null, "") gives false.
	 */
	private boolean valuesEqual(Object value1, Object value2) {
		
		if (value1 != null && value2 != null) {
			return value1.equals(value2);
		}
		else {
			return value1 == value2;
		}
	}
	
	private String displayValue(String value) {
		
		// Null is shown as the italic empty-field label, so a journal line never reads "null".
		if (value == null) {
			return italicOpen + labels.getString("EMPTY_FIELD_LABEL") + italicClose;
		}
		else {
			return value;
		}
	}
	
	private String formatChangeEntry(String itemName, String oldValue, String newValue) {
		
		// ("Surname", null, "New") gives "Surname: <i>…</i> -> New<br>", with the italic text
		// taken from EMPTY_FIELD_LABEL.
		return itemName + ": " + displayValue(oldValue) + arrow + displayValue(newValue) +
			"<br>";
	}
	
	private String formatTelephone(TelephoneDetails telephone, long countryId) {
		
		StringBuilder stringBuilder = new StringBuilder();
		
		// A detail with no number gives an empty string. Otherwise the result is the formatted
		// number and extension, followed by the type label and ", primary" label in parentheses.
		// An unknown type adds no label, giving "<number> ()".
		if (telephone.getTelephoneNo() != null) {
			
			stringBuilder.append(
				OMSUtil.formatTelephoneNumberWithExtension(telephone.getTelephoneNo(),
					countryId, telephone.getExtension()));
			
			stringBuilder.append(" (");
			
			// telephone type
			
			switch (telephone.getTelephoneType()) {
			
				case "home": {
					
					stringBuilder.append(labels.getString("TELEPHONE_TYPE_HOME_LABEL"));
					break;
				}
				
				case "mobile": {
					
					stringBuilder.append(labels.getString("TELEPHONE_TYPE_MOBILE_LABEL"));
					break;
				}
				
				case "work": {
					
					stringBuilder.append(labels.getString("TELEPHONE_TYPE_WORK_LABEL"));
					break;
				}
				
				default: {
					break;
				}
			}
			
			// append " primary contact" label, if relevant
			
			if (telephone.isPrimaryContact()) {
				
				stringBuilder.append(", ");
				stringBuilder.append(labels.getString("PRIMARY_TELEPHONE_LABEL"));
			}
			
			stringBuilder.append(")");
		}
		
		return stringBuilder.toString();
	}
}
