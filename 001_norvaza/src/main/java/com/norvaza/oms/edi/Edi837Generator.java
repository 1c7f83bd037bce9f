/*
 * Turns the field values of a 1500 claim form, held in a map keyed by names such as "field02" or
 * "field24_3d", into one X12 837 interchange string. The constructor collects its collaborators
 * from an attribute map, and it builds the field map itself when none is passed in. toHl7Message
 * then works in a fixed order. It resolves the primary and secondary payer data and trims every
 * form value. It validates the form, collecting messages in the shared errors map, and stops with
 * an ErrorDetailsException carrying that map if anything failed. Otherwise it parses the values
 * and appends segments from ISA through IEA, counting the transaction segments for the SE trailer.
 * The public is/has helpers and validateProviderAddress serve the validation step, and
 * validateProviderAddress writes straight into errors, so it must run after the constructor has
 * created that map.
 */
package com.norvaza.oms.edi;

import com.norvaza.oms.edi.errors.ErrorDetailsException;
import com.norvaza.oms.edi.paperwork.PaperworkTransmissionDialog;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.exception.reporting.RequiredDataMissingException;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.us.Clearinghouse;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.reporting.pdf.util.PDFUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Transforms the field values of a 1500 claim form into a properly formatted EDI 837
 * list of segments
 */
public class Edi837Generator implements MessageEncoder {
    
    // Basic formatting elements
    /** Element delimiter  */
    protected final static String ELEMENT_DELIMITER = "*";

    /** Segment terminator */
    protected final static String SEGMENT_TERMINATOR = "~\n";

    /** Represent an empty string */
    protected final static String EMPTY = "";

    /** ISA Segment Identifier */
    protected final static String ISA_SEGMENT = "ISA";

    /** Authorization Qualifier */
    protected final static String AUTH_QUALIFIER = "00";

    /** Authorization Information */
    protected final static String AUTH_INFO = "          ";

    /** Security Qualifier */
    protected final static String SENDER_QUALIFIER = "ZZ";

    /** Sender ID */
    protected final static String SENDER_ID = "123456789      ";

    /** Receiver ID */
    protected final static String RECEIVER_ID = "650202059      ";

    /** Repetition Separator */
    protected final static String REPETITION_SEPARATOR = "^";

    /** Version Code */
    protected final static String VERSION_CODE = "00501";

    /** Control Number */
    protected final static String CONTROL_NUMBER = "000000001";

    /** Acknowledgement Requested */
    protected final static String ACK_REQUESTED = "1";

    /** Usage Indicator */
    protected final static String USAGE_PRODUCTION = "P";

    /** Component Separator */
    protected final static String COMPONENT_SEPARATOR = ":";

    /** GS Segment Identifier */
    protected final static String FUNCTIONAL_GROUP = "GS";

    /** Functional Identifier Code */
    protected final static String FUNCTIONAL_ID_HEALTH_CARE = "HC";

    /** Sender Tax ID/Code identification */
    protected final static String SENDER_TAX_ID = "123456789";

    /** Receiver Tax ID/Code identification */
    protected final static String RECEIVER_TAX_ID = "650202059";

    /** Group Control Number */
    protected final static String GROUP_CONTROL_INIT = "000000";

    /** Group Agency Code */
    protected final static String GROUP_AGENCY_VERSION = "1";

    /** Responsible Agency Code */
    protected final static String RESPONSIBLE_AGENCY_CODE = "X";

    /** Implementation Guide Code */
    protected final static String IMPLEMENTATION_GUIDE = "005010X222A1";

    /** ST Segment Identifier */
    protected final static String TRANSACTION_SET = "ST";

    /** Type of claim represented by the implementation guide value (837) */
    protected final static String CLAIM_TRANSACTION_TYPE = "837";

    /** Transaction Control Number */
    protected final static String TRANSACTION_CONTROL_NUMBER = "0001";

    /** BHT Segment Identifier */
    protected final static String BHT_SEGMENT = "BHT";

    /** Hierachical Structure Code */
    protected final static String BHT_HIERARCHY = "0019";

    /** Transaction Set Purpose Code - set to Original */
    protected final static String BHT_PURPOSE = "00";

    /** Transaction Set Type Code - Chargeable */
    protected final static String CHARGEABLE_TYPE = "CH";

    /** NM1 Segment Identifier */
    protected final static String NAME_SEGMENT = "NM1";

    /** Entity Identifier Code - Receiver Name */
    protected final static String RECEIVER_ENTITY_CODE = "40";

    /** Entity Identifier Code - Submitter Name */
    protected final static String SUBMITTER_ENTITY_CODE = "41";

    /** Entity Identifier Code - Referring Provider Name */
    protected final static String REFERRING_ENTITY_CODE = "DN";

    /** Entity Identifier Code - Rendering Provider Name */
    protected final static String RENDERING_PROVIDER_CODE = "82";

    /** Entity Type Qualifier - Person */
    protected final static String PERSON_ENTITY_TYPE = "1";

    /** Entity Type Qualifier - Non-Person */
    protected final static String NONPERSON_ENTITY_TYPE = "2";

    /** Identification Qualifier - Submitter ETIN code */
    protected final static String ETIN_QUALIFIER = "46";

    /** Identification Qualifier - Submitters Assigned ID */
    protected final static String SUBMITTER_ID_QUALIFIER = "46";

    /** Identification Qualifier - default vendor key */
    protected final static String SUBMITTER_PLAN_CODE = "BLPS";

    /** Entity Identifier Code - Billing Provider */
    protected final static String BILLING_PROVIDER_ENTITY_CODE = "85";

    /** Identifier Code Qualifier - National Provider Identifier */
    protected final static String NPI_ID_QUALIFIER = "XX";

    /** Insured's information */
    protected final static String INSURED_ENTITY_CODE = "IL";

    /** Member ID qualifier */
    protected final static String MEMBER_ID_QUALIFIER = "MI";

    /** Identification Qualifier - Payer Identification */
    protected final static String PAYER_ENTITY_CODE = "PR";

    /** Entity Identifier Code - Patient */
    protected final static String PATIENT_ENTITY_CODE = "QC";

    /** Identification Qualifier - Payer's Assigned ID */
    protected final static String PAYER_ID_QUALIFIER = "PI";

    /** Entity Identifier Code - Service Facility Location */
    protected final static String SERVICE_FACILITY_ENTITY_CODE = "77";

    /** PER Segment Identifier */
    protected final static String CONTACT_SEGMENT = "PER";

    /** Contact Function Code - Information Contact */
    protected final static String CONTACT_INFO_QUALIFIER = "IC";

    /** Communication Number Qualifier - Telephone */
    protected final static String TELEPHONE_QUALIFIER = "TE";

    /** Communication Number Qualifier - Extension */
    protected final static String EXTENSION_QUALIFIER = "EX";

    /** HL Segment Identifier */
    protected final static String HIERARCHICAL_SEGMENT = "HL";

    /** Billing Provider Level */
    protected final static String HL_LEVEL_BILLING = "1";

    /** Subscriber Level */
    protected final static String HL_LEVEL_SUBSCRIBER = "2";

    /** Patient Level */
    protected final static String HL_LEVEL_PATIENT = "3";

    /** Billing Provider hierarchy level */
    protected final static String HIERARCHY_CODE_BILLING = "20";

    /** Patient has no children */
    protected final static String HAS_CHILDREN_NO = "1";

    /** Patient has children */
    protected final static String HAS_CHILDREN_YES = "1";

    /** Billing Provider hierarchy child */
    protected final static String CHILD_CODE_ALT = "2";

    /** Subscriber heirarchy */
    protected final static String SUBSCRIBER_HIERARCHY_CODE = "22";

    /** Patient hierarchy */
    protected final static String PATIENT_HIERARCHY_CODE = "23";

    /** No subscriber child hierarchy */
    protected final static String NO_CHILDREN_CODE = "0";

    /** Dependent hierarchy */
    protected final static String CHILD_CODE_ONE = "1";

    /** PAT Segment Identifier */
    protected final static String PATIENT_SEGMENT = "PAT";

    /** PRV Segment Identifier */
    protected final static String PROVIDER_SEGMENT = "PRV";

    /** Billing Provider */
    protected final static String BILLING_PROVIDER_TYPE = "BI";

    /** Rendering Provider */
    protected final static String PERFORMING_PROVIDER_TYPE = "PE";

    /** PXC Segment Identifier */
    protected final static String PROVIDER_TAXONOMY_SEGMENT = "PXC";

    /** N3 Segment Identifier */
    protected final static String ADDRESS_SEGMENT = "N3";

    /** N4 Segment Identifier */
    protected final static String CITY_STATE_ZIP_SEGMENT = "N4";

    /** Filler Characters */
    protected final static String ZIP_PLUS_FILLER = "9998";

    /** REF Segment Identifier */
    protected final static String REFERENCE_SEGMENT = "REF";

    /** Employer Identification Number Qualifier */
    protected final static String EIN_QUALIFIER = "EI";

    /** II - Social Security Number Qualifier */
    protected final static String SSN_QUALIFIER = "SY";

    /** Provider UPIN Qualifier */
    protected final static String PROVIDER_UPIN_QUALIFIER = "1G";

    /** State License Number Qualifier */
    protected final static String STATE_LICENSE_QUALIFIER = "0B";

    /** Payer Claim Control Number Qualifier */
    protected final static String PAYER_CLAIM_CONTROL_QUALIFIER = "4N";

    /** Prior Authorization Qualifier */
    protected final static String PRIOR_AUTH_QUALIFIER = "G1";

    /** Provider Agreement Qualifier */
    protected final static String PROVIDER_AGREEMENT_QUALIFIER = "G2";

    /** Reference Value Two */
    protected final static String REF_VALUE_TWO = "2";

    /** Provider Control Number Qualifier */
    protected final static String PROVIDER_CONTROL_QUALIFIER = "6R";

    /** Report Transmission Qualifier */
    protected final static String REPORT_TRANSMISSION_QUALIFIER = "Y4";

    /** Re-Submission Qualifier */
    protected final static String PAYER_CLAIM_QUALIFIER = "F8";

    /** SBR Segment Identifier */
    protected final static String SUBSCRIBER_SEGMENT = "SBR";

    /** Primary Payer Code */
    protected final static String PAYER_PRIMARY = "P";

    /** Secondary Payer Code */
    protected final static String PAYER_SECONDARY = "S";

    /** Tertiary Payer Code */
    protected final static String PAYER_TERTIARY = "T";

    /** Insured is the Patient */
    protected final static String RELATION_SELF = "18";

    /** Insured is the Patient's spouse */
    protected final static String RELATION_SPOUSE = "01";

    /** Insured is the Patient's child */
    protected final static String RELATION_CHILD = "19";

    /** Insured is the employee */
    protected final static String RELATION_EMPLOYEE = "20";

    /** Other relationship of insured to patient */
    protected final static String RELATION_OTHER = "G8";

    /** Champva insurance plan */
    protected final static String INSURANCE_TYPE_CHAMPVA = "CH";

    /** Commercial/Private insurance plan */
    protected final static String INSURANCE_TYPE_COMMERCIAL = "CI";

    /** Medicare insurance plan */
    protected final static String INSURANCE_TYPE_MEDICARE_B = "MB";

    /** Medicaid insurance plan */
    protected final static String INSURANCE_TYPE_MEDICAID = "MC";

    /** Workers Comp plan */
    protected final static String INSURANCE_TYPE_WORKERS_COMP = "WC";

    /** OI Segment Identifer */
    protected final static String OTHER_INSURANCE_SEGMENT = "OI";

    /** DMG Segment Identifier */
    protected final static String DEMOGRAPHIC_SEGMENT = "DMG";

    /** Format for dates - specifies CCYYMMDD */
    protected final static String DATE_FORMAT_CCYYMMDD = "D8";

    /** Patient's gender code identifier - Male */
    protected final static String GENDER_MALE = "M";

    /** Patient's gender code identifier - Female */
    protected final static String GENDER_FEMALE = "F";

    /** Patient's gender code identifier - Unknown */
    protected final static String GENDER_UNKNOWN = "U";

    /** CLM Segment Identifier */
    protected final static String CLAIM_SEGMENT = "CLM";

    /** Facility Code Qualifier */
    protected final static String CLAIM_FREQUENCY_CODE = "B";

    /** Original Claim Indicator */
    protected final static String CLAIM_FREQ_ORIGINAL = "1";

    /** Replacement Claim */
    protected final static String CLAIM_FREQ_REPLACEMENT = "7";

    /** Void Claim */
    protected final static String CLAIM_FREQ_VOID = "8";

    /** Indicates an affirmative answer */
    protected final static String YES_FLAG = "Y";

    /** Assigned benefits to the provider */
    protected final static String ASSIGNED_YES = "A";

    /** No Assignment */
    protected final static String ASSIGNMENT_NO = "C";

    /**  Provider plan participation */
    protected final static String PLAN_PARTICIPATION_FLAG = "Y";

    /** Release of information */
    protected final static String RELEASE_FLAG = "Y";

    /** Provider payment participation */
    protected final static String PAYMENT_PARTICIPATION = "P";

    /** AMT Segment Identifier */
    protected final static String AMOUNT_SEGMENT = "AMT";

    /** F5 - Patient Paid Amount Qualifier */
    protected final static String PAID_AMOUNT_QUALIFIER = "F5";

    /** Identifies the Date ***/
    protected final static String DATE_TYPE = "D";

    /** Represents zero amount value ***/
    protected final static String ZERO_STRING = "0";

    /** HI (Health Care Diagnosis) Segment Identifier */
    protected final static String DIAGNOSIS_SEGMENT = "HI";

    /** Principal Diagnosis Code */
    protected final static String PRINCIPAL_DIAGNOSIS_CODE = "ABK";

    /** Other Diagnosis Code */
    protected final static String OTHER_DIAGNOSIS_CODE = "ABF";

    /** Line Counter Segment Identifier */
    protected final static String LINE_COUNTER_SEGMENT = "LX";

    /** SV1 (Professional Service) Segment Identifier */
    protected final static String SERVICE_LINE_SEGMENT = "SV1";

