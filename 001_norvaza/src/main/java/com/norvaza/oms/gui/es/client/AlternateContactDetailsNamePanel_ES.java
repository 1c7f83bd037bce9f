/*
 * Adds a health card number field to the contact name panel, placing its label in row 0 and the
 * field in row 1 of column 1 of relationshipPanel. The field is wired to the inherited
 * documentListener, filtered and masked. Its value feeds the emptiness check and both directions
 * of contact transfer, and getContact produces AlternateContact_ES objects.
 */
package com.norvaza.oms.gui.es.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.es.client.AlternateContact_ES;
import com.norvaza.oms.gui.client.AlternateContactDetailsNamePanel;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.MaskedTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.text.AbstractDocument;

public class AlternateContactDetailsNamePanel_ES extends AlternateContactDetailsNamePanel {
    private MaskedTextField healthCardField = new MaskedTextField();
    private JLabel healthCardLabel = new JLabel();

    public AlternateContactDetailsNamePanel_ES() {
        super();
        healthCardLabel.setText(labels.getString("HEALTH_CARD_NUMBER_LABEL")); //$NON-NLS-1$
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 10, 0, 0);
        relationshipPanel.add(healthCardLabel, constraints);
        healthCardField.setPreferredSize(new Dimension(140, 19));
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 10, 0, 0);
        relationshipPanel.add(healthCardField, constraints);
        // The document filter set next is built with the length of the
        // HEALTH_CARD_NUMBER_VALID_ENTRY label text, so changing that label changes the limit
        // handed to InputValidatingFilter.
        healthCardField.getDocument().addDocumentListener(documentListener);
        ((AbstractDocument) healthCardField.getDocument())
                .setDocumentFilter(new InputValidatingFilter(labels.getString("HEALTH_CARD_NUMBER_VALID_ENTRY")
                        .length(), "", true)); //$NON-NLS-1$ //$NON-NLS-2$
        healthCardField.setMask(labels.getString("HEALTH_CARD_FORMAT_MASK")); //$NON-NLS-1$
    }

    @Override
    public boolean isEmpty() {
        String hcard = getHealthCardNo();
        // True only when both combos sit at index 0, both names are blank after trimming, and the
        // health card value is empty; getHealthCardNo returns null only when healthCardField is
        // null, and that case counts as not empty.
        boolean victimEmpty = relationshipCombo.getSelectedIndex() == 0 && salutationCombo.getSelectedIndex() == 0
                && givenNameField.getText().trim().length() == 0 && surnameField.getText().trim().length() == 0 && hcard != null
                && hcard.length() == 0;
        return victimEmpty;
    }

    @Override
    public void setContact(AlternateContact contact) {
        super.setContact(contact);
        // Contacts that are not AlternateContact_ES pass null, which clears the field instead of
        // keeping the previous contact's number.
        setHealthCardNo(contact instanceof AlternateContact_ES ? ((AlternateContact_ES) contact).getHealthCardNo() : null);
    }

    @Override
    public AlternateContact getContact() {
        // A fresh object is built from the widgets on each call, so fields of the contact passed
        // to setContact that are not copied here are not carried over.
        AlternateContact_ES contact = new AlternateContact_ES();
        contact.setSalutation(getSalutationId());
        contact.setSurname(getSurname());
        contact.setGivenName(getGivenName());
        contact.setInitial(getInitial());
        contact.setRelationshipId(getRelationshipId());
        contact.setHealthCardNo(getHealthCardNo());
        return contact;
    }

    public String getHealthCardNo() {
        String healthCardNo = null;
        if (healthCardField != null) {
            // Dashes, such as those the mask inserts, become spaces first so OMSUtil.stripBlanks
            // handles them along with the other blanks.
            healthCardNo = OMSUtil.stripBlanks(healthCardField.getText().replace('-', ' '));
        }
        return healthCardNo;
    }

    public void setHealthCardNo(String healthCardNo) {
        healthCardField.setText(healthCardNo);
    }
}
