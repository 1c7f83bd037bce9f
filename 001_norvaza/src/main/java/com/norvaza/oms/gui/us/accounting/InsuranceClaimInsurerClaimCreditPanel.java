/*
 * Shows and validates a client credit that may be charged against a public insurer, extending the
 * generic credit panel. When the credit carries a public insurer id, the constructor puts the
 * insurer's name in the header, and both the balance row and the save check compute the order's
 * amount due for that insurer id. The claim and client order setters only decide how a successful
 * save ends: with either one set, the panel closes itself and hands a claim to the callback
 * instead of taking the generic path.
 */
package com.norvaza.oms.gui.us.accounting;

import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.us.accounting.ClientCredit_US;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.CreditPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class InsuranceClaimInsurerClaimCreditPanel extends CreditPanel {

    /**
     * This claim is passed back to the callback after a save; when it is null, an empty claim is
     * sent instead.
     */
    protected InsuranceClaimInsurerClaim    insurerClaim;
    /**
     * Only tested for null in handleSuccess; the inherited order field drives the amount
     * calculations.
     */
    protected ClientOrder                   clientOrder;

    public InsuranceClaimInsurerClaimCreditPanel(MainWindowActions controller,
                                   Credit credit,
                                   CreditReceiver receiver,
                                   ClientOrder order,
                                   boolean editable, String clientName,
                                   ResultCallback callback) {
        super(controller, credit,receiver, order, editable, callback);

        // For a client receiver with an insurer-linked credit the name caption becomes the insurer
        // label, while the value label below is filled for any receiver once the credit has an
        // insurer id.
        if (receiver instanceof Client && credit instanceof ClientCredit_US) {
            if (((ClientCredit_US) credit).getPublicInsurerId() != null) {
                clientNameLabel.setText(labels.getString("INSURER_NAME_LABEL"));
            }
        }

        if (credit instanceof ClientCredit_US) {
            if (((ClientCredit_US) credit).getPublicInsurerId() != null) {
                receiverNameLabel.setText(((ClientCredit_US) credit).getPublicInsurerName(OMSClient.getGlobalSettings()));
            }
        }
    }

    public void setInsurerClaim(InsuranceClaimInsurerClaim insurerClaim) {
        this.insurerClaim = insurerClaim;
    }

    public void setClientOrder(ClientOrder order) {
        this.clientOrder = order;
    }

    /**
     * Adds the Invoice Balance row.
     */
    @Override
    protected void addBalanceRow() {
        if (order != null && order instanceof ClientOrder_US) {
            // The amount due is taken for the credit's public insurer id, or for null when the
            // credit is not a US client credit; without a US order no balance row is added.
            BigDecimal balance = ((ClientOrder_US) order).calculateAmountDue(settings, credit instanceof ClientCredit_US ? ((ClientCredit_US) credit).getPublicInsurerId() : null);
            JLabel balanceLabel = new JLabel();
            balanceLabel.setFont(GuiConstants.boldFont);
            balanceLabel.setText(labels.getString("INVOICE_BALANCE_LABEL"));
            JLabel balanceVal = new JLabel();
            balanceVal.setFont(GuiConstants.plainFont);
            balanceVal.setText(currencyFormat.format(balance));

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            // Row 2 of the header grid, label in column 0 and value in column 1, each with 10
            // pixels of space above and to the right.
            gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(10, 0, 0, 10);
            headerPanel.add(balanceLabel, gridBagConstraints);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(10, 0, 0, 10);
            headerPanel.add(balanceVal, gridBagConstraints);
        }
    }

    /** 
     * Updates the credit amount, the warning label and the save button state.
     */
    @Override
    public void updateSaveState(){
        boolean saveEnabled = false;
        boolean exceedsBalance = false;
        if (editable) {
            credit.setCreditMemo(memoField.getText().trim());
            // The stored credit amount is synced to the lines' total on every call, before the cap
            // is checked.
            credit.setCreditAmount(credit.calculateTotal(settings));
            BigDecimal maxCreditAmt = ((ClientOrder_US) order).calculateAmountDue(settings, credit instanceof ClientCredit_US ? ((ClientCredit_US) credit).getPublicInsurerId() : null);
            // Example: with 100.00 due and lines totalling 120.00, the warning shows 100.00 and
            // save is disabled; a total exactly equal to the amount due passes.
            if (credit.calculateTotal(settings).compareTo(maxCreditAmt) > 0) {
                warningLabel.setText(labels.getString("CREDIT_TOTALS_EXCEED_MAX_AMOUNT_LABEL") + " "
                        + currencyFormat.format(maxCreditAmt));
                warningLabel.setVisible(true);
                exceedsBalance = true;
            } else {
                warningLabel.setVisible(false);
            }
            // Save also needs at least one credit line and a total above zero, so an empty or zero
            // credit cannot be saved; when the panel is not editable nothing here runs and the
            // button is left as it is.
            saveEnabled = editable && (!exceedsBalance)
                    && credit.getCreditLines().size() > 0
                    && credit.calculateTotal(settings).compareTo(BigDecimal.ZERO) > 0;
            saveButton.setEnabled(saveEnabled);
        }
    }

    @Override
    public void handleSuccess(Object value) {
        // This path needs a non-null result, a client receiver, a callback, and a prior call to
        // setInsurerClaim or setClientOrder; any other case goes to the generic handling.
        if (value != null && this.receiver instanceof Client
                && (insurerClaim != null || clientOrder != null)
                && callback != null) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    labels.getString("CREDIT_CREATED_MESSAGE"),
                    labels.getString("CREATED_CREDIT_DIALOG_TITLE"),
                    JOptionPane.INFORMATION_MESSAGE);
            controller.closePanel((Component) this);
            // The callback always gets a non-null claim, an empty one when only the client order
            // was set.
            callback.handleSuccess(insurerClaim != null ? insurerClaim : new InsuranceClaimInsurerClaim());
        } else {
            super.handleSuccess(value);
        }
    }

}
