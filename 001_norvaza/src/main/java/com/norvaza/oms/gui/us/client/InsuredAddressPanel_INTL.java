/*
 * A variant of the address panel whose street entry is a three-row, word-wrapping text area in a
 * scroll pane instead of the single-line field. After the parent constructor has built the whole
 * form, this constructor removes the inherited street field and puts the scroll pane in the same
 * grid cell, making the panel 25 pixels taller. getStreet, setStreet and markEdited are overridden
 * so that loading, reading and validation go through the text area.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class InsuredAddressPanel_INTL extends InsuredAddressPanel {

    private JTextArea streetArea = new JTextArea();
    private JScrollPane streetScroll;
    

    public InsuredAddressPanel_INTL() {
        initComponents();
    }


    private void initComponents() {
        remove(streetField);
        streetArea.setFont(GuiConstants.plainFont);
        streetArea.setRows(3);
        streetArea.setMinimumSize(new Dimension(0, 57));
        streetArea.setLineWrap(true);
        streetArea.setWrapStyleWord(true);

        // The city field's border is reused so the text area looks like the other entries.
        streetArea.setBorder(cityField.getBorder());

        // report edits in the street area to the panel's document listener
        streetArea.getDocument().addDocumentListener(documentListener);

        streetScroll = new JScrollPane(streetArea);
        streetScroll.setBorder(BorderFactory.createEmptyBorder());
        streetScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        streetScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        streetScroll.setPreferredSize(new Dimension(0, 62));
        streetScroll.setMinimumSize(new Dimension(0, 62));
        // Preferred height grows by 25 pixels to make room for the taller street area; the width
        // is kept.
        this.setPreferredSize(new Dimension(
                new Double(this.getPreferredSize().getWidth()).intValue(), new Double(this.getPreferredSize().getHeight()).intValue() + 25));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10,
                10, 10);
        add(streetScroll, gridBagConstraints);
    }


    @Override
    protected void markEdited() {
        // The parent version also runs and reads the removed street field, but its result is
        // replaced by the setValid call at the end of this method.
        super.markEdited();
        boolean monitor = true;
        // Field initializers run only after the parent constructor finishes, so a markEdited call
        // made during parent setup sees streetArea as null and reports the panel invalid.
        if (streetArea != null)
            monitor = monitor && (OMSUtil.nullIfBlank(getStreet()) != null);
        else
            monitor = false;
        monitor = monitor && (OMSUtil.nullIfBlank(cityField.getText()) != null);
        // POSTAL RULE
        if (monitor)
            if (OMSClient.getGeneralSettingFlag("POSTAL_CODE_REQUIRED", true) || (!postalField.getText().trim().isEmpty())) {
                monitor = true;
                monitor = monitor && postalField.getText().trim().matches(((Country)countryBox.getSelectedItem()).getValidationExpression());
            } else
                monitor = true;
        // TELEPHONE is a soft requirement, to run concurrently with optional flag
        if (telephoneEnabled) {
            monitor = monitor && (OMSUtil.isValidTelephoneNumber(telephoneField.getText(), ((Country)countryBox.getSelectedItem()).getItemId(), true));
        }
        setValid(monitor);
    }


    @Override
    public String getStreet() {
        // Unlike the parent, this returns the raw text without trimming or blank-to-null
        // conversion, which is why markEdited applies nullIfBlank itself.
        return streetArea.getText().replaceAll("'", "'");
    }

    @Override
    public void setStreet(String street) {
        streetArea.setText(street);
    }

}
