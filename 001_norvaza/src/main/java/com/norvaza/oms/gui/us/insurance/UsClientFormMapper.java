/*
 * Turns the named fields of a filled-in form into a US client record plus a list of insurance
 * entries. buildClient walks every form field once and strips any colon suffix from its name. It
 * passes each field to the inherited client handling and to the alternate-contact handling, then
 * to a chain of name checks that fill two working Insurer objects or append typed ClientField
 * entries to the shared fieldEntries list. When the loop ends, each insurer that has a name is
 * added as an entry and its empty flag is cleared. addMissingFields then pads the list with blank
 * entries for insurance types the form left out, and callers read the results through
 * getFieldEntries and the two empty-flag getters.
 */
package com.norvaza.oms.gui.us.insurance;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Province;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientColumns;
import com.norvaza.oms.common.client.ClientField;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.gui.form.ClientFormReader;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.faceless.pdf2.FormElement;

/**
 * Extends the generic form reader with US insurance handling and relies on inherited state such as
 * globalSettings, defaultCountry, labels, bundle and importIssues; its own results live in the
 * fields below, which outlast a single buildClient call on the same instance.
 */
public class UsClientFormMapper
    extends ClientFormReader
{
    /**
     * Starts true in the constructor and is set false by buildClient once the primary insurer has
     * a name; nothing in this class sets it back to true, so a reused instance keeps false.
     */
    protected boolean primaryInsurerEmpty;
    /**
     * Follows the same rule as the primary flag, but for the other insurer.
     */
    protected boolean otherInsurerEmpty;
    /**
     * Holds a copy of the public insurer references taken when the mapper is built;
     * hasInsurerNamed searches only this list, so insurers added to the global settings afterwards
     * are not seen by this instance.
     */
    protected List<Insurer> publicInsurers = new ArrayList<Insurer>();
    /**
     * Collects the insurance entries produced by buildClient and addMissingFields, each a
     * ClientField keyed by a numeric type; it is only appended to here, never cleared, so a second
     * buildClient on the same instance adds to the entries of the first.
     */
    protected List<ClientField> fieldEntries = new ArrayList<ClientField>();

    public UsClientFormMapper()
    {
        super();
        this.primaryInsurerEmpty = true;
        this.otherInsurerEmpty = true;
        // globalSettings must already be usable at this point, since it is read right after the
        // superclass constructor runs.
        this.publicInsurers.addAll(globalSettings.getPublicInsurers().values());
    }

    /**
     * A null clientInfo means a new client, which gets default values before the form is read. The
     * insurance data is not set on the client at all: it is written into fieldEntries and the
     * empty flags, so callers must read those after this returns.
     */
    @Override
    public Client buildClient(TargetedClientInformation clientInfo,
        Map<String, FormElement> formFields, boolean quickAdd)
    {
        Client_US client = new Client_US(clientInfo);

        if (clientInfo == null)
        {
            // An id of 0 is what applyField checks to tell a new client from an existing one when
            // it records import issues.
            client.setId(0L);
            client.setLanguage(1);
            client.setStatus(1);
            client.setQuickAdd(quickAdd);

            // The default country and province apply only to a new client, and only when the
            // reader has a default country.
            if (defaultCountry != null)
            {
                client.setCountryId(defaultCountry.getItemId());

                if (defaultCountry.getDefaultProvinceId() != null)
                    client.setProvinceId(defaultCountry.getDefaultProvinceId());
            }
        }

        AlternateContact alternateContact = new AlternateContact();

        // Starts from the client's existing alternate contact when there is one, so form values
        // are applied onto that object rather than onto a fresh one.
        if (client.getAlternateContact() != null)
            alternateContact = client.getAlternateContact();

        // Only a new contact gets the default country and province before form fields are
        // applied. An existing contact keeps its own.
        if ((defaultCountry != null) && (client.getAlternateContact() == null))
        {
            alternateContact.setCountryId(defaultCountry.getItemId());

            if (defaultCountry.getDefaultProvinceId() != null)
                alternateContact.setProvinceId(defaultCountry.getDefaultProvinceId());
        }

        // Two working insurers collect the primary and other insurer fields; their province and
        // country ids stay zero unless a state from the form matches a known province.
        Insurer primaryInsurer = createInsurer();
        Insurer otherInsurer = createInsurer();

        primaryInsurer.setId(-1L);
        primaryInsurer.setProvinceId(0L);
        primaryInsurer.setCountryId(0L);
        primaryInsurer.setInsurerType(1);
        primaryInsurer.setActive(true);

        otherInsurer.setId(-1L);
        otherInsurer.setProvinceId(0L);
        otherInsurer.setCountryId(0L);
        otherInsurer.setInsurerType(1);
        otherInsurer.setActive(true);

        // Keys are visited in the map's own iteration order, which matters because a matching
        // insurer name replaces the working insurer object partway through the loop.
        for (String name : formFields.keySet())
        {
            String trueName = "";
            String value = "";

            // Keeps only the part before the first colon, so "insuredCity:1" and "insuredCity" are
            // handled alike.
            if (name.indexOf(":") != -1)
                trueName = name.substring(0, name.indexOf(":"));
            else
                trueName = name;

            // A missing value becomes an empty string and any other value is trimmed, so every
            // branch below sees a non-null value and the blank checks also reject whitespace-only
            // input.
            if (formFields.get(name).getValue() != null)
                value = formFields.get(name).getValue().trim();

            // Every field goes through the client and alternate-contact handling before the
            // insurance checks run, so one form field can set values in more than one place.
            applyField(client, trueName, value, importIssues);
            applyAlternateContactField(alternateContact, trueName, value, importIssues);

            // Each insurance branch calls matches with a plain name, which acts as a whole-string
            // comparison, and needs a non-blank value; a blank value falls through every branch.
            // Each branch ends with continue, so at most one insurance branch handles a given
            // field.
            if (trueName.matches("primaryInsurerName") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                primaryInsurer.setName(value);

                // On an exact match with a public insurer's description, the local reference is
                // replaced by the insurer from global settings. Values set earlier in the loop on
                // the replaced object are not carried over, and primary insurer fields that come
                // later are applied to the returned object.
                if (hasInsurerNamed(value))
                    primaryInsurer = globalSettings.getInsurerByDescription(value);

                continue;
            }

            if (trueName.matches("primaryInsurerAddressStreetLine") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                // The single street line is split by the helper methods into unit, street number
                // and street name.
                primaryInsurer.setUnit(OMSUtil.getUnit(value));
                primaryInsurer.setStreetNo(OMSUtil.getStreetNumber(value));
                primaryInsurer.setStreet(OMSUtil.getStreetName(value));
                continue;
            }

            if (trueName.matches("primaryInsurerCity") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                primaryInsurer.setCity(value);
                continue;
            }

            if (trueName.matches("primaryInsurerState") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                // Searches the provinces one by one by description, ignoring case, and stops at
                // the first match; if nothing matches, the insurer keeps its zero province and
                // country ids.
                Iterator<Province> itr = globalSettings.getAllProvinces(false).iterator();
                boolean foundEntry = false;
                Province province = null;

                while (itr.hasNext() && (!foundEntry))
                {
                    Province tempProvince = itr.next();

                    if (tempProvince.getDescription().equalsIgnoreCase(value))
                    {
                        province = tempProvince;
                        foundEntry = true;
                    }
                }

                if (province != null)
                {
                    primaryInsurer.setProvinceId(province.getItemId());
                    primaryInsurer.setCountryId(province.getCountryId());
                }

                continue;
            }

            if (trueName.matches("primaryInsurerPhone") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                // The phone text is passed through the shared telephone helper before it is
                // stored, and the fax branch below does the same.
                primaryInsurer.setTelephoneNo(OMSUtil.getTelephoneNumber(true, value));
                continue;
            }

            if (trueName.matches("primaryInsurerFax") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                primaryInsurer.setFaxNo(OMSUtil.getTelephoneNumber(true, value));
                continue;
            }

            if (trueName.matches("insuredIdNumber") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                // Plain-text insured fields are stored as entries holding the trimmed value; the
                // numeric first argument is the entry type that addMissingFields later checks the
                // list against.
                fieldEntries.add(new ClientField(94, null, value, true, false, false, false, false));
                continue;
            }

            if (trueName.matches("insuredName") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                fieldEntries.add(new ClientField(93, null, value, true, false, false, false, false));
                continue;
            }

            if (trueName.matches("insuredRelationship") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                boolean foundEntry = false;
                Integer index = null;

                // Tries each relationship index from 0 against both the labels text and the bundle
                // text, ignoring case, and stops at the first match.
                for (int i = 0; (i < OMSConstants.INSURED_RELATIONSHIPS.length) && (!foundEntry); i++)
                {
                    if (value.equalsIgnoreCase(labels.getString("INSURED_RELATIONSHIP_" + i)) ||
                        value.equalsIgnoreCase(bundle.getString("INSURED_RELATIONSHIP_" + i)))
                    {
                        index = i;
                        foundEntry = true;
                    }
                }

                // An unmatched value stores 0, the same result as a match on index 0; for example,
                // a value equal to the label for index 2 stores 2.
                fieldEntries.add(new ClientField(92, null,
                    (index != null ? index.intValue() : 0), true, false, false, false, false));

                continue;
            }

            if (trueName.matches("insuredAddress") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                fieldEntries.add(new ClientField(97, null, value, true, false, false, false, false));
                continue;
            }

            if (trueName.matches("insuredCity") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                fieldEntries.add(new ClientField(98, null, value, true, false, false, false, false));
                continue;
            }

            if (trueName.matches("insuredState") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                Iterator<Province> itr = globalSettings.getAllProvinces(false).iterator();
                boolean foundEntry = false;
                Province province = null;

                while (itr.hasNext() && (!foundEntry))
                {
                    Province tempProvince = itr.next();

                    if (tempProvince.getDescription().equalsIgnoreCase(value))
                    {
                        province = tempProvince;
                        foundEntry = true;
                    }
                }

                // Unlike the insurer state, an unmatched insured state is still stored: it becomes
                // a new Province built from 0L, 0L and the typed text, so this entry's value is
                // always a Province.
                fieldEntries.add(new ClientField(99, null,
                    (province != null ? province : new Province(0L,
                    0L, value, true)), true, false, false, false, false));

                continue;
            }

            if (trueName.matches("insuredZip") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                fieldEntries.add(new ClientField(100, null, value, true, false, false, false, false));
                continue;
            }

            if (trueName.matches("insuredTelephoneNumber") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                fieldEntries.add(new ClientField(102, null,
                    OMSUtil.getTelephoneNumber(true, value), true, false, false, false, false));

                continue;
            }

            if (trueName.matches("insuredPolicyGroupNumber") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                fieldEntries.add(new ClientField(95, null, value, true, false, false, false, false));
                continue;
            }

            if (trueName.matches("insuredBirthdate") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                try
                {
                    // A date that passes isValidDOB is parsed with the pattern determineDateFormat
                    // picks for it and stored as a date-only DateTime; an invalid date, or any
                    // exception while parsing, stores the raw text instead, so this entry's value
                    // may be a DateTime or a String.
                    if (OMSUtil.isValidDOB(value, null, false))
                    {
                        // The calendar and the formatter both use the clinic time zone, so the
                        // parsed instant reads back as the same calendar day that was typed.
                        Calendar cal = Calendar.getInstance(globalSettings.getClinicTimeZone());
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                            OMSUtil.determineDateFormat(value, true));
                        dateFormat.setTimeZone(globalSettings.getClinicTimeZone());
                        cal.setTime(dateFormat.parse(value));

                        // Calendar.MONTH counts from zero, so a parsed March yields 2 and is
                        // stored as month 3.
                        fieldEntries.add(new ClientField(96, null,
                            DateTime.forDateOnly(cal.get(Calendar.YEAR),
                            (cal.get(Calendar.MONTH) + 1), cal.get(Calendar.DAY_OF_MONTH)),
                            true, false, false, false, false));
                    }

                    else
                    {
                        fieldEntries.add(new ClientField(96, null, value,
                            true, false, false, false, false));
                    }
                }

                catch (Exception ex1)
                {
                    // This catch turns any parse failure into the same raw-text entry as the
                    // invalid-date branch, so a bad date never stops the loop.
                    fieldEntries.add(new ClientField(96, null, value,
                        true, false, false, false, false));
                }

                continue;
            }

            if (trueName.matches("insuredGenderAbbreviation") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                boolean foundEntry = false;
                Integer index = null;

                // The gender search starts at index 1 and, besides exact matches that ignore case,
                // also accepts a value that starts with the labels text, compared with case. A
                // value beginning with the label for index 1 stores 1, and no match stores 0, an
                // index this loop never checks.
                for (int i = 1; (i < OMSConstants.GENDERS.length) && (!foundEntry); i++)
                {
                    if (value.equalsIgnoreCase(labels.getString("GENDER_" + i)) ||
                        value.startsWith(labels.getString("GENDER_" + i)) ||
                        value.equalsIgnoreCase(bundle.getString("GENDER_" + i)))
                    {
                        index = i;
                        foundEntry = true;
                    }
                }

                fieldEntries.add(new ClientField(101, null,
                    (index != null ? index.intValue() : 0), true, false, false, false, false));

                continue;
            }

            if (trueName.matches("insuredEmployerSchoolName") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                fieldEntries.add(new ClientField(103, null, value, true, false, false, false, false));
                continue;
            }

            if (trueName.matches("insuredCopay") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                fieldEntries.add(new ClientField(104, null, value, true, false, false, false, false));
                continue;
            }

            // Mirrors the primary insurer branches but fills otherInsurer, using the same name,
            // address, state and phone handling.
            if (trueName.matches("otherInsurerName") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                otherInsurer.setName(value);

                // As with the primary insurer, a public match replaces the working object, and
                // values set on it earlier in the loop are not carried over.
                if (hasInsurerNamed(value))
                    otherInsurer = globalSettings.getInsurerByDescription(value);

                continue;
            }

            if (trueName.matches("otherInsurerAddressStreetLine") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                otherInsurer.setUnit(OMSUtil.getUnit(value));
                otherInsurer.setStreetNo(OMSUtil.getStreetNumber(value));
                otherInsurer.setStreet(OMSUtil.getStreetName(value));
                continue;
            }

            if (trueName.matches("otherInsurerCity") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                otherInsurer.setCity(value);
                continue;
            }

            if (trueName.matches("otherInsurerState") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                Iterator<Province> itr = globalSettings.getAllProvinces(false).iterator();
                boolean foundEntry = false;
                Province province = null;

                while (itr.hasNext() && (!foundEntry))
                {
                    Province tempProvince = itr.next();

                    if (tempProvince.getDescription().equalsIgnoreCase(value))
                    {
                        province = tempProvince;
                        foundEntry = true;
                    }
                }

                if (province != null)
                {
                    otherInsurer.setProvinceId(province.getItemId());
                    otherInsurer.setCountryId(province.getCountryId());
                }

                continue;
            }

            if (trueName.matches("otherInsurerPhone") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                otherInsurer.setTelephoneNo(OMSUtil.getTelephoneNumber(true, value));
                continue;
            }

            if (trueName.matches("otherInsurerFax") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                otherInsurer.setFaxNo(OMSUtil.getTelephoneNumber(true, value));
                continue;
            }

            if (trueName.matches("otherInsuredIdNumber") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                // The other-insured branches repeat the insured handling with their own entry
                // types, including the same fallbacks for relationship, state, birthdate and
                // gender.
                fieldEntries.add(new ClientField(107, null, value, true, false, false, false, false));
                continue;
            }

            if (trueName.matches("otherInsuredName") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                fieldEntries.add(new ClientField(106, null, value, true, false, false, false, false));
                continue;
            }

            if (trueName.matches("otherInsuredRelationship") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                boolean foundEntry = false;
                Integer index = null;

                for (int i = 0; (i < OMSConstants.INSURED_RELATIONSHIPS.length) && (!foundEntry); i++)
                {
                    if (value.equalsIgnoreCase(labels.getString("INSURED_RELATIONSHIP_" + i)) ||
                        value.equalsIgnoreCase(bundle.getString("INSURED_RELATIONSHIP_" + i)))
                    {
                        index = i;
                        foundEntry = true;
                    }
                }

                fieldEntries.add(new ClientField(105, null,
                    (index != null ? index.intValue() : 0), true, false, false, false, false));

                continue;
            }

            if (trueName.matches("otherInsuredAddress") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                fieldEntries.add(new ClientField(110, null, value, true, false, false, false, false));
                continue;
            }

            if (trueName.matches("otherInsuredCity") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                fieldEntries.add(new ClientField(111, null, value, true, false, false, false, false));
                continue;
            }

            if (trueName.matches("otherInsuredState") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                Iterator<Province> itr = globalSettings.getAllProvinces(false).iterator();
                boolean foundEntry = false;
                Province province = null;

                while (itr.hasNext() && (!foundEntry))
                {
                    Province tempProvince = itr.next();

                    if (tempProvince.getDescription().equalsIgnoreCase(value))
                    {
                        province = tempProvince;
                        foundEntry = true;
                    }
                }

                // An unmatched state again falls back to a new Province holding the typed text, so
                // this entry's value is always a Province.
                fieldEntries.add(new ClientField(112, null,
                    (province != null ? province :
                    new Province(0L, 0L, value, true)),
                    true, false, false, false, false));

                continue;
            }

            if (trueName.matches("otherInsuredZip") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                fieldEntries.add(new ClientField(113, null, value, true, false, false, false, false));
                continue;
            }

            if (trueName.matches("otherInsuredTelephoneNumber") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                fieldEntries.add(new ClientField(115, null,
                    OMSUtil.getTelephoneNumber(true, value), true, false, false, false, false));

                continue;
            }

            if (trueName.matches("otherInsuredPolicyGroupNumber") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                fieldEntries.add(new ClientField(108, null, value, true, false, false, false, false));
                continue;
            }

            if (trueName.matches("otherInsuredBirthdate") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                try
                {
                    // Uses the same parsing rules as the insured birthdate: a DateTime when the
                    // date is valid and parses, the raw text otherwise.
                    if (OMSUtil.isValidDOB(value, null, false))
                    {
                        Calendar cal = Calendar.getInstance(globalSettings.getClinicTimeZone());
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                            OMSUtil.determineDateFormat(value, true));
                        dateFormat.setTimeZone(globalSettings.getClinicTimeZone());
                        cal.setTime(dateFormat.parse(value));

                        fieldEntries.add(new ClientField(109, null,
                            DateTime.forDateOnly(cal.get(Calendar.YEAR),
                            (cal.get(Calendar.MONTH) + 1), cal.get(Calendar.DAY_OF_MONTH)),
                            true, false, false, false, false));
                    }

                    else
                    {
                        fieldEntries.add(new ClientField(109, null, value,
                            true, false, false, false, false));
                    }
                }

                catch (Exception ex2)
                {
                    fieldEntries.add(new ClientField(109, null, value,
                        true, false, false, false, false));
                }

                continue;
            }

            if (trueName.matches("otherInsuredGenderAbbreviation") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                boolean foundEntry = false;
                Integer index = null;

                for (int i = 1; (i < OMSConstants.GENDERS.length) && (!foundEntry); i++)
                {
                    if (value.equalsIgnoreCase(labels.getString("GENDER_" + i)) ||
                        value.startsWith(labels.getString("GENDER_" + i)) ||
                        value.equalsIgnoreCase(bundle.getString("GENDER_" + i)))
                    {
                        index = i;
                        foundEntry = true;
                    }
                }

                fieldEntries.add(new ClientField(114, null,
                    (index != null ? index.intValue() : 0), true, false, false, false, false));

                continue;
            }

            if (trueName.matches("otherInsuredEmployerSchoolName") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                fieldEntries.add(new ClientField(116, null, value, true, false, false, false, false));
                continue;
            }

            if (trueName.matches("otherInsuredCopay") && !OMSUtil.blankIfNull(value).isEmpty())
            {
                fieldEntries.add(new ClientField(117, null, value, true, false, false, false, false));
                continue;
            }
        }

        // The contact is attached only when a given name or surname is set; a contact that was
        // already on the client stays there either way.
        if ((alternateContact.getGivenName() != null) || (alternateContact.getSurname() != null))
            client.setAlternateContact(alternateContact);

        // A non-null name is what marks an insurer as supplied: it clears the matching empty flag
        // and adds the whole Insurer object as a single entry.
        if (primaryInsurer.getName() != null)
        {
            primaryInsurerEmpty = false;

            fieldEntries.add(new ClientField(90, null, primaryInsurer,
                true, false, false, false, false));
        }

        if (otherInsurer.getName() != null)
        {
            otherInsurerEmpty = false;

            fieldEntries.add(new ClientField(91, null, otherInsurer,
                true, false, false, false, false));
        }

        // Runs after the insurer entries are added, so they are already in the list when
        // addMissingFields checks it; the two flags limit padding to the insurers that were
        // supplied.
        addMissingFields((primaryInsurer.getName() != null),
            (otherInsurer.getName() != null));

        return client;
    }

    /**
     * Runs the inherited client handling first, then maps marital and employment status text to an
     * index. A status that matches nothing leaves the client unchanged and records an import issue
     * with -1 as the new value. The old value is the client's current status for an existing
     * client, or null for a new one whose id is 0.
     */
    protected void applyField(Client_US client, String trueName, String value,
        List<ClientField> importIssues)
    {
        super.applyClientField(client, trueName, value, importIssues);

        if (trueName.matches("patientMaritalStatus|patientMaritalStatusString") &&
            !OMSUtil.blankIfNull(value).isEmpty())
        {
            boolean foundEntry = false;
            Integer index = null;

            // Compares both the labels and bundle text for each index, ignoring case, and stops at
            // the first match; for example, a value equal to the label for index 1 sets status 1.
            for (int i = 0; (i < OMSConstants.MARITAL_STATUSES.length) && (!foundEntry); i++)
            {
                if (value.equalsIgnoreCase(labels.getString("MARITAL_STATUS_" + i)) ||
                    value.equalsIgnoreCase(bundle.getString("MARITAL_STATUS_" + i)))
                {
                    index = i;
                    foundEntry = true;
                }
            }

            if (index != null)
            {
                client.setPatientMaritalStatus(index);
            }

            else
            {
                // The import issue is recorded instead of a change, so the existing status
                // survives an unrecognised value.
                importIssues.add(new ClientField(20,
                    ((client.getId() != 0L) ? client.getPatientMaritalStatus() : null),
                    Integer.valueOf(-1), true, false, false, false, false));
            }

            // Returns at once, since a field that matched the marital check cannot also match the
            // employment check.
            return;
        }

        if (trueName.matches("patientEmploymentStatus|patientEmploymentStatusString") &&
            !OMSUtil.blankIfNull(value).isEmpty())
        {
            boolean foundEntry = false;
            Integer index = null;

            // Uses the same two-source, case-insensitive lookup as the marital status, over the
            // employment status range.
            for (int i = 0; (i < OMSConstants.EMPLOYMENT_STATUSES.length) && (!foundEntry); i++)
            {
                if (value.equalsIgnoreCase(labels.getString("EMPLOYMENT_STATUS_" + i)) ||
                    value.equalsIgnoreCase(bundle.getString("EMPLOYMENT_STATUS_" + i)))
                {
                    index = i;
                    foundEntry = true;
                }
            }

            if (index != null)
            {
                client.setPatientEmploymentStatus(index);
            }

            else
            {
                importIssues.add(new ClientField(21,
                    ((client.getId() != 0L) ? client.getPatientEmploymentStatus() : null),
                    Integer.valueOf(-1), true, false, false, false, false));
            }

            return;
        }
    }

    /**
     * Makes an exact, case-sensitive comparison against the descriptions in the public insurer
     * copy and stops at the first match; an empty list gives false. buildClient fetches the global
     * insurer only on true, so a name typed with different case keeps the typed insurer.
     */
    @Override
    public boolean hasInsurerNamed(String name)
    {
        boolean found = false;
        Iterator<Insurer> itr = publicInsurers.iterator();

        while (itr.hasNext() && (!found))
        {
            if ((itr.next()).getDescription().equals(name))
                found = true;
        }

        return found;
    }

    // Adds blank entries for the insurance field types that the form did not supply
    protected void addMissingFields(boolean primaryInsurerGiven, boolean otherInsurerGiven)
    {
        // Walks every insurance type listed in ClientColumns and builds a blank candidate entry
        // for each; the candidate is added only if contains finds no equal entry already in
        // fieldEntries and its insurer was supplied.
        int[] nonExistentFields = ClientColumns.INSURANCE_FIELD_TYPES;

        for (int i = 0; i < nonExistentFields.length; i++)
        {
            ClientField tempClientField = new ClientField(
                nonExistentFields[i], null, null, true, false, false, false, false);

            // This first block runs only for the primary-insurance types, so the other-insured
            // types are left to the block below.
            if ((!fieldEntries.contains(tempClientField)) && primaryInsurerGiven &&
                (tempClientField.getType() != 91) && (tempClientField.getType() < 105))
            {
                // Types 92 and 101, which buildClient fills from index lookups, default to 0; the
                // plain-text types default to empty strings; any other type, including 90, 96 and
                // 99, defaults to null.
                switch (tempClientField.getType())
                {
                    case 92:
                    case 101:
                        tempClientField.setValue(0);
                        tempClientField.setAlternateValue(0);
                        break;

                    case 93:
                    case 94:
                    case 95:
                    case 97:
                    case 98:
                    case 100:
                    case 102:
                    case 103:
                    case 104:
                        tempClientField.setValue((Object) "");
                        tempClientField.setAlternateValue("");
                        tempClientField.setCurrentValue("");
                        break;

                    default:
                        tempClientField.setValue((Object) null);
                        tempClientField.setAlternateValue(null);
                        break;
                }

                // After this add, the same candidate object is in the list, so the contains check
                // in the next block finds it and skips it.
                fieldEntries.add(tempClientField);
            }

            // This check has no type filter. When the other insurer is supplied, any type still
            // absent is added here, and that includes primary types when no primary insurer was
            // given; those primary types get null values through the default case.
            if ((!fieldEntries.contains(tempClientField)) && otherInsurerGiven)
            {
                // Types 105 and 114, the other-insured fields filled from index lookups, default
                // to 0, and the plain-text types default to empty strings.
                switch (tempClientField.getType())
                {
                    case 105:
                    case 114:
                        tempClientField.setValue(0);
                        tempClientField.setAlternateValue(0);
                        break;

                    case 106:
                    case 107:
                    case 108:
                    case 110:
                    case 111:
                    case 113:
                    case 115:
                    case 116:
                    case 117:
                        tempClientField.setValue((Object) "");
                        tempClientField.setAlternateValue("");
                        tempClientField.setCurrentValue("");
                        break;

                    default:
                        tempClientField.setValue((Object) null);
                        tempClientField.setAlternateValue(null);
                        break;
                }

                fieldEntries.add(tempClientField);
            }
        }
    }

    public boolean isPrimaryInsurerEmpty()
    {
        return primaryInsurerEmpty;
    }

    public boolean isOtherInsurerEmpty()
    {
        return otherInsurerEmpty;
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes to it also change this
     * mapper's state.
     */
    public List<ClientField> getFieldEntries()
    {
        return fieldEntries;
    }

    /**
     * Called twice per buildClient, once for each working insurer; a subclass can override it to
     * supply its own Insurer instances.
     */
    protected Insurer createInsurer()
    {
        return new Insurer();
    }
}
