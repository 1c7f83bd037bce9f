/*
 * Adds a payment fee choice to the unpaid invoices dialog. The constructor builds the base dialog,
 * then inserts a label and a combo box on grid row 3 of formPanel and grows the dialog. When
 * button 1 is clicked, the chosen fee's id is stored on the client payment before the base
 * handling runs.
 */
package com.norvaza.oms.gui.it.order;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.it.GlobalSettings_IT;
import com.norvaza.oms.common.it.accounting.ClientPayment_IT;
import com.norvaza.oms.common.it.accounting.PaymentFee;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.order.ClientUnpaidInvoicesDialog;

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

public class ClientUnpaidInvoicesDialog_IT extends ClientUnpaidInvoicesDialog {

	private JLabel feesLabel;
	private JComboBox feesComboBox;
	
	public ClientUnpaidInvoicesDialog_IT(Frame parent, boolean modal, 
			MainWindowActions controller, Client client,
            List<ClientOrder> orders) {
	    super(parent, modal, controller, client, orders);
	    
	    addFeesComboBox();
	}
	
	/**
	 * Runs once, from the constructor, after the base dialog has built formPanel.
	 */
	private void addFeesComboBox() {
		
		feesLabel = new JLabel();
		feesLabel.setText(guiLabels.getString("FEES_LABEL"));
		
		GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
        formPanel.add(feesLabel, gridBagConstraints);
        
		
        feesComboBox = new JComboBox();
        feesComboBox.setFont(GuiConstants.plainFont);
        // Minimum and preferred sizes are both fixed, so GridBagLayout does not shrink the combo
        // below 345 by 22 pixels.
        feesComboBox.setMinimumSize(new Dimension(345, 22));
        feesComboBox.setPreferredSize(new Dimension(345, 22));
        
        //add available/active fees to combo
        List<PaymentFee> fees = new ArrayList<PaymentFee>();
        List<PaymentFee> paymentFees = ((GlobalSettings_IT)OMSClient.getGlobalSettings()).getPaymentFees();
        // Only fees marked active are offered here.
        for (PaymentFee fee : paymentFees) {
        	if (fee.isActive()) fees.add(fee);
        }
        // Sorting relies on PaymentFee being Comparable; the sorted list fixes the order of the
        // combo entries.
        Collections.sort(fees);
        // A "none" label string is inserted at index 0. The only non-PaymentFee entry is therefore
        // at index 0.
        ComboBoxModel model = new DefaultComboBoxModel(fees.toArray());
        ((DefaultComboBoxModel)model).insertElementAt(guiLabels.getString("NONE_LABEL"), 0);
        feesComboBox.setModel(model);
        // Selecting index 0 makes "no fee" the default.
        feesComboBox.setSelectedIndex(0);

        
        // The constraints object from the label is reused, so gridx, gridwidth, weightx and insets
        // must be reset here. The anchor carries over.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 10);
        formPanel.add(feesComboBox, gridBagConstraints);
        
        // Each size grows by 32 pixels to make room for the new row. For example, a preferred
        // height of 200 becomes 232.
        formPanel.setMinimumSize(new Dimension(formPanel.getMinimumSize().width, formPanel.getMinimumSize().height + 32));
		formPanel.setPreferredSize(new Dimension(formPanel.getPreferredSize().width, formPanel.getPreferredSize().height + 32));
		
		setMinimumSize(new Dimension(getMinimumSize().width, getMinimumSize().height + 32));
        setPreferredSize(new Dimension(getPreferredSize().width, getPreferredSize().height + 32));
        
        pack();
	}
	
	/**
	 * Called when button 1 is clicked. The fee must be set before the base handler runs so that
	 * the base handling sees it on clientPayment.
	 */
	@Override
    protected void handleButton1Clicked() {

		Long feeId = null;
		// Index 0 is the "none" string, so the cast to PaymentFee only happens for index 1 and up.
		// With nothing chosen, a null fee id is stored.
		if (feesComboBox.getSelectedIndex() > 0) feeId = ((PaymentFee)feesComboBox.getSelectedItem()).getItemId();
		((ClientPayment_IT)clientPayment).setPaymentFeeId(feeId);
    	
        super.handleButton1Clicked();
        
    }

}
