package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Class for creating and editing a physician clinic information panel to be
 * associated with the current client.
 *
 *
 */
@SuppressWarnings("serial")
public class PhysicianClinicInformationPanel extends OMSEntryPanel {

    // instance variables
    protected Long physicianId = null;
    private JLabel telephoneLabel;
    private JLabel faxLabel;
    private JLabel telephoneExtLabel;
    private JLabel clinicNameLabel;
    private JLabel billingNumberLabel;
    private JTextField clinicNameField;
    private JTextField billingNumberField;
    private MaskedTextField telephoneField;
    private MaskedTextField faxField;
    private MaskedTextField extensionField;

    /**
     * Creates new form PhysicianClinicInformationPanel
     */
    public PhysicianClinicInformationPanel() {
        // Property name under which this panel reports its validity.
        validProperty = "physicianClinicInformationPanel";
        initComponents();
        // Only telephone, extension and fax changes trigger revalidation. Clinic name and billing
        // number are not part of markEdited.
        telephoneField.getDocument().addDocumentListener(documentListener);
        faxField.getDocument().addDocumentListener(documentListener);
        extensionField.getDocument().addDocumentListener(documentListener);
        // Sets the initial validity of the empty fields before any edit.
        markEdited();
    } // public PhysicianClinicInformationPanel()

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        clinicNameLabel = new JLabel();
        clinicNameField = new JTextField();
        billingNumberLabel = new JLabel();
        billingNumberField = new JTextField();
        telephoneLabel = new JLabel();
        telephoneField = new MaskedTextField();
        telephoneExtLabel = new JLabel();
        extensionField = new MaskedTextField();
        faxLabel = new JLabel();
        faxField = new MaskedTextField();

        // Grid layout: the clinic name spans columns 0 and 1 and the billing number is column 2 in
        // rows 0 and 1. Rows 2 and 3 hold telephone, extension and fax in columns 0, 1 and 2.
        setPreferredSize(new Dimension(490, 80));
        setLayout(new GridBagLayout());

        clinicNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        clinicNameLabel.setText(labels.getString("CLINIC_NAME_LABEL")); // NOI18N
        clinicNameLabel.setPreferredSize(new Dimension(195, 14));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 20);
        add(clinicNameLabel, gridBagConstraints);

        clinicNameField.setMinimumSize(new Dimension(260, 20));
        clinicNameField.setPreferredSize(new Dimension(260, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 20);
        add(clinicNameField, gridBagConstraints);

        billingNumberLabel.setHorizontalAlignment(SwingConstants.LEFT);
        billingNumberLabel.setText(labels.getString("BILLING_NUMBER_LABEL")); // NOI18N
        billingNumberLabel.setPreferredSize(new Dimension(140, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(billingNumberLabel, gridBagConstraints);

        billingNumberField.setMinimumSize(new Dimension(150, 20));
        billingNumberField.setPreferredSize(new Dimension(150, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        add(billingNumberField, gridBagConstraints);

        telephoneLabel.setHorizontalAlignment(SwingConstants.LEFT);
        telephoneLabel.setText(labels.getString("TELEPHONE_NO_LABEL")); // NOI18N
        telephoneLabel.setPreferredSize(new Dimension(100, 15));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 10);
        add(telephoneLabel, gridBagConstraints);

        // A null id selects the default telephone mask, used until setPhysicianId picks another.
        telephoneField.setMask(OMSUtil.getTelephoneNumberFormatMask(null));
        telephoneField.setMinimumSize(new Dimension(150, 20));
        telephoneField.setPreferredSize(new Dimension(150, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        add(telephoneField, gridBagConstraints);

        telephoneExtLabel.setHorizontalAlignment(SwingConstants.LEFT);
        telephoneExtLabel.setText(labels.getString("TELEPHONE_NUMBER_WORK_EXT_LABEL")); // NOI18N
        telephoneExtLabel.setPreferredSize(new Dimension(60, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 20);
        add(telephoneExtLabel, gridBagConstraints);

        extensionField.setMask(labels.getString("TELEPHONE_EXTENSION_FORMAT_MASK")); // NOI18N
        extensionField.setPreferredSize(new Dimension(90, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 20);
        add(extensionField, gridBagConstraints);

        faxLabel.setText(labels.getString("FAX_NO_LABEL")); // NOI18N
        faxLabel.setPreferredSize(new Dimension(100, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        add(faxLabel, gridBagConstraints);

        faxField.setMask(OMSUtil.getTelephoneNumberFormatMask(null));
        faxField.setMinimumSize(new Dimension(150, 20));
        faxField.setPreferredSize(new Dimension(150, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(faxField, gridBagConstraints);

    }// </editor-fold>                        

    /**
     * Validates the telephone and fax numbers entered in the panel.
     */
    @Override
    protected void markEdited() {
        // Both telephone and fax must pass for the panel to be valid. physicianId selects the
        // format they are checked against.
        setValid(OMSUtil.isValidTelephoneNumber(telephoneField.getText(),
                physicianId, true)
                && OMSUtil.isValidTelephoneNumber(faxField.getText(),
                physicianId, true));
    }

    /**
     * Gets the clinic name that the user has entered in the panel.
     *
     *
     * @return The trimmed clinic name entered in the panel.
     */
    public String getClinicName() {
        // Never returns null, unlike getTelephone's formatting path; blank input gives an empty
        // string.
        return clinicNameField.getText().trim();
    }

    /**
     * Sets the clinic name label in the field.
     *
     * @param clinicName
     */
    public void setClinicName(String clinicName) {
        clinicNameField.setText(clinicName);
    }

    /**
     * Gets the billing number that the user has entered in the panel.
     *
     *
     * @return The trimmed billing number entered in the panel.
     */
    public String getBillingNumber() {
        return billingNumberField.getText().trim();
    }

    /**
     * Sets the billing number label in the field.
     *
     * @param billingNumber
     */
    public void setBillingNumber(String billingNumber) {
        billingNumberField.setText(billingNumber);
    }

    /**
     * Gets the telephone number that the user has entered in the panel.
     *
     *
     * @return The telephone number that the user has entered in the panel.
     */
    public String getTelephone() {
        // Whether only digits are returned follows the client-wide telephone setting.
        return OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(),
                telephoneField.getText().trim());
    }

    /**
     * Gets the fax number that the user has entered in the panel.
     *
     *
     * @return The fax number that the user has entered in the panel.
     */
    
    public String getFax() {
        return OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(),
                faxField.getText().trim());
    }

    /**
     * Sets the telephone number on the form.
     *
     *
     * @param telephone
     * The telephone number to set.
     */
    public void setTelephone(String telephone) {
        // setFormattedText fits the number to the mask; the extension below uses plain setText.
        telephoneField.setFormattedText(telephone);
    }

    /**
     * Sets the fax number on the form.
     *
     *
     * @param fax
     * The fax number to set.
     */
    public void setFax(String fax) {
        faxField.setFormattedText(fax);
    }

    /**
     * Gets the telephone extension number that the user has entered in the
     * panel.
     *
     *
     * @return The digits of the telephone extension number that the user has
     * entered in the panel.
     */
    public String getTelephoneExtension() {
        // Returns digits only, so mask characters never reach the caller.
        return OMSUtil.digitsOnly(extensionField.getText().trim());
    }

    /**
     * Sets the telephone extension number on the form.
     *
     *
     * @param extension
     * The telephone extension number to set.
     */
    public void setTelephoneExtension(String extension) {
        extensionField.setText(extension);
    }

    /**
     * Sets the id used to pick the telephone number format and re-applies the
     * mask of the telephone and fax fields if it changes.
     *
     * @param physicianId
     */
    public void setPhysicianId(Long physicianId) {
        this.physicianId = physicianId;
        String newFormat = OMSUtil.getTelephoneNumberFormatMask(physicianId);
        // The fields are rebuilt only when the mask really changes. Otherwise the text is left as
        // typed.
        if (!newFormat.equals(telephoneField.getMask())) {
            // Re-enter the current numbers under the new mask.
            String currentPhone = telephoneField.getText();
            String currentFax = faxField.getText();
            // The field is emptied first so the old formatted text is never read under the new
            // mask.
            telephoneField.setText("");
            telephoneField.setMask((String) null); // force it to use a new mask
            telephoneField.setMask(newFormat);
            faxField.setText("");
            faxField.setMask((String) null); // force it to use a new mask
            faxField.setMask(newFormat);
            // Keeps digits and dots only. For example, "(555) 123-4567" becomes "5551234567",
            // which the new mask then formats.
            telephoneField.setText(currentPhone.replaceAll("[^\\d.]", "")); // strip formatting
            faxField.setText(currentFax.replaceAll("[^\\d.]", "")); // strip formatting
        }

        // Revalidation runs even when the mask is unchanged, because the id also feeds the phone
        // validation.
        markEdited();
    } // public void setPhysicianId( Long physicianId )
}
