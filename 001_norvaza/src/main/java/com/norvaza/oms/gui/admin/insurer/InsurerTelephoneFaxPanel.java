/*
 * Edits an insurer's telephone, fax and e-mail in a two-row grid of labels above fields, and
 * reports validity through the inherited setValid. Every document change in the three fields goes
 * to the inherited documentListener. markEdited checks both numbers against the current countryId
 * and also checks the e-mail format. setCountryId swaps the input mask of both number fields when
 * the country's mask differs, keeping the typed digits. Getters return trimmed text, with numbers
 * put in the client's configured telephone form and the e-mail passed through nullIfBlank.
 */
package com.norvaza.oms.gui.admin.insurer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class InsurerTelephoneFaxPanel extends OMSEntryPanel {
    private JLabel telephoneLabel;
    private JLabel faxLabel;
    private JLabel emailLabel;
    private JTextField emailField;
    private MaskedTextField telephoneField;
    private MaskedTextField faxField;
    /**
     * Null until setCountryId is called, which matches the fields starting with the mask for a
     * null country.
     */
    protected Long countryId=null;

    public InsurerTelephoneFaxPanel() {
        validProperty = "clientTelephonePanel";
        initComponents();
        telephoneField.getDocument().addDocumentListener(documentListener);
        faxField.getDocument().addDocumentListener(documentListener);
        emailField.getDocument().addDocumentListener(documentListener);
        // Sets the initial valid state before any edit, since the document listeners react only to
        // later changes.
        markEdited();
    }

    private void initComponents() {
        telephoneLabel = new JLabel();
        faxLabel = new JLabel();
        telephoneField = new MaskedTextField();
        faxField = new MaskedTextField();
        emailLabel = new JLabel();
        emailField = new JTextField();

        setPreferredSize(new Dimension(480, 50));
        setMinimumSize(new Dimension(480, 50));
        setLayout(new MigLayout(
            "fillx, insets 0",
            "[]rel[]rel[grow, fill]",
            "[grow, fill]rel[grow, fill]"));

        telephoneLabel.setText(labels.getString("TELEPHONE_LABEL"));
        add(telephoneLabel);

        faxLabel.setText(labels.getString("FAX_LABEL"));
        add(faxLabel);

        emailLabel.setText(labels.getString("EMAIL_ADDRESS_LABEL") + ":");
        add(emailLabel, "wrap");

        telephoneField.setMask(OMSUtil.getTelephoneNumberFormatMask(null));
        telephoneField.setPreferredSize(new Dimension(140, 19));
        add(telephoneField, "push");

        faxField.setMask(OMSUtil.getTelephoneNumberFormatMask(null));
        faxField.setPreferredSize(new Dimension(140, 19));
        add(faxField, "push");

        // Enter in the e-mail field is routed through EmailFieldActionListener to
        // onEmailActionPerformed.
        emailField.addActionListener(new EmailFieldActionListener(this));
        emailField.setPreferredSize(new Dimension(140, 19));
        add(emailField, "push");
    }

    // Pressing Enter in the e-mail field does nothing.
    void onEmailActionPerformed(ActionEvent event) {
    }

    @Override
    protected void markEdited() {
        setValid(OMSUtil.isValidTelephoneNumber(telephoneField.getText(),countryId,true) && OMSUtil.isValidTelephoneNumber(faxField.getText(),countryId,true) && OMSUtil.isValidEmailAddress(emailField.getText()));
    }

    public String getTelephoneNumber() {
        return OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(),telephoneField.getText().trim());
    }

    public String getFaxNumber() {
        return OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(),faxField.getText().trim());
    }

    public String getEmailAddress() {
        return OMSUtil.nullIfBlank(emailField.getText().trim());
    }

    public void setTelephoneNumber(String number) {
        telephoneField.setFormattedText(number);
    }

    public void setFaxNumber(String number) {
        faxField.setFormattedText(number);
    }

    public void setEmailAddress(String address) {
        emailField.setText(address);
    }

    public Long getCountryId() {
        return countryId;
    }

    public void setCountryId(Long countryId) {
        // The old mask comes from the stored country before that field is overwritten below.
        String oldMask=OMSUtil.getTelephoneNumberFormatMask(this.countryId);
        String newMask=OMSUtil.getTelephoneNumberFormatMask(countryId);
        if(!newMask.equals(oldMask)){
            String faxText=faxField.getText();
            String telephoneText=telephoneField.getText();
            // Both fields are emptied and unmasked before the new mask is set, then refilled with
            // only digits and dots, so "(555) 123-4567" is reinserted as "5551234567".
            faxField.setText("");
            telephoneField.setText("");
            faxField.setMask((String)null);
            telephoneField.setMask((String)null);
            faxField.setMask(newMask);
            telephoneField.setMask(newMask);
            faxField.setText(faxText.replaceAll("[^\\d.]",""));
            telephoneField.setText(telephoneText.replaceAll("[^\\d.]",""));
        }
        this.countryId = countryId;
        // Revalidates against the new country, so numbers valid under the old one may now mark the
        // panel invalid.
        markEdited();
    }
}
