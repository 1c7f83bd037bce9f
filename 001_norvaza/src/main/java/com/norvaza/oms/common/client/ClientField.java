/*
 * Holds one client data item under an integer type code, with a primary value and an alternate
 * value, and decides which of the two is current. The source is chosen with setUsePrimary or
 * setUseSecondary, and resolveValue copies that source into currentValue unless setCurrentValue
 * has marked an edit. validate works on the resolved value and applies the rules for the type,
 * looking values up in the global settings and OMSUtil. It rebuilds the messages map with a text
 * and an icon for the failure. getLabel, formatValue and formatForDisplay turn the same type code
 * into bundle labels and display text. toString shows currentValue only as it stood at the last
 * resolve or edit.
 */
package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ImageIcon;

/**
 * This class represents a client field of a given type which holds a value and
 * an alternate value, and provides validation, labels and display formatting.
 *
 * <p>
 * Fields are uniquely identified by their type. Individual fields can be
 * compared using the compareTo method.
 */
public class ClientField implements Comparable {

    /**
     * Global settings and the GUI resource bundle are fetched once in the constructor and shared
     * by every method. Validation looks up salutations, provinces, trips, physicians, insurers,
     * relationships and client groups through settings, and every label and message text comes
     * from labels.
     */
    protected GlobalSettings settings;
    protected ResourceBundle labels;
    /**
     * When false, validation accepts any value for types 50, 51, 53, 54, 11, 60, 99 and 112 while
     * usePrimary is set. Those types are otherwise checked like their persisted counterparts.
     */
    protected boolean persisted;
    protected boolean editable;
    protected boolean enabled;
    /**
     * When true, formatValue casts the birth-date value to DateTime without an instanceof check,
     * so such a field must hold a DateTime or null.
     */
    protected boolean formatAsDate; // date field values are formatted as DateTime
    /**
     * The setters keep usePrimary and useSecondary mutually exclusive, but the constructor sets
     * only useSecondary. A field built with useSecondary false therefore has both flags false, and
     * resolveValue leaves currentValue untouched until one of the setters runs.
     */
    protected boolean usePrimary;
    protected boolean useSecondary;
    /**
     * Stored and exposed only through isMandatory. validate decides whether a value is required
     * from optional, the settings and OMSUtil, not from this flag.
     */
    protected boolean mandatory;
    /**
     * Set by setCurrentValue and cleared by either source setter. While it is true, resolveValue
     * keeps the edited currentValue instead of reloading value or alternateValue.
     */
    protected boolean dirty;
    /**
     * The code selects the branch in validate, getLabel and formatValue. It is also the only input
     * to equals, hashCode and compareTo.
     */
    protected Integer type;
    /**
     * Replaced by a new map at the start of each validate call, so a reference obtained earlier
     * from getMessages keeps the earlier results. After a failure it normally holds the text under
     * String.class and the icon under ImageIcon.class.
     */
    protected Map<Class<?>, Object> messages; // key is message type: String, ImageIcon
    protected Object value;
    protected Object alternateValue;
    protected Object currentValue; // the value resolved from value & altValue, plus any interim edits
    /**
     * Defaults to false and is set only through the nine-argument constructor. In validate it
     * relaxes the missing-value rules of types 6, 9, 10, 11 and 13. getLabel drops the required
     * marker from those same types.
     */
    protected boolean optional;
    /**
     * Read only by the health-card case of validate. It is the key for the per-province format
     * mask and is passed to formatHealthCardNo.
     */
    protected String province;

    /**
     * Starts the field clean, with no pending edit and an empty message map, and leaves usePrimary
     * false. settings and labels come from OMSUtil here, so OMSUtil must be able to supply both
     * before any field is built.
     */
    public ClientField(Integer type, Object value, Object alternateValue,
            boolean useSecondary, boolean mandatory, boolean persisted,
            boolean editable, boolean formatAsDate) {

        this.type = type;
        this.value = value;
        this.alternateValue = alternateValue;
        this.useSecondary = useSecondary;
        this.mandatory = mandatory;
        this.persisted = persisted;
        this.editable = editable;
        this.formatAsDate = formatAsDate;

        dirty = false;
        settings = OMSUtil.getGlobalSettings();
        labels = OMSUtil.getGuiLabels();
        messages = new HashMap<Class<?>, Object>();
        optional = false;
    }

    /**
     * Delegates to the eight-argument constructor, which resets optional to false, and only then
     * stores the requested optional flag.
     */
    public ClientField(Integer type, Object value, Object alternateValue,
            boolean useSecondary, boolean mandatory, boolean persisted,
            boolean editable, boolean formatAsDate, boolean optional) {

        this(type, value, alternateValue, useSecondary, mandatory, persisted, editable, formatAsDate);
        this.optional = optional;
    }

    public Integer getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getAlternateValue() {
        return alternateValue;
    }

    public void setAlternateValue(Object alternateValue) {
        this.alternateValue = alternateValue;
    }

    /**
     * Copies the active source into currentValue only while no edit is pending. Once
     * setCurrentValue has set dirty, the edit survives repeated calls until a source setter clears
     * the flag. Example: with usePrimary true and value "Smith", setCurrentValue("Smyth") makes
     * this return "Smyth". A later setUsePrimary(true) clears dirty, so the next call returns
     * "Smith" again. If neither flag is set, whatever currentValue already holds is returned.
     */
    public Object resolveValue() {

        if (usePrimary && !dirty) {
            currentValue = value;
        } else if (useSecondary && !dirty) {
            currentValue = alternateValue;
        }
        return currentValue;
    }

    public void setCurrentValue(Object currentValue) {

        // The test is reference inequality, not equals. Passing an equal but distinct object still
        // marks the field dirty, while passing the very same instance does not.
        if (this.currentValue != currentValue) {
            this.currentValue = currentValue;
            dirty = true;
        }
    }

    public boolean isUsePrimary() {
        return usePrimary;
    }

    public boolean isUseSecondary() {
        return useSecondary;
    }

    /**
     * Choosing a source also discards any pending edit, so the next resolveValue reloads from
     * value or alternateValue.
     */
    public void setUsePrimary(boolean usePrimary) {
        this.usePrimary = usePrimary;
        this.useSecondary = !usePrimary;
        dirty = false;
    }

    /**
     * Mirror of setUsePrimary. Passing false here selects the primary value and also drops the
     * edit.
     */
    public void setUseSecondary(boolean useSecondary) {
        this.useSecondary = useSecondary;
        this.usePrimary = !useSecondary;
        dirty = false;
    }

    // returns true for insurers, referral sources and physicians which are not yet saved
    public boolean isNewEntity() {

        // The GenericListItem cast is reached only after one of the instanceof tests matches, so
        // Insurer, ReferralSource and Physician must all be GenericListItem types. A null
        // currentValue short-circuits to false before any cast.
        return (currentValue != null
                && (currentValue instanceof Insurer || currentValue instanceof ReferralSource
                || currentValue instanceof Physician)
                && ((GenericListItem) currentValue).getItemId() == 0);
    }

