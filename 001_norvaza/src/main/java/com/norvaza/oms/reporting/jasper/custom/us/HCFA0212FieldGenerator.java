/*
 * Builds the field map a CMS-1500 claim form template is filled from. generateFields starts from
 * the plain values of basicReportData and the parameters. Only when a client, an order and the US
 * global settings are all present does it add the rest: the patient and insured boxes from the
 * first two insurance entries, the diagnosis codes, one block per claim item that is included, the
 * totals, and the provider and location boxes. It then applies the clinic's per-box overrides on
 * top and finally stores a bean data source of the primary and secondary insurers under
 * "dataSource". putAmount, putTelephone and join shape values into the form's split boxes.
 */
package com.norvaza.oms.reporting.jasper.custom.us;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Province;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.clientreporting.FieldGenerator;
import com.norvaza.oms.common.clientreporting.FieldGeneratorSupport;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.HCFAField;
import com.norvaza.oms.common.us.HCFAFieldOverride;
import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.common.us.ICDCode;
import com.norvaza.oms.common.us.claim.InsuranceClaimItem;
import com.norvaza.oms.common.us.claim.InsuranceClaimItemICDCode;
import com.norvaza.oms.common.us.claim.InsuranceClaimItemModifier;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.common.user.User;
import com.mallardsoft.tuple.Pair;
import hirondelle.date4j.DateTime;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Fills the HCFA (CMS-1500, 02/12) claim form template: the plain values of the claim data the
 * report is made for and of the report parameters, and the form's boxes (field01a ... field33b,
 * the line items as field24_[line][column]) from the client, order, insurers, ICD codes, claim
 * items and provider the claim preparation hands in. The data source holds the claim's insurers,
 * primary first: one form each.
 */
public class HCFA0212FieldGenerator implements FieldGenerator {

    /**
     * The mark written into a checkbox field. A box that is not checked gets no entry, or gets
     * null when an override clears it.
     */
    private static final String X = "X";
    /**
     * Used twice: as the slot letters of box 21, so at most twelve diagnosis codes are placed and
     * any further ones are dropped, and as the suffixes of each line's modifier boxes, of which
     * only a to d are used.
     */
    private static final String[] DIAGNOSIS_LETTERS = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l"};

    /**
     * Set from outside and merged by plainValues on every generateFields call. Nothing here
     * changes it, so it has to be set before generateFields for its values to appear.
     */
    private Map basicReportData;

    public void setBasicReportData(Map basicReportData) {
        this.basicReportData = basicReportData;
    }

