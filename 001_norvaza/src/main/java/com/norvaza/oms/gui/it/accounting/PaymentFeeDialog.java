/*
 * Extends the payment edit dialog with a fee choice for client payments. For a ClientPayment_IT,
 * populateFields adds a label and a combo box to row 1 of the details panel, lists the configured
 * payment fees in sorted order after a none entry at index 0, and preselects the payment's current
 * fee. onSave writes the chosen fee id into the payment, or null for none, before the base
 * dialog's save runs.
 */
package com.norvaza.oms.gui.it.accounting;

import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.it.GlobalSettings_IT;
import com.norvaza.oms.common.it.accounting.ClientPayment_IT;
import com.norvaza.oms.common.it.accounting.PaymentFee;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.EditPaymentDialog;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class PaymentFeeDialog extends EditPaymentDialog {
  private JLabel   feeLabel;
  private JComboBox feeComboBox;
  
  public PaymentFeeDialog (java.awt.Frame parent, boolean modal, MainWindowActions mwActions, CreditReceiver creditReceiver, Payment payment) {
    super(parent, modal, mwActions, creditReceiver, payment);
    // Runs after the superclass constructor, which supplies the detailsPanel the fee controls are
    // added to. An insurer's payment (the Third Party Ledger's) holds no fee: it keeps the base
    // dialog's fields alone.
    if (payment instanceof ClientPayment_IT)
      populateFields();
  }
  
  private void populateFields(){
    // add fee label
    feeLabel      = new JLabel();
    feeLabel.setText(guiLabels.getString("FEES_LABEL"));
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(10, 0, 0, 0);
    detailsPanel.add(feeLabel, gridBagConstraints1);
    
    // add fee combo box
    feeComboBox = new JComboBox();
    feeComboBox.setFont(GuiConstants.plainFont);
    feeComboBox.setPreferredSize(new Dimension(200, 22));
    // The fees are copied into a new list, so sorting leaves the settings' own collection in its
    // order; Collections.sort needs PaymentFee to be Comparable.
    ArrayList fees = new ArrayList();
    Iterator iter = ((GlobalSettings_IT)OMSClient.getGlobalSettings()).getPaymentFees().iterator();
    while (iter.hasNext()){
      PaymentFee fee = (PaymentFee)iter.next();
      fees.add(fee);
    }
    Collections.sort(fees);
    DefaultComboBoxModel bankAccountsModel = new DefaultComboBoxModel(fees.toArray());
    // Inserting the none label at index 0 shifts every fee down one place, which onSave relies on
    // when it treats index 0 as no fee.
    bankAccountsModel.insertElementAt(guiLabels.getString("NONE_LABEL"), 0);
    feeComboBox.setModel(bankAccountsModel);
    if (((ClientPayment_IT)payment).getPaymentFeeId()!=null)
      feeComboBox.setSelectedItem(((GlobalSettings_IT)OMSClient.getGlobalSettings()).getPaymentFee(((ClientPayment_IT)payment).getPaymentFeeId()));
    else
      feeComboBox.setSelectedIndex(0);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.NORTHEAST;
    gridBagConstraints1.insets = new Insets(10, 10, 0, 0);
    detailsPanel.add(feeComboBox, gridBagConstraints1);
    
    // set gui heigth
    detailsPanel.setMinimumSize(new java.awt.Dimension(detailsPanel.getMinimumSize().width, detailsPanel.getMinimumSize().height+32));
    // Like the minimum height above, each height of the panel and the dialog grows by 32 pixels
    // for the added row, e.g. a preferred height of 200 becomes 232, and pack then resizes the
    // dialog to it.
    detailsPanel.setPreferredSize(new java.awt.Dimension(detailsPanel.getPreferredSize().width,detailsPanel.getPreferredSize().height+32));
    setMinimumSize(new java.awt.Dimension(getMinimumSize().width, getMinimumSize().height+32));
    setPreferredSize(new java.awt.Dimension(getPreferredSize().width, getPreferredSize().height+32));
    pack();
    
  }
  
  @Override
  protected void onSave(ActionEvent evt){
    // feeId stays null when the combo box was never built (a payment that is not a
    // ClientPayment_IT), or when the none entry at index 0 or nothing (-1) is selected, so saving
    // clears any earlier fee.
    Long feeId = null;
    if (feeComboBox != null && feeComboBox.getSelectedIndex()>0)
      feeId = ((PaymentFee)feeComboBox.getSelectedItem()).getItemId();
    // Set before super.onSave so the fee id is already in the payment when the base save runs.
    if (payment instanceof ClientPayment_IT)
      ((ClientPayment_IT)payment).setPaymentFeeId(feeId);
    super.onSave(evt);
  }
}
