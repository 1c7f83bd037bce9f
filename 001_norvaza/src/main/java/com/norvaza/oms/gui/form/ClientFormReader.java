/*
 * Turns the fields of a filled-in PDF form into a Client record. It also gathers every value it
 * cannot match against the loaded settings as import issues, and every piece of insurer data as
 * pending insurance records. The constructor takes a snapshot of the settings, the label bundles,
 * the insurer list and the default country. buildClient then walks each form element, cuts any ":"
 * suffix off the key, and passes the tag and trimmed value to applyClientField, to
 * applyAlternateContactField and to its own matching of numbered insurer slots. Slot data becomes
 * records after the loop, while named insurer tags go through addInsurerByName, and both routes
 * end in addInsuranceRecord. importIssues and insuranceRecords are instance lists that buildClient
 * never clears, so they accumulate across calls and are read back through the two getters.
 */
package com.norvaza.oms.gui.form;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.common.address.Province;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientPhysicianInformation;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.Relationship;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.common.marketing.MarketingCampaignDto;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.client.ClientField;
import com.norvaza.oms.common.client.InsuranceValidationModel;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.AddressPanel_INTL;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import org.faceless.pdf2.FormElement;

/**
 * One reader holds state for each import. buildClient resets existingClient on every call, and
 * addInsuranceRecord reads it, so records always reflect the client of the most recent call, while
 * the two result lists keep growing.
 */
public class ClientFormReader {

    /**
     * Maps insurer names found on forms to the ids of public insurers.
     */
    private static Map<String, Long> insurerIdsByName = new ProgramIdMap();
    /**
     * The first country in the settings that is flagged as default, or null when none is flagged.
     * When it is null, new clients and alternate contacts keep whatever country and province their
     * own constructors give them.
     */
    protected Country defaultCountry = null;

    /**
     * The local {@link GlobalSettings} object.
     */
    protected GlobalSettings globalSettings;

    /**
     * The private and public insurers.
     */
    protected List<Insurer> insurers;

    /**
     * Collection of information about any issues with the fields being imported.
     */
    protected List<ClientField> importIssues;

    /**
     * Collection of information about any insurance information on the form.
     */
    protected List<InsuranceValidationModel> insuranceRecords;

    /**
     * The localized <code>ResourceBundle</code>.
     */
    protected ResourceBundle labels;

    /**
     * The root-locale <code>ResourceBundle</code>.
     */
    protected ResourceBundle bundle;

    /**
     * Indicates whether an existing client record is being loaded.
     */
    protected boolean existingClient = true;

    /**
     * Reads everything from the settings once. The insurer list is a new ArrayList filled with the
     * settings' current values, so insurers added to the settings after construction are not seen
     * by hasInsurerNamed.
     */
    public ClientFormReader() {
        labels = OMSUtil.getGuiLabels();
        // The root-locale bundle is used for BOOLEAN_1 and as a second source of gender labels.
        // Checkbox and gender values on the form are therefore compared with fixed strings
        // whatever the user's locale, while labels supplies the localized texts.
        bundle = ResourceBundle.getBundle("com.norvaza.oms.gui.GUILabels", Locale.ROOT);
        globalSettings = OMSUtil.getGlobalSettings();
        insurers = new ArrayList<>();
        importIssues = new ArrayList<>();
        insuranceRecords = new ArrayList<>();
        // Private insurers come first, then public ones. hasInsurerNamed only reports whether any
        // of them matches, so the order does not change its result.
        insurers.addAll(globalSettings.getPrivateInsurers().values());
        insurers.addAll(globalSettings.getPublicInsurers().values());
        Iterator<Country> countries = globalSettings.getCountries().iterator();
        boolean appSettingsLoaded = false;
        // The loop stops at the first country flagged as default. If several are flagged,
        // iteration order picks one, and if none is, defaultCountry stays null.
        while (countries.hasNext() && !appSettingsLoaded) {
            Country currentCountry = countries.next();
            if (currentCountry.isDefaultCountry()) {
                defaultCountry = currentCountry;
                appSettingsLoaded = true;
            }
        }
    }

