/*
 * Lets the unpaid-invoices dialog build one ClientPayment_IL over the dialog's whole life.
 * Choosing a payment method whose description starts with "Che" or "CC" opens a sub-dialog that
 * fills that same object. Validation adds a memo rule for "CC" methods. The button handler copies
 * the form fields and the invoice applications into the object and passes it to the controller's
 * recordPayment. Details entered in a sub-dialog before the click are therefore still on the
 * payment when it is recorded.
 */
package com.norvaza.oms.gui.il.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.il.accounting.ClientPayment_IL;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.order.ClientUnpaidInvoicesDialog;

import java.awt.Frame;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ClientUnpaidInvoicesDialog_IL extends ClientUnpaidInvoicesDialog {

    /**
     * Shared by handleComboBoxSelection, which hands it to the sub-dialogs, and by
     * handleButton1Clicked, which fills the remaining fields and records it. It is created once
     * and never reassigned here.
     */
    private ClientPayment_IL clientPayment2 = new ClientPayment_IL();

    /** Creates new form ClientUnpaidInvoicesDialog */
    public ClientUnpaidInvoicesDialog_IL(Frame parent, boolean modal, MainWindowActions actions, Client clientIn, List<ClientOrder> clientOrders) {
        super(parent, modal, actions, clientIn, clientOrders);
        enablePaymentDate(false);
    }

    @Override
    protected void handleButton1Clicked() {
        // Disabled before recording, so the payment cannot be submitted again by a second press
        // while it is being processed.
        receiveButton.setEnabled(false);
        clientPayment2.setPaymentAmount(OMSUtil.getBigDecimal(amountField.getText()));
        clientPayment2.setChequeNumber(OMSUtil.nullIfBlank(chequeNumberField.getText()));
        Date now = new Date();
        // Uses the picked calendar day with the current hour, minute and second. getYear counts
        // years from 1900, so 1900 is added back; getMonth is already zero-based, matching
        // Calendar's month field.
        calendar.set(datePicker.getSelectedDate().getYear()+1900, datePicker.getSelectedDate().getMonth(),
                        datePicker.getSelectedDate().getDate(), now.getHours(), now.getMinutes(), now.getSeconds());
        clientPayment2.setPaymentTimestamp(new Timestamp(calendar.getTimeInMillis()));
        PaymentMethod  selectedPaymentMethod = (PaymentMethod) paymentMethodComboBox.getSelectedItem();
        clientPayment2.setPaymentMethodId(selectedPaymentMethod.getItemId());
        clientPayment2.setDepositAccountId(selectedPaymentMethod.getDepositAccountId());

        String paymentMemo = OMSUtil.nullIfBlank(memoField.getText());
        // A blank memo falls back to the method description followed by the localized
        // AR_TRANSACTION_TYPE_3 text.
        if (paymentMemo == null) {
            paymentMemo = selectedPaymentMethod.getDescription() + " " + this.guiLabels.getString("AR_TRANSACTION_TYPE_3");
        }
        clientPayment2.setMemo(paymentMemo);
        // The applications map's values are copied into a new list, so the payment gets its own
        // list rather than a view backed by the table model.
        Collection values = unpaidOrderModel.getApplications().values();
        LinkedList paymentApplications = new LinkedList(values);
        clientPayment2.setOrderApplications(paymentApplications);
        // No order is passed; the attached applications carry which invoices the amount covers.
        this.controller.recordPayment(client, null, clientPayment2, null, this);
    }

    @Override
    protected boolean areEntriesValid() {
        // Returns true only when the inherited checks pass and the memo rule holds. The rule
        // applies when the selected method is past index 0 and its description starts with "CC":
        // the memo must then be 4 to 12 digits. For example, "1234" passes, while "123" and "12a4"
        // fail. The super check always runs first, because it is evaluated before the memo test.
        boolean ccNumberValid = false;
        boolean inherited = super.areEntriesValid();
        if (paymentMethodComboBox.getSelectedIndex() > 0 && ((PaymentMethod) paymentMethodComboBox.getSelectedItem())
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
    protected void handleComboBoxSelection() {
        super.handleComboBoxSelection();
        // Index 0 opens no sub-dialog. validateEntries still runs for every selection, so the memo
        // rule is rechecked whenever the method changes.
        if (paymentMethodComboBox.getSelectedIndex() > 0) {
            if (((PaymentMethod) this.paymentMethodComboBox.getSelectedItem()).getDescription().startsWith("Che")) {
                BranchPaymentDialog branchPaymentDlg = new BranchPaymentDialog(clientPayment2);
                branchPaymentDlg.addWindowListenerToBringDialogToFront();
                branchPaymentDlg.setVisible(true);
            } else if (((PaymentMethod) this.paymentMethodComboBox.getSelectedItem()).getDescription().startsWith("CC")) {
                InstalmentDialog instalmentDialog = new InstalmentDialog(clientPayment2);
                instalmentDialog.addWindowListenerToBringDialogToFront();
                instalmentDialog.setVisible(true);
            }
        }
        validateEntries();
    }
}
