/*
 * Lets the deposit dialog handle both client and insurer receivers. For a client (type 0), one
 * ClientPayment_IL is kept in depositPayment from construction, filled by the "Che" or "CC"
 * sub-dialogs and then by the button handler. For an insurer, an InsurerPayment is built on each
 * click. The handler then chooses an action from three facts: whether an order is given, whether
 * that order is unsaved (ID 0), and whether an existing payment is being edited. The possible
 * actions are recording a payment, attaching a deposit to an unsaved order, a deposit refund, an
 * insurer payment update, or showing insurer coverages. The payment date field is disabled in both
 * constructors.
 */
package com.norvaza.oms.gui.il.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InvoicePaymentApplication;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.il.accounting.ClientPayment_IL;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.order.ReceiveDepositDialog;

import javax.swing.JOptionPane;
import java.awt.Frame;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ReceiveDepositDialog_IL extends ReceiveDepositDialog {

    /**
     * Creates new form ReceiveDepositDialog
     */
    public ReceiveDepositDialog_IL(CreditReceiver receiver, MainWindowActions context,
                                   ClientOrder clientOrder, Frame frame, boolean shared,
                                   Payment payment) {
        super(receiver, context, clientOrder, frame, shared, payment);
        // receiver type 0 is a client
        if (receiver.getType() == 0) {
            // An incoming payment must be a ClientPayment_IL for client receivers or the cast
            // throws. For other receivers the super constructor's value stays until
            // handleButton1Clicked replaces it.
            depositPayment = (payment != null) ? (ClientPayment_IL)payment : new ClientPayment_IL();
        }
        enablePaymentDate(false);
    }

    /** Creates new form ReceiveDepositDialog */
    public ReceiveDepositDialog_IL(CreditReceiver receiver, MainWindowActions context,
                                   Long tripId, Frame frame, boolean shared) {
        super(receiver, context, tripId, frame, shared);
        if (receiver.getType() == 0) {
            // Reuses the payment the super constructor left in payment, under the same
            // cast rule.
            depositPayment = (payment != null) ? (ClientPayment_IL)
                    payment : new ClientPayment_IL();
        }
        enablePaymentDate(false);
    }

    @Override
    protected void handleComboBoxSelection() {
        // Sub-dialogs open only for client receivers. For any receiver with a method past index 0,
        // the location box is reset to the trip that OMSClient.getTripForPayment returns for the
        // order's trip ID, or for null when there is no order.
        if (paymentMethodBox.getSelectedIndex() > 0) {
            if (creditReceiver.getType() == 0) {
                if (((PaymentMethod) this.paymentMethodBox.getSelectedItem()).getDescription().startsWith("Che")) {
                    BranchPaymentDialog branchPaymentDlg = new BranchPaymentDialog((ClientPayment_IL)depositPayment);
                    branchPaymentDlg.addWindowListenerToBringDialogToFront();
                    branchPaymentDlg.setVisible(true);
                } else if (((PaymentMethod) this.paymentMethodBox.getSelectedItem()).getDescription().startsWith("CC")) {
                    InstalmentDialog instalmentDialog = new InstalmentDialog((ClientPayment_IL)depositPayment);
                    instalmentDialog.addWindowListenerToBringDialogToFront();
                    instalmentDialog.setVisible(true);
                }
            }
            final Long defaultTripId;
            if (clientOrder != null) {
                defaultTripId = clientOrder.getTripId();
            } else {
                defaultTripId = null;
            }
            locationBox.setSelectedItem(OMSClient.getTripForPayment(defaultTripId));
        }
        // Validation runs even when index 0 is selected, so the location and memo rules are
        // rechecked after every change.
        validateEntries();
    }

    @Override
    protected boolean areEntriesValid() {
        // Applies the memo rule only to client receivers. With type 0 and a "CC" method, the memo
        // must be 4 to 12 digits. Insurer receivers rely on the inherited checks alone.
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
        selectedPaymentMethod = (PaymentMethod) paymentMethodBox.getSelectedItem();
        // Client deposits keep the object built in the constructor, so details from the
        // sub-dialogs survive. Insurer deposits are rebuilt from payment or new on each
        // click.
        if (creditReceiver.getType() == 0) {
            ((ClientPayment_IL)depositPayment).setChequeNumber(OMSUtil.nullIfBlank(chequeField.getText()));
            ((ClientPayment_IL)depositPayment).setPaymentTimestamp(paymentDate);
            depositPayment.setPaymentMethodId(selectedPaymentMethod.getItemId());
            depositPayment.setDepositAccountId(selectedPaymentMethod.getDepositAccountId());
        }
        else {
            // An existing payment must be an InsurerPayment in this branch, or the cast throws.
            depositPayment = (payment != null) ? (InsurerPayment) payment : new InsurerPayment();
            ((InsurerPayment) depositPayment).setInsurerID((Insurer) creditReceiver);
            ((InsurerPayment) depositPayment).setPaymentTime(paymentDate);
            ((InsurerPayment) depositPayment).setPaymentMethodId(selectedPaymentMethod.getItemId());
            ((InsurerPayment) depositPayment).setDepositAccountId(selectedPaymentMethod.getDepositAccountId());
        }
        // The selected Trip's ID becomes the payment's trip. It later feeds the gateway check and
        // the insurer coverage view.
        depositPayment.setTripId(((Trip) locationBox.getSelectedItem()).getItemId());
        paymentAmount = OMSUtil.getBigDecimal(amountField.getText());
        depositPayment.setPaymentAmount(paymentAmount);
        // Both branches mark the payment as a deposit.
        depositPayment.setDeposit(true);
        String paymentMemo = OMSUtil.nullIfBlank(memoField.getText());
        if (paymentMemo == null) {
            paymentMemo = this.selectedPaymentMethod.getDescription() + " " + messages.getString("AR_TRANSACTION_TYPE_3");
        }
        depositPayment.setMemo(paymentMemo);
        if (clientOrder != null) {
            // Starts as YES, so that when the payment is not yet deposited the refund proceeds
            // without a prompt.
            int confirmResult = JOptionPane.YES_OPTION;
            // order not saved yet
            if (clientOrder.getOrderId() == 0) {
                // A zero amount records nothing, yet observers are still notified and the dialog
                // closes.
                if (depositPayment.getPaymentAmount().compareTo(BigDecimal.ZERO) != 0) {
                    // recordPayment is used only when a payment service type is configured, the
                    // chosen method has a gateway method name, and the trip does not disable
                    // integrated payments. Otherwise the deposit is attached to the unsaved order
                    // with addDeposit.
                    if (gs.getPaymentServiceType() > 0 &&
                        (gs.getPaymentMethod(depositPayment.getPaymentMethodId()).getGatewayPaymentMethodName() != null) &&
                         !gs.getTrip(depositPayment.getTripId()).isIntegratedPaymentsDisabled()) {
                        this.context.recordPayment((Client) creditReceiver, clientOrder, (ClientPayment_IL)depositPayment, null, this);
                    } else {
                        clientOrder.addDeposit((ClientPayment_IL)depositPayment);
                    }
                }
                // The dialog closes itself here on every path for an unsaved order.
                clientOrder.notifyObservers();
                this.closeDialog();
            } else if (payment != null) {
                // For a saved order with an existing payment, the edit becomes a refund or an
                // insurer update. A payment that is already deposited needs a yes in the confirm
                // dialog first.
                if (payment.isDeposited()) {
                    String message = messages.getString("PAYMENT_REFUND_DEPOSITED_PROMPT");
                    confirmResult = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), message,
                            messages.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                }
                if (confirmResult == JOptionPane.YES_OPTION) {
                    // An insurer's deposit is updated as an insurer payment. With an accounting ID,
                    // a client's whole amount is applied to that invoice.
                    if (creditReceiver.getType() != 0) {
                        this.context.updateInsurerPayment((InsurerPayment) depositPayment, null, this);
                    } else if (clientOrder.getAccountingID() != null) {
                        // A single application carries the order's accounting ID, the full typed
                        // amount and the order ID. For example, an amount field of 250 gives one
                        // application of 250.
                        List<InvoicePaymentApplication> invoicePaymentApplications = new ArrayList<InvoicePaymentApplication>();
                        invoicePaymentApplications.add(new InvoicePaymentApplication(clientOrder.getAccountingID(), paymentAmount, clientOrder.getOrderId()));
                        this.context.processDepositRefund((ClientPayment_IL)depositPayment, paymentMemo, invoicePaymentApplications, clientOrder.getTripId(), this);
                    } else {
                        this.context.processDepositRefund((ClientPayment_IL)depositPayment, paymentMemo, null, clientOrder.getTripId(), this);
                    }
                }
            } else if (creditReceiver.getType() != 0) {
                this.context.showInsurerPaymentCoverages(depositPayment.getTripId(), (InsurerPayment) depositPayment, null, this);
            } else {
                this.context.recordPayment((Client) creditReceiver, clientOrder, (ClientPayment_IL)depositPayment, null, this);
            }
        } else {
            // Without an order, the same refund-or-update split applies, with the trip taken from
            // the existing payment instead of an order.
            if (payment != null) {
                int refundConfirm = JOptionPane.YES_OPTION;
                if (payment.isDeposited()) {
                    String message = messages.getString("PAYMENT_REFUND_DEPOSITED_PROMPT");
                    refundConfirm = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), message,
                            messages.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                }
                if (refundConfirm == JOptionPane.YES_OPTION) {
                    if (creditReceiver.getType() == 0) {
                        this.context.processDepositRefund((ClientPayment_IL)depositPayment, paymentMemo, null, payment.getTripId(), this);
                    } else {
                        this.context.updateInsurerPayment((InsurerPayment) depositPayment, null, this);
                    }
                }
            } else {
                // A new deposit with no order is either recorded for the client with a null order
                // or shown against the insurer's coverages.
                if (creditReceiver.getType() == 0) {
                    this.context.recordPayment((Client) creditReceiver, null, (ClientPayment_IL)depositPayment, null, this);
                } else {
                    this.context.showInsurerPaymentCoverages(depositPayment.getTripId(), (InsurerPayment) depositPayment, null, this);
                }
            }
        }
    }
}
