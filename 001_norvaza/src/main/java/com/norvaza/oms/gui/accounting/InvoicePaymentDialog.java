/*
 * Adapts the receive-payment dialog to paying one invoice. The invoice's customer id, customer
 * name, subtotal and transaction id seed the base dialog. When the save reports success, the
 * invoice is flagged as paid and the dialog closes.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.order.ReceivePaymentDialog;
import com.norvaza.oms.quickbooks.messages.response.InvoiceRet;

import java.awt.Frame;

import org.apache.commons.beanutils.ConstructorUtils;

public class InvoicePaymentDialog extends ReceivePaymentDialog
{

  InvoiceRet invoice;

  public InvoicePaymentDialog(InvoiceRet invoice, MainWindowActions ca, Frame parent, boolean modal, ClientPayment returnedPayment)
  {
    super(
	  null,
	  invoice.getCustomerRef().getListID(),
	  invoice.getCustomerRef().getFullName(),
	  null,
	  invoice.getSubtotal(),
	  invoice.getTxnID(),
	  ca,
	  null,
	  parent,
	  modal,
	  returnedPayment);
    
    // Kept so handleSuccess can flag this invoice as paid.
    this.invoice = invoice;

  }

  protected void handleButton1Clicked()
  {
    try {
	Object[] noArgs = {};
	// The payment class is named in the messages bundle and built through its no-argument
	// constructor, so the bundle decides which ClientPayment subclass is used. Any failure,
	// including a class that is not a ClientPayment, is logged and leaves receivedPayment
	// unchanged.
	receivedPayment = (ClientPayment)ConstructorUtils.invokeConstructor(Class.forName(messages.getString("CLIENT_PAYMENT_OBJECT_CLASS")), noArgs);
	
	memoField.getText();
	
	((ClientPayment)receivedPayment).setPaymentAmount(OMSUtil.getBigDecimal(amountField.getText()));
	((ClientPayment)receivedPayment).setChequeNumber(OMSUtil.nullIfBlank(chequeField.getText()));
	((ClientPayment)receivedPayment).setPaymentTimestamp(paymentDate);
	
	selectedPaymentMethod = (PaymentMethod)paymentMethodBox.getSelectedItem(); 
    } catch(Exception e)
    {
      OMSClient.logErrorWithCause("Unable to instantiate region-specific variant of ClientPayment object", e);
    }
  }

  /**
   * Callback handler for the completion of the payment save: marks the
   * invoice as paid and closes the dialog.
   */
  public void handleSuccess(Object result)
  {
    // update just that one invoice record
    invoice.setPaymentReceived(true);

    closeDialog();
  }

}
