/*
 * An entry panel for an insured's benefit details: pre-certified, hearing-aid and active check
 * boxes, plus estimated benefit, deductible and copay amounts. Each amount field is built with a
 * text filter over a configured currency character set. markEdited reports the panel valid only
 * when every amount field is blank or matches the CURRENCY_VALID_ENTRY pattern. loadInsuranceInfo
 * fills every control from a stored record and clears the edited flag. The getters return amounts
 * as BigDecimal through OMSUtil. The hearing-aid box is hidden unless the client runs as a hearing
 * clinic.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.TextInputFilter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class InsuredBenefitDetailsPanel extends OMSEntryPanel {

    private JCheckBox activeCheckBox;
    private JCheckBox preCertifiedCheckBox;
    private JCheckBox hearingAidCheckBox;
    private JLabel estimatedBenefitLabel;
    private JLabel deductibleLabel;
    private JLabel copayLabel;
    private FilteredTextField estimatedBenefitField;
    private FilteredTextField deductibleField;
    private FilteredTextField copayField;

    /** Creates new form InsuredBenefitDetailsPanel */
    public InsuredBenefitDetailsPanel() {
        initComponents();
        watchTextComponent(estimatedBenefitField);
        watchTextComponent(deductibleField);
        watchTextComponent(copayField);
        // Called once after setup so the valid state matches the empty fields before any user
        // edit.
        markEdited();
        // The box is only hidden, not removed, so loadInsuranceInfo and isHearingAidBenefit still
        // work on it.
        if(!OMSClient.isHearingClinic()) {
            hearingAidCheckBox.setVisible(false);
        }   
    }    

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        preCertifiedCheckBox = new JCheckBox();
        hearingAidCheckBox = new JCheckBox();
        estimatedBenefitLabel = new JLabel();
        estimatedBenefitField = new FilteredTextField(new TextInputFilter(10, labels.getString("CURRENCY_NO_NEGATIVE_VALID_CHARS")));
        deductibleLabel = new JLabel();
        deductibleField = new FilteredTextField(new TextInputFilter(10, labels.getString("CURRENCY_NO_NEGATIVE_VALID_CHARS")));
        copayLabel = new JLabel();
        copayField = new FilteredTextField(new TextInputFilter(10, labels.getString("CURRENCY_NO_NEGATIVE_VALID_CHARS")));
        activeCheckBox = new javax.swing.JCheckBox();

        setPreferredSize(new java.awt.Dimension(644, 72));

        preCertifiedCheckBox.setText(labels.getString("PRE_CERTIFIED_LABEL"));
        preCertifiedCheckBox.addActionListener(new InsuredBenefitActionListener(this));

        hearingAidCheckBox.setText(labels.getString("HEARING_AID_BENEFIT_LABEL"));

        estimatedBenefitLabel.setText(labels.getString("ESTIMATED_BENEFIT_LABEL"));

        estimatedBenefitField.setMinimumSize(new java.awt.Dimension(125, 23));

        deductibleLabel.setText(labels.getString("DEDUCTIBLE_LABEL"));

        copayLabel.setText(labels.getString("COPAY_LABEL"));

        // Active starts checked but disabled; only loadInsuranceInfo enables it, so it can be
        // changed only once a record has been loaded.
        activeCheckBox.setSelected(true);
        activeCheckBox.setText(labels.getString("ACTIVE_LABEL"));
        activeCheckBox.setEnabled(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Two horizontal rows: the check boxes, with active pushed to the right edge by a
        // stretchable gap, then label and field pairs for the three amounts, followed by a gap
        // that can grow to fill the width.
        layout.setHorizontalGroup(

           layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
               .addContainerGap()
               .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(layout.createSequentialGroup()
                     .addComponent(preCertifiedCheckBox)
                     .addGap(18, 18, 18)
                     .addComponent(hearingAidCheckBox)
                     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(activeCheckBox)
                   )
                  .addGroup(layout.createSequentialGroup()
                     .addComponent(estimatedBenefitLabel)
                     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                     .addComponent(estimatedBenefitField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                     .addComponent(deductibleLabel)
                     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                     .addComponent(deductibleField, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                     .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                     .addComponent(copayLabel)
                     .addGap(12, 12, 12)
                     .addComponent(copayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .addGap(0, 150, Short.MAX_VALUE)
                   )
                )
             .addContainerGap()
            )
        );
        // Linked sizes give all three amount fields the width of the widest, so the fixed 91 set
        // on the deductible field also applies to the other two when it is the largest.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {estimatedBenefitField, deductibleField, copayField});

        // Vertically, the check boxes share one baseline row and the labels and amount fields
        // share a second, with a flexible gap of at least 15 below.
        layout.setVerticalGroup(

           layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
               .addContainerGap()
               .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(preCertifiedCheckBox)
                  .addComponent(hearingAidCheckBox)
                  .addComponent(activeCheckBox)
                )
               .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
               .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(estimatedBenefitField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(deductibleLabel)
                  .addComponent(deductibleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(copayLabel)
                  .addComponent(copayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(estimatedBenefitLabel)
                )
               .addContainerGap(15, Short.MAX_VALUE)
            )
        );
    }

    void onPreCertifiedChanged(ActionEvent evt) {

    }

    /**
     * Null amounts become empty strings and the rest are formatted by
     * OMSUtil.getStringDecimalFormat. setEdited(false) comes last so filling the fields is not
     * left counted as an edit.
     */
    public void loadInsuranceInfo(ClientInsuranceInformation insuranceInformation) {
        preCertifiedCheckBox.setSelected(insuranceInformation.isInsuredPreCertified());
        hearingAidCheckBox.setSelected(insuranceInformation.isInsuredHearingAidBenefit());
        activeCheckBox.setEnabled(true);
        activeCheckBox.setSelected(insuranceInformation.isActive());
        estimatedBenefitField.setText((insuranceInformation.getInsuredEstimatedBenefit()!= null)?OMSUtil.getStringDecimalFormat(insuranceInformation.getInsuredEstimatedBenefit()):"");
        deductibleField.setText((insuranceInformation.getInsuredDeductible()!= null)?OMSUtil.getStringDecimalFormat(insuranceInformation.getInsuredDeductible()):"");
        copayField.setText((insuranceInformation.getInsuredCopay()!= null)?OMSUtil.getStringDecimalFormat(insuranceInformation.getInsuredCopay()):"");
        setEdited(false);
    }

    /**
     * Each amount passes when nullIfBlank returns null for it, or when its untrimmed text fully
     * matches CURRENCY_VALID_ENTRY. A single failing field makes the panel invalid. Example:
     * benefit blank and deductible matching, but copay text that does not match, gives false.
     */
    @Override
    protected void markEdited() {
        super.markEdited();
        boolean monitor = true;
        monitor = monitor && ((OMSUtil.nullIfBlank(estimatedBenefitField.getText()) == null)
                || estimatedBenefitField.getText().matches(labels.getString("CURRENCY_VALID_ENTRY")));
        monitor = monitor && ((OMSUtil.nullIfBlank(deductibleField.getText()) == null)
                || deductibleField.getText().matches(labels.getString("CURRENCY_VALID_ENTRY")));
        monitor = monitor && ((OMSUtil.nullIfBlank(copayField.getText()) == null)
                || copayField.getText().matches(labels.getString("CURRENCY_VALID_ENTRY")));
        setValid(monitor);
    }

    public boolean isPreCertified() {
        return preCertifiedCheckBox.isSelected();
    }

    public boolean isHearingAidBenefit() {
        return hearingAidCheckBox.isSelected();
    }


    /**
     * Checked by default, so this returns true even before any record is loaded.
     */
    public boolean isActive() {
        return activeCheckBox.isSelected();
    }

    /**
     * Parsing of the raw field text, including what an empty field yields, is left to
     * OMSUtil.getBigDecimal; copay and deductible are handled the same way.
     */
    public BigDecimal getEstimatedBenefit() {
        return OMSUtil.getBigDecimal(estimatedBenefitField.getText());
    }

    public BigDecimal getCopay() {
        return OMSUtil.getBigDecimal(copayField.getText());
    }

    public BigDecimal getDeductible() {
        return OMSUtil.getBigDecimal(deductibleField.getText());
    }
}
