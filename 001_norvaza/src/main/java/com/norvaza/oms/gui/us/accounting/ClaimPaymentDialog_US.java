/*
 * Payment-application dialog tied to an optional public insurer and claim. When the insurer id is
 * set, a new payment opens a deposit dialog for a client receiver or an insurer payment dialog
 * otherwise, and then closes this dialog. Applying a payment first stamps the claim and insurer
 * ids on the selected US client payment. Once the sale is completed, the shown balance, the
 * proposed amount and whether Apply is enabled are all bounded by what the order computes as owed
 * for the insurer id. A null success result is forwarded to the caller's callback along with the
 * insurer id.
 */
package com.norvaza.oms.gui.us.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.ApplyPaymentDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.us.order.InsurerPaymentDialog;
import com.norvaza.oms.gui.us.order.ReceiveDepositDialog_US;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.SwingUtilities;

public class ClaimPaymentDialog_US extends ApplyPaymentDialog
{
	
	/**
	 * Claim id stamped on a payment before it is applied. When null, the payment's claim is left
	 * unchanged.
	 */
	protected Long claimId;
	/**
	 * When non-null, it redirects new payments to the insurer flows and selects whose share is
	 * computed as due.
	 */
	protected Long publicInsurerId;
	/**
	 * Notified only when the base success handling gets a null result.
	 */
	protected ResultCallback callback;
	
	public ClaimPaymentDialog_US(Frame parent, boolean modal, MainWindowActions client, CreditReceiver creditReceiver, List<Payment> payments,
			ClientOrder order, boolean isEnabled, boolean showCreateNewCredit, boolean paymentContainsDeposit, 
			Long publicInsurerId, Long claimId,ResultCallback callback)
    {	
        // The showCreateNewCredit argument is not passed on: the base dialog always receives false
        // here.
        super(parent, modal, client, creditReceiver, payments, order, isEnabled, false, paymentContainsDeposit);
        this.publicInsurerId = publicInsurerId;
        this.claimId = claimId;
        this.callback = callback;
        // Only completed sales get the payer-specific balance. Before that, whatever the base
        // constructor put in the field stays.
        if (order.isSaleCompleted())
    		this.balanceField.setText(OMSUtil.getStringDecimalFormat(((ClientOrder_US) order).calculateAmountDue(OMSUtil.getGlobalSettings(), publicInsurerId)));
        // A selected payment proposes what its payer owes (the balance shown), once the base
        // dialog has proposed the client's balance.
        this.paymentTable.getSelectionModel().addListSelectionListener(e -> SwingUtilities.invokeLater(() -> {
            // Proposes the smaller of what the payer owes and the payment's unused amount. Payer
            // owes 40.00 with 55.00 unused gives 40.00; with 25.00 unused it gives 25.00.
            if (selectedPayment != null && order.isSaleCompleted())
                applyingAmountField.setText(OMSUtil.getStringDecimalFormat(payerAmountDue().min(selectedPayment.getUnusedAmount())));
        }));
        // Anything the super constructor ran saw publicInsurerId still null, so the button state
        // is worked out again once the fields are set.
        this.updateApplyButton();
    }

	/** What the payer (the insurer when set, else the client) still owes on the order. */
	private BigDecimal payerAmountDue()
	{
		return ((ClientOrder_US) order).calculateAmountDue(OMSUtil.getGlobalSettings(), publicInsurerId);
	}

	/** Apply also stays disabled for more than the payer owes. */
	@Override
	protected void updateApplyButton()
	{
		super.updateApplyButton();
		// Runs after the base rules, so it can only turn Apply off. Example: payer owes 100.00 and
		// 120.00 is entered, so Apply is disabled; at 100.00 the base decision stands.
		if (appliedAmount != null && order.isSaleCompleted() && appliedAmount.compareTo(payerAmountDue()) > 0)
			applyButton.setEnabled(false);
	}
	
	@Override
	protected void createTableModel( )
	{
		// The US model puts the public insurer's description in column 2 for client payments that
		// carry an insurer id.
		this.tableModel = new PaymentTableModel_US(this.guiLabels, this.receiver);
		this.tableModel.setPaymentList(this.payments);
	}
	
	
	@Override
	protected void newPayment(ActionEvent evt)
    {
		// Without an insurer id the base behaviour runs unchanged. Both replacement dialogs are
		// created modal, so setVisible blocks until they close.
		if(publicInsurerId != null){
    		setVisible(false);
    		if (isClient)
            {
            	// The deposit dialog receives the insurer and claim ids and this dialog as its
            	// caller.
            	ReceiveDepositDialog_US depositDialog = new ReceiveDepositDialog_US((Client) this.receiver, accountingActions, order, GUIUtil.getOMSParentFrame(), true, null);
            	depositDialog.setPublicInsurerId(publicInsurerId);
            	depositDialog.setClaimId(claimId);
            	depositDialog.setCaller(this);
            	// adds window listener to bring dialog to front when necessary
            	depositDialog.addWindowListenerToBringDialogToFront();
            	
                // show the deposit dialog
            	depositDialog.setVisible(true);
            }
            else
            {
            	// The amount passed in is the payer's share as computed by the order, using
            	// OMSClient's global settings rather than OMSUtil's.
            	InsurerPaymentDialog insurerPaymentDialog = new InsurerPaymentDialog(GUIUtil.getOMSParentFrame(), true,
						(Client) this.receiver, publicInsurerId, this.claimId, ((ClientOrder_US) order).calculateAmountDue(OMSClient.getGlobalSettings(), publicInsurerId), accountingActions, order, this);	
            	insurerPaymentDialog.addWindowListenerToBringDialogToFront();
				insurerPaymentDialog.setVisible(true);
            }
			
			
	        // Reached only after the modal dialog above has closed. The cast null selects the
	        // WindowEvent overload of closeDialog.
	        closeDialog((WindowEvent) null);
    	}else{
    		super.newPayment(evt);
    	}
	}
	
	@Override
	protected void applyPayment(ActionEvent evt)
    {
		// The selected payment must be a ClientPayment_US whenever either id is set, or the cast
		// throws before anything is applied.
		if(claimId != null){
			 ((ClientPayment_US) this.selectedPayment).setClaimId(claimId);
		}
		if(publicInsurerId != null){
			((ClientPayment_US) this.selectedPayment).setPublicInsurerId(publicInsurerId);
		}
		super.applyPayment(evt);
	}
	
	@Override
	public void handleSuccess( Object t )
	{
		super.handleSuccess( t );
		// Only a null result is forwarded, and the callback receives the insurer id rather than t.
		if(t==null && callback!=null)
			callback.handleSuccess(publicInsurerId);
	}
	
}
