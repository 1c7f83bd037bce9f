/*
 * Card payment dialog that charges a list of US client payments with one card through the claim
 * actions processor. On success it compares the processed amount from the first payment's gateway
 * response with the sum of all requested amounts. It then warns of a partial charge or confirms
 * success, closes, and passes the result to the callback. With a null list, both confirm and
 * success defer to the base dialog.
 */
package com.norvaza.oms.gui.us.accounting;

import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.payment.ProcessPaymentDialog;
import com.norvaza.oms.gui.us.UsClaimActions;
import com.norvaza.oms.service.payment.CardDetails;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JOptionPane;

public class MultiplePaymentDialog_US extends ProcessPaymentDialog {

	
	protected List<ClientPayment_US> clientPayments;
	
	public MultiplePaymentDialog_US(Frame parent, boolean modal, UsClaimActions processor, 
			List<ClientPayment_US> clientPayments, ResultCallback callbackAfterPayment) {
		super(parent, modal, processor, null, null, null, callbackAfterPayment);
		this.clientPayments = clientPayments;

		
	}
	
	@Override
	protected void onConfirm(ActionEvent evt) {
		if(clientPayments!=null){
			// Both buttons are disabled before the charge so the dialog cannot be confirmed again
			// or cancelled while it runs.
			okButton.setEnabled(false);
	        cancelButton.setEnabled(false);
	        CardDetails cardDetails = cardDetailsPanel.extractCardDetails();
			((UsClaimActions)processor).chargeCardPayments(this,clientPayments,cardDetails,null);
		}else{
			super.onConfirm(evt);
		}
		
		
	}
	
	public void handleSuccess(Object t) {
		if(clientPayments!=null){
			// The result must be the list of processed payments; only the first one's gateway
			// response is read for the charged amount.
			List<ClientPayment_US> processedPayments = (List)t;
			BigDecimal actuallyCharged=processedPayments.get(0).getGatewayResponse().getProcessedAmount();
			BigDecimal amountRequested=BigDecimal.ZERO;
			for(int i=0;i<processedPayments.size(); i++)
			{
				  amountRequested = amountRequested.add(processedPayments.get(i).getPaymentAmount());
				  
			}
			// Example: payments of 30.00 and 20.00 request 50.00. A processed amount of 35.00 is
			// below that and shows the partial warning, while 50.00 or a null amount shows
			// success.
			if(actuallyCharged!=null && actuallyCharged.compareTo(amountRequested)== -1){
				JOptionPane.showMessageDialog(this,
						  				guiLabels.getString("PAYMENT_REQUEST_MESSAGE") + " " +currencyFormat.format(amountRequested)+ " "+

						  				guiLabels.getString("PARTIAL_PAYMENT_SUCCESSFUL_MESSAGE")+" " + 
						  					    currencyFormat.format(actuallyCharged.setScale(gs.getCurrencyScale(),gs.getCurrencyRoundingMode())),
						  				  // telling the customer that we could not
						  				  // process the entire amount
						  				  guiLabels.getString("PARTIAL_PAYMENT_SUCCESS_DIALOG_TITLE"),
                     	    				    JOptionPane.WARNING_MESSAGE, OMSClient.loadIcon("DIALOG_WARNING_ICON"));
			}else {
				JOptionPane.showMessageDialog(this,
		  				     guiLabels.getString("PAYMENT_SUCCESSFUL_MESSAGE"),
		     	    				    guiLabels.getString("PAYMENT_SUCCESS_DIALOG_TITLE"),
		     	    				    JOptionPane.INFORMATION_MESSAGE, OMSClient.loadIcon("DIALOG_INFORMATION_ICON"));
			}
			// success
			this.paymentSucceeded = true;
			// paymentSucceeded is set and the dialog closed before the callback runs.
			closeDialog();
	        callback.handleSuccess(t);
		}else{
			super.handleSuccess(t);
		}
		
	}
}