    public boolean isPersisted() {
        return persisted;
    }

    public boolean isEditable() {
        return this.editable;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    /**
     * Returns the field's map itself. Its contents are those of the most recent validate call, and
     * the map is empty before the first call.
     */
    public Map<Class<?>, Object> getMessages() {
        return messages;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    // returns true if the field contains valid data according to app rules
    public boolean validate() {

        // Cases that never assign r return this initial false. Examples are a null client-group
        // map in case 33, which also leaves no message, and a null referral source in case 17.
        boolean r = false;
        // Validation always checks the resolved value rather than value itself, so it reflects the
        // chosen source or a pending edit. The call also refreshes currentValue as a side effect.
        Object vv = resolveValue();

        // Because the map starts empty on every call, a passing field ends with no messages. After
        // a failure at most one text and one icon remain, because later puts replace earlier ones.
        this.messages = new HashMap<Class<?>, Object>();

        // The switch unboxes type. Each failing case pairs a missing value with INVALID_ICON and a
        // malformed value with WARNING_ICON. Types not listed fall to the default and pass.
        switch (this.getType()) {

            case 1:
            case 50:
                // The value must be one of the configured salutations. Type 50 also passes with
                // any value, including none, while unsaved and showing the primary source.
                r = (vv != null && settings.getSalutations().contains(vv))
                        || (this.getType().intValue() == 50 && !persisted && usePrimary);

                if (!r) {
                    if (vv == null || (vv != null && String.valueOf(vv).isEmpty())) {
                        this.messages.put(String.class, labels.getString("MISSING_TITLE_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else if (vv != null && !settings.getSalutations().contains(vv)) {
                        this.messages.put(String.class, labels.getString("INVALID_TITLE_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                }
                break;

            case 2:
            case 101:
            case 114:
                // The value must be an Integer index into OMSConstants.GENDERS. A non-null value
                // of another class throws ClassCastException, which this case does not catch.
                // Example: -1 fails and, being below zero, gets the invalid-gender warning.
                r = (vv != null && (Integer) vv >= 0 && (Integer) vv < OMSConstants.GENDERS.length);

                if (!r) {
                    if (vv == null || (vv != null && String.valueOf(vv).isEmpty())) {
                        this.messages.put(String.class, labels.getString("MISSING_GENDER_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else if (vv != null && ((Integer) vv > OMSConstants.GENDERS.length || (Integer) vv < 0)) {
                        this.messages.put(String.class, labels.getString("INVALID_GENDER_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                }
                break;

            case 3:
            case 51:
                // Needs non-empty text that isValidFieldValue accepts with 20 and the bundle's
                // given-name character set. Type 51 also passes with any value while unsaved and
                // on the primary source.
                r = (vv != null && !String.valueOf(vv).isEmpty()
                        && OMSUtil.isValidFieldValue(20,
                                labels.getString("CLIENT_GIVEN_NAME_VALID_CHARS"), String.valueOf(vv)))
                        || (this.getType().intValue() == 51
                        && !persisted && usePrimary);

                if (!r) {
                    // Null or empty text is reported as missing with the error icon. Only
                    // non-empty text that the character check rejects gets the warning.
                    if (vv == null || (vv != null && String.valueOf(vv).isEmpty())) {
                        this.messages.put(String.class, labels.getString("MISSING_GIVEN_NAME_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else if (vv != null && !String.valueOf(vv).isEmpty()
                            && !OMSUtil.isValidFieldValue(20,
                                    labels.getString("CLIENT_GIVEN_NAME_VALID_CHARS"), String.valueOf(vv))) {

                        this.messages.put(String.class, labels.getString("INVALID_GIVEN_NAME_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                }
                break;

            case 4:
            case 52:
                // There is no null guard. String.valueOf turns a null value into the
                // four-character text "null", so whether a missing initial passes depends on
                // isValidFieldValue with 1 and the given-name characters. A failure always gets
                // the invalid-initial warning and never a missing message.
                r = OMSUtil.isValidFieldValue(1,
                        labels.getString("CLIENT_GIVEN_NAME_VALID_CHARS"), String.valueOf(vv));
                if (!r) {
                    this.messages.put(String.class, labels.getString("INVALID_INITIAL_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;

            case 5:
            case 53:
                // Same pattern as the given name, but with 30 and the surname character set. Type
                // 53 is the one exempted while unsaved and on the primary source.
                r = (vv != null && !String.valueOf(vv).isEmpty()
                        && OMSUtil.isValidFieldValue(30,
                                labels.getString("CLIENT_SURNAME_VALID_CHARS"), String.valueOf(vv)))
                        || (this.getType().intValue() == 53
                        && !persisted && usePrimary);

                if (!r) {
                    if (vv == null || (vv != null && String.valueOf(vv).isEmpty())) {
                        this.messages.put(String.class, labels.getString("MISSING_SURNAME_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else if (vv != null && !String.valueOf(vv).isEmpty()
                            && !OMSUtil.isValidFieldValue(30,
                                    labels.getString("CLIENT_SURNAME_VALID_CHARS"), String.valueOf(vv))) {

                        this.messages.put(String.class, labels.getString("INVALID_SURNAME_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                }
                break;

            case 6:
            case 96:
            case 109:
                try {
                    long dobStatus = 2; // default to mandatory

                    // Only type 6 reads its requirement, either from optional or from the status
                    // of settings input field 1L. Types 96 and 109 keep status 2. Example: type 6
                    // with optional true gets status 0, so a null date passes on the first term
                    // below.
                    if (this.getType().intValue() == 6) {
                        dobStatus = optional ? 0 : settings.getInputField(1L).getRequiredStatus();
                    }

                    // A DateTime is formatted directly. Any other value is parsed as text with
                    // SimpleDateFormat using the bundle pattern and rebuilt as a DateTime from its
                    // epoch milliseconds. Both branches then format with the upper-cased pattern
                    // that DateTime.format expects, so isValidDOB receives text in one layout.
                    r = (vv == null && dobStatus == 0)
                            || (vv != null
                            && OMSUtil.isValidDOB(vv instanceof DateTime
                                    ? ((DateTime) vv).format(labels.getString("AID_ORDER_DATE_FORMAT").toUpperCase())
                                    : OMSUtil.convertMillisToDateTime((new SimpleDateFormat(labels.getString("AID_ORDER_DATE_FORMAT"))).parse(String.valueOf(vv)).getTime()).format(labels.getString("AID_ORDER_DATE_FORMAT").toUpperCase()),
                                    dobStatus, true));

                    if (!r) {
                        // The missing message covers null, or empty text when the status is 2.
                        // Other failures re-run the date check to choose the invalid message. An
                        // exception thrown on either path goes to the catch below.
                        if (vv == null || (vv != null && String.valueOf(vv).isEmpty() && dobStatus == 2)) {
                            this.messages.put(String.class, labels.getString("MISSING_BIRTHDATE_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                        } else if (!OMSUtil.isValidDOB(vv instanceof DateTime
                                ? ((DateTime) vv).format(labels.getString("AID_ORDER_DATE_FORMAT").toUpperCase())
                                : OMSUtil.convertMillisToDateTime((new SimpleDateFormat(labels.getString("AID_ORDER_DATE_FORMAT"))).parse((new SimpleDateFormat(labels.getString("AID_ORDER_DATE_FORMAT"))).format(String.valueOf(vv))).getTime()).format(labels.getString("AID_ORDER_DATE_FORMAT").toUpperCase()),
                                dobStatus, true)) {
                            this.messages.put(String.class, labels.getString("INVALID_BIRTHDATE_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                        }
                    }
                } catch (Exception ex) {
                    // Any exception raised while parsing, formatting or validating marks the date
                    // invalid and attaches the warning. This replaces any message the try block
                    // had already put.
                    r = false;
                    this.messages.put(String.class, labels.getString("INVALID_BIRTHDATE_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;

            case 7:
            case 56:
                // A null unit fails. Otherwise isValidFieldValue decides with 41 and the unit
                // character set, and any failure gets only the invalid-unit warning.
                r = (vv != null
                        && OMSUtil.isValidFieldValue(41,
                                labels.getString("CLIENT_UNIT_VALID_CHARS"), String.valueOf(vv)));

                if (!r) {
                    this.messages.put(String.class, labels.getString("INVALID_UNIT_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;

            case 8:
            case 57:
                // Same shape as the unit check, using 6 and the bundle's DIGITS_ONLY character
                // set.
                r = (vv != null
                        && OMSUtil.isValidFieldValue(6,
                                labels.getString("DIGITS_ONLY"), String.valueOf(vv)));

                if (!r) {
                    this.messages.put(String.class, labels.getString("INVALID_STREET_NUMBER_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;

            case 9:
                // A null or empty street passes only when optional is set. Otherwise it needs
                // non-empty text that isValidFieldValue accepts with 40 and the street character
                // set.
                r = ((vv == null || String.valueOf(vv).isEmpty()) && optional)
                        || (vv != null
                        && OMSUtil.isValidFieldValue(40,
                                labels.getString("CLIENT_STREET_VALID_CHARS"), String.valueOf(vv))
                        && !String.valueOf(vv).isEmpty());

                if (!r) {
                    if (vv == null || (vv != null && String.valueOf(vv).isEmpty() && !optional)) {
                        this.messages.put(String.class, labels.getString("MISSING_STREET_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else if (vv != null && !String.valueOf(vv).isEmpty()
                            && !OMSUtil.isValidFieldValue(40,
                                    labels.getString("CLIENT_STREET_VALID_CHARS"), String.valueOf(vv))) {

                        this.messages.put(String.class, labels.getString("INVALID_STREET_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                }
                break;

            case 10:
                // Same rules as the street case, with 31 and the city character set.
                r = ((vv == null || String.valueOf(vv).isEmpty()) && optional) || (vv != null
                        && OMSUtil.isValidFieldValue(31,
                                labels.getString("CLIENT_CITY_VALID_CHARS"), String.valueOf(vv))
                        && !String.valueOf(vv).isEmpty());

                if (!r) {
                    if (vv == null || (vv != null && String.valueOf(vv).isEmpty() && !optional)) {
                        this.messages.put(String.class, labels.getString("MISSING_CITY_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else if (vv != null && !String.valueOf(vv).isEmpty()
                            && !OMSUtil.isValidFieldValue(31,
                                    labels.getString("CLIENT_CITY_VALID_CHARS"), String.valueOf(vv))) {

                        this.messages.put(String.class, labels.getString("INVALID_CITY_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                }
                break;

            case 11:
            case 60:
            case 99:
            case 112:
                // isMandatory is 0 only for an optional type 11. Types 60, 99 and 112 always treat
                // a missing province as required.
                int isMandatory = this.getType().intValue() == 11 && optional ? 0 : 1;

                // Because && binds tighter than ||, the last term is a separate alternative. It
                // lets all four types pass with any value while unsaved and on the primary source.
                // A non-null value otherwise has to appear among the active country provinces in
                // settings.
                r = (vv == null && isMandatory == 0)
                        || (vv != null
                        && settings.getAllActiveCountryProvinces().contains(vv))
                        || !persisted && usePrimary;

                if (!r) {
                    if (vv == null || (vv != null && String.valueOf(vv).isEmpty() && isMandatory != 0)) {
                        this.messages.put(String.class, labels.getString("MISSING_PROVINCE_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else if (vv != null && !settings.getAllActiveCountryProvinces().contains(vv)) {
                        this.messages.put(String.class, labels.getString("INVALID_PROVINCE_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                }
                break;

            case 13:
                // optional forces the postal code to be not required. Otherwise OMSUtil decides.
                boolean isPC_Required = optional ? false : OMSUtil.isPostalCodeRequired();
                // Null or empty text passes when the code is not required. Non-null empty text
                // also passes when OMSUtil alone says it is not required. Any other text must
                // match the regular expression from getPostalCodeValidationExpression. Example:
                // optional true with value "" passes on the first term.
                r = ((vv == null || String.valueOf(vv).isEmpty()) && !isPC_Required)
                        || (vv != null && ((!OMSUtil.isPostalCodeRequired()
                        && String.valueOf(vv).isEmpty())
                        || (!String.valueOf(vv).isEmpty()
                        && String.valueOf(vv).matches(OMSUtil
                                        .getPostalCodeValidationExpression()))));

                if (!r) {
                    if (vv == null || (vv != null && String.valueOf(vv).isEmpty() && isPC_Required)) {
                        this.messages.put(String.class, labels.getString("MISSING_POSTAL_CODE_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else if (vv != null && !String.valueOf(vv).matches(OMSUtil.getPostalCodeValidationExpression())) {
                        this.messages.put(String.class, labels.getString("INVALID_POSTAL_CODE_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                }
                break;

            case 14:
            case 24:
            case 30:
            case 32:
            case 55:
            case 68:
            case 69:
            case 70:
                // These types only need a non-null value and never add a message. formatValue
                // shows the same types as Boolean flags.
                r = vv != null;
                break;

            case 15:
                // The value must appear in the configured trips. Null or empty text is reported as
                // missing, and anything else as invalid.
                r = (vv != null && settings.getTrips().contains(vv));
                if (!r) {
                    if (vv == null || (vv != null && String.valueOf(vv).isEmpty())) {
                        this.messages.put(String.class, labels.getString("MISSING_LOCATION_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else if (vv != null && !settings.getTrips().contains(vv)) {
                        this.messages.put(String.class, labels.getString("INVALID_LOCATION_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                }
                break;

            case 16:
                // Passes whenever OMSUtil says a practitioner is not required. Otherwise the value
                // only has to be non-null. This case has a missing message but no invalid one.
                r = (vv != null && OMSUtil.isClientPractitionerRequired())
                        || !OMSUtil.isClientPractitionerRequired();
                if (!r) {
                    if (vv == null && OMSUtil.isClientPractitionerRequired()) {
                        this.messages.put(String.class, labels.getString("MISSING_PRACTITIONER_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    }
                }
                break;

            case 17:
                // The value must be a GenericReferralSource. Its referrer type id selects a
                // settings entry, and that entry's type id then decides which lookup must find the
                // source id.
                if (vv != null) {
                    GenericReferralSource grs = (GenericReferralSource) vv;
                    long rsID = grs.getGenericReferralSourceId();
                    long rtID = grs.getGenericReferrerTypeId();
                    ReferrerType referrerType = settings.getReferrerType(rtID);

                    if (referrerType != null) {
                        // Type id 7 passes without any lookup, 3 checks settings for a physician
                        // with the source id, and 10 checks settings for a marketing campaign. Any
                        // other id asks the referrer type itself and also accepts an unsaved item
                        // with id 0.
                        switch (referrerType.getTypeId()) {
                            case 7:
                                r = true;
                                break;
                            case 3:
                                r = settings.getPhysician(rsID) != null;

                                if (!r) {
                                    this.messages.put(String.class, labels.getString("INVALID_REFERRAL_SOURCE_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                                }
                                break;
                            case 10:
                                r = settings.getMarketingCampaign(rsID) != null;
                                if (!r) {
                                    this.messages.put(String.class, labels.getString("INVALID_REFERRAL_SOURCE_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                                }
                                break;
                            default:
                                r = (referrerType.getReferralSource(rsID) != null)
                                        || (((GenericListItem) vv).getItemId() == 0);

                                if (!r) {
                                    this.messages.put(String.class, labels.getString("INVALID_REFERRAL_SOURCE_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                                }
                        }
                    } else {
                        // A referrer type id unknown to settings fails with the invalid warning,
                        // whatever the source id.
                        r = false;
                        this.messages.put(String.class, labels.getString("INVALID_REFERRAL_SOURCE_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                } else {
                    this.messages.put(String.class, labels.getString("MISSING_REFERRAL_SOURCE_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                }
                break;

            case 18:
                // A null physician is acceptable. A non-null one must be in the settings physician
                // list or be unsaved, meaning item id 0.
                r = ((vv != null
                        && (settings.getPhysicians().contains(vv)
                        || ((GenericListItem) vv).getItemId() == 0))
                        || (vv == null));

                if (!r) {
                    this.messages.put(String.class, labels.getString("INVALID_FAMILY_PHYSICIAN_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;

            case 19:
                // The value must be an Integer index into OMSConstants.CLIENT_STATES. It is
                // checked like the gender case, and a non-Integer value throws ClassCastException.
                r = (vv != null && (Integer) vv >= 0 && (Integer) vv < OMSConstants.CLIENT_STATES.length);

                if (!r) {
                    if (vv == null || (vv != null && String.valueOf(vv).isEmpty())) {
                        this.messages.put(String.class, labels.getString("MISSING_STATUS_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else if (vv != null && ((Integer) vv > OMSConstants.CLIENT_STATES.length || (Integer) vv < 0)) {
                        this.messages.put(String.class, labels.getString("INVALID_STATUS_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                }
                break;

            case 20:
                // marital status values are not validated
                r = true;
                break;

            case 21:
                // employment status values are not validated
                r = true;
                break;

            case 22:
                // Turns dashes into spaces and passes the result through stripBlanks before the
                // checks. A non-null value that is not a String throws ClassCastException here.
                vv = vv == null ? null : OMSUtil.stripBlanks(((String) vv).replace('-', ' '));
                String mask = null;

                // The mask comes from OMSUtil's per-province map when that map exists and has an
                // entry for province. Otherwise it comes from the bundle's
                // HEALTH_CARD_FORMAT_MASK.
                if (OMSUtil.getHealthCardFormatting() != null) {
                    mask = (String) OMSUtil.getHealthCardFormatting().get(province);
                }

                if (mask == null) {
                    mask = labels.getString("HEALTH_CARD_FORMAT_MASK");
                }

                // The mask gets the same dash and blank treatment as the value, so both lengths
                // are measured in the same form.
                int maskLength = OMSUtil.stripBlanks(mask.replace('-', ' ')).length();

                // A null number passes. Otherwise the cleaned number must differ from what
                // formatHealthCardNo produces for it and the current province, and its length must
                // equal the mask length.
                r = vv == null || (!((String) vv).equals(OMSUtil.formatHealthCardNo((String) vv, province))
                        && ((String) vv).length() == maskLength);

                if (!r) {
                    this.messages.put(String.class, labels.getString("INVALID_HEALTH_CARD_NUMBER_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;

            case 23:
                // A null address always fails. When OMSUtil requires an email, empty text also
                // fails even if isValidEmailAddress accepted it.
                r = (vv != null && OMSUtil.isValidEmailAddress(String.valueOf(vv)));

                if (OMSUtil.isEmailRequired()) {
                    r = r && !String.valueOf(vv).isEmpty();
                }

                if (!r) {
                    if (vv == null || (vv != null && String.valueOf(vv).isEmpty() && OMSUtil.isEmailRequired())) {
                        this.messages.put(String.class, labels.getString("MISSING_EMAIL_ADDRESS_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else if (vv != null && !String.valueOf(vv).isEmpty() && !OMSUtil.isValidEmailAddress(String.valueOf(vv))) {
                        this.messages.put(String.class, labels.getString("INVALID_EMAIL_ADDRESS_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                }
                break;

            case 25:
            case 27:
            case 29:
            case 64:
            case 65:
            case 67:
            case 102:
            case 115:
                // The value goes in as text, so null arrives as "null". A failure adds the warning
                // only when that text is non-empty, so a rejected empty string returns false with
                // no message.
                r = OMSUtil.isValidTelephoneNumber(String.valueOf(vv), null, true);

                if (!r && !OMSUtil.blankIfNull(String.valueOf(vv)).isEmpty()) {
                    this.messages.put(String.class, labels.getString("INVALID_PHONE_NUMBER_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;

            case 26:
            case 28:
            case 66:
                // Extensions must be non-null and contain only digits as judged by
                // containsDigitsOnly. Every failure gets the invalid-extension warning.
                r = (vv != null && OMSUtil.containsDigitsOnly(String.valueOf(vv)));
                if (!r) {
                    this.messages.put(String.class, labels.getString("INVALID_PHONE_EXTENSION_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;

            case 31:
                // A null reference number fails. Otherwise isValidFieldValue decides with 20 and
                // the reference-number character set.
                r = (vv != null
                        && OMSUtil.isValidFieldValue(20,
                                labels.getString("CLIENT_REFERENCE_NUMBER_VALID_CHARS"), String.valueOf(vv)));
                if (!r) {
                    this.messages.put(String.class, labels.getString("INVALID_REFERENCE_NUMBER_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;

            case 33:
                if (vv != null) {
                    // The value is a map keyed by the strings invalidGroup and submittedGroup. The
                    // case reads both keys and may write to the map.
                    Map hm = (Map) vv;
                    ClientGroup invalidGroup = (ClientGroup) hm.get("invalidGroup");
                    ClientGroup submittedGroup = (ClientGroup) hm.get("submittedGroup");
                    boolean hasClientGroups = false;

                    // The field is valid outright when there is no invalid group, or when a
                    // submitted group is already recorded.
                    if (invalidGroup == null || submittedGroup != null) {
                        hasClientGroups = true;
                    }

                    if (!hasClientGroups) {
                        if (invalidGroup != null) {
                            // Otherwise the configured client groups are searched, ignoring case,
                            // for one whose description matches the invalid group. The first match
                            // is written into the caller's map as submittedGroup, so later
                            // formatting shows it. Example: an invalid group "vip" with a
                            // configured "VIP" makes VIP the submitted group, and the field
                            // passes.
                            Iterator i = settings.getClientGroups().iterator();

                            while (i.hasNext() && !hasClientGroups) {
                                ClientGroup cg = (ClientGroup) i.next();

                                if (cg.getDescription().equalsIgnoreCase(invalidGroup.getDescription())) {
                                    hasClientGroups = true;
                                    hm.put("submittedGroup", cg);
                                }
                            }
                        }
                    }

                    if (hasClientGroups) {
                        r = true;
                    } else {
                        this.messages.put(String.class, labels.getString("INVALID_CLIENT_GROUP_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                }
                break;

            case 54:
                // The value is cast to GenericListItem and then to Relationship for the lookup. A
                // null value casts cleanly and can pass only through the unsaved-primary
                // exemption.
                GenericListItem relationship = (GenericListItem) vv;

                r = (vv != null && settings.getRelationships().contains((Relationship) relationship))
                        || !persisted && usePrimary;

                if (!r) {
                    this.messages.put(String.class, labels.getString("INVALID_RELATIONSHIP_TO_CLIENT_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;

            case 58:
                // Unlike the street case for type 9, null always fails here, optional is not
                // consulted, and no missing message exists.
                r = (vv != null
                        && OMSUtil.isValidFieldValue(40,
                                labels.getString("CLIENT_STREET_VALID_CHARS"), String.valueOf(vv)));

                if (!r) {
                    this.messages.put(String.class, labels.getString("INVALID_STREET_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;

            case 59:
                // Same shape as type 58, with 31 and the city character set.
                r = (vv != null
                        && OMSUtil.isValidFieldValue(31,
                                labels.getString("CLIENT_CITY_VALID_CHARS"), String.valueOf(vv)));

                if (!r) {
                    this.messages.put(String.class, labels.getString("INVALID_CITY_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;

            case 62:
                // Null and empty text both pass. Other text must match the postal-code expression,
                // and no requirement setting is consulted.
                r = (vv != null
                        && ((String.valueOf(vv).isEmpty())
                        || (!String.valueOf(vv).isEmpty()
                        && String.valueOf(vv).matches(OMSUtil.getPostalCodeValidationExpression()))))
                        || (vv == null);

                if (!r) {
                    this.messages.put(String.class, labels.getString("INVALID_POSTAL_CODE_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;

            case 63:
                // Needs a non-null address that isValidEmailAddress accepts. Unlike type 23,
                // OMSUtil's email requirement is not consulted.
                r = (vv != null && OMSUtil.isValidEmailAddress(String.valueOf(vv)));
                if (!r) {
                    this.messages.put(String.class, labels.getString("INVALID_EMAIL_ADDRESS_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;

            case 90:
            case 91:
                // A non-null insurer passes when it is among the values of the public or private
                // insurer maps, is unsaved with id 0, or has id -2. A null insurer fails and is
                // reported as missing.
                r = (vv != null
                        && (settings.getPublicInsurers().containsValue(vv)
                        || settings.getPrivateInsurers().containsValue(vv)
                        || (((GenericListItem) vv).getItemId() == 0)))
                        || (vv != null && ((GenericListItem) vv).getItemId() == -2L);

                if (!r) {
                    if (vv == null || (vv != null && String.valueOf(vv).isEmpty())) {
                        this.messages.put(String.class, labels.getString("MISSING_INSURER_NAME_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else if (vv != null && !settings.getPublicInsurers().containsValue(vv)
                            && !settings.getPrivateInsurers().containsValue(vv)
                            && ((GenericListItem) vv).getItemId() != 0) {
                        this.messages.put(String.class, labels.getString("INVALID_INSURER_NAME_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                }
                break;

            case 92:
            case 105:
                // The value must be an Integer index into OMSConstants.INSURED_RELATIONSHIPS. Null
                // and -1 are both reported as missing.
                r = (vv != null
                        && (Integer) vv >= 0
                        && ((Integer) vv < OMSConstants.INSURED_RELATIONSHIPS.length));

                if (!r) {
                    if (vv == null || (vv != null && (Integer) vv == -1)) {
                        this.messages.put(String.class, labels.getString("MISSING_RELATIONSHIP_TO_INSURED_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else if (vv != null && ((Integer) vv > OMSConstants.INSURED_RELATIONSHIPS.length || (Integer) vv - 1 < 0)) {
                        this.messages.put(String.class, labels.getString("INVALID_RELATIONSHIP_TO_INSURED_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                }
                break;

            case 93:
            case 106:
                r = (vv != null && String.valueOf(vv).matches(labels.getString("INSURED_NAME_VALID_ENTRY")));

                if (!r) {
                    if (vv == null || (vv != null && String.valueOf(vv).isEmpty())) {
                        this.messages.put(String.class, labels.getString("MISSING_INSURED_NAME_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else if (vv != null && !String.valueOf(vv).matches(labels.getString("INSURED_NAME_VALID_ENTRY"))) {
                        this.messages.put(String.class, labels.getString("INVALID_INSURED_NAME_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                }
                break;

            case 94:
            case 107:
                // Validity uses 100 with the surname character set. The invalid message is chosen
                // by a separate check with 30 and the policy ID character set, so the message
                // depends on that second check.
                r = (vv != null
                        && OMSUtil.isValidFieldValue(100,
                                labels.getString("CLIENT_SURNAME_VALID_CHARS"), String.valueOf(vv))
                        && !String.valueOf(vv).isEmpty());

                if (!r) {
                    if (vv == null || (vv != null && String.valueOf(vv).isEmpty())) {
                        this.messages.put(String.class, labels.getString("MISSING_ID_NUMBER_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else if (vv != null && !OMSUtil.isValidFieldValue(30,
                            labels.getString("INSURANCE_POLICY_ID_NO_VALID_CHARS"), String.valueOf(vv))) {

                        this.messages.put(String.class, labels.getString("INVALID_ID_NUMBER_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                }
                break;

            case 95:
            case 108:
                // There is no null guard. A null value is checked as the text "null" with 100 and
                // the surname character set.
                r = OMSUtil.isValidFieldValue(100,
                        labels.getString("CLIENT_SURNAME_VALID_CHARS"), String.valueOf(vv));

                if (!r) {
                    this.messages.put(String.class, labels.getString("INVALID_POLICY_GROUP_NUMBER") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;

            case 97:
            case 110:
                // Only requires non-empty text, and every failure is reported as missing.
                r = (vv != null && !String.valueOf(vv).isEmpty());

                if (!r) {
                    this.messages.put(String.class, labels.getString("MISSING_INSURED_ADDRESS_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                }
                break;

            case 98:
            case 111:
                // Needs non-empty text that isValidFieldValue accepts with 31 and the city
                // characters. Null or empty text is reported as missing.
                r = (vv != null
                        && OMSUtil.isValidFieldValue(31,
                                labels.getString("CLIENT_CITY_VALID_CHARS"), String.valueOf(vv))
                        && !String.valueOf(vv).isEmpty());

                if (!r) {
                    if (vv == null || (vv != null && String.valueOf(vv).isEmpty())) {
                        this.messages.put(String.class, labels.getString("MISSING_CITY_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else if (vv != null && !String.valueOf(vv).isEmpty()
                            && !OMSUtil.isValidFieldValue(31,
                                    labels.getString("CLIENT_CITY_VALID_CHARS"), String.valueOf(vv))) {

                        this.messages.put(String.class, labels.getString("INVALID_CITY_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                }
                break;

            case 100:
            case 113:
                // Unlike type 13, null always fails here and optional is not consulted. Empty text
                // passes only when OMSUtil says postal codes are not required.
                r = (vv != null && ((!OMSUtil.isPostalCodeRequired() && String.valueOf(vv).isEmpty())
                        || (!String.valueOf(vv).isEmpty()
                        && String.valueOf(vv).matches(OMSUtil.getPostalCodeValidationExpression()))));

                if (!r) {
                    if (vv == null || (vv != null && String.valueOf(vv).isEmpty() && OMSUtil.isPostalCodeRequired())) {
                        this.messages.put(String.class, labels.getString("MISSING_POSTAL_CODE_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else if (vv != null && !String.valueOf(vv).matches(OMSUtil.getPostalCodeValidationExpression())) {
                        this.messages.put(String.class, labels.getString("INVALID_POSTAL_CODE_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                }
                break;

            case 103:
            case 116:
                // Types 103 and 116, labelled as employer or school name, accept any value.
                r = true;
                break;

            case 104:
            case 117:
                r = true;
                // String.valueOf turns a null value into "null", which the next check treats like
                // an empty copay and accepts.
                String copay = String.valueOf(vv);
                int index = 0;

                if (!copay.equalsIgnoreCase("null") && !copay.isEmpty()) {
                    if (!copay.equalsIgnoreCase("null") && copay.length() > 0) {
                        // checks at most the first 10 characters
                        do {
                            // Each checked character must appear in the bundle's non-negative
                            // currency character set. The loop stops at the first bad character or
                            // after ten characters. Example: a 15-character value with a bad
                            // character at index 12 passes, because indexes 10 to 14 are never
                            // examined.
                            if (labels.getString("CURRENCY_NO_NEGATIVE_VALID_CHARS").indexOf(copay.charAt(index)) == -1) {
                                r = false;
                            }
                            index++;
                        } while (r && index < copay.length() && index < 10);
                    } else {
                        r = false;
                    }
                } else {
                    r = true;
                }

                if (!r) {
                    this.messages.put(String.class, labels.getString("INVALID_COPAY") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;

            default:
                // Types without rules, such as 34, are always valid.
                r = true;
                break;
        }

        return r;
    }

    /**
     * Maps the field's own type to a bundle label. Several types add " *" or strip "*" depending
     * on optional or on OMSUtil and settings, and types not listed get an empty string.
     */
    public String getLabel() {

        String l = "";

        switch (type) {
            case 1:
                l = labels.getString("NAME_TITLE_LABEL");
                break;
            case 2:
                l = labels.getString("GENDER_LABEL");
                break;
            case 3:
                l = labels.getString("GIVEN_NAME_LABEL");
                break;
            case 4:
                l = labels.getString("INITIAL_LABEL");
                break;
            case 5:
                l = labels.getString("SURNAME_LABEL");
                break;
            case 6:
                // The asterisk is added only when the field is not optional and settings input
                // field 1L has required status 2. This matches the status validate uses for type
                // 6.
                l = labels.getString("BIRTHDATE_COLUMN_LABEL")
                        + (optional ? "" : settings.getInputField(1L).getRequiredStatus() == 2L ? " *" : "");
                break;
            case 7:
                l = labels.getString("UNIT_LABEL");
                break;
            case 8:
                l = labels.getString("STREET_NO_LABEL");
                break;
            case 9:
                // For optional fields every asterisk in the label text is removed and the
                // surrounding spaces trimmed. Example: "City *" would become "City".
                l = optional ? labels.getString("STREET_NAME_LABEL").replace("*", "").trim() : labels.getString("STREET_NAME_LABEL");
                break;
            case 10:
                l = optional ? labels.getString("CITY_LABEL").replace("*", "").trim() : labels.getString("CITY_LABEL");
                break;
            case 11:
                l = optional ? labels.getString("PROVINCE_LABEL").replace("*", "").trim() : labels.getString("PROVINCE_LABEL");
                break;
            case 13:
                l = optional ? labels.getString("POSTAL_CODE_LABEL").replace("*", "").trim() : labels.getString("POSTAL_CODE_LABEL");
                break;
            case 14:
                l = labels.getString("DO_NOT_MAIL_LABEL");
                break;
            case 15:
                l = labels.getString("TRIP_LABEL");
                break;
            case 16:
                // Marked required only while OMSUtil says a practitioner is required, the same
                // test validate applies to type 16.
                l = labels.getString("PRACTITIONER_LABEL") + (OMSUtil.isClientPractitionerRequired() ? " *" : "");
                break;
            case 17:
                l = labels.getString("REFERRAL_SOURCE_COLUMN_LABEL") + " *";
                break;
            case 18:
                l = labels.getString("PRIMARY_PHYSICIAN_COLUMN_LABEL");
                break;
            case 19:
                l = labels.getString("STATUS_LABEL");
                break;
            case 20:
                l = labels.getString("MARITAL_STATUS_LABEL");
                break;
            case 21:
                l = labels.getString("EMPLOYMENT_STATUS_LABEL");
                break;
            case 22:
                l = labels.getString("HEALTH_CARD_COLUMN_LABEL");
                break;
            case 23:
                // The bundle key itself changes with OMSUtil's email requirement, instead of an
                // asterisk being appended.
                l = labels.getString(OMSUtil.isEmailRequired() ? "EMAIL_ADDRESS_REQUIRED_LABEL" : "EMAIL_ADDRESS_LABEL");
                break;
            case 24:
                l = labels.getString("DO_NOT_EMAIL_LABEL");
                break;
            case 25:
                l = labels.getString("TELEPHONE_NUMBER_HOME_LABEL");
                break;
            case 26:
                l = labels.getString("TELEPHONE_NUMBER_EXT_LABEL_HOME");
                break;
            case 27:
                l = labels.getString("TELEPHONE_NUMBER_WORK_LABEL");
                break;
            case 28:
                l = labels.getString("TELEPHONE_NUMBER_EXT_LABEL_WORK");
                break;
            case 29:
                l = labels.getString("TELEPHONE_NUMBER_MOBILE_LABEL");
                break;
            case 30:
                l = labels.getString("DO_NOT_TEXT_LABEL");
                break;
            case 31:
                l = labels.getString("REFERENCE_NUMBER_LABEL");
                break;
            case 32:
                // The label flips between an opt-in and an opt-out wording depending on
                // OMSUtil.isSendCommericalMessageOptInRequired.
                l = OMSUtil.isSendCommericalMessageOptInRequired()
                        ? labels.getString("CONSENT_TO_RECEIVE_COMMERCIAL_MESSAGES_LABEL")
                        : labels.getString("DO_NOT_SEND_COMMERCIAL_MESSAGES_LABEL");
                break;
            case 33:
                l = labels.getString("CLIENT_GROUP_LABEL");
                break;
            case 34:
                l = labels.getString("NOTE_COLOR_LABEL");
                break;
            case 50:
                l = labels.getString("NAME_TITLE_LABEL");
                break;
            case 51:
                l = labels.getString("GIVEN_NAME_LABEL");
                break;
            case 52:
                l = labels.getString("INITIAL_LABEL");
                break;
            case 53:
                l = labels.getString("SURNAME_LABEL");
                break;
            case 54:
                l = labels.getString("RELATIONSHIP_TO_CLIENT_LABEL");
                break;
            case 55:
                l = labels.getString("IS_PRIMARY_CONTACT_LABEL");
                break;
            case 56:
                l = labels.getString("UNIT_LABEL");
                break;
            case 57:
                l = labels.getString("STREET_NO_LABEL");
                break;
            case 58:
                // Types 58, 59 and 62 always strip the asterisk, so they never show as required.
                l = labels.getString("STREET_NAME_LABEL").replace("*", "").trim();
                break;
            case 59:
                l = labels.getString("CITY_LABEL").replace("*", "").trim();
                break;
            case 60:
                l = labels.getString("PROVINCE_LABEL");
                break;
            case 62:
                l = labels.getString("POSTAL_CODE_LABEL").replace("*", "").trim();
                break;
            case 63:
                l = labels.getString("EMAIL_ADDRESS_LABEL");
                break;
            case 64:
                l = labels.getString("TELEPHONE_NUMBER_HOME_LABEL");
                break;
            case 65:
                l = labels.getString("TELEPHONE_NUMBER_WORK_LABEL");
                break;
            case 66:
                l = labels.getString("TELEPHONE_NUMBER_EXT_LABEL_WORK");
                break;
            case 67:
                l = labels.getString("TELEPHONE_NUMBER_MOBILE_LABEL");
                break;
            case 68:
                l = labels.getString("DO_NOT_TEXT_LABEL");
                break;
            case 69:
                l = labels.getString("USE_ALTERNATE_CONTACT_FOR_BILLING_LABEL");
                break;
            case 70:
                l = labels.getString("DO_NOT_EMAIL_LABEL");
                break;
            case 90:
            case 91:
                l = labels.getString("INSURER_LABEL");
                break;
            case 92:
            case 105:
                l = labels.getString("RELATIONSHIP_TO_INSURED_LABEL");
                break;
            case 93:
            case 106:
                // The insured name is always marked required, matching validate, which fails it
                // when missing.
                l = labels.getString("INSURED_NAME_FULL_LABEL") + " *";
                break;
            case 94:
            case 107:
                l = labels.getString("INSURED_ID_NUMBER_LABEL");
                break;
            case 95:
            case 108:
                l = labels.getString("POLICY_NUMBER_LABEL");
                break;
            case 96:
            case 109:
                l = labels.getString("INSURED_DOB_LABEL");
                break;
            case 97:
            case 110:
                l = labels.getString("ADDRESS_LABEL");
                break;
            case 98:
            case 111:
                l = labels.getString("CITY_LABEL");
                break;
            case 99:
            case 112:
                l = labels.getString("PROVINCE_LABEL");
                break;
            case 100:
            case 113:
                l = labels.getString("POSTAL_CODE_LABEL");
                break;
            case 101:
            case 114:
                l = labels.getString("GENDER_LABEL");
                break;
            case 102:
            case 115:
                l = labels.getString("INSURED_TELEPHONE_LABEL");
                break;
            case 103:
            case 116:
                l = labels.getString("EMPLOYER_SCHOOL_NAME_LABEL");
                break;
            case 104:
            case 117:
                l = labels.getString("COPAY_LABEL");
                break;
            default:
                l = "";
                break;
        }

        return l;
    }

    /**
     * Formats any value for the given type, not necessarily this field's, which lets hasSameValues
     * and toString reuse it for value, alternateValue and currentValue. Each case casts v to the
     * class it expects, so a value of another class throws ClassCastException.
     */
    public String formatValue(Integer type, Object v) {

        String s = "";

        switch (type) {
            case 1:
            case 11:
            case 18:
            case 50:
            case 60:
            case 90:
            case 91:
            case 99:
            case 112:
                // Types holding list items display the item's description, and null displays as
                // empty text.
                s = (v != null) ? ((GenericListItem) v).getDescription() : "";
                break;

            case 2:
            case 101:
            case 114:
                // The text comes from a bundle key built from the number. Example: gender value 1
                // reads GENDER_1.
                s = v != null ? labels.getString("GENDER_" + String.valueOf(v)) : "";
                break;

            case 6:
            case 96:
            case 109:
                // With formatAsDate set the value must be a DateTime. Without it, a DateTime is
                // still formatted with the upper-cased bundle pattern and anything else shows its
                // String.valueOf text.
                s = v != null ? (formatAsDate ? ((DateTime) v).format(labels.getString("AID_ORDER_DATE_FORMAT").toUpperCase())
                                : (v instanceof DateTime ? ((DateTime) v).format(labels.getString("AID_ORDER_DATE_FORMAT").toUpperCase())
                                                : String.valueOf(v)))
                                : "";
                break;

            case 14:
            case 24:
            case 30:
            case 32:
            case 55:
            case 68:
            case 69:
            case 70:
                // A null flag shows the BOOLEAN_0 text, the same as false.
                s = v != null ? ((boolean) (Boolean) v ? labels.getString("BOOLEAN_1") : labels.getString("BOOLEAN_0")) : labels.getString("BOOLEAN_0");
                break;

            case 15:
                // Item id -1 shows the item's own description. Other ids show the description of
                // the trip that settings returns for that id. Unlike most cases, null gives null
                // rather than an empty string.
                s = v != null
                        ? (((GenericListItem) v).getItemId() != -1
                                ? settings.getTrip(((GenericListItem) v).getItemId()).getDescription()
                                : ((GenericListItem) v).getDescription())
                        : null;
                break;

            case 16:
                s = v != null ? ((GenericListItem) v).getDescription() : "";
                break;

            case 17:
                GenericReferralSource grs = (GenericReferralSource) v;
                // Source id -1 shows only the source description. Other ids are prefixed with the
                // referrer type's description and " - ". A null source gives null.
                s = grs != null ? (grs.getGenericReferralSourceId() != -1 ? settings.getReferrerType(grs.getGenericReferrerTypeId()).getDescription() + " - " + (grs.getGenericReferralSourceDesc()) : grs.getGenericReferralSourceDesc()) : null;
                break;

            case 19:
                s = v != null ? labels.getString("CLIENT_STATE_" + String.valueOf(v)) : "";
                break;

            case 20:
                // Only indexes within the constant array are looked up, as MARITAL_STATUS_
                // followed by the number. Anything else shows empty text.
                s = v != null && (Integer) v > -1
                        && (Integer) v < OMSConstants.MARITAL_STATUSES.length
                        ? labels.getString("MARITAL_STATUS_" + String.valueOf((Integer) v)) : "";
                break;

            case 21:
                s = v != null && (Integer) v > -1
                        && (Integer) v < OMSConstants.EMPLOYMENT_STATUSES.length
                        ? labels.getString("EMPLOYMENT_STATUS_" + String.valueOf((Integer) v)) : "";
                break;

            case 22:
                // There is no null check. A null value becomes the text "null" before dashes are
                // turned into spaces and stripBlanks runs.
                s = OMSUtil.stripBlanks(String.valueOf(v).replaceAll("-", " "));
                break;

            case 33:
                // Shows the invalid group, else the submitted group, else every group in the
                // existingCell set joined with ", ". Only one of the three sources is used.
                if (v != null) {
                    HashMap hm = (HashMap) v;
                    ClientGroup invalidGroup = (ClientGroup) hm.get("invalidGroup");
                    ClientGroup submittedGroup = (ClientGroup) hm.get("submittedGroup");
                    Set existingCell = (Set) hm.get("existingCell");
                    StringBuilder sb = new StringBuilder();

                    if (invalidGroup != null) {
                        sb.append(invalidGroup.getDescription());
                    } else if (submittedGroup != null) {
                        sb.append(submittedGroup.getDescription());
                    } else {
                        if (existingCell != null && !existingCell.isEmpty()) {
                            Iterator e = existingCell.iterator();
                            while (e.hasNext()) {
                                ClientGroup cg = (ClientGroup) e.next();
                                sb.append((sb.length() != 0 ? ", " : "") + cg.getDescription());
                            }
                        }
                    }

                    s = sb.toString();
                }
                break;

            case 34:
                s = v != null ? ((NoteType) v).getDescription() : "";
                break;

            case 54:
                // A relationship is shown only for a positive item id, so an unsaved item with id
                // 0 shows as empty text.
                s = v != null && ((GenericListItem) v).getItemId() > 0 ? ((GenericListItem) v).getDescription() : "";
                break;

            case 92:
            case 105:
                // Non-negative indexes read INSURED_RELATIONSHIP_ followed by the number, and -1
                // or null shows as empty text.
                s = v != null && (Integer) v >= 0 ? labels.getString("INSURED_RELATIONSHIP_" + String.valueOf((Integer) v)) : "";
                break;

            default:
                s = v != null ? String.valueOf(v) : "";
                break;
        }

        return s;
    }

    /**
     * For type 33 this reads the existingGroups and addedGroups keys, not the existingCell key
     * that formatValue uses. It joins the invalid group (only while no submitted group exists) or
     * the submitted group, then all existing groups, then all added groups, separated by ", ".
     * Example: submitted "A", existing {"B"} and added {"C"} give "A, B, C". Other types defer to
     * formatValue.
     */
    public String formatForDisplay(Integer type, Object value) {

        String s = "";

        if (type.intValue() == 33) {
            if (value != null) {
                HashMap hm = (HashMap) value;
                ClientGroup invalidGroup = (ClientGroup) hm.get("invalidGroup");
                ClientGroup submittedGroup = (ClientGroup) hm.get("submittedGroup");
                Set existingGroups = (Set) hm.get("existingGroups");
                Set addedGroups = (Set) hm.get("addedGroups");
                StringBuilder sb = new StringBuilder();

                if (invalidGroup != null && submittedGroup == null) {
                    sb.append(invalidGroup.getDescription());
                } else if (submittedGroup != null) {
                    sb.append(submittedGroup.getDescription());
                }

                if (existingGroups != null && !existingGroups.isEmpty()) {
                    Iterator e = existingGroups.iterator();

                    while (e.hasNext()) {
                        ClientGroup cg = (ClientGroup) e.next();
                        sb.append((sb.length() != 0 ? ", " : "") + cg.getDescription());
                    }
                }

                if (addedGroups != null) {
                    Iterator e = addedGroups.iterator();

                    while (e.hasNext()) {
                        ClientGroup cg = (ClientGroup) e.next();
                        sb.append((sb.length() != 0 ? ", " : "") + cg.getDescription());
                    }
                }

                s = sb.toString();
            }
        } else {
            s = formatValue(type, value);
        }

        return s;
    }

    public boolean hasSameValues() {
        // Compares the formatted text rather than the objects. For a type handled by the default
        // case, null and "" both render as empty text and count as the same, and two list items
        // with equal descriptions match.
        return formatValue(type, value).equals(formatValue(type, alternateValue));
    }

    @Override
    public String toString() {
        // Uses currentValue as last resolved or edited, so resolveValue must run first for the
        // text to reflect the chosen source.
        return formatValue(type, currentValue);
    }

    @Override
    public boolean equals(Object o) {
        // Two fields are equal when their types match, whatever their values. This fits the rule
        // that a type identifies a field.
        return o instanceof ClientField && ((ClientField) o).getType() == type;
    }

    @Override
    public int hashCode() {
        // Depends only on type, consistent with equals. Example: type 5 gives 61 * 7 + 5 = 432.
        int hash = 7;
        hash = 61 * hash + type.intValue();
        return hash;
    }

    @Override
    public int compareTo(Object o) {
        // Orders fields by ascending type code. A non-ClientField argument throws
        // ClassCastException, and a null one throws NullPointerException.
        return (this.getType().compareTo(((ClientField) o).getType()));
    }
}
