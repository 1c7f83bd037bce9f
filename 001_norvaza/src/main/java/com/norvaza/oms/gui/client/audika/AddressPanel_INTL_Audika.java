/*
 * Applies the same no-email checkbox rule as the domestic Audika panel, on top of the
 * international address panel. The constructor rebuilds the email sub-panel in MigLayout and hooks
 * a click listener on the box and a document listener on the field, and both call markEdited to
 * recompute validity. setRequired also drives the box, checking it whenever the panel is not
 * required.
 */
package com.norvaza.oms.gui.client.audika;

import com.norvaza.oms.gui.client.AddressPanel_INTL;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;

import net.miginfocom.swing.MigLayout;

public class AddressPanel_INTL_Audika extends AddressPanel_INTL {

    JCheckBox emailCheckBox;
    /**
     * Pixels added to the preferred height after the email sub-panel is rebuilt; the value is 40
     * here, so a 300-pixel panel asks for 340.
     */
    private static int extraHeight = 40;



    public AddressPanel_INTL_Audika() {
        super();
        GridBagConstraints gridBagConstraints;

        postalCodeField.setMinimumSize(new java.awt.Dimension(135, 19));
        postalCodeField.setPreferredSize(new java.awt.Dimension(135, 19));

        emailCheckBox = new JCheckBox(labels.getString("DOES_NOT_HAVE_EMAIL_LABEL"), false);
        emailCheckBox.setFont(GuiConstants.plainFont);
        emailPanel.removeAll();

        emailPanel.setLayout(new MigLayout("gap 0"));
       

        emailPanel.add(emailLabel, "span 2, wrap");
        emailPanel.add(emailField, "span 1 2");
        emailPanel.add(doNotEmailBox, "split 2");
        emailPanel.add(doNotEmailAlert, "wrap");
        emailPanel.add(emailCheckBox);

        // The setSelected calls made by the document listener fire no ActionEvent, so the two
        // listeners do not trigger each other in a loop.
        emailCheckBox.addActionListener(new IntlEmailCheckListener(this));
        IntlEmailFieldDocumentListener emailFieldListener = new IntlEmailFieldDocumentListener(this);
        emailField.getDocument().addDocumentListener(emailFieldListener);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        this.remove(emailPanel);
        this.add(emailPanel, gridBagConstraints);
        this.setPreferredSize(new java.awt.Dimension(new Double(this.getPreferredSize().getWidth()).intValue(),
                new Double(this.getPreferredSize().getHeight()).intValue() + extraHeight));

    }

    @Override
    public void loadAddress(Object entity) {
        super.loadAddress(entity);
        if(entity != null) {
            // Only a non-null entity syncs the box: an empty loaded email checks it, and a
            // non-empty one clears it.
            emailCheckBox.setSelected(emailField.getText().isEmpty());
            markEdited();
        }
    }

    /**
     * Email panel is only valid when an email address is entered or the
     * no-email box is checked.
     */
    @Override
    protected void markEdited() {
        super.markEdited();
        if(getEmailPanel().isVisible() && emailCheckBox != null) {
            boolean isValid = emailCheckBox.isSelected();
            if(isValid == false) {
                isValid = emailField.getText() != null && !emailField.getText().isEmpty();
            }
            ((OMSEntryPanel) emailPanel).setValid(getValid() && isValid);
            this.setValid(getValid() && isValid);
        }
    }

    @Override
    public void setRequired(boolean active) {
        super.setRequired(active);
        // When not required, the box is checked so an empty email passes markEdited; when
        // required, it is cleared so an address must be typed. This method does not call
        // markEdited itself.
        emailCheckBox.setSelected(!active);
    }

    

}