    /**
     * The casts of the parameters throw ClassCastException when a key holds another type.
     * Parameters that are not present come back as null and are handled below.
     */
    public Map generateFields(Map parameters) {
        Map<String, Object> fields = FieldGeneratorSupport.plainValues(basicReportData, parameters);
        GlobalSettings_US settings = (GlobalSettings_US) OMSUtil.getGlobalSettings();
        Client_US client = (Client_US) parameters.get("client");
        ClientOrder_US order = (ClientOrder_US) parameters.get("clientOrder");
        List insurances = (List) parameters.get("clientInsuranceInformation");
        User provider = (User) parameters.get("practitioner");
        // Client, order and settings are dereferenced unconditionally further down, so without
        // them only the plain values are returned. Insurances, provider, codes and items may be
        // absent.
        if (client == null || order == null || settings == null) {
            return fields;
        }
        fields.put("mn_attachment_control", parameters.get("invoiceNumber"));
        // boxes 1-11: the patient and the insured of the primary and the secondary insurance
        ClientInsuranceInformation primary = insurances != null && !insurances.isEmpty() ? (ClientInsuranceInformation) insurances.get(0) : null;
        if (primary != null) {
            // Exactly one of the two box-1 checkboxes gets an X: group health plan when the
            // primary entry has a group number, otherwise "other".
            fields.put(primary.getInsuredPolicyGroupNumber() != null ? "field01_group_health_plan" : "field01_other", X);
            fields.put("field01a", primary.getInsuredIdNumber());
            fields.put("field04", primary.getInsuredName());
            int relation = primary.getInsuredRelationId();
            // Relation ids map 0 to self, 1 to spouse and 2 to child; any other id, for example 3,
            // marks field06_other.
            fields.put("field06_" + (relation == 0 ? "self" : relation == 1 ? "spouse" : relation == 2 ? "child" : "other"), X);
            fields.put("field07_street", primary.getInsuredAddress());
            fields.put("field07_city", primary.getInsuredCity());
            fields.put("field07_zip", primary.getInsuredZip());
            fields.put("field11", primary.getInsuredPolicyGroupNumber());
            fields.put("field11c", primary.getInsuredPlanName());
            fields.put("field23", primary.getClaimAuthNumber());
        }
        // Only the entry at index 1 is used as the secondary; entries from the third on are
        // ignored. Its presence also checks box 11d.
        if (insurances != null && insurances.size() > 1) {
            ClientInsuranceInformation secondary = (ClientInsuranceInformation) insurances.get(1);
            fields.put("field09", secondary.getInsuredName());
            fields.put("field09a", secondary.getInsuredPolicyGroupNumber());
            fields.put("field09d", secondary.getInsuredPlanName());
            fields.put("field11d_yes", X);
        }
        // Built by plain concatenation, so a null surname or given name prints as the text "null".
        fields.put("field02", client.getSurname() + ", " + client.getGivenName());
        DateTime birthdate = client.getBirthdate();
        if (birthdate != null) {
            // Month and day are zero-padded to two digits, so 3 becomes "03"; the year is written
            // unpadded.
            fields.put("field03_DOB_month", String.format("%02d", birthdate.getMonth()));
            fields.put("field03_DOB_day", String.format("%02d", birthdate.getDay()));
            fields.put("field03_DOB_year", String.valueOf(birthdate.getYear()));
        }
        // Gender code 1 checks M and 2 checks F. Any other code leaves both boxes empty.
        if (client.getGender() == 1 || client.getGender() == 2) {
            fields.put(client.getGender() == 1 ? "field03_sex_M" : "field03_sex_F", X);
        }
        // join skips null and blank parts, so a null unit with street number "12" and street "Main
        // St" gives "12 Main St".
        fields.put("field05_street", join(client.getUnit(), client.getStreetNo(), client.getStreet()));
        fields.put("field05_city", client.getCity());
        // The state is looked up by the client's country and province ids; when no province
        // matches, the box is null.
        Province state = settings.getProvince(client.getCountryId(), client.getProvinceId());
        fields.put("field05_state", state != null ? state.getDescription() : null);
        fields.put("field05_zip", client.getPostalCode());
        // box 21: the diagnosis codes, a to l
        List icdCodes = (List) parameters.get("icdCodes");
        // The loop stops at whichever is shorter, the code list or the twelve letters. With 14
        // codes, slots a to l get the first 12.
        for (int i = 0; icdCodes != null && i < icdCodes.size() && i < DIAGNOSIS_LETTERS.length; i++) {
            fields.put("field21_" + DIAGNOSIS_LETTERS[i], ((ICDCode) icdCodes.get(i)).getDescription());
        }
        // The indicator is always "0". Box 22 gets "7" only when resubmitClaim is exactly
        // Boolean.TRUE; a String "true" or any other value leaves it unset.
        fields.put("field21_icd_ind", "0");
        if (Boolean.TRUE.equals(parameters.get("resubmitClaim"))) {
            fields.put("field22_code", "7");
        }
        // box 24: one line per item on the claim, dated at delivery (else the order date)
        Calendar service = Calendar.getInstance();
        // One service date is used for every line: the delivery date, else the order date, else
        // the current time.
        service.setTime(order.getDeliveryDate() != null ? order.getDeliveryDate() : order.getOrderDate() != null ? order.getOrderDate() : new Date());
        BigDecimal total = BigDecimal.ZERO;
        int line = 0;
        Collection items = (Collection) parameters.get("orderItems");
        // A null item collection is treated as empty. Items that are not included on the claim are
        // skipped before the counter is incremented, so included lines are numbered 1, 2, 3 with
        // no gaps.
        for (Object o : items != null ? items : new ArrayList()) {
            InsuranceClaimItem item = (InsuranceClaimItem) o;
            if (!item.isIncludeOnClaim()) {
                continue;
            }
            // Prefix of every box of this line, for example "field24_1", followed by "a", "b", "d"
            // and so on.
            String key = "field24_" + (++line);
            // A null price counts as zero both in this line's charge and in the running total that
            // feeds box 28.
            BigDecimal price = item.getClientPrice() != null ? item.getClientPrice() : BigDecimal.ZERO;
            total = total.add(price);
            // Two-digit month, day and year, separated by runs of four spaces, with each part also
            // stored in its own box below.
            fields.put(key + "a", String.format("%1$tm    %1$td    %1$ty", service));
            fields.put(key + "a_month_from", String.format("%tm", service));
            fields.put(key + "a_day_from", String.format("%td", service));
            fields.put(key + "a_year_from", String.format("%ty", service));
            // Every line gets the same fixed code in column b.
            fields.put(key + "b", "11");
            fields.put(key + "d", item.getCptCode());
            fields.put(key + "_note", item.getItemDescription());
            List<InsuranceClaimItemModifier> modifiers = item.getItemModifiers();
            // At most four modifiers per line, written to d_mod_a to d_mod_d. A modifier id with
            // no entry in settings writes null.
            for (int m = 0; modifiers != null && m < modifiers.size() && m < 4; m++) {
                HCPCSModifier modifier = settings.getHCPCSModifierById(modifiers.get(m).getModifierId());
                fields.put(key + "d_mod_" + DIAGNOSIS_LETTERS[m], modifier != null ? modifier.getDescription() : null);
            }
            StringBuilder pointers = new StringBuilder();
            // Pointers are joined in the item's order and null pointers are skipped, so pointers
            // "A" and "B" give "AB". With no pointers, column e falls back to "A" when any
            // diagnosis codes exist, else null.
            for (InsuranceClaimItemICDCode code : item.getItemIcdCodes() != null ? item.getItemIcdCodes() : new ArrayList<InsuranceClaimItemICDCode>()) {
                pointers.append(code.getPointer() != null ? code.getPointer() : "");
            }
            fields.put(key + "e", pointers.length() > 0 ? pointers.toString() : icdCodes != null && !icdCodes.isEmpty() ? "A" : null);
            putAmount(fields, key + "f", price);
            fields.put(key + "g", String.valueOf(item.getQuantity()));
            fields.put(key + "j_bottom", provider != null ? provider.getNpiNumber() : null);
        }
        // boxes 25-33: the provider's tax number at the order's location, the totals, the location
        Pair taxId = provider != null ? settings.getProviderTripInformationMap().get(Pair.from(provider.getUserId(), order.getTripId())) : null;
        if (taxId != null) {
            fields.put("field25", Pair.get1(taxId));
            fields.put(Integer.valueOf(1).equals(Pair.get2(taxId)) ? "field25_EIN" : "field25_SSN", X);
        }
        fields.put("field26", String.valueOf(client.getId()));
        // Box 27's yes box is marked on every form that gets past the early return.
        fields.put("field27_yes", X);
        // The total is the sum of the included lines' prices, with nulls counted as zero. Box 29
        // uses the order's client payments, and a null result there becomes zero. Each amount is
        // called twice, because putAmount needs a non-null value.
        putAmount(fields, "field28", total);
        putAmount(fields, "field29", order.calculateClientPayments() != null ? order.calculateClientPayments() : BigDecimal.ZERO);
        if (provider != null) {
            fields.put("field31_signature", provider.getFirstname() + " " + provider.getLastname());
        }
        // Today's date from the local clock as MM/dd/yyyy, taken at generation time and not from
        // the order.
        fields.put("field31_date", String.format("%1$tm/%1$td/%1$tY", new Date()));
        // The location is looked up by the order's trip id. Its address becomes two lines: the
        // street parts, then "city, state postal". Boxes 32 and 33 get the same text, and only box
        // 33 also gets the telephone boxes.
        Trip location = settings.getTrip(order.getTripId());
        if (location != null) {
            String address = join(location.getUnit(), location.getStreetNo(), location.getStreetName()) + "\n"
                    + location.getCity() + ", " + join(location.getProvince(), location.getPostalCode());
            fields.put("field32", location.getDescription() + "\n" + address);
            fields.put("field33", location.getDescription() + "\n" + address);
            putTelephone(fields, "field33", location.getTelephoneNo());
        }
        fields.put("field32a", provider != null ? provider.getNpiNumber() : null);
        fields.put("field33a", provider != null ? provider.getNpiNumber() : null);
        // the clinic's overrides of the boxes (Setup's HCFA fields, each keyed by the box it fills)
        // for the claim's primary insurer, the order's location and the provider
        for (HCFAField field : parameters.get("insurerId") != null ? settings.getHCFAFields() : new ArrayList<HCFAField>()) {
            HCFAFieldOverride override = settings.getHCFAFieldOverride(field.getItemId(), (Long) parameters.get("insurerId"),
                    order.getTripId(), provider != null ? provider.getUserId() : 0);
            String key = field.getFieldKey();
            if (override == null) {
                continue;
            }
            if (field.isYesNoCondition()) {
                // A yes/no field writes X under key + "_yes" only for the value "1". Any other
                // value writes null, which clears a computed X.
                fields.put(key + "_yes", "1".equals(override.getFieldValue()) ? X : null);
            } else if (key.endsWith("_tel")) {
                // A key ending in "_tel" is split into phone boxes of the base key, so
                // "field33_tel" fills field33_area_code and field33_phone.
                putTelephone(fields, key.substring(0, key.length() - "_tel".length()), override.getFieldValue());
            } else {
                fields.put(key, override.getFieldValue());
            }
        }
        // one form per insurer the claim goes to
        List insurers = new ArrayList();
        // The primary insurer is added before the secondary, so the data source yields the
        // primary's form first. An id that is not present adds nothing.
        for (String id : new String[] {"insurerId", "secondaryInsurerId"}) {
            if (parameters.get(id) != null) {
                insurers.add(settings.getInsurer(new InsurerID(((Long) parameters.get(id)).longValue(), 1, "", true)));
            }
        }
        // Placed among the fields under "dataSource", with one bean per insurer added above.
        fields.put("dataSource", new JRBeanCollectionDataSource(insurers));
        return fields;
    }

