/*
 * Builds a Swing form for a manufacturer's email address, telephone, extension, fax and
 * accounts-payable account, and keeps the panel's valid flag in line with those entries through
 * markEdited. The constructor lays out the components, fills the account combo box, registers the
 * inherited documentListener on the email, phone and fax documents, and then runs one validation
 * pass. setManufacturer copies a manufacturer into the fields and then applies its country, which
 * swaps the phone and fax masks. The getters return normalized values rather than the text exactly
 * as typed.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

public class ManufacturerSettingsPanel extends OMSEntryPanel {

    /**
     * Appended after "width" in MigLayout constraint strings, so the leading space is required;
     * the trailing "!" fixes the width so the field neither grows nor shrinks.
     */
    private static final String emailWidthConstraint = " 240!";

    private static final String wideWidthConstraint = " 240!";

    private static final String phoneWidthConstraint = " 140!";

    private static final String extensionWidthConstraint = " 60!";

    private static final String faxWidthConstraint = " 140!";

    protected Manufacturer manufacturer;

    protected ResourceBundle resourceBundle;

    /**
     * Stays null until setCountryId runs, so the masks built in initComponents come from OMSUtil's
     * mask for a null country.
     */
    protected Long countryId = null;

    protected JComboBox accountComboBox;

    protected JFormattedTextField emailField;

    protected JLabel accountsPayableLabel;

    protected JLabel emailLabel;

    protected JLabel telephoneLabel;

    protected JLabel extensionLabel;

    protected JLabel faxLabel;

    protected MaskedTextField phoneField;

    protected MaskedTextField extensionField;

    protected MaskedTextField faxField;

    public ManufacturerSettingsPanel() {
        // One filling column and four rows: labels, entry fields, the A/P label and the combo box,
        // with a related gap after the labels and an unrelated gap before the A/P label.
        super(new MigLayout("fill, insets 0 0 0 0",
                "[fill, grow]",
                "[]rel[]unrel[]rel[]"));

        resourceBundle = OMSClient.loadLabels();
        initComponents();
        loadAccountChoices();
        faxField.setAutoAdvance(false);
        emailField.getDocument().addDocumentListener(documentListener);
        phoneField.getDocument().addDocumentListener(documentListener);
        faxField.getDocument().addDocumentListener(documentListener);
        // Runs after loadAccountChoices because validation reads the combo box's item count and
        // selection; it sets the valid flag for the freshly built, empty form.
        markEdited();
    }

    protected void initComponents() {
        //Email
        emailLabel = new JLabel();
        emailLabel.setText(resourceBundle.getString("EMAIL_ADDRESS_LABEL"));
        add(emailLabel);

        //Telephone
        telephoneLabel = new JLabel();
        telephoneLabel.setText(resourceBundle.getString("TELEPHONE_LABEL").replace(":", ""));
        add(telephoneLabel);

        //Telephone Extension
        extensionLabel = new JLabel();
        extensionLabel.setText(resourceBundle.getString("TELEPHONE_NUMBER_WORK_EXT_LABEL"));
        add(extensionLabel);

        //Fax Number
        faxLabel = new JLabel();
        faxLabel.setText(resourceBundle.getString("FAX_LABEL").replace(":", ""));
        add(faxLabel, "wrap");


        //Email address
        emailField = new JFormattedTextField();
        ((AbstractDocument) emailField.getDocument()).setDocumentFilter(
                new InputValidatingFilter(50, resourceBundle.getString("EMAIL_VALID_CHARS"), false));
        // The filter set just above limits the email to 50 characters drawn from the
        // EMAIL_VALID_CHARS resource.
        add(emailField, "growx, height 20!, width" + emailWidthConstraint);

        //Phone Number
        phoneField = new MaskedTextField();
        phoneField.setMask(OMSUtil.getTelephoneNumberFormatMask(getCountryId()));
        add(phoneField, "growx, height 20!, width" + phoneWidthConstraint);

        //Phone Extension
        extensionField = new MaskedTextField();
        extensionField.setMask(resourceBundle.getString("TELEPHONE_EXTENSION_FORMAT_MASK"));
        add(extensionField, "growx, height 20!, width" + extensionWidthConstraint);

        //Fax Number
        faxField = new MaskedTextField();
        faxField.setMask(OMSUtil.getTelephoneNumberFormatMask(getCountryId()));
        add(faxField, "wrap, growx, height 20!, width" + faxWidthConstraint + ", wrap");

        //Account Payable Account
        accountsPayableLabel = new JLabel();
        accountsPayableLabel.setText(resourceBundle.getString("ACCOUNTS_PAYABLE_ACCOUNT_LABEL") + " *");
        add(accountsPayableLabel, "span 2, wrap");

        accountComboBox = new JComboBox();
        accountComboBox.setFont(GuiConstants.plainFont);
        accountComboBox.addActionListener(new ManufacturerSettingsActionListener(this));

        add(accountComboBox, "span 2, growx, height 20!, width 240!");

    }

    /**
     * Any action event, such as one from the account combo box, only re-runs validation.
     */
    void handleActionEvent(ActionEvent e) {
        markEdited();
    }

    /**
     * Override markEdited so we can more specifically determine if this dialog is valid
     */
    @Override
    public void markEdited() {
        //Cases needed for validation:
        // 1: email might be blank
        // 2: accounts payable account is required
        boolean initialEmailValid = true;

        // A blank email is allowed; only a non-blank trimmed address is checked, so "   " passes
        // while a malformed address fails.
        if (emailField.getText().trim().length() > 0) {
            initialEmailValid = OMSUtil.isValidEmailAddress(emailField.getText().trim());
        }
        boolean isPhoneValid = OMSUtil.isValidTelephoneNumber(phoneField.getText(), getCountryId(), true);
        boolean isFaxValid = OMSUtil.isValidTelephoneNumber(faxField.getText(), getCountryId(), true);
        boolean initialAPAccountValid = true;

        // loadAccountChoices adds the placeholder only for two or more accounts, so zero or one
        // item counts as valid; otherwise index 0 is the placeholder, e.g. three accounts give
        // four items and only indexes 1 to 3 pass.
        if (accountComboBox.getItemCount() > 1) {
            // Account field is valid once something has been selected
            initialAPAccountValid = accountComboBox.getSelectedIndex() > 0;
        }

        setValid(initialEmailValid && isPhoneValid && isFaxValid && initialAPAccountValid);

    }

    /**
     * Rebuilds the combo box model from scratch on each call: once from the constructor with no
     * manufacturer, and again from setManufacturer.
     */
    private void loadAccountChoices() {
        List<Account> finalAccounts = new ArrayList<>();

        // Take the list of all accounts and filter the A/P sub-type accounts
        for (Object otherAccount : settings.getOtherAccounts()) {
            // Every element of settings.getOtherAccounts() is cast to Account, so an element of
            // another type throws ClassCastException.
            Account account = (Account) otherAccount;
            if (account.isActive() && account.getAccountType() == 10) {
                finalAccounts.add(account);
            }
        }

        // If we have an existing manufacturer with a pre-selected A/P picklist value,
        // make sure we include it even if it is no longer active.
        if (manufacturer != null) {
            // Only an inactive account is appended here, because an active account of type 10 is
            // already in the list from the loop; an inactive account of any type is appended.
            Account selAPAccount = settings.getOtherAccount(manufacturer.getAPAccountID());
            if (selAPAccount != null && !selAPAccount.isActive()) {
                finalAccounts.add(selAPAccount);
            }
        }

        // Sorts by Account's natural order before the placeholder is inserted, so the placeholder
        // stays at index 0.
        Collections.sort(finalAccounts);
        accountComboBox.setModel(new DefaultComboBoxModel(finalAccounts.toArray()));

        if (finalAccounts.size() > 1) {
            // Insert the "Please Select" text at the top of the list
            accountComboBox.insertItemAt(resourceBundle.getString("PLEASE_SELECT_LABEL"), 0);
        }

        // A/P must have a selected value. Either from the required "Please Select",
        // or the only value in the list if only 1 A/P sub-account exists
        if (accountComboBox.getItemCount() > 0) {
            accountComboBox.setSelectedIndex(0);
        }
    }

    /**
     * The manufacturer must not be null; it is stored before loadAccountChoices so that its
     * inactive A/P account can appear in the list.
     */
    public void setManufacturer(Manufacturer manufacturer) {
        this.manufacturer = manufacturer;
        loadAccountChoices();
        setPhoneNumber(manufacturer.getPhoneNumber());
        setPhoneExtension(manufacturer.getPhoneExtension());
        setEmail(manufacturer.getEmailAddress());
        setFaxNumber(manufacturer.getFaxNo());
        // On a non-editable JComboBox, a non-null account that is not among the items leaves the
        // current selection unchanged.
        setSelectedAccount(settings.getOtherAccount(Long.valueOf(manufacturer.getAPAccountID()).longValue()));
        // Runs after the values are set so that setCountryId can re-enter the phone and fax digits
        // under the country's mask.
        setCountryId(Long.valueOf(manufacturer.getCountryId()));

        // The masks are reapplied unconditionally, first the null-country mask and then the
        // country's, so the fields end with the country mask even when setCountryId saw no change.
        faxField.setMask(OMSUtil.getTelephoneNumberFormatMask(null));
        phoneField.setMask(OMSUtil.getTelephoneNumberFormatMask(null));
        faxField.setMask(OMSUtil.getTelephoneNumberFormatMask(getCountryId()));
        phoneField.setMask(OMSUtil.getTelephoneNumberFormatMask(getCountryId()));
    }

    public Account getSelectedAccount() {
        // The cast assumes an Account is selected; the placeholder at index 0 is a String, and no
        // selection gives null.
        return (Account) accountComboBox.getSelectedItem();
    }

    public void setSelectedAccount(Account selectedAccount) {
        accountComboBox.setSelectedItem(selectedAccount);
    }

    public String getEmail() {
        return OMSUtil.nullIfBlank(emailField.getText().trim());
    }

    public void setEmail(String email) {
        emailField.setText(email);
    }

    public String getPhoneNumber() {
        // The returned form depends on the client's digits-only telephone setting, which is passed
        // to OMSUtil.getTelephoneNumber.
        return OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(), phoneField.getText().trim());
    }

    public void setPhoneNumber(String phoneNumber) {
        phoneField.setFormattedText(phoneNumber);
    }

    public String getPhoneExtension() {
        // Only digits are kept, so the "x" prefix that setPhoneExtension adds drops out; e.g. a
        // field showing "x123" yields "123".
        return OMSUtil.digitsOnly(extensionField.getText().trim());
    }

    public void setPhoneExtension(String phoneExtension) {
        // A non-null extension is shown with an "x" prefix, e.g. "42" becomes "x42"; null goes
        // through setFormattedText instead.
        if (phoneExtension != null) {
            extensionField.setText("x" + phoneExtension);
        } else {
            extensionField.setFormattedText(phoneExtension);
        }
    }

    public String getFaxNumber() {
        return OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(), faxField.getText().trim());
    }

    public void setFaxNumber(String faxNumber) {
        faxField.setFormattedText(faxNumber);
    }

    public Long getCountryId() {
        return countryId;
    }

    public void setCountryId(Long countryId) {
        // The masks for the old and new country are compared, and the fields are rebuilt only when
        // the masks differ.
        String currentMask = OMSUtil.getTelephoneNumberFormatMask(this.countryId);
        String newMask = OMSUtil.getTelephoneNumberFormatMask(countryId);

        if (!newMask.equals(currentMask)) {
            // Each number is saved, its field is cleared and the mask is reset through null to the
            // new one. Then only digits and dots are typed back, so "(555) 123-4567" is re-entered
            // as "5551234567" under the new mask.
            String faxNumber = faxField.getText();
            String phoneNumber = phoneField.getText();
            faxField.setText("");
            phoneField.setText("");

            faxField.setMask((String) null);
            phoneField.setMask((String) null);
            faxField.setMask(newMask);
            phoneField.setMask(newMask);
            faxField.setText(faxNumber.replaceAll("[^\\d.]", ""));
            phoneField.setText(phoneNumber.replaceAll("[^\\d.]", ""));
        }
        // Assigned before markEdited so that validation checks the numbers against the new
        // country.
        this.countryId = countryId;

        if (!newMask.equals(currentMask)) {
            //This will make sure the save button is enabled as the entry formatting changed so the entries may be acceptable now
            markEdited();
        }
    }
}
