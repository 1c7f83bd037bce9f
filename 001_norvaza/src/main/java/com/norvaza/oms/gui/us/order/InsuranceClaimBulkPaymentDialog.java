/*
 * Receives one insurer payment spread over many insurance claims. The detail panel collects an
 * applied amount per claim plus shared payment details, and Save turns these into one
 * ClientPayment_US per claim and passes the list to the claim controller. The dialog listens to
 * the panel's property changes so that Save is enabled only while the panel reports valid input.
 * The controller answers through handleError, which re-enables Save, or through handleSuccess,
 * which closes the dialog and informs the caller's callback. In clawback or reversal mode the
 * first payment reuses the existing insurer payment id, and the callback receives
 * CLAWBACK_APPLIED_EVENT.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.accounting.ClientPaymentOrderApplication;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.us.UsClaimActions;
import com.norvaza.oms.gui.us.billing.SubmittedInsuranceClaimsPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;

import net.miginfocom.swing.MigLayout;

public class InsuranceClaimBulkPaymentDialog extends OMSDialog implements ResultCallback, PropertyChangeListener
{
    private static final int WIDTH = 900;
    private static final int HEIGHT = 600;
    
    protected List<Insurer> insurers;
    protected List<InsuranceClaimInsurerClaim> claims;
    protected ResultCallback callback;
    protected UsClaimActions controller;
    protected boolean clawback = false;
    protected boolean reversal = false;
    protected InsurerPayment insurerPayment;
    protected JButton cancelButton;
    protected JButton saveButton;
    protected ReceiveInsuranceClaimInsurerClaimBulkPaymentDetailPanel detailPanel;   
    
    /**
     * Passed to the callback after a successful clawback or reversal; any other success passes
     * null instead.
     */
    public static final String CLAWBACK_APPLIED_EVENT = "clawbackApplied";



    public InsuranceClaimBulkPaymentDialog(Frame frame,
                                           boolean modal,
                                           MainWindowActions controller,
                                           List<InsuranceClaimInsurerClaim> claims,
                                           List<Insurer> insurers,
                                           ResultCallback callback)
    {
        super(frame, modal);
        
        // The controller passed in must be a UsClaimActions, or this cast throws.
        this.controller = (UsClaimActions)controller;
        this.claims = claims;
        this.insurers = insurers;
        this.callback = callback;

        buildComponents(false, false, null);

        detailPanel.addPropertyChangeListener(this);
        
        // In plain receive mode Enter triggers Cancel, whereas the clawback/reversal constructor
        // makes Save the default button.
        getRootPane().setDefaultButton(this.cancelButton);
        
        // Called with null to set Save's starting enabled state from the panel's validity before
        // any edit is made.
        propertyChange(null);
    }


    public InsuranceClaimBulkPaymentDialog(Frame frame,
                                           boolean modal,
                                           MainWindowActions controller,
                                           List<InsuranceClaimInsurerClaim> claims,
                                           List<Insurer> insurers,
                                           ResultCallback callback,
                                           boolean clawback,
                                           boolean reversal,
                                           InsurerPayment insurerPayment)
    {
        super(frame, modal);
        
        this.controller = (UsClaimActions)controller;
        this.claims = claims;
        this.insurers = insurers;
        this.callback = callback;
        this.clawback = clawback;
        this.reversal = reversal;
        this.insurerPayment = insurerPayment;
        
        buildComponents(clawback, reversal, insurerPayment);

        detailPanel.addPropertyChangeListener(this);

        getRootPane().setDefaultButton(this.saveButton);
        
        propertyChange(null);        
    }
    

    private void buildComponents(boolean clawback, boolean reversal, InsurerPayment payment)
    {
        setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[fill, grow]unrel[]"));
        setTitle(guiLabels.getString("RECEIVE_APPLY_PAYMENT_DIALOG_TITLE"));

        detailPanel = new ReceiveInsuranceClaimInsurerClaimBulkPaymentDetailPanel(claims, insurers, clawback, reversal, payment);
        add(detailPanel, "grow, wrap");

        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
        // Save starts disabled and is enabled only through propertyChange, once the panel reports
        // valid data.
        saveButton.setEnabled(false);
        saveButton.addActionListener(e -> submitPayments(e));
        add(saveButton, "gapleft push, split 2");

        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(e -> onCancel(e));
        add(cancelButton, "gapright push");

        setPreferredSize(new Dimension(WIDTH, HEIGHT));
        pack();
    }


    private void submitPayments(ActionEvent e)
    {
        // Disabled at once so a second click can't submit the same payments again; handleError
        // turns it back on and handleSuccess closes the dialog.
        saveButton.setEnabled(false);
        List payments = new ArrayList();
        boolean firstDone = true;
        
        // Each map entry pairs a claim with its application. The reference number, timestamp,
        // trip, payment method and memo come from the panel and are the same for every payment.
        for (Iterator iterator = detailPanel.getApplications().entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            InsuranceClaimInsurerClaim claim = (InsuranceClaimInsurerClaim)entry.getKey();
            ClientPaymentOrderApplication application = (ClientPaymentOrderApplication)entry.getValue();
            ClientPayment_US payment = new ClientPayment_US();
            payment.setPublicInsurerId(claim.getInsurerId());
            payment.setClaimId(claim.getClaimId());
            payment.setPaymentAmount(application.getAppliedAmount());
            payment.setChequeNumber(detailPanel.getReferenceNumber());
            payment.setPaymentTimestamp(detailPanel.getPaymentTimestamp());
            payment.setTripId(detailPanel.getTripId());
            payment.setClientId(claim.getInsuranceClaim().getClientOrder().getClientId().getId());            

            PaymentMethod paymentMethod = detailPanel.getPaymentMethod();
            payment.setPaymentMethodId(paymentMethod.getItemId());
            payment.setDepositAccountId(paymentMethod.getDepositAccountId());
            
            String memo = detailPanel.getMemo();
            // Only a null memo falls back to the payment method's description; an empty string is
            // kept as it is.
            if (memo == null)
            {
                memo = paymentMethod.getDescription();
            }
            payment.setMemo(memo);

            // only the first payment reuses the existing insurer payment id
            if ((clawback || reversal) && firstDone)
            {
                // Which claim counts as first follows the iteration order of the map from
                // getApplications, and insurerPayment must be set in these modes.
                firstDone = false;
                payment.setPaymentId(insurerPayment.getPaymentId());
            }
            
            payments.add(payment);
        }

        // A payment is integrated when a payment service type above 0 is set, the chosen method
        // has a gateway name, and either location 0 is selected or that trip does not disable
        // integrated payments. The callback must be a SubmittedInsuranceClaimsPanel for these
        // casts to work.
        boolean integratedPayment = (gs.getPaymentServiceType() > 0) && (detailPanel.getPaymentMethod().getGatewayPaymentMethodName() != null) &&
                                    ((((SubmittedInsuranceClaimsPanel)callback).getSelectedLocationId() == 0) ||
                                     !gs.getTrip(((SubmittedInsuranceClaimsPanel)callback).getSelectedLocationId()).isIntegratedPaymentsDisabled());
            
        // Clawbacks and reversals always go straight to receiveBulkInsurerClaimPayments; only new
        // integrated payments are validated first.
        if (!(clawback || reversal) && integratedPayment)
        {
            this.controller.validatePayments(payments, this);
        }
        else
        {
            this.controller.receiveBulkInsurerClaimPayments(payments, this, clawback, reversal);
        }        
    }
    
    
    private void onCancel(ActionEvent e)  
    {
        closeDialog((WindowEvent)null);
    }
    
    
    private void closeDialog(WindowEvent e)
    {
        // The parent is re-enabled and given focus before this dialog is hidden and disposed.
        this.parent.setEnabled(true);
        this.parent.requestFocus();  
        
        this.setVisible(false);
        this.dispose();
    }
    
    
    public void propertyChange(PropertyChangeEvent event)
    {
       // The event's content is ignored, so a null event works as the initial refresh.
       saveButton.setEnabled(detailPanel.getValid());
    }


    public void handleError()
    {
        saveButton.setEnabled(true);
    }
    
    
    public void handleSuccess(Object obj)
    {
        // The dialog is closed and disposed before the callback runs.
        closeDialog((WindowEvent)null);
        if (callback != null)
        {
            if (clawback || reversal)
            {
                callback.handleSuccess(CLAWBACK_APPLIED_EVENT);
            }
            else
            {
                callback.handleSuccess(null);
            }
        }
    }
}
