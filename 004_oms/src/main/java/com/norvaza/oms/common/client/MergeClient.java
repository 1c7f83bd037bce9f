/*
 * Holds one field of a merge: two candidate values for the same field type, which side the user
 * picked, and an optional edited result, then checks the chosen value and renders values as text
 * from the label bundle. The integer typeId picks the rules in every switch, so
 * isResultObjectValid, getDiscrepancyDescription and getObjectString must agree on the same codes.
 * A caller selects a side or sets a result, calls isResultObjectValid, and then reads
 * getInvalidIconAndStringMap for the message and icon that validation left there. Equality,
 * hashing and ordering look only at typeId.
 */
package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.marketing.MarketingCampaignDto;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ImageIcon;

/**
 * Merge objects
 */
public class MergeClient implements Comparable {

    /**
     * <b>gs</b> is an instance of <code>GlobalSettings</code> object.
     * <br>
     * Instance of <code>GlobalSettings</code> object.
     */
    protected GlobalSettings gs;
    /**
     * <b>guiLabels</b> is an instance of <code>ResourceBundle</code> object.
     * <br>
     * Instance of <code>ResourceBundle</code> object.
     */
    protected ResourceBundle guiLabels;
    /**
     * <b>alternateContact1Present</b> is of data type <code>boolean</code>.
     * <br>
     * If <code>false</code> while object 1 is selected, the alternate contact
     * items are treated as valid.
     */
    protected boolean alternateContact1Present;
    /**
     * <b>alternateContact2Present</b> is of data type <code>boolean</code>.
     * <br>
     * If <code>true</code>, alternate contact 2 is present.
     */
    protected boolean alternateContact2Present;
    /**
     * <b>createNewObject</b> is of data type <code>boolean</code>.
     * <br>
     * If <code>true</code>, the new object is to be created.
     */
    protected boolean createNewObject;
    /**
     * <b>mergingClients</b> is of data type <code>boolean</code>.
     * <br>
     * If <code>true</code>, two clients are to be merged.
     */
    protected boolean mergingClients;
    /**
     * <b>object1Selected</b> is of data type <code>boolean</code>.
     * <br>
     * If <code>true</code>, object 1 is selected.
     */
    protected boolean object1Selected;
    /**
     * <b>object2Selected</b> is of data type <code>boolean</code>.
     * <br>
     * If <code>true</code>, object 2 is selected.
     */
    protected boolean object2Selected;
    /**
     * <b>oneAlternateContact</b> is of data type <code>boolean</code>.
     * <br>
     * If <code>true</code>, only one alternate contact is put in.
     */
    protected boolean oneAlternateContact;
    /*
     * <b>resultObjectUpdated</b> is of <code>boolean</code> data type.
     * <br>
     * If <b>resultObjectUpdated</b> is <code>true</code>, then object has been updated.
     */
    protected boolean resultObjectUpdated;
    /**
     * <b>typeId</b> is of data type <code>Integer</code>.
     * <br>
     * Identifier of the data type.
     */
    protected Integer typeId;
    /**
     * <b>invalidIconAndStringMap</b> is an instance of <code>Map</code>class.
     * <br>
     * The <code>Map</code> contains the invalid message and icon, keyed by their class.
     */
    protected Map<Class<?>, Object> invalidIconAndStringMap;
    /**
     * <b>mergeObject1</b> is of data type <code>Object</code>.
     * <br>
     * This object is one of the many merging options.
     */
    protected Object mergeObject1;
    /**
     * <b>mergeObject2</b> is of data type <code>Object</code>.
     * <br>
     * This object is one of the many merging options.
     */
    protected Object mergeObject2;
    /**
     * <b>resultObject</b> is of data type <code>Object</code>.
     * <br>
     * This object is result of the merging operation.
     */
    protected Object resultObject;
    /**
     * <b>quickAdd</b> is of data type <code>boolean</code>.
     * <br>
     * If <code>true</code>, quick add mode is in effect.
     */
    protected boolean quickAdd;
    /**
     * <b>tripID</b> is of data type <code>String</code> object.
     * <br>
     * Trip ID
     */
    protected String tripId;

    /**
     * Constructor for MergeClient
     *
     * @param typeId typeId
     * @param mergeObject1 mergeObject1
     * @param mergeObject2 mergeObject2
     * @param object2Selected object2Selected
     * @param oneAlternateContact oneAlternateContact
     * @param alternateContact1Present alternateContact1Present
     * @param alternateContact2Present alternateContact2Present
     * @param mergingClients mergingClients
     */
    public MergeClient(Integer typeId, Object mergeObject1, Object mergeObject2, boolean object2Selected, boolean oneAlternateContact, boolean alternateContact1Present, boolean alternateContact2Present, boolean mergingClients) {
        this.typeId = typeId;
        this.mergeObject1 = mergeObject1;
        this.mergeObject2 = mergeObject2;
        // Only the second side's flag is taken from the caller; object1Selected keeps its default
        // false until setObject1Selected or setObject2Selected runs. A new instance built with
        // object2Selected false therefore has neither side chosen, and getResultObject returns the
        // held result, which starts as null.
        this.object2Selected = object2Selected;
        this.oneAlternateContact = oneAlternateContact;
        this.alternateContact1Present = alternateContact1Present;
        this.alternateContact2Present = alternateContact2Present;
        this.mergingClients = mergingClients;
        // Starting unedited lets getResultObject copy the chosen side into resultObject on its
        // first call instead of returning the null field.
        this.resultObjectUpdated = false;
        // Settings and labels are fetched once per instance; every validation rule and label
        // lookup below reads these two fields.
        this.gs = OMSUtil.getGlobalSettings();
        this.guiLabels = OMSUtil.getGuiLabels();
        // Starts empty so getInvalidIconAndStringMap never returns null, even before the first
        // validation.
        this.invalidIconAndStringMap = new HashMap<>();
        // Normal mode by default; the nine-argument constructor can set quick add, which relaxes
        // the birthdate, street, city, province and postal code rules and drops the required
        // marker from their labels.
        this.quickAdd = false;
    }

    /**
     * Constructor for MergeClient
     *
     * @param typeId typeId
     * @param mergeObject1 mergeObject1
     * @param mergeObject2 mergeObject2
     * @param object2Selected object2Selected
     * @param oneAlternateContact oneAlternateContact
     * @param alternateContact1Present alternateContact1Present
     * @param alternateContact2Present alternateContact2Present
     * @param mergingClients mergingClients
     * @param quickAdd quickAdd
     */
    public MergeClient(Integer typeId, Object mergeObject1, Object mergeObject2, boolean object2Selected, boolean oneAlternateContact, boolean alternateContact1Present, boolean alternateContact2Present, boolean mergingClients, boolean quickAdd) {
        this(typeId, mergeObject1, mergeObject2, object2Selected, oneAlternateContact, alternateContact1Present, alternateContact2Present, mergingClients);
        // Assigned after the delegated constructor, which has set quickAdd to false, so the
        // caller's value is the one kept.
        this.quickAdd = quickAdd;
    }

    /**
     * Get type ID
     *
     * @return typeId
     */
    public Integer getTypeId() {
        // The switch statements unbox this value, so a null type ID makes validation, labels and
        // rendering throw NullPointerException.
        return typeId;
    }

    /**
     * Get merge object 1
     *
     * @return mergeObject1
     */
    public Object getMergeObject1() {
        return mergeObject1;
    }

    /**
     * Set merge object 1
     * 
     * @param mergeObject1
     */
    public void setMergeObject1(Object mergeObject1) {
        // Replacing a candidate does not change the selection or the edited flag; while side 1 is
        // selected and no edit is held, the next getResultObject call returns the new candidate.
        this.mergeObject1 = mergeObject1;
    }

    /**
     * Get merge object 2
     *
     * @return mergeObject2
     */
    public Object getMergeObject2() {
        return mergeObject2;
    }

    /**
     * Set merge object 2
     * 
     * @param mergeObject2
     */
    public void setMergeObject2(Object mergeObject2) {
        // Same rule as setMergeObject1: the next getResultObject returns this value only while
        // side 2 is selected and no edited result is held.
        this.mergeObject2 = mergeObject2;
    }

    /**
     * Get resulting object
     * 
     * @return resultObject
     */
    public Object getResultObject() {
        // The chosen side wins only while no edited result is held, and it is also stored in the
        // field that toString renders. Trace: after setObject1Selected(true) this returns
        // mergeObject1; after setResultObject with a new value X it returns X; after
        // setObject2Selected(true) the edit flag clears and it returns mergeObject2. With neither
        // side selected the field is returned as it stands.
        if (object1Selected && resultObjectUpdated == false) {
            resultObject = mergeObject1;
        } else if (object2Selected && resultObjectUpdated == false) {
            resultObject = mergeObject2;
        }
        return resultObject;
    }

