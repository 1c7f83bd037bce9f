/*
 * Entry panel with a label and a masked text field for a work telephone number. Its valid state
 * follows the field text: markEdited sets it from OMSUtil.isValidTelephoneNumber, and the
 * constructor calls markEdited once so the first state is set before any typing. Edits to the
 * field reach the inherited documentListener, which the constructor attaches to the field's
 * document. getTelephoneNumber trims the text and normalizes it through OMSUtil using the client's
 * digits-only setting. setTelephoneNumber writes a value back through the field's formatted
 * setter.
 */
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

public class BusinessTelephonePanel extends OMSEntryPanel {
    private JLabel label;
    private MaskedTextField telephoneField;

    public BusinessTelephonePanel() {
        super();
        // Set before initComponents and the first markEdited, so validProperty already holds this
        // panel's name when its valid state is first set.
        this.validProperty = "businessTelephonePanel";
        initComponents();
        // Must follow initComponents, because telephoneField is only created there.
        telephoneField.getDocument().addDocumentListener(documentListener);
        // Gives the empty field a valid or invalid state at construction instead of waiting for
        // the first edit.
        markEdited();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        label = new JLabel();
        telephoneField = new MaskedTextField();

        setPreferredSize(new Dimension(400, 50));
        setLayout(new GridBagLayout());

        label.setText(labels.getString("TELEPHONE_NUMBER_WORK_LABEL"));

        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 10);
        add(label, gridBagConstraints1);

        // The input mask comes from OMSUtil and is called with null; it has to be set before any
        // text is written through setFormattedText.
        telephoneField.setMask(OMSUtil.getTelephoneNumberFormatMask(null));
        telephoneField.setPreferredSize(new Dimension(140, 19));
        GridBagConstraints gridBagConstraints8;
        gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new Insets(0, 0, 5, 10);
        add(telephoneField, gridBagConstraints8);

    }//GEN-END:initComponents

    //marks the panel as valid or invalid by the entered telephone number
    @Override
    protected void markEdited() {
        // The extra arguments go unchanged to OMSUtil, so the rule for what counts as valid,
        // including an empty field, is set there.
        this.setValid(OMSUtil.isValidTelephoneNumber(telephoneField.getText(),
                null, true));
    }

    public String getTelephoneNumber() {
        // The digits-only flag is read from OMSClient on each call, so the result follows the
        // current client setting. Surrounding blanks are trimmed before the text is converted.
        return OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(),
                telephoneField.getText().trim());
    }

    public void setTelephoneNumber(String value) {
        // The value goes in through the mask, so later reads see it in masked form.
        // getTelephoneNumber turns it back into the stored form.
        telephoneField.setFormattedText(value);
    }
}