    /**
     * Builds a Client from the form. A null clientID means a new client that gets defaults first,
     * and a non-null one fills in over its existing data. quickAdd is stored only on new clients.
     * Besides returning the client, this method appends to importIssues and insuranceRecords.
     */
    public Client buildClient(TargetedClientInformation clientID, Map<String, FormElement> formElements, boolean quickAdd) {

        // The same constructor serves both cases. A null clientID takes the new-client branch
        // below, which sets the defaults the form fields then override.
        Client client = new Client(clientID);
        // This must be set before any insurance record is added, because addInsuranceRecord reads
        // it when it creates each record.
        existingClient = clientID != null;
        if (clientID == null) {
            // An id of 0 is what applyClientField tests (getId() != 0) to decide whether an issue
            // should carry the client's current value. New clients therefore always report null as
            // their current value.
            client.setId(0);
            client.setLanguage(1);
            client.setStatus(1);
            client.setQuickAdd(quickAdd);
            client.setNoteType(globalSettings.getDefaultNoteType().getItemId());
            if (defaultCountry != null) {
                client.setCountryId(defaultCountry.getItemId());
                // The province is defaulted only when the default country names one. Otherwise the
                // province is left as the Client constructor set it.
                if( defaultCountry.getDefaultProvinceId() != null ){
                    client.setProvinceId(defaultCountry.getDefaultProvinceId());
                }
            }
        }

        // An alternate contact that is already on the client is reused and edited in place.
        // Otherwise a fresh one is filled in and is attached only if a name turns up.
        AlternateContact alternateContact = new AlternateContact();
        if( client.getAlternateContact() != null ){
            alternateContact = client.getAlternateContact();
        }
        // The default country and province are applied even to a reused contact, overwriting what
        // it had before any form field is read. A patientAltContactProvince tag on the form then
        // overrides them again.
        if (defaultCountry != null) {
            alternateContact.setCountryId(defaultCountry.getItemId());
            if( defaultCountry.getDefaultProvinceId() != null ){
                alternateContact.setProvinceId(defaultCountry.getDefaultProvinceId());
            }
        }

        // prepare policies and insurers
        Insurer insurer1 = new Insurer();
        // Four placeholder insurers stand for the numbered tags insurer1 to insurer4. They carry
        // id -1, province and country 0 and type 2, the same shape addInsurerByName gives the
        // insurers it creates, until form fields fill them in or a settings insurer replaces them.
        insurer1.setId(-1);
        insurer1.setProvinceId(0);
        insurer1.setCountryId(0);
        insurer1.setInsurerType(2);
        insurer1.setActive(true);
        Insurer insurer2 = new Insurer();
        insurer2.setId(-1);
        insurer2.setProvinceId(0);
        insurer2.setCountryId(0);
        insurer2.setInsurerType(2);
        insurer2.setActive(true);
        Insurer insurer3 = new Insurer();
        insurer3.setId(-1);
        insurer3.setProvinceId(0);
        insurer3.setCountryId(0);
        insurer3.setInsurerType(2);
        insurer3.setActive(true);
        Insurer insurer4 = new Insurer();
        insurer4.setId(-1);
        insurer4.setProvinceId(0);
        insurer4.setCountryId(0);
        insurer4.setInsurerType(2);
        insurer4.setActive(true);

        // Each policy starts active with no insurer. A slot only produces a record when its Name
        // tag sets an insurer ID on it (see the checks after the loop).
        InsurancePolicy policy1 = new InsurancePolicy();
        policy1.setActive(true);
        InsurancePolicy policy2 = new InsurancePolicy();
        policy2.setActive(true);
        InsurancePolicy policy3 = new InsurancePolicy();
        policy3.setActive(true);
        InsurancePolicy policy4 = new InsurancePolicy();
        policy4.setActive(true);

        // read fields
        for (String key : formElements.keySet()) {

            // Example: the key "patientSurname:2" gives the tag "patientSurname", and a key
            // without ":" is used whole. When several keys share one tag, plain setters keep the
            // value read last, in the map's own iteration order.
            String tag = "";
            String value = "";

            tag = key;
            if (key.indexOf(":") != -1) {
                tag = key.substring(0, key.indexOf(":"));
            }
            // A null element value becomes "", so the checks downstream always get a non-null,
            // trimmed string.
            if (formElements.get(key).getValue() != null) {
                value = formElements.get(key).getValue().trim();
            }
            // Every tag goes through both appliers and then the insurer chain. Each applier
            // ignores tags it does not match, and the insurer tags start with "insurer" or
            // "hasInsurer", so they fall through both appliers untouched.
            applyClientField(client, tag, value, importIssues);
            applyAlternateContactField(alternateContact, tag, value, importIssues);

            // The slot is picked by comparing digitsOnly(tag) with "1" to "4". A tag whose digits
            // are anything else matches the pattern here but sets nothing. Numbered tags contain a
            // digit, so they never reach the "insurer[A-Za-z_]+PolicyNumber" branch at the end of
            // the chain.
            if (tag.matches("insurer[0-9]+PolicyNumber") && (!OMSUtil.blankIfNull(value)
                    .isEmpty())) {
                if (OMSUtil.digitsOnly(tag).equals("1")) {
                    policy1.setPolicyNumber(value);
                } else if (OMSUtil.digitsOnly(tag).equals("2")) {
                    policy2.setPolicyNumber(value);
                } else if (OMSUtil.digitsOnly(tag).equals("3")) {
                    policy3.setPolicyNumber(value);
                } else if (OMSUtil.digitsOnly(tag).equals("4")) {
                    policy4.setPolicyNumber(value);
                }
            } else if (tag.matches("insurer[0-9]+IdNumber") && (!OMSUtil.blankIfNull(value)
                    .isEmpty())) {
                if (OMSUtil.digitsOnly(tag).equals("1")) {
                    policy1.setIdNumber(value);
                } else if (OMSUtil.digitsOnly(tag).equals("2")) {
                    policy2.setIdNumber(value);
                } else if (OMSUtil.digitsOnly(tag).equals("3")) {
                    policy3.setIdNumber(value);
                } else if (OMSUtil.digitsOnly(tag).equals("4")) {
                    policy4.setIdNumber(value);
                }
            } else if (tag.matches("insurer[0-9]+Name") && (!OMSUtil.blankIfNull(value).isEmpty())) {
                // these insurers could already exist
                if (OMSUtil.digitsOnly(tag).equals("1")) {
                    // The name is set on the placeholder first. If hasInsurerNamed finds an exact,
                    // case-sensitive match, the placeholder is swapped for the settings insurer,
                    // which drops any address or phone data already read into that slot. Slot
                    // fields read later are written onto the object that getInsurerByDescription
                    // returned. With no match, the policy gets a new InsurerID carrying the form
                    // text.
                    insurer1.setName(value);
                    if (hasInsurerNamed(value)) {
                        insurer1 = globalSettings.getInsurerByDescription(value);
                        policy1.setInsurerID(insurer1);
                    } else {
                        policy1.setInsurerID(new InsurerID(-1, 2, value, true));
                    }
                } else if (OMSUtil.digitsOnly(tag).equals("2")) {
                    insurer2.setName(value);
                    if (hasInsurerNamed(value)) {
                        insurer2 = globalSettings.getInsurerByDescription(value);
                        policy2.setInsurerID(insurer2);
                    } else {
                        policy2.setInsurerID(new InsurerID(-1, 2, value, true));
                    }
                } else if (OMSUtil.digitsOnly(tag).equals("3")) {
                    insurer3.setName(value);
                    if (hasInsurerNamed(value)) {
                        insurer3 = globalSettings.getInsurerByDescription(value);
                        policy3.setInsurerID(insurer3);
                    } else {
                        policy3.setInsurerID(new InsurerID(-1, 2, value, true));
                    }
                } else if (OMSUtil.digitsOnly(tag).equals("4")) {
                    insurer4.setName(value);
                    if (hasInsurerNamed(value)) {
                        insurer4 = globalSettings.getInsurerByDescription(value);
                        policy4.setInsurerID(insurer4);
                    } else {
                        policy4.setInsurerID(new InsurerID(-1, 2, value, true));
                    }
                }
            } else if (tag.matches("insurer[0-9]+AddressStreetLine") && (!OMSUtil.blankIfNull(
                    value).isEmpty())) {
                // The single street line is split into unit, street number and street name by the
                // OMSUtil helpers, the same split used for the patient's and the alternate
                // contact's one-line addresses.
                String unit = OMSUtil.getUnit(value);
                String number = OMSUtil.getStreetNumber(value);
                String street = OMSUtil.getStreetName(value);
                if (OMSUtil.digitsOnly(tag).equals("1")) {
                    insurer1.setUnit(unit);
                    insurer1.setStreetNo(number);
                    insurer1.setStreet(street);
                } else if (OMSUtil.digitsOnly(tag).equals("2")) {
                    insurer2.setUnit(unit);
                    insurer2.setStreetNo(number);
                    insurer2.setStreet(street);
                } else if (OMSUtil.digitsOnly(tag).equals("3")) {
                    insurer3.setUnit(unit);
                    insurer3.setStreetNo(number);
                    insurer3.setStreet(street);
                } else if (OMSUtil.digitsOnly(tag).equals("4")) {
                    insurer4.setUnit(unit);
                    insurer4.setStreetNo(number);
                    insurer4.setStreet(street);
                }
            } else if (tag.matches("insurer[0-9]+City") && (!OMSUtil.blankIfNull(value).isEmpty())) {
                if (OMSUtil.digitsOnly(tag).equals("1")) {
                    insurer1.setCity(value);
                } else if (OMSUtil.digitsOnly(tag).equals("2")) {
                    insurer2.setCity(value);
                } else if (OMSUtil.digitsOnly(tag).equals("3")) {
                    insurer3.setCity(value);
                } else if (OMSUtil.digitsOnly(tag).equals("4")) {
                    insurer4.setCity(value);
                }
            } else if (tag.matches("insurer[0-9]+Province") && (!OMSUtil.blankIfNull(value).isEmpty())) {

                // The first province whose description matches ignoring case wins, and country is
                // taken from the province so the two stay consistent. An unknown province text is
                // dropped silently for insurers, whereas the patient's province adds an issue.
                Iterator<Province> provinces = globalSettings.getAllProvinces(false)
                        .iterator();
                boolean exists = false;
                Province province = null;
                while (provinces.hasNext() && !exists) {
                    Province p = provinces.next();
                    if (p.getDescription().equalsIgnoreCase(value)) {
                        exists = true;
                        province = p;
                    }
                }

                if (province != null) {
                    if (OMSUtil.digitsOnly(tag).equals("1")) {
                        insurer1.setProvinceId(province.getItemId());
                        insurer1.setCountryId(province.getCountryId());
                    } else if (OMSUtil.digitsOnly(tag).equals("2")) {
                        insurer2.setProvinceId(province.getItemId());
                        insurer2.setCountryId(province.getCountryId());
                    } else if (OMSUtil.digitsOnly(tag).equals("3")) {
                        insurer3.setProvinceId(province.getItemId());
                        insurer3.setCountryId(province.getCountryId());
                    } else if (OMSUtil.digitsOnly(tag).equals("4")) {
                        insurer4.setProvinceId(province.getItemId());
                        insurer4.setCountryId(province.getCountryId());
                    }
                }
            } else if (tag.matches("insurer[0-9]+PostalCode") && (!OMSUtil.blankIfNull(value)
                    .isEmpty())) {
                if (OMSUtil.digitsOnly(tag).equals("1")) {
                    insurer1.setPostalCode(value);
                } else if (OMSUtil.digitsOnly(tag).equals("2")) {
                    insurer2.setPostalCode(value);
                } else if (OMSUtil.digitsOnly(tag).equals("3")) {
                    insurer3.setPostalCode(value);
                } else if (OMSUtil.digitsOnly(tag).equals("4")) {
                    insurer4.setPostalCode(value);
                }
            } else if (tag.matches("insurer[0-9]+PhoneNumber(Unformatted)") && (!OMSUtil.blankIfNull(
                    value).isEmpty())) {
                if (OMSUtil.digitsOnly(tag).equals("1")) {
                    insurer1.setTelephoneNo(OMSUtil.getTelephoneNumber(true, value));
                } else if (OMSUtil.digitsOnly(tag).equals("2")) {
                    insurer2.setTelephoneNo(OMSUtil.getTelephoneNumber(true, value));
                } else if (OMSUtil.digitsOnly(tag).equals("3")) {
                    insurer3.setTelephoneNo(OMSUtil.getTelephoneNumber(true, value));
                } else if (OMSUtil.digitsOnly(tag).equals("4")) {
                    insurer4.setTelephoneNo(OMSUtil.getTelephoneNumber(true, value));
                }
            } else if (tag.matches("insurer[0-9]+FaxNumber") && (!OMSUtil.blankIfNull(value)
                    .isEmpty())) {
                if (OMSUtil.digitsOnly(tag).equals("1")) {
                    insurer1.setFaxNo(OMSUtil.getTelephoneNumber(true, value));
                } else if (OMSUtil.digitsOnly(tag).equals("2")) {
                    insurer2.setFaxNo(OMSUtil.getTelephoneNumber(true, value));
                } else if (OMSUtil.digitsOnly(tag).equals("3")) {
                    insurer3.setFaxNo(OMSUtil.getTelephoneNumber(true, value));
                } else if (OMSUtil.digitsOnly(tag).equals("4")) {
                    insurer4.setFaxNo(OMSUtil.getTelephoneNumber(true, value));
                }
            } else if (tag.startsWith("hasInsurer")) {
                if ((OMSUtil.blankIfNull(value) != null)) {
                    if (value.equalsIgnoreCase(bundle.getString("BOOLEAN_1"))) {
                        addInsurerByName(tag.replace("hasInsurer", ""), null);
                    }
                }
            } else if (tag.matches("insurer[A-Za-z_]+PolicyNumber") && (!OMSUtil.blankIfNull(value)
                    .isEmpty())) {
                // Example: "insurerXPolicyNumber" with value "123" calls addInsurerByName("X",
                // "123"). Whether the checkbox or the policy-number tag is read first,
                // addInsuranceRecord keeps only the numbered record when both name an equal
                // insurer.
                addInsurerByName(tag.replace("insurer", "")
                        .replace("PolicyNumber", ""), value);
            }
        }

        // The contact is attached only when a given name or surname was set, so phone or address
        // data with no name is dropped for a new contact. A reused contact stays on the client
        // either way.
        if (alternateContact.getGivenName() != null || alternateContact.getSurname() != null) {
            client.setAlternateContact(alternateContact);
        }

        // Name and insurer ID are set together by the Name branch, so in effect a slot needs a
        // non-blank Name tag: a policy number or address alone yields no record. Passing false
        // skips the deduplication in addInsuranceRecord.
        if (insurer1.getName() != null && policy1.getInsurerID() != null) {
            addInsuranceRecord(labels.getString("SUBMITTED_LABEL"), policy1, null, insurer1, false);
        }
        if (insurer2.getName() != null && policy2.getInsurerID() != null) {
            addInsuranceRecord(labels.getString("SUBMITTED_LABEL"), policy2, null, insurer2, false);
        }
        if (insurer3.getName() != null && policy3.getInsurerID() != null) {
            addInsuranceRecord(labels.getString("SUBMITTED_LABEL"), policy3, null, insurer3, false);
        }
        if (insurer4.getName() != null && policy4.getInsurerID() != null) {
            addInsuranceRecord(labels.getString("SUBMITTED_LABEL"), policy4, null, insurer4, false);
        }
        return client;
    }