    /** An amount as the form's dollars and cents boxes, and as both with a space between. */
    private static void putAmount(Map<String, Object> fields, String key, BigDecimal amount) {
        // The amount is rounded half-up to two decimals and split at the point: 12.345 gives
        // "12.35", so _integer is "12", _decimal is "35" and the key itself is "12 35". The amount
        // must not be null.
        String[] parts = amount.setScale(2, RoundingMode.HALF_UP).toPlainString().split("\\.");
        fields.put(key + "_integer", parts[0]);
        fields.put(key + "_decimal", parts[1]);
        fields.put(key, parts[0] + " " + parts[1]);
    }

    /** A telephone number as the form's area code and number boxes of the key. */
    private static void putTelephone(Map<String, Object> fields, String key, String telephone) {
        // Every non-digit is stripped first. Exactly ten digits split as 3 + 7 into area code and
        // number. Any other length, such as eleven digits with a leading 1, leaves the area code
        // empty and puts all the digits in _phone.
        String phone = telephone != null ? telephone.replaceAll("[^0-9]", "") : "";
        fields.put(key + "_area_code", phone.length() == 10 ? phone.substring(0, 3) : "");
        fields.put(key + "_phone", phone.length() == 10 ? phone.substring(3) : phone);
    }

    /**
     * Trims each part, skips null and blank ones, and joins the rest with single spaces. It
     * returns "" when every part is empty.
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p != null && !p.trim().isEmpty()) {
                sb.append(sb.length() > 0 ? " " : "").append(p.trim());
            }
        }
        return sb.toString();
    }

    /**
     * Parsing is handed wholly to FieldGeneratorSupport, as the other field generators do, so
     * saved field values are read back the same way for every form.
     */
    public Map deserializeFieldValuesFromJSON(String json) {
        return FieldGeneratorSupport.fieldValuesFromJSON(json);
    }

    /**
     * Likewise delegated, so a saved data source is rebuilt by the same shared code for every
     * form.
     */
    public Collection deserializeDataSourceFromJSON(String json) {
        return FieldGeneratorSupport.dataSourceFromJSON(json);
    }
}
