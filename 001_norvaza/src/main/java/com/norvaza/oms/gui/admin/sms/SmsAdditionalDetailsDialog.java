/*
 * Collects business contact details for a provisioned SMS sending number and turns them into a
 * registration payload map. The constructor builds seven labelled input rows, attaches one shared
 * document listener to every field, and runs updateValidity, so each edit re-checks the fields and
 * enables or disables Save. The Save and Cancel buttons reach save() and cancel() through the two
 * listener classes, and both end in close(). Afterwards callers read isCancelled() and
 * getResult(). The result stays null unless save() ran on a valid form, and it is then filled by
 * either the production or the test payload builder.
 */
package com.norvaza.oms.gui.admin.sms;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

public class SmsAdditionalDetailsDialog extends OMSDialog {
    /**
     * Loaded once per class and shared by every hint label, so all dialog instances reuse the same
     * icon objects.
     */
    protected static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");
    protected static final ImageIcon bannerInfoIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");
    protected Trip trip;
    protected SmsSendingNumber sendingNumber;
    /**
     * Starts true, and in this class only save() sets it false, so a dialog dismissed without a
     * successful save reads as cancelled.
     */
    protected boolean cancelled = true;
    protected DocumentListener documentListener;
    /**
     * Holds the outcome of the latest updateValidity run; save() does nothing while this is false.
     */
    protected boolean formValid = false;
    /**
     * Stays null until a successful save stores one of the two payload maps.
     */
    protected HashMap<String, Object> result = null;
    /**
     * Looked up by bean name in the constructor; only buildPayload uses it, to format the street
     * line.
     */
    protected AddressFormatter addressFormatter;
    protected JFormattedTextField firstNameField;
    protected OMSEntryPanel firstNamePanel;
    protected JFormattedTextField lastNameField;
    protected OMSEntryPanel lastNamePanel;
    protected MaskedTextField phoneField;
    protected OMSEntryPanel phonePanel;
    protected JFormattedTextField emailField;
    protected OMSEntryPanel emailPanel;
    protected JFormattedTextField websiteField;
    protected OMSEntryPanel websitePanel;
    protected JFormattedTextField privacyPolicyUrlField;
    protected OMSEntryPanel privacyPolicyPanel;
    protected JFormattedTextField companyNameField;
    protected OMSEntryPanel companyNamePanel;
    protected JPanel buttonPanel;
    protected JButton saveButton;
    protected JButton cancelButton;

    /**
     * trip and sendingNumber must be set before initComponents because the title reads their
     * descriptions, and the listener can only be attached once initComponents has created the
     * fields. The closing updateValidity call flags empty required rows as soon as the dialog
     * opens.
     */
    public SmsAdditionalDetailsDialog(Frame parent, boolean modal, Trip trip, SmsSendingNumber sendingNumber) {
        super(parent, modal);
        this.trip = trip;
        this.sendingNumber = sendingNumber;
        this.addressFormatter = (AddressFormatter)OMSClient.getBeanOrNull("addressFormatter");
        this.initComponents();
        this.documentListener = new SmsAdditionalDetailsDocumentListener(this);
        this.firstNameField.getDocument().addDocumentListener(this.documentListener);
        this.lastNameField.getDocument().addDocumentListener(this.documentListener);
        this.phoneField.getDocument().addDocumentListener(this.documentListener);
        this.emailField.getDocument().addDocumentListener(this.documentListener);
        this.websiteField.getDocument().addDocumentListener(this.documentListener);
        this.privacyPolicyUrlField.getDocument().addDocumentListener(this.documentListener);
        this.companyNameField.getDocument().addDocumentListener(this.documentListener);
        this.updateValidity();
    }