    /**
     * Records insurance information for an insurer given only by name. Names that
     * map to a known public insurer are recorded against that insurer; any other
     * name is recorded as a new private insurer.
     *
     * @param name the insurer name taken from the form field
     * @param policyNumber the policy number, or null
     */
    private void addInsurerByName(String name, String policyNumber) {

        // if the name maps to a public insurer that is found in the settings,
        // record the policy against that insurer
        Long id = insurerIdsByName.get(name);
        // This stays null only when the mapped public insurer was found and recorded. Every other
        // path creates a new insurer that carries the form name.
        Insurer insurer = null;
        if (id != null) {
            // The id from the map is looked up in the settings. When the settings hold no insurer
            // with that id, the code falls back to creating a new insurer, so the name still
            // produces a record.
            Insurer publicInsurer = globalSettings.getInsurer(new InsurerID(id, 1, null, true));
            if (publicInsurer != null) {
                addInsuranceRecord(labels.getString("SUBMITTED_LABEL"),
                        new InsurancePolicy(publicInsurer, policyNumber, null, true), null, publicInsurer, true);
            } else {
                insurer = new Insurer();
            }
        } else {
            insurer = new Insurer();
        }
        if (insurer != null) {
            // The fields match the placeholder insurers in buildClient. true is passed in both
            // branches, so records for created insurers are also deduplicated, which relies on
            // Insurer.equals.
            insurer.setId(-1);
            insurer.setName(name);
            insurer.setProvinceId(0);
            insurer.setCountryId(0);
            insurer.setInsurerType(2);
            insurer.setActive(true);
            addInsuranceRecord(labels.getString("SUBMITTED_LABEL"),
                    new InsurancePolicy(insurer, policyNumber, null, true), null, insurer, true);
        }
    }

