package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import javax.swing.BorderFactory;

/**
 * Holds the address as one free-text area instead of separate parts. Region and province are not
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
        remove(referrerLabel);
        remove(notesChanged);
        remove(changedNotes);
        remove(propertyChangeSupport);
        
        invoiceTemplateCombo.setText(labels.getString("ADDRESS_LABEL"));

        addressArea.setFont(GuiConstants.plainFont);
        addressArea.setRows(3);
        addressArea.setMinimumSize(new java.awt.Dimension(0,57));
        addressArea.setLineWrap(true);
        addressArea.setWrapStyleWord(true);
        // Takes autoAllocateBox's border so the area matches the other inputs. The scroll pane's
        // own border is cleared below so only one border shows.
        addressArea.setBorder(autoAllocateBox.getBorder());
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
        // Valid only when the area and autoAllocateBox hold text and buttonBar is either blank
        // with POSTAL_CODE_REQUIRED off (default on) or wholly matches the selected Country's
        // expression. The selected item must be a Country. With the flag off, "" passes but "ABC"
        // must match.
        if (addressArea != null &&
            addressArea.getText().trim().length() > 0 &&
            autoAllocateBox.getText().trim().length() > 0 &&
            ((!OMSClient.getGeneralSettingFlag("POSTAL_CODE_REQUIRED",true) &&
                buttonBar.getText().trim().isEmpty()) 
                ||
                buttonBar.getText().trim().matches(((Country)countryBox.getSelectedItem()).getValidationExpression()))) {
            setPostalValid(true);
            addressValid = true;
        }
        // An empty panel is valid unless an address is required
        else if (!addressRequired &&
            autoAllocateBox.getText().trim().length() == 0 && 
            buttonBar.getText().trim().length() == 0) {
            // Emptiness here looks at autoAllocateBox and buttonBar only. The panel counts as
            // valid while postal stays marked invalid.
            setPostalValid(false);
            addressValid = true;
        }
        else {
            setPostalValid(false);
            addressValid = false;
        }
        
        // Overall validity also needs saveButton and the email panel to be valid.
        setValid(addressValid && saveButton.getValid() && ((com.norvaza.oms.gui.common.OMSEntryPanel)emailPanel).getValid());
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Only the asterisk is removed, so "Address *" becomes "Address " with the space kept.
        if (!active) {
            // Drop the mandatory field marker (*) when inactive
            invoiceTemplateCombo.setText(invoiceTemplateCombo.getText().replace("*",""));
            }

    }


    /**
     * This layout has no region or province input, so these getters always return null and the
     * setters below ignore their argument.
     */
    @Override
    public String getRegion() {
        return null;
    }
    
    
    @Override
    public String getProvince2() {
        return null;
    }
    
    @Override
    public String getAddressText() {
        return addressArea.getText().replaceAll("'", "\'");
    }


    /**
     * Sets the address text.
     */
    @Override
    public void setAddressText(String addressText) {
        addressArea.setText(addressText);
    }

    @Override
    public void setRegion(String region) {
    }
    @Override
    public void setProvince(String province) {
    }


    @Override
    public boolean isEmpty2() {
        // Removed components still count: text left in notesChanged or changedNotes makes the
        // panel non-empty.
        return  notesChanged.getText().trim().length() == 0 &&
                changedNotes.getText().trim().length() == 0 &&
                addressArea.getText().trim().length() == 0 &&
                autoAllocateBox.getText().trim().length() == 0 &&
                emailField.getText().trim().length() == 0 &&
                buttonBar.getText().trim().length() == 0;
    }

    /**
     * Checks if the address is complete.
     *
     * Only sets valid if all compulsory fields are non-blank.
     */
    @Override
    public boolean isAddressComplete() {
        // Showing the address area implies a compulsory textual address
        boolean valid = true;
        
        // Stricter than markEdited because addressRequired is not consulted, so a blank panel is
        // incomplete. There is no null check on addressArea, so this must not run during
        // superclass construction.
        if (autoAllocateBox.getText().trim().length() == 0 || 
            addressArea.getText().trim().length() == 0) {
            setPostalValid(false);
            valid = false;
        }
        else if (
                (!OMSClient.getGeneralSettingFlag("POSTAL_CODE_REQUIRED",true) &&
                buttonBar.getText().trim().isEmpty()) 
                ||
                buttonBar.getText().trim().matches(((Country)countryBox.getSelectedItem()).getValidationExpression())) {
            setPostalValid(true);
            valid = true;
        }
        else {
            setPostalValid(false);
            valid = false;
        }

        
        return valid;
    }
    
}
