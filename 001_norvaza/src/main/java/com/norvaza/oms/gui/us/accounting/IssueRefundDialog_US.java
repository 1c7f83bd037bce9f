/*
 * Extends the general refund dialog so that, for a client receiver, the user picks whether the
 * refund goes to the client or to one of the client's third-party paying insurers. The combo
 * starts with a please-select placeholder, and updateRefundAmountFromSelectedCredit then presets a
 * recipient from the source transaction. The combo's listener tracks publicInsurerId and
 * revalidates, validateEntries blocks save while the placeholder is chosen, and createClientRefund
 * stores the chosen insurer id on the refund. Non-client receivers keep the inherited input and
 * checks.
 */
package com.norvaza.oms.gui.us.accounting;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.carecredit.FinancingRefund;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.accounting.ClientRefund_US;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.common.us.returns.ReturnOrder_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.accounting.IssueRefundDialog;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class IssueRefundDialog_US extends IssueRefundDialog {

    protected Long                     selectedInsurerId;
    /**
     * The chosen insurer id; null when the client or the placeholder is selected.
     */
    protected Long                     publicInsurerId;
    protected ResultCallback           resultHandler;
    protected JComboBox<Object>        issuedForComboBox;

    /**
     * Constructor
     *
     * @param parent          Parent
     * @param modal           Modal?
     * @param controller      Controller
     * @param receiver        Receiver
     * @param transaction     Transaction
     * @param kind            Kind
     * @param isAutoRefunded  Automatically refunded?
     * @param financingRefund FinancingRefund
     */
    public IssueRefundDialog_US(java.awt.Frame parent, boolean modal, MainWindowActions controller,
                                CreditReceiver receiver, ARTransaction transaction, Payment kind,
                                boolean isAutoRefunded, FinancingRefund financingRefund) {
        super(parent, modal, controller, receiver, transaction, kind, isAutoRefunded, financingRefund);
    }

    /**
     * Adds refund amount to the input component.
     */
    @Override
    protected void addRefundToComponent(JPanel component) {
        // Only client receivers get the combo; for any other receiver issuedForComboBox is not
        // assigned here and the inherited input is used.
        if (receiver instanceof Client) {
            issuedForComboBox = new JComboBox<>();
            issuedForComboBox.setFont(GuiConstants.plainFont);

            issuedForComboBox.addActionListener(evt -> {
                issuedForComboBoxActionPerformed(evt);
            });

            List refundRecipients = new ArrayList();

            Client_US client = (Client_US) receiver;
            refundRecipients.add(client);

            if (client.getUsClientInsuranceInformationActiveOnly() != null && !client.getUsClientInsuranceInformationActiveOnly().isEmpty()) {
                List<Insurer> insurers = new ArrayList<>();
                for (ClientInsuranceInformation clientInsuranceInformation : client.getUsClientInsuranceInformationActiveOnly()) {
                    Insurer_US insurer = (Insurer_US) gs.getInsurer(new InsurerID(clientInsuranceInformation.getInsuredInsurerId(), 1, "", false));
                    if (insurer.isInsurerThirdPartyPayer()) {
                        insurers.add(insurer);
                    }
                }
                if (!insurers.isEmpty()) {
                    Collections.sort(insurers);
                    refundRecipients.addAll(insurers);
                }
            }

            DefaultComboBoxModel issuedForComboBoxModel = new DefaultComboBoxModel(refundRecipients.toArray());
            // Index 0 holds the placeholder, so a client with insurers A and B gives placeholder,
            // client, A, B, and the client is then selected at index 1.
            issuedForComboBoxModel.insertElementAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);
            issuedForComboBox.setModel(issuedForComboBoxModel);
            issuedForComboBox.setSelectedItem(receiver);

            // The placeholder is in the model, not in this list, so 1 means the client alone.
            // With any insurer present the combo stays enabled.
            if (refundRecipients.size() == 1) {
                issuedForComboBox.setEnabled(false);
            }

            component.add(issuedForComboBox, "wrap, height 24! , width  200!");
        } else {
            super.addRefundToComponent(component);
        }
    }

    @Override
    protected void updateRefundAmountFromSelectedCredit(CreditReceiver selectedCreditIssuer) {
        // The inherited update runs first, and the recipient is then preset from the transaction,
        // for client receivers only.
        super.updateRefundAmountFromSelectedCredit(selectedCreditIssuer);

        if (transaction != null && receiver instanceof Client) {
            if (transaction instanceof ClientPayment_US) {
                // A US client payment presets its own insurer, or the client with the combo locked
                // when the payment has no insurer.
                setPublicInsurerId(((ClientPayment_US) transaction).getPublicInsurerId());
            } else if (transaction instanceof ReturnOrder_US) {
                if (((ReturnOrder_US) transaction).getClientOrderClientPayments() != null && !((ReturnOrder_US) transaction).getClientOrderClientPayments().isEmpty()) {
                    List<ClientPayment_US> clientOrderClientPayments = ((ReturnOrder_US) transaction).getClientOrderClientPayments();
                    int countNonInsurerPayments = 0;
                    int countInsurerPayments = 0;

                    for (ClientPayment_US clientOrderClientPayment : clientOrderClientPayments) {
                        if (clientOrderClientPayment.getPublicInsurerId() != null) {
                            countInsurerPayments++;
                        } else {
                            countNonInsurerPayments++;
                        }
                    }

                    // Return orders are classified by their order's client payments. Two
                    // client-only payments select the client and lock the combo, and one insurer
                    // payment alone selects that insurer. A mix of client and insurer payments, or
                    // two insurer payments, puts back the placeholder and leaves the combo
                    // enabled, so save stays off until a recipient is picked. With no payments
                    // listed the selection is left as built.
                    if ((countNonInsurerPayments > 0 && countInsurerPayments == 0) || (countNonInsurerPayments == 0 && countInsurerPayments == 0)) {
                        issuedForComboBox.setSelectedItem(receiver);
                        issuedForComboBox.setEnabled(false);
                    } else if (countNonInsurerPayments == 0 && countInsurerPayments == 1) {
                        // With exactly one payment in the list, get(0) is that insurer payment.
                        setPublicInsurerId(clientOrderClientPayments.get(0).getPublicInsurerId());
                    } else {
                        issuedForComboBox.setSelectedIndex(0);
                        issuedForComboBox.setEnabled(true);
                    }
                }
            }

        }

    }

    private void issuedForComboBoxActionPerformed(java.awt.event.ActionEvent e) {
        Object recipient = issuedForComboBox.getSelectedItem();

        // Anything other than an insurer, including the placeholder string, clears the id.
        if (recipient instanceof Insurer_US) {
            publicInsurerId = ((Insurer_US) recipient).getItemId();
        } else {
            publicInsurerId = null;
        }

        // Validation waits for componentsReady, so selections made while the dialog is still being
        // built skip it.
        if (componentsReady) {
            validateEntries();
        }
    }

    public void setPublicInsurerId(Long value) {
        this.publicInsurerId = value;
        if (value != null) {
            Insurer insurer = gs.getInsurer(new InsurerID(value, 1, null, true));
            issuedForComboBox.setSelectedItem(insurer);
            issuedForComboBox.setEnabled(true);
        } else {
            // A null id resets to the locked client only for a US client payment; for a return
            // order the current selection is kept.
            if (transaction instanceof ClientPayment_US) {
                issuedForComboBox.setSelectedItem(receiver);
                issuedForComboBox.setEnabled(false);
            }
        }
    }

    @Override
    protected void createClientRefund() {
        // The chosen insurer id is copied only when present; a client refund leaves it unset.
        refund = new ClientRefund_US();
        if (publicInsurerId != null) {
            ((ClientRefund_US) this.refund).setPublicInsurerId(publicInsurerId);
        }
    }

    @Override
    protected void validateEntries() {
        super.validateEntries();

        if (receiver instanceof Client) {
            // Adds to the inherited checks: index 0 is the placeholder, so save stays disabled
            // until the client or an insurer is chosen.
            saveButton.setEnabled(saveButton.isEnabled() && issuedForComboBox.getSelectedIndex() > 0);
        }

    }

}
