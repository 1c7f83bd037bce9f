/*
 * Collects the contact, business and address details for an SMS sending number in a modal form
 * whose Save button is enabled only while every checked field passes validation. The US number
 * dialogs open it when no 10dlcBrandId setting exists. The constructor builds the widgets and
 * attaches one shared FormDocumentListener to each text field, so every insert or delete reruns
 * updateSaveState. SaveButtonListener and CancelButtonListener route clicks to save and cancel;
 * save copies the fields into a fixed-key map and clears the cancelled flag before closing.
 * Callers show the dialog, then read isCancelled and getAdditionalDetails once it has closed.
 */
package com.norvaza.oms.gui.admin.sms.us;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.common.address.Province;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

public class AdditionalDetailsDialog extends OMSDialog {

    /**
     * Shared by all instances; each entry row shows it beside its field as the anchor for that
     * field's HTML tool tip, while bannerInfoIcon is used only in the header banner.
     */
    protected static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");
    protected static final ImageIcon bannerInfoIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");
    protected final String httpPrefix = "http://"; // HTTP
    protected final String httpsPrefix = "https://"; // HTTPS

    protected Trip trip;
    protected SmsSendingNumber smsSendingNumber;
    /**
     * Starts true and only a completed save sets it false, so closing the dialog any other way
     * reports a cancel to the caller.
     */
    protected boolean cancelled = true;
    protected DocumentListener documentListener;
    /**
     * Result of the last updateSaveState run; save does nothing while it is false, even when
     * called directly rather than through the disabled button.
     */
    protected boolean valid = false;
    /**
     * Stays null until a successful save, which is why callers test it as well as isCancelled.
     */
    protected HashMap<String, Object> additionalDetails = null;
    protected AddressFormatter addressFormatter;

    // First and last name
    protected JFormattedTextField firstNameField;
    /**
     * Each field sits in its own OMSEntryPanel, and updateSaveState marks that panel valid or
     * invalid rather than the field itself.
     */
    protected OMSEntryPanel firstNamePanel;
    protected JFormattedTextField lastNameField;
    protected OMSEntryPanel lastNamePanel;

    // Clinic Phone number
    protected MaskedTextField clinicPhoneField;
    protected OMSEntryPanel clinicPhonePanel;

    // Mobile phone number
    protected MaskedTextField mobilePhoneField;
    protected OMSEntryPanel mobilePhonePanel;

    // Email address
    protected JFormattedTextField emailField;
    protected OMSEntryPanel emailPanel;

    // Website URL
    protected JFormattedTextField websiteField;
    protected OMSEntryPanel websitePanel;

    // Privacy policy
    protected JFormattedTextField privacyPolicyField;
    protected OMSEntryPanel privacyPolicyPanel;

    // EIN
    protected MaskedTextField einField;
    protected OMSEntryPanel einPanel;

    // Address
    protected JFormattedTextField aptUnitField;
    protected OMSEntryPanel aptUnitPanel;
    protected JFormattedTextField streetNumberField;
    protected OMSEntryPanel streetNumberPanel;
    protected JFormattedTextField streetNameField;
    protected OMSEntryPanel streetNamePanel;
    protected JFormattedTextField cityField;
    protected OMSEntryPanel cityPanel;
    protected JComboBox provinceComboBox;
    protected OMSEntryPanel provincePanel;
    protected MaskedTextField postalCodeField;
    protected OMSEntryPanel postalCodePanel;
    protected OMSEntryPanel addressPanel;

    // Buttons
    protected JPanel buttonPanel;
    protected JButton saveButton;
    protected JButton cancelButton;

