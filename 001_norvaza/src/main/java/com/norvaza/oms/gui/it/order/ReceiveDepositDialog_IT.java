/*
 * Adds a payment fee combo box on content pane row 4 after either base constructor finishes. When
 * a payment is being edited, its stored fee is preselected. After the base deposit handling runs,
 * the chosen fee id is written onto the depositPayment it produced.
 */
package com.norvaza.oms.gui.it.order;

import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.it.GlobalSettings_IT;
import com.norvaza.oms.common.it.accounting.ClientPayment_IT;
import com.norvaza.oms.common.it.accounting.PaymentFee;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.order.ReceiveDepositDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Adds a payment fee choice to the deposit dialog and stores the chosen fee id on the client
 * deposit the base dialog creates on each save.
 */
public class ReceiveDepositDialog_IT extends ReceiveDepositDialog {

	/**
	 * Label placed in grid column 0 of row 4.
	 */
	private JLabel feesLabel;
	/**
	 * Index 0 holds the "none" label string; higher indices hold PaymentFee objects.
	 */
	private JComboBox feesComboBox;
	
	/**
	 * The constructor taking a ClientOrder and a credit to refund.
	 */
	public ReceiveDepositDialog_IT(CreditReceiver displayController, 
			MainWindowActions parentDisplayController, ClientOrder order,
			Frame parent, boolean modal, Payment creditToRefund) {
		
		super(displayController, parentDisplayController, order,
				parent, modal, creditToRefund);
		
		addFeesComboBox();
	}

	/**
	 * The constructor taking an order id; it adds the same fee row.
	 */
	public ReceiveDepositDialog_IT(CreditReceiver displayController, 
			MainWindowActions parentDisplayController, Long orderId, 
			Frame parent, boolean modal) {
		
		super(displayController, parentDisplayController, orderId, parent, modal);
		
		addFeesComboBox();
	}
	
	/**
	 * Must run after the base constructor, because it reads payment, which decides which fees are
	 * listed and which one is preselected.
	 */
	private void addFeesComboBox() {
		
		feesLabel = new JLabel();
		feesLabel.setText(messages.getString("FEES_LABEL"));
		
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
        getContentPane().add(feesLabel, gridBagConstraints);
        
		
        feesComboBox = new JComboBox();
        feesComboBox.setFont(GuiConstants.plainFont);
        
        //add available/active fees to combo
        List<PaymentFee> fees = new ArrayList<PaymentFee>();
        // For a new payment only active fees are listed. When updating, every fee is listed, so an
        // inactive fee already stored on the payment can still be shown and kept.
        List<PaymentFee> paymentFees = ((GlobalSettings_IT)OMSClient.getGlobalSettings()).getPaymentFees();
        //if add a new payment
        if (payment == null)
	        for (PaymentFee fee : paymentFees) {
	        	if (fee.isActive()) fees.add(fee);
	        }
        //if updating a payment
        else for (PaymentFee fee : paymentFees) {
        	fees.add(fee);
        }
        
        Collections.sort(fees);
        ComboBoxModel model = new DefaultComboBoxModel(fees.toArray());
        ((DefaultComboBoxModel)model).insertElementAt(messages.getString("NONE_LABEL"), 0);
        feesComboBox.setModel(model);
        feesComboBox.setSelectedIndex(0);
        // The stored fee id is matched by equals against each listed fee's item id. If nothing
        // matches, the "none" entry set above stays selected.
        if (payment instanceof ClientPayment_IT) {
        	Long currentFeeId = ((ClientPayment_IT)payment).getPaymentFeeId();
        	if (currentFeeId != null) for (PaymentFee fee : fees) {
        		if (currentFeeId.equals(fee.getItemId())) feesComboBox.setSelectedItem(fee);
        	}
        }

        
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        // Unlike the unpaid invoices dialog, the combo stretches horizontally across three columns
        // instead of having a fixed size.
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 10);
        getContentPane().add(feesComboBox, gridBagConstraints);
        
        // The dialog grows by 32 pixels in height for the new row.
        setMinimumSize(new Dimension(getMinimumSize().width, getMinimumSize().height + 32));
        setPreferredSize(new Dimension(getPreferredSize().width, getPreferredSize().height + 32));
        
		pack();
	}
	
	@Override
    protected void handleCreateClientDeposit() {

        // The base handling runs first so that depositPayment refers to the deposit it has just
        // built. The fee is set afterwards, which requires depositPayment to be a non-null
        // ClientPayment_IT.
        super.handleCreateClientDeposit();
		Long feeId = null;
		// Index 0 is the "none" entry and stores a null fee id.
		if (feesComboBox.getSelectedIndex() > 0) feeId = ((PaymentFee)feesComboBox.getSelectedItem()).getItemId();
		((ClientPayment_IT)depositPayment).setPaymentFeeId(feeId);
    }
	
}
