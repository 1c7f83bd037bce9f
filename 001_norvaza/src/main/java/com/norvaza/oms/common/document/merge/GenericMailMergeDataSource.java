package com.norvaza.oms.common.document.merge;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.Person;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.user.User;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

/**
 * A generic mail merge data source, as held by the client and exchanged with the OMS server: one
 * record per targeted client, whose merge fields are answered by name (letter case ignored) from
 * the merge parameters (the values of the report field generators, the signer, the recipient)
 * and from the client's own information.
 */
public class GenericMailMergeDataSource implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The field names every record answers from its client, the signer, the recipient and the date. */
    private static final Set<String> FIELD_NAMES = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);

    static {
        FIELD_NAMES.addAll(Arrays.asList("Salutation", "GivenName", "Initial", "Surname", "Address", "Unit", "StreetNo",
                "Street", "City", "PostalCode", "EmailAddress", "MobileTelephoneNo", "WorkTelephoneNo", "HealthCardNo",
                "ReferenceNo", "AccountBalance", "Aux1", "Aux2", "SignerName", "SignerJobTitle", "SignerQualifications",
                "RecipientName", "Date"));
    }

    private final String tableName;
    private final List targetedClients;
    private final transient ResourceBundle labels;
    private final GlobalSettings settings;
    private final transient AddressFormatter addressFormatter;
    private final Object mergeSettings;
    private final Map mergeParams;

    /**
     * @param tableName the name of the data source's table in the template, e.g. "targetedClients"
     * @param targetedClients the clients merged, one record each (TargetedClientInformation)
     * @param labels the labels (date formats)
     * @param settings the clinic's settings (salutations)
     * @param addressFormatter formats the clients' addresses
     * @param mergeSettings the session's merge settings
     * @param mergeParams the generated field values by field name, with the "signer" (User) and
     *        "recipient" (Person) when there are
     */
    public GenericMailMergeDataSource(String tableName, List targetedClients, ResourceBundle labels, GlobalSettings settings,
            AddressFormatter addressFormatter, Object mergeSettings, Map mergeParams) {
        this.tableName = tableName;
        this.targetedClients = targetedClients != null ? targetedClients : Collections.emptyList();
        this.labels = labels;
        this.settings = settings;
        this.addressFormatter = addressFormatter;
        this.mergeSettings = mergeSettings;
        this.mergeParams = mergeParams != null ? mergeParams : Collections.emptyMap();
    }

    /**
     * @return true when every record of this type of data source answers the field name
     */
    public static boolean isKnownFieldName(String name) {
        return name != null && FIELD_NAMES.contains(name);
    }

    /**
     * @return the field names every record answers (those a Word template's merge fields take)
     */
    public static Set<String> getFieldNames() {
        return Collections.unmodifiableSet(FIELD_NAMES);
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * @return the number of records, one per targeted client
     */
    public int getRecordCount() {
        return targetedClients.size();
    }

    /**
     * @return the text of each field of the record, by field name; a field the data source does
     *         not know is merged empty
     */
    public Map<String, String> getFieldValues(int record, Collection<String> fieldNames) {
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (String name : fieldNames) {
            String value = getValue(record, name);
            values.put(name, value != null ? value : "");
        }
        return values;
    }

    /**
     * The text of one field of one record: a known field from the record's client, signer,
     * recipient and the date (each record its own client), any other from the merge parameter
     * of that name.
     *
     * @return the text, or null when the data source does not know the field
     */
    public String getValue(int record, String fieldName) {
        for (Object o : isKnownFieldName(fieldName) ? Collections.emptySet() : mergeParams.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (fieldName.equalsIgnoreCase(String.valueOf(entry.getKey())) && isPlain(entry.getValue())) {
                return format(entry.getValue());
            }
        }
        TargetedClientInformation client = (TargetedClientInformation) targetedClients.get(record);
        User signer = (User) mergeParams.get("signer");
        Person recipient = (Person) mergeParams.get("recipient");
        switch (fieldName.toLowerCase(Locale.ROOT)) {
            case "salutation":
                Salutation salutation = settings != null ? settings.getSalutation(client.getSalutation()) : null;
                return salutation != null ? salutation.getDescription() : "";
            case "givenname":
                return client.getGivenName();
            case "initial":
                return client.getInitial();
            case "surname":
                return client.getSurname();
            case "address":
                return addressFormatter.prettyFormatAddress(client.getUnit(), client.getStreetNo(), client.getStreet(),
                        client.getCity(), client.getProvinceId(), client.getCountryId(), client.getPostalCode(), true);
            case "unit":
                return client.getUnit();
            case "streetno":
                return client.getStreetNo();
            case "street":
                return client.getStreet();
            case "city":
                return client.getCity();
            case "postalcode":
                return client.getPostalCode();
            case "emailaddress":
                return client.getEmailAddress();
            case "mobiletelephoneno":
                return client.getMobileTelephoneNo();
            case "worktelephoneno":
                return client.getWorkTelephoneNo();
            case "healthcardno":
                return client.getHealthCardNo();
            case "referenceno":
                return client.getReferenceNo();
            case "accountbalance":
                return client.getAccountBalance();
            case "aux1":
                return client.getAux1();
            case "aux2":
                return client.getAux2();
            case "signername":
                return signer != null ? join(signer.getFirstname(), signer.getLastname()) : "";
            case "signerjobtitle":
                return signer != null ? signer.getJobTitle() : "";
            case "signerqualifications":
                return signer != null ? signer.getQualifications() : "";
            case "recipientname":
                return recipient != null ? join(recipient.getGivenName(), recipient.getSurname()) : "";
            case "date":
                return format(new Date());
            default:
                return null;
        }
    }

    private static boolean isPlain(Object value) {
        return value instanceof String || value instanceof Number || value instanceof Date || value instanceof Boolean
                || value instanceof Character;
    }

    /**
     * @return the value as merged text; dates in the letter date format
     */
    protected String format(Object value) {
        if (value instanceof Date) {
            return new SimpleDateFormat(labels.getString("LETTER_DATE_FORMAT")).format((Date) value);
        }
        return value == null ? "" : value.toString();
    }

    private static String join(String first, String last) {
        return ((first != null ? first : "") + " " + (last != null ? last : "")).trim();
    }
}