    /**
     * Updates the value of a person field in the argued {@link Client}
     * object, parsing and validating as necessary. If the argued
     * text cannot be matched or parsed, an entry describing the problem
     * is added to the issues list.
     *
     * @param client the client being filled in
     * @param field  the form field tag
     * @param value  the form field value
     * @param issues the list receiving import issues
     */
    protected void applyClientField(Client client, String field, String value, List<ClientField> issues) {
        // This condition recurs throughout: a non-blank value always wins, and a blank one is
        // applied only when the client already has a different value. An existing reference "A12"
        // with a blank form field becomes "", while a blank field on a client with no reference
        // changes nothing. Regexes without special characters make matches() an exact equality
        // check.
        if (field.matches("patientReferenceNumber") && (!OMSUtil.blankIfNull(value).isEmpty() || (client
                .getReferenceNo() != null && !client.getReferenceNo().equals(OMSUtil.blankIfNull(
                        value))))) {
            client.setReferenceNo(value);
        } else if (field.matches("patientTitle") && !OMSUtil.blankIfNull(value).isEmpty()) {
            // Salutations are matched by description ignoring case, and the loop stops at the
            // first hit.
            Iterator<Salutation> salutations = globalSettings.getSalutations()
                    .iterator();
            boolean exists = false;
            Salutation salutation = null;
            while (salutations.hasNext() && !exists) {
                Salutation s = salutations.next();
                if (s.getDescription().equalsIgnoreCase(value)) {
                    exists = true;
                    salutation = s;
                }
            }

            if (salutation != null) {
                client.setSalutation((int) salutation.getItemId());
            } else {
                // The issue carries the current salutation only for an existing client (id not 0),
                // along with a new Salutation of id 0 that holds the unmatched form text.
                issues.add(new ClientField(1,
                        client.getId() != 0 ? globalSettings.getSalutation(client
                                .getSalutation()) : null, new Salutation(0, value, true), true, false, false,
                        false, false));
            }
        } else if (field.matches("patientSurname") && !OMSUtil.blankIfNull(value).isEmpty()) {
            client.setSurname(value);
        } else if (field.matches("patientGivenName") && !OMSUtil.blankIfNull(value).isEmpty()) {
            client.setGivenName(value);
        } else if (field.matches("patientInitial") && (!OMSUtil.blankIfNull(value).isEmpty() || (client
                .getInitial() != null && !client.getInitial().equals(
                        OMSUtil.blankIfNull(value))))) {
            client.setInitial(value);
        } else if (field.matches("patientHealthCard") && (!OMSUtil.blankIfNull(value).isEmpty() || (client
                .getHealthCardNo() != null && !client.getHealthCardNo().equals(OMSUtil.blankIfNull(
                        value))))) {
            client.setHealthCardNo(value);
        } else if (field.matches("patientAddressOneLine") && !OMSUtil.blankIfNull(value)
                .isEmpty()) {
            // treat the street line as just one line for INTL and simply set it
            if (!(OMSClient.createAddressPanel() instanceof AddressPanel_INTL)) {
                client.setUnit(OMSUtil.getUnit(value));
                client.setStreetNo(OMSUtil.getStreetNumber(value));
                client.setStreet(OMSUtil.getStreetName(value));
            } else {
                client.setStreet(value);
            }
        } else if (field.matches("patientUnit") && !OMSUtil.blankIfNull(value).isEmpty()) {
            // Separate unit, number and street tags set the same fields as the one-line address,
            // so when a form has both, whichever is read last wins.
            client.setUnit(value);
        } else if (field.matches("patientStreetNo") && !OMSUtil.blankIfNull(value).isEmpty()) {
            client.setStreetNo(value);
        } else if (field.matches("patientStreet") && !OMSUtil.blankIfNull(value).isEmpty()) {
            client.setStreet(value);
        } else if (field.matches("patientUnit") && !OMSUtil.blankIfNull(value).isEmpty()) {
            client.setUnit(value);
        } else if (field.matches("patientStreetNo") && !OMSUtil.blankIfNull(value).isEmpty()) {
            client.setStreetNo(value);
        } else if (field.matches("patientStreet") && !OMSUtil.blankIfNull(value).isEmpty()) {
            client.setStreet(value);
        } else if (field.matches("patientCity") && !OMSUtil.blankIfNull(value).isEmpty()) {
            client.setCity(value);
        } else if (field.matches("patientProvince") && !OMSUtil.blankIfNull(value).isEmpty()) {
            Iterator<Province> provinces = globalSettings.getAllProvinces(false)
                    .iterator();
            boolean exists = false;
            Province province = null;
            while (provinces.hasNext() && !exists) {
                Province p = provinces.next();
                // Provinces whose description is null are skipped. The first match ignoring case
                // sets both the province and its country.
                if (p.getDescription() != null && p.getDescription().equalsIgnoreCase(value)) {
                    exists = true;
                    province = p;
                }
            }
            if (province != null) {
                client.setProvinceId(province.getItemId());
                client.setCountryId(province.getCountryId());
            } else {
                // An unmatched province is reported with the current province for existing clients
                // only. This issue also carries the client's quickAdd flag.
                issues.add(new ClientField(11, client.getId() != 0 ? globalSettings
                        .getProvince(client.getCountryId(), client.getProvinceId()) : null, new Province(0, 0,
                        value, true), true, false, false, false, false, client.isQuickAdd()));
            }
        } else if (field.matches("patientPostalCode") && !OMSUtil.blankIfNull(value).isEmpty()) {
            client.setPostalCode(value);
        } else if (field.startsWith("patientDoNotMail")) {
            // Tags are matched by prefix, so any key starting with "patientDoNotMail" counts. The
            // flag is true only for a value equal to BOOLEAN_1, and every other value, blank
            // included, clears it.
            client.setDoNotMail((OMSUtil.blankIfNull(value) != null) && value.equalsIgnoreCase(bundle
                    .getString("BOOLEAN_1")));
        } else if (field.startsWith("patientAllowMail")) {
            // This is the inverse checkbox: a checked Allow box gives doNotMail false, and any
            // other value gives true. If a form has both a DoNotMail and an AllowMail tag, the one
            // read last decides.
            client.setDoNotMail((OMSUtil.blankIfNull(value) == null) || !value.equalsIgnoreCase(bundle
                    .getString("BOOLEAN_1")));
        } else if (field.matches(
                "patientPhoneNumber|patientAlternateFormatPhoneNumber|patientUnformattedPhoneNumber") && (!OMSUtil
                .blankIfNull(value).isEmpty() || (client.getPhoneNumber() != null && !client
                .getPhoneNumber().equals(OMSUtil.blankIfNull(value))))) {
            // Each of the three tag spellings feeds the same field through getTelephoneNumber, so
            // if several are present, the last one read wins. The blank-clears rule above applies
            // as well.
            client.setPhoneNumber(OMSUtil.getTelephoneNumber(true, value));
        } else if (field.matches(
                "patientWorkTelephone|patientAlternateFormatWorkTelephone|patientUnformattedWorkTelephone") && (!OMSUtil
                .blankIfNull(value).isEmpty() || (client.getWorkTelephoneNo() != null && !client
                .getWorkTelephoneNo().equals(OMSUtil.blankIfNull(value))))) {
            client.setWorkTelephoneNo(OMSUtil.getTelephoneNumber(true, value));
        } else if (field.matches("patientWorkExtension") && (!OMSUtil.blankIfNull(value)
                .isEmpty() || (client.getWorkExtension() != null && !client.getWorkExtension()
                        .equals(
                                OMSUtil.blankIfNull(value))))) {
            client.setWorkExtension(value);
        } else if (field.matches(
                "patientMobileTelephone|patientAlternateFormatMobileTelephone|patientUnformattedMobileTelephone") && (!OMSUtil
                .blankIfNull(value).isEmpty() || (client.getMobileTelephoneNo() != null && !client
                .getMobileTelephoneNo().equals(OMSUtil.blankIfNull(value))))) {
            client.setMobileTelephoneNo(OMSUtil.getTelephoneNumber(true, value));
        } else if (field.startsWith("patientDoNotText")) {
            client.setDoNotText((OMSUtil.blankIfNull(value) != null) && value.equalsIgnoreCase(bundle
                    .getString("BOOLEAN_1")));
        } else if (field.startsWith("patientAllowText")) {
            client.setDoNotText((OMSUtil.blankIfNull(value) == null) || !value.equalsIgnoreCase(bundle
                    .getString("BOOLEAN_1")));
        } else if (field.matches("patientEmailAddress") && (!OMSUtil.blankIfNull(value).isEmpty() || (client
                .getEmailAddress() != null && !client.getEmailAddress().equals(
                        OMSUtil.blankIfNull(value))))) {
            client.setEmailAddress(value);
        } else if (field.startsWith("patientDoNotEmail")) {
            client.setDoNotEmail((OMSUtil.blankIfNull(value) != null) && value.equalsIgnoreCase(bundle
                    .getString("BOOLEAN_1")));
        } else if (field.startsWith("patientAllowEmail")) {
            client.setDoNotEmail((OMSUtil.blankIfNull(value) == null) || !value.equalsIgnoreCase(bundle
                    .getString("BOOLEAN_1")));
        } else if (field.startsWith("patientDoNotSendCommercialMessages")) {
            client.setDoNotSendCommercialMessages((OMSUtil.blankIfNull(value) != null) && value
                    .equalsIgnoreCase(bundle.getString("BOOLEAN_1")));
        } else if (field.startsWith("patientAllowCommercialMessages")) {
            client.setDoNotSendCommercialMessages((OMSUtil.blankIfNull(value) == null) || !value
                    .equalsIgnoreCase(bundle.getString("BOOLEAN_1")));
        } else if (field.matches("patientGenderAbbreviation") && !OMSUtil.blankIfNull(value)
                .isEmpty()) {
            Integer gender = null;
            // Index 0 of GENDERS is skipped, and its length bounds the GENDER_i keys that are
            // tried. The first i whose localized label equals the value ignoring case, begins it
            // (case-sensitive), or equals the root-locale label wins.
            for (int i = 1; i < OMSConstants.GENDERS.length; i++) {
                if (value.equalsIgnoreCase(labels.getString("GENDER_" + i))
                        || value.startsWith(labels.getString("GENDER_" + i)) || value.equalsIgnoreCase(bundle
                                .getString("GENDER_" + i))) {
                    gender = i;
                    break;
                }
            }
            if (gender != null) {
                client.setGender(gender);
            } else {
                // An unmatched gender is reported with the current gender for existing clients and
                // 0 as the offered value, and the client's gender is left as it was.
                issues.add(new ClientField(2,
                        client.getId() != 0 ? Integer.valueOf(client.getGender()) : null, Integer
                        .valueOf(0), true, false, false, false, false));
            }
        } else if (field.matches("patientBirthdate") && !OMSUtil.blankIfNull(value).isEmpty()) {
            try {
                // The value must pass isValidDOB and is then parsed with the format
                // determineDateFormat picks from the text itself. A rejected date and a thrown
                // exception add the same issue, so an unparseable date never stops the import.
                if (OMSUtil.isValidDOB(value, null, false)) {
                    client.setBirthdate(OMSUtil.parseDateTime(value, OMSUtil.determineDateFormat(value, true)));
                } else {
                    issues.add(new ClientField(6, client.getId() != 0 ? client
                            .getBirthdate() : null, value, true, false, false, false, false, client
                            .isQuickAdd()));
                }
            } catch (Exception ex) {
                issues.add(new ClientField(6, client.getId() != 0 ? client
                        .getBirthdate() : null, value, true, false, false, false, false, client
                        .isQuickAdd()));
            }
        } else if (field.matches("patientLocation") && !OMSUtil.blankIfNull(value).isEmpty()) {
            // The location is never written to the client, only reported. An unknown description
            // becomes a Trip with id -1 that carries the text. New clients always get an issue,
            // and existing clients get one only when the trip id differs: if the current trip is 4
            // and the text matches trip 4, nothing is added.
            Trip trip = null;
            Iterator<Trip> locations = globalSettings.getTrips().iterator();
            boolean exists = false;
            while (locations.hasNext() && !exists) {
                Trip t = locations.next();
                if (t.getDescription().equalsIgnoreCase(value)) {
                    exists = true;
                    trip = t;
                }
            }
            if (trip == null) {
                trip = new Trip();
                trip.setItemId(-1);
                trip.setDescription(value);
            }
            if (client.getId() == 0) {
                issues.add(new ClientField(15, null, trip, true, false, false, false,
                        false, false));
            } else if (client.getId() != 0 && client.getTripId().longValue() != trip.getItemId()) {
                issues.add(new ClientField(15, globalSettings.getTrip(client
                        .getTripId()), trip, true, false, false, false, false, client
                        .isQuickAdd()));
            }
        } else if (field.matches("patientReferralSource") && !OMSUtil.blankIfNull(value)
                .isEmpty()) {
            boolean exists = false;
            ReferralSource source = null;
            Iterator<ReferralSource> sources = globalSettings.getAllReferralSources()
                    .iterator();
            while (sources.hasNext() && !exists) {
                ReferralSource s = sources.next();
                if (s.getDescription().equalsIgnoreCase(value)) {
                    exists = true;
                    source = s;
                }
            }
            // A known source sets both the source id and its referrer type from the same
            // ReferralSource.
            if (source != null) {
                client.setReferralSourceId(source.getSourceId());
                client.setReferrerTypeId(source.getReferrerTypeId());
            } else {
                // An unknown source is reported with a placeholder ReferralSource that holds the
                // text. For existing clients the issue's value is then replaced with their current
                // referral, resolved according to the referrer type.
                ClientField clientField = new ClientField(17, null,
                        new ReferralSource(0, -1, String.valueOf(value), true,
                                true),
                        true, false, false, false, false);
                if (client.getId() != 0) {
                    long rtId = client.getReferrerTypeId();
                    long rId = client.getReferralSourceId();
                    ReferrerType type = globalSettings.getReferrerType(rtId);
                    if (type != null) {
                        // Each case fetches the current referrer by rId from its own store. For
                        // types 3, 7 and 10 the case also scans the candidates for one whose name
                        // matches the form text and offers it as the alternate value. Every other
                        // type only resolves the current source.
                        switch (Long.valueOf(type.getTypeId())
                                .intValue()) {
                        case 3: {
                            clientField.setValue(globalSettings.getPhysician(rId));
                            Iterator<Physician> physicians = globalSettings.getPhysicians()
                                    .iterator();
                            boolean found = false;
                            while (physicians.hasNext() && !found) {
                                Physician p = physicians.next();
                                // A candidate matches when its toString() or its "given surname"
                                // text equals the form value ignoring case, and the scan stops at
                                // the first match.
                                String test = p.getGivenName() + " " + p.getSurname();
                                if (p.toString().equalsIgnoreCase(value) || test.equalsIgnoreCase(value)) {
                                    found = true;
                                    clientField.setAlternateValue(p);
                                }
                            }
                        }
                        break;
                        case 7: {
                            // The current referrer for this type is a client, looked up by a
                            // ClientID built from the current branch's id (through String to int)
                            // and rId.
                            clientField
                                    .setValue(OMSClient.getGuiController()
                                            .getClient(new ClientID(Integer.parseInt(String.valueOf(
                                                    OMSClient.getGuiController().getCurrentBranch().getBranchId())), rId)));
                            // The cast is unchecked. Each element is then used as
                            // TargetedClientInformation, so getClients() must hold only that type.
                            Iterator<TargetedClientInformation> clients = ((Collection<TargetedClientInformation>) OMSClient.getGuiController().getClients())
                                    .iterator();
                            boolean found = false;
                            while (clients.hasNext() && !found) {
                                TargetedClientInformation c = clients.next();
                                String test = c.getGivenName() + " " + c.getSurname();
                                if (c.toString().equalsIgnoreCase(value) || test.equalsIgnoreCase(value)) {
                                    found = true;
                                    clientField.setAlternateValue(c);
                                }
                            }
                        }
                        break;
                        case 10: {
                            clientField.setValue(globalSettings.getMarketingCampaign(rId));
                            Iterator<MarketingCampaignDto> campaigns = globalSettings
                                    .getMarketingCampaigns().iterator();
                            boolean found = false;
                            while (campaigns.hasNext() && !found) {
                                MarketingCampaignDto c = campaigns.next();
                                if (c.toString().equalsIgnoreCase(value)) {
                                    found = true;
                                    clientField.setAlternateValue(c);
                                }
                            }
                        }
                        break;
                        default:
                            clientField.setValue(type.getReferralSource(rId));
                            break;
                        }
                    }
                }
                issues.add(clientField);
            }
        } else if (field.matches("patientFamilyPhysician") && !OMSUtil.blankIfNull(value)
                .isEmpty()) {
            Iterator<Physician> physicians = globalSettings.getPhysicians().iterator();
            boolean exists = false;
            Physician physician = null;
            while (physicians.hasNext() && !exists) {
                Physician p = physicians.next();
                String test = p.getGivenName() + " " + p.getSurname();
                // Physicians match on their description or on "given surname", ignoring case.
                if (p.getDescription().equalsIgnoreCase(value) || test.equalsIgnoreCase(value)) {
                    exists = true;
                    physician = p;
                }
            }
            if (physician != null) {
                // The matched physician is put first in a new list and any existing physician
                // entries follow it. Those entries are kept, not replaced.
                List<ClientPhysicianInformation> information = new ArrayList<>();
                information.add(new ClientPhysicianInformation(physician.getItemId()));
                if (client.getClientPhysicianInformation() != null && !client.getClientPhysicianInformation()
                        .isEmpty()) {
                    information.addAll(client.getClientPhysicianInformation());
                }
                client.setClientPhysicianInformation(information);
            } else {
                physician = new Physician();
                physician.setItemId(-1);
                physician.setPhysicianType(0);
                try {
                    // "Surname, Given" is tried first. Text with no ", " leaves split with one
                    // element, so split[1] throws and the space split is tried, giving given name
                    // "A" and surname "B" for "A B". A single word fails both ways and becomes the
                    // surname with an empty given name.
                    String[] split = value.split(", ");
                    physician.setSurname(split[0]);
                    physician.setGivenName(split[1]);
                } catch (Exception ex) {
                    try {
                        // in some cases the imported name is just space
                        // delimited, no order is supposed
                        String[] split = value.split(" ", 2);
                        physician.setGivenName(split[0]);
                        physician.setSurname(split[1]);
                    } catch (Exception ex2) {
                        physician.setSurname(value);
                        physician.setGivenName("");
                    }
                }
                // The created physician has id -1 and type 0. The issue carries the current
                // primary physician only for an existing client that has one.
                issues.add(new ClientField(18,
                        client.getId() != 0 && client.getPrimaryPhysicianId() != null ? globalSettings
                        .getPhysician(client
                                .getPrimaryPhysicianId()) : null, physician, true, false, false, false, false));
            }
        } else if (field.matches("patientGroup") && !OMSUtil.blankIfNull(value).isEmpty()) {
            Map<String, Object> cellMap = new HashMap<>();
            Map<String, Object> codeMap = new HashMap<>();
            ClientGroup group = null;
            Iterator<ClientGroup> iter1 = globalSettings.getClientGroups().iterator();
            while (iter1.hasNext() && group == null) {
                ClientGroup g = iter1.next();
                if (g.getDescription().equalsIgnoreCase(value)) {
                    group = g;
                }
            }
            // A known group replaces the client's whole grouping set with this one group.
            if (group != null) {
                Set<ClientGroupingClient> groupClients = new HashSet<>();
                groupClients.add(new ClientGroupingClient(group.getItemId(), ""));
                client.setClientGroupingClients(groupClients);
            } else {
                // codeMap always describes the unknown group with empty sets. For an existing
                // client, "existingGroups" in codeMap and both entries in cellMap point to the
                // same set of the client's current group descriptions, so changing one changes the
                // others.
                codeMap.put("invalidGroup", new ClientGroup(0,
                        value, 0));
                codeMap.put("existingGroups", new HashSet<String>());
                codeMap.put("addedGroups", new HashSet<String>());
                codeMap.put("notesMap", new HashMap<Long, String>());
                if (client != null && client.getId() != 0) {
                    Set<String> groups = new HashSet<String>();
                    for (ClientGroup g : client.getClientGroups(globalSettings)) {
                        groups.add(g.getDescription());
                    }
                    cellMap.put("existingCell", groups);
                    cellMap.put("existingGroups", groups);
                    cellMap.put("addedGroups", new HashSet<String>());
                    cellMap.put("notesMap", new HashMap<Long, String>());
                    codeMap.put("existingGroups", groups);
                }
                issues.add(new ClientField(33, cellMap, codeMap, true, false, false,
                        false, false));
            }
        }
    }

