/*
 * Extends the payment refund dialog with an issued-for combo that decides whether a client refund
 * is recorded for the client or for one of the client's third-party paying insurers.
 * addRefundToComponent builds the combo, and the constructor then preselects the insurer stored on
 * a US client payment. The combo's listener keeps publicInsurerId in step with the selection, and
 * createClientRefund copies that id onto the new refund.
 */
package com.norvaza.oms.gui.us.accounting;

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
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.accounting.IssuePaymentRefundDialog;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class IssuePaymentRefundDialog_US extends IssuePaymentRefundDialog {

    protected Long                     selectedInsurerId;
    /**
     * The insurer id the refund is issued for; null when the client is the recipient.
     */
    protected Long                     publicInsurerId;
    protected ResultCallback           resultHandler;
    protected JComboBox<Object>        issuedForComboBox;

    /**
     * Constructor
     *
     * @param parent Parent
     * @param modal  Modal?
     * @param controller  Controller
     * @param receiver  Receiver
     * @param payment    Payment
     * @param kind   Kind
     * @param isAutoRefunded Automatically refunded?
     * @param financingRefund Financing refund
     */
    public IssuePaymentRefundDialog_US(java.awt.Frame parent, boolean modal, MainWindowActions controller,
                                       CreditReceiver receiver, Payment payment, Payment kind,
                                       boolean isAutoRefunded,FinancingRefund financingRefund) {
        super(parent, modal, controller, receiver, payment, kind, isAutoRefunded, financingRefund);

        if (payment instanceof ClientPayment_US) {
            // setPublicInsurerId uses issuedForComboBox, so the combo must already be built when
            // this runs.
            setPublicInsurerId(((ClientPayment_US) payment).getPublicInsurerId());
        }
    }
    
    /**
     * Adds refund amount to the input component.
     */
    @Override
    protected void addRefundToComponent(JPanel component) {
        issuedForComboBox = new JComboBox<>();
        issuedForComboBox.setFont(GuiConstants.plainFont);

        issuedForComboBox.addActionListener(evt -> {
            issuedForComboBoxActionPerformed(evt);
        });

        List refundRecipients = new ArrayList();
        
        // A client receiver lists itself first, then the sorted third-party paying insurers from
        // its active insurance records; any other receiver becomes a single InsurerID entry with
        // its own id and name.
        if (receiver instanceof Client) {
            Client_US client = (Client_US) receiver;
            refundRecipients.add(client);

            if(client.getUsClientInsuranceInformationActiveOnly()!=null && !client.getUsClientInsuranceInformationActiveOnly().isEmpty()){
                List<Insurer> insurers = new ArrayList<>();
                for (ClientInsuranceInformation clientInsuranceInformation : client.getUsClientInsuranceInformationActiveOnly()) {
                    Insurer_US insurer = (Insurer_US)gs.getInsurer(new InsurerID(clientInsuranceInformation.getInsuredInsurerId(),1,"" ,false));
                    if (insurer.isInsurerThirdPartyPayer()) {
                        insurers.add(insurer);
                    }

                }
                if(!insurers.isEmpty()){
                    Collections.sort(insurers);
                    refundRecipients.addAll(insurers);
                }
            }

        } else {
            refundRecipients.add(new InsurerID(receiver.getId(), 1, receiver.getName(),true));
        }

        DefaultComboBoxModel issuedForComboBoxModel = new DefaultComboBoxModel(refundRecipients.toArray());

        issuedForComboBox.setModel(issuedForComboBoxModel);
        issuedForComboBox.setSelectedItem(receiver);
        
        // A lone recipient leaves nothing to choose, so the combo is disabled, as for a client
        // with no third-party paying insurer.
        if (refundRecipients.size() == 1) {
            issuedForComboBox.setEnabled(false);
        }

        component.add(issuedForComboBox, "wrap, height 24! , width  200!");
    }

    private void issuedForComboBoxActionPerformed(ActionEvent e) {
        Object recipient = issuedForComboBox.getSelectedItem();

        // Selecting the client clears the insurer id and selecting an Insurer_US sets it; any
        // other entry, such as the InsurerID built for a non-client receiver, leaves the id
        // unchanged.
        if (recipient instanceof Client) {
            publicInsurerId = null;
        } else if (recipient instanceof Insurer_US) {
            publicInsurerId = ((Insurer_US) recipient).getItemId();
        }
    }

    public void setPublicInsurerId(Long value) {
        this.publicInsurerId = value;
        // A non-null id selects that insurer and enables the combo so it can be changed; null
        // returns the selection to the receiver and locks the combo.
        if (value != null) {
            Insurer insurer = gs.getInsurer(new InsurerID(value, 1, null, true));
            issuedForComboBox.setSelectedItem(insurer);
            issuedForComboBox.setEnabled(true);
        } else {
            issuedForComboBox.setSelectedItem(receiver);
            issuedForComboBox.setEnabled(false);
        }
    }

    @Override
    protected void createClientRefund() {
        // A fresh US refund gets the insurer id only when one is chosen, so for a client refund
        // the id is left unset.
        refund = new ClientRefund_US();
        if (publicInsurerId != null) {
            ((ClientRefund_US) this.refund).setPublicInsurerId(publicInsurerId);
        }
    }

}