    /**
     * Set resulting object
     * @param resultObject
     */
    public void setResultObject(Object resultObject) {
        // The comparison is by reference, so handing back the object already held leaves
        // resultObjectUpdated unchanged; any other value, including null when a value was held,
        // marks the result as edited until a side is selected again.
        if (this.resultObject != resultObject) {
            this.resultObject = resultObject;
            this.resultObjectUpdated = true;
        }
    }

    /**
     * Is object 1 selected?
     * @return object1Selected
     */
    public boolean isObject1Selected() {
        return object1Selected;
    }

    /**
     * Is object 2 selected?
     * @return object2Selected
     */
    public boolean isObject2Selected() {
        return object2Selected;
    }

    /**
     * Set if object 1 is selected
     * @param selected 
     */
    public void setObject1Selected(boolean selected) {
        // The two sides are kept mutually exclusive, and clearing the flag sets any edited result
        // aside, so getResultObject falls back to the selected side's candidate.
        this.object1Selected = selected;
        this.object2Selected = !selected;
        this.resultObjectUpdated = false;
    }

    /**
     * Set if object 2 is selected
     * @param selected 
     */
    public void setObject2Selected(boolean selected) {
        // Mirror of setObject1Selected: passing false here selects side 1, and the edit flag is
        // cleared the same way.
        this.object2Selected = selected;
        this.object1Selected = !selected;
        this.resultObjectUpdated = false;
    }

    /**
     * Designate creating a new object
     * @return createNewObject
     */
    public boolean isCreateNewObject() {
        // True only for an Insurer, ReferralSource or Physician result whose item ID is 0, the
        // same zero ID that types 17, 18, 90 and 91 in isResultObjectValid accept in place of a
        // listed entry. The cast to GenericListItem is what reads that ID.
        return resultObject != null && (resultObject instanceof Insurer || resultObject instanceof ReferralSource || resultObject instanceof Physician) && ((GenericListItem) resultObject).getItemId() == 0;
    }

    /**
     * Get if alternated contact 1 is present
     * @return alternateContact1Present
     */
    public boolean isAlternateContact1Present() {
        return alternateContact1Present;
    }

    /**
     * Get if alternated contact 2 is present
     * @return alternateContact2Present
     */
    public boolean isAlternateContact2Present() {
        return alternateContact2Present;
    }

    /**
     * Is there only one alternate contact?
     * @return oneAlternateContact
     */
    public boolean isOneAlternateContact() {
        return oneAlternateContact;
    }

    /**
     * Get map of invalid icons
     * @return invalidIconAndStringMap
     */
    public Map<Class<?>, Object> getInvalidIconAndStringMap() {
        // The returned map is the live one, but isResultObjectValid replaces it with a new map on
        // every call, so a reference taken before validating keeps the old entries. Keys are
        // String.class for the message and ImageIcon.class for the icon; both are absent when the
        // result is valid or the case adds no message.
        return invalidIconAndStringMap;
    }

    /**
     * Get Trip ID
     *
     * @return tripId
     */
    public String getTripId() {
        return tripId;
    }

    /**
     * Set Trip ID
     *
     * @param tripId
     */
    public void setTripId(String tripId) {
        // The trip ID selects the trip-specific health card format in the type 22 rule of
        // isResultObjectValid and is passed to formatHealthCardNo there.
        this.tripId = tripId;
    }