    protected void initComponents() {
        // The same size is used as preferred and minimum, so the dialog cannot shrink below 505 by
        // 475.
        this.setPreferredSize(new Dimension(505, 475));
        this.setMinimumSize(new Dimension(505, 475));
        this.setLayout(new MigLayout("fill, insets dialog", "[]", "[]"));
        // The title joins three parts with " - ": the localized title, the trip description and
        // the sending number description, for example "Title - TripDesc - NumberDesc".
        this.setTitle(this.guiLabels.getString("SMS_ADDITIONAL_DETAILS_DIALOG_TITLE") + " - " + this.trip.getDescription() + " - " + this.sendingNumber.getDescription());
        this.add(new HtmlBannerPanel(null, this.guiLabels.getString("SMS_ADDITIONAL_DETAILS_DIALOG_BANNER_LABEL"), bannerInfoIcon, 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteH), "wrap");
        this.firstNamePanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));
        // A trailing asterisk on a label marks the field as required.
        JLabel firstNameLabel = new JLabel(this.guiLabels.getString("USER_FIRST_NAME_COLUMN_LABEL") + "*");
        this.firstNameField = new JFormattedTextField();
        this.firstNameField.setMinimumSize(new Dimension(50, 24));
        LinkLabel firstNameHint = new LinkLabel(infoIcon, new HtmlToolTip(this.guiLabels.getString("SMS_PROVISIONING_FIRST_NAME_TOOL_TIP_LABEL")), null, null);
        this.firstNamePanel.add(firstNameLabel);
        this.firstNamePanel.add(this.firstNameField, "growx, push");
        this.firstNamePanel.add(firstNameHint, "wrap");
        this.add(this.firstNamePanel, "growx, wrap");
        this.lastNamePanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));
        JLabel lastNameLabel = new JLabel(this.guiLabels.getString("USER_LAST_NAME_COLUMN_LABEL") + "*");
        this.lastNameField = new JFormattedTextField();
        this.lastNameField.setMinimumSize(new Dimension(50, 24));
        LinkLabel lastNameHint = new LinkLabel(infoIcon, new HtmlToolTip(this.guiLabels.getString("SMS_PROVISIONING_LAST_NAME_TOOL_TIP_LABEL")), null, null);
        this.lastNamePanel.add(lastNameLabel);
        this.lastNamePanel.add(this.lastNameField, "growx, push");
        this.lastNamePanel.add(lastNameHint, "wrap");
        this.add(this.lastNamePanel, "growx, wrap");
        this.phonePanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));
        JLabel phoneLabel = new JLabel(this.guiLabels.getString("CLINIC_PHONE_NUMBER_LABEL") + "*");
        // The input mask comes from a localized resource, so the accepted phone text format
        // depends on that resource; updateValidity checks the result with OMSUtil.
        this.phoneField = new MaskedTextField();
        this.phoneField.setMask(this.guiLabels.getString("TELEPHONE_NUMBER_FORMAT_MASK"));
        this.phoneField.setMinimumSize(new Dimension(50, 24));
        LinkLabel phoneHint = new LinkLabel(infoIcon, new HtmlToolTip(this.guiLabels.getString("SMS_PROVISIONING_CLINIC_PHONE_TOOL_TIP_LABEL")), null, null);
        this.phonePanel.add(phoneLabel);
        this.phonePanel.add(this.phoneField, "growx, push");
        this.phonePanel.add(phoneHint, "wrap");
        this.add(this.phonePanel, "growx, wrap");
        this.emailPanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));
        JLabel emailLabel = new JLabel(this.guiLabels.getString("EMAIL_ADDRESS_LABEL") + "*");
        this.emailField = new JFormattedTextField();
        this.emailField.setMinimumSize(new Dimension(50, 24));
        LinkLabel emailHint = new LinkLabel(infoIcon, new HtmlToolTip(this.guiLabels.getString("SMS_PROVISIONING_EMAIL_TOOL_TIP_LABEL")), null, null);
        this.emailPanel.add(emailLabel);
        this.emailPanel.add(this.emailField, "growx, push");
        this.emailPanel.add(emailHint, "wrap");
        this.add(this.emailPanel, "growx, wrap");
        this.websitePanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));
        // This label has no asterisk, but updateValidity still requires a non-empty, valid URL in
        // this field.
        JLabel websiteLabel = new JLabel(this.guiLabels.getString("WEBSITE_URL_LABEL"));
        this.websiteField = new JFormattedTextField();
        this.websiteField.setMinimumSize(new Dimension(50, 24));
        LinkLabel websiteHint = new LinkLabel(infoIcon, new HtmlToolTip(this.guiLabels.getString("SMS_PROVISIONING_WEBSITE_TOOL_TIP_LABEL")), null, null);
        this.websitePanel.add(websiteLabel);
        this.websitePanel.add(this.websiteField, "growx, push");
        this.websitePanel.add(websiteHint, "wrap");
        this.add(this.websitePanel, "growx, wrap");
        this.privacyPolicyPanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));
        JLabel privacyPolicyLabel = new JLabel(this.guiLabels.getString("PRIVACY_POLICY_URL_LABEL") + "*");
        this.privacyPolicyUrlField = new JFormattedTextField();
        this.privacyPolicyUrlField.setMinimumSize(new Dimension(50, 24));
        LinkLabel privacyPolicyHint = new LinkLabel(infoIcon, new HtmlToolTip(this.guiLabels.getString("PRIVACY_POLICY_URL_TOOL_TIP_LABEL")), null, null);
        this.privacyPolicyPanel.add(privacyPolicyLabel);
        this.privacyPolicyPanel.add(this.privacyPolicyUrlField, "growx, push");
        this.privacyPolicyPanel.add(privacyPolicyHint, "wrap");
        this.add(this.privacyPolicyPanel, "growx, wrap");
        this.companyNamePanel = new OMSEntryPanel(new MigLayout("insets 0", "[]", "[]"));
        JLabel companyNameLabel = new JLabel(this.guiLabels.getString("COMPANY_NAME_LABEL") + "*");
        this.companyNameField = new JFormattedTextField();
        this.companyNameField.setMinimumSize(new Dimension(50, 24));
        LinkLabel companyNameHint = new LinkLabel(infoIcon, new HtmlToolTip(this.guiLabels.getString("COMPANY_NAME_TOOL_TIP_LABEL")), null, null);
        this.companyNamePanel.add(companyNameLabel);
        this.companyNamePanel.add(this.companyNameField, "growx, push");
        this.companyNamePanel.add(companyNameHint, "wrap");
        this.add(this.companyNamePanel, "growx, wrap");
        this.buttonPanel = new JPanel(new MigLayout("center"));
        this.cancelButton = new JButton(this.guiLabels.getString("CANCEL_BUTTON"), OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        // Both buttons pass the dialog itself to their listeners, which call back into cancel()
        // and save().
        this.cancelButton.addActionListener(new CancelActionListener(this));
        this.saveButton = new JButton(this.guiLabels.getString("SAVE_BUTTON"), OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        // Save starts disabled; the updateValidity call at the end of the constructor sets it from
        // the real field state.
        this.saveButton.setEnabled(false);
        this.saveButton.addActionListener(new SaveActionListener(this));
        // Save is added before Cancel, so it comes first in the centered button row.
        this.buttonPanel.add(this.saveButton);
        this.buttonPanel.add(this.cancelButton);
        this.add(this.buttonPanel, "grow");
        // pack() runs after every row and the button panel are in place, so it sizes the dialog
        // with all of its content.
        this.pack();
    }

    /**
     * Re-checks all seven fields on each call rather than only the one that changed, so every
     * panel's valid flag always matches its current text. Each failure adds one to invalidCount.
     * For example, a first name of "  " trims to empty, which marks that panel invalid and adds 1,
     * and that alone keeps Save disabled.
     */
    protected void updateValidity() {
        int invalidCount = 0;
        if (this.firstNameField.getText() != null && !this.firstNameField.getText().trim().isEmpty()) {
            this.firstNamePanel.setValid(true);
        } else {
            this.firstNamePanel.setValid(false);
            ++invalidCount;
        }

        if (this.lastNameField.getText() != null && !this.lastNameField.getText().trim().isEmpty()) {
            this.lastNamePanel.setValid(true);
        } else {
            this.lastNamePanel.setValid(false);
            ++invalidCount;
        }

        // OMSUtil decides phone validity from the masked text, with null and false as its other
        // arguments.
        if (!OMSUtil.isValidTelephoneNumber(this.phoneField.getText(), null, false)) {
            this.phonePanel.setValid(false);
            ++invalidCount;
        } else {
            this.phonePanel.setValid(true);
        }

        // A null or empty email fails before the validator runs; any other text is trimmed and
        // then checked. The trimming applies only to validation, and the payload gets the raw
        // text.
        boolean isEmpty = this.emailField.getText() == null || this.emailField.getText().isEmpty();
        if (isEmpty || !OMSUtil.isValidEmailAddress(this.emailField.getText().trim())) {
            this.emailPanel.setValid(false);
            ++invalidCount;
        } else {
            this.emailPanel.setValid(true);
        }

        // The website follows the same pattern as the email, using isValidURL.
        boolean isWebsiteEmpty = this.websiteField.getText() == null || this.websiteField.getText().isEmpty();
        if (isWebsiteEmpty || !OMSUtil.isValidURL(this.websiteField.getText().trim())) {
            this.websitePanel.setValid(false);
            ++invalidCount;
        } else {
            this.websitePanel.setValid(true);
        }

        // The privacy policy URL uses the same empty check and URL validation as the website.
        boolean privacyPolicyUrlFieldEmpty = this.privacyPolicyUrlField.getText() == null || this.privacyPolicyUrlField.getText().isEmpty();
        if (privacyPolicyUrlFieldEmpty || !OMSUtil.isValidURL(this.privacyPolicyUrlField.getText().trim())) {
            this.privacyPolicyPanel.setValid(false);
            ++invalidCount;
        } else {
            this.privacyPolicyPanel.setValid(true);
        }

        // The company name only needs some non-blank text, the same test used for the first and
        // last names.
        if (this.companyNameField.getText() != null && !this.companyNameField.getText().trim().isEmpty()) {
            this.companyNamePanel.setValid(true);
        } else {
            this.companyNamePanel.setValid(false);
            ++invalidCount;
        }
        // formValid is true only when all seven checks passed, and the Save button's enabled state
        // is set to match it.
        this.formValid = invalidCount == 0;
        this.saveButton.setEnabled(this.formValid);
    }

    /**
     * Returns null if the dialog was cancelled or never saved; otherwise returns the map built by
     * save().
     */
    public HashMap<String, Object> getResult() {
        return this.result;
    }

    /**
     * Sets cancelled explicitly and leaves result unchanged.
     */
    public void cancel() {
        this.cancelled = true;
        this.close();
    }

    /**
     * The formValid guard makes a call on an invalid form do nothing. result is assigned before
     * cancelled becomes false and the dialog closes, so a caller sees both values once the dialog
     * returns.
     */
    public void save() {
        if (this.formValid) {
            // For testing purposes:
            if (OMSClient.isInteractiveSmsVerification()) {
                this.result = buildTestPayload();
            } else {
                this.result = buildPayload();
            }
            this.cancelled = false;
            this.close();
        }
    }

    /**
     * Builds the production map. The sending number's provisioned number goes into a one-element
     * array of maps under "phoneNumbers". Fixed use-case texts, a volume and a reseller name are
     * added, then the address from the trip, the contact fields from the form and testingUseCase
     * false.
     */
    private HashMap buildPayload() {
        HashMap result = new HashMap();
        HashMap phoneNumberHashMap = new HashMap();
        phoneNumberHashMap.put("phoneNumber", sendingNumber.getProvisionedNumber());
        HashMap[] phoneNumbersArray = new HashMap[]{phoneNumberHashMap};
        result.put("phoneNumbers", phoneNumbersArray);
        // The message volume is stored as a string with a thousands separator, not as a number.
        result.put("messageVolume", "10,000");
        result.put("useCase", "Mixed");
        result.put("useCaseSummary", "Provisioned number is for interactive SMS messaging between audiology clinic and its patients. SMS Messages would be sent between clinic staff and patients (subscribers), with message contents that include appointment information, clinic updates, and customer care.");
        result.put("productionMessageContent", "Example 1: Hi <firstname>, we've scheduled an appointment for you on <appointment_date> at <appointment_time>. If you are a new patient, please arrive 10 minutes prior to your appointment time for new patient paperwork. Thanks! <clinic_name> <clinic_telephone> Example 2: Hope you're doing well. Your hearing aids are ready to be picked up. Thanks! <clinic_name> <clinic_telephone>");
        result.put("additionalInformation", "This number would only be used for SMS messaging between the provisioning audiology clinic and their patients who consented to receive SMS messages, after the patients filled out online or in person intake forms.");
        result.put("isvReseller", "Example Software Co");
        // The street line is formatted from the trip's unit, street number and street name. City,
        // state and zip are copied straight from the trip's city, province and postal code.
        result.put("businessAddr1", addressFormatter.prettyFormatAddress(this.trip.getUnit(), this.trip.getStreetNo(), this.trip.getStreetName()));
        result.put("businessCity", this.trip.getCity());
        result.put("businessState", this.trip.getProvince());
        result.put("businessZip", this.trip.getPostalCode());
        // Field text is copied untrimmed, so leading or trailing spaces pass into the payload even
        // though validation trimmed them.
        result.put("corporateWebsite", this.websiteField.getText());
        result.put("businessContactFirstName", this.firstNameField.getText());
        result.put("businessContactLastName", this.lastNameField.getText());
        result.put("businessContactEmail", this.emailField.getText());
        result.put("clinicPrivacyPolicyUrl", this.privacyPolicyUrlField.getText());
        result.put("businessName", this.companyNameField.getText());
        // The contact phone is "+" followed by the global country code and the trimmed field text
        // as returned by getTelephoneNumber. For example, with country code "1" the value starts
        // with "+1".
        result.put("businessContactPhone", "+" + OMSClient.getGlobalSettings().getCountryCode() + OMSUtil.getTelephoneNumber(true, this.phoneField.getText().trim()));
        result.put("testingUseCase", false);
        return result;
    }

    /**
     * Differs from buildPayload in several ways. It uses a lower volume and another summary, and
     * adds an opt-in workflow text with three image URL entries. The reseller is blank, the
     * address and contact phone are fixed, and testingUseCase is true. The contact name, email,
     * website, privacy URL and company name still come from the form.
     */
    private HashMap buildTestPayload() {
        HashMap result = new HashMap();
        HashMap phoneNumberHashMap = new HashMap();
        phoneNumberHashMap.put("phoneNumber", sendingNumber.getProvisionedNumber());
        HashMap[] phoneNumbersArray = new HashMap[]{phoneNumberHashMap};
        result.put("phoneNumbers", phoneNumbersArray);
        result.put("messageVolume", "1,000");
        result.put("useCase", "Mixed");
        result.put("useCaseSummary", "This number is for internal use only within Example Software Co. We are building software that would allow audiology clinics to provision and use their own SMS numbers for their appointment reminders and patient care.");
        result.put("productionMessageContent", "Example 1: Hi <firstname>, we've scheduled an appointment for you on <appointment_date> at <appointment_time>. If you are a new patient, please arrive 10 minutes prior to your appointment time for new patient paperwork. Thanks! <clinic_name> <clinic_telephone> Example 2: Hope you're doing well. Your hearing aids are ready to be picked up. Thanks! <clinic_name> <clinic_telephone>");
        result.put("optInWorkflow", "The patient has to either fill out an online form and check off the consent fields or provide consent from the Manage SMS Preferences website (see screenshot). The URL to this site is a mergefield in our email templates and is emailed by clinics to their patients.");
        HashMap imageMap1 = new HashMap(); imageMap1.put("url", "https://vendor.example/wp-content/uploads/2025/01/manage-sms-preferences-website.png");
        HashMap imageMap2 = new HashMap(); imageMap2.put("url", "https://vendor.example/wp-content/uploads/2025/01/app-existing-patient-contact-permissions.png");
        HashMap imageMap3 = new HashMap(); imageMap3.put("url", "https://vendor.example/wp-content/uploads/2025/01/app-create-patient-contact-permissions.png");
        // Each image URL is wrapped in its own map under the key "url", giving the same
        // array-of-maps shape as the "phoneNumbers" entry.
        HashMap[] imageURLsArray = new HashMap[]{imageMap1, imageMap2, imageMap3};
        result.put("optInWorkflowImageURLs", imageURLsArray);
        result.put("additionalInformation", "This number is only for simulating test cases, and SMS messages would only be sent to and from Example Software Co employees or consenting testers.");
        result.put("isvReseller", "");
        result.put("businessAddr1", "100 Main St");
        result.put("businessCity", "Anytown");
        result.put("businessState", "XX");
        result.put("businessZip", "00000");
        result.put("corporateWebsite", this.websiteField.getText());
        result.put("businessContactFirstName", this.firstNameField.getText());
        result.put("businessContactLastName", this.lastNameField.getText());
        result.put("businessContactEmail", this.emailField.getText());
        result.put("clinicPrivacyPolicyUrl", this.privacyPolicyUrlField.getText());
        result.put("businessName", this.companyNameField.getText());
        result.put("businessContactPhone", "+15550100000 x100");
        result.put("testingUseCase", true);
        return result;
    }

    /**
     * Shared by cancel() and save(). It re-enables and refocuses the parent frame before hiding
     * and disposing this dialog.
     */
    private void close() {
        this.parent.setEnabled(true);
        this.parent.requestFocus();
        this.setVisible(false);
        this.dispose();
    }

    /**
     * True unless save() completed; read this before trusting getResult().
     */
    public boolean isCancelled() {
        return this.cancelled;
    }
}
