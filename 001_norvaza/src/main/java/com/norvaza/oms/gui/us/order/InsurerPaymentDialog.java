/*
 * Receives a payment from an insurer against a client order by reusing the receive-payment dialog
 * and tagging the payment with insurer and claim ids. The constructor hands the payee, amount due,
 * order and window to the parent and shows the insurer as payer. It then recomputes the amount due
 * for that insurer before validating. The payment object is built reflectively from a class named
 * in the messages bundle and added to the order. It is then announced as a transactionChanged
 * event, and on success it is reported to the optional callback.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.order.ReceivePaymentDialog;

import java.awt.Frame;
import java.math.BigDecimal;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Customizes the receive payment dialog suitable for handling insurer payments
 */
public class InsurerPaymentDialog extends ReceivePaymentDialog
{
    /** Additional values */
    protected Long claimId;
    protected Long insurerId;
    protected ResultCallback callback;

    /**
     * Creates a new insurer payment dialog
     */
    public InsurerPaymentDialog(Frame parent, boolean modal, CreditReceiver payee,
                                Long insurerId, Long claimId, BigDecimal amountDue,
                                MainWindowActions mainWindow, ClientOrder order, ResultCallback callback)
    {
        super(payee, null, null, null, amountDue, null, mainWindow, order, parent, modal, null);

        this.insurerId = insurerId;
        this.claimId = claimId;
        this.callback = callback;

        if(insurerId != null)
        {
            // The payer label is replaced with the insurer's description only when an insurer id
            // was given.
            Insurer insurer = gs.getInsurer(new InsurerID(insurerId, 1, null, true));
            payerNameLabel.setText(insurer.getDescription());
        }

        if(clientOrder != null)
        {
            // When the parent holds an order, the amount-due argument is replaced by the order's
            // amount due for this insurer; the order must be a ClientOrder_US.
            this.amountDue = ((ClientOrder_US)clientOrder).calculateAmountDue(gs, insurerId);
        }

        // Runs after amountDue is recomputed, so validation sees the insurer-specific figure.
        validateEntries();
    }

    /**
     * Create the ClientPayment object to be written
     */
    @Override
    protected void handleCreateClientPayment()
    {
        try
        {
            // The class named by CLIENT_PAYMENT_OBJECT_CLASS is created through its no-argument
            // constructor and must be a ClientPayment_US.
            receivedPayment = (ClientPayment_US)ConstructorUtils.invokeExactConstructor(Class.forName(messages.getString("CLIENT_PAYMENT_OBJECT_CLASS")), (Object[])null);

            // The insurer and claim ids are set only when both are present.
            if((insurerId != null) && (claimId != null))
            {
                ((ClientPayment_US)receivedPayment).setPublicInsurerId(insurerId);
                ((ClientPayment_US)receivedPayment).setClaimId(claimId);
            }
        }
        catch(Exception e)
        {
            // Any failure, from the class lookup to the cast, is logged and handed to handleError.
            OMSClient.logErrorWithCause("Unable to instantiate ClientPayment", e);
            handleError();
        }
    }

    /**
     * Add the ClientPayment to the ClientOrder
     */
    @Override
    protected void handleAddPaymentToOrder(Object obj)
    {
        ClientPayment_US payment = null;

        // A ClientPayment_US passed in is used as is. Anything else is replaced by one built from
        // the dialog's fields, with the insurer and claim ids set even when they are null.
        if((obj != null) && (obj instanceof ClientPayment_US))
        {
            payment = (ClientPayment_US)obj;
        }
        else
        {
            payment = new ClientPayment_US();
            payment.setPaymentAmount(paymentAmount);
            payment.setPaymentTimestamp(paymentDate);
            payment.setChequeNumber(OMSUtil.nullIfBlank((chequeField.getText())));
            payment.setPaymentMethodId(selectedPaymentMethod.getItemId());
            payment.setDepositAccountId(selectedPaymentMethod.getDepositAccountId());
            payment.setPublicInsurerId(insurerId);
            payment.setClaimId(claimId);
        }

        // Requires a client order; observers are notified only after the payment is in its list.
        clientOrder.getClientPayments().add(payment);
        clientOrder.notifyObservers();

        propertyChangeSupport.firePropertyChange("transactionChanged", null, payment);
    }

    /**
     * Performs the default success handling, then notifies the callback if one was given.
     */
    @Override
    public void handleSuccess(Object val)
    {
        // Default success handling runs before the callback sees the result.
        super.handleSuccess(val);

        if(callback != null)
        {
            callback.handleSuccess(val);
        }
    }
}