    /**
     * Is the object valid?
     *
     * @return <code>boolean</code> value
     */
    public boolean isResultObjectValid() {
        // Starts false, so any case that never assigns it, such as a null client group map,
        // reports invalid.
        boolean resultObjectValid = false;

        //get the result object
        Object resultObject = getResultObject();
        // A fresh map per call drops the message and icon left by the previous validation. Each
        // failing case stores a message under String.class and an icon under ImageIcon.class,
        // using INVALID_ICON for a missing value and WARNING_ICON for a malformed one. The local
        // resultObject read just above shadows the field, so every case checks the selected or
        // edited value.
        invalidIconAndStringMap = new HashMap<>();

        // Each case handles one field type code, and groups such as 1 and 50 share one rule for
        // the client and alternate contact versions; codes with no case, such as 34, fall to the
        // default and are always valid.
        switch (getTypeId()) {
            case 1: //Name Title
            case 50:
            {
                // Java binds && tighter than ||, so this reads as: a listed salutation, or type 50
                // with no first alternate contact and side 1 chosen. Example: type 50, a null
                // title, alternateContact1Present false and object1Selected true gives valid; the
                // same null title for type 1 gives the missing message.
                resultObjectValid = (resultObject != null && gs.getSalutations().contains(resultObject)) || getTypeId() == 50 && alternateContact1Present == false && object1Selected == true;

                if (!resultObjectValid) {
                    // An empty rendering counts as missing and gets the invalid icon; a value that
                    // is present but not in the salutation list gets the warning icon.
                    if (resultObject == null || (resultObject != null && String.valueOf(resultObject).isEmpty())) {
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_TITLE_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else {
                        if (resultObject != null && !gs.getSalutations().contains(resultObject)) {
                            invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_TITLE_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                        }
                    }
                }
                break;
            }
            case 2: //Gender
            case 101:
            case 114:
            {
                // The value is cast to Integer and must be an index into OMSConstants.GENDERS,
                // from 0 up to length minus one; a value that is not an Integer makes the cast
                // throw ClassCastException.
                resultObjectValid = (resultObject != null && (Integer) resultObject >= 0 && (Integer) resultObject < OMSConstants.GENDERS.length);

                if (!resultObjectValid) {
                    // Null is reported as missing with the invalid icon; a negative index, or one
                    // above the array length, as invalid with the warning icon.
                    if (resultObject == null || (resultObject != null && String.valueOf(resultObject).isEmpty())) { //missing entry
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_GENDER_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else { //invalid entry
                        if (resultObject != null && ((Integer) resultObject > OMSConstants.GENDERS.length || (Integer) resultObject < 0)) {
                            invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_GENDER_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                        }
                    }
                }
                break;
            }
            case 3: //Given Name
            case 51:
            {
                // Given name needs non-empty text accepted by OMSUtil.isValidFieldValue with first
                // argument 20 and the CLIENT_GIVEN_NAME_VALID_CHARS label; type 51 is also valid,
                // whatever the value, when there is no first alternate contact and side 1 is
                // chosen.
                resultObjectValid = (resultObject != null && (!String.valueOf(resultObject).isEmpty() && OMSUtil.isValidFieldValue(20, guiLabels.getString("CLIENT_GIVEN_NAME_VALID_CHARS"), String.valueOf(resultObject)))) || getTypeId() == 51 && alternateContact1Present == false && object1Selected == true;

                if (!resultObjectValid) {
                    // Null and empty give the missing message; non-empty text rejected by the same
                    // field check gives the warning. Both tests repeat the validity expression, so
                    // a change to one rule must be copied into the other.
                    if (resultObject == null || (resultObject != null && String.valueOf(resultObject).isEmpty())) { //missing entry
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_GIVEN_NAME_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else { //invalid entry
                        if (resultObject != null && !String.valueOf(resultObject).isEmpty() && !OMSUtil.isValidFieldValue(20, guiLabels.getString("CLIENT_GIVEN_NAME_VALID_CHARS"), String.valueOf(resultObject))) {
                            invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_GIVEN_NAME_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                        }
                    }
                }
                break;
            }
            case 4: //Initial
            case 52:
            {
                // Initial has no null guard: String.valueOf turns null into the text null, and
                // that text is what isValidFieldValue checks with first argument 1.
                resultObjectValid = OMSUtil.isValidFieldValue(1, guiLabels.getString("CLIENT_GIVEN_NAME_VALID_CHARS"), String.valueOf(resultObject));

                if (!resultObjectValid) {
                    invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_INITIAL_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;
            }
            case 5: //Surname
            case 53:
            {
                // Surname follows the given-name rule with first argument 30 and
                // CLIENT_SURNAME_VALID_CHARS, and type 53 takes the same no-alternate-contact
                // override as 50 and 51.
                resultObjectValid = (resultObject != null && (!String.valueOf(resultObject).isEmpty() && OMSUtil.isValidFieldValue(30, guiLabels.getString("CLIENT_SURNAME_VALID_CHARS"), String.valueOf(resultObject)))) || getTypeId() == 53 && alternateContact1Present == false && object1Selected == true;

                if (!resultObjectValid) {
                    if (resultObject == null || (resultObject != null && String.valueOf(resultObject).isEmpty())) { //no entry
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_SURNAME_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else { //invalid entry
                        if (resultObject != null && !String.valueOf(resultObject).isEmpty() && !OMSUtil.isValidFieldValue(30, guiLabels.getString("CLIENT_SURNAME_VALID_CHARS"), String.valueOf(resultObject))) {
                            invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_SURNAME_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                        }
                    }
                }
                break;
            }
            case 6: //Birthdate
            case 96 : //Insured Birthdate
            case 109 :
            {
                try {
                    // Insured birthdates (96, 109) keep status 2, which the missing-entry test
                    // below treats as required; only client birthdate 6 reads its status from
                    // elsewhere.
                    long birthdateRequiredStatus = 2;
                    if (getTypeId() == 6) {
                        // Quick add forces status 0, which lets a null birthdate pass; otherwise
                        // the required status of settings input field 1 applies, the same value
                        // getDiscrepancyDescription uses to decide on the asterisk.
                        birthdateRequiredStatus = quickAdd ? 0 : gs.getInputField(1).getRequiredStatus();
                    }

                    // A null value passes only with status 0. Any other value is normalised to
                    // AID_ORDER_DATE_FORMAT before isValidDOB sees it: a DateTime is formatted
                    // directly, while other values are rendered with String.valueOf, parsed with
                    // SimpleDateFormat, turned into a DateTime from the millisecond time and
                    // formatted back. Text that does not parse throws ParseException, which lands
                    // in the catch below.
                    resultObjectValid = (resultObject == null && birthdateRequiredStatus == 0) || (resultObject != null && OMSUtil.isValidDOB(resultObject instanceof DateTime ? ((DateTime) resultObject).format(guiLabels.getString("AID_ORDER_DATE_FORMAT")) : OMSUtil.convertMillisToDateTime((new SimpleDateFormat(guiLabels.getString("AID_ORDER_DATE_FORMAT"))).parse(String.valueOf(resultObject)).getTime()).format(guiLabels.getString("AID_ORDER_DATE_FORMAT")), birthdateRequiredStatus, true));

                    if (!resultObjectValid) {
                        // Because && binds tighter than ||, any null value is reported as missing;
                        // the extra clause adds empty text to the missing case only when the
                        // status is 2.
                        if (resultObject == null || (resultObject == null || String.valueOf(resultObject).isEmpty()) && birthdateRequiredStatus == 2) { //missing entry
                            invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_BIRTHDATE_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                        } else { //invalid entry
                            // A present value that fails isValidDOB gets the warning; any
                            // exception raised while building the text for this second check is
                            // handled by the catch.
                            if (resultObject != null && !OMSUtil.isValidDOB(resultObject instanceof DateTime ? ((DateTime) resultObject).format(guiLabels.getString("AID_ORDER_DATE_FORMAT")) : OMSUtil.convertMillisToDateTime((new SimpleDateFormat(guiLabels.getString("AID_ORDER_DATE_FORMAT"))).parse((new SimpleDateFormat(guiLabels.getString("AID_ORDER_DATE_FORMAT"))).format(String.valueOf(resultObject))).getTime()).format(guiLabels.getString("AID_ORDER_DATE_FORMAT")), birthdateRequiredStatus, true)) {
                                invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_BIRTHDATE_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                                invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                            }
                        }
                    }
                } catch (Exception ignore) {
                    // Any exception from parsing, formatting or the settings lookup ends here and
                    // reports the value as an invalid birthdate with the warning icon, replacing
                    // any message already stored.
                    resultObjectValid = false;
                    invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_BIRTHDATE_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;
            }
            case 7: //Unit
            case 56:
            {
                // Unit: a null value fails; otherwise OMSUtil.isValidFieldValue decides, with
                // first argument 41 and the CLIENT_UNIT_VALID_CHARS label, and every failure gets
                // the warning icon rather than a missing message.
                resultObjectValid = (resultObject != null && OMSUtil.isValidFieldValue(41, guiLabels.getString("CLIENT_UNIT_VALID_CHARS"), String.valueOf(resultObject)));

                if (!resultObjectValid) {
                    invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_UNIT_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;
            }
            case 8: //Street Number
            case 57:
            {
                // Street number checks the text against the DIGITS_ONLY label with first argument
                // 6; null fails and gets the same warning as bad text.
                resultObjectValid = (resultObject != null && OMSUtil.isValidFieldValue(6, guiLabels.getString("DIGITS_ONLY"), String.valueOf(resultObject)));

                if (!resultObjectValid) {
                    invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_STREET_NUMBER_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;
            }
            case 9: { //Street 
                // In quick add a null or empty street passes; otherwise the street must be
                // non-empty and pass the field check with first argument 40. Example: quickAdd
                // true and empty text gives valid; quickAdd false and empty text gives the missing
                // message.
                resultObjectValid = ((resultObject == null || String.valueOf(resultObject).isEmpty()) && quickAdd) || (resultObject != null && OMSUtil.isValidFieldValue(40, guiLabels.getString("CLIENT_STREET_VALID_CHARS"), String.valueOf(resultObject)) && !String.valueOf(resultObject).isEmpty());

                if (!resultObjectValid) {
                    // Because && binds tighter than ||, this is null, or empty text outside quick
                    // add.
                    if (resultObject == null || (resultObject != null && String.valueOf(resultObject).isEmpty()) && !quickAdd) { //missing entry
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_STREET_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else { //invalid entry
                        if (resultObject != null && !String.valueOf(resultObject).isEmpty() && !OMSUtil.isValidFieldValue(40, guiLabels.getString("CLIENT_STREET_VALID_CHARS"), String.valueOf(resultObject))) {
                            invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_STREET_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                        }
                    }
                }

                break;
            }
            case 10: { //City
                // City uses the street pattern with first argument 31 and CLIENT_CITY_VALID_CHARS:
                // blank passes in quick add, otherwise non-empty text must pass the field check.
                resultObjectValid = ((resultObject == null || String.valueOf(resultObject).isEmpty()) && quickAdd) || (resultObject != null && OMSUtil.isValidFieldValue(31, guiLabels.getString("CLIENT_CITY_VALID_CHARS"), String.valueOf(resultObject)) && !String.valueOf(resultObject).isEmpty());

                if (!resultObjectValid) {
                    if (resultObject == null || (resultObject != null && String.valueOf(resultObject).isEmpty()) && !quickAdd) { //no entry
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_CITY_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else { //invalid entry
                        if (resultObject != null && !String.valueOf(resultObject).isEmpty() && !OMSUtil.isValidFieldValue(31, guiLabels.getString("CLIENT_CITY_VALID_CHARS"), String.valueOf(resultObject))) {
                            invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_CITY_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                        }
                    }
                }
                break;
            }
            case 11: //Province
            case 60 : //Province
            case 99 : //Insured Province
            case 112 : //Insured Province
            {
                // Only client province 11 in quick add is optional; the alternate and insured
                // provinces (60, 99, 112), and type 11 in normal mode, require a value.
                boolean provinceFieldRequired = getTypeId() != 11 || !quickAdd;

                // The override for alternateContact1Present false with object 1 selected applies
                // only to the alternate-contact province (60). Otherwise a non-null value must be
                // among the active country provinces.
                resultObjectValid = (resultObject == null && !provinceFieldRequired) || (resultObject != null && gs.getAllActiveCountryProvinces().contains(resultObject)) || (getTypeId() == 60 && alternateContact1Present == false && object1Selected == true);

                if (!resultObjectValid) {
                    // Null is reported as missing; empty text counts as missing only when the
                    // province is required, and other values that are not active provinces get the
                    // warning.
                    if (resultObject == null || (resultObject != null && String.valueOf(resultObject).isEmpty() && provinceFieldRequired)) { //no entry
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_PROVINCE_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else { //invalid entry
                        if (resultObject != null && !gs.getAllActiveCountryProvinces().contains(resultObject)) {
                            invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_PROVINCE_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                        }
                    }
                }
                break;
            }
            case 13: { //Postal Code
                // Quick add never requires a postal code; in normal mode
                // OMSUtil.isPostalCodeRequired decides.
                boolean postalCodeFieldRequired = false;
                if (!quickAdd) {
                    postalCodeFieldRequired = OMSUtil.isPostalCodeRequired();
                }
                // Blank passes when not required. A non-null value also passes when it is empty
                // and OMSUtil.isPostalCodeRequired is false, a check that ignores quick add, or
                // when non-empty text matches the pattern from
                // OMSUtil.getPostalCodeValidationExpression; String.matches tests the whole
                // string. Example: quick add with empty text is valid through the first clause.
                resultObjectValid = ((resultObject == null || String.valueOf(resultObject).isEmpty()) && !postalCodeFieldRequired) || (resultObject != null && ((!OMSUtil.isPostalCodeRequired() && String.valueOf(resultObject).isEmpty()) || (!String.valueOf(resultObject).isEmpty() && String.valueOf(resultObject).matches(OMSUtil.getPostalCodeValidationExpression()))));

                if (!resultObjectValid) {
                    // Null always gives the missing message; empty text does so only when the
                    // field is required, and other text that does not match the pattern gets the
                    // warning.
                    if (resultObject == null || (resultObject != null && String.valueOf(resultObject).isEmpty() && postalCodeFieldRequired)) { //missing postal code
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_POSTAL_CODE_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else { //invalid postal code
                        if (resultObject != null && !String.valueOf(resultObject).matches(OMSUtil.getPostalCodeValidationExpression())) {
                            invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_POSTAL_CODE_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                        }
                    }
                }
                break;
            }
            case 14: //Do Not Mail
            case 32: //Consent to Receive Commercial Messages
            case 55: //Is Primary Contact
            case 68: //Do Not Text
            case 70 : //Do Not Email
            case 69 : //Use Alternate Contact for Billing
            case 30 : //Do Not Text - Invisible attribute
            case 24 : //Do Not Email - Invisible attribute
            {
                // Yes/no flags only need a value; a null flag fails without adding any message or
                // icon.
                resultObjectValid = (resultObject != null);

                break;
            }
            case 15: { //Trip
                // Trip must be one of the trips in the settings; an empty rendering gives the
                // missing message, and any other unlisted value the warning.
                resultObjectValid = (resultObject != null && gs.getTrips().contains(resultObject));

                if (!resultObjectValid) {
                    if (resultObject == null || (resultObject != null && String.valueOf(resultObject).isEmpty())) { //missing entry
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_LOCATION_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else { //invalid entry
                        if (resultObject != null && !gs.getTrips().contains(resultObject)) {
                            invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_LOCATION_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                        }
                    }
                }
                break;
            }
            case 16: { //Practitioner
                // When a practitioner is not required every value, null included, passes; when
                // required, only a non-null value does, and null gets the missing message.
                resultObjectValid = (resultObject != null && OMSUtil.isClientPractitionerRequired()) || (!OMSUtil.isClientPractitionerRequired());

                if (!resultObjectValid) {
                    if (resultObject == null && OMSUtil.isClientPractitionerRequired()) { // missing value
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_PRACTITIONER_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    }
                }
                break;
            }
            case 17: { //Referral Source Combo
                // A null referral source leaves resultObjectValid false and gets the missing
                // message from the final else. A present value must be a GenericReferralSource,
                // whose referrer type ID and source ID drive the lookups below.
                if (resultObject != null) {
                    GenericReferralSource referralSource = (GenericReferralSource) resultObject;
                    long referralSourceId = referralSource.getGenericReferralSourceId();
                    long referrerTypeId = referralSource.getGenericReferrerTypeId();

                    // An unknown referrer type makes the source invalid regardless of the source
                    // ID.
                    ReferrerType referrerType = gs.getReferrerType(referrerTypeId);
                    if (referrerType != null) {
                        // The referrer type's own type code picks the lookup: marketing campaigns
                        // and physicians are looked up in the settings by source ID, client groups
                        // always pass, and any other type asks the referrer type for its referral
                        // source.
                        switch (Long.valueOf(referrerType.getTypeId()).intValue()) {
                            case 10: { //Marketing Campaign
                                MarketingCampaignDto marketingCampaign = gs.getMarketingCampaign(referralSourceId);
                                resultObjectValid = (marketingCampaign != null);
                                if (!resultObjectValid) {
                                    invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_REFERRAL_SOURCE_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                                }
                                break;
                            }
                            case 7: { //Client Group
                                // Client group sources pass without any lookup of the source ID.
                                resultObjectValid = true;
                                break;
                            }
                            case 3: { // Physician
                                Physician physician = gs.getPhysician(referralSourceId);

                                resultObjectValid = (physician != null);

                                if (!resultObjectValid) {
                                    invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_REFERRAL_SOURCE_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                                }
                                break;
                            }
                            default: {
                                ReferralSource defaultReferralSource = referrerType.getReferralSource(referralSourceId);
                                // A source not found under its referrer type still passes when its
                                // item ID is 0, the same value isCreateNewObject checks; the
                                // result is cast to GenericListItem to read it.
                                resultObjectValid = (defaultReferralSource != null) || ((GenericListItem) resultObject).getItemId() == 0;

                                if (!resultObjectValid) {
                                    invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_REFERRAL_SOURCE_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                                }
                            }
                        }
                    } else {
                        resultObjectValid = false;
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_REFERRAL_SOURCE_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                } else {
                    // Missing value: the invalid icon is used, and resultObjectValid stays at its
                    // initial false.
                    invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_REFERRAL_SOURCE_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                }
                break;
            }
            case 18: { //Family Physician combo
                // Family physician is optional: null passes, and a present value passes when it is
                // in the settings physician list or has item ID 0.
                resultObjectValid = ((resultObject != null && ((gs.getPhysicians().contains(resultObject) || ((GenericListItem) resultObject).getItemId() == 0))) || (resultObject == null));

                if (!resultObjectValid) {
                    invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_FAMILY_PHYSICIAN_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;
            }
            case 19: { //Client Status
                // Client status is an Integer index into OMSConstants.CLIENT_STATES, from 0 to
                // length minus one, with the same missing and warning split as gender.
                resultObjectValid = (resultObject != null && (Integer) resultObject >= 0 && (Integer) resultObject < OMSConstants.CLIENT_STATES.length);

                if (!resultObjectValid) {
                    if (resultObject == null || (resultObject != null && String.valueOf(resultObject).isEmpty())) { //missing entry
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_STATUS_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else { //invalid entry
                        if (resultObject != null && ((Integer) resultObject > OMSConstants.CLIENT_STATES.length || (Integer) resultObject < 0)) {
                            invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_STATUS_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                        }
                    }
                }
                break;
            }
            case 20: { //Marital Status
                // Marital and employment status accept any value, including null; getObjectString
                // still renders only in-range indexes.
                resultObjectValid = true;
                break;
            }
            case 21: { //Employment Status
                resultObjectValid = true;
                break;
            }
            case 22: { // Health Card - Valid 
                // Dashes are turned into spaces before OMSUtil.stripBlanks runs, and the mask
                // below goes through the same steps, so the two lengths are compared on equal
                // terms. The value is cast to String, so a result of another type throws
                // ClassCastException.
                String resultString = resultObject == null ? null : OMSUtil.stripBlanks(((String) resultObject).replace('-', ' '));

                // use the trip-specific health card format option if it's available, 
                // otherwise use the global format
                String healthCardFormat = null;
                // The trip-specific format map is keyed by tripId; when that map is absent or has
                // no entry for the trip, the HEALTH_CARD_FORMAT_MASK label is used.
                if (OMSUtil.getHealthCardFormatting() != null) {
                    healthCardFormat = (String) OMSUtil.getHealthCardFormatting().get(tripId);
                }
                if (healthCardFormat == null) {
                    healthCardFormat = guiLabels.getString("HEALTH_CARD_FORMAT_MASK");
                }
                int healthCardValidLength = OMSUtil.stripBlanks(healthCardFormat.replace('-', ' ')).length();

                // Null passes. Otherwise the reduced text must have the reduced mask's length and
                // must differ from what OMSUtil.formatHealthCardNo returns for it with the same
                // trip ID.
                resultObjectValid = ((resultString == null) || (!resultString.equals(OMSUtil.formatHealthCardNo(resultString, tripId)) && resultString.length() == healthCardValidLength));

                if (!resultObjectValid) {
                    invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_HEALTH_CARD_NUMBER_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;
            }
            case 23: { //Email
                // Email must be non-null and accepted by OMSUtil.isValidEmailAddress; when email
                // is required the text must also be non-empty.
                resultObjectValid = (resultObject != null && OMSUtil.isValidEmailAddress(String.valueOf(resultObject)));

                if (OMSUtil.isEmailRequired()) {
                    resultObjectValid = resultObjectValid && !String.valueOf(resultObject).isEmpty();
                }

                if (!resultObjectValid) {
                    // Null, or empty text while email is required, gives the missing message;
                    // non-empty text the validator rejects gives the warning, and any other
                    // failure adds no message.
                    if (resultObject == null || (resultObject != null && String.valueOf(resultObject).isEmpty() && OMSUtil.isEmailRequired())) { //no entry
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_EMAIL_ADDRESS_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else { //invalid entry
                        if (resultObject != null && !String.valueOf(resultObject).isEmpty() && !OMSUtil.isValidEmailAddress(String.valueOf(resultObject))) {
                            invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_EMAIL_ADDRESS_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                        }
                    }
                }
                break;
            }
            case 25 : //Telephone number - home
            case 27 : //Telephone number - work
            case 29 : //Telephone number - mobile
                case 64 : //Alternate telephone number - home
                case 65 : //Alternate telephone number - work
                case 67 : //Alternate telephone number - mobile
                case 102 : //Insured Telephone
                case 115 : //Insured Telephone
            	        {
                // The text from String.valueOf is handed to OMSUtil.isValidTelephoneNumber with a
                // null second argument and true third argument; a null result arrives there as the
                // text null.
                resultObjectValid = OMSUtil.isValidTelephoneNumber(String.valueOf(resultObject), null, true);

                // The warning is added only for non-blank text, so a blank number that fails the
                // check returns false with no message.
                if (!resultObjectValid && !OMSUtil.blankIfNull(String.valueOf(resultObject)).isEmpty()) {
                    invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_PHONE_NUMBER_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;
            }
            case 26 : //Telephone number extension - home
            case 28 : //Telephone number extension - work
                case 66 : //Alternate telephone number extension - work
            	{
                // Extensions must be non-null and contain only digits as judged by
                // OMSUtil.containsDigitsOnly; every failure gets the warning.
                resultObjectValid = (resultObject != null && OMSUtil.containsDigitsOnly(String.valueOf(resultObject)));

                if (!resultObjectValid) { //invalid entry
                    invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_PHONE_EXTENSION_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;
            }
            case 31: { //External ID Number
                // External ID uses the field check with first argument 20 and
                // CLIENT_REFERENCE_NUMBER_VALID_CHARS; null fails.
                resultObjectValid = (resultObject != null && OMSUtil.isValidFieldValue(20, guiLabels.getString("CLIENT_REFERENCE_NUMBER_VALID_CHARS"), String.valueOf(resultObject)));

                if (!resultObjectValid) {
                    invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_REFERENCE_NUMBER_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;
            }
            case 33: { //Client Group CheckList
                // The client group result is a map read through its invalidGroup and
                // submittedGroup keys. A null map leaves the result invalid with no message.
                if (resultObject != null) {
                    Map groupMap = (Map) resultObject;
                    ClientGroup invalidGroup = (ClientGroup) groupMap.get("invalidGroup");
                    ClientGroup submittedGroup = (ClientGroup) groupMap.get("submittedGroup");
                    boolean valid = false;
                    // Valid at once when there is no invalid group or a submitted group is already
                    // set; otherwise the settings client groups are searched for one whose
                    // description equals the invalid group's description, ignoring case.
                    if (invalidGroup == null || submittedGroup != null) {
                        valid = true;
                    } else if (!valid && invalidGroup != null) {
                        Collection allGroups = gs.getClientGroups();
                        Iterator iter = allGroups.iterator();
                        while (iter.hasNext() && valid == false) {
                            ClientGroup clientGroup = (ClientGroup) iter.next();
                            if (clientGroup.getDescription().equalsIgnoreCase(invalidGroup.getDescription())) {
                                valid = true;
                                // The match is written back into the result map, so later calls to
                                // this method pass at once and getResultObjectString shows the
                                // existing group's description. Example: invalidGroup described as
                                // VIP and an existing group described as vip gives submittedGroup
                                // vip and valid.
                                groupMap.put("submittedGroup", clientGroup);
                            }
                        }
                    }
                    if (valid) {
                        resultObjectValid = true;
                    } else {
                        // Unlike the other cases this message has no click-here-to-edit suffix.
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_CLIENT_GROUP_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    }
                }
                break;
            }
            case 54: { //Relationship To Client
                // Here 0 is not a valid relationship: the index must be from 1 to length minus one
                // of OMSConstants.RELATIONSHIPS, unless there is no first alternate contact and
                // side 1 is chosen.
                resultObjectValid = (resultObject != null && (Integer) resultObject > 0 && (Integer) resultObject < OMSConstants.RELATIONSHIPS.length) || alternateContact1Present == false && object1Selected == true;

                if (!resultObjectValid) {
                    // Null or 0 is reported as missing, so 0 acts as the no-selection value.
                    if (resultObject == null || (resultObject != null && (Integer) resultObject == 0)) { //no entry
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_RELATIONSHIP_TO_CLIENT_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else { //invalid entry
                        if (resultObject != null && ((Integer) resultObject > OMSConstants.RELATIONSHIPS.length || (Integer) resultObject < 0)) {
                            invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_RELATIONSHIP_TO_CLIENT_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                        }
                    }
                }
                break;
            }
            case 58: { //Alt Street
                // Alternate street and city have no missing case and no quick add handling: null
                // fails, and anything else is decided by the field check alone.
                resultObjectValid = (resultObject != null && OMSUtil.isValidFieldValue(40, guiLabels.getString("CLIENT_STREET_VALID_CHARS"), String.valueOf(resultObject)));

                if (!resultObjectValid) { //invalid entry
                    invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_STREET_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;
            }
            case 59: { //Alt City
                resultObjectValid = (resultObject != null && OMSUtil.isValidFieldValue(31, guiLabels.getString("CLIENT_CITY_VALID_CHARS"), String.valueOf(resultObject)));

                if (!resultObjectValid) { //invalid entry
                    invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_CITY_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;
            }
            case 62: { //Alt Postal Code
                // Alternate postal code is optional: null and empty pass, and other text must
                // fully match the postal code pattern regardless of OMSUtil.isPostalCodeRequired.
                resultObjectValid = ((resultObject != null && (String.valueOf(resultObject).isEmpty() || (!String.valueOf(resultObject).isEmpty() && String.valueOf(resultObject).matches(OMSUtil.getPostalCodeValidationExpression())))) || (resultObject == null));

                if (!resultObjectValid) {
                    invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_POSTAL_CODE_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;
            }
            case 63: { //Alt Email
                // Alternate email has no required setting: null fails and other text must pass
                // OMSUtil.isValidEmailAddress.
                resultObjectValid = (resultObject != null && OMSUtil.isValidEmailAddress(String.valueOf(resultObject)));

                if (!resultObjectValid) {
                    invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_EMAIL_ADDRESS_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
                break;
            }
            case 90 : //Insured Insurer Name Combo
                case 91 : //Insurer Name Combo
                    {
                // An insurer passes when it is a value in the public or private insurer map, or
                // when its item ID is 0 or -2. Any other non-null value is cast to GenericListItem
                // to read that ID.
                resultObjectValid = (resultObject != null && (gs.getPublicInsurers().containsValue(resultObject) || gs.getPrivateInsurers().containsValue(resultObject) || ((GenericListItem) resultObject).getItemId() == 0)) || (resultObject != null && ((GenericListItem) resultObject).getItemId() == -2);

                if (!resultObjectValid) {
                    if (resultObject == null || (resultObject != null && String.valueOf(resultObject).isEmpty())) { //no entry
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_INSURER_NAME_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else { //invalid entry
                        if (resultObject != null && !gs.getPublicInsurers().containsValue(resultObject) && !gs.getPrivateInsurers().containsValue(resultObject) && ((GenericListItem) resultObject).getItemId() != 0) {
                            invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_INSURER_NAME_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                        }
                    }
                }
                break;
            }
            case 92 : //Relationship to insured
                case 105 : //Relationship to insured
                    {
                // Relationship to insured accepts 0, unlike relationship to client: the Integer
                // must lie from 0 to length minus one of OMSConstants.INSURED_RELATIONSHIPS, and
                // -1 or null is reported as missing.
                resultObjectValid = (resultObject != null && (Integer) resultObject >= 0 && (Integer) resultObject < OMSConstants.INSURED_RELATIONSHIPS.length);

                if (!resultObjectValid) {
                    if (resultObject == null || (resultObject != null && (Integer) resultObject == -1)) { //no entry
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_RELATIONSHIP_TO_INSURED_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else { //invalid entry
                        if (resultObject != null && ((Integer) resultObject > OMSConstants.INSURED_RELATIONSHIPS.length || (Integer) resultObject - 1 < 0)) {
                            invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_RELATIONSHIP_TO_INSURED_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                        }
                    }
                }
            	}
            	break;	
                case 93 : //Insured Name combo
                    case 106 : //Insured Name combo
                    {
                // Insured name must fully match the regular expression held in the
                // INSURED_NAME_VALID_ENTRY label; null fails.
                resultObjectValid = (resultObject != null && String.valueOf(resultObject).matches(guiLabels.getString("INSURED_NAME_VALID_ENTRY")));

                if (!resultObjectValid) {
                    if (resultObject == null || (resultObject != null && String.valueOf(resultObject).isEmpty())) { //no entry
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_INSURED_NAME_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else { //invalid entry
                        if (resultObject != null && !String.valueOf(resultObject).matches(guiLabels.getString("INSURED_NAME_VALID_ENTRY"))) {
                            invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_INSURED_NAME_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                        }
                    }
                }
                    }
            	    break;
                case 94 : //Insured ID Number
                    case 107 :
                    {
                // Validity uses first argument 100 with CLIENT_SURNAME_VALID_CHARS and needs
                // non-empty text; the warning test below applies a different argument and label.
                resultObjectValid = (resultObject != null && (OMSUtil.isValidFieldValue(100, guiLabels.getString("CLIENT_SURNAME_VALID_CHARS"), String.valueOf(resultObject)) && !String.valueOf(resultObject).isEmpty()));

                if (!resultObjectValid) {
                    if (resultObject == null || (resultObject != null && String.valueOf(resultObject).isEmpty())) { //no entry
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_ID_NUMBER_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else { //invalid entry
                        if (resultObject != null && !OMSUtil.isValidFieldValue(30, guiLabels.getString("INSURANCE_POLICY_ID_NO_VALID_CHARS"), String.valueOf(resultObject))) {
                            invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_ID_NUMBER_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                        }
                    }
                }    }
            	    break;
                case 95 : //Policy Number
                    case 108 : //Policy Number
                    {
                // Policy number has no null guard, so null is checked as the text null with first
                // argument 100 and CLIENT_SURNAME_VALID_CHARS.
                resultObjectValid = OMSUtil.isValidFieldValue(100, guiLabels.getString("CLIENT_SURNAME_VALID_CHARS"), String.valueOf(resultObject));

                if (!resultObjectValid) {
                    invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_POLICY_GROUP_NUMBER") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
            	}
            	break;
                case 97 : //Insured Address
                    case 110 :
                    {
                // Insured address only needs non-empty text; there is no character check.
                resultObjectValid = (resultObject != null && !String.valueOf(resultObject).isEmpty());

                if (!resultObjectValid) {
                    invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_INSURED_ADDRESS_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                }
                    }
            	    break;
                case 98 : //Insured City
                    case 111 : //Insured City
                    {
                // Insured city follows the client city rule without the quick add exemption.
                resultObjectValid = (resultObject != null && OMSUtil.isValidFieldValue(31, guiLabels.getString("CLIENT_CITY_VALID_CHARS"), String.valueOf(resultObject)) && !String.valueOf(resultObject).isEmpty());

                if (!resultObjectValid) {
                    if (resultObject == null || (resultObject != null && String.valueOf(resultObject).isEmpty())) { //no entry
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_CITY_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else { //invalid entry
                        if (resultObject != null && !String.valueOf(resultObject).isEmpty() && !OMSUtil.isValidFieldValue(31, guiLabels.getString("CLIENT_CITY_VALID_CHARS"), String.valueOf(resultObject))) {
                            invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_CITY_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                        }
                    }
                }
                    }
            	    break;
                case 100 : //Insured PostalCode
                    case 113 : {
                // Insured postal code is never valid when null; empty text passes only when
                // OMSUtil.isPostalCodeRequired is false, and other text must match the pattern.
                resultObjectValid = (resultObject != null && ((!OMSUtil.isPostalCodeRequired() && String.valueOf(resultObject).isEmpty()) || (!String.valueOf(resultObject).isEmpty() && String.valueOf(resultObject).matches(OMSUtil.getPostalCodeValidationExpression()))));
                if (!resultObjectValid) {
                    if (resultObject == null || (resultObject != null && String.valueOf(resultObject).isEmpty() && OMSUtil.isPostalCodeRequired())) { //missing postal code
                        invalidIconAndStringMap.put(String.class, guiLabels.getString("MISSING_POSTAL_CODE_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                        invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
                    } else { //invalid postal code
                        if (resultObject != null && !String.valueOf(resultObject).matches(OMSUtil.getPostalCodeValidationExpression())) {
                            invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_POSTAL_CODE_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                            invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                        }
                    }
                }
             }   break;
            case 103 : //Employer/school name
                    case 116 : {
                // Employer or school name accepts any value.
                resultObjectValid = true;
             }   break;
            case 104 :
                    case 117 : {
                // Copay is checked as text, so null becomes the text null and is then treated like
                // empty.
                String copayString = String.valueOf(resultObject);
                resultObjectValid = true;
                int i = 0;
                // Null and empty pass; otherwise each character must appear in the
                // CURRENCY_NO_NEGATIVE_VALID_CHARS label.
                if ((copayString.equalsIgnoreCase("null")) || (copayString.isEmpty())) {
                    resultObjectValid = true;
                } else if (!copayString.equalsIgnoreCase("null") && copayString.length() > 0) {
                    // The loop stops at the first bad character or after ten characters, so only
                    // the first ten are checked. Example: with a label holding digits and a point,
                    // 12.50 passes and 12a fails at index 2.
                    do {
                        if (guiLabels.getString("CURRENCY_NO_NEGATIVE_VALID_CHARS").indexOf(copayString.charAt(i)) == -1) {
                            resultObjectValid = false;
                        }
                        i++;
                    } while (resultObjectValid == true && i < copayString.length() && i < 10);
                } else {
                    resultObjectValid = false;
                }
                if (!resultObjectValid) {
                    invalidIconAndStringMap.put(String.class, guiLabels.getString("INVALID_COPAY") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                    invalidIconAndStringMap.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                }
            }
             break;
            default: {
                // Field types without a rule are always valid and leave the map empty.
                resultObjectValid = true;
            }
        }

        // The map now reflects only this call's result, so it should be read after this method
        // returns.
        return resultObjectValid;
    }

    /**
     * Get discrepancy description
     * @return discrepancyDescription
     */
    public String getDiscrepancyDescription() {
        // Returns the column label for the field type; the alternate-contact and insured codes
        // mostly reuse the client labels, and an unknown code returns an empty string.
        String discrepancyDescription = "";
        switch (typeId) {
            case 1: {
                discrepancyDescription = guiLabels.getString("NAME_TITLE_LABEL");
                break;
            }
            case 2: {
                discrepancyDescription = guiLabels.getString("GENDER_LABEL");
                break;
            }
            case 3: {
                discrepancyDescription = guiLabels.getString("GIVEN_NAME_LABEL");
                break;
            }
            case 4: {
                discrepancyDescription = guiLabels.getString("INITIAL_LABEL");
                break;
            }
            case 5: {
                discrepancyDescription = guiLabels.getString("SURNAME_LABEL");
                break;
            }
            case 6: {
                // The asterisk is appended only outside quick add and when settings input field 1
                // has required status 2, matching the birthdate rule in isResultObjectValid.
                discrepancyDescription = guiLabels.getString("BIRTHDATE_COLUMN_LABEL") + (quickAdd ? "" : (gs.getInputField(1).getRequiredStatus() == 2 ? " *" : ""));
                break;
            }
            case 7: {
                discrepancyDescription = guiLabels.getString("UNIT_LABEL");
                break;
            }
            case 8: {
                discrepancyDescription = guiLabels.getString("STREET_NO_LABEL");
                break;
            }
            case 9: {
                // In quick add the street, city, province and postal code rules accept blanks, so
                // every asterisk is removed from the label and the ends are trimmed.
                discrepancyDescription = quickAdd ? guiLabels.getString("STREET_NAME_LABEL").replace("*", "").trim() : guiLabels.getString("STREET_NAME_LABEL");
                break;
            }
            case 10: {
                discrepancyDescription = quickAdd ? guiLabels.getString("CITY_LABEL").replace("*", "").trim() : guiLabels.getString("CITY_LABEL");
                break;
            }
            case 11: {
                discrepancyDescription = quickAdd ? guiLabels.getString("PROVINCE_LABEL").replace("*", "").trim() : guiLabels.getString("PROVINCE_LABEL");
                break;
            }
            case 13: {
                discrepancyDescription = quickAdd ? guiLabels.getString("POSTAL_CODE_LABEL").replace("*", "").trim() : guiLabels.getString("POSTAL_CODE_LABEL");
                break;
            }
            case 14: {
                discrepancyDescription = guiLabels.getString("DO_NOT_MAIL_LABEL");
                break;
            }
            case 15: {
                discrepancyDescription = guiLabels.getString("TRIP_LABEL");
                break;
            }
            case 16: {
                // Practitioner is marked with a trailing asterisk only when
                // OMSUtil.isClientPractitionerRequired is true, the same switch the type 16 rule
                // reads.
                discrepancyDescription = guiLabels.getString("PRACTITIONER_LABEL") + (OMSUtil.isClientPractitionerRequired() ? " *" : "");
                break;
            }
            case 17: {
                // Referral source is always marked, in line with its rule, which reports null as
                // missing.
                discrepancyDescription = guiLabels.getString("REFERRAL_SOURCE_COLUMN_LABEL") + " *";
                break;
            }
            case 18: {
                discrepancyDescription = guiLabels.getString("PRIMARY_PHYSICIAN_COLUMN_LABEL");
                break;
            }
            case 19: {
                discrepancyDescription = guiLabels.getString("STATUS_LABEL");
                break;
            }
            case 20: {
                discrepancyDescription = guiLabels.getString("MARITAL_STATUS_LABEL");
                break;
            }
            case 21: {
                discrepancyDescription = guiLabels.getString("EMPLOYMENT_STATUS_LABEL");
                break;
            }
            case 22: {
                discrepancyDescription = guiLabels.getString("HEALTH_CARD_COLUMN_LABEL");
                break;
            }
            case 23: {
                // The label key itself changes with OMSUtil.isEmailRequired instead of an asterisk
                // being appended.
                discrepancyDescription = guiLabels.getString(OMSUtil.isEmailRequired() ? "EMAIL_ADDRESS_REQUIRED_LABEL" : "EMAIL_ADDRESS_LABEL");
                break;
            }
            case 25: {
                discrepancyDescription = guiLabels.getString("TELEPHONE_NUMBER_HOME_LABEL");
                break;
            }
            case 26: {
                discrepancyDescription = guiLabels.getString("TELEPHONE_NUMBER_EXT_LABEL_HOME");
                break;
            }
            case 27: {
                discrepancyDescription = guiLabels.getString("TELEPHONE_NUMBER_WORK_LABEL");
                break;
            }
            case 28: {
                discrepancyDescription = guiLabels.getString("TELEPHONE_NUMBER_EXT_LABEL_WORK");
                break;
            }
            case 29: {
                discrepancyDescription = guiLabels.getString("TELEPHONE_NUMBER_MOBILE_LABEL");
                break;
            }
            case 30: {
                discrepancyDescription = guiLabels.getString("DO_NOT_TEXT_LABEL");
                break;
            }
            case 31: {
                discrepancyDescription = guiLabels.getString("REFERENCE_NUMBER_LABEL");
                break;
            }
            case 33: {
                discrepancyDescription = guiLabels.getString("CLIENT_GROUP_LABEL");
                break;
            }
            case 24: {
                discrepancyDescription = guiLabels.getString("DO_NOT_EMAIL_LABEL");
                break;
            }
            case 32: {
                // The wording switches between the consent label and the do-not-send label
                // depending on OMSUtil.isSendCommericalMessageOptInRequired.
                discrepancyDescription = OMSUtil.isSendCommericalMessageOptInRequired() ? guiLabels.getString("CONSENT_TO_RECEIVE_COMMERCIAL_MESSAGES_LABEL") : guiLabels.getString("DO_NOT_SEND_COMMERCIAL_MESSAGES_LABEL");
                break;
            }
            case 34: {
                discrepancyDescription = guiLabels.getString("NOTE_COLOR_LABEL");
                break;
            }
            case 50: {
                discrepancyDescription = guiLabels.getString("NAME_TITLE_LABEL");
                break;
            }
            case 51: {
                discrepancyDescription = guiLabels.getString("GIVEN_NAME_LABEL");
                break;
            }
            case 52: {
                discrepancyDescription = guiLabels.getString("INITIAL_LABEL");
                break;
            }
            case 53: {
                discrepancyDescription = guiLabels.getString("SURNAME_LABEL");
                break;
            }
            case 54: {
                discrepancyDescription = guiLabels.getString("RELATIONSHIP_TO_CLIENT_LABEL");
                break;
            }
            case 55: {
                discrepancyDescription = guiLabels.getString("IS_PRIMARY_CONTACT_LABEL");
                break;
            }
            case 56: {
                discrepancyDescription = guiLabels.getString("UNIT_LABEL");
                break;
            }
            case 57: {
                discrepancyDescription = guiLabels.getString("STREET_NO_LABEL");
                break;
            }
            case 58: {
                // Alternate street, city and postal code labels always have any asterisk removed
                // and are trimmed, whatever the quick add setting.
                discrepancyDescription = guiLabels.getString("STREET_NAME_LABEL").replace("*", "").trim();
                break;
            }
            case 59: {
                discrepancyDescription = guiLabels.getString("CITY_LABEL").replace("*", "").trim();
                break;
            }
            case 60: {
                discrepancyDescription = guiLabels.getString("PROVINCE_LABEL");
                break;
            }
            case 62: {
                discrepancyDescription = guiLabels.getString("POSTAL_CODE_LABEL").replace("*", "").trim();
                break;
            }
            case 63: {
                discrepancyDescription = guiLabels.getString("EMAIL_ADDRESS_LABEL");
                break;
            }
            case 64: {
                discrepancyDescription = guiLabels.getString("TELEPHONE_NUMBER_HOME_LABEL");
                break;
            }
            case 65: {
                discrepancyDescription = guiLabels.getString("TELEPHONE_NUMBER_WORK_LABEL");
                break;
            }
            case 66: {
                discrepancyDescription = guiLabels.getString("TELEPHONE_NUMBER_EXT_LABEL_WORK");
                break;
            }
            case 67: {
                discrepancyDescription = guiLabels.getString("TELEPHONE_NUMBER_MOBILE_LABEL");
                break;
            }
            case 68: {
                discrepancyDescription = guiLabels.getString("DO_NOT_TEXT_LABEL");
                break;
            }
            case 69: {
                discrepancyDescription = guiLabels.getString("USE_ALTERNATE_CONTACT_FOR_BILLING_LABEL");
                break;
            }
            case 70: {
                discrepancyDescription = guiLabels.getString("DO_NOT_EMAIL_LABEL");
                break;
            }
            case 90 : //Insured Insurer Name Combo
                case 91 : //Insurer Name Combo
                    {
                discrepancyDescription = guiLabels.getString("INSURER_LABEL");
                break;
            }
            case 92 : //Relationship to insured
                case 105 : {
                discrepancyDescription = guiLabels.getString("RELATIONSHIP_TO_INSURED_LABEL");
                break;
            }
            case 93 : //Insured Name First And Last Name
                case 106 : {
                // Insured name is always marked, and its rule reports null or empty as missing.
                discrepancyDescription = guiLabels.getString("INSURED_NAME_FULL_LABEL") + " *";
                break;
            }
            case 94 : //ID Number
                case 107 : {
                discrepancyDescription = guiLabels.getString("INSURED_ID_NUMBER_LABEL");
                break;
            }
            case 95 : //Policy Number
                case 108 : {
                discrepancyDescription = guiLabels.getString("POLICY_NUMBER_LABEL");
                break;
            }
            case 96 : case 109 : {
                discrepancyDescription = guiLabels.getString("INSURED_DOB_LABEL");
                break;
            }
            case 97 : //Insured Address
                case 110 : {
                discrepancyDescription = guiLabels.getString("ADDRESS_LABEL");
                break;
            }
            case 98 : case 111 : {
                discrepancyDescription = guiLabels.getString("CITY_LABEL");
                break;
            }
            case 99 : //Insured Province
                case 112 : {
                discrepancyDescription = guiLabels.getString("PROVINCE_LABEL");
                break;
            }
            case 100 : //Insured Postal Code
                case 113 : {
                discrepancyDescription = guiLabels.getString("POSTAL_CODE_LABEL");
                break;
            }
            case 101 : case 114 : {
                discrepancyDescription = guiLabels.getString("GENDER_LABEL");
                break;
            }
            case 102 : case 115 : {
                discrepancyDescription = guiLabels.getString("INSURED_TELEPHONE_LABEL");
                break;
            }
            case 103 : case 116 : {
                discrepancyDescription = guiLabels.getString("EMPLOYER_SCHOOL_NAME_LABEL");
                break;
            }
            case 104 : case 117 : {
                discrepancyDescription = guiLabels.getString("COPAY_LABEL");
                break;
            }
            // Codes without a label, such as 12, give an empty string.
            default: {
                discrepancyDescription = "";
            }
        }
        return discrepancyDescription;
    }

    /**
     * Put object to string
     * @param typeId typeId
     * @param mergeObject mergeObject
     * @return objectString
     */
    public String getObjectString(Integer typeId, Object mergeObject) {
        // Renders a value as display text; isMergeObject1EqualToMergeObject2 and toString both go
        // through this method, so two candidates count as equal exactly when their texts match.
        String objectString = "";
        switch (typeId) {
            case 1:
            case 11 : // Home Address Province
                case 18 : // Primary Physician
                    case 50 : // Alternate Contact 1 Name Title
                        case 60		: //Province
                            case 90 :
                                case 91 :
                                case 99 : //Insured Province
                                case 112 : //Insured Province
            	    {
                // These combo fields hold list items and show their description; the value is cast
                // to GenericListItem.
                objectString = mergeObject != null ? ((GenericListItem) mergeObject).getDescription() : "";
                break;
            }
            case 2:
            case 101:
            case 114:
            {
                // Gender is shown through the GENDER_ label key with the value appended, so a
                // value without a matching key makes ResourceBundle.getString throw
                // MissingResourceException.
                objectString = mergeObject != null ? guiLabels.getString("GENDER_" + String.valueOf(mergeObject)) : "";
                break;
            }
            case 6:
            case 96:
            case 109:
            {
                // When merging clients the value is cast to DateTime directly; otherwise a
                // DateTime is formatted with AID_ORDER_DATE_FORMAT and any other value is shown as
                // its String.valueOf text.
                objectString = mergeObject != null ? mergingClients ? ((DateTime) mergeObject).format(guiLabels.getString("AID_ORDER_DATE_FORMAT")) : (mergeObject instanceof DateTime ? ((DateTime) mergeObject).format(guiLabels.getString("AID_ORDER_DATE_FORMAT")) : String.valueOf(mergeObject)) : "";
                break;
            }
            case 14: 
            case 24 : //Do Not Email 
            case 30 : //Do Not Text - Invisible attribute
                case 32 : //Send Commercial Message - Invisible attribute
                	case 68 : // Do Not Text
                           case 70 : //Do Not Email
                case 69 : //Use Alternate Contact for Billing
                case 55 : { //Is Primary Contact
                // Flags show the BOOLEAN_1 or BOOLEAN_0 label, and null shows BOOLEAN_0, so null
                // and false render the same and compare as equal.
                objectString = mergeObject != null ? (Boolean) mergeObject ? guiLabels.getString("BOOLEAN_1") : guiLabels.getString("BOOLEAN_0") : guiLabels.getString("BOOLEAN_0");
                break;
            }
            case 15: { //Trip
                // A trip with item ID -1 shows its own description; any other trip is looked up by
                // ID in the settings for the description. Null gives null rather than an empty
                // string, so callers that chain a String method must allow for it.
                objectString = mergeObject != null ? ((GenericListItem) mergeObject).getItemId() != -1 ? gs.getTrip(((GenericListItem) mergeObject).getItemId()).getDescription() : ((GenericListItem) mergeObject).getDescription() : null;
                break;
            }
            case 16: {//Practitioner
                objectString = mergeObject != null ? ((GenericListItem) mergeObject).getDescription() : "";

                break;
            }
            case 17: {//Primary Referral Source
                GenericReferralSource genericReferralSource = (GenericReferralSource) mergeObject;
                // A referral source with source ID -1 shows only its own description; otherwise
                // the text is the referrer type description, a spaced dash and the source
                // description, so a type described as Clinic and a source described as North give
                // Clinic - North. Null gives null.
                objectString = genericReferralSource != null ? genericReferralSource.getGenericReferralSourceId() != -1 ? gs.getReferrerType(genericReferralSource.getGenericReferrerTypeId()).getDescription() + " - " + genericReferralSource.getGenericReferralSourceDesc() : genericReferralSource.getGenericReferralSourceDesc() : null;
                break;
            }
            case 19: { //Client Status
                // Client status uses the CLIENT_STATE_ label key with the value appended.
                objectString = mergeObject != null ? guiLabels.getString("CLIENT_STATE_" + String.valueOf(mergeObject)) : "";
                break;
            }
            case 20: { //Marital Status
                // Only indexes from 0 to length minus one of OMSConstants.MARITAL_STATUSES get a
                // label; null or out-of-range values show an empty string.
                objectString = mergeObject != null && (Integer) mergeObject > -1 && ((Integer) mergeObject).intValue() < OMSConstants.MARITAL_STATUSES.length ? guiLabels.getString("MARITAL_STATUS_" + String.valueOf((Integer) mergeObject)) : "";
                break;
            }
            case 21: { //Employment Status
                // Same bounds rule, checked against OMSConstants.EMPLOYMENT_STATUSES.
                objectString = mergeObject != null && (Integer) mergeObject > -1 && ((Integer) mergeObject).intValue() < OMSConstants.EMPLOYMENT_STATUSES.length ? guiLabels.getString("EMPLOYMENT_STATUS_" + String.valueOf((Integer) mergeObject)) : "";
                break;
            }
            case 22: { //Health Card
                // Dashes become spaces before OMSUtil.stripBlanks, the same reduction the type 22
                // rule applies; null is rendered as the text null first.
                objectString = OMSUtil.stripBlanks(String.valueOf(mergeObject).replaceAll("-", " "));
                break;
            }
            case 33: { //Client Group 
                if (mergeObject != null) {
                    HashMap groupMap = (HashMap) mergeObject;
                    ClientGroup invalidGroup = (ClientGroup) groupMap.get("invalidGroup");
                    ClientGroup submittedGroup = (ClientGroup) groupMap.get("submittedGroup");

                    // The cell text reads the existingCell key, unlike getResultObjectString,
                    // which reads existingGroups and addedGroups.
                    Set<ClientGroup> existingCellGroups = (Set) groupMap.get("existingCell");
                    StringBuilder sb = new StringBuilder();
                    // Only one source is shown: the invalid group, else the submitted group, else
                    // the existingCell groups joined with a comma and space in the set's iteration
                    // order.
                    if (invalidGroup != null) {
                        sb.append(invalidGroup.getDescription());
                    } else if (submittedGroup != null) {
                        sb.append(submittedGroup.getDescription());
                    } else if (existingCellGroups != null && !existingCellGroups.isEmpty()) {
                        Iterator i = existingCellGroups.iterator();
                        while (i.hasNext()) {
                            ClientGroup clientGroup = (ClientGroup) i.next();
                            sb.append((sb.length() != 0 ? ", " : "") + clientGroup.getDescription());
                        }
                    }
                    objectString = sb.toString();
                }
                break;
            }
            case 34: { // Note Color
                // Note colour values are cast to NoteType for their description.
                objectString = mergeObject != null ? ((NoteType) mergeObject).getDescription() : "";
                break;

            }
            case 54: { //Relationship To Client
                objectString = mergeObject != null ? guiLabels.getString("RELATIONSHIP_" + String.valueOf(mergeObject)) : "";
                break;
            }
            case 92 : //Relationship to insured
                case 105 : {
                // Negative relationship-to-insured values, such as the -1 the validation treats as
                // missing, show an empty string.
                objectString = mergeObject != null && (Integer) mergeObject >= 0 ? guiLabels.getString("INSURED_RELATIONSHIP_" + String.valueOf(mergeObject)) : "";

                break;
            }
            default: {
                // Any other type shows String.valueOf of the value, and null shows an empty
                // string.
                objectString = mergeObject != null ? String.valueOf(mergeObject) : "";
            }
        }
        return objectString;
    }

    /**
     * Get result object string
     * @param typeId typeId
     * @param mergeObject mergeObject
     * @return objectString
     */
    public String getResultObjectString(Integer typeId, Object mergeObject) {
        String objectString = "";
        // Only client groups are rendered differently here; every other type defers to
        // getObjectString.
        if (typeId == 33) { //Client Groups
            if (mergeObject != null) {
                HashMap groupMap = (HashMap) mergeObject;
                ClientGroup invalidGroup = (ClientGroup) groupMap.get("invalidGroup");
                ClientGroup submittedGroup = (ClientGroup) groupMap.get("submittedGroup");
                Set<ClientGroup> existingGroups = (Set) groupMap.get("existingGroups");
                Set<ClientGroup> addedGroups = (Set) groupMap.get("addedGroups");
                StringBuilder sb = new StringBuilder();
                // The submitted group takes precedence, and the invalid group is shown only while
                // no match has been stored for it.
                if (invalidGroup != null && submittedGroup == null) {
                    sb.append(invalidGroup.getDescription());
                } else if (submittedGroup != null) {
                    sb.append(submittedGroup.getDescription());
                }

                // Existing and added groups are appended after it with a comma and space between
                // entries. Example: submitted VIP, existingGroups holding Staff and addedGroups
                // holding New give VIP, Staff, New; the order within each set is that set's
                // iteration order.
                if (existingGroups != null && !existingGroups.isEmpty()) {
                    Iterator i = existingGroups.iterator();
                    while (i.hasNext()) {
                        ClientGroup clientGroup = (ClientGroup) i.next();
                        sb.append((sb.length() != 0 ? ", " : "") + clientGroup.getDescription());
                    }

                }
                if (addedGroups != null) {
                    Iterator i = addedGroups.iterator();
                    while (i.hasNext()) {
                        ClientGroup clientGroup = (ClientGroup) i.next();
                        sb.append((sb.length() != 0 ? ", " : "") + clientGroup.getDescription());
                    }
                }
                objectString = sb.toString();
            }
        } else {
            objectString = getObjectString(typeId, mergeObject);
        }
        return objectString;
    }

    /**
     * Check if merge object 1 matches merge object 2
     * @return boolean
     */
    public boolean isMergeObject1EqualToMergeObject2() {
        // Compares rendered text, not the objects themselves: for example a null flag and a false
        // flag both render as the BOOLEAN_0 label and count as equal.
        return getObjectString(typeId, mergeObject1).equals(getObjectString(typeId, mergeObject2));
    }

    /**
     * to string
     * @return 
     */
    @Override
    public String toString() {
        // Renders the resultObject field as it stands, not getResultObject, so it shows the
        // selected side only after getResultObject or setResultObject has stored it; before that a
        // fresh instance renders whatever its type's rule gives for null.
        return getObjectString(typeId, resultObject);
    }

    /**
     * equals method
     * @param obj
     * @return 
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MergeClient) {
            // Only the type ID is compared; candidates, selection and result are ignored.
            return ((MergeClient) obj).getTypeId() == typeId;
        } else {
            return false;
        }
    }

    /**
     * hashcode
     * @return 
     */
    @Override
    public int hashCode() {
        int hash = 7;
        // Uses only typeId, in line with equals; for example type 3 gives 61 * 7 + 3 = 430.
        hash = 61 * hash + typeId;
        return hash;
    }

    /**
     * Compare 2 objects
     * @param o
     * @return 
     */
    @Override
    public int compareTo(Object o) {
        // Sorts by type ID ascending; the argument is cast to MergeClient, so comparing with any
        // other type throws ClassCastException.
        return getTypeId().compareTo(((MergeClient) o).getTypeId());
    }

}
