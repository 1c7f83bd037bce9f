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

/**
 * Payment dialog for clients or insurers against one order.
 */
public class ReceivePaymentDialog_IL extends ReceivePaymentDialog {

    public ReceivePaymentDialog_IL(CreditReceiver receiverIn, String dollarAmountIn, String receiverNameIn, String orderDescriptionIn,
                                   BigDecimal amountDueIn, String taxInfoIn, MainWindowActions actionsIn,
                                   ClientOrder clientOrderParamIn, Frame parent, boolean modal,
                                   Payment paymentIn) {
        super(receiverIn, dollarAmountIn, receiverNameIn, orderDescriptionIn, amountDueIn, taxInfoIn, actionsIn,
                clientOrderParamIn, parent, modal, paymentIn);
        // receiver type 0 is a client
        if (receiverIn.getType() == 0) {
            // For clients a fresh ClientPayment_IL is used and paymentIn is not reused, so
            // sub-dialog details land on this new object.
            payment2 = new ClientPayment_IL();
        }
        enablePaymentDate(false);
    }

    @Override
    protected void handleComboBoxSelection() {
        if (paymentMethodBox.getSelectedIndex() > 0) {
            if (creditReceiver.getType() == 0) {
                if (((PaymentMethod) this.paymentMethodBox.getSelectedItem()).getDescription().startsWith("Che")) {
                    BranchPaymentDialog branchPaymentDlg = new BranchPaymentDialog((ClientPayment_IL)payment2);
                    branchPaymentDlg.addWindowListenerToBringDialogToFront();
                    branchPaymentDlg.setVisible(true);
                } else if (((PaymentMethod) this.paymentMethodBox.getSelectedItem()).getDescription().startsWith("CC")) {
                    InstalmentDialog instalmentDialog = new InstalmentDialog((ClientPayment_IL)payment2);
                    instalmentDialog.addWindowListenerToBringDialogToFront();
                    instalmentDialog.setVisible(true);
                }
            }
        }
        validateEntries();
    }

    @Override
    protected boolean areEntriesValid() {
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
            // Recreated if missing so the casts below always have a ClientPayment_IL.
            if (payment2 == null) {
                payment2 = new ClientPayment_IL();
            }
            ((ClientPayment_IL)payment2).setChequeNumber(OMSUtil.nullIfBlank(chequeField.getText()));
            ((ClientPayment_IL)payment2).setPaymentTimestamp(paymentDate);
            payment2.setPaymentMethodId(selectedPaymentMethod.getItemId());
            payment2.setDepositAccountId(selectedPaymentMethod.getDepositAccountId());
            // Method id 0 clears other-account, branch and cashing-date data left from an earlier
            // cheque selection.
            if (payment2.getPaymentMethodId() == 0) {
                ((ClientPayment_IL)payment2).setOtherAccountId(null);
                ((ClientPayment_IL)payment2).setOtherAccountBranch(null);
                ((ClientPayment_IL)payment2).setCashingStartingDate(null);
            }
        } else {
            // Insurer payments are rebuilt on every click. clientOrder must be set and must have
            // coverage for this insurer, or the calls below fail on null.
            payment2 = new InsurerPayment();
            ((InsurerPayment) payment2).setInsurerID((Insurer) creditReceiver);
            ((InsurerPayment) payment2).setPaymentTime(paymentDate);
            ((InsurerPayment) payment2).setPaymentMethodId(selectedPaymentMethod.getItemId());
            ((InsurerPayment) payment2).setDepositAccountId(selectedPaymentMethod.getDepositAccountId());
            List<InsurerPaymentApplication> paymentApplications = new ArrayList<InsurerPaymentApplication>();
            // The full typed amount is applied to this order's invoice under the insurer
            // coverage's accounting id.
            paymentApplications.add(new InsurerPaymentApplication(clientOrder.getOrderId(), clientOrder.getInvoiceNumber(),
                    clientOrder.getInsurerCoverage((Insurer)creditReceiver).getAccountingId(), paymentAmount));
            ((InsurerPayment) payment2).setPaymentApplications(paymentApplications);
        }
        // A trip must be selected; with none, getItemId is called on null.
        payment2.setTripId(((Trip) tripCombo.getSelectedItem()).getItemId());
        payment2.setPaymentAmount(paymentAmount);
        String paymentMemo = OMSUtil.nullIfBlank(memoField.getText());
        if (paymentMemo == null) {
            paymentMemo = this.selectedPaymentMethod.getDescription() + " " + messages.getString("AR_TRANSACTION_TYPE_3");
        }
        payment2.setMemo(paymentMemo);
        // Client and insurer payments are recorded through different controller calls.
        if (creditReceiver.getType() == 0) {
            this.controller.recordPayment((Client) creditReceiver, clientOrder, (ClientPayment_IL)payment2, null, this);
        } else {
            this.controller.recordPayment(payment2.getTripId(), (InsurerPayment)payment2, null, this);
        }

    }

}
