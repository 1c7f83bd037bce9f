/*
 * Lets the sales receipt dialog record the payment for one order through a single ClientPayment_IL
 * kept for the dialog's life. Selecting a method whose description starts with "Che" or "CC" opens
 * a sub-dialog that fills that object. Validation requires a 4 to 12 digit memo for "CC" methods.
 * The button handler completes the payment, appends it to the order's payments, saves the order
 * and closes the dialog. At construction the memo field is cleared and enabled, and the payment
 * date is disabled.
 */
package com.norvaza.oms.gui.il.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.il.accounting.ClientPayment_IL;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.order.CreateSalesReceiptDialog;

import java.awt.Frame;

public class CreateSalesReceiptDialog_IL extends CreateSalesReceiptDialog {

    /**
     * Passed to the sub-dialogs and later completed and added to the order, so details entered
     * before the click are kept.
     */
    private ClientPayment_IL clientPayment = new ClientPayment_IL();

    /**
     * Creates new form CreateSalesReceiptDialog
     */
    public CreateSalesReceiptDialog_IL(Client clientIn, ClientOrder order, MainWindowActions actionsIn, ResultPanel panel,
                                       Frame parent, boolean modal) {
        super(clientIn, order, actionsIn, panel, parent, modal);
        // Starts the memo empty. Unless the user types one, handleButton1Clicked builds the
        // default memo from the method description.
        memoField.setText("");
        memoField.setEnabled(true);
        enablePaymentDate(false);
    }

     @Override
     protected void handleComboBoxSelection() {
        super.handleComboBoxSelection();
        // Only methods past index 0 can open the "Che" or "CC" sub-dialogs, and both dialogs write
        // into the shared clientPayment.
        if (paymentMethodBox.getSelectedIndex() > 0)
        {
            if (((PaymentMethod) this.paymentMethodBox.getSelectedItem()).getDescription().startsWith("Che")) {
                BranchPaymentDialog branchDialog = new BranchPaymentDialog(clientPayment);
                branchDialog.addWindowListenerToBringDialogToFront();
                branchDialog.setVisible(true);
            } else if (((PaymentMethod) this.paymentMethodBox.getSelectedItem()).getDescription().startsWith("CC")) {
                InstalmentDialog instalmentDialog = new InstalmentDialog(clientPayment);
                instalmentDialog.addWindowListenerToBringDialogToFront();
                instalmentDialog.setVisible(true);
            }
        }
     // Runs for any selection, including index 0, so the memo rule is re-evaluated after every
     // method change.
     validateEntries();
    }

    @Override
    protected boolean areEntriesValid() {
        boolean ccNumberValid = false;
        boolean inherited = super.areEntriesValid();
        // Adds a rule on top of the inherited checks. With a "CC" method past index 0, the memo
        // must be 4 to 12 digits: "98765" passes, but a 14-digit memo or one containing letters
        // fails. Every other selection passes this rule.
        if (paymentMethodBox.getSelectedIndex() > 0 && ((PaymentMethod) paymentMethodBox.getSelectedItem())
                .getDescription().startsWith("CC")) {
                String paymentMemo = OMSUtil.nullIfBlank(memoField.getText());
                if (paymentMemo != null && paymentMemo.length() >= 4 && paymentMemo.length() <= 12 &&
                        paymentMemo.matches("[0-9]+")) {
                    ccNumberValid = true;
                }
        } else {
            ccNumberValid = true;
        }
        return inherited && ccNumberValid;
    }

    @Override
    protected void handleButton1Clicked() {
        // The cheque text is stored both on the order and, below, on the payment object.
        clientOrder.setCheckNumber(OMSUtil.nullIfBlank(chequeField.getText()));
        // The order's payment amount is set to amountDue, while the payment object takes the
        // amount typed in the field; the two values are not checked against each other here.
        clientOrder.setPaymentAmount(this.amountDue);
        this.paymentMethod = (PaymentMethod) this.paymentMethodBox.getSelectedItem();
        clientPayment.setChequeNumber(OMSUtil.nullIfBlank(this.chequeField.getText()));
        clientPayment.setPaymentMethodId(this.paymentMethod.getItemId());
        clientPayment.setDepositAccountId(this.paymentMethod.getDepositAccountId());
        clientPayment.setPaymentAmount(OMSUtil.getBigDecimal(this.amountField.getText()));
        // With a method ID of 0, account, branch and cashing-start details left on the shared
        // object by an earlier selection are dropped before saving.
        if (clientPayment.getPaymentMethodId() == 0) {
            clientPayment.setOtherAccountId(null);
            clientPayment.setOtherAccountBranch(null);
            clientPayment.setCashingStartingDate(null);
        }
        String paymentMemo = OMSUtil.nullIfBlank(this.memoField.getText());
        if (paymentMemo == null) {
            paymentMemo = this.paymentMethod.getDescription() + " " + messages.getString("AR_TRANSACTION_TYPE_3");
        }
        clientPayment.setMemo(paymentMemo);
        // The payment is added to the order before recording, because saveOrder here takes the
        // order, not the payment.
        clientOrder.getClientPayments().add(clientPayment);
        this.context.saveOrder(this.clientOrder, this.client, this.parentPanel, null, false);
        // Closes straight after saveOrder returns.
        closeDialog();
    }
}