    /**
     * Mirrors applyClientField for "patientAltContact" tags, with the same blank-clears rule on
     * the optional fields. Unlike the patient, an unknown salutation falls back to 0 without an
     * issue, and the address line is always split.
     */
    protected void applyAlternateContactField(AlternateContact alternateContact, String field, String value,
            List<ClientField> issues) {
        if (field.matches("patientAltContactSalutation") && !OMSUtil.blankIfNull(value)
                .isEmpty()) {
            Iterator<Salutation> salutations = globalSettings.getSalutations()
                    .iterator();
            boolean exists = false;
            Salutation salutation = null;
            while (salutations.hasNext() && !exists) {
                Salutation s = salutations.next();
                if (s.getDescription().equalsIgnoreCase(value)) {
                    exists = true;
                    salutation = s;
                }
            }

            if (salutation != null) {
                alternateContact.setSalutation((int) salutation.getItemId());
            } else {
                // An unmatched salutation is reset to 0 instead of being reported, which also
                // clears any salutation the contact had.
                alternateContact.setSalutation(0);
            }
        } else if (field.matches("patientAltContactGivenName") && !OMSUtil.blankIfNull(value)
                .isEmpty()) {
            alternateContact.setGivenName(value);
        } else if (field.matches("patientAltContactSurname") && !OMSUtil.blankIfNull(value)
                .isEmpty()) {
            alternateContact.setSurname(value);
        } else if (field.matches("patientAltContactInitial") && (!OMSUtil.blankIfNull(value)
                .isEmpty() || (alternateContact.getInitial() != null && !alternateContact.getInitial().equals(
                        OMSUtil.blankIfNull(value))))) {
            alternateContact.setInitial(value);
        } else if (field.matches("patientAltContactAddress") && !OMSUtil.blankIfNull(value).isEmpty()) {
            // No INTL check here: the line is always split into unit, number and street.
            alternateContact.setUnit(OMSUtil.getUnit(value));
            alternateContact.setStreetNo(OMSUtil.getStreetNumber(value));
            alternateContact.setStreet(OMSUtil.getStreetName(value));
        } else if (field.matches("patientAltContactCity") && (!OMSUtil.blankIfNull(value).isEmpty() || (alternateContact
                .getCity() != null && !(alternateContact.getCity()
                        .equals(OMSUtil.blankIfNull(value)))))) {
            alternateContact.setCity(value);
        } else if (field.matches("patientAltContactProvince") && !OMSUtil.blankIfNull(value).isEmpty()) {
            Iterator<Province> provinces = globalSettings.getAllProvinces(false)
                    .iterator();
            boolean exists = false;
            Province province = null;
            while (provinces.hasNext() && !exists) {
                Province p = provinces.next();
                if (p.getDescription().equalsIgnoreCase(value)) {
                    exists = true;
                    province = p;
                }
            }
            if (province != null) {
                alternateContact.setProvinceId(province.getItemId());
                alternateContact.setCountryId(province.getCountryId());
            } else {
                // Unlike the patient's province issue, this one never carries a current value.
                issues.add(new ClientField(60, null, new Province(0, 0, value,
                        true), true, false, false, false, false));
            }
        } else if (field.matches("patientAltContactPostalCode") && (!OMSUtil.blankIfNull(value)
                .isEmpty() || (alternateContact.getPostalCode() != null && !alternateContact.getPostalCode()
                        .equals(
                                OMSUtil.blankIfNull(value))))) {
            alternateContact.setPostalCode(value);
        } else if (field.matches(
                "patientAltContactPhoneNumber|patientAltContactAlternateFormatPhoneNumber|patientAltContactUnformattedPhoneNumber") && (!OMSUtil
                .blankIfNull(value).isEmpty() || (alternateContact
                        .getPhoneNumber() != null && !alternateContact.getPhoneNumber().equals(
                                OMSUtil.blankIfNull(value))))) {
            alternateContact.setPhoneNumber(OMSUtil.getTelephoneNumber(true, value));
        } else if (field.matches(
                "patientAltContactWorkTelephone|patientAltContactAlternateFormatWorkTelephone|patientAltContactUnformattedWorkTelephone") && (!OMSUtil
                .blankIfNull(value).isEmpty() || (alternateContact
                        .getWorkTelephoneNo() != null && !alternateContact.getWorkTelephoneNo().equals(
                                OMSUtil.blankIfNull(value))))) {
            alternateContact.setWorkTelephoneNo(OMSUtil.getTelephoneNumber(true, value));
        } else if (field.matches("patientAltContactWorkExtension") && (!OMSUtil.blankIfNull(value)
                .isEmpty() || (alternateContact.getWorkExtension() != null && !alternateContact.getWorkExtension()
                        .equals(
                                OMSUtil.blankIfNull(value))))) {
            alternateContact.setWorkExtension(value);
        } else if (field.matches(
                "patientAltContactMobileTelephone|patientAltContactAlternateFormatMobileTelephone|patientAltContactUnformattedMobileTelephone") && (!OMSUtil
                .blankIfNull(value).isEmpty() || (alternateContact
                        .getMobileTelephoneNo() != null && !alternateContact.getMobileTelephoneNo()
                                .equals(
                                        OMSUtil.blankIfNull(value))))) {
            alternateContact.setMobileTelephoneNo(OMSUtil.getTelephoneNumber(true, value));
        } else if (field.startsWith("patientAltContactDoNotText")) {
            // Prefix matching and the BOOLEAN_1 test work as for the patient flags, and the Allow
            // tag sets the inverse.
            alternateContact.setDoNotText((OMSUtil.blankIfNull(value) != null) && value
                    .equalsIgnoreCase(bundle.getString("BOOLEAN_1")));
        } else if (field.startsWith("patientAltContactAllowText")) {
            alternateContact.setDoNotText((OMSUtil.blankIfNull(value) == null) || !value
                    .equalsIgnoreCase(bundle.getString("BOOLEAN_1")));
        } else if (field.matches("patientAltContactEmailAddress") && (!OMSUtil.blankIfNull(value)
                .isEmpty() || (alternateContact.getEmailAddress() != null && !alternateContact.getEmailAddress()
                        .equals(
                                OMSUtil.blankIfNull(value))))) {
            alternateContact.setEmailAddress(value);
        } else if (field.startsWith("patientAltContactDoNotEmail")) {
            alternateContact.setDoNotEmail((OMSUtil.blankIfNull(value) != null) && value
                    .equalsIgnoreCase(bundle.getString("BOOLEAN_1")));
        } else if (field.startsWith("patientAltContactAllowEmail")) {
            alternateContact.setDoNotEmail((OMSUtil.blankIfNull(value) == null) || !value
                    .equalsIgnoreCase(bundle.getString("BOOLEAN_1")));
        } else if (field.matches("patientAltContactRelationship") && !OMSUtil.blankIfNull(value)
                .isEmpty()) {
            Iterator<Relationship> relationships = globalSettings.getRelationships()
                    .iterator();
            boolean exists = false;
            Relationship relationship = null;
            while (relationships.hasNext() && !exists) {
                Relationship r = relationships.next();
                if (r.getDescription().equalsIgnoreCase(value)) {
                    exists = true;
                    relationship = r;
                }
            }

            if (relationship != null) {
                alternateContact.setRelationshipId((int) relationship.getItemId());
            } else {
                // An unmatched relationship is reported with no current or offered value, so the
                // form text itself does not reach the issue.
                issues.add(new ClientField(54, null, null, true, false, false,
                        false, false));
            }
        } else if (field.startsWith("patientAltContactBillToContact")) {
            // These two flags have no inverse tag: they become true only for BOOLEAN_1 and false
            // for anything else.
            alternateContact.setBillToContact((OMSUtil.blankIfNull(value) != null) && value
                    .equalsIgnoreCase(bundle.getString("BOOLEAN_1")));
        } else if (field.startsWith("patientAltContactPrimaryContact")) {
            alternateContact.setPrimaryContact((OMSUtil.blankIfNull(value) != null) && value
                    .equalsIgnoreCase(bundle.getString("BOOLEAN_1")));
        }
    }

