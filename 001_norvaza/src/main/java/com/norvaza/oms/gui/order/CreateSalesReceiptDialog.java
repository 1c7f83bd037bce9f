package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Frame;
import java.math.BigDecimal;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Dialog for accepting input for a sales receipt.
 */
public class CreateSalesReceiptDialog extends PaymentDialogBase {    
    //order being paid
    protected ClientOrder clientOrder;

    //client associated with the order
    protected Client client;

    //panel that launched this dialog
    protected ResultPanel parentPanel;

    //amount due for clientOrder
    protected BigDecimal amountDue;
    //payment method selected for this invoice
    protected PaymentMethod paymentMethod;


    /**
     * Creates instance of CreateSalesReceiptDialog.
     *
     * @param _client       Client associated with the order.
     * @param _clientOrder  Order being paid.
     * @param _guiController    Handle to main GUI controller.
     * @param _parentPanel  Parent panel to this dialog.
     * @param _owner    Frame which owns the
     *          dialog.
     * @param isModal   Flag indicating if the dialog is modal
     ***/
    public CreateSalesReceiptDialog(Client _client, ClientOrder _clientOrder, 
            MainWindowActions _guiController, ResultPanel _parentPanel, 
            Frame _owner, boolean isModal) {
        // The last base-class argument is always null for this dialog.
        super(_client, _guiController, _owner, isModal, null);

        parentPanel = _parentPanel;
        clientOrder = _clientOrder;
        client = _client;
        
        initLabels();

        // The memo and amount are fixed from the order and cannot be edited.
        memoField.setText(OMSUtil.getClientOrderMemo(_clientOrder));
        memoField.setEnabled(false);
        amountField.setEnabled(false);

        //set payment amount
        amountDue = clientOrder.calculateAmountDue(OMSClient.getGlobalSettings());
        amountField.setText(OMSUtil.getStringDecimalFormat(amountDue));

        // The payment date is fixed to the order date.
        setPaymentDateField(clientOrder.getOrderDate());
        enablePaymentDate(false);

        //validate initial set of entries
        validateEntries();
    }

    /**
     * @see PaymentDialogBase#initLabels.
     */
    @Override
    protected void initLabels() {
        //set the title of the dialog
        setTitle(messages.getString("CREATE_SALES_RECEIPT_DIALOG_TITLE"));
        
        saveButton.setText(messages.getString("COMPLETE_SALE_BUTTON"));
        cancelButton.setText(messages.getString("CANCEL_BUTTON"));
    }
    
    /**
     * @see PaymentDialogBase#handleButton1Clicked.
     */    
    @Override
    protected void handleButton1Clicked() {
        //set payment 
        clientOrder.setCheckNumber(
                OMSUtil.nullIfBlank(chequeField.getText()));
        clientOrder.setPaymentAmount(
                amountDue);

        //retrieve payment information from the dialog controls
        paymentMethod =
                (PaymentMethod)paymentMethodBox.getSelectedItem();

        try {
            Object[] constructorArgs = new Object[] {
            };
            // The concrete ClientPayment class is named by the CLIENT_PAYMENT_OBJECT_CLASS
            // resource and has a no-argument constructor.
            ClientPayment tempPayment = (ClientPayment)ConstructorUtils.invokeConstructor(
                Class.forName(
                messages.getString("CLIENT_PAYMENT_OBJECT_CLASS")),
                constructorArgs);

            tempPayment.setPaymentAmount(amountDue);
            tempPayment.setPaymentMethodId(paymentMethod.getItemId());
            tempPayment.setDepositAccountId(paymentMethod.getDepositAccountId());

            clientOrder.getClientPayments().add(tempPayment);
        } catch (Exception e) {
            OMSClient.logErrorWithCause(
                "Unable to instantiate region-specific variant of ClientPayment object",
                e);
        }

        //now execute the operation to complete the sale
        context.saveOrder(clientOrder, client, parentPanel, null, false);

        closeDialog();        
    }
    
    /**
     * @see PaymentDialogBase#validateEntries.
     */
    @Override
    protected void validateEntries() {
        // Save is enabled only while every entry is valid.
        boolean validEntries = areEntriesValid();
        saveButton.setEnabled(validEntries);
    }

    /**
     * @see PaymentDialogBase#handleComboBoxSelection.
     */ 
    @Override
    protected void handleComboBoxSelection() {
        // Index 0 is never stored as the order's payment method.
        if (paymentMethodBox.getSelectedIndex() > 0) {
            clientOrder.setPaymentMethod(
                    (PaymentMethod)paymentMethodBox.getSelectedItem());
        }

        validateEntries();
    }
    
}//end of class CreateSalesReceiptDialog
