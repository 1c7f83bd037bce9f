package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Panel for entering a physician billing number.
 *
 */
@SuppressWarnings("serial")
public class PhysicianBillingNumberPanel extends OMSEntryPanel {

    // instance variables
    private JLabel billingLabel;
    private JTextField billingNumberField;

    /**
     * Creates new form PhysicianBillingNumberPanel
     */
    public PhysicianBillingNumberPanel() {
        // Property name under which this panel reports its validity.
        validProperty = "physicianBillingNumber";
        initComponents();
        // Edits are reported through the inherited documentListener.
        billingNumberField.getDocument().addDocumentListener(documentListener);
    } // public PhysicianBillingNumberPanel()

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        billingLabel = new JLabel();
        // Input is limited to 20 characters from the configured valid set.
        billingNumberField = new FilteredTextField(new InputValidatingFilter(20, labels.getString("PHYSICIAN_BILLING_NUMBER_VALID_CHARS"), false));

        setLayout(new BorderLayout());

        // This label text is fixed, not taken from the labels bundle.
        billingLabel.setText("Billing Number:"); // NOI18N
        add(billingLabel, BorderLayout.WEST);

        billingNumberField.setMinimumSize(new Dimension(50, 20));
        billingNumberField.setPreferredSize(new Dimension(50, 20));
        billingNumberField.addActionListener(new BillingNumberActionForwarder(this)
        );
        add(billingNumberField, BorderLayout.SOUTH);
    }// </editor-fold>                        

    void onFieldAction(ActionEvent evt) {
    }

    /**
     * Sets the billing number to display in the panel.
     *
     *
     * @param billingNumber
     * The billing number to display.
     */
    public void setBillingNumber(String billingNumber) {
        billingNumberField.setText(billingNumber);
    }

    /**
     * Gets the billing number that the user has entered in the panel.
     *
     *
     * @return The billing number that the user has entered in the panel or null
     * if it is blank.
     */
    public String getBillingNumber() {
        // Surrounding spaces are trimmed, and a blank field returns null. For example, "  " gives
        // null, not an empty string.
        return OMSUtil.nullIfBlank(billingNumberField.getText().trim());
    }
}
