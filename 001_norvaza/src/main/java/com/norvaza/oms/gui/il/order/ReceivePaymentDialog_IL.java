/*
 * Lets the receive-payment dialog handle both client and insurer receivers. For a client (type 0),
 * a fresh ClientPayment_IL is created at construction, handed to the "Che" or "CC" sub-dialogs
 * when a method is chosen, and completed by the button handler before recordPayment. For an
 * insurer, each click builds a new InsurerPayment with one application against the order's
 * coverage for that insurer and passes it to showInsurerPaymentCoverages. Validation adds the memo
 * rule for client "CC" methods, and the payment date is disabled.
 */
package com.norvaza.oms.gui.il.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerPaymentApplication;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.il.accounting.ClientPayment_IL;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.order.ReceivePaymentDialog;

import java.awt.Frame;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ReceivePaymentDialog_IL extends ReceivePaymentDialog {

    public ReceivePaymentDialog_IL(CreditReceiver receiver, String descriptionText, String receiverLabelText, String memo,
                                   BigDecimal amount, String subtitleText, MainWindowActions context,
                                   ClientOrder clientOrder, Frame frame, boolean shared,
                                   Payment payment) {
        super(receiver, descriptionText, receiverLabelText, memo, amount, subtitleText, context,
                clientOrder, frame, shared, payment);
        // receiver type 0 is a client
        if (receiver.getType() == 0) {
            // For clients a fresh ClientPayment_IL is used and payment is not reused, so
            // sub-dialog details land on this new object.
            receivedPayment = new ClientPayment_IL();
        }
        enablePaymentDate(false);
    }

    @Override
    protected void handleComboBoxSelection() {
        // Only client receivers with a method past index 0 open a sub-dialog. Every other
        // selection only triggers revalidation.
        if (paymentMethodBox.getSelectedIndex() > 0) {
            if (creditReceiver.getType() == 0) {
                if (((PaymentMethod) this.paymentMethodBox.getSelectedItem()).getDescription().startsWith("Che")) {
                    BranchPaymentDialog branchPaymentDlg = new BranchPaymentDialog((ClientPayment_IL)receivedPayment);
                    branchPaymentDlg.addWindowListenerToBringDialogToFront();
                    branchPaymentDlg.setVisible(true);
                } else if (((PaymentMethod) this.paymentMethodBox.getSelectedItem()).getDescription().startsWith("CC")) {
                    InstalmentDialog instalmentDialog = new InstalmentDialog((ClientPayment_IL)receivedPayment);
                    instalmentDialog.addWindowListenerToBringDialogToFront();
                    instalmentDialog.setVisible(true);
                }
            }
        }
        validateEntries();
    }

    @Override
    protected boolean areEntriesValid() {
        // For a client with a "CC" method, the memo must be 4 to 12 digits: "4321" passes, while
        // "43a1" or a 13-digit memo fails. Insurer receivers and other methods depend on the
        // inherited checks alone.
        boolean ccNumberValid = false;
        boolean inherited = super.areEntriesValid();
        if (paymentMethodBox.getSelectedIndex() > 0 && creditReceiver.getType() == 0 &&
                ((PaymentMethod) paymentMethodBox.getSelectedItem()).getDescription().startsWith("CC")) {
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
        paymentAmount = OMSUtil.getBigDecimal(amountField.getText());
        selectedPaymentMethod = (PaymentMethod) paymentMethodBox.getSelectedItem();
        if (creditReceiver.getType() == 0) {
            // Ensures a client payment object exists for the casts below, reusing the one the
            // sub-dialogs filled when it is present.
            if (receivedPayment == null) {
                receivedPayment = new ClientPayment_IL();
            }
            ((ClientPayment_IL)receivedPayment).setChequeNumber(OMSUtil.nullIfBlank(chequeField.getText()));
            ((ClientPayment_IL)receivedPayment).setPaymentTimestamp(paymentDate);
            receivedPayment.setPaymentMethodId(selectedPaymentMethod.getItemId());
            receivedPayment.setDepositAccountId(selectedPaymentMethod.getDepositAccountId());
            // With a method ID of 0, account, branch and cashing-start details left on this shared
            // object by an earlier selection are cleared.
            if (receivedPayment.getPaymentMethodId() == 0) {
                ((ClientPayment_IL)receivedPayment).setOtherAccountId(null);
                ((ClientPayment_IL)receivedPayment).setOtherAccountBranch(null);
                ((ClientPayment_IL)receivedPayment).setCashingStartingDate(null);
            }
        } else {
            // Insurer payments are rebuilt on every click. This branch needs a non-null
            // clientOrder that has a coverage for this insurer, since its ID, invoice number and
            // coverage feed the application.
            receivedPayment = new InsurerPayment();
            ((InsurerPayment) receivedPayment).setInsurerID((Insurer) creditReceiver);
            ((InsurerPayment) receivedPayment).setPaymentTime(paymentDate);
            ((InsurerPayment) receivedPayment).setPaymentMethodId(selectedPaymentMethod.getItemId());
            ((InsurerPayment) receivedPayment).setDepositAccountId(selectedPaymentMethod.getDepositAccountId());
            // One application covers the whole typed amount and is tied to the order and to the
            // accounting ID of that insurer's coverage. For example, typing 120 applies 120 to
            // that coverage.
            List<InsurerPaymentApplication> paymentApplications = new ArrayList<InsurerPaymentApplication>();
            paymentApplications.add(new InsurerPaymentApplication(clientOrder.getOrderId(), clientOrder.getInvoiceNumber(),
                    clientOrder.getInsurerCoverage((Insurer)creditReceiver).getAccountingId(), paymentAmount));
            ((InsurerPayment) receivedPayment).setPaymentApplications(paymentApplications);
        }
        // The trip ID from the location box is set for both receiver types. For insurers it also
        // selects which coverages are shown.
        receivedPayment.setTripId(((Trip) locationBox.getSelectedItem()).getItemId());
        receivedPayment.setPaymentAmount(paymentAmount);
        String paymentMemo = OMSUtil.nullIfBlank(memoField.getText());
        // A blank memo becomes the method description plus the localized AR_TRANSACTION_TYPE_3
        // text.
        if (paymentMemo == null) {
            paymentMemo = this.selectedPaymentMethod.getDescription() + " " + messages.getString("AR_TRANSACTION_TYPE_3");
        }
        receivedPayment.setMemo(paymentMemo);
        // Client payments are recorded against the order; insurer payments go to the coverage view
        // for the payment's trip.
        if (creditReceiver.getType() == 0) {
            this.context.recordPayment((Client) creditReceiver, clientOrder, (ClientPayment_IL)receivedPayment, null, this);
        } else {
            this.context.showInsurerPaymentCoverages(receivedPayment.getTripId(), (InsurerPayment) receivedPayment, null, this);
        }

    }

}