    /** Healthcare Financing Administration code */
    protected final static String HEALTHCARE_PROCEDURE_CODE = "HC";

    /** Zero modifier */
    protected final static String ZERO_MODIFIER = "0";

    /** Unit qualifier */
    protected final static String UNIT_QUALIFIER = "UN";

    /** DTP (Date or Time Period) Segment Identifier */
    protected final static String DATE_SEGMENT = "DTP";

    /** Service Date Qualifier */
    protected final static String SERVICE_DATE_QUALIFIER = "472";

    /** Onset of Current Illness or Injury Date Qualifier */
    protected final static String ONSET_DATE_QUALIFIER = "431";

    /** SE - Transaction Set Trailer Segment Identifier */
    protected final static String TRANSACTION_TRAILER = "SE";

    /** Value one */
    protected final static String ONE_VALUE = "1";

    /** GE - Functional Group Trailer Segment Identifier */
    protected final static String GROUP_TRAILER = "GE";

    /** Number of functional groups */
    protected final static String GROUP_COUNT = ONE_VALUE;

    /** IEA - Interchange Control Trailer Segment Identifier */
    protected final static String INTERCHANGE_TRAILER = "IEA";

    /** Attachment Identifier */
    protected final static String ATTACHMENT_SEGMENT = "PWK";

    /** Text Transmission - Attachment Type Code Value */
    protected final static String ATTACHMENT_TYPE_TEXT = "OZ";

    /** Child Attachment Control Number Qualifier */
    protected final static String ATTACHMENT_CONTROL = "AC";

    /** Ambulance or Medical Transport Attachment Type Code Value */
    public static final String ATTACHMENT_TYPE_AA = "AA";

    /** Benefits Authorization Request Attachment Type Code Value */
    public static final String ATTACHMENT_TYPE_BM = "BM";

    /** Oxygen Therapy Certification Attachment Type Code Value */
    public static final String ATTACHMENT_TYPE_EM = "EM";

    /** X-Ray Attachment Type Code Value */
    public static final String ATTACHMENT_TYPE_FX = "FX";

    /** Manufacturer's Invoice for Equipment Attachment Type Code Value */
    public static final String ATTACHMENT_TYPE_EL = "EL";

    /** Certification Statement Attachment Type Code Value */
    public static final String ATTACHMENT_TYPE_FT = "FT";

    /** NTE - Note Segment Identifier */
    protected final static String NOTE_SEGMENT = "NTE";

    /** ADD - Note additional qualifier */
    protected final static String NOTE_ADDITIONAL = "ADD";
    
    /** Yes Text value for Yes/No options */
    protected final static String YES_TEXT = "Yes";
    
    /** Suffixes of the diagnosis number that is appended to the end of the field name */
    protected final static String[] FIELD_SUFFIXES = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l"};
    
    /** Flags */
    protected final static int FLAG_ONE = 1;
    protected final static int FLAG_TWO = 2;
    protected final static int FLAG_FOUR = 4;

    /** The name of the resource bundle containing the form validation labels */
    private static final String LABELS_BUNDLE_NAME =
        "com.norvaza.oms.edimapping.gui.EDIMappingValidationLabels";

    /** Handles the address data mapping */
    protected AddressFormatter addressFormatter;

    /** The client */
    protected Client_US client;
    
    /** The client order */
    protected ClientOrder clientOrder;

    /** Global settings */
    protected GlobalSettings_US globalSettings;

    /** List of ClientInsuranceInformation objects */
    protected List<ClientInsuranceInformation> clientInsuranceList;

    /** Identifier of the current insurer */
    protected Long insurerId;

    /** Identifier of the current secondary insurer, if available */
    protected Long secondaryInsurerId;
    
    /** Map of field values for the EDIMapping 1500 form */
    protected Map fieldValues;

    /** Map of errors when validating fields */
    protected Map<String, String> errors;

    /** The invoice number for the 1500 form */
    protected String invoiceNumber;
    
    /** Labels for validation errors found on form */
    protected ResourceBundle labels;

    /** Flag allowing the billing provider to be reported as a person */
    protected Boolean isBillingProvider;
    
    /** The clearinghouse */
    protected Clearinghouse clearinghouse;

    /**
     * Every collaborator comes from the attributes map under a fixed key and is cast without a
     * check, so a value of the wrong type fails here with ClassCastException. Of these, only
     * globalSettings is read at once, so it must be present. The rest are used later by
     * toHl7Message.
     */
    public Edi837Generator(Map attributes) {
        this.addressFormatter = (AddressFormatter) attributes.get("addressFormatter");
        this.client = (Client_US) attributes.get("client");
        this.clientInsuranceList = (List) attributes.get("clientInsuranceInformation");
        this.fieldValues = (Map) attributes.get("fieldValues");
        this.globalSettings = (GlobalSettings_US) attributes.get("globalSettings");
        // With Locale.ROOT the lookup settles on the base labels bundle rather than a variant for
        // the JVM default locale. Every error key, error message, date pattern and regex used
        // below therefore comes from that one file.
        labels = ResourceBundle.getBundle(LABELS_BUNDLE_NAME, Locale.ROOT);
        // Errors are keyed by the label of the offending field, so each field carries at most one
        // message, and a later put for the same label replaces an earlier one. The map starts
        // empty for each generator and is only ever added to.
        errors = new HashMap<String, String>();
        // String.valueOf accepts any type of invoice number, such as a Long. If the attribute is
        // missing, the result is the four-letter text "null", and that text then begins every
        // REF*6R line control number built from it.
        invoiceNumber = String.valueOf(attributes.get("invoiceNumber"));
        insurerId = (Long) attributes.get("insurerId");
        secondaryInsurerId = (Long) attributes.get("secondaryInsurerId");
        isBillingProvider = (Boolean) attributes.get("isBillingProvider");
        // The clearinghouse is read once here, and it supplies the receiver name and the receiver
        // ID code of the 1000B NM1 segment.
        clearinghouse = globalSettings.getIntegratedClearinghouse();
        clientOrder = (ClientOrder) attributes.get("clientOrder");

        // If list of field values was not passed in by constructor, create it by generating the form field values
        if (fieldValues == null) {
            // A map is built only when the caller passed none. When the caller did pass one,
            // toHl7Message later trims that same map in place, so the caller sees the trimmed
            // values.
            fieldValues = new HashMap();
            // The form values are generated from the "fieldMapping" and "elements" attributes and
            // copied into a HashMap, so they can be changed later without touching the map PDFUtil
            // returned.
            fieldValues.putAll(PDFUtil.generateFieldValues((Map) attributes.get("fieldMapping"), 
                    (Map) attributes.get("elements")));
        }
    }

