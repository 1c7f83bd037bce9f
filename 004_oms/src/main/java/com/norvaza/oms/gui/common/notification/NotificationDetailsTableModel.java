/*
 * Builds the rows of a two-column recipient table for a notification about one client.
 * setClientData turns the client and any alternate contact into up to four DestinationCheckBoxItem
 * rows, message type 1 for email and 2 for SMS. Each row holds its own copy of the contact fields,
 * so edits change the copies and not tci. refreshModel snapshots the row list into itemArray,
 * which the table methods read. The destination column is editable, and isDestinationInvalid and
 * the two getPersons methods read the selected rows after editing.
 */
package com.norvaza.oms.gui.common.notification;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.Person;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.CheckBoxItem;
import com.norvaza.oms.gui.common.DestinationCheckBoxItem;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class NotificationDetailsTableModel extends TypedTableModel {

	/**
	 * Static and returned as is, so a caller who changes an entry changes it for every instance.
	 */
	protected static int[] columnWidths = { 100, 100};
	
	public static final int NOTIFICATION_NAME_COLUMN = 0;
	
	public static final int NOTIFICATION_DESTINATION_COLUMN = 1;
	
	/**
	 * The rows as a list, shared by reference with getData callers; set only by setClientData.
	 */
	protected List<DestinationCheckBoxItem> filteredItems;
	
	/**
	 * Array snapshot of filteredItems taken by refreshModel; row indexes in the table methods
	 * refer to it.
	 */
	protected Object[] itemArray;
	
	/**
	 * Must not be null, since the constructor calls setClientData, which reads it directly.
	 */
	protected TargetedClientInformation tci;
	
	protected Vector columnNames;
	
	public NotificationDetailsTableModel(ResourceBundle guiLabels,TargetedClientInformation tci){
		
		this.tci = tci;
		columnNames =  new Vector();
		columnNames.add(guiLabels.getString("NAME_COLUMN_LABEL"));
		columnNames.add(guiLabels.getString("DESTINATION_COLUMN_LABEL"));
		// Starts with no rows; the call to setClientData that follows adds the rows.
		setDataVector((Object[][])null,columnNames.toArray());
		setClientData(false);
	}
	
	/**
	 * Rebuilds itemArray from filteredItems and notifies the table; when filteredItems is null,
	 * itemArray is left as it was.
	 */
	protected void refreshModel(){
		if(filteredItems != null){
			List entryList = Arrays.asList(filteredItems.toArray());
			itemArray = entryList.toArray();
		}
		
		fireTableDataChanged();
	}
	
	/**
	 * When removeSMSOptions is true, SMS rows are added only for a contact with a mobile number;
	 * when it is false, SMS rows are always added. Email rows need a non-empty email address
	 * either way.
	 */
	public void setClientData(boolean removeSMSOptions){
		
		List<DestinationCheckBoxItem> checkBoxItems = new ArrayList<DestinationCheckBoxItem>();
		DestinationCheckBoxItem clientEmailCheckBoxItem;
		DestinationCheckBoxItem clientPhoneNumberCheckBoxItem;
		DestinationCheckBoxItem alternateContactEmailCheckBoxItem;
		DestinationCheckBoxItem alternateContactPhoneNumberCheckBoxItem;
		
		//Create a Client Email CheckBoxItem and add it to the list of CheckBoxItems if the Client has an email address
		TargetedClientInformation tempEmailTargetedClientInformation = new TargetedClientInformation();
		// A fresh copy is used for each row, so typing a new address into one row cannot change
		// the other row or tci itself.
		tempEmailTargetedClientInformation.setSalutation(tci.getSalutation());
		tempEmailTargetedClientInformation.setGivenName(tci.getGivenName());
		tempEmailTargetedClientInformation.setSurname(tci.getSurname());
		tempEmailTargetedClientInformation.setEmailAddress(tci.getEmailAddress());
		tempEmailTargetedClientInformation.setDoNotEmail(tci.isDoNotEmail());
		tempEmailTargetedClientInformation.setDoNotText(tci.isDoNotText());
		clientEmailCheckBoxItem = new DestinationCheckBoxItem(tempEmailTargetedClientInformation);
		// This default applies only when there is no alternate contact; otherwise it is set again
		// further down.
		clientEmailCheckBoxItem.setSelected(!tempEmailTargetedClientInformation.isDoNotEmail());
		clientEmailCheckBoxItem.setMessageType(1);
		
		if((tempEmailTargetedClientInformation.getEmailAddress() != null) && (!tempEmailTargetedClientInformation.getEmailAddress().isEmpty()))
		{
			checkBoxItems.add(clientEmailCheckBoxItem);
		}	
		
		//Create a Client Phone Number CheckBoxItem and add it to the list of CheckBoxItems unless SMS options without a number are removed
		TargetedClientInformation tempSMSTargetedClientInformation = new TargetedClientInformation();
		tempSMSTargetedClientInformation.setSalutation(tci.getSalutation());
		tempSMSTargetedClientInformation.setGivenName(tci.getGivenName());
		tempSMSTargetedClientInformation.setSurname(tci.getSurname());
		tempSMSTargetedClientInformation.setMobileTelephoneNo(tci.getMobileTelephoneNo());
		tempSMSTargetedClientInformation.setDoNotEmail(tci.isDoNotEmail());
		tempSMSTargetedClientInformation.setDoNotText(tci.isDoNotText());
		clientPhoneNumberCheckBoxItem = new DestinationCheckBoxItem(tempSMSTargetedClientInformation);
		clientPhoneNumberCheckBoxItem.setSelected(!tempSMSTargetedClientInformation.isDoNotText());
		clientPhoneNumberCheckBoxItem.setMessageType(2);
		
		// Here && binds tighter than ||, so the row is added when SMS options are kept, or when
		// the number is present and non-empty.
		if(!removeSMSOptions || (tempSMSTargetedClientInformation.getMobileTelephoneNo() != null) && (!tempSMSTargetedClientInformation.getMobileTelephoneNo().isEmpty()))
		{
			checkBoxItems.add(clientPhoneNumberCheckBoxItem);
		}	
		
		//If an Alternate Contact exists create an Email CheckBoxItem for it and add it to the list if it has an email address
		if(tci.getAlternateContact() != null){
			
			AlternateContact alternateContact = tci.getAlternateContact();
			
			AlternateContact tempEmailAlternateContact = new AlternateContact();
			tempEmailAlternateContact.setSalutation(alternateContact.getSalutation());
			tempEmailAlternateContact.setGivenName(alternateContact.getGivenName());
			tempEmailAlternateContact.setSurname(alternateContact.getSurname());
			tempEmailAlternateContact.setEmailAddress(alternateContact.getEmailAddress());
			tempEmailAlternateContact.setDoNotEmail(alternateContact.isDoNotEmail());
			tempEmailAlternateContact.setDoNotText(alternateContact.isDoNotText());
			tempEmailAlternateContact.setPrimaryContact(alternateContact.isPrimaryContact());
			tempEmailAlternateContact.setRelationshipType(alternateContact.getRelationshipType());
			
			alternateContactEmailCheckBoxItem =  new DestinationCheckBoxItem(tempEmailAlternateContact);
			// An alternate contact's rows start selected only when that contact is the primary
			// contact and has not opted out.
			alternateContactEmailCheckBoxItem.setSelected(tempEmailAlternateContact.isPrimaryContact() && !tempEmailAlternateContact.isDoNotEmail());
			alternateContactEmailCheckBoxItem.setMessageType(1);	
			
			if((tempEmailAlternateContact.getEmailAddress() != null) && (!tempEmailAlternateContact.getEmailAddress().isEmpty()))
			{
				checkBoxItems.add(alternateContactEmailCheckBoxItem);
			}
			
			//Create a Phone Number CheckBoxItem for the Alternate Contact and add it to the list unless SMS options without a number are removed
			AlternateContact tempSMSAlternateContact = new AlternateContact();
			tempSMSAlternateContact.setSalutation(alternateContact.getSalutation());
			tempSMSAlternateContact.setGivenName(alternateContact.getGivenName());
			tempSMSAlternateContact.setSurname(alternateContact.getSurname());
			tempSMSAlternateContact.setMobileTelephoneNo(alternateContact.getMobileTelephoneNo());
			tempSMSAlternateContact.setDoNotEmail(alternateContact.isDoNotEmail());
			tempSMSAlternateContact.setDoNotText(alternateContact.isDoNotText());
			tempSMSAlternateContact.setPrimaryContact(alternateContact.isPrimaryContact());
			tempSMSAlternateContact.setRelationshipType(alternateContact.getRelationshipType());
			
			alternateContactPhoneNumberCheckBoxItem =  new DestinationCheckBoxItem(tempSMSAlternateContact);
			alternateContactPhoneNumberCheckBoxItem.setSelected(tempSMSAlternateContact.isPrimaryContact() && !tempSMSAlternateContact.isDoNotText());
			alternateContactPhoneNumberCheckBoxItem.setMessageType(2);	
			
			if(!removeSMSOptions || (tempSMSAlternateContact.getMobileTelephoneNo() != null) && (!tempSMSAlternateContact.getMobileTelephoneNo().isEmpty()))
			{
				checkBoxItems.add(alternateContactPhoneNumberCheckBoxItem);
			}
			
			//Ensure that the CheckBoxItems for the client are selected only if the Alternate Contact is not the primary contact and the client will receive messages.
			clientEmailCheckBoxItem.setSelected(!tempEmailAlternateContact.isPrimaryContact() && !tempEmailTargetedClientInformation.isDoNotEmail());
			clientPhoneNumberCheckBoxItem.setSelected(!tempSMSAlternateContact.isPrimaryContact() && !tempSMSTargetedClientInformation.isDoNotText());
			
			//If both CheckBoxItems for the Alternate Contact are selected then uncheck the Phone Number option as default
			if(alternateContactEmailCheckBoxItem.isSelected() && alternateContactPhoneNumberCheckBoxItem.isSelected()
					&& (tempEmailAlternateContact.getEmailAddress() != null) && (!tempEmailAlternateContact.getEmailAddress().isEmpty()))
			{
				// With a primary alternate contact who allows both email and text and has an email
				// address, email stays selected and SMS is cleared.
				alternateContactPhoneNumberCheckBoxItem.setSelected(false);
			}	
		}
		
		//If both CheckBoxItems for the Targeted client are selected then uncheck the Phone Number option as default
		if(clientEmailCheckBoxItem.isSelected() && clientPhoneNumberCheckBoxItem.isSelected()
				&& (tempEmailTargetedClientInformation.getEmailAddress() != null) && (!tempEmailTargetedClientInformation.getEmailAddress().isEmpty()))
		{
			// For example, with no alternate contact, an email address and neither opt-out set,
			// both rows start selected and this leaves only email selected.
			clientPhoneNumberCheckBoxItem.setSelected(false);
		}
		
		
		// Rows are replaced as a whole, so earlier selections and edits are lost.
		filteredItems = checkBoxItems;
		
		refreshModel();	
	}

	public List<DestinationCheckBoxItem> getData(){	
		return filteredItems;
	}
	
	/**
	 * Flips one row's selection; an out-of-range row is ignored, but the table is refreshed
	 * anyway.
	 */
	public void updateSelectedRow(int row){
		
		if(filteredItems != null)
			if(row >=0 && row < itemArray.length)
				((CheckBoxItem)itemArray[row]).setSelected(! (((CheckBoxItem)itemArray[row]).isSelected()));
		
		refreshModel();
		
	}
	
	/**
	 * Returns null for an out-of-range row instead of throwing.
	 */
	public Object getItemAt(int row){
		
		Object item = null;
		if(filteredItems != null)
			if(row >=0 && row < itemArray.length)
			 item = itemArray[row];

		return item;
	}
	
	/**
	 * Both columns return the whole DestinationCheckBoxItem, not a string. The row is not
	 * range-checked, so it must lie within itemArray.
	 */
	public Object getValueAt(int row, int column) {
		
		Object value =  null;
		DestinationCheckBoxItem destinationCheckBoxItem = null;
		
		if(filteredItems != null){
			
			destinationCheckBoxItem = (DestinationCheckBoxItem) itemArray[row];
			
			switch(column){
			case NOTIFICATION_NAME_COLUMN:
				value = destinationCheckBoxItem;
				break;
			case NOTIFICATION_DESTINATION_COLUMN:
				value = destinationCheckBoxItem;
				break;
			default:
				break;
			}
		}
		return value;
	}
	
	/**
	 * Only the destination column stores a value. Type 1 rows set the copy's email address and all
	 * other types set its mobile number. A null value stores nothing, but the table is still
	 * refreshed.
	 */
	public void setValueAt(Object aValue, int row, int column){

        
		if (aValue != null){
		
			DestinationCheckBoxItem destinationCheckBoxItem = (DestinationCheckBoxItem)itemArray[row];
			
			Person person = (Person)destinationCheckBoxItem.getObject();
			
			switch(column){
				case NOTIFICATION_DESTINATION_COLUMN:
					//Set the Email Address or Phone Number on the object depending on the MessageType set on the destinationCheckBoxItem row
					if(destinationCheckBoxItem.getMessageType() == 1)
					{
						person.setEmailAddress((String)aValue);
					}
					else
					{
						person.setMobileTelephoneNo((String)aValue);
					}
					break;
				default:
					break;
			}
		}

		fireTableDataChanged();
    }
	
	/**
	 * Only the destination column can be edited; the name column and any other index stay
	 * read-only.
	 */
	public boolean isCellEditable(int row, int column){
		
		boolean isCellEditable = false;
		
		switch(column){
			case NOTIFICATION_DESTINATION_COLUMN:
				isCellEditable = true;
				break;
			default:
				isCellEditable = false;
				break;
		}
		
		return isCellEditable;
	}
	/**
	 * The name and destination columns each get their own type code; any other column gets 0.
	 */
	public int getCellDataType(int row, int column){
		
		int dataType = 0;
		switch(column){
		case NOTIFICATION_NAME_COLUMN:
			dataType = 1123;
			break;
		case NOTIFICATION_DESTINATION_COLUMN:
			dataType = 1130;
			break;
		default:
			dataType = 0;
		}
		return dataType;
	}
	
	/**
	 * Counts the itemArray snapshot, so it matches getValueAt indexes.
	 */
	public int getRowCount() {
		
		return filteredItems!=null ? itemArray.length : 0;
	}
	
	public int[] getColumnWidths(){
		
		return columnWidths;
	}
	
	public int getClickCountToEdit(){
		
		return 1;
	}
	
	//Find out if any of the selected email or phone numbers are invalid
	public boolean isDestinationInvalid(){
		
		boolean isDestinationInvalid = false;
		
		Iterator iter = getData().iterator();
		DestinationCheckBoxItem destinationCheckBoxItem = null;
		Person person = null;
		
		// Stops at the first selected row that fails; rows that are not selected are never
		// checked.
		while(iter.hasNext() && !isDestinationInvalid){

			destinationCheckBoxItem = (DestinationCheckBoxItem)iter.next();
			
			if(destinationCheckBoxItem.isSelected())
			{
				person = (Person)destinationCheckBoxItem.getObject();
				// Email rows go to the email validator. SMS rows go to the phone validator with
				// the client's country id, or null if tci is null.
				isDestinationInvalid = (destinationCheckBoxItem.getMessageType() == 1 && !OMSUtil.isValidEmailAddress(person.getEmailAddress())) || 
										(destinationCheckBoxItem.getMessageType() == 2 && !OMSUtil.isValidTelephoneNumber(person.getMobileTelephoneNo(), tci != null ? Long.valueOf(tci.getCountryId()) : null, false));
			}
		}
		
		return isDestinationInvalid;
	}
	
	/**
	 * Keeps list order, so selected client email rows come before selected alternate contact email
	 * rows.
	 */
	public List<Person> getPersonsToSendEmailNotificationsTo(){
		
		Person person = null;
		List<Person> personsToSendEmailNotificationsTo = new ArrayList<Person>();
		
		for (DestinationCheckBoxItem destinationCheckBoxItem : getData()) {	
			
			if(destinationCheckBoxItem.isSelected() && destinationCheckBoxItem.getMessageType() == 1)
			{
				person = (Person)destinationCheckBoxItem.getObject();
				personsToSendEmailNotificationsTo.add(person);
			}
		}
		
		return personsToSendEmailNotificationsTo;
	}
	
	/**
	 * Same as the email list but for selected type 2 rows; returns an empty list when none are
	 * selected.
	 */
	public List<Person> getPersonsToSendSMSNotificationsTo(){
		
		Person person = null;
		List<Person> personsToSendSMSNotificationsTo = new ArrayList<Person>();
		
		for (DestinationCheckBoxItem destinationCheckBoxItem : getData()) {	
			
			if(destinationCheckBoxItem.isSelected() && destinationCheckBoxItem.getMessageType() == 2)
			{
				person = (Person)destinationCheckBoxItem.getObject();
				personsToSendSMSNotificationsTo.add(person);
			}
		}
		
		return personsToSendSMSNotificationsTo;
	}
}
