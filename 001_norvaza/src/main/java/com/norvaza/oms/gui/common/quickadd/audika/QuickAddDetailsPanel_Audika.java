package com.norvaza.oms.gui.common.quickadd.audika;

import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.quickadd.QuickAddDetailsPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Variant of the QuickAddDetailsPanel with a different email/birth date layout.
 * An empty email address is only accepted when the 'does not have email' checkbox is selected.
 */
public class QuickAddDetailsPanel_Audika extends QuickAddDetailsPanel
{
    /** Checkbox used to mark an individual as 'does not have email'. */
    JCheckBox noEmailCheckBox;
    /**
     * Creates a new details panel.
     *
     * @param guiLabels The ResourceBundle containing the gui display labels
     * @param requireBirthDate a flag to indicate whether the birth date is a required field of not
     * @param ownerId the owner ID
     * @param defaultCountry the default country
     * @param trips A set of the trips that this client is being added to.
     * @param client The client to populate in the form.
     * @param showOtherPanel Whether the alternate contact panel is initially visible.
     */
    public QuickAddDetailsPanel_Audika(ResourceBundle guiLabels, boolean requireBirthDate, long ownerId, Country defaultCountry, Collection trips, Client client, boolean showOtherPanel)
    {
        // The parent constructor builds emailDobRow and its fields. The rows are then cleared and
        // re-added below in this layout.
        super(guiLabels, requireBirthDate, ownerId, defaultCountry, trips, client, showOtherPanel);
        
        //remove and re-add the email panel elements for a different layout
        emailDobRow.removeAll();
        emailDobRow.add(emailLabel, "w 200, gap left 0, span 2");
        emailDobRow.add(new JLabel(guiLabels.getString("DOB_LABEL")), "w 110, gap left 5");
        emailDobRow.add(new JLabel(guiLabels.getString("AGE_LABEL")), "w 35, gap left 20, span, wrap");

        // Fields that span two rows leave the free second-row cell for the checkbox added below.
        emailDobRow.add(emailField, "w 200, gap left 0, span 1 2");
        emailDobRow.add(doNotEmailCheck, "gap left 0, split 2");
        emailDobRow.add(doNotEmailInfo, "gap left 5");
        
        emailDobRow.add(dateOfBirthField, "w 110, gap left 5, span 1 2");
        emailDobRow.add(ageLabel, "w 35, gap left 20, span 1 2");
        emailDobRow.add(activeCheck, "gap left 0, span 1 2, wrap");
        
        //need to add a checkbox for the email address not being present.
        noEmailCheckBox = new JCheckBox(guiLabels.getString("DOES_NOT_HAVE_EMAIL_LABEL"), false);
        noEmailCheckBox.setFont(GuiConstants.plainFont);
        emailDobRow.add(noEmailCheckBox, "gap left 0");
        
        // Selecting the checkbox clears the email. The clear fires removeUpdate, which keeps the
        // checkbox selected and revalidates.
        noEmailCheckBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                //if the checkbox is selected, clear the email value
                if (noEmailCheckBox.isSelected())
                    emailField.setText("");
                
                //re-validate: an empty email is only accepted when the checkbox is selected
                validateEntries();
            }
        });
        
        emailField.getDocument().addDocumentListener(new DocumentListener()
        {
            
            @Override
            public void removeUpdate(DocumentEvent e)
            {
                // Typing unselects the checkbox, and deleting all text never selects it, so no
                // email stays the user's explicit choice.
                noEmailCheckBox.setSelected(noEmailCheckBox.isSelected() && emailField.getText().isEmpty());
                validateEntries();
            }
            
            @Override
            public void insertUpdate(DocumentEvent e)
            {
                noEmailCheckBox.setSelected(emailField.getText().isEmpty());
                validateEntries();
            }
            
            @Override
            public void changedUpdate(DocumentEvent e)
            {
                //do nothing
            }
        });
    }

    /* (non-Javadoc)
     * @see com.norvaza.oms.gui.common.quickadd.QuickAddDetailsPanel#validateEntries()
     */
    @Override
    public void validateEntries()
    {
        // The null check covers calls made before noEmailCheckBox is assigned after the super
        // call.
        super.validateEntries();
        //the email is valid if the noEmailCheckBox is checked or the email field is not empty
        if (noEmailCheckBox != null)
        {
            // The email passes when the checkbox is selected or the field holds any non-empty
            // text.
            boolean emailFieldValid = noEmailCheckBox.isSelected();
            
            if(!emailFieldValid)
                emailFieldValid = (emailField.getText() != null && !emailField.getText().isEmpty());
            
            // The row colour combines the parent's email and birth date flags with this check.
            emailDobRow.setBackground(emailValid && birthDateValid && emailFieldValid ? panelBackground : invalidBackground);
            // This can only narrow the parent's result and never turns an invalid panel valid.
            valid = valid && emailFieldValid;
            
            // The old value is passed as !valid so that PropertyChangeSupport never drops the
            // event as unchanged.
            if (propertySupport != null)
                propertySupport.firePropertyChange(validProperty, !valid, valid);
        }
    }
}