    /**
     * Assigns trip and number before building the form, because initComponents reads both for the
     * title and uses the trip's province to preselect the combo box.
     */
    public AdditionalDetailsDialog(Frame owner, boolean modal, Trip trip, SmsSendingNumber smsSendingNumber) {
        super(owner, modal);

        this.trip = trip;
        this.smsSendingNumber = smsSendingNumber;

        // Looked up by bean name; save relies on it to join apartment, street number and street
        // name into one street line.
        addressFormatter = (AddressFormatter) OMSClient.getBeanOrNull("addressFormatter");

        initComponents();

        // One listener instance serves every text field; it is attached only after initComponents
        // has created the fields, since getDocument on a field not yet built would fail.
        documentListener = new FormDocumentListener(this);

        // Add the listeners
        firstNameField.getDocument().addDocumentListener(documentListener);
        lastNameField.getDocument().addDocumentListener(documentListener);
        clinicPhoneField.getDocument().addDocumentListener(documentListener);
        mobilePhoneField.getDocument().addDocumentListener(documentListener);
        emailField.getDocument().addDocumentListener(documentListener);
        websiteField.getDocument().addDocumentListener(documentListener);
        privacyPolicyField.getDocument().addDocumentListener(documentListener);
        einField.getDocument().addDocumentListener(documentListener);

        // Address fields
        aptUnitField.getDocument().addDocumentListener(documentListener);
        streetNumberField.getDocument().addDocumentListener(documentListener);
        streetNameField.getDocument().addDocumentListener(documentListener);
        cityField.getDocument().addDocumentListener(documentListener);
        postalCodeField.getDocument().addDocumentListener(documentListener);

        // Runs the checks once so each panel shows its initial marking; with every field empty the
        // checked fields are flagged and Save stays disabled.
        updateSaveState();
    }

