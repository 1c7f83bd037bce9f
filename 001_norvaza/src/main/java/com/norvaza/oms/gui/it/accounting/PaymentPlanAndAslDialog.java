/*
 * Edits a client order's payment plan. When the order has insurer coverage and the sale is not
 * completed, it also edits the ASL details of a second order allocated to the insurer. The
 * constructor loads the orders into three panels and listens to them; each panel reports its
 * validity as a Boolean property change, and OK is enabled only while all three are valid. OK
 * reaches applyChanges through OkButtonListener, which copies the panel values into both orders,
 * sets the static confirmed flag and closes the dialog, so callers read isConfirmed afterwards to
 * learn whether the changes were applied.
 */
package com.norvaza.oms.gui.it.accounting;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.it.GlobalSettings_IT;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class PaymentPlanAndAslDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

  // Variables declaration - do not modify

  private Client client;

  /**
   * Allocated order that resulted by the ASL amount
   **/
  protected ClientOrder_IT aslOrder;
  private ClientOrder_IT clientOrder;
  private GlobalSettings_IT settings;
    
  /**
   * Static, so one flag is shared by every instance; each constructor resets it and applyChanges
   * sets it, so it must be read before another dialog is opened.
   */
  private static boolean confirmed = false;

  /**
   * Validity last reported by each panel; OK is enabled only when all three hold.
   */
  private boolean paymentPlanValid = false;
  private boolean aslDetailsValid = false;
  private boolean aslAllocationValid = false;

  private ASLAllocationPanel aslAllocationPanel;
  private ASLDetailsPanel aslDetailsPanel;

  private javax.swing.JButton okButton;
  private javax.swing.JPanel aslPanel;
  private javax.swing.JPanel buttonPanel;
  private PaymentPlanPanel paymentPlanPanel;
    
  // End of variables declaration

  public PaymentPlanAndAslDialog(java.awt.Frame parent, boolean modal, ResourceBundle messages, Client client, Set<TargetedClientInformation> targetedClients, ClientOrder_IT order, ClientOrder_IT allocatedOrder, boolean newSypplier) {
    super(parent, modal);

    this.client = client;
    this.clientOrder = order;
    this.aslOrder = allocatedOrder;
    this.settings = (GlobalSettings_IT)gs;
      
    // Reset so that a confirmation from an earlier dialog is not reported for this one.
    confirmed = false;

    // Build the form
    initComponents();

    // The panels exist only after initComponents, so loading must follow it.
    paymentPlanPanel.loadClientOrder(this.clientOrder);
    if (!newSypplier) {
      paymentPlanPanel.disableInputs();
      aslDetailsPanel.setFieldsDisabled(true, false);
      aslAllocationPanel.applyEditMode(true);
    }

    // Each stored plan value is shown only when it is set and the client payable is not zero; with
    // a payable of 0 the panel keeps its own defaults.
    if ((this.clientOrder.getDownPaymentAmount() != null) && (this.clientOrder.calculateClientPayable(settings).compareTo(BigDecimal.ZERO) != 0)) {
      paymentPlanPanel.setDownPayment(this.clientOrder.getDownPaymentAmount());
    }

    if ((this.clientOrder.getPaymentTermId() != null) && (this.clientOrder.calculateClientPayable(settings).compareTo(BigDecimal.ZERO) != 0)) {
      paymentPlanPanel.setPaymentTerm(settings.getPaymentTerm(this.clientOrder.getPaymentTermId().longValue()));
    }

    if ((this.clientOrder.getPaymentMethodId() != null) && (this.clientOrder.calculateClientPayable(settings).compareTo(BigDecimal.ZERO) != 0)) {
      paymentPlanPanel.setPaymentMethod(settings.getPaymentMethod(this.clientOrder.getPaymentMethodId().longValue()));
    }

    if ((this.clientOrder.getBankAccountId() != null) && (this.clientOrder.calculateClientPayable(settings).compareTo(BigDecimal.ZERO) != 0)) {
      paymentPlanPanel.setBankAccount(settings.getOtherAccount(this.clientOrder.getBankAccountId().longValue()));
    }

    // Registered after the plan values are loaded, so any events fired while loading are not
    // received here.
    paymentPlanPanel.addPropertyChangeListener(this);

    // The ASL section is used only for an uncompleted sale with non-empty insurer coverage;
    // otherwise it is hidden and the dialog is repacked to shrink.
    if (!this.clientOrder.isSaleCompleted() && this.clientOrder.getInsurerCoverage() != null && !this.clientOrder.getInsurerCoverage().isEmpty()) {
      aslDetailsPanel.setClient(client);
      aslDetailsPanel.setInvoiceNumber(this.clientOrder);
      // The insurer defaults to the allocated order's client; when the client order names an ASL
      // client id, that id with the client order's branch is used instead and marked as defined.
      ClientID insurerClientId = aslOrder.getClientId();
      boolean clientIdDefined = false;
      if (this.clientOrder.getASLClientId() != null) {
          insurerClientId = new ClientID(this.clientOrder.getClientId().getBranchId(), this.clientOrder.getASLClientId().longValue());
          clientIdDefined = true;
      }
      aslDetailsPanel.setAslChoices(targetedClients, insurerClientId, clientIdDefined);
      // The delivery date is preferred; the order date is used only when no delivery date is set.
      aslDetailsPanel.setOrderDate((this.clientOrder.getDeliveryDate()!=null)?this.clientOrder.getDeliveryDate():this.clientOrder.getOrderDate());
      aslDetailsPanel.setAsl(aslOrder.getClientId());
      aslDetailsPanel.setTestDate(aslOrder.getTestDate());
      aslDetailsPanel.setTestNumber(aslOrder.getTestNumber());
      aslDetailsPanel.setAuthorizationDate(aslOrder.getAuthorizationDate());
      aslDetailsPanel.setAuthorizationNumber(aslOrder.getAuthorizationNumber());

      aslAllocationPanel.setCurrentOrder(this.clientOrder);
      aslAllocationPanel.setAllocatedOrder(aslOrder);
      aslAllocationPanel.setNotes(aslOrder.getNotes());

      if ((this.clientOrder.getInsurerCoverage() != null) && !this.clientOrder.getInsurerCoverage().isEmpty()) {
        aslDetailsPanel.setReadOnly(true);
        aslAllocationPanel.setReadOnly(true);
      } else {
        aslDetailsPanel.setReadOnly(false);
        aslAllocationPanel.setReadOnly(false);
      }
      
      // These two panels are listened to only when the ASL section is shown.
      aslDetailsPanel.addPropertyChangeListener(this);
      aslAllocationPanel.addPropertyChangeListener(this);

    } else {

      aslPanel.setVisible(false);
      aslDetailsValid = true;
      aslAllocationValid = true;
      pack();
    }

    // set dialog to be centered
    setLocationRelativeTo(null);
    // setting OK button to be triggered by enter key
    getRootPane().setDefaultButton(okButton);
    
    // Validity is read directly because the panels were loaded before this dialog listened to
    // them.
    paymentPlanValid = paymentPlanPanel.getValid();
    aslDetailsValid = aslDetailsPanel.getValid();    
    aslAllocationValid = aslAllocationPanel.getValid();
    
    okButton.setEnabled(paymentPlanValid && aslDetailsValid && aslAllocationValid);
  }

    /**
     * Updates the flag named by the event and then recomputes the OK button state after every
     * Boolean event.
     */
    public void propertyChange(PropertyChangeEvent evt) {
      Object newVal = evt.getNewValue();
      String p = evt.getPropertyName();
      // Validity events from the registered panels carry a Boolean; other property changes are
      // ignored. The property name tells which panel sent it.
      if (!(newVal instanceof Boolean)) {
        return;
      }
      boolean isValid = ((Boolean)newVal).booleanValue();
      if (p.equals("PaymentPlanPanel")) {
        paymentPlanValid = isValid;
      }
      if (p.equals("ASLDetailsPanel")) {
        aslDetailsValid = isValid;
        // A change in the ASL details also sets the allocation panel's edit mode: always false
        // with insurer coverage, otherwise false once an ASL is chosen and true while none is.
        if ((this.clientOrder.getInsurerCoverage() != null) && !this.clientOrder.getInsurerCoverage().isEmpty()) {
          aslAllocationPanel.applyEditMode(false);
        } else {
          if (aslDetailsPanel.getAsl() != null)
            aslAllocationPanel.applyEditMode(false);
          else
            aslAllocationPanel.applyEditMode(true);
        }
      }
      if (p.equals("ASLAllocationPanel")) {
        aslAllocationValid = isValid;
      }
      okButton.setEnabled(paymentPlanValid && aslDetailsValid && aslAllocationValid);
    }

    /** Is this a confirmed operation for this instance of the dialog?

        @return <code>true</code> iff this dialog was confirmed yet, <code>false</code> otherwise.
    */
    public static boolean isConfirmed() {
        return confirmed;
    }

    /** Closes the dialog */
    private void closeDialog (java.awt.event.WindowEvent evt) {
        // Re-enables and focuses the parent window before hiding and disposing this dialog.
        parent.setEnabled (true);
        parent.requestFocus ();
        setVisible(false);
        dispose ();
    }

    // ResultCallback interface methods
    public void handleSuccess (Object r) {
        closeDialog(null);
    }

    /**
     * An error leaves the dialog open with its entries unchanged.
     */
    public void handleError () {
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints1;

        paymentPlanPanel = new PaymentPlanPanel();
        aslPanel = new JPanel();
        aslAllocationPanel = new ASLAllocationPanel();
        aslDetailsPanel = new ASLDetailsPanel();
        buttonPanel = new JPanel();
        okButton = new JButton();

        // Closing through the window frame disposes the dialog without running applyChanges, so
        // confirmed stays false.
        setDefaultCloseOperation (javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(guiLabels.getString("PAYMENT_PLAN_AND_ASL_DETAILS_LABEL"));
        setResizable(false);
        // Content rows: payment plan at y 0, the ASL panel at y 1 and the button panel at y 2;
        // inside the ASL panel the details panel sits at y 0 above the allocation panel at y 1.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        paymentPlanPanel.setMinimumSize(new java.awt.Dimension(620, 130));
        paymentPlanPanel.setName("");
        paymentPlanPanel.setPreferredSize(new java.awt.Dimension(620, 130));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 10);
        getContentPane().add(paymentPlanPanel, gridBagConstraints1);

        aslPanel.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("ASL_DETAILS_PANEL_TITLE")));
        aslPanel.setLayout(new GridBagLayout());
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 5);
        aslPanel.add(aslAllocationPanel, gridBagConstraints1);
        
        aslDetailsPanel.setMinimumSize(new java.awt.Dimension(670, 120));
        aslDetailsPanel.setName("");
        aslDetailsPanel.setPreferredSize(new java.awt.Dimension(670, 120));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 5, 5);
        aslPanel.add(aslDetailsPanel, gridBagConstraints1);
    
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 10);
        getContentPane().add(aslPanel, gridBagConstraints1);

        okButton.setText(guiLabels.getString("OK_BUTTON"));
        // OK is wired through OkButtonListener, which calls applyChanges.
        okButton.addActionListener(new OkButtonListener(this));

        buttonPanel.add(okButton);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(5, 10, 5, 10);
        getContentPane().add(buttonPanel, gridBagConstraints1);

        pack();
    }

    /**
     * Package-private so OkButtonListener can call it. Sets confirmed first, then copies the four
     * payment plan values into the client order.
     */
    void applyChanges(java.awt.event.ActionEvent evt) {
      confirmed = true;

      clientOrder.setPaymentTermId(paymentPlanPanel.getPaymentTermId());
      clientOrder.setPaymentMethodId(paymentPlanPanel.getPaymentMethodId());
      clientOrder.setBankAccountId(paymentPlanPanel.getBankAccountId());
      clientOrder.setDownPaymentAmount(paymentPlanPanel.getDownPayment());
      
      // The allocated order is filled only for an uncompleted sale with a chosen ASL; otherwise it
      // is left as it was. The ASL becomes its client and this dialog's client the covered client,
      // and the trip, invoice template and practitioner are copied from the client order.
      if (!clientOrder.isSaleCompleted() && aslDetailsPanel.getAsl() != null) {
        Client insurer = new Client(aslDetailsPanel.getAsl());
        aslOrder.setClientId(insurer);
        aslOrder.setTestNumber(aslDetailsPanel.getTestNumber());
        aslOrder.setTestDate(aslDetailsPanel.getTestDate());
        aslOrder.setAuthorizationNumber(aslDetailsPanel.getAuthorizationNumber());
        aslOrder.setAuthorizationDate(aslDetailsPanel.getAuthorizationDate());
        aslOrder.setCoveredClientId(this.client.getId());
        aslOrder.setTripId(clientOrder.getTripId());
        aslOrder.setClientInvoiceTemplate(clientOrder.getClientInvoiceTemplate());
        aslOrder.setPractitionerId(clientOrder.getPractitionerId());
        aslOrder.setIsReservingStock(false);
        aslOrder.setOrderDate(aslDetailsPanel.getOrderDate());
        aslOrder.setNotes(aslAllocationPanel.getNotes());
      }

      closeDialog(null);
    }
}
