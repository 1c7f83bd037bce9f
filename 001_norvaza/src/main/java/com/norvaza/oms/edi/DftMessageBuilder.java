/*
 * Builds an HL7 2.5.1 DFT^P03 message as one string from a client record, a global settings lookup
 * and a map of form values keyed by names such as field24_1a. The constructor takes these three
 * inputs from a parameter map. toHl7Message then appends the MSH, EVN, PID and PV1 segments and
 * one or two IN1 segments in that fixed order, and calls buildFt1Segment once for each filled
 * service row. Components are joined by joinComponents and repetitions by joinRepetitions. Every
 * date, including birth and service dates, goes through formatHl7Timestamp, so each carries the
 * default time zone's offset.
 */
package com.norvaza.oms.edi;

import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.common.user.User;
import com.norvaza.scheduling.common.SchedulingLocation;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class DftMessageBuilder implements MessageEncoder {

	public static final String MSH_SEGMENT = "MSH";
	public static final String EVN_SEGMENT = "EVN";
	public static final String PID_SEGMENT = "PID";
	public static final String PV1_SEGMENT = "PV1";
	public static final String FT1_SEGMENT = "FT1";
	public static final String IN1_SEGMENT = "IN1";
	
	/**
	 * Segments end with a carriage return alone, so no line feed appears between segments.
	 */
	public static final String SEGMENT_TERMINATOR = "\r";
	public static final String FIELD_SEPARATOR = "|";
	public static final String COMPONENT_SEPARATOR = "^";
	public static final String REPETITION_SEPARATOR = "~";
	
	/**
	 * Written as MSH-2. MSH-1 is the "|" right after "MSH", so these characters land in the second
	 * field.
	 */
	public static final String ENCODING_CHARACTERS = "^~\\&";
	public static final String SENDING_APPLICATION = "Contoso Software";
	public static final String SENDING_FACILITY = "PUREDI";
	public static final String PROCESSING_ID = "P";  //P = Production, D = Debug, T = Training
	public static final String VERSION_ID = "2.5.1";
	public static final String ACCEPT_ACK_TYPE = "NE";  //NE = Never, SU = Successful, AL = Always, ER = Errors
	public static final String APPLICATION_ACK_TYPE = "NE";
	
	public static final String MESSAGE_TRIGGER_EVENT = "P03";
	
	public static final String SEX_MALE = "M";
	public static final String SEX_FEMALE = "F";
	
	public static final String NPI_ID_TYPE = "NPI";
	
	public static final String RELATIONSHIP_SELF = "Self";
	public static final String RELATIONSHIP_SPOUSE = "Spouse";
	public static final String RELATIONSHIP_CHILD = "Child";
	public static final String RELATIONSHIP_OTHER = "Other";
	
	public static final String CAREGIVER_ROLE_CODE = "CG";

	public static final String CODE_1 = "1";
	public static final String CODE_2 = "2";
	public static final String CODE_3 = "3";
	public static final String CODE_4 = "4";
	public static final String CODE_5 = "5";
	public static final String CODE_6 = "6";
	
	public static final String ORDER_1 = "1";
	public static final String ORDER_2 = "2";
	
	public static final String PHONE_PRIMARY_RESIDENCE = "PRN";
	public static final String PHONE_OTHER_RESIDENCE = "ORN";
	public static final String PHONE_WORK = "WPN";
	
	public static final String EMAIL_NET = "NET";
	
	public static final String TELEPHONE_TYPE = "PH";
	public static final String CELL_PHONE_TYPE = "CP";
	
	/**
	 * Loop bounds here and below are the HL7 field positions left empty, one "|" each. PID 14..18
	 * gives five empty fields and PV1 20..44 gives 25.
	 */
	public static final int PID_BLANK_LOOP_START = 14;
	public static final int PID_BLANK_LOOP_END = 18;
	
	public static final int PV1_BLANK_LOOP_START = 4;
	public static final int PV1_BLANK_LOOP_END = 6;
	public static final int PV1_BLANK_LOOP_2_START = 9;
	public static final int PV1_BLANK_LOOP_2_END = 18;
	public static final int PV1_BLANK_LOOP_3_START = 20;
	public static final int PV1_BLANK_LOOP_3_END = 44;
	
	public static final int IN1_BLANK_LOOP_START = 9;
	public static final int IN1_BLANK_LOOP_END = 15;
	public static final int IN1_BLANK_LOOP_2_START = 20;
	public static final int IN1_BLANK_LOOP_2_END = 35;
	
	public static final int FT1_BLANK_LOOP_START = 11;
	public static final int FT1_BLANK_LOOP_END = 15;
	public static final int FT1_BLANK_LOOP_2_START = 20;
	public static final int FT1_BLANK_LOOP_2_END = 25;
	
	public static final String MESSAGE_TYPE_DFT = "DFT";
	
	/**
	 * Set once by the constructor and read by every builder method. fieldValues is the caller's
	 * own map, cast and not copied.
	 */
	GlobalSettings_US globalSettings;
	Client_US client;
	Map fieldValues;
	
	/**
	 * Reads the keys globalSettings, client, fieldValues and invoiceNumber. A client of any type
	 * other than the two checked leaves the client field null. fieldValues must be present because
	 * put is called on it right away. The invoice number is stored in the caller's map, and
	 * toHl7Message and buildFt1Segment read it back from there.
	 */
	public DftMessageBuilder(Map params) {
		globalSettings = (GlobalSettings_US)params.get("globalSettings");
		if (params.get("client") instanceof Client_US) {
			client = (Client_US)params.get("client");
		} else if (params.get("client") instanceof TargetedClientInformation) {
			client = new Client_US((TargetedClientInformation)params.get("client"));
		}
		fieldValues = (Map)params.get("fieldValues");
		fieldValues.put("invoiceNumber", params.get("invoiceNumber"));
	}
	
	@Override
	public String toHl7Message() {
		StringBuilder builder = new StringBuilder();
		
		builder.append(MSH_SEGMENT + FIELD_SEPARATOR);
		builder.append(ENCODING_CHARACTERS + FIELD_SEPARATOR);
		builder.append(SENDING_APPLICATION + FIELD_SEPARATOR);
		// The facility is field32_name plus " - " and the location name for the client's trip.
		// "Clinic" with location "North" gives "Clinic - North". With no location the name stands
		// alone, and with neither it is empty. The same string fills MSH-4, MSH-6 and the second
		// component of PV1-3.
		String sendingFacility = (fieldValues.get("field32_name") == null ? "" : (String)fieldValues.get("field32_name"));
		SchedulingLocation schedLoc = globalSettings.getSchedulingLocationByTripId(client.getTripId());
		sendingFacility += (schedLoc != null ? " - " + schedLoc.getLocationName() : "");
		builder.append(sendingFacility + FIELD_SEPARATOR);
		// The SENDING_FACILITY constant fills MSH-5, between the two copies of the computed
		// facility.
		builder.append(SENDING_FACILITY + FIELD_SEPARATOR);
		builder.append(sendingFacility + FIELD_SEPARATOR);
		// One timestamp serves both MSH-7 and EVN, so the two segments always carry the same time.
		String timestamp = formatHl7Timestamp(Calendar.getInstance().getTime());
		builder.append(timestamp + FIELD_SEPARATOR);
		builder.append(FIELD_SEPARATOR);
		builder.append(joinComponents(MESSAGE_TYPE_DFT, MESSAGE_TRIGGER_EVENT) + FIELD_SEPARATOR);
		// The control ID is the branch ID, an underscore and the invoice number. Branch 7 with
		// invoice 1001 gives "7_1001". A missing invoice number prints as "null" through string
		// concatenation.
		builder.append(Integer.toString(client.getBranchId()) + "_" + fieldValues.get("invoiceNumber") + FIELD_SEPARATOR);
		builder.append(PROCESSING_ID + FIELD_SEPARATOR);
		builder.append(VERSION_ID + FIELD_SEPARATOR);
		builder.append(FIELD_SEPARATOR);
		builder.append(FIELD_SEPARATOR);
		builder.append(ACCEPT_ACK_TYPE + FIELD_SEPARATOR);
		// MSH-16 is the last field, so no separator comes before the terminator.
		builder.append(APPLICATION_ACK_TYPE);
		builder.append(SEGMENT_TERMINATOR);
		builder.append(EVN_SEGMENT + FIELD_SEPARATOR);
		builder.append(MESSAGE_TRIGGER_EVENT + FIELD_SEPARATOR);
		builder.append(timestamp);
		builder.append(SEGMENT_TERMINATOR);
		builder.append(PID_SEGMENT + FIELD_SEPARATOR);
		builder.append("1" + FIELD_SEPARATOR);
		builder.append(FIELD_SEPARATOR);
		// PID-3 is the client ID. PID-2 and PID-4 stay empty.
		builder.append("" + client.getId() + FIELD_SEPARATOR);
		builder.append(FIELD_SEPARATOR);
		Salutation salutation = globalSettings.getSalutation(client.getSalutation());
		// The components are surname, given name, initial, two empties, salutation description and
		// one more empty. Trailing empties are dropped, so Smith/John/A with no salutation gives
		// "Smith^John^A". This name is reused in IN1-16.
		String clientName = joinComponents(client.getSurname(), client.getGivenName(), client.getInitial(), null, null, (salutation == null ? null : salutation.getDescription()), null);
		builder.append(clientName + FIELD_SEPARATOR);
		builder.append(FIELD_SEPARATOR);
		DateTime birthdate = client.getBirthdate();
		// DateTime months are 1-based, while this Date constructor wants year minus 1900 and a
		// 0-based month. The result is local midnight, so the birth date in PID-7 and in IN1-18
		// ends in 000000 plus the zone offset.
		String formattedBirthDate = formatHl7Timestamp(new Date(birthdate.getYear() - 1900, birthdate.getMonth() - 1, birthdate.getDay()));
		builder.append(formattedBirthDate + FIELD_SEPARATOR);
		String gender = "";
		// M is checked first, so if both flags read "Yes" the sex is M. Any other value leaves
		// PID-8 empty.
		if (fieldValues.get("field11_sex_M") != null && fieldValues.get("field11_sex_M").equals("Yes")) {
			gender = SEX_MALE;
			builder.append(gender + FIELD_SEPARATOR);
		} else if (fieldValues.get("field11_sex_F") != null && fieldValues.get("field11_sex_F").equals("Yes")) {
			gender = SEX_FEMALE;
			builder.append(gender + FIELD_SEPARATOR);
		} else {
			builder.append(FIELD_SEPARATOR);
		}		
		// PID-9 and PID-10 stay empty.
		builder.append(FIELD_SEPARATOR);
		builder.append(FIELD_SEPARATOR);
		// The street number and a space are prefixed only when a number is present.
		String clientAddress1 = (client.getStreetNo() == null ? "" : client.getStreetNo() + " ") + client.getStreet();
		String clientAddress2 = (client.getUnit() == null ? "" : client.getUnit());
		// The province description becomes the fourth address component. The whole address
		// composite is reused in IN1-19 of both insurance segments.
		String province = globalSettings.getProvince(client.getCountryId(), client.getProvinceId()).getDescription();
		String clientAddress = joinComponents(clientAddress1, clientAddress2, client.getCity(), province, client.getPostalCode());
		builder.append(clientAddress + FIELD_SEPARATOR);
		builder.append(FIELD_SEPARATOR);
		AlternateContact contact = client.getAlternateContact();
		// Phone numbers and email become PID-13 repetitions in the order home, mobile, work,
		// email. Each branch starts fresh only when all earlier entries are null, and otherwise
		// adds "~" first. With only mobile and work set, the field reads
		// "mob^ORN^CP~work^WPN^PH^^^^^ext". No contact leaves it empty.
		String contactPhoneNumbers = "";
		if (contact != null) {
			if (contact.getPhoneNumber() != null) {
				contactPhoneNumbers = joinComponents(contact.getPhoneNumber(), PHONE_PRIMARY_RESIDENCE, TELEPHONE_TYPE);
			}
			if (contact.getMobileTelephoneNo() != null) {
				String mobileTelephoneNoString = joinComponents(contact.getMobileTelephoneNo(), PHONE_OTHER_RESIDENCE, CELL_PHONE_TYPE);
				contactPhoneNumbers = (contact.getPhoneNumber() == null ? mobileTelephoneNoString : contactPhoneNumbers + REPETITION_SEPARATOR + mobileTelephoneNoString);
			}
			if (contact.getWorkTelephoneNo() != null) {
				String workTelephoneNoString = joinComponents(contact.getWorkTelephoneNo(), PHONE_WORK, TELEPHONE_TYPE, null, null, null, null, contact.getWorkExtension());
				contactPhoneNumbers = (contact.getPhoneNumber() == null && contact.getMobileTelephoneNo() == null ? workTelephoneNoString : contactPhoneNumbers + REPETITION_SEPARATOR + workTelephoneNoString);
			}
			if (contact.getEmailAddress() != null) {
				String emailAddressString = joinComponents(contact.getEmailAddress(), EMAIL_NET);
				contactPhoneNumbers = (contact.getPhoneNumber() == null && contact.getMobileTelephoneNo() == null && contact.getWorkTelephoneNo() == null ? emailAddressString : contactPhoneNumbers + REPETITION_SEPARATOR + emailAddressString);
			}
		}
		builder.append(contactPhoneNumbers + FIELD_SEPARATOR);
		for (int i=PID_BLANK_LOOP_START; i <= PID_BLANK_LOOP_END; i++) {
			builder.append(FIELD_SEPARATOR);		
		}
		// PID-19 is the health card number, or empty when null. Two empty fields follow.
		builder.append((client.getHealthCardNo() == null ? "" : client.getHealthCardNo()) + FIELD_SEPARATOR);
		builder.append(FIELD_SEPARATOR);
		builder.append(FIELD_SEPARATOR);
		builder.append(SEGMENT_TERMINATOR);
		builder.append(PV1_SEGMENT + FIELD_SEPARATOR);
		builder.append("1" + FIELD_SEPARATOR);
		builder.append(FIELD_SEPARATOR);
		// PV1-3 is field32a followed by the sending facility. PV1-2 is empty and PV1-4 to PV1-6
		// follow empty.
		builder.append(joinComponents((String)fieldValues.get("field32a"), sendingFacility) + FIELD_SEPARATOR);
		for (int i=PV1_BLANK_LOOP_START; i <= PV1_BLANK_LOOP_END; i++) {
			builder.append(FIELD_SEPARATOR);
		}
		// The name is split only at the first space. The first word is the surname and the rest
		// the given name, so "Smith John Paul" gives surname Smith and given "John Paul". An empty
		// name splits into one empty token, so both parts stay empty.
		String referringDoctorName = (fieldValues.get("field33_name") != null ? (String)fieldValues.get("field33_name") : "");
		String referringDoctorGivenName = "";
		String referringDoctorSurname = "";
		String[] referringDoctorNameFields = referringDoctorName.split(" ", 2);
		if (referringDoctorNameFields.length > 0) {
			referringDoctorSurname = referringDoctorNameFields[0];
		}
		if (referringDoctorNameFields.length > 1) {
			referringDoctorGivenName = referringDoctorNameFields[1];
		}
		String referringDoctorNumber = (fieldValues.get("field33a") != null ? (String)fieldValues.get("field33a") : "");
		// Qualifications come from the user lookup only when it returns exactly one match. Zero or
		// several matches leave that component empty.
		Set<User> doctors = globalSettings.getUserByName(referringDoctorSurname, referringDoctorGivenName, client.getBranchId());
		User referringDoctor = null;
		if (doctors != null && doctors.size() == 1) {
			referringDoctor = doctors.iterator().next();
		}
		String attendDoctorName = (fieldValues.get("field17_name") != null ? (String)fieldValues.get("field17_name") : "");
		// The name splits into at most three parts, with the surname first. With three parts, the
		// second is the middle name and the third the given name, so "Smith A John" gives middle A
		// and given John. With two parts, the second is the given name and the middle name stays
		// null.
		String[] attendDoctorNameFields = attendDoctorName.split(" ", 3);
		String attendDoctorSurname = "";
		String attendDoctorMiddleName = null;
		String attendDoctorGivenName = "";
		if (attendDoctorNameFields.length > 0) {
			attendDoctorSurname = attendDoctorNameFields[0];
		}
		if (attendDoctorNameFields.length > 2) {
			attendDoctorMiddleName = attendDoctorNameFields[1];
			attendDoctorGivenName = attendDoctorNameFields[2];
		} else if (attendDoctorNameFields.length > 1) {
			attendDoctorGivenName = attendDoctorNameFields[1];
		}
		// The same single-match rule applies here, against the physician lookup, which also takes
		// the middle name.
		Set<Physician> attendees = globalSettings.getPhysicianByName(attendDoctorSurname, attendDoctorGivenName, attendDoctorMiddleName);
		Physician attendingPhysician = null;
		if (attendees != null && attendees.size() == 1) {
			attendingPhysician = attendees.iterator().next();
		}
		String attendDoctorNumber = (fieldValues.get("field17b") != null ? (String)fieldValues.get("field17b") : "");
		// Each doctor composite is number, given name, surname, three empties, qualifications and
		// the NPI type code, e.g. "123^John^Smith^^^^Q^NPI". The referring doctor fills PV1-7 and
		// the attending doctor PV1-8.
		builder.append(joinComponents(referringDoctorNumber, referringDoctorGivenName, referringDoctorSurname, null, null, null, (referringDoctor != null ? referringDoctor.getQualifications() : ""), NPI_ID_TYPE) + FIELD_SEPARATOR);
		builder.append(joinComponents(attendDoctorNumber, attendDoctorGivenName, attendDoctorSurname, null, null, null, (attendingPhysician != null ? attendingPhysician.getQualifications() : ""), NPI_ID_TYPE) + FIELD_SEPARATOR);
		// PV1-9 to PV1-18 stay empty.
		for (int i=PV1_BLANK_LOOP_2_START; i <= PV1_BLANK_LOOP_2_END; i++) {
			builder.append(FIELD_SEPARATOR);			
		}
		// PV1-19 is the invoice number with no separator of its own. The first "|" of the next
		// loop closes it.
		builder.append(fieldValues.get("invoiceNumber"));
		for (int i=PV1_BLANK_LOOP_3_START; i <= PV1_BLANK_LOOP_3_END; i++) {
			builder.append(FIELD_SEPARATOR);
		}
		builder.append(SEGMENT_TERMINATOR);
		builder.append(IN1_SEGMENT + FIELD_SEPARATOR);
		builder.append("1" + FIELD_SEPARATOR);
		builder.append(FIELD_SEPARATOR);
		builder.append(FIELD_SEPARATOR);
		
		// Only the first line of insurerDetails is used. It becomes IN1-4 and is also the key for
		// the insurer lookup.
		String insurerDetails[] = null;
		if (fieldValues.get("insurerDetails") != null) {
			insurerDetails = ((String)fieldValues.get("insurerDetails")).split("\n");
		}
		
		//Repetitions separated by newline
		String insurerName = ""; 
		if (insurerDetails != null && insurerDetails.length >= 1) {
			insurerName = insurerDetails[0];
		}
		builder.append(insurerName + FIELD_SEPARATOR);
		
		// When no insurer matches that description, the address and phone stay empty but their
		// separators are still written.
		Insurer insurer = globalSettings.getInsurerByDescription(insurerName);
		String insurerAddress = "";
		String insurerPhone = "";
		if (insurer != null) {
			String insurerAddress1 = (insurer.getStreetNo() != null ? insurer.getStreetNo() + " " : "") + insurer.getStreet();
			String insurerAddress2 = (insurer.getUnit() == null ? "" : insurer.getUnit());
			String insurerProvince = globalSettings.getProvince(insurer.getCountryId(), insurer.getProvinceId()).getDescription();
			insurerAddress = joinComponents(insurerAddress1, insurerAddress2, insurer.getCity(), insurerProvince, insurer.getPostalCode());
			insurerPhone = joinComponents(insurer.getTelephoneNo(), PHONE_WORK, TELEPHONE_TYPE);
		}
		builder.append(insurerAddress + FIELD_SEPARATOR);
		builder.append(FIELD_SEPARATOR);
		builder.append(insurerPhone + FIELD_SEPARATOR);
		// IN1-8 takes field11. IN1-9 to IN1-15 follow empty.
		String insurerNo = (fieldValues.get("field11") != null ? (String)fieldValues.get("field11") : "");
		builder.append(insurerNo + FIELD_SEPARATOR);
		for (int i=IN1_BLANK_LOOP_START; i <= IN1_BLANK_LOOP_END; i++) {
			builder.append(FIELD_SEPARATOR);
		}
		builder.append(clientName + FIELD_SEPARATOR); //Insured Name
		// The relationship flags are tried in the order self, other, child, spouse, and the first
		// "Yes" wins. If none is set, IN1-17 stays empty.
		if (fieldValues.get("field06_self") != null && fieldValues.get("field06_self").equals("Yes")) {
			builder.append(RELATIONSHIP_SELF + FIELD_SEPARATOR);
		} else if (fieldValues.get("field06_other") != null && fieldValues.get("field06_other").equals("Yes")) {
			builder.append(RELATIONSHIP_OTHER + FIELD_SEPARATOR);
		} else if (fieldValues.get("field06_child") != null && fieldValues.get("field06_child").equals("Yes")) {
			builder.append(RELATIONSHIP_CHILD + FIELD_SEPARATOR);
		} else if (fieldValues.get("field06_spouse") != null && fieldValues.get("field06_spouse").equals("Yes")) {
			builder.append(RELATIONSHIP_SPOUSE + FIELD_SEPARATOR);
		} else {
			builder.append(FIELD_SEPARATOR);
		}
		builder.append(formattedBirthDate + FIELD_SEPARATOR); //Insured Date of Birth
		builder.append(clientAddress + FIELD_SEPARATOR); //Insured Address
		for (int i=IN1_BLANK_LOOP_2_START; i <= IN1_BLANK_LOOP_2_END; i++) {
			builder.append(FIELD_SEPARATOR);
		}
		// IN1-36 takes field01a, or is empty when absent, and ends the segment without a trailing
		// separator.
		builder.append((fieldValues.get("field01a") != null ? fieldValues.get("field01a") : ""));
		builder.append(SEGMENT_TERMINATOR);
		
		// A second IN1 with set ID 2 is written whenever field09d is present, even as an empty
		// string. It takes field09d as the insurer name and field09a as the number. It leaves the
		// relationship empty and writes nothing in IN1-36, so it ends with the last loop's "|".
		if (fieldValues.get("field09d") != null) {
			builder.append(IN1_SEGMENT + FIELD_SEPARATOR);
			builder.append("2" + FIELD_SEPARATOR);
			builder.append(FIELD_SEPARATOR);
			builder.append(FIELD_SEPARATOR);
			String insurerName_2 = (String)fieldValues.get("field09d");
			builder.append(insurerName_2 + FIELD_SEPARATOR);
			Insurer insurer_2 = globalSettings.getInsurerByDescription(insurerName_2);
			String insurerAddress_2 = "";
			String insurerPhone_2 = "";
			if (insurer_2 != null) {
				String insurerAddress1_2 = (insurer_2.getStreetNo() != null ? insurer_2.getStreetNo() + " " : "") + insurer_2.getStreet();
				String insurerAddress2_2 = (insurer_2.getUnit() == null ? "" : insurer_2.getUnit());
				String insurerProvince_2 = globalSettings.getProvince(insurer_2.getCountryId(), insurer_2.getProvinceId()).getDescription();
				insurerAddress_2 = joinComponents(insurerAddress1_2, insurerAddress2_2, insurer_2.getCity(), insurerProvince_2, insurer_2.getPostalCode());
				insurerPhone_2 = joinComponents(insurer_2.getTelephoneNo(), PHONE_WORK, TELEPHONE_TYPE);
			}
			builder.append(insurerAddress_2 + FIELD_SEPARATOR);
			builder.append(FIELD_SEPARATOR);
			builder.append(insurerPhone_2 + FIELD_SEPARATOR);
			String insurerNo_2 = (fieldValues.get("field09a") != null ? (String)fieldValues.get("field09a") : "");
			builder.append(insurerNo_2 + FIELD_SEPARATOR);
			for (int i=IN1_BLANK_LOOP_START; i <= IN1_BLANK_LOOP_END; i++) {
				builder.append(FIELD_SEPARATOR);
			}
			builder.append(clientName + FIELD_SEPARATOR); //Insured Name
			builder.append(FIELD_SEPARATOR);
			builder.append(formattedBirthDate + FIELD_SEPARATOR); //Insured Date of Birth
			builder.append(clientAddress + FIELD_SEPARATOR); //Insured Address
			for (int i=IN1_BLANK_LOOP_2_START; i <= IN1_BLANK_LOOP_2_END; i++) {
				builder.append(FIELD_SEPARATOR);
			}
			builder.append(SEGMENT_TERMINATOR);
		}

		
		
		// lineItem counts the FT1 segments already written, so set IDs stay consecutive. If only
		// rows 2 and 5 are filled, they become set IDs 1 and 2. A row counts as filled when its a
		// value has a character other than a space.
		int lineItem = 1;
		if (fieldValues.get("field24_1a") != null && ((String)fieldValues.get("field24_1a")).replace(" ", "").length() > 0) {
			builder.append(buildFt1Segment("1", lineItem));
			lineItem++;
		}
		
		if (fieldValues.get("field24_2a") != null && ((String)fieldValues.get("field24_2a")).replace(" ", "").length() > 0) {
			builder.append(buildFt1Segment("2", lineItem));
			lineItem++;
		}

		if (fieldValues.get("field24_3a") != null && ((String)fieldValues.get("field24_3a")).replace(" ", "").length() > 0) {
			builder.append(buildFt1Segment("3", lineItem));
			lineItem++;
		}
		
		if (fieldValues.get("field24_4a") != null && ((String)fieldValues.get("field24_4a")).replace(" ", "").length() > 0) {
			builder.append(buildFt1Segment("4", lineItem));
			lineItem++;
		}
		
		if (fieldValues.get("field24_5a") != null && ((String)fieldValues.get("field24_5a")).replace(" ", "").length() > 0) {
			builder.append(buildFt1Segment("5", lineItem));
			lineItem++;
		}
		
		// There is no increment here because nothing reads lineItem after the sixth row.
		if (fieldValues.get("field24_6a") != null && ((String)fieldValues.get("field24_6a")).replace(" ", "").length() > 0) {
			builder.append(buildFt1Segment("6", lineItem));
		}
		
		
		return builder.toString();
	}
	
	/**
	 * Builds one FT1 segment for form row lineItem ("1" to "6"), which picks the field24_<row>
	 * keys, with lineItemNumber as FT1-1. FT1-2 is the invoice number. The row's a value must be
	 * non-null, as toHl7Message checks before calling.
	 */
	public String buildFt1Segment(String lineItem, int lineItemNumber) {
		
		StringBuilder builder = new StringBuilder();
		
		builder.append(FT1_SEGMENT + FIELD_SEPARATOR);
		builder.append(Integer.toString(lineItemNumber) + FIELD_SEPARATOR);
		builder.append(fieldValues.get("invoiceNumber") + FIELD_SEPARATOR);
		builder.append(FIELD_SEPARATOR);
		// The a value is split on the literal four-space string. Only a three-part result is read
		// as month, day and two-digit year, with "20" prefixed to the year, so parts MM, DD, YY
		// become local midnight in year 20YY. Any other shape leaves FT1-4 empty. Non-numeric
		// parts make parseInt throw NumberFormatException.
		String field_24_1a = (String)fieldValues.get("field24_" + lineItem + "a");
		String[] dateAtoBFields = field_24_1a.split("    ");
		if (dateAtoBFields != null && dateAtoBFields.length == 3) {
			String field_24_1a_to_b = formatHl7Timestamp(new Date(Integer.parseInt("20" + dateAtoBFields[2]) - 1900, Integer.parseInt(dateAtoBFields[0]) - 1, Integer.parseInt(dateAtoBFields[1])));
			builder.append(field_24_1a_to_b + FIELD_SEPARATOR);
		} else {
			builder.append(FIELD_SEPARATOR);
		}
		builder.append(FIELD_SEPARATOR);
		// FT1-6 is the fixed code CG. FT1-5 before it is empty.
		builder.append(CAREGIVER_ROLE_CODE +FIELD_SEPARATOR);
		// FT1-7 takes the row's d value and FT1-10 its g value, each empty when absent, with FT1-8
		// and FT1-9 empty between them. FT1-11 to FT1-15 follow empty.
		String field24_1d = (fieldValues.get("field24_" + lineItem + "d") != null ? (String)fieldValues.get("field24_" + lineItem + "d") : "");
		builder.append(field24_1d + FIELD_SEPARATOR);
		builder.append(FIELD_SEPARATOR);
		builder.append(FIELD_SEPARATOR);
		String field24_1g = (fieldValues.get("field24_" + lineItem + "g") != null ? (String)fieldValues.get("field24_" + lineItem + "g") : "");
		builder.append(field24_1g + FIELD_SEPARATOR);
		for (int i=FT1_BLANK_LOOP_START; i <= FT1_BLANK_LOOP_END; i++) {
			builder.append(FIELD_SEPARATOR);
		}
		// FT1-16 takes the row's b value. FT1-17 and FT1-18 stay empty.
		String field24_1b = (fieldValues.get("field24_" + lineItem + "b") != null ? (String)fieldValues.get("field24_" + lineItem + "b") : "");
		builder.append(field24_1b + FIELD_SEPARATOR);
		builder.append(FIELD_SEPARATOR);
		builder.append(FIELD_SEPARATOR);
		
		// FT1-19 holds the same twelve field21 values in every FT1 segment, as "~" repetitions.
		String field21_a_to_l = joinRepetitions((String)fieldValues.get("field21_a"), (String)fieldValues.get("field21_b"), (String)fieldValues.get("field21_c"),
				(String)fieldValues.get("field21_d"), (String)fieldValues.get("field21_e"), (String)fieldValues.get("field21_f"),
				(String)fieldValues.get("field21_g"), (String)fieldValues.get("field21_h"), (String)fieldValues.get("field21_i"),
				(String)fieldValues.get("field21_j"), (String)fieldValues.get("field21_k"), (String)fieldValues.get("field21_l"));
		builder.append(field21_a_to_l + FIELD_SEPARATOR);

		// FT1-20 to FT1-25 stay empty, so the segment ends with "|" before the terminator.
		for (int i=FT1_BLANK_LOOP_2_START; i <= FT1_BLANK_LOOP_2_END; i++) {

			builder.append(FIELD_SEPARATOR);
		}
		
		
		builder.append(SEGMENT_TERMINATOR);
		
		return builder.toString();
		
	}
	
	/**
	 * Nulls become empty components and every trailing "^" is stripped. ("a", null, "b", null)
	 * gives "a^^b", and all-null input gives "". Inner empty components keep their positions.
	 */
	public String joinComponents(String... components) {
		String merged = "";
		for (String component : components) {
			merged += (component == null ? "" : component) + "^";
		}
		return StringUtils.stripEnd(merged, "^");
	}
	
	/**
	 * Works like joinComponents with "~", but spaces inside a value become ".". ("A1 2", null,
	 * "B3", null) gives "A1.2~~B3".
	 */
	public String joinRepetitions(String... components) {
		String merged = "";
		for (String component : components) {
			merged += (component == null ? "" : component.replace(" ", ".")) + "~";
		}
		return StringUtils.stripEnd(merged, "~");
	}
	
	/**
	 * Formats in the JVM's default time zone as yyyyMMddHHmmss followed by the signed four-digit
	 * offset. Local midnight at UTC-5 ends in "000000-0500". New formatter instances are built on
	 * each call.
	 */
	public String formatHl7Timestamp(Date timestamp) {
		String tz = "";
		tz = new SimpleDateFormat("Z").format(timestamp);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		return formatter.format(timestamp) + tz;
	}
}
