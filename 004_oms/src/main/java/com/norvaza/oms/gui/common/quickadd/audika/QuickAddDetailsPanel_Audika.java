/*
 * Extends the quick-add details form with a "does not have email" checkbox, and makes an email
 * address required unless that box is ticked. The constructor rebuilds the email/status panel from
 * the inherited components and adds the checkbox. It then wires a checkbox action and a document
 * listener on the email field, and both of them end in validateEntries. That override runs the
 * superclass checks first, then folds the email rule into the shared entriesValid flag, recolours
 * the panel and announces the result through the property change support.
 */
package com.norvaza.oms.gui.common.quickadd.audika;

import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.quickadd.QuickAddDetailsPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class QuickAddDetailsPanel_Audika extends QuickAddDetailsPanel
{
    /**
     * Ticking it stands in for an email address when validateEntries judges the form.
     */
    private JCheckBox doesNotHaveEmail;
    
    public QuickAddDetailsPanel_Audika(ResourceBundle guiLabels, boolean locationRequired, long defaultLocationId, Country defaultCountry, Collection trips,
                                       Client quickAdd, boolean locationIsPleaseSelect)
    {
        super(guiLabels, locationRequired, defaultLocationId, defaultCountry, trips, quickAdd, locationIsPleaseSelect);
        
        // Empties the panel so the inherited components can be placed again in a new grid; the
        // components themselves are reused, not recreated.
        emailStatusPanel.removeAll();
        emailStatusPanel.add(emailAddressLabel, "w 200, gap left 0, span 2");
        emailStatusPanel.add(new JLabel(guiLabels.getString("DOB_LABEL")), "w 110, gap left 5");
        emailStatusPanel.add(new JLabel(guiLabels.getString("AGE_LABEL")), "w 35, gap left 20, span, wrap");

        // The two-row spans on the email field, date of birth, age and status leave one free cell
        // in the next row, below the do-not-email controls, and the checkbox is placed there.
        emailStatusPanel.add(emailAddress, "w 200, gap left 0, span 1 2");
        emailStatusPanel.add(doNotEmail, "gap left 0, split 2");
        emailStatusPanel.add(doNotEmailInformationLabel, "gap left 5");
        emailStatusPanel.add(dob, "w 110, gap left 5, span 1 2");
        emailStatusPanel.add(ageLabel, "w 35, gap left 20, span 1 2");
        emailStatusPanel.add(activeStatus, "gap left 0, span 1 2, wrap");
        
        this.doesNotHaveEmail = new JCheckBox(guiLabels.getString("DOES_NOT_HAVE_EMAIL_LABEL"), false);
        this.doesNotHaveEmail.setFont(UIConstants.DEFAULT_FONT);
        emailStatusPanel.add(this.doesNotHaveEmail, "gap left 0");
        
        this.doesNotHaveEmail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                // Ticking clears any typed address; that clear fires removeUpdate, which keeps the
                // box ticked because it is ticked and the field is empty. Unticking leaves the
                // field as it is.
                if (doesNotHaveEmail.isSelected())
                {
                    emailAddress.setText("");
                }
                
                validateEntries();
            }
        });
        
        // Keeps the checkbox in step with the field: it is never ticked automatically and is
        // unticked as soon as anything is typed.
        DocumentListener emailDocumentListener = new DocumentListener()
        {
            public void insertUpdate(DocumentEvent de)
            {
                doesNotHaveEmail.setSelected(emailAddress.getText().isEmpty());
                validateEntries();
            }

            public void removeUpdate(DocumentEvent de)
            {
                // A ticked box stays ticked only while the field is empty, and an unticked box
                // stays unticked, so deleting characters never ticks it.
                doesNotHaveEmail.setSelected(doesNotHaveEmail.isSelected() && emailAddress.getText().isEmpty());
                validateEntries();
            }

            public void changedUpdate(DocumentEvent de)
            {
            }
        };

        emailAddress.getDocument().addDocumentListener(emailDocumentListener);
    }
    
    public void validateEntries()
    {
        super.validateEntries();
        
        if (this.doesNotHaveEmail != null) // Super.validateEntries() gets called internally before the checkbox has been added so 'null' needs to be checked for here
        {   
            // A ticked box satisfies the rule outright; otherwise any non-empty text does, so "a"
            // passes and an empty field fails.
            boolean doesNotHaveEmailValid = doesNotHaveEmail.isSelected();

            // If the 'Does not have email' checkbox is not selected, then the email address field must not be blank to be valid
            if (!doesNotHaveEmailValid)
            {
                doesNotHaveEmailValid = (emailAddress.getText() != null) && (!emailAddress.getText().isEmpty());
            }

            // emailAdressValid and dobValid come from the superclass check just run, and all three
            // must hold for the valid colour.
            emailStatusPanel.setBackground((emailAdressValid && dobValid && doesNotHaveEmailValid) ? VALID_COLOR : INVALID_COLOR);
            entriesValid = entriesValid && doesNotHaveEmailValid;

            if (pcs != null)
            {
                // The old and new values are always opposites, so PropertyChangeSupport always
                // delivers the event, even when validity has not changed.
                pcs.firePropertyChange(QUICKADD_VALID_PROPERTY, !entriesValid, entriesValid);
            }
        }
    }
}
