/*
 * Builds one HL7 v2 MDM^T02 message as text from a client's details and uploads it. buildMessage
 * writes the MSH, EVN, PID, PV1, TXA and OBX segments in that order, each ended by a carriage
 * return, with fields split by "|", components by "^" and repetitions by "~"; it also sets the
 * messageId field. submitMessage encodes the text as UTF-8 and passes it to an HL7Uploader under
 * the name messageId plus ".hl7", so it must follow buildMessage on the same instance. The
 * remaining methods check a settings map for required keys and match a document against
 * comma-separated filter lists.
 */
package com.norvaza.oms.gui.hl7;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.client.HL7EventInformation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.reporting.jasper.custom.us.export.HL7Uploader;
import com.norvaza.scheduling.common.SchedulingLocation;

import hirondelle.date4j.DateTime;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class Hl7Sender {

    public static final String MSH_SEGMENT = "MSH";
    public static final String EVN_SEGMENT = "EVN";
    public static final String PID_SEGMENT = "PID";
    public static final String PV1_SEGMENT = "PV1";
    public static final String TXA_SEGMENT = "TXA";
    public static final String OBX_SEGMENT = "OBX";

    public static final String SEGMENT_TERMINATOR = "\r";
    public static final String FIELD_SEPARATOR = "|";
    public static final String COMPONENT_SEPARATOR = "^";
    public static final String REPETITION_SEPARATOR = "~";
    public static final String ENCODING_CHARACTERS = "^~\\&";
    public static final String SENDING_APPLICATION = "Sample Vendor";
    public static final String RECEIVING_APPLICATION = "Meditech";
    public static final String PROCESSING_ID = "P";
    public static final String VERSION_ID = "2.5.1";
    public static final String ACCEPT_ACK_TYPE = "NE";
    public static final String APPLICATION_ACK_TYPE = "NE";
    public static final String AUDIT_CODE = "AU";
    public static final String SET_ID = "1";
    public static final String EVENT_TYPE = "T02";
    public static final String GENDER_MALE = "M";
    public static final String GENDER_FEMALE = "F";
    public static final String GENDER_OTHER = "O";
    public static final String OUTPATIENT_CLASS = "OP";
    public static final String AUDIT_DOCUMENT_TYPE = "AUD";
    public static final String AUDIT_DOCUMENT_NAME = "AUD Document";
    public static final String LOCAL_CODING = "L";
    public static final String FINAL_RESULT_STATUS = "F";
    public static final String PHONE_PRIMARY_USE = "PRN";
    public static final String ORDER_PHONE_USE = "ORN";
    public static final String WORK_PHONE_USE = "WPN";
    public static final String NETWORK_ADDRESS_TYPE = "NET";
    public static final String PHONE_TYPE = "PH";
    public static final String CELL_PHONE_TYPE = "CP";

    /**
     * The gap constants are inclusive loop bounds, and each loop writes one empty field per value:
     * 14 to 17 leaves PID-14 through PID-17 empty, so the visit number lands in PID-18.
     */
    public static final int PID_GAP_START = 14;
    public static final int PID_GAP_END = 17;
    public static final int UNUSED_FIELD_LIMIT = 18;
    
    /**
     * 5 to 11 empties TXA-5 through TXA-11, so the document number lands in TXA-12; the AU gap of
     * 13 to 16 then puts AUDIT_CODE in TXA-17.
     */
    public static final int TXA_GAP_START = 5;
    public static final int TXA_GAP_END = 11;
    
    public static final int AU_GAP_START = 13;
    public static final int AU_GAP_END = 16;
    
    /**
     * 6 to 10 empties OBX-6 through OBX-10, so FINAL_RESULT_STATUS lands in OBX-11.
     */
    public static final int OBX_GAP_START = 6;
    public static final int OBX_GAP_END = 10;
    
    public static final String DOCUMENT_MESSAGE_TYPE = "MDM";

    public TargetedClientInformation clientInfo;
    /**
     * The cast throws ClassCastException unless the client's global settings are the US variant.
     */
    public GlobalSettings settings = (GlobalSettings_US) OMSClient.getGlobalSettings();
    /**
     * Set by each buildMessage call and read by submitMessage as the upload file name.
     */
    public String messageId;

    public Hl7Sender (TargetedClientInformation resource) {
        clientInfo = resource;
    }

    /**
     * Creates an HL7 string based on client information and other parameters passed.
     */
    public String buildMessage(String auditTrail, HL7EventInformation eventInfo, String documentName, Boolean hasAppointment) {
        StringBuilder message = new StringBuilder();

        // MSH-1 is the field separator itself and MSH-2 the encoding characters, which is why the
        // header starts with the separator and then the encoding characters instead of a joined
        // field.
        message.append(MSH_SEGMENT); // Header segment
        message.append(FIELD_SEPARATOR) ;
        message.append(ENCODING_CHARACTERS); // encoding characters
        message.append(FIELD_SEPARATOR);
        message.append(SENDING_APPLICATION).append(FIELD_SEPARATOR);
        long seekerId = clientInfo.getTripId();
        SchedulingLocation location = settings.getSchedulingLocationByTripId(seekerId);
        // The company name of the client's trip, plus " - " and the scheduling location name when
        // one exists, e.g. "Company - Clinic"; the same text fills both the sending facility and
        // the receiving facility below.
        String sendingFacilityName = settings.getTrip(seekerId).getCompanyName() + (location != null ? " - " + location.getLocationName() : "");
        message.append(sendingFacilityName).append(FIELD_SEPARATOR);
        message.append(RECEIVING_APPLICATION).append(FIELD_SEPARATOR );
        message.append(sendingFacilityName).append(FIELD_SEPARATOR) ;
        // One value is shared by MSH-7 and EVN-2, and formatDate keeps only year, month and day.
        String now = formatDate(Calendar.getInstance().getTime());
        message.append(now).append(FIELD_SEPARATOR) ;
        message.append(FIELD_SEPARATOR); // security
        // joinComponents gives "MDM^T02" for MSH-9.
        message.append(joinComponents(DOCUMENT_MESSAGE_TYPE, EVENT_TYPE)).append(FIELD_SEPARATOR);
        // Whole seconds since the epoch, e.g. 1700000000, moved one past the last id handed out
        // when that second is already taken, so each message gets its own upload file name.
        messageId = Long.toString(nextMessageId());
        message.append(messageId).append(FIELD_SEPARATOR) ;
        message.append(PROCESSING_ID).append(FIELD_SEPARATOR);
        message.append(VERSION_ID).append(FIELD_SEPARATOR);
        message.append(FIELD_SEPARATOR); // sequence number
        message.append(FIELD_SEPARATOR); // continuation pointer
        message.append(ACCEPT_ACK_TYPE).append(FIELD_SEPARATOR);
        message.append(APPLICATION_ACK_TYPE);
        message.append(SEGMENT_TERMINATOR);
        
        message.append(EVN_SEGMENT); // Event segment
        message.append(FIELD_SEPARATOR);
        message.append(EVENT_TYPE).append(FIELD_SEPARATOR);
        message.append(now);
        message.append(SEGMENT_TERMINATOR);
        
        message.append(PID_SEGMENT); // Patient information segment
        message.append(FIELD_SEPARATOR);
        message.append(SET_ID).append(FIELD_SEPARATOR); // segment id
        message.append(clientInfo.getReferenceNo()).append(FIELD_SEPARATOR); // patient id (external)
        message.append(FIELD_SEPARATOR); // patient id (internal)
        message.append(clientInfo.getId()).append(FIELD_SEPARATOR); // alternate patient id
        Salutation salutation = settings.getSalutation(clientInfo.getSalutation());
        // Surname, given name and initial fill components 1 to 3, and the salutation description
        // fills component 6. Trailing nulls are stripped, so a client with no salutation and no
        // initial gets just "Surname^Given", while a salutation gives "Surname^Given^^^^Mr".
        message.append(joinComponents(
                clientInfo.getSurname(), clientInfo.getGivenName(), clientInfo.getInitial(), null, null,
                salutation == null ? null : salutation.getDescription(), null)).append(FIELD_SEPARATOR); // name
        message.append(FIELD_SEPARATOR); // mother's maiden name
        DateTime birthdate = clientInfo.getBirthdate();
        // date4j years are absolute and months run 1 to 12, while this Date constructor takes
        // years since 1900 and months from 0, so year 1980 and month 3 become arguments 80 and 2;
        // the result is local midnight.
        message.append(formatDate(new Date(
                birthdate.getYear() - 1900,
                birthdate.getMonth() - 1, birthdate.getDay()))).append(FIELD_SEPARATOR); // birthdate
        // Gender 0 writes "F" and 1 writes "M" into PID-8; any other value leaves PID-8 empty.
        if (clientInfo.getGender() == 0) {
            message.append(GENDER_FEMALE).append(FIELD_SEPARATOR);
        } else if (clientInfo.getGender() == 1) {
            message.append(GENDER_MALE).append(FIELD_SEPARATOR);
        } else {
            message.append(FIELD_SEPARATOR);
        }
        message.append(FIELD_SEPARATOR); // alias
        message.append(FIELD_SEPARATOR); // race
        
        // A null street number is left out rather than printed: number 12 with street "Main St"
        // gives "12 Main St", and a null number gives "Main St".
        String street = (clientInfo.getStreetNo() == null ? "" : clientInfo.getStreetNo() + " ") 
                 + clientInfo.getStreet();
        String unit = clientInfo.getUnit() == null ? "" : clientInfo.getUnit();
        String provinceName = settings.getProvince(clientInfo.getCountryId(), clientInfo.getProvinceId()).getDescription();
        // PID-11 is street^unit^city^province^postal code; the province is looked up by country
        // and province id, and a missing unit becomes an empty component.
        message.append(joinComponents(street, unit,
                clientInfo.getCity(), provinceName, clientInfo.getPostalCode())).append(FIELD_SEPARATOR); // address
        // PID-12 stays empty, so the contact list lands in PID-13.
        message.append(FIELD_SEPARATOR);

        // PID-13 gets one repetition per non-null contact, in the fixed order home, mobile, work,
        // email, joined by "~". Each later branch re-checks the earlier getters to decide whether
        // a "~" is needed, so a home phone plus an email give "home^PRN^PH~email^NET", and none of
        // the four gives an empty field.
        String phones = "";
        if (clientInfo != null) {
            if (clientInfo.getPhoneNumber() != null) {
                phones = joinComponents(clientInfo.getPhoneNumber(), PHONE_PRIMARY_USE, PHONE_TYPE);
            }
            if (clientInfo.getMobileTelephoneNo() != null) {
                String phone = joinComponents(clientInfo.getMobileTelephoneNo(), ORDER_PHONE_USE, CELL_PHONE_TYPE);
                if (clientInfo.getPhoneNumber() == null) {
                    phones = phone;
                } else {
                    phones = phones + REPETITION_SEPARATOR + phone;
                }
            }
            if (clientInfo.getWorkTelephoneNo() != null) {
                // The extension sits in component 8 after four empty components, giving
                // "work^WPN^PH^^^^^ext"; with no extension, the trailing "^" characters are
                // stripped to leave "work^WPN^PH".
                String phone = joinComponents(clientInfo.getWorkTelephoneNo(), WORK_PHONE_USE, PHONE_TYPE, null, null, null, null, clientInfo.getWorkExtension());
                if (clientInfo.getPhoneNumber() == null && clientInfo.getMobileTelephoneNo() == null) {
                    phones = phone;
                } else {
                    phones = phones + REPETITION_SEPARATOR + phone;
                }
            }
            if (clientInfo.getEmailAddress() != null) {
                String phone = joinComponents(clientInfo.getEmailAddress(), NETWORK_ADDRESS_TYPE);
                if (clientInfo.getPhoneNumber() == null && clientInfo.getMobileTelephoneNo() == null
                        && clientInfo.getWorkTelephoneNo() == null) {
                    phones = phone;
                } else {
                    phones = phones + REPETITION_SEPARATOR + phone;
                }
            }
        }
        message.append(phones).append(FIELD_SEPARATOR); // phone numbers
        
        for (int i = PID_GAP_START; i <= PID_GAP_END; i++) {
            message.append(FIELD_SEPARATOR); // unused fields
        }
        // hasAppointment is unboxed here, so it must not be null; when true, PID-18 carries the
        // event's visit number, and otherwise it is empty.
        if (hasAppointment) {
            message.append(eventInfo.getVisitNumber()).append(FIELD_SEPARATOR);
        } else {
            message.append(FIELD_SEPARATOR);
        }
        // PID-19 holds the health card number, or is empty when there is none.
        message.append(clientInfo.getHealthCardNo() == null ? "" : clientInfo.getHealthCardNo()).append(FIELD_SEPARATOR);
        message.append(FIELD_SEPARATOR);
        message.append(FIELD_SEPARATOR);
        message.append(SEGMENT_TERMINATOR);
        
        message.append(PV1_SEGMENT); // Patient visit segment
        message.append(FIELD_SEPARATOR);
        message.append(SET_ID).append(FIELD_SEPARATOR); // segment id
        message.append("O").append(FIELD_SEPARATOR); // patient class
        message.append(SEGMENT_TERMINATOR);

        message.append(TXA_SEGMENT); // Transcription Document header
        message.append(FIELD_SEPARATOR);
        message.append(SET_ID).append(FIELD_SEPARATOR); // segment id
        message.append("OP").append(FIELD_SEPARATOR); // document type
        message.append(FIELD_SEPARATOR);
        // TXA-4 holds the event start, again as year, month and day only.
        message.append(formatDate(eventInfo.getStartTimestamp()))
            .append(FIELD_SEPARATOR); // activity date/time
        for (int i = TXA_GAP_START; i <= TXA_GAP_END; i++) {
            message.append(FIELD_SEPARATOR);
        }
        // TXA-12 is the client id followed by the digits of an "_digits" suffix placed just before
        // the final extension: client 7 with document "report_42.pdf" gives "742", and with no
        // such suffix it is the client id alone.
        StringBuilder visitId = new StringBuilder(Long.toString(clientInfo.getId()));
        Matcher matcher = Pattern.compile("_(\\d+)(?=\\.[^\\.]*$)").matcher(documentName);
        if (matcher.find()) {
            visitId.append(matcher.group(1));
        }
        message.append(visitId.toString()).append(FIELD_SEPARATOR); // unique document number
        for (int i = AU_GAP_START; i <= AU_GAP_END; i++) {
            message.append(FIELD_SEPARATOR);
        }
        message.append(AUDIT_CODE).append(FIELD_SEPARATOR);
        message.append(SEGMENT_TERMINATOR);
        
        message.append(OBX_SEGMENT); // Document body
        message.append(FIELD_SEPARATOR);
        message.append(SET_ID).append(FIELD_SEPARATOR); // segment id
        message.append(FIELD_SEPARATOR); // data type
        // OBX-3 becomes "AUD^AUD Document^L".
        message.append(joinComponents(AUDIT_DOCUMENT_TYPE, AUDIT_DOCUMENT_NAME, LOCAL_CODING)).append(FIELD_SEPARATOR); // document identifier
        message.append(FIELD_SEPARATOR); // observation sub-id
        // The audit trail is inserted unchanged, so callers must supply text free of "|", "^",
        // "~", "&", "\" and carriage returns.
        message.append(auditTrail).append(FIELD_SEPARATOR);
        for (int i = OBX_GAP_START; i <= OBX_GAP_END; i++) {
            message.append(FIELD_SEPARATOR);
        }
        message.append(FINAL_RESULT_STATUS).append(FIELD_SEPARATOR);
        message.append(SEGMENT_TERMINATOR);
        
        return message.toString();
    }
    
    public boolean hasSftpSettings(Map<Object, Object> results) {
        // Only the presence of keys is tested, so a key mapped to null still counts; every listed
        // key must be present.
        return results.containsKey("sftpProvider") && results.containsKey("searchDays")
                    && results.containsKey("sftpSite") && results.containsKey("sftpPort")
                    && results.containsKey("sftpUsername") && results.containsKey("sftpPassword")
                    && results.containsKey("sftpFolder") && results.containsKey("sendingSiteType")
                    && results.containsKey("sftpProvider");
    }
    
    public boolean hasDocumentSettings(Map<Object, Object> results) {
        // Check this before calling matchesDocumentFilter, which reads these three keys and would
        // throw NullPointerException if one were missing.
        return results.containsKey("docTitle") && results.containsKey("docCategory")
                    && results.containsKey("docStatus");
    }
    
    public boolean matchesDocumentFilter(String documentTitle, long documentCategoryId, long documentStatusId,
            Map<Object, Object> results) {
        boolean hasDocumentTitle, hasDocumentCategory, hasDocumentStatus, hasMatchingDocument = false;
        hasDocumentTitle = hasDocumentCategory = hasDocumentStatus = false;
        // Each setting is a comma-separated list, e.g. docCategory "3, 5". Entries are trimmed,
        // titles are compared case-sensitively, and ids are parsed as longs, so a non-numeric
        // category or status entry throws NumberFormatException.
        String[] docTitles = results.get("docTitle").toString().split(",");
        String[] docCategories = results.get("docCategory").toString().split(",");
        String[] docStatuses = results.get("docStatus").toString().split(",");
        for (String docTitle : docTitles) {
            if (documentTitle.equals(docTitle.trim())) {
                hasDocumentTitle = true;
            }
        }
        for (String docCategory : docCategories) {
            // The loops do not stop at a match, so every entry is parsed even after one fits.
            if (documentCategoryId == Long.parseLong(docCategory.trim())) {
                hasDocumentCategory = true;
            }
        }
        for (String docStatus : docStatuses) {
            if (documentStatusId == Long.parseLong(docStatus.trim())) {
                hasDocumentStatus = true;
            }
        }
        // All three lists must match: category 5 against "3, 5" passes that test, but the result
        // is still false unless the title and the status also appear.
        if (hasDocumentTitle && hasDocumentCategory && hasDocumentStatus) {
            hasMatchingDocument = true;
        }
        return hasMatchingDocument;
    }

    public boolean submitMessage(String message, HL7Uploader uploader) {
        // The UTF-8 bytes are streamed from memory, and the uploader's boolean result is returned
        // unchanged.
        byte[] messageBytes = message.getBytes(Charset.forName("UTF-8"));
        ByteArrayInputStream stream = new ByteArrayInputStream(messageBytes);
        // Uses the messageId from the latest buildMessage call, so a second build before
        // submitting names the file after the second message.
        return uploader.submitElectronically(messageId + ".hl7", stream);
    }

    /**
     * Static, so ids are unique across all senders in this JVM; it starts at 0 on each run, so the
     * first id is simply the current second.
     */
    private static final AtomicLong lastMessageId = new AtomicLong();

    private static long nextMessageId() {
        long now = System.currentTimeMillis() / 1000;
        while (true) {
            long last = lastMessageId.get();
            long next = Math.max(now, last + 1);
            // compareAndSet fails if another thread changed lastMessageId after the read, and the
            // loop then retries with the new value. Three calls within second N yield N, N+1 and
            // N+2, and a clock that steps backwards still yields last plus one.
            if (lastMessageId.compareAndSet(last, next)) {
                return next;
            }
        }
    }

    public String joinComponents(String... pieces) {
        String result = "";
        for (String piece : pieces) {
            piece = piece == null ? "" : piece;
            result += piece + COMPONENT_SEPARATOR;
        }
        // stripEnd removes every trailing "^", so trailing empty pieces vanish: ("a", null, "b",
        // null, null) gives "a^^b", all-null input gives "", and a last piece ending in "^" loses
        // that character too.
        result = StringUtils.stripEnd(result, COMPONENT_SEPARATOR);
        return result;
    }

    public String formatDate(Date date) {
        String formattedDate = "";
        formattedDate = new SimpleDateFormat("Z").format(date);
        // Formats in the JVM's default time zone as year, month and day digits only, with no time
        // part.
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

}