    /**
     * @see com.norvaza.oms.edi.MessageEncoder#toHl7Message()
     */
    @Override
    public String toHl7Message() throws ErrorDetailsException, RequiredDataMissingException {
        // Collects the whole interchange. Nothing is returned until the last trailer is appended,
        // and on any exception the partial text is thrown away.
        StringBuilder sb = new StringBuilder();
        // Counts every segment appended from ST onward, so ISA and GS are not counted. SE writes
        // this count plus one so that it includes itself. For example, if 30 segments have been
        // appended after GS, SE reads SE*31*0001.
        int linesProcessed = 0;
        // Every failure inside this block ends in one of the two catch clauses at the bottom.
        // Validation problems come back as ErrorDetailsException. Anything else, such as a missing
        // array index while splitting a malformed name or address, comes back as
        // RequiredDataMissingException.
        try {
                ///////////////////////
                // Obtain payer information ahead of time for usage in creating the EDI 837
                Insurer_US insurer = globalSettings.getInsurer(new InsurerID(insurerId, 1, "", true));
                // The INSURER_REGEX pattern from the labels bundle is deleted from the insurer
                // description before it is used as NM103 of the 2010BC payer name segment.
                String payerName = insurer.getDescription().replaceAll(labels.getString("INSURER_REGEX"), "");
                // The payer street line is joined from unit, street number and street by the
                // address formatter and written as the payer N3 segment.
                String payerAddress = addressFormatter.prettyFormatAddress(insurer.getUnit(), 
                        insurer.getStreetNo(), insurer.getStreet());
                // The province lookup gives the state text written in the payer N4 segment. The
                // country ID and province ID of the insurer must resolve to a province, or the
                // call ends in RequiredDataMissingException.
                String payerState = globalSettings.getProvince(insurer.getCountryId(), insurer.getProvinceId()).getDescription();
                // The payer ID becomes NM109 of the 2010BC segment, after the PI qualifier.
                String payerID = insurer.getPayerID();
                
                // Check for secondary insurance
                Insurer_US secondaryInsurer = null;
                // Every secondary payer value starts as an empty string. When no secondary insurer
                // ID was supplied, these defaults are what any later 2320 or 2330 output shows,
                // and an empty payer2Address suppresses the other subscriber N3 and N4 segments.
                String insuredIdNumber2 = "";
        		String payer2Name = "";
        		String payer2Address = "";
        		String payer2City = "";
        		String payer2State = "";
        		String payer2Zip = "";
        		String payer2Relation = "";
        		String payerID2 = "";
                ClientInsuranceInformation clientInsurance2 = null;
        		
                // The secondary data is only gathered when the constructor received a
                // secondaryInsurerId.
                if (secondaryInsurerId != null) {
                    // The first insurance record whose insured insurer ID equals the secondary ID
                    // is used, and the loop stops there. clientInsuranceList must hold such a
                    // record, because clientInsurance2 is dereferenced right after the loop.
                    // Without one, the call ends in RequiredDataMissingException.
                    for (ClientInsuranceInformation clientInsurance : clientInsuranceList) {
                        if (clientInsurance.getInsuredInsurerId() == secondaryInsurerId.longValue()) {
                            clientInsurance2 = clientInsurance;
                            break;
                        }
                    }
                    // The secondary insurer is looked up with the same extra InsurerID arguments
                    // as the primary one. Its name and payer ID feed the 2330B other payer name
                    // segment.
                    secondaryInsurer = globalSettings.getInsurer(new InsurerID(secondaryInsurerId, 1, "", true));
            		insuredIdNumber2 = clientInsurance2.getInsuredIdNumber();
            		payer2Name = secondaryInsurer.getDescription().replaceAll(labels.getString("INSURER_REGEX"), "");
            		// The address, city, state and ZIP for the other subscriber come from the
            		// client's insurance record, not from the secondary insurer's own address.
            		payer2Address = clientInsurance2.getInsuredAddress();
            		payer2City = clientInsurance2.getInsuredCity();
            		payer2State = globalSettings.getProvince(clientInsurance2.getInsuredCountryId(), clientInsurance2.getInsuredStateId()).getDescription();

            		// Validate ZIP code
                	if (clientInsurance2.getInsuredZip() != null && !clientInsurance2.getInsuredZip().isEmpty()) {
    					payer2Zip = formatZip(clientInsurance2.getInsuredZip());
                	}
                	
                    // formatZip returns null for fewer than five characters, and isInvalidZip
                    // treats both null and "" as invalid. Either case adds the secondary ZIP
                    // error, which is thrown later together with all the form errors.
                    if (isInvalidZip(payer2Zip)) {
                        errors.put(labels.getString("SECONDARY_INSURER_ZIP_CODE_LABEL"), 
                                labels.getString("INVALID_ZIP_CODE_ERROR_MESSAGE"));
                    }
                }

            	// The relation code is only derived when a secondary insurer was found. Otherwise
            	// payer2Relation stays "", which is what SBR02 of the 2320 segment would carry.
            	if (secondaryInsurer != null) {
                    // Identify the Relationship ID
            		String relation = "";
            		// The relation ID of the record maps to an X12 individual relationship code: 0
            		// gives 18 (self), 1 gives 01 (spouse), 2 gives 19 (child), and any other
            		// number gives G8.
            		if (clientInsurance2.getInsuredRelationId() == 0) {
            			payer2Relation = RELATION_SELF;
            		} else if (clientInsurance2.getInsuredRelationId() == 1) {
            			payer2Relation = RELATION_SPOUSE;
            		} else if (clientInsurance2.getInsuredRelationId() == 2) {
            			payer2Relation = RELATION_CHILD;
            		} else {
            			payer2Relation = RELATION_OTHER;
            		}

                    payerID2 = secondaryInsurer.getPayerID();
            	}
                
                ///////////////////////
                
                // Remove leading and trailing whitespace from the form field values
                Object key, value;
                // Every non-null value is replaced by its trimmed string form, so all later
                // String.valueOf and isEmpty checks see trimmed text, and a value made only of
                // blanks counts as empty. Writing to a key that already exists does not change the
                // structure of a HashMap, so the keySet iterator stays valid during the loop. Null
                // values are left as they are.
                for (Iterator entryIterator = fieldValues.keySet().iterator(); entryIterator.hasNext(); ) {
                    key = entryIterator.next();
                    value = fieldValues.get(key);
                    if(value != null) {
                        value = String.valueOf(value).trim();
                        fieldValues.put(key, value);
                    }
                }

                // All three patterns come from the labels bundle. The short date feeds ISA09, the
                // long date feeds GS04, BHT04 and the attachment control number, and the time
                // feeds ISA10, GS05 and BHT05.
                SimpleDateFormat longFormatter = new SimpleDateFormat(labels.getString("LONG_DATE_FORMAT"));
                SimpleDateFormat shortFormatter = new SimpleDateFormat(labels.getString("SHORT_DATE_FORMAT"));
                SimpleDateFormat timeFormatter = new SimpleDateFormat(labels.getString("TIME_FORMAT"));
                // A single instant is formatted three ways, so the ISA, GS and BHT segments all
                // carry the same moment even when the call runs across a second boundary.
                Date now = new Date();

                String formattedLongDate = longFormatter.format(now);
                String formattedShortDate = shortFormatter.format(now);
                String formattedTime = timeFormatter.format(now);

                
                // === 1. Infer if all required information is complete. ===
                List fields = new ArrayList();
                // -- Check for required Field 1 information. --
                // Field 1
                fields.add(fieldValues.get("field01_medicare"));
                // The list gathers the seven box 1 plan checkboxes, so the two checks below can
                // confirm that exactly one plan is chosen.
                fields.add(fieldValues.get("field01_medicaid"));
                fields.add(fieldValues.get("field01_tricare"));
                fields.add(fieldValues.get("field01_champva"));
                fields.add(fieldValues.get("field01_group_health_plan"));
                fields.add(fieldValues.get("field01_feca_blk_lung"));
                fields.add(fieldValues.get("field01_other"));
                // A checkbox counts as selected whenever its value is non-null, whatever its text
                // is, so a box whose trimmed value is "" still counts as chosen. An empty group
                // and a group with two entries are reported under the same label, with different
                // messages.
                if (isNoneSelected(fields)) {
                    errors.put(labels.getString("FIELD_01_INSURANCE_PLAN_LABEL"), 
                            labels.getString("NO_SELECTION_ERROR_MESSAGE"));
                }
                // isNoneSelected and isMultipleSelected cannot both be true for the same list, so
                // at most one of these two messages is stored for box 1.
                if (isMultipleSelected(fields)) {
                    errors.put(labels.getString("FIELD_01_INSURANCE_PLAN_LABEL"), 
                        labels.getString("MULTIPLE_SELECTION_ERROR_MESSAGE"));
                }
                
                // Field 1a
                if (isEmptyValue(fieldValues.get("field01a"))) {
                    // Box 1a becomes the member ID in NM109 of the subscriber name segment, and it
                    // is also compared with the group number later, so it must be present.
                    errors.put(labels.getString("FIELD_01_INSURED_ID_NUMBER_LABEL"), 
                            labels.getString("MISSING_DETAIL_ERROR_MESSAGE"));
                }
    
                // Field 2
                if (isEmptyValue(fieldValues.get("field02")) || 
                        hasInvalidNameFormat(fieldValues.get("field02"))) {
                    // Box 2 must split on ", " into two or three parts with a non-empty last and
                    // first name, such as "Doe, Jane" or "Doe, Jane, Q". Parsing below relies on
                    // this and reads name[1] without a length check.
                    errors.put(labels.getString("FIELD_02_PATIENTS_NAME_LABEL"), 
                            labels.getString("INVALID_NAME_ERROR_MESSAGE"));
                }
                
                // Field 3
                if (isEmptyValue(fieldValues.get("field03_DOB_year")) || 
                        isEmptyValue(fieldValues.get("field03_DOB_month")) ||
                        isEmptyValue(fieldValues.get("field03_DOB_day")) ||
                        isInvalidDateLength(String.valueOf(fieldValues.get("field03_DOB_year")) +
                        String.valueOf(fieldValues.get("field03_DOB_month")) +
                        String.valueOf(fieldValues.get("field03_DOB_day")))) {
                    // The three DOB parts must be present and must join to exactly eight
                    // characters. For example, "1980" + "07" + "04" gives "19800704" and passes,
                    // while "1980" + "7" + "4" gives six characters and is rejected.
                    errors.put(labels.getString("FIELD_03_PATIENTS_DOB_LABEL"), 
                            labels.getString("INVALID_DATE_ERROR_MESSAGE"));
                }
                
                // Field 4
                if (isEmptyValue(fieldValues.get("field04"))) {
                    // The insured name only has to be non-empty. A name without ", " is accepted
                    // here and is treated later as a non-person subscriber.
                    errors.put(labels.getString("FIELD_04_INSURED_NAME_LABEL"), 
                        labels.getString("INVALID_NAME_ERROR_MESSAGE"));
                }
                
                // Field 5
                if (isEmptyValue(fieldValues.get("field05_street"))) {
                    // Street, city and state of box 5 need only be non-empty. They are written
                    // unchanged into the N3 and N4 segments of the subscriber or the patient.
                    errors.put(labels.getString("FIELD_05_PATIENTS_ADDRESS_LABEL"), 
                        labels.getString("INVALID_ADDRESS_ERROR_MESSAGE"));
                }
                if (isEmptyValue(fieldValues.get("field05_city"))) {
                    errors.put(labels.getString("FIELD_05_CITY_LABEL"), 
                        labels.getString("MISSING_DETAIL_ERROR_MESSAGE"));
                }
                if (isEmptyValue(fieldValues.get("field05_state"))) {
                    errors.put(labels.getString("FIELD_05_STATE_LABEL"), 
                        labels.getString("MISSING_DETAIL_ERROR_MESSAGE"));
                }
                // The patient ZIP must be non-empty and must reach at least five characters once
                // hyphens are removed. Otherwise formatZip returns null and the ZIP counts as
                // invalid.
                if (isInvalidZip(fieldValues.get("field05_zip"))) {
                    errors.put(labels.getString("FIELD_05_ZIP_CODE_LABEL"), 
                        labels.getString("INVALID_ZIP_CODE_ERROR_MESSAGE"));
                }
                
                // Field 6
                fields = new ArrayList();
                // The four box 6 relationship checkboxes are checked as one group, so exactly one
                // must be non-null.
                fields.add(fieldValues.get("field06_self"));
                fields.add(fieldValues.get("field06_spouse"));
                fields.add(fieldValues.get("field06_child"));
                fields.add(fieldValues.get("field06_other"));
                if (isNoneSelected(fields)) {
                    errors.put(labels.getString("FIELD_06_PATIENT_RELATIONSHIP_TO_INSURED_LABEL"), 
                        labels.getString("NO_SELECTION_ERROR_MESSAGE"));
                }
                if (isMultipleSelected(fields)) {
                    errors.put(labels.getString("FIELD_06_PATIENT_RELATIONSHIP_TO_INSURED_LABEL"), 
                        labels.getString("MULTIPLE_SELECTION_ERROR_MESSAGE"));
                }
                
                // Field 09
                if ((fieldValues.get("field09a") != null || fieldValues.get("field09d") != null) && 
                        isEmptyValue(fieldValues.get("field09"))) {
                    // A name in box 9 is required as soon as box 9a or 9d holds any non-null
                    // value, even a trimmed empty string. Its format is not checked here, although
                    // the other subscriber block later splits it on ", ".
                    errors.put(labels.getString("FIELD_09_OTHER_INSURED_NAME_LABEL"), 
                            labels.getString("INVALID_NAME_ERROR_MESSAGE"));
                }
                // Field 14 date
                if (fieldValues.get("field14_year") != null &&
                        !String.valueOf(fieldValues.get("field14_year")).isEmpty() && 
                        fieldValues.get("field14_month") != null &&
                        !String.valueOf(fieldValues.get("field14_month")).isEmpty() && 
                        fieldValues.get("field14_day") != null &&
                        !String.valueOf(fieldValues.get("field14_day")).isEmpty() &&
                        isInvalidDateLength(String.valueOf(fieldValues.get("field14_year")) +
                        String.valueOf(fieldValues.get("field14_month")) + 
                        String.valueOf(fieldValues.get("field14_day")))) {
                    errors.put(labels.getString("FIELD_14_ONSET_OF_ILLNESS_LABEL"), 
                            labels.getString("INVALID_DATE_ERROR_MESSAGE"));
                }
                
                // Field 19
                // Obtain the claim transmission type if additional information is found on the form
                String transmissionCode = "";
                // Text in box 19 opens a modal dialog while the message is being built, so this
                // call blocks until the user closes the dialog, and it needs the GUI parent frame
                // to exist.
                if (fieldValues.get("field19") != null && 
                        !String.valueOf(fieldValues.get("field19")).isEmpty()) {
                    PaperworkTransmissionDialog transmissionDialog = 
                        new PaperworkTransmissionDialog(GUIUtil.getOMSParentFrame(), true);
                    transmissionDialog.addWindowListenerToBringDialogToFront();
                    transmissionDialog.setVisible(true);
                    // There are three outcomes. If the dialog was confirmed, its code is used. If
                    // it was cancelled, an error is recorded. If it was closed without either, the
                    // code stays "" and no error is recorded, and that silently drops the PWK and
                    // NTE segments later.
                    if (!transmissionDialog.isCancelled() && transmissionDialog.isConfirmed()) {
                        transmissionCode = transmissionDialog.getTransmissionCode();
                    } else if (transmissionDialog.isCancelled()) {
                        errors.put(labels.getString("FIELD_19_ADDITIONAL_CLAIM_INFORMATION"), labels.getString("NO_TRANSMISSION_TYPE_ERROR_MESSAGE"));
                    }
                }
                
                // Field 21
                if (isEmptyValue(fieldValues.get("field21_a"))) {
                    // Box 21a must hold a diagnosis, because the HI segment always needs a
                    // principal code. Since a is scanned first, the ABK composite always comes
                    // from it.
                    errors.put(labels.getString("FIELD_21_DIAGNOSIS_CODE_LABEL"), 
                            labels.getString("MISSING_DETAIL_ERROR_MESSAGE"));
                }
                
                // Field 24.1b
                if (isEmptyValue(fieldValues.get("field24_1b"))) {
                    errors.put(labels.getString("FIELD_24_PLACE_OF_SERVICE_LABEL"), 
                            labels.getString("MISSING_DETAIL_ERROR_MESSAGE"));
                }
    
                // Field 25
                if (isEmptyValue(fieldValues.get("field25"))) {
                    // Box 25 becomes the value of the billing provider REF segment. The SSN/EIN
                    // pair below picks its qualifier.
                    errors.put(labels.getString("FIELD_25_TAX_ID_LABEL"), 
                            labels.getString("MISSING_DETAIL_ERROR_MESSAGE"));
                }
                fields = new ArrayList();
                fields.add(fieldValues.get("field25_SSN"));
                fields.add(fieldValues.get("field25_EIN"));
                // Exactly one of SSN or EIN must be chosen. Later only an EIN value of "Yes"
                // selects the EI qualifier, and anything else sends SY.
                if (isNoneSelected(fields)) {
                    errors.put(labels.getString("FIELD_25_TAX_ID_RADIO_BUTTON_LABEL"), 
                            labels.getString("NO_SELECTION_ERROR_MESSAGE"));
                }
                if (isMultipleSelected(fields)) {
                    errors.put(labels.getString("FIELD_25_TAX_ID_RADIO_BUTTON_LABEL"), 
                            labels.getString("MULTIPLE_SELECTION_ERROR_MESSAGE"));
                }
                
                // Field 26
                if (isEmptyValue(fieldValues.get("field26"))) {
                    // Box 26 becomes CLM01, the patient account number.
                    errors.put(labels.getString("FIELD_26_PATIENT_ACCOUNT_NUMBER_LABEL"), 
                        labels.getString("MISSING_DETAIL_ERROR_MESSAGE"));
                }
                fields = new ArrayList();
                fields.add(fieldValues.get("field27_yes"));
                fields.add(fieldValues.get("field27_no"));
                // Exactly one of the box 27 checkboxes must be set. Later only a box 27 yes value
                // of "Yes" maps to A, and anything else maps to C.
                if (isNoneSelected(fields)) {
                    errors.put(labels.getString("FIELD_27_ACCEPT_ASSIGNMENT_LABEL"), 
                            labels.getString("NO_SELECTION_ERROR_MESSAGE"));
                }
                if (isMultipleSelected(fields)) {
                    errors.put(labels.getString("FIELD_27_ACCEPT_ASSIGNMENT_LABEL"), 
                            labels.getString("MULTIPLE_SELECTION_ERROR_MESSAGE"));
                }
    
                // Field 28
                if (isEmptyValue(fieldValues.get("field28_integer")) || 
                        isEmptyValue(fieldValues.get("field28_decimal")) || 
                        isInvalidCodeLength(fieldValues.get("field28_integer"), false) || 
                        isInvalidCodeLength(fieldValues.get("field28_decimal"), true)) {
                    // Total charges are sent as integer part, a dot, then decimal part. The
                    // integer part must be non-empty and the decimal part exactly two characters.
                    // For example, "125" and "50" give "125.50", while a decimal part of "5" is
                    // rejected.
                    errors.put(labels.getString("FIELD_28_CHARGES_LABEL"), 
                            labels.getString("INVALID_AMOUNT_ERROR_MESSAGE"));
                }
                
                // Field 29
                if (isEmptyValue(fieldValues.get("field29_integer")) || 
                        isEmptyValue(fieldValues.get("field29_decimal")) || 
                        isInvalidCodeLength(fieldValues.get("field29_integer"), false) || 
                        isInvalidCodeLength(fieldValues.get("field29_decimal"), true)) {
                    // Amount paid follows the same rule. Later it is also parsed with BigDecimal,
                    // so non-numeric text that passes this length check ends in
                    // RequiredDataMissingException.
                    errors.put(labels.getString("FIELD_29_AMOUNT_PAID_LABEL"), 
                            labels.getString("INVALID_AMOUNT_ERROR_MESSAGE"));
                }
                
                // Field 32 - Service Facility Location Information
                validateProviderAddress(fieldValues.get("field32"), true);
                // 32a
                if (isEmptyValue(fieldValues.get("field32a"))) {
                    // The facility NPI is compared with the billing NPI later to decide whether
                    // the 2310C service facility segments are written.
                    errors.put(labels.getString("FIELD_32_SERVICE_FACILITY_NPI_NUMBER_LABEL"), 
                            labels.getString("MISSING_NPI_NUMBER_ERROR_MESSAGE"));
                }
                
                // Field 33 - Billing Provider Information
                validateProviderAddress(fieldValues.get("field33"), false);
                // 33a
                if (isEmptyValue(fieldValues.get("field33a"))) {
                    errors.put(labels.getString("FIELD_33_BILLING_PROVIDER_NPI_NUMBER_LABEL"), 
                            labels.getString("MISSING_NPI_NUMBER_ERROR_MESSAGE"));
                }

                // 33 Phone number
                if (isInvalidPhoneNumber(fieldValues.get("field33_area_code"), fieldValues.get("field33_phone"))) {
                    // The area code must be exactly three characters, and the number must be seven
                    // once spaces are removed. Together they become the contact phone number in
                    // the PER segment.
                    errors.put(labels.getString("FIELD_33_BILLING_PROVIDER_PHONE_NUMBER_LABEL"), 
                            labels.getString("INVALID_PHONE_NUMBER_ERROR_MESSAGE"));
                }
                
                // Payer Zip code format
                if (isInvalidZip(insurer.getPostalCode())) {
                    // The ZIP of the primary insurer is checked last, so it is reported together
                    // with every form error rather than as a separate failure.
                    errors.put(labels.getString("PRIMARY_INSURER_ZIP_CODE_LABEL"), 
                            labels.getString("INVALID_ZIP_CODE_ERROR_MESSAGE"));
                }

                // All checks run before this point, so the user sees every problem at once. The
                // exception thrown here is caught at the bottom of the method and replaced by one
                // that carries the errors map.
                if (!errors.isEmpty()) {
                    throw new ErrorDetailsException();
                }
                
                // === Begin process for EDI mapping ===
                // Basic formatted strings
                String memberId = String.valueOf(fieldValues.get("field01a"));
                // Validation guarantees two or three parts. For example, "Doe, Jane, Q" gives last
                // Doe, first Jane, middle Q, while "Doe, Jane" leaves the middle name empty.
                String[] name = String.valueOf(fieldValues.get("field02")).split(", ");
                String patientLastName = name[0];
                String patientFirstName = "", patientMiddleName = "";
                if (name.length == 3) {
                    patientFirstName = name[1];
                    patientMiddleName = name[2];
                } else {
                    patientFirstName = name[1];
                }
                // The DOB has already passed the eight-character check, so it is written as a
                // CCYYMMDD value after the D8 qualifier in DMG.
                String dob = String.valueOf(fieldValues.get("field03_DOB_year")) + 
                    String.valueOf(fieldValues.get("field03_DOB_month")) + 
                    String.valueOf(fieldValues.get("field03_DOB_day"));
                String genderCode = "";
                // Male is tested before female, and only the exact text "Yes", ignoring case,
                // counts. If neither box says Yes, U is sent.
                if (fieldValues.get("field03_sex_M") != null && 
                        String.valueOf(fieldValues.get("field03_sex_M")).equalsIgnoreCase(YES_TEXT)) {
                    genderCode = GENDER_MALE;
                } else if (fieldValues.get("field03_sex_F") != null && 
                        String.valueOf(fieldValues.get("field03_sex_F")).equalsIgnoreCase(YES_TEXT)) {
                    genderCode = GENDER_FEMALE;
                } else {
                    genderCode = GENDER_UNKNOWN;
                }
                
                // Insured's name
                String insuredName = String.valueOf(fieldValues.get("field04"));
                // With two or three parts, the insured is a person, for example "Roe, John" giving
                // last Roe and first John. A single part, such as "Acme Corp", keeps the whole
                // text as last name and flags a non-person subscriber.
                String[] insuredNames = insuredName.split(", ");
                String insuredFirstName = "";
                String insuredLastName = "";
                String insuredMiddleName = "";
                boolean noFirstName = false;
                // The patient is the subscriber when the self checkbox of box 6 reads "Yes".
                boolean patientIsSelf = (fieldValues.get("field06_self") != null) && 
                    String.valueOf(fieldValues.get("field06_self")).equalsIgnoreCase(YES_TEXT);
                if (insuredNames.length > 1) {
                    insuredFirstName = insuredNames[1];
                    insuredLastName = insuredNames[0];
                    if (insuredNames.length == 3) {
                        insuredMiddleName = insuredNames[2];
                    }
                } else {
                    noFirstName = true; // Non-person
                    insuredLastName = insuredName;
                }

                // The insured is the patient when the names match
                if (!patientIsSelf && insuredFirstName.equalsIgnoreCase(patientFirstName) &&
                        insuredLastName.equalsIgnoreCase(patientLastName)) {
                    patientIsSelf = true;
                }
                
                // Patient address
                String address = String.valueOf(fieldValues.get("field05_street"));
                String city = String.valueOf(fieldValues.get("field05_city"));
                String state = String.valueOf(fieldValues.get("field05_state"));
                // The patient ZIP has already passed validation, so formatZip returns nine
                // characters here. For example, "62704" becomes "627049998".
                String uniformZip = formatZip(String.valueOf(fieldValues.get("field05_zip")));
                
                // Identify the Relationship ID
                String relation = "";
                // The relationship is used only for PAT01 when the patient is not the subscriber.
                // The order is self, spouse, child, then 20 for a single-part insured name and G8
                // for anything else.
                if (fieldValues.get("field06_self") != null && 
                        String.valueOf(fieldValues.get("field06_self")).equalsIgnoreCase(YES_TEXT)) {
                    relation = RELATION_SELF;
                } else if (fieldValues.get("field06_spouse") != null && 
                        String.valueOf(fieldValues.get("field06_spouse")).equalsIgnoreCase(YES_TEXT)) {
                    relation = RELATION_SPOUSE;
                } else if (fieldValues.get("field06_child") != null && 
                        String.valueOf(fieldValues.get("field06_child")).equalsIgnoreCase(YES_TEXT)) {
                    relation = RELATION_CHILD;
                } else {
                    if (noFirstName) {
                        relation = RELATION_EMPLOYEE;
                    } else {
                        relation = RELATION_OTHER;
                    }
                }
                
                // Other insurance
                String payer2InsuredName = fieldValues.get("field09") != null ? 
                    String.valueOf(fieldValues.get("field09")) : "";
                String insuredId2 = fieldValues.get("field09a") != null ? 
                    String.valueOf(fieldValues.get("field09a")) : "";
                String programName = fieldValues.get("field09d") != null ? 
                    String.valueOf(fieldValues.get("field09d")) : "";
                String payer2InsuredFirstName = "", payer2InsuredLastName = "", payer2InsuredMiddleName = "";
                // A box 9 name must contain ", " to give at least two parts, because
                // otherInsureds[1] is read without a length check. A single-part name ends in
                // RequiredDataMissingException.
                if (!payer2InsuredName.equals("")) {
                    String otherInsureds[] = payer2InsuredName.split(", ");
                    payer2InsuredFirstName = otherInsureds[1];
                    payer2InsuredLastName = otherInsureds[0];
                    if (otherInsureds.length == 3) {
                        payer2InsuredMiddleName = otherInsureds[2];
                    }
                }
                // An employment-related claim in box 10a forces WC as the insurance type in both
                // the primary and the other subscriber SBR segments, ahead of every other rule.
                boolean relatedToEmployment = fieldValues.get("field10a_yes") != null &&
                    String.valueOf(fieldValues.get("field10a_yes")).equalsIgnoreCase(YES_TEXT);
                String insuranceGrpNumber = fieldValues.get("field11") != null ? 
                    String.valueOf(fieldValues.get("field11")) : "";
                // The box 11b text is carried unchanged into a REF*Y4 segment after the subscriber
                // or patient demographics.
                String dob2 = fieldValues.get("field11b") != null ? 
                    String.valueOf(fieldValues.get("field11b")) : "";
                String insurancePlanName = fieldValues.get("field11c") != null ?
                    String.valueOf(fieldValues.get("field11c")) : "";
                
                // A group number equal to the member ID is not sent
                if (insuranceGrpNumber.equalsIgnoreCase(memberId)) {
                    // Blanking the group number here also lets the plan name from box 11c fill
                    // SBR04 instead.
                    insuranceGrpNumber = "";
                }
                
                // Onset of Current Illness or Injury Date
                String prinDateOfInjury = "";
                // The onset date uses the same all-three-parts condition as its validation, so a
                // partial date gives an empty string and no DTP*431 segment.
                if (fieldValues.get("field14_year") != null &&
                        !String.valueOf(fieldValues.get("field14_year")).isEmpty() 
                        && fieldValues.get("field14_month") != null &&
                        !String.valueOf(fieldValues.get("field14_month")).isEmpty() 
                        && fieldValues.get("field14_day") != null &&
                        !String.valueOf(fieldValues.get("field14_day")).isEmpty()) {
                    prinDateOfInjury = String.valueOf(fieldValues.get("field14_year")) +
                        String.valueOf(fieldValues.get("field14_month")) + 
                        String.valueOf(fieldValues.get("field14_day"));
                }
                
                // 17 - Name of Referring Physician
                String refProviderName = "", refProviderFirstName = "", refProviderMiddleName = "", 
                    refProviderLastName = "";
                Physician refProvider = null;
                // The referring provider of the order is looked up twice, once to test for null
                // and once to use it. Its display name is "Given Initial Surname", or "Given
                // Surname" when there is no initial.
                if (clientOrder != null && 
                        clientOrder.getReferringHealthcareProviderId() != null &&
                        globalSettings.getPhysician(clientOrder.getReferringHealthcareProviderId()) != null) {
                    refProvider = globalSettings.getPhysician(clientOrder.getReferringHealthcareProviderId());
                    refProviderName = refProvider.getGivenName() + " " + 
                        ((refProvider.getInitial() != null) ? refProvider.getInitial() + " " : "") + 
                        refProvider.getSurname();
                }
                // When the box 17 text equals that display name ignoring case, the stored given
                // name, initial and surname are used directly. That avoids splitting the text,
                // which would get surnames with spaces wrong.
                if (fieldValues.get("field17_name") != null && refProvider != null &&
                        refProviderName.equalsIgnoreCase(String.valueOf(fieldValues.get("field17_name")))) {
                    refProviderFirstName = refProvider.getGivenName();
                    refProviderMiddleName += ((refProvider.getInitial() != null) ? 
                        refProvider.getInitial() : "");
                    refProviderLastName += refProvider.getSurname();
                } else if (fieldValues.get("field17_name") != null &&
                        !String.valueOf(fieldValues.get("field17_name")).isEmpty()) {
                    // Free text is split on single spaces. One word gives only a first name, two
                    // words give first and last, and three give first, middle and last. More words
                    // keep the first and join the rest as the last name, so "Mary Ann de la Cruz"
                    // gives first Mary and last "Ann de la Cruz".
                    String[] names = String.valueOf(fieldValues.get("field17_name")).split(" ");
                    refProviderFirstName = names[0];
                    if (names.length == 3) {
                        refProviderMiddleName = names[1];
                        refProviderLastName = names[2];
                    } else if (names.length == 2) {
                        refProviderLastName = names[1];
                    } else if (names.length > 3) {
                        // Scenario where entire surname is just put in name
                        refProviderLastName = names[1]; 
                        for (int i = 2; i < names.length; i ++) {
                            refProviderLastName += " " + names[i];
                        }
                    }
                }
                // The referring NPI comes from box 17b and is only written when box 17 has a name.
                // A missing 17b becomes the text "null".
                String refProviderNum = String.valueOf(fieldValues.get("field17b"));
                
                // Transmission code and Reference Number
                String noteAddlInfo = fieldValues.get("field19") != null ? 
                    String.valueOf(fieldValues.get("field19")) : "";
                // The attachment control number joins the receiver tax ID, the long date and the
                // transaction control number, so every PWK segment made in the same run carries
                // the same value.
                String attachmentControl = RECEIVER_TAX_ID + formattedLongDate + TRANSACTION_CONTROL_NUMBER;
                
                // Resubmission code and Orig Ref Number
                String resubmissionCode = fieldValues.get("field22_code") != null ? 
                    String.valueOf(fieldValues.get("field22_code")) : "";
                String origRefNumber = fieldValues.get("field22_ref_no") != null ? 
                    String.valueOf(fieldValues.get("field22_ref_no")) : "";
                String priorAuthNumber = fieldValues.get("field23") != null ? 
                    String.valueOf(fieldValues.get("field23")) : "";
                String facilityCode = String.valueOf(fieldValues.get("field24_1b"));
                String refNPI = fieldValues.get("field24_1j_bottom") != null ?
                    String.valueOf(fieldValues.get("field24_1j_bottom")) : "";
                String refTaxonomy = String.valueOf(fieldValues.get("field24_1j_top"));
                String taxIdNum = String.valueOf(fieldValues.get("field25"));
                String patientAccountNum = String.valueOf(fieldValues.get("field26"));
                String acceptAssignment = "";
                if (fieldValues.get("field27_yes") != null &&
                        String.valueOf(fieldValues.get("field27_yes")).equalsIgnoreCase(YES_TEXT)) {
                    acceptAssignment = ASSIGNED_YES;
                } else {
                    acceptAssignment = ASSIGNMENT_NO;
                }
                // Both parts already passed the length checks, so the total charge looks like
                // "125.50" and goes into CLM02.
                String totalCharge = String.valueOf(fieldValues.get("field28_integer")) + "." + 
                    String.valueOf(fieldValues.get("field28_decimal"));
                String amtPaid = String.valueOf(fieldValues.get("field29_integer")) + "." + 
                    String.valueOf(fieldValues.get("field29_decimal"));
                String providerSignature = "";
                String[] sig = null;
                String providerSigFirstName = "", providerSigLastName = "";
                // The signature must hold at least two space-separated words when present, or
                // sig[1] ends in RequiredDataMissingException. Words after the second are dropped.
                // Without a signature, the contact name becomes a single space.
                if (fieldValues.get("field31_signature") != null) {
                    sig = String.valueOf(fieldValues.get("field31_signature")).split(" ");
                    providerSigFirstName = sig[0];
                    providerSigLastName = sig[1];
                }
                providerSignature = providerSigFirstName + " " + providerSigLastName;
                
                // Service facility
                String facilityLocations[] = String.valueOf(fieldValues.get("field32")).split("\n");
                String facilityLocationName = facilityLocations[0];
                String facilityAddress = facilityLocations[1];
                String[] facilityLocationSubName = facilityLocations[2].split(", ");
                // Any comma left inside the city part is removed, so it cannot add stray text to
                // the N4 city element.
                String facilityLocationCity = facilityLocationSubName[0].replace(",", "");
                facilityLocationSubName = facilityLocationSubName[1].split(" ");
                String facilityLocationState = facilityLocationSubName[0];
                String facilityLocationZip = formatZip(facilityLocationSubName[1]);
                String facilityNPI = String.valueOf(fieldValues.get("field32a"));
                // The secondary facility identifier of box 32b is only sent, as REF*G2, when the
                // 2310C loop is written.
                String facilityLocationID = fieldValues.get("field32b") != null ?
                    String.valueOf(fieldValues.get("field32b")) : "";
                // Billing Provider Info
                String billProviderNameLocations[] = String.valueOf(fieldValues.get("field33")).split("\n");
                String billProviderLocationName = billProviderNameLocations[0];
                String billProviderAddress = billProviderNameLocations[1];
                String[] billProviderState = billProviderNameLocations[2].split(", ");
                String billProviderLocationCity = billProviderState[0].replace(",", "");
                billProviderState = billProviderState[1].split(" ");
                String billProviderLocationState = billProviderState[0];
                String billProviderLocationZip = formatZip(billProviderState[1]);
                // The area code and the number, with spaces removed, form the contact phone
                // number. For example, "555" and "123 4567" give "5551234567".
                String billProviderNumber = String.valueOf(fieldValues.get("field33_area_code")) +
                    String.valueOf(fieldValues.get("field33_phone")).replaceAll(" ", "");
                String billProviderNPI = String.valueOf(fieldValues.get("field33a"));
                // Field 33 taxonomy
                String billProviderTaxonomy = fieldValues.get("field33b") != null ? 
                    String.valueOf(fieldValues.get("field33b")) : "";
                // Provider
                String provideLastName = ""; 
                String providerFirstName = "";
                String providerMiddleName = "";
                if (billProviderNPI.equalsIgnoreCase(refNPI) && 
                        (isBillingProvider == null || (isBillingProvider != null
                        && isBillingProvider))) {
                    // The billing provider name must then hold at least two words, read as last,
                    // first and an optional middle. "Smith John A" gives last Smith, first John,
                    // middle A. A non-empty last name here switches the 2010AA segment to the
                    // person form.
                    String[] billProviderNameBreakdown = billProviderLocationName.split(" ");
                    provideLastName = billProviderNameBreakdown[0];
                    providerFirstName = billProviderNameBreakdown[1];
                    if (billProviderNameBreakdown.length == 3) {
                        providerMiddleName = billProviderNameBreakdown[2];
                    }
                }
                
                /////////////////////////
                // ISA Segment
                sb.append(ISA_SEGMENT + ELEMENT_DELIMITER);
                sb.append(AUTH_QUALIFIER + ELEMENT_DELIMITER);
                // The authorization and security information elements are both filled with the
                // same ten-space constant, and each follows a 00 qualifier.
                sb.append(AUTH_INFO + ELEMENT_DELIMITER);
                sb.append(AUTH_QUALIFIER + ELEMENT_DELIMITER);
                sb.append(AUTH_INFO + ELEMENT_DELIMITER);
                sb.append(SENDER_QUALIFIER + ELEMENT_DELIMITER);
                // The padded sender and receiver IDs each follow the ZZ qualifier, keeping the
                // fifteen-character ISA width.
                sb.append(SENDER_ID + ELEMENT_DELIMITER);
                sb.append(SENDER_QUALIFIER + ELEMENT_DELIMITER);
                sb.append(RECEIVER_ID + ELEMENT_DELIMITER);
                sb.append(formattedShortDate + ELEMENT_DELIMITER);
                sb.append(formattedTime + ELEMENT_DELIMITER);
                sb.append(REPETITION_SEPARATOR + ELEMENT_DELIMITER);
                sb.append(VERSION_CODE + ELEMENT_DELIMITER);
                // The interchange control number must match the value repeated in the IEA trailer
                // at the end.
                sb.append(CONTROL_NUMBER + ELEMENT_DELIMITER);
                sb.append(ACK_REQUESTED + ELEMENT_DELIMITER);
                sb.append(USAGE_PRODUCTION + ELEMENT_DELIMITER);
                // ISA16 declares the component separator, which is the colon used in the CLM05, HI
                // and SV1 composites below. The two must stay the same.
                sb.append(COMPONENT_SEPARATOR + SEGMENT_TERMINATOR);
                /////////////////////////
                
                /////////////////////////
                // GS Segment
                sb.append(FUNCTIONAL_GROUP + ELEMENT_DELIMITER);
                sb.append(FUNCTIONAL_ID_HEALTH_CARE + ELEMENT_DELIMITER);
                sb.append(SENDER_TAX_ID + ELEMENT_DELIMITER);
                sb.append(RECEIVER_TAX_ID + ELEMENT_DELIMITER);
                sb.append(formattedLongDate + ELEMENT_DELIMITER);
                sb.append(formattedTime + ELEMENT_DELIMITER);
                // GS06 is "1", which the GE trailer repeats as its second element, so the two
                // values must stay equal.
                sb.append(GROUP_COUNT + ELEMENT_DELIMITER);
                sb.append(RESPONSIBLE_AGENCY_CODE + ELEMENT_DELIMITER);
                sb.append(IMPLEMENTATION_GUIDE + SEGMENT_TERMINATOR);
                /////////////////////////
                
                // ST Segment
                sb.append(TRANSACTION_SET + ELEMENT_DELIMITER);
                sb.append(CLAIM_TRANSACTION_TYPE + ELEMENT_DELIMITER);
                sb.append(TRANSACTION_CONTROL_NUMBER + ELEMENT_DELIMITER);
                sb.append(IMPLEMENTATION_GUIDE + SEGMENT_TERMINATOR);
                linesProcessed ++;
                /////////////////////////
                
                // BHT Segment
                sb.append(BHT_SEGMENT + ELEMENT_DELIMITER);
                sb.append(BHT_HIERARCHY + ELEMENT_DELIMITER);
                sb.append(BHT_PURPOSE + ELEMENT_DELIMITER);
                sb.append(TRANSACTION_CONTROL_NUMBER + ELEMENT_DELIMITER);
                sb.append(formattedLongDate + ELEMENT_DELIMITER);
                sb.append(formattedTime + ELEMENT_DELIMITER);
                sb.append(CHARGEABLE_TYPE + SEGMENT_TERMINATOR);
                linesProcessed ++;
                /////////////////////////
                
                /////////////////////////
                // 1000A Submitter Name - NM1 Segment
                sb.append(NAME_SEGMENT + ELEMENT_DELIMITER);
                sb.append(SUBMITTER_ENTITY_CODE + ELEMENT_DELIMITER);
                sb.append(NONPERSON_ENTITY_TYPE + ELEMENT_DELIMITER);
                sb.append(facilityLocationName + ELEMENT_DELIMITER);
                sb.append(ELEMENT_DELIMITER);
                sb.append(ELEMENT_DELIMITER);
                sb.append(ELEMENT_DELIMITER);
                sb.append(ELEMENT_DELIMITER);
                sb.append(ETIN_QUALIFIER + ELEMENT_DELIMITER);
                sb.append(SUBMITTER_PLAN_CODE + SEGMENT_TERMINATOR);
                linesProcessed ++;
                /////////////////////////
                
                // Submitter Information
                sb.append(CONTACT_SEGMENT + ELEMENT_DELIMITER);
                sb.append(CONTACT_INFO_QUALIFIER + ELEMENT_DELIMITER);
                sb.append(providerSignature + ELEMENT_DELIMITER);
                sb.append(TELEPHONE_QUALIFIER + ELEMENT_DELIMITER);
                sb.append(billProviderNumber + SEGMENT_TERMINATOR);
                linesProcessed ++;
                /////////////////////////
                
                /////////////////////////
                // 1000B Receiver Name  - NM1 Segment
                sb.append(NAME_SEGMENT + ELEMENT_DELIMITER);
                sb.append(RECEIVER_ENTITY_CODE + ELEMENT_DELIMITER);
                sb.append(NONPERSON_ENTITY_TYPE + ELEMENT_DELIMITER);
                // Name and ID code of the receiver come from the clearinghouse in the global
                // settings, not from the form.
                sb.append(clearinghouse.getEdiReceiverName() + ELEMENT_DELIMITER);
                sb.append(ELEMENT_DELIMITER);
                sb.append(ELEMENT_DELIMITER);
                sb.append(ELEMENT_DELIMITER);
                sb.append(ELEMENT_DELIMITER);
                sb.append(ETIN_QUALIFIER + ELEMENT_DELIMITER);
                sb.append(clearinghouse.getEdiIdCode() + SEGMENT_TERMINATOR);
                linesProcessed ++;
                /////////////////////////
                
                // 2000A Billing Provider HL - HL Segment
                sb.append(HIERARCHICAL_SEGMENT + ELEMENT_DELIMITER);
                sb.append(HL_LEVEL_BILLING + ELEMENT_DELIMITER);
                sb.append(ELEMENT_DELIMITER);
                sb.append(HIERARCHY_CODE_BILLING + ELEMENT_DELIMITER);
                sb.append(HAS_CHILDREN_YES + SEGMENT_TERMINATOR);
                linesProcessed ++;
                /////////////////////////
                
                // Billing Provider Taxonomy
                if (!billProviderTaxonomy.isEmpty()) {
                    sb.append(PROVIDER_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(BILLING_PROVIDER_TYPE + ELEMENT_DELIMITER);
                    sb.append(PROVIDER_TAXONOMY_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(billProviderTaxonomy + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                }
                /////////////////////////
                
                // 2010AA Billing Provider/Group - NM1 Segment
                linesProcessed ++;
                // The person form splits the billing provider name into last, first and middle.
                // The organization form sends the whole first line of box 33 as NM103 and leaves
                // the name elements empty.
                if (!provideLastName.isEmpty()) {
                    sb.append(NAME_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(BILLING_PROVIDER_ENTITY_CODE + ELEMENT_DELIMITER);
                    sb.append(PERSON_ENTITY_TYPE + ELEMENT_DELIMITER);
                    sb.append(provideLastName + ELEMENT_DELIMITER);
                    sb.append(providerFirstName + ELEMENT_DELIMITER);
                    sb.append(providerMiddleName + ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(NPI_ID_QUALIFIER + ELEMENT_DELIMITER);
                    sb.append(billProviderNPI + SEGMENT_TERMINATOR);
                } else {
                    sb.append(NAME_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(BILLING_PROVIDER_ENTITY_CODE + ELEMENT_DELIMITER);
                    sb.append(NONPERSON_ENTITY_TYPE + ELEMENT_DELIMITER);
                    sb.append(billProviderLocationName + ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(NPI_ID_QUALIFIER + ELEMENT_DELIMITER);
                    sb.append(billProviderNPI + SEGMENT_TERMINATOR);
                }
                /////////////////////////
                
                // Billing Provider Address
                sb.append(ADDRESS_SEGMENT + ELEMENT_DELIMITER);
                sb.append(billProviderAddress + SEGMENT_TERMINATOR);
                linesProcessed ++;
                /////////////////////////
                sb.append(CITY_STATE_ZIP_SEGMENT + ELEMENT_DELIMITER);
                sb.append(billProviderLocationCity + ELEMENT_DELIMITER);
                sb.append(billProviderLocationState + ELEMENT_DELIMITER);
                sb.append(billProviderLocationZip + SEGMENT_TERMINATOR);
                linesProcessed ++;
                /////////////////////////
                
                // Billing Provider TIN
                sb.append(REFERENCE_SEGMENT + ELEMENT_DELIMITER);
                if (fieldValues.get("field25_EIN") != null && 
                        String.valueOf(fieldValues.get("field25_EIN")).equalsIgnoreCase(YES_TEXT)) {
                    sb.append(EIN_QUALIFIER + ELEMENT_DELIMITER);
                } else {
                    sb.append(SSN_QUALIFIER + ELEMENT_DELIMITER);
                }
                sb.append(taxIdNum + SEGMENT_TERMINATOR);
                linesProcessed ++;
                /////////////////////////
                
                // 2000B Subscriber HL - HL Segment
                sb.append(HIERARCHICAL_SEGMENT + ELEMENT_DELIMITER);
                sb.append(HL_LEVEL_SUBSCRIBER + ELEMENT_DELIMITER);
                sb.append(HL_LEVEL_BILLING + ELEMENT_DELIMITER);
                sb.append(SUBSCRIBER_HIERARCHY_CODE + ELEMENT_DELIMITER);
                sb.append(NO_CHILDREN_CODE + SEGMENT_TERMINATOR);
                linesProcessed ++;
                /////////////////////////
                
                // Subscriber Information - SBR Segment
                sb.append(SUBSCRIBER_SEGMENT + ELEMENT_DELIMITER);
                sb.append(PAYER_PRIMARY + ELEMENT_DELIMITER);
                // SBR02 carries 18 only for a person subscriber who is also the patient. Otherwise
                // it is left empty, and the relationship goes into PAT01 instead.
                if (noFirstName || !patientIsSelf) { // Non-person, or the patient is not the subscriber
                    sb.append(ELEMENT_DELIMITER);
                } else {
                    sb.append(RELATION_SELF + ELEMENT_DELIMITER);
                }
                // SBR03 holds the group number. SBR04 carries the plan name only when there is no
                // group number, and the two are never both sent.
                sb.append(insuranceGrpNumber + ELEMENT_DELIMITER);
                if (insuranceGrpNumber.equals("")) {
                    sb.append(insurancePlanName + ELEMENT_DELIMITER);
                } else {
                    sb.append(ELEMENT_DELIMITER);
                }
                sb.append(ELEMENT_DELIMITER);
                sb.append(ELEMENT_DELIMITER);
                sb.append(ELEMENT_DELIMITER);
                sb.append(ELEMENT_DELIMITER);
                // The order of priority for the insurance type is WC for employment related, then
                // the Medicaid, Medicare and CHAMPVA checkboxes, then the insurer's own indicator
                // code, and finally CI. The other box 1 choices reach the indicator code or CI.
                if (relatedToEmployment) {
                    sb.append(INSURANCE_TYPE_WORKERS_COMP + SEGMENT_TERMINATOR);
                } else if (fieldValues.get("field01_medicaid") != null &&
                        String.valueOf(fieldValues.get("field01_medicaid")).equalsIgnoreCase(YES_TEXT)) {
                    sb.append(INSURANCE_TYPE_MEDICAID + SEGMENT_TERMINATOR);
                } else if (fieldValues.get("field01_medicare") != null &&
                        String.valueOf(fieldValues.get("field01_medicare")).equalsIgnoreCase(YES_TEXT)) {
                    sb.append(INSURANCE_TYPE_MEDICARE_B + SEGMENT_TERMINATOR);
                } else if (fieldValues.get("field01_champva") != null &&
                        String.valueOf(fieldValues.get("field01_champva")).equalsIgnoreCase(YES_TEXT)) {
                    sb.append(INSURANCE_TYPE_CHAMPVA + SEGMENT_TERMINATOR);
                } else if (insurer.getIndicatorCode() != null && !insurer.getIndicatorCode().isEmpty()) {
                    sb.append(insurer.getIndicatorCode() + SEGMENT_TERMINATOR);
                } else {
                    sb.append(INSURANCE_TYPE_COMMERCIAL + SEGMENT_TERMINATOR);
                }
                linesProcessed ++;
                /////////////////////////
                
                /////////////////////////
                // 2010BA Subscriber Name
                if (patientIsSelf) {
                    sb.append(NAME_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(INSURED_ENTITY_CODE + ELEMENT_DELIMITER);
                    sb.append(PERSON_ENTITY_TYPE + ELEMENT_DELIMITER);
                    sb.append(patientLastName + ELEMENT_DELIMITER);
                    sb.append(patientFirstName + ELEMENT_DELIMITER);
                    sb.append(patientMiddleName + ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(MEMBER_ID_QUALIFIER + ELEMENT_DELIMITER);
                    // NM109 is the box 1a member ID in both branches, after the MI qualifier.
                    sb.append(memberId + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                    /////////////////////////
                    
                    // Subscriber address
                    sb.append(ADDRESS_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(address + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                    /////////////////////////
                    
                    sb.append(CITY_STATE_ZIP_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(city + ELEMENT_DELIMITER);
                    sb.append(state + ELEMENT_DELIMITER);
                    sb.append(uniformZip + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                    /////////////////////////
                    
                    // Subscriber Demographic
                    sb.append(DEMOGRAPHIC_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(DATE_FORMAT_CCYYMMDD + ELEMENT_DELIMITER);
                    sb.append(dob + ELEMENT_DELIMITER);
                    sb.append(genderCode + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                    /////////////////////////
                    
                    // Field 11b reference
                    if (dob2 != null && !dob2.isEmpty()) {
                        sb.append(REFERENCE_SEGMENT + ELEMENT_DELIMITER);
                        sb.append(REPORT_TRANSMISSION_QUALIFIER + ELEMENT_DELIMITER);
                        sb.append(dob2 + SEGMENT_TERMINATOR);
                        linesProcessed ++;
                    }
                } else {
                    // When the patient is not the subscriber, only the insured name and member ID
                    // are sent here. Address and demographics go in the 2010CA patient segments.
                    sb.append(NAME_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(INSURED_ENTITY_CODE + ELEMENT_DELIMITER);
                    // A single-part insured name is sent with entity type 2, and its first and
                    // middle elements stay empty.
                    if (noFirstName) { // Non-person
                        sb.append(NONPERSON_ENTITY_TYPE + ELEMENT_DELIMITER);
                    } else {
                        sb.append(PERSON_ENTITY_TYPE + ELEMENT_DELIMITER);
                    }
                    sb.append(insuredLastName + ELEMENT_DELIMITER);
                    sb.append(insuredFirstName + ELEMENT_DELIMITER);
                    sb.append(insuredMiddleName + ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(MEMBER_ID_QUALIFIER + ELEMENT_DELIMITER);
                    sb.append(memberId + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                }
                /////////////////////////
                
                /////////////////////////
                // 2010BC Payer Name - NM1 Segment
                sb.append(NAME_SEGMENT + ELEMENT_DELIMITER);
                sb.append(PAYER_ENTITY_CODE + ELEMENT_DELIMITER);
                sb.append(NONPERSON_ENTITY_TYPE + ELEMENT_DELIMITER);
                sb.append(payerName + ELEMENT_DELIMITER);
                sb.append(ELEMENT_DELIMITER);
                sb.append(ELEMENT_DELIMITER);
                sb.append(ELEMENT_DELIMITER);
                sb.append(ELEMENT_DELIMITER);
                sb.append(PAYER_ID_QUALIFIER + ELEMENT_DELIMITER);
                sb.append(payerID + SEGMENT_TERMINATOR);
                linesProcessed ++;
                /////////////////////////
                
                /////////////////////////
                // Address info
                sb.append(ADDRESS_SEGMENT + ELEMENT_DELIMITER);
                // The payer street is the formatted unit, number and street of the primary
                // insurer.
                sb.append(payerAddress + SEGMENT_TERMINATOR);
                linesProcessed ++;
                /////////////////////////
                
                sb.append(CITY_STATE_ZIP_SEGMENT + ELEMENT_DELIMITER);
                sb.append(insurer.getCity() + ELEMENT_DELIMITER);
                sb.append(payerState + ELEMENT_DELIMITER);
                // Only hyphens are removed from the insurer postal code. "12345-6789" becomes
                // "123456789", and a five-digit code is sent as it is, without the filler used for
                // form ZIPs.
                sb.append(insurer.getPostalCode().replace("-", "") + SEGMENT_TERMINATOR);
                linesProcessed ++;
                /////////////////////////
                
                // Patient level
                if (!patientIsSelf) { //if patient is not self
                    // 2000C Patient HL - HL Segment
                    sb.append(HIERARCHICAL_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(HL_LEVEL_PATIENT + ELEMENT_DELIMITER);
                    sb.append(HL_LEVEL_SUBSCRIBER + ELEMENT_DELIMITER);
                    sb.append(PATIENT_HIERARCHY_CODE + ELEMENT_DELIMITER);
                    sb.append(NO_CHILDREN_CODE + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                    /////////////////////////
                    
                    // Patient
                    sb.append(PATIENT_SEGMENT + ELEMENT_DELIMITER);
                    // PAT01 is the relationship derived from box 6, or 20 or G8 when neither self,
                    // spouse nor child was marked.
                    sb.append(relation + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                    /////////////////////////
                    
                    // 2010CA Patient Name - NM1 Segment
                    sb.append(NAME_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(PATIENT_ENTITY_CODE + ELEMENT_DELIMITER);
                    sb.append(PERSON_ENTITY_TYPE + ELEMENT_DELIMITER);
                    sb.append(patientLastName + ELEMENT_DELIMITER);
                    sb.append(patientFirstName + ELEMENT_DELIMITER);
                    // The patient NM1 ends after the middle name, because the patient loop carries
                    // no member ID.
                    sb.append(patientMiddleName + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                    /////////////////////////
                    
                    // Patient address
                    sb.append(ADDRESS_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(address + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                    /////////////////////////
                    
                    sb.append(CITY_STATE_ZIP_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(city + ELEMENT_DELIMITER);
                    sb.append(state + ELEMENT_DELIMITER);
                    sb.append(uniformZip + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                    /////////////////////////
                    
                    // Patient Demographic
                    sb.append(DEMOGRAPHIC_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(DATE_FORMAT_CCYYMMDD + ELEMENT_DELIMITER);
                    sb.append(dob + ELEMENT_DELIMITER);
                    sb.append(genderCode + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                    /////////////////////////
                    
                    // Field 11b reference
                    if (dob2 != null && !dob2.isEmpty()) {
                        sb.append(REFERENCE_SEGMENT + ELEMENT_DELIMITER);
                        sb.append(REPORT_TRANSMISSION_QUALIFIER + ELEMENT_DELIMITER);
                        sb.append(dob2 + SEGMENT_TERMINATOR);
                        linesProcessed ++;
                    }
                }
                /////////////////////////
                
                // 2300 Claim Information - CLM Segment
                sb.append(CLAIM_SEGMENT + ELEMENT_DELIMITER);
                sb.append(patientAccountNum + ELEMENT_DELIMITER);
                sb.append(totalCharge + ELEMENT_DELIMITER);
                sb.append(ELEMENT_DELIMITER);
                sb.append(ELEMENT_DELIMITER);
                // The colon here is the component separator, not the element delimiter, so the
                // three parts of CLM05 stay one element.
                sb.append(facilityCode + COMPONENT_SEPARATOR); // Composite component separator
                sb.append(CLAIM_FREQUENCY_CODE + COMPONENT_SEPARATOR);
                // If no resubmission code is specified, the original claim submission code is specified
                if (!resubmissionCode.isEmpty()) { 
                    sb.append(resubmissionCode + ELEMENT_DELIMITER);
                } else {
                    sb.append(CLAIM_FREQ_ORIGINAL + ELEMENT_DELIMITER);
                }
                // CLM06 to CLM10 are fixed except CLM07, which is A or C from box 27. The rest are
                // Y, Y, Y and P.
                sb.append(YES_FLAG + ELEMENT_DELIMITER);
                sb.append(acceptAssignment + ELEMENT_DELIMITER);
                sb.append(PLAN_PARTICIPATION_FLAG + ELEMENT_DELIMITER);
                sb.append(RELEASE_FLAG + ELEMENT_DELIMITER);
                sb.append(PAYMENT_PARTICIPATION + SEGMENT_TERMINATOR);
                linesProcessed ++;
                /////////////////////////
                
                if (prinDateOfInjury != null && !prinDateOfInjury.isEmpty()) {
                    sb.append(DATE_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(ONSET_DATE_QUALIFIER + ELEMENT_DELIMITER);
                    sb.append(DATE_FORMAT_CCYYMMDD + ELEMENT_DELIMITER);
                    sb.append(prinDateOfInjury + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                }
                
                /////////////////////////
                // Claim Note and Attachments
                if (noteAddlInfo != null && !noteAddlInfo.isEmpty() && !transmissionCode.isEmpty()) {
                    sb.append(ATTACHMENT_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(ATTACHMENT_TYPE_TEXT + ELEMENT_DELIMITER);
                    // The five listed codes each produce PWK02, two empty elements, the AC
                    // qualifier and the attachment control number.
                    if (transmissionCode.equals(ATTACHMENT_TYPE_BM)) {
                        sb.append(ATTACHMENT_TYPE_BM + ELEMENT_DELIMITER);
                        sb.append(ELEMENT_DELIMITER);
                        sb.append(ELEMENT_DELIMITER);
                        sb.append(ATTACHMENT_CONTROL + ELEMENT_DELIMITER);
                        sb.append(attachmentControl + SEGMENT_TERMINATOR);
                    } else if (transmissionCode.equals(ATTACHMENT_TYPE_EM)) {
                        sb.append(ATTACHMENT_TYPE_EM + ELEMENT_DELIMITER);
                        sb.append(ELEMENT_DELIMITER);
                        sb.append(ELEMENT_DELIMITER);
                        sb.append(ATTACHMENT_CONTROL + ELEMENT_DELIMITER);
                        sb.append(attachmentControl + SEGMENT_TERMINATOR);
                    } else if (transmissionCode.equals(ATTACHMENT_TYPE_FX)) {
                        sb.append(ATTACHMENT_TYPE_FX + ELEMENT_DELIMITER);
                        sb.append(ELEMENT_DELIMITER);
                        sb.append(ELEMENT_DELIMITER);
                        sb.append(ATTACHMENT_CONTROL + ELEMENT_DELIMITER);
                        sb.append(attachmentControl + SEGMENT_TERMINATOR);
                    } else if (transmissionCode.equals(ATTACHMENT_TYPE_EL)) {
                        sb.append(ATTACHMENT_TYPE_EL + ELEMENT_DELIMITER);
                        sb.append(ELEMENT_DELIMITER);
                        sb.append(ELEMENT_DELIMITER);
                        sb.append(ATTACHMENT_CONTROL + ELEMENT_DELIMITER);
                        sb.append(attachmentControl + SEGMENT_TERMINATOR);
                    } else if (transmissionCode.equals(ATTACHMENT_TYPE_FT)) {
                        sb.append(ATTACHMENT_TYPE_FT + ELEMENT_DELIMITER);
                        sb.append(ELEMENT_DELIMITER);
                        sb.append(ELEMENT_DELIMITER);
                        sb.append(ATTACHMENT_CONTROL + ELEMENT_DELIMITER);
                        sb.append(attachmentControl + SEGMENT_TERMINATOR);
                    } else {
                        // Any other dialog code, AA included, is written right after the type with
                        // no control number, and it closes the segment.
                        sb.append(transmissionCode + SEGMENT_TERMINATOR);
                    }
                    linesProcessed ++;
                    /////////////////////////
                }
                
                /////////////////////////
                if (!insurer.isExcludeAmountPaid() || new BigDecimal(amtPaid).compareTo(BigDecimal.ZERO) != 0) {
                    sb.append(AMOUNT_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(PAID_AMOUNT_QUALIFIER + ELEMENT_DELIMITER);
                    sb.append(amtPaid + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                }
                /////////////////////////
                
                // REF*4N*2
                sb.append(REFERENCE_SEGMENT + ELEMENT_DELIMITER);
                sb.append(PAYER_CLAIM_CONTROL_QUALIFIER + ELEMENT_DELIMITER);
                sb.append(REF_VALUE_TWO + SEGMENT_TERMINATOR);
                linesProcessed ++;
                /////////////////////////
                
                // Prior Authorization
                if (!priorAuthNumber.equals("")) {
                    sb.append(REFERENCE_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(PRIOR_AUTH_QUALIFIER + ELEMENT_DELIMITER);
                    sb.append(priorAuthNumber + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                }
              
                /////////////////////////
                // Original reference number for replacement or void claims
                if (!origRefNumber.isEmpty() && (resubmissionCode.equals(CLAIM_FREQ_VOID) || 
                        resubmissionCode.equals(CLAIM_FREQ_REPLACEMENT))) {
                    sb.append(REFERENCE_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(PAYER_CLAIM_QUALIFIER + ELEMENT_DELIMITER);
                    sb.append(origRefNumber + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                }
                /////////////////////////
                
                /////////////////////////
                // Claim Note
                if (noteAddlInfo != null && !noteAddlInfo.isEmpty() && !transmissionCode.isEmpty()) {
                    // The note qualifier is ADD, and the text is box 19 trimmed but otherwise
                    // unchanged.
                    sb.append(NOTE_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(NOTE_ADDITIONAL + ELEMENT_DELIMITER);
                    sb.append(noteAddlInfo + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                    /////////////////////////
                }
                
                /////////////////////////
                // Diagnosis codes
                sb.append(DIAGNOSIS_SEGMENT + ELEMENT_DELIMITER);
                // The diagnosis count left here is the number of codes in HI. Service line
                // pointers below refer to positions in that list, not to the box letters.
                int diagnosis = 0;
                String diagData = "";
                for (int n = 0; n < FIELD_SUFFIXES.length; n++) {
                    diagData = fieldValues.get("field21_" + FIELD_SUFFIXES[n]) != null ?
                        String.valueOf(fieldValues.get("field21_" + FIELD_SUFFIXES[n])) : "";
                    if (diagData != null && !diagData.isEmpty()) {
                        if (diagnosis == 0) {
                            sb.append(PRINCIPAL_DIAGNOSIS_CODE + COMPONENT_SEPARATOR);
                        } else {
                            sb.append(ELEMENT_DELIMITER);
                            sb.append(OTHER_DIAGNOSIS_CODE + COMPONENT_SEPARATOR);
                        }
                        
                        // The INDUSTRY_CODE_REGEX pattern from the labels bundle is deleted from
                        // each code before it is written.
                        sb.append(diagData.replaceAll(labels.getString("INDUSTRY_CODE_REGEX"), ""));
                        diagnosis ++;
                    }
                }
                // The terminator closes HI even though a required 21a guarantees at least one
                // code, and the segment counts once.
                sb.append(SEGMENT_TERMINATOR);
                linesProcessed ++;
                /////////////////////////
                
                /////////////////////////
                // 2310A Referring Provider Name - NM1 Segment
                if (fieldValues.get("field17_name") != null && !String.valueOf(fieldValues.get("field17_name")).isEmpty()) {
                    sb.append(NAME_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(REFERRING_ENTITY_CODE + ELEMENT_DELIMITER);
                    sb.append(PERSON_ENTITY_TYPE + ELEMENT_DELIMITER);
                    sb.append(refProviderLastName + ELEMENT_DELIMITER);
                    sb.append(refProviderFirstName + ELEMENT_DELIMITER);
                    sb.append(refProviderMiddleName + ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(NPI_ID_QUALIFIER + ELEMENT_DELIMITER);
                    sb.append(refProviderNum + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                }
                
                /////////////////////////
                // 2310B Rendering Provider  - NM1 Segment
                if (refNPI != null && !refNPI.isEmpty() && !refNPI.equalsIgnoreCase(billProviderNPI)) {
                    sb.append(NAME_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(RENDERING_PROVIDER_CODE + ELEMENT_DELIMITER);
                    sb.append(PERSON_ENTITY_TYPE + ELEMENT_DELIMITER);
                    // The rendering provider name is the last and first word of the box 31
                    // signature, not a name from box 24J.
                    sb.append(providerSigLastName + ELEMENT_DELIMITER);
                    sb.append(providerSigFirstName + ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(NPI_ID_QUALIFIER + ELEMENT_DELIMITER);
                    sb.append(refNPI + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                    
                    // Taxonomy for Rendering Provider
                    if (refTaxonomy != null && !refTaxonomy.isEmpty()) {
                        sb.append(PROVIDER_SEGMENT + ELEMENT_DELIMITER);
                        sb.append(PERFORMING_PROVIDER_TYPE + ELEMENT_DELIMITER);
                        sb.append(PROVIDER_TAXONOMY_SEGMENT + ELEMENT_DELIMITER);
                        sb.append(refTaxonomy + SEGMENT_TERMINATOR);
                        linesProcessed ++;
                    }
                    /////////////////////////
                }
                
                /////////////////////////
                // 2310C Service Facility Location Information
                if (!facilityNPI.equalsIgnoreCase(billProviderNPI) || 
                        insurer.isRequireServiceFacilityAddress()) {
                    sb.append(NAME_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(SERVICE_FACILITY_ENTITY_CODE + ELEMENT_DELIMITER);
                    sb.append(NONPERSON_ENTITY_TYPE + ELEMENT_DELIMITER);
                    sb.append(facilityLocationName + ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(NPI_ID_QUALIFIER + ELEMENT_DELIMITER);
                    // NM109 is the box 32a NPI after the XX qualifier, and the N3 and N4 that
                    // follow come from the parsed box 32 lines.
                    sb.append(facilityNPI + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                    /////////////////////////
                    
                    // Service Location Information
                    sb.append(ADDRESS_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(facilityAddress + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                    /////////////////////////
                    
                    sb.append(CITY_STATE_ZIP_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(facilityLocationCity + ELEMENT_DELIMITER);
                    sb.append(facilityLocationState + ELEMENT_DELIMITER);
                    sb.append(facilityLocationZip + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                    /////////////////////////
                    
                    // Service facility secondary identifier
                    if (!facilityLocationID.equals("")) {
                        sb.append(REFERENCE_SEGMENT + ELEMENT_DELIMITER);
                        sb.append(PROVIDER_AGREEMENT_QUALIFIER + ELEMENT_DELIMITER);
                        sb.append(facilityLocationID + SEGMENT_TERMINATOR);
                        linesProcessed ++;
                    }
                }
                /////////////////////////
                
                // 2320 - Other Subscriber Information - SBR segment
                // Requires Secondary Information
                if (!payer2InsuredName.equals("")) {
                    sb.append(SUBSCRIBER_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(PAYER_SECONDARY + ELEMENT_DELIMITER);
                    // SBR02 is the relation code from the insurance record, and SBR03 is box 9a.
                    // The program name from box 9d fills SBR04 only when 9a is empty.
                    sb.append(payer2Relation + ELEMENT_DELIMITER);
                    sb.append(insuredId2 + ELEMENT_DELIMITER); //Group/Member number
                    if (insuredId2.equals("")) {
                        sb.append(programName + ELEMENT_DELIMITER);
                    } else {
                        sb.append(ELEMENT_DELIMITER);
                    }
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    // The type order for the other payer is WC for employment related, then plan
                    // ID 2 as MC, plan ID 1 as MB, then the indicator code of the secondary
                    // insurer when it has a plan ID, and finally CI.
                    if (relatedToEmployment) {
                        sb.append(INSURANCE_TYPE_WORKERS_COMP + SEGMENT_TERMINATOR);
                    } else if (secondaryInsurer.getPlanId() != null && secondaryInsurer.getPlanId() == 2L) {
                        sb.append(INSURANCE_TYPE_MEDICAID + SEGMENT_TERMINATOR);
                    } else if (secondaryInsurer.getPlanId() != null && secondaryInsurer.getPlanId() == 1L) {
                    	sb.append(INSURANCE_TYPE_MEDICARE_B + SEGMENT_TERMINATOR);
                	} else if (secondaryInsurer.getPlanId() != null && secondaryInsurer.getIndicatorCode() != null && !secondaryInsurer.getIndicatorCode().isEmpty()) {
                        sb.append(secondaryInsurer.getIndicatorCode() + SEGMENT_TERMINATOR);
                    }
                    else {
                        sb.append(INSURANCE_TYPE_COMMERCIAL + SEGMENT_TERMINATOR);
                    }
                    linesProcessed ++;
                    /////////////////////////
                    
                    // Other subscriber information - OI segment
                    sb.append(OTHER_INSURANCE_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(PLAN_PARTICIPATION_FLAG + ELEMENT_DELIMITER);
                    sb.append(PAYMENT_PARTICIPATION + ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(PLAN_PARTICIPATION_FLAG + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                    /////////////////////////
                    
                    // Other Insured Name - NM1 Segment
                    sb.append(NAME_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(INSURED_ENTITY_CODE + ELEMENT_DELIMITER);
                    sb.append(PERSON_ENTITY_TYPE + ELEMENT_DELIMITER);
                    sb.append(payer2InsuredLastName + ELEMENT_DELIMITER);
                    sb.append(payer2InsuredFirstName + ELEMENT_DELIMITER);
                    sb.append(payer2InsuredMiddleName + ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(MEMBER_ID_QUALIFIER + ELEMENT_DELIMITER);
                    sb.append(insuredIdNumber2 + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                    /////////////////////////
                    
					if (!payer2Address.isEmpty()) {
						sb.append(ADDRESS_SEGMENT + ELEMENT_DELIMITER);
						sb.append(payer2Address + SEGMENT_TERMINATOR);
						linesProcessed++;
						/////////////////////////
						// Other subscriber city, state and ZIP
						sb.append(CITY_STATE_ZIP_SEGMENT + ELEMENT_DELIMITER);
						sb.append(payer2City + ELEMENT_DELIMITER);
						sb.append(payer2State + ELEMENT_DELIMITER);
						sb.append(payer2Zip.replace("-", "") + SEGMENT_TERMINATOR);
						linesProcessed++;
					}
                    /////////////////////////
                    // Other Payer Name
                    sb.append(NAME_SEGMENT + ELEMENT_DELIMITER);
                    sb.append(PAYER_ENTITY_CODE + ELEMENT_DELIMITER);
                    sb.append(NONPERSON_ENTITY_TYPE + ELEMENT_DELIMITER);
                    sb.append(payer2Name + ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(ELEMENT_DELIMITER);
                    sb.append(PAYER_ID_QUALIFIER + ELEMENT_DELIMITER);
                    sb.append(payerID2 + SEGMENT_TERMINATOR);
                    linesProcessed ++;
                }
                /////////////////////////
                
                // Service lines
                int diagnosisLineCounter = 1;
                // Up to 18 form rows are scanned. A row is written only when its place of service
                // (field24_Nb) is non-empty.
                for (int i = 1; i <= 18; i++ ) {
                    // Piecing the Field 24 Line Items
                    //Requires Service Information
                    if (fieldValues.get("field24_" + i + "b") != null && 
                            !String.valueOf(fieldValues.get("field24_" + i + "b")).isEmpty() &&
                            !String.valueOf(fieldValues.get("field24_" + i + "b")).equals("")) {
                        /////////////////////////
                        // 2400 Service Line Number - LX Segment
                        sb.append(LINE_COUNTER_SEGMENT + ELEMENT_DELIMITER);
                        sb.append(diagnosisLineCounter + SEGMENT_TERMINATOR);
                        linesProcessed ++;
                        /////////////////////////
                        
                        // Element 2400-SV101 - Delimiter composite group
                        sb.append(SERVICE_LINE_SEGMENT + ELEMENT_DELIMITER);
                        // SV101 is a composite that starts with HC and the procedure code from
                        // field24_Nd.
                        sb.append(HEALTHCARE_PROCEDURE_CODE + COMPONENT_SEPARATOR);
                        
                        sb.append(String.valueOf(fieldValues.get("field24_" + i + "d")));
                        String mod_1 = String.valueOf(fieldValues.get("field24_" + i + "d_mod_a"));
                        boolean hasModifierA = (fieldValues.get("field24_" + i + "d_mod_a") != null && 
                                !mod_1.isEmpty());
                        String mod_2 = String.valueOf(fieldValues.get("field24_" + i + "d_mod_b"));
                        boolean hasModifierB = (fieldValues.get("field24_" + i + "d_mod_b") != null && 
                                !mod_2.isEmpty());
                        String mod_3 = String.valueOf(fieldValues.get("field24_" + i + "d_mod_c"));
                        boolean hasModifierC = (fieldValues.get("field24_" + i + "d_mod_c") != null && 
                                !mod_3.isEmpty());
                        String mod_4 = String.valueOf(fieldValues.get("field24_" + i + "d_mod_d"));
                        boolean hasModifierD = (fieldValues.get("field24_" + i + "d_mod_d") != null && 
                                !mod_4.isEmpty());
                        String note = String.valueOf(fieldValues.get("field24_" + i + "_note"));
                        boolean hasNote = (fieldValues.get("field24_" + i + "_note") != null && 
                                !note.isEmpty());
                        //Line CPT Code Modifier to determine how to space out the string
                        if (hasNote) {
                            sb.append(COMPONENT_SEPARATOR + (hasModifierA ? mod_1 : ""));
                            sb.append(COMPONENT_SEPARATOR + (hasModifierB ? mod_2 : ""));
                            sb.append(COMPONENT_SEPARATOR + (hasModifierC ? mod_3 : ""));
                            sb.append(COMPONENT_SEPARATOR + (hasModifierD ? mod_4 : ""));
                            sb.append(COMPONENT_SEPARATOR + note);
                        } else {
                            // Dynamic modifiers
                            sb.append(hasModifierA ? COMPONENT_SEPARATOR + mod_1 : "");
                            sb.append(hasModifierB ? COMPONENT_SEPARATOR + mod_2 : "");
                            sb.append(hasModifierC ? COMPONENT_SEPARATOR + mod_3 : "");
                            sb.append(hasModifierD ? COMPONENT_SEPARATOR + mod_4 : "");
                        }
                        
                        // Delimiter between composite group and monetary amount
                        sb.append(ELEMENT_DELIMITER);
                        
                        // Charges field
                        if (fieldValues.get("field24_" + i + "f") != null &&
                                !String.valueOf(fieldValues.get("field24_" + i + "f")).equals("")) {
                            mod_2 = String.valueOf(fieldValues.get("field24_" + i + "f_integer")) + "." +
                                String.valueOf(fieldValues.get("field24_" + i + "f_decimal"));
                            sb.append(mod_2 + ELEMENT_DELIMITER);
                        } else {
                            sb.append(ZERO_MODIFIER + ELEMENT_DELIMITER);
                        }
                        
                        // Units
                        mod_3 = String.valueOf(fieldValues.get("field24_" + i + "g"));
                        sb.append(UNIT_QUALIFIER + ELEMENT_DELIMITER);
                        sb.append(mod_3 + ELEMENT_DELIMITER);
                        
                        // These two delimiters leave SV105 and SV106 empty, so the pointer list
                        // lands in SV107.
                        sb.append(ELEMENT_DELIMITER);
                        sb.append(ELEMENT_DELIMITER);
                        
                        // Every line gets the same claim-wide pointers to the first diagnoses in
                        // HI, up to four. Six codes give "1:2:3:4", and two give "1:2".
                        String diagnosisPointer = "";
                        int line = 0;
                        
                        for (int diagnosisId = 1; diagnosisId < (diagnosis + 1); diagnosisId++){
                            // At most four diagnosis pointers
                            
                            if (line < 4) {
                                if (diagnosisId != 1) {
                                    // No separator before the first pointer
                                    diagnosisPointer += COMPONENT_SEPARATOR;
                                }
                                diagnosisPointer += String.valueOf(diagnosisId);
                            }
                            // The counter keeps growing past four, but only the first four IDs are
                            // appended, so later diagnoses are never pointed to.
                            line++;
                        }
                        
                        sb.append(diagnosisPointer + SEGMENT_TERMINATOR);
                        linesProcessed ++;
                        /////////////////////////
                        
                        /////////////////////////
                        sb.append(DATE_SEGMENT + ELEMENT_DELIMITER);
                        sb.append(SERVICE_DATE_QUALIFIER + ELEMENT_DELIMITER);
                        sb.append(DATE_FORMAT_CCYYMMDD + ELEMENT_DELIMITER);
                        
                        // Date of Service
                        if (!String.valueOf(fieldValues.get("field24_" + i + "a")).equals("")) {
                            // The from-date is rebuilt as "20" plus a two-digit year, then month
                            // and day. Year "24", month "03" and day "15" give "20240315". When
                            // field24_Na is empty, the date element is left empty.
                            sb.append("20" + String.valueOf(fieldValues.get("field24_" + i + "a_year_from")) +
                                String.valueOf(fieldValues.get("field24_" + i + "a_month_from")) + 
                                String.valueOf(fieldValues.get("field24_" + i + "a_day_from")));
                        }
                        sb.append(SEGMENT_TERMINATOR);
                        linesProcessed ++;
                        /////////////////////////
                        
                        // REF*6R line item control number
                        String referenceId = invoiceNumber + "-" + diagnosisLineCounter;
                        sb.append(REFERENCE_SEGMENT + ELEMENT_DELIMITER);
                        sb.append(PROVIDER_CONTROL_QUALIFIER + ELEMENT_DELIMITER);
                        sb.append(referenceId + SEGMENT_TERMINATOR);
                        linesProcessed ++;
                        // The counter only advances after a line was fully written, which keeps LX
                        // and REF*6R numbering without gaps.
                        diagnosisLineCounter ++;
                    }
                }
                
                /////////////////////////
                // SE Transaction Trailer
                sb.append(TRANSACTION_TRAILER + ELEMENT_DELIMITER);
                sb.append((linesProcessed + 1) + ELEMENT_DELIMITER);
                sb.append(TRANSACTION_CONTROL_NUMBER + SEGMENT_TERMINATOR);
                linesProcessed ++;
                /////////////////////////
                
                // GE Group Trailer
                sb.append(GROUP_TRAILER + ELEMENT_DELIMITER);
                sb.append(ONE_VALUE + ELEMENT_DELIMITER);
                sb.append(ONE_VALUE + SEGMENT_TERMINATOR);
                /////////////////////////
                
                // IEA Interchange Control Trailer
                sb.append(INTERCHANGE_TRAILER + ELEMENT_DELIMITER);
                sb.append(ONE_VALUE + ELEMENT_DELIMITER);
                sb.append(CONTROL_NUMBER + SEGMENT_TERMINATOR);
                /////////////////////////
        } catch (ErrorDetailsException ude) {
            throw new ErrorDetailsException(errors);
        } catch (Exception e) {
            // Every other failure is wrapped. That includes NullPointerException, index errors
            // from splitting names and addresses, and a NumberFormatException from the paid
            // amount.
            throw new RequiredDataMissingException(e);
        }
        // The result is the whole interchange, with each segment on its own line, because the
        // terminator includes a newline.
        return sb.toString();
    }
    
    /**
     * Formats a US zip code into a 9-digit format.
     * If an answer cannot be provided, a null value is returned
     * @param zip ZIP code to format
     * @return formatted ZIP to 9 digits
     */
    public String formatZip(String zip) {
        // String required for output
        String zipCode = "";
        // Exactly 5 characters entered - extend with the filler
        if (zip.length() == 5)
            zipCode = zip + ZIP_PLUS_FILLER;
        // Can't have '-' as part of the element otherwise it tears it apart
        else {
            // A code that is not exactly five characters has its hyphens removed before the length
            // tests, so "62704-1234" becomes "627041234". zip must be non-null, since length() is
            // called on it first.
            zip = zip.replaceAll("[-]", "");
            // After hyphen removal, nine characters pass unchanged, more than nine are cut to
            // nine, fewer than five give null, and six to eight keep the first five plus the
            // filler. "627041" becomes "627049998".
            if (zip.length() == 9)
                zipCode = zip;
            else if (zip.length() > 9) {
                // 5+4 digit zip code, shave off the extra digits
                zipCode = zip.substring(0, 9);
            } else if (zip.length() < 5) // 5 digit is the minimum
                zipCode = null;
            else if (zip.length() < 9) {
                // Keep the first 5 digits and extend with the filler
                zipCode = zip.substring(0, 5) + ZIP_PLUS_FILLER;
            }
        }
        // Every branch sets either nine characters or null, so the empty default is never
        // returned. isInvalidZip relies on null to mean too short.
        return zipCode;
    }
    
    /**
     * Evaluates a String if it is empty and returns true if one is found otherwise returns false.
     * This method expects to receive a value that is converted to a String value.
     * @param value The value to evaluate
     * @return true or false indicating if value is empty 
     **/
    public boolean isEmptyValue(Object value) {
        // Only null and "" count as empty. Blank text such as " " does not, so callers depend on
        // the trimming in toHl7Message or on splitting to remove spaces.
        String result = (value == null) ? null : String.valueOf(value);
        return (result == null || result.isEmpty());
    }

    /**
     * Evaluates a name format provided via. a java.awt.TextField or String to check if the name is formatted properly. 
     * The isEmptyValue() method is called on each name field breakout to identify if one is missing.
     * @param name The name value to evaluate
     **/
    public boolean hasInvalidNameFormat(Object name) {
        // The result stays true unless the name splits on ", " into exactly two or three parts.
        // "Doe, Jane" passes, "Jane Doe" fails as one part, and ", Jane" fails because the last
        // name is empty. The middle part of a three-part name is not checked.
        boolean result = true, isEmpty = false;
        try {
            String[] nameSplit = String.valueOf(name).split(", ");
            if (nameSplit.length == 2 || nameSplit.length == 3) {
                // Assume surname can never be left empty
                result = isEmptyValue(nameSplit[0]) || isEmptyValue(nameSplit[1]);
            }
        } catch (Exception e) {
            result = true;
        }
        return result;
    }
    
    /**
     * Evaluates an 8-character date length against a String value and returns true if the length does not equal 8
     * @param date The numerical 8-digit date value to validate
     **/
    public boolean isInvalidDateLength(String date) {
        // Only the length is tested, so callers join year, month and day first. "20240315" passes,
        // and "2024315" fails. date must be non-null.
        return (date.length() != 8);
    }
    
    /**
     * Evaluates the length of a String value and returns true if the length does not match the designated length
     * @param value The value to check
     * @param flag Boolean value to indicate length checking behavior
     **/
    public boolean isInvalidCodeLength(Object value, boolean flag) {
        // With the flag set, the value must be exactly two characters, as used for the cents of an
        // amount. Without it, the value must be non-empty. A null value becomes "null", four
        // characters, so callers test isEmptyValue first.
        boolean length = false;
        if (flag && String.valueOf(value).length() != 2) { // must have exactly two characters
            length = true;
        } else if (!flag && String.valueOf(value).length() == 0) { // must not be empty
            length = true;
        }
        return length;
    }
    
    /**
     * Evaluates the billing provider's phone number field for a valid format. Returns true if invalid and false if valid
    **/
    public boolean isInvalidPhoneNumber(Object areaCode, Object number) {
        boolean isInvalid = false;
        String phoneNumber = String.valueOf(number);
        // Only spaces are removed from the number, so "123 4567" passes as seven characters, while
        // "123-4567" stays eight and fails. The area code is measured as given.
        phoneNumber = phoneNumber.replaceAll(" ", "");
        if (isEmptyValue(areaCode) || isEmptyValue(number) || 
                String.valueOf(areaCode).length() != 3 || 
                phoneNumber.length() != 7) {
            isInvalid = true;
        }
        return isInvalid;
    }
    
    /**
     * Evaluates a postal code is invalid if it is empty or contains an unformatted US ZIP code
     **/ 
    public boolean isInvalidZip (Object zip) {
        // A ZIP is invalid when it is null or "", or when formatZip returns null because fewer
        // than five characters remain after removing hyphens.
        return (isEmptyValue(zip) || formatZip(String.valueOf(zip)) == null);
    }
    
    /**
     * Scans a list of values to return true if none are selected, and false if valid.
     * @param list - a list of the radio buttons selected on the 1500 form
     * @return true or false indicating if a radio button is missing.
     **/
    public boolean isNoneSelected(List<Object> list) {
        // The result starts as true so that an empty list counts as nothing selected. The loop
        // stops at the first non-null value, whatever its text.
        boolean notSelected = true;
        // if any one of the values is not null, then assume it is valid
        for (Iterator iterator = list.iterator(); iterator.hasNext() && notSelected;) {
            Object result = iterator.next();
            if (result != null) {
                notSelected = false;
            }
        }
        return notSelected;
    }
    
    /**
     * Scans a list of String values to return true if more than one checkbox is selected, and false if valid
     * @param list Set of Strings with String values to evaluate
     * @return true or false indicating if more than 1 value is selected for a checkbox or radiobutton set
    **/
    public boolean isMultipleSelected(List<Object> list) {
        // Values are not compared. The second non-null entry sets the result and ends the loop, so
        // "Yes" and "Off" together also count as multiple selections.
        boolean multipleFound = false;
        Object last = null, current = null;
        for (Iterator iterator = list.iterator(); iterator.hasNext() && !multipleFound;) {
            current = iterator.next();
            if (current != null) {
                // Null means that it was not checked
                // If something's been previously checked off, assume it's not a match
                if (last != null) {
                    multipleFound = true;
                }
                last = current;
            }
        }
        return multipleFound;
    }
    
    /**
     * Breaks out the address and looks for fields that may have not been filled out on the form
     */
    public void validateProviderAddress(Object address, boolean isServiceFacility) {
        try {
            // The layout must be "Name\nStreet\nCity, ST ZIP", for example "Clinic\n1 Main
            // St\nSpringfield, IL 62704". A null address becomes the single line "null", and the
            // index read below fails.
            String[] providerAddress = String.valueOf(address).split("\n");
            String addressName = providerAddress[0]; // Name
            String addressLines = providerAddress[1]; // Address
            String[] location = providerAddress[2].split(", ");
            String addressCity = location[0].replace(",", "");
            // State and ZIP are split on single spaces. "IL 62704" gives IL and 62704, while "IL
            // 62704" with two spaces gives an empty second part, which formatZip turns into null
            // and the ZIP check reports.
            String[] cityState = location[1].split(" ");
            String addressState = cityState[0];
            // The ZIP is formatted before it is checked, so isInvalidZip sees either nine
            // characters, which pass, or null, which fails.
            String addressZip = formatZip(cityState[1]);
            // Check if name field was filled out
            if (isEmptyValue(addressName)) {
                errors.put(isServiceFacility ? labels.getString("FIELD_32_SERVICE_FACILITY_NAME_LABEL")
                        : labels.getString("FIELD_33_BILLING_PROVIDER_NAME_LABEL"), labels.getString("INVALID_NAME_ERROR_MESSAGE"));
            }
            // Check if address field was filled out
            if (isEmptyValue(addressLines)) {
                errors.put(isServiceFacility ? labels.getString("FIELD_32_SERVICE_FACILITY_ADDRESS_LABEL")
                        : labels.getString("FIELD_33_BILLING_PROVIDER_ADDRESS_LABEL"), labels.getString("MISSING_DETAIL_ERROR_MESSAGE"));
            }
            // Check if city field was filled out
            if (isEmptyValue(addressCity)) {
                errors.put(isServiceFacility ? labels.getString("FIELD_32_SERVICE_FACILITY_CITY_LABEL") 
                        : labels.getString("FIELD_33_BILLING_PROVIDER_CITY_LABEL"), labels.getString("MISSING_DETAIL_ERROR_MESSAGE"));
            }
            // Check if state field was filled out
            if (isEmptyValue(addressState)) {
                errors.put(isServiceFacility ? labels.getString("FIELD_32_SERVICE_FACILITY_STATE_LABEL")
                        : labels.getString("FIELD_33_BILLING_PROVIDER_STATE_LABEL"), labels.getString("MISSING_DETAIL_ERROR_MESSAGE"));
            }
            // Check if zip code is valid
            if (isInvalidZip(addressZip)) {
                errors.put(isServiceFacility ? labels.getString("FIELD_32_SERVICE_FACILITY_ZIP_CODE_LABEL") 
                        : labels.getString("FIELD_33_BILLING_PROVIDER_ZIP_CODE_LABEL"), labels.getString("INVALID_ZIP_CODE_ERROR_MESSAGE"));
            }
        }
        catch (Exception e) { // catch invalid address if unable to split by \n or ,
            // A missing line, a missing ", " or a missing space before the ZIP throws an index
            // error. That adds one general error for the whole box instead of the per-part
            // messages.
            errors.put(isServiceFacility ? labels.getString("FIELD_32_SERVICE_FACILITY_LABEL")
                    : labels.getString("FIELD_33_BILLING_PROVIDER_LABEL"), labels.getString("INVALID_ADDRESS_ERROR_MESSAGE"));
        }
    }
}
