package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import javax.swing.BorderFactory;

/**
 * Holds the address as one free-text area instead of separate parts. Unit and street number are not
 * kept.
 */
public class AddressPanel_INTL extends com.norvaza.oms.gui.client.AddressPanel {

    /**
     * A field initializer assigns this only after the superclass constructor returns, so any call
     * back from that constructor sees null here.
     */
    protected javax.swing.JTextArea addressArea = new javax.swing.JTextArea();
    protected javax.swing.JScrollPane addressScroll;

    public AddressPanel_INTL() {
        super();
        layoutInternational();
    }

    private void layoutInternational() {
        remove(streetNoLabel);
        remove(unitLabel);
        remove(unitField);
        remove(streetNoField);
        remove(streetField);
        
        streetNameLabel.setText(labels.getString("ADDRESS_LABEL"));

        addressArea.setFont(GuiConstants.plainFont);
        addressArea.setRows(3);
        addressArea.setMinimumSize(new java.awt.Dimension(0,57));
        addressArea.setLineWrap(true);
        addressArea.setWrapStyleWord(true);
        // Takes cityField's border so the area matches the other inputs. The scroll pane's
        // own border is cleared below so only one border shows.
        addressArea.setBorder(cityField.getBorder());
        // Edits to the area reach the same listener as the inherited fields.
        addressArea.getDocument().addDocumentListener(documentListener);
        addressScroll = new javax.swing.JScrollPane(addressArea);
        addressScroll.setBorder(BorderFactory.createEmptyBorder());
        // Word wrap keeps every line within the width, so a horizontal bar is never needed.
        addressScroll.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        addressScroll.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        addressScroll.setPreferredSize(new java.awt.Dimension(0,62));
        addressScroll.setMinimumSize(new java.awt.Dimension(0,62));

        // Make room for the address area
        setPreferredSize(new java.awt.Dimension(
            (new Double(getPreferredSize().getWidth()).intValue()), 
            (new Double(getPreferredSize().getHeight()).intValue()) + 25
        ));
        
        // The preferred height was raised by 25 above, measured before the area is added. For
        // example, 400x120 becomes 400x145, with fractions truncated.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(addressScroll, gridBagConstraints);
        }

    /**
     * Marks the panel as edited. Only sets valid if all compulsory fields are non-blank.
     */
    @Override
    protected void markEdited() {
        boolean emailValid = true;

        // Mark the e-mail label as compulsory
        if (emailRequired && !emailLabel.getText().contains("*")) {
            // The contains check keeps repeated calls from appending a second marker.
            emailLabel.setText(emailLabel.getText()+" *");
        }

        // A visible, required e-mail field must not be blank
        if (!emailField.isVisible() || !emailRequired) {
            emailValid = OMSUtil.isValidEmailAddress(emailField.getText().trim());
        }
        else {
            emailValid = emailField.getText().trim().length() > 0 && 
                OMSUtil.isValidEmailAddress(emailField.getText().trim());
        }
        ((OMSEntryPanel)emailPanel).setValid(emailValid);

        boolean addressValid;
        // Valid only when the area and cityField hold text and postalCodeField is either blank
        // with POSTAL_CODE_REQUIRED off (default on) or wholly matches the selected Country's
        // expression. The selected item must be a Country. With the flag off, "" passes but "ABC"
        // must match.
        if (addressArea != null &&
            addressArea.getText().trim().length() > 0 &&
            cityField.getText().trim().length() > 0 &&
            ((!OMSClient.getGeneralSettingFlag("POSTAL_CODE_REQUIRED",true) &&
                postalCodeField.getText().trim().isEmpty()) 
                ||
                postalCodeField.getText().trim().matches(((Country)countryBox.getSelectedItem()).getValidationExpression()))) {
            setTripRequired(true);
            addressValid = true;
        }
        // An empty panel is valid unless an address is required
        else if (!required &&
            cityField.getText().trim().length() == 0 && 
            postalCodeField.getText().trim().length() == 0) {
            // Emptiness here looks at cityField and postalCodeField only. The panel counts as
            // valid while postal stays marked invalid.
            setTripRequired(false);
            addressValid = true;
        }
        else {
            setTripRequired(false);
            addressValid = false;
        }
        
        // Overall validity also needs tripPanel and the email panel to be valid.
        setValid(addressValid && tripPanel.getValid() && ((com.norvaza.oms.gui.common.OMSEntryPanel)emailPanel).getValid());
    }

    @Override
    public void setRequired(boolean active) {
        super.setRequired(active);
        // Only the asterisk is removed, so "Address *" becomes "Address " with the space kept.
        if (!active) {
            // Drop the mandatory field marker (*) when inactive
            streetNameLabel.setText(streetNameLabel.getText().replace("*",""));
            }

    }


    /**
     * This layout has no unit or street number input, so these getters always return null and the
     * setters below ignore their argument.
     */
    @Override
    public String getUnit() {
        return null;
    }
    
    
    @Override
    public String getStreetNo() {
        return null;
    }
    
    @Override
    public String getStreet() {
        return addressArea.getText().replaceAll("'", "\'");
    }


    /**
     * Sets the address text.
     */
    @Override
    public void setStreet(String addressText) {
        addressArea.setText(addressText);
    }

    @Override
    public void setUnit(String region) {
    }
    @Override
    public void setStreetNo(String province) {
    }


    @Override
    public boolean isAddressEmpty() {
        // Removed components still count: text left in unitField or streetNoField makes the
        // panel non-empty.
        return  unitField.getText().trim().length() == 0 &&
                streetNoField.getText().trim().length() == 0 &&
                addressArea.getText().trim().length() == 0 &&
                cityField.getText().trim().length() == 0 &&
                emailField.getText().trim().length() == 0 &&
                postalCodeField.getText().trim().length() == 0;
    }

    /**
     * Checks if the address is complete.
     *
     * Only sets valid if all compulsory fields are non-blank.
     */
    public boolean isAddressComplete() {
        // Showing the address area implies a compulsory textual address
        boolean valid = true;
        
        // Stricter than markEdited because required is not consulted, so a blank panel is
        // incomplete. There is no null check on addressArea, so this must not run during
        // superclass construction.
        if (cityField.getText().trim().length() == 0 || 
            addressArea.getText().trim().length() == 0) {
            setTripRequired(false);
            valid = false;
        }
        else if (
                (!OMSClient.getGeneralSettingFlag("POSTAL_CODE_REQUIRED",true) &&
                postalCodeField.getText().trim().isEmpty()) 
                ||
                postalCodeField.getText().trim().matches(((Country)countryBox.getSelectedItem()).getValidationExpression())) {
            setTripRequired(true);
            valid = true;
        }
        else {
            setTripRequired(false);
            valid = false;
        }

        
        return valid;
    }
    
}