    /**
     * Builds the form top to bottom in one MigLayout column: banner, one entry row per field, an
     * address heading, the address rows and the button row. Most entry rows hold a label, a field
     * that grows with the width and an info icon whose tool tip text comes from guiLabels.
     */
    protected void initComponents() {
        setPreferredSize(GuiConstants.size550x750);
        setMinimumSize(GuiConstants.size550x750);
        setLayout(new MigLayout("fill, insets dialog", "[]", "[]"));

        // The title joins the labelled heading, the trip description and the number description
        // with dashes, so the user sees which location and number the details are for.
        setTitle(guiLabels.getString("SMS_ADDITIONAL_DETAILS_DIALOG_TITLE") + " - " + trip.getDescription() + " - " + smsSendingNumber.getDescription());

        // Add the banner panel
        add(new HtmlBannerPanel(
                null,
                guiLabels.getString("SMS_ADDITIONAL_DETAILS_DIALOG_BANNER_LABEL"),
                bannerInfoIcon,
                7,
                GuiConstants.titledPaddedBorder,
                GuiConstants.whiteH),
                "wrap");

        // First name
        firstNamePanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));

        final JLabel firstNameLabel = new JLabel(guiLabels.getString("USER_FIRST_NAME_COLUMN_LABEL") + "*");
        firstNameField = new JFormattedTextField();
        firstNameField.setMinimumSize(new Dimension(50, 24));

        final LinkLabel firstNameLinkLabel = new LinkLabel(infoIcon, new HtmlToolTip(guiLabels.getString("SMS_PROVISIONING_FIRST_NAME_TOOL_TIP_LABEL")), null, null);

        // Add to panel
        firstNamePanel.add(firstNameLabel);
        firstNamePanel.add(firstNameField, "growx, push");
        firstNamePanel.add(firstNameLinkLabel, "wrap");

        add(firstNamePanel, "growx, wrap");

        // Last name
        lastNamePanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));

        final JLabel lastNameLabel = new JLabel(guiLabels.getString("USER_LAST_NAME_COLUMN_LABEL") + "*");
        lastNameField = new JFormattedTextField();
        lastNameField.setMinimumSize(new Dimension(50, 24));

        final LinkLabel lastNameLinkLabel = new LinkLabel(infoIcon, new HtmlToolTip(guiLabels.getString("SMS_PROVISIONING_LAST_NAME_TOOL_TIP_LABEL")), null, null);

        // Add to panel
        lastNamePanel.add(lastNameLabel);
        lastNamePanel.add(lastNameField, "growx, push");
        lastNamePanel.add(lastNameLinkLabel, "wrap");

        add(lastNamePanel, "growx, wrap");

        // clinic Phone number
        clinicPhonePanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));

        final JLabel clinicPhoneLabel = new JLabel(guiLabels.getString("CLINIC_PHONE_NUMBER_LABEL") + "*");
        clinicPhoneField = new MaskedTextField();
        // The phone mask text comes from the label bundle rather than from this code; the mobile
        // field uses the same mask, so both phones share one input shape.
        clinicPhoneField.setMask(guiLabels.getString("TELEPHONE_NUMBER_FORMAT_MASK"));
        clinicPhoneField.setMinimumSize(new Dimension(50, 24));

        final LinkLabel clinicPhoneLinkLabel = new LinkLabel(infoIcon, new HtmlToolTip(guiLabels.getString("SMS_PROVISIONING_CLINIC_PHONE_TOOL_TIP_LABEL")), null, null);

        // Add to panel
        clinicPhonePanel.add(clinicPhoneLabel);
        clinicPhonePanel.add(clinicPhoneField, "growx, push");
        clinicPhonePanel.add(clinicPhoneLinkLabel, "wrap");

        add(clinicPhonePanel, "growx, wrap");

        // Mobile phone number
        mobilePhonePanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));

        final JLabel mobilePhoneLabel = new JLabel(guiLabels.getString("MOBILE_PHONE_NUMBER_LABEL")); // optional
        mobilePhoneField = new MaskedTextField();
        mobilePhoneField.setMask(guiLabels.getString("TELEPHONE_NUMBER_FORMAT_MASK"));
        mobilePhoneField.setMinimumSize(new Dimension(50, 24));

        final LinkLabel mobilePhoneLinkLabel = new LinkLabel(infoIcon, new HtmlToolTip(guiLabels.getString("SMS_PROVISIONING_MOBILE_PHONE_TOOL_TIP_LABEL")), null, null);

        // Add to panel
        mobilePhonePanel.add(mobilePhoneLabel);
        mobilePhonePanel.add(mobilePhoneField, "growx, push");
        mobilePhonePanel.add(mobilePhoneLinkLabel, "wrap");

        add(mobilePhonePanel, "growx, wrap");

        // Email address
        emailPanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));

        final JLabel emailLabel = new JLabel(guiLabels.getString("EMAIL_ADDRESS_LABEL") + "*");
        emailField = new JFormattedTextField();
        emailField.setMinimumSize(new Dimension(50, 24));

        final LinkLabel emailLinkLabel = new LinkLabel(infoIcon, new HtmlToolTip(guiLabels.getString("SMS_PROVISIONING_EMAIL_TOOL_TIP_LABEL")), null, null);

        // Add to panel
        emailPanel.add(emailLabel);
        emailPanel.add(emailField, "growx, push");
        emailPanel.add(emailLinkLabel, "wrap");

        add(emailPanel, "growx, wrap");

        // Website URL
        websitePanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));

        final JLabel websiteLabel = new JLabel(guiLabels.getString("WEBSITE_URL_LABEL") + "*");
        websiteField = new JFormattedTextField();
        websiteField.setMinimumSize(new Dimension(50, 24));

        final LinkLabel websiteLinkLabel = new LinkLabel(infoIcon, new HtmlToolTip(guiLabels.getString("SMS_PROVISIONING_WEBSITE_TOOL_TIP_LABEL")), null, null);

        // Add to panel
        websitePanel.add(websiteLabel);
        websitePanel.add(websiteField, "growx, push");
        websitePanel.add(websiteLinkLabel, "wrap");

        add(websitePanel, "growx, wrap");

        // Privacy Policy
        privacyPolicyPanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));

        final JLabel privacyPolicyLabel = new JLabel(guiLabels.getString("PRIVACY_POLICY_URL_LABEL") + "*");
        privacyPolicyField = new JFormattedTextField();
        privacyPolicyField.setMinimumSize(new Dimension(50, 24));

        final LinkLabel privacyPolicyLinkLabel = new LinkLabel(infoIcon, new HtmlToolTip(guiLabels.getString("PRIVACY_POLICY_URL_TOOL_TIP_LABEL")), null, null);

        // Add to panel
        privacyPolicyPanel.add(privacyPolicyLabel);
        privacyPolicyPanel.add(privacyPolicyField, "growx, push");
        privacyPolicyPanel.add(privacyPolicyLinkLabel, "wrap");

        add(privacyPolicyPanel, "growx, wrap");

        // EIN Number
        einPanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));

        final JLabel einLabel = new JLabel(guiLabels.getString("EIN_PROVISIONING_LABEL") + "*");
        einField = new MaskedTextField();
        // Nine # positions, matching the exact nine-character length that updateSaveState requires
        // for the EIN.
        einField.setMask("#########");
        einField.setMinimumSize(new Dimension(50, 24));

        final LinkLabel einLinkLabel = new LinkLabel(infoIcon, new HtmlToolTip(guiLabels.getString("SMS_PROVISIONING_EIN_TOOL_TIP_LABEL")), null, null);

        // Add to panel
        einPanel.add(einLabel);
        einPanel.add(einField, "growx, push");
        einPanel.add(einLinkLabel, "wrap");

        add(einPanel, "growx, wrap");

        // Address
        addressPanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));

        // The address row is a heading with an info icon and no field of its own; the address
        // fields follow in separate rows.
        final JLabel addressLabel = new JLabel(guiLabels.getString("ADDRESS_PROVISIONING_LABEL"));

        final LinkLabel addressLinkLabel = new LinkLabel(infoIcon, new HtmlToolTip(guiLabels.getString("SMS_PROVISIONING_ADDRESS_TOOL_TIP_LABEL")), null, null);

        addressPanel.add(addressLabel);
        addressPanel.add(addressLinkLabel, "wrap");

        add(addressPanel, "growx, wrap");

        // Apt Unit
        aptUnitPanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));

        final JLabel addressAptUnitLabel = new JLabel(guiLabels.getString("APT_UNIT_LABEL")); // optional
        aptUnitField = new JFormattedTextField();
        aptUnitField.setMinimumSize(new Dimension(50, 24));

        // Add to panel
        aptUnitPanel.add(addressAptUnitLabel);
        aptUnitPanel.add(aptUnitField, "growx, push, wrap");

        add(aptUnitPanel, "growx, wrap");

        // Street number
        streetNumberPanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));

        final JLabel addressStreetNoLabel = new JLabel(guiLabels.getString("STREET_NO_LABEL"));
        streetNumberField = new JFormattedTextField();
        streetNumberField.setMinimumSize(new Dimension(50, 24));

        // Add to panel
        streetNumberPanel.add(addressStreetNoLabel);
        streetNumberPanel.add(streetNumberField, "growx, push, wrap");

        add(streetNumberPanel, "growx, wrap");

        // Street name
        streetNamePanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));

        final JLabel addressStreetNameLabel = new JLabel(guiLabels.getString("STREET_NAME_LABEL"));
        streetNameField = new JFormattedTextField();
        streetNameField.setMinimumSize(new Dimension(50, 24));

        // Add to panel
        streetNamePanel.add(addressStreetNameLabel);
        streetNamePanel.add(streetNameField, "growx, push, wrap");

        add(streetNamePanel, "growx, wrap");

        // City
        cityPanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));

        final JLabel addressCityLabel = new JLabel(guiLabels.getString("CITY_LABEL"));
        cityField = new JFormattedTextField();
        cityField.setMinimumSize(new Dimension(50, 24));

        // Add to panel
        cityPanel.add(addressCityLabel);
        cityPanel.add(cityField, "growx, push, wrap");

        add(cityPanel, "growx, wrap");

        // Province
        provincePanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));

        final JLabel addressProvinceLabel = new JLabel(guiLabels.getString("PROVINCE_LABEL"));
        provinceComboBox = new JComboBox();
        provincePanel.add(addressProvinceLabel);
        // The list is the default country's provinces, sorted by Arrays.sort, which needs the
        // elements to be mutually Comparable or it throws ClassCastException.
        Country country = gs.getDefaultCountry();
        Object[] provinceList = country.getProvinces().toArray();
        Arrays.sort(provinceList); // Sort the provinces
        provinceComboBox.setModel(new DefaultComboBoxModel(provinceList));
        provinceComboBox.setMinimumSize(new Dimension(50, 24));

        // Preselect the trip's province
        Province province = gs.getProvinceByCountryIdAndProvinceName(country.getItemId(), trip.getProvince());

        // If the trip's province name matches no province of that country the lookup yields null,
        // and the combo keeps the first sorted entry that DefaultComboBoxModel selects on
        // creation.
        if (province != null) {
            provinceComboBox.setSelectedItem(province);
        }

        // Add to panel
        provincePanel.add(provinceComboBox, "growx, push, wrap");

        add(provincePanel, "growx, wrap");

        // Postal code
        postalCodePanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));

        final JLabel addressPostalCodeLabel = new JLabel(guiLabels.getString("POSTAL_CODE_LABEL"));
        postalCodeField = new MaskedTextField();
        // The postal code mask also comes from the default country, so it matches the country the
        // province list was built from.
        postalCodeField.setMask(gs.getDefaultCountry().getPostCodeMask());
        postalCodeField.setMinimumSize(new Dimension(50, 24));

        // Add to panel
        postalCodePanel.add(addressPostalCodeLabel);
        postalCodePanel.add(postalCodeField, "growx, push, wrap");

        add(postalCodePanel, "growx, wrap");

        // Buttons
        buttonPanel = new JPanel(new MigLayout("center"));

        // Both button listeners keep a reference to this dialog and simply call cancel or save on
        // it.
        cancelButton = new JButton(guiLabels.getString("CANCEL_BUTTON"), OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.addActionListener(new CancelButtonListener(this));

        saveButton = new JButton(guiLabels.getString("SAVE_BUTTON"), OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        // Save starts disabled; only updateSaveState enables it, once every checked field is
        // valid.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new SaveButtonListener(this));

        buttonPanel.add(saveButton);
        buttonPanel.add(cancelButton);
        add(buttonPanel, "grow");

        // pack runs last, after every row and the button panel are added, so the window is laid
        // out with its full content.
        pack();
    }

    /**
     * Checks each field, marks its panel valid or invalid and counts failures; Save is enabled
     * only when the count is zero. For example, a form complete except for an empty city and an
     * eight-digit EIN gives a count of 2, so valid becomes false and Save stays disabled.
     * Apartment, street number and province are never checked.
     */
    protected void updateSaveState() {
        int numInvalidFields = 0;

        // First name
        if (firstNameField.getText() != null && !firstNameField.getText().trim().isEmpty()) {
            firstNamePanel.setValid(true);
        } else {
            firstNamePanel.setValid(false);
            numInvalidFields++;
        }

        // Last name
        if (lastNameField.getText() != null && !lastNameField.getText().trim().isEmpty()) {
            lastNamePanel.setValid(true);
        } else {
            lastNamePanel.setValid(false);
            numInvalidFields++;
        }

        // clinic Phone number
        if (!OMSUtil.isValidTelephoneNumber(clinicPhoneField.getText(), null, false)) {
            clinicPhonePanel.setValid(false);
            numInvalidFields++;
        } else {
            clinicPhonePanel.setValid(true);
        }

        // Mobile phone number
        if (!OMSUtil.isValidTelephoneNumber(mobilePhoneField.getText(), null, true)) {
            mobilePhonePanel.setValid(false);
            numInvalidFields++;
        } else {
            mobilePhonePanel.setValid(true);
        }

        // Email address
        boolean invalidEmail = (emailField.getText() == null || emailField.getText().isEmpty());

        // Text made only of spaces passes the empty test but is trimmed to an empty string before
        // isValidEmailAddress sees it.
        if (invalidEmail || !OMSUtil.isValidEmailAddress(emailField.getText().trim())) {
            emailPanel.setValid(false);
            numInvalidFields++;
        } else {
            emailPanel.setValid(true);
        }

        // Website URL
        boolean invalidUrl = (websiteField.getText() == null || websiteField.getText().isEmpty());

        if (invalidUrl || !OMSUtil.isValidURL(websiteField.getText().trim())) {
            websitePanel.setValid(false);
            numInvalidFields++;
        } else {
            websitePanel.setValid(true);
        }

        // Privacy Policy
        boolean invalidPrivacyPolicyUrl = (privacyPolicyField.getText() == null || privacyPolicyField.getText().isEmpty());

        if (invalidPrivacyPolicyUrl || !OMSUtil.isValidURL(privacyPolicyField.getText().trim())) {
            privacyPolicyPanel.setValid(false);
            numInvalidFields++;
        } else {
            privacyPolicyPanel.setValid(true);
        }

        // EIN number
        if (einField.getText() != null && einField.getText().trim().length() == 9) {
            einPanel.setValid(true);
        } else {
            einPanel.setValid(false);
            numInvalidFields++;
        }

        // Street name
        if (streetNameField.getText() != null && !streetNameField.getText().trim().isEmpty()) {
            streetNamePanel.setValid(true);
        } else {
            streetNamePanel.setValid(false);
            numInvalidFields++;
        }

        // City
        if (cityField.getText() != null && !cityField.getText().trim().isEmpty()) {
            cityPanel.setValid(true);
        } else {
            cityPanel.setValid(false);
            numInvalidFields++;
        }

        // Postal code
        if (postalCodeField.getText() != null && !postalCodeField.getText().trim().isEmpty()) {
            postalCodePanel.setValid(true);
        } else {
            postalCodePanel.setValid(false);
            numInvalidFields++;
        }

        // The result is stored in a field because save reads it instead of running the checks
        // again.
        valid = (numInvalidFields == 0);
        saveButton.setEnabled(valid);
    }

    /**
     * Returns null until save succeeds; each successful save builds a new map rather than updating
     * the old one.
     */
    public HashMap<String, Object> getAdditionalDetails() {
        return additionalDetails;
    }

    /**
     * Closes without building the details map, so the caller sees isCancelled true and a null
     * result.
     */
    public void cancel() {
        cancelled = true;
        dismiss();
    }

    /**
     * Does nothing while the form is invalid. Otherwise it builds a new map with fixed entries for
     * entity type, vertical, reseller flag and country, uses the trip's company name as both
     * display and company name, and copies the form fields; cancelled is cleared only after the
     * map is complete.
     */
    public void save() {
        if (valid) {
            additionalDetails = new HashMap<String, Object>();

            additionalDetails.put("entityType", "PRIVATE_PROFIT");
            additionalDetails.put("vertical", "HEALTHCARE");
            additionalDetails.put("isReseller", "false");
            additionalDetails.put("country", "US");
            additionalDetails.put("displayName", trip.getCompanyName());
            additionalDetails.put("companyName", trip.getCompanyName());
            // The street entry is the formatter's join of apartment, number and name with
            // surrounding spaces trimmed.
            additionalDetails.put("street", addressFormatter.prettyFormatAddress(aptUnitField.getText(), streetNumberField.getText(), streetNameField.getText()).trim());
            additionalDetails.put("city", cityField.getText());
            // The cast needs a Province to be selected, which the combo model provides whenever
            // the default country has any provinces; the map stores its description, not the
            // object.
            additionalDetails.put("state", ((Province) provinceComboBox.getSelectedItem()).getDescription());
            additionalDetails.put("postalCode", postalCodeField.getText().trim());
            additionalDetails.put("firstName", firstNameField.getText());
            additionalDetails.put("lastName", lastNameField.getText());
            // Phones are stored as +, the country code and the result of getTelephoneNumber; if
            // getCountryCode returns 1 and getTelephoneNumber returns 5551234567, the entry is
            // +15551234567.
            additionalDetails.put("phone", "+" + OMSClient.getGlobalSettings().getCountryCode() + OMSUtil.getTelephoneNumber(true, clinicPhoneField.getText().trim()));
            additionalDetails.put("email", emailField.getText());
            additionalDetails.put("website", websiteField.getText());
            additionalDetails.put("clinicPrivacyPolicyUrl", privacyPolicyField.getText());
            // mobilePhone is added only when getTelephoneNumber returns non-null for the mobile
            // field; otherwise the key is absent rather than mapped to null.
            if (OMSUtil.getTelephoneNumber(true, mobilePhoneField.getText().trim()) != null) {
                additionalDetails.put("mobilePhone", "+" + OMSClient.getGlobalSettings().getCountryCode() + OMSUtil.getTelephoneNumber(true, mobilePhoneField.getText().trim()));
            }
            // The EIN, names, city, email and URLs are stored as typed, without the trim applied
            // to the postal code and the phone numbers.
            additionalDetails.put("ein", einField.getText());

            // cancelled is cleared before dismiss, so a caller reading isCancelled after the modal
            // setVisible call returns sees a completed save.
            cancelled = false;
            dismiss();
        }
    }

    /**
     * Re-enables and refocuses the parent window, then hides and disposes this dialog; hiding it
     * is what lets a modal setVisible(true) in the caller return.
     */
    private void dismiss() {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