    /**
     * Used to determine if a known insurer has a description that matches
     * an argued name.
     *
     * @param name the {@link String} to compare
     *
     * @return true if a match exists; false otherwise
     */
    public boolean hasInsurerNamed(String name) {

        // The check compares descriptions with equals, so it is exact and case-sensitive, and it
        // stops at the first hit. buildClient relies on it to decide whether
        // getInsurerByDescription can supply a known insurer.
        boolean result = false;
        Iterator<Insurer> iter = this.insurers.iterator();
        while (iter.hasNext() && !result) {
            if (iter.next().getDescription().equals(name)) {
                result = true;
            }

        }
        return result;
    }

    /**
     * Adds the argued policy and insurer to the {@link List} of pending
     * insurance records.
     * <p>
     * For public insurers, a policy with a policy number replaces existing
     * records of the same insurer that have no policy number, and a policy
     * without one is skipped when the insurer already has a record.
     *
     * @param submitted the label for the record
     * @param policy the insurance policy
     * @param information the client insurance information, or null
     * @param insurer the insurer of the policy
     * @param publicInsurer whether the insurer was added by name
     */
    private void addInsuranceRecord(String submitted, InsurancePolicy policy, ClientInsuranceInformation information,
            Insurer insurer, boolean publicInsurer) {
        // The record is flagged as new when the current buildClient call had no clientID.
        InsuranceValidationModel record = new InsuranceValidationModel(!existingClient, submitted, policy, information);
        record.setInsurer(insurer);
        boolean insurerRecordNotFound = true;
        // Deduplication runs only for insurers added by name and only when records already exist.
        // The scan covers all saved records, including those from numbered slots, and relies on
        // Insurer.equals.
        if (publicInsurer && (this.insuranceRecords != null && !this.insuranceRecords.isEmpty())) {
            Iterator<InsuranceValidationModel> savedRecords = this.insuranceRecords.iterator();
            // A numbered policy removes every saved record for an equal insurer that has no policy
            // number, then is added. Records that already carry a number are kept, so two numbers
            // for one insurer both remain.
            if (policy.getPolicyNumber() != null) {
                while (savedRecords.hasNext()) {
                    InsuranceValidationModel savedRecord = savedRecords.next();
                    if (savedRecord.getInsurer().equals(insurer) && savedRecord.getPolicyNumber() == null) {
                        savedRecords.remove();
                    }
                }
            } else {
                // A policy without a number stops at the first saved record for an equal insurer
                // and is not added. A checkbox read after a numbered record therefore adds
                // nothing.
                while (insurerRecordNotFound && savedRecords.hasNext()) {
                    InsuranceValidationModel savedRecord = savedRecords.next();
                    if (savedRecord.getInsurer().equals(insurer)) {
                        insurerRecordNotFound = false;
                    }
                }
            }
        }
        if (insurerRecordNotFound) {
            insuranceRecords.add(record);
        }
    }

    /**
     * Returns the live list itself, so callers see and change the reader's own issues.
     */
    public List<ClientField> getImportIssues() {
        return importIssues;
    }

    /**
     * Returns the live list that addInsuranceRecord fills and prunes, including records from
     * earlier buildClient calls on this reader.
     */
    public List<InsuranceValidationModel> getInsuranceRecords() {
        return insuranceRecords;
    }
}
