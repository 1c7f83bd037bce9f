/*
 * Takes a card payment for a client order. Card data arrives either from a reader panel
 * (DipCardPanel when the global settings enable EMV, otherwise SwipeCardPanel) through a
 * "creditCardData" property change, or from CardDetailsEntryPanel after the user chooses manual
 * entry and confirms. Both paths put the card-number suffix and holder name on the payment when it
 * is a ClientPayment, then call MainWindowActions.showCardPayment with this dialog as
 * ResultCallback. handleSuccess reports full or partial payment, closes and passes the result to
 * the caller's callback, while handleError re-enables the buttons. The static paymentSucceeded
 * flag keeps the outcome of the most recent dialog.
 */
package com.norvaza.oms.gui.payment;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.service.payment.CardDetails;
import com.norvaza.oms.service.payment.ChipCardDetails;
import com.norvaza.oms.service.payment.ChipCardDetails.ProcessTransactionType;
import com.norvaza.oms.service.payment.PaymentProcessingException;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.LinkedHashMap;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import net.miginfocom.swing.MigLayout;

public class ProcessPaymentDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    /**
     * Static, so all instances share it: each constructor and onCancel reset it to false, and only
     * handleSuccess sets it true.
     */
    protected static boolean paymentSucceeded;

    /**
     * Default-locale currency format used for the amounts in the partial-payment message.
     */
    protected static NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

    protected CardLayout cardLayout;
    protected MainWindowActions processor;
    protected DropDownButton cardOnFileButton;
    protected Client client;
    protected ClientOrder order;
    protected Payment payment;
    protected SwipeCardPanel swipeCardPanel;
    protected ResultCallback callback;
    /**
     * Read from the global settings in the constructor; it picks the reader panel type and which
     * parsing branch processCardData takes.
     */
    private boolean emvEnabled = false;
    
    /**
     * The caret is escaped because String.split takes a regex, where a bare ^ would be a start
     * anchor.
     */
    private final static String cardDataSeparator = "\\^";
    private final static String nameSeparator = "/";

    private final static String msrTrackPattern = "^02(.*)03$"; // ^<STX>(.*)<ETX>$

    /**
     * Creates new form ProcessPaymentDialog
     */
    public ProcessPaymentDialog(java.awt.Frame parent, boolean modal, MainWindowActions processor, Client client, ClientOrder order, Payment payment, ResultCallback callback) {
        super(parent, modal);
        this.processor = processor;
        this.client = client;
        this.order = order;
        this.payment = payment;
        this.callback = callback;

        initComponents();
        
        // OK stays hidden until showCardDetailsEntry reveals it, since only manual entry uses it.
        this.okButton.setVisible(false);
        this.emvEnabled = OMSClient.getGlobalSettings().isPaymentServiceEMV();
        
        // initComponents gives cardContainer a CardLayout, so this cast holds only after that
        // call.
        this.cardLayout = (CardLayout) cardContainer.getLayout();

        this.swipeCardPanel = emvEnabled ? new DipCardPanel() : new SwipeCardPanel();
        cardContainer.add(this.swipeCardPanel, "cardPanel");
        // Registering here is what routes "creditCardData" and "disableProcessPaymentButtons"
        // events to propertyChange.
        this.swipeCardPanel.addPropertyChangeListener(this);

        // The card names "cardPanel" and "cardDetailsEntryPanel" must match the strings passed to
        // cardLayout.show.
        cardContainer.add(this.cardDetailsPanel, "cardDetailsEntryPanel");

        this.cardLayout.show(cardContainer, "cardPanel");
        
        paymentSucceeded = false;
    }

    protected void addCardOnFileButton() {
        this.cardOnFileButton = new DropDownButton("Card on file", OMSClient.loadIcon("BUTTON_RECEIVE_PAYMENT_ICON"));
        // Clicking the button itself opens its popup menu.
        this.cardOnFileButton.addActionListener((ActionEvent e) -> {
            cardOnFileButton.showPopup();
        });

        JMenuItem menuItem = new JMenuItem("Visa 8576 12/18");
        this.cardOnFileButton.getPopupMenu().add(menuItem);

        menuItem = new JMenuItem("MasterCard 1361 03/19");
        this.cardOnFileButton.getPopupMenu().add(menuItem);

        // Index 0 puts this button before the manual, OK and cancel buttons.
        buttonPanel.add(this.cardOnFileButton, 0);
    }

    protected void closeDialog() {
        // Re-enables and refocuses the parent before hiding and disposing this dialog.
        parent.setEnabled(true);
        parent.requestFocus();
        this.setVisible(false);
        dispose();
    }

    protected boolean isBlank(String s) {
        // Null, empty and whitespace-only strings all count as blank.
        return s == null || s.trim().isEmpty();
    }

    /**
     * Locks every button while a card is processed; showError later re-enables manual entry and
     * cancel but not OK.
     */
    private void disableButtons() {
        manualEntryButton.setEnabled(false);
        okButton.setEnabled(false);
        cancelButton.setEnabled(false);
    }

    /**
     * Turns raw reader data into CardDetails and starts payment. The non-EMV path wraps the data
     * directly; the EMV path builds ChipCardDetails and either treats the data as MSR track data
     * or parses it as TLV. Any PaymentProcessingException leaves cardDetails null, so no payment
     * starts and showError resets the reader panel.
     */
    protected void processCardData(String cardData) {
        disableButtons();

        CardDetails cardDetails = null;
        if (emvEnabled) {
            // Data of four characters or fewer goes straight to the generic retry error and starts
            // no payment.
            if (cardData.length() > 4) {
                try {
                    cardDetails = new ChipCardDetails(cardData);
                    // Data matching msrTrackPattern as a whole is marked MSR, and its raw string
                    // is used for the suffix and name.
                    if (cardData.matches(msrTrackPattern)) {
                        cardDetails.setTrackData(cardData);
                        ((ChipCardDetails) cardDetails).setProcessTransactionType(ProcessTransactionType.MSR);
                        applyCardDetails(cardData, null);
                    } else {
                        ((ChipCardDetails) cardDetails).processTLV();
                        // processTLV, called just above, fills the map read here.
                        LinkedHashMap<String, String> parsedTLV = ((ChipCardDetails) cardDetails).getParsedTLV();
                        if(parsedTLV != null){
                            // With key DFEEEF03 in the map, suffix and name come from the track
                            // data ChipCardDetails holds; otherwise from the map entries. A null
                            // map applies nothing, yet cardDetails stays set and payment still
                            // starts.
                            if(parsedTLV.containsKey("DFEEEF03")){
                               applyCardDetails(cardDetails.getTrackData(), null); 
                            }else{
                               applyCardDetails(null, parsedTLV); 
                            }
                        }
                    }                   
                } catch (PaymentProcessingException exception) {
                    cardDetails = null;
                    // Messages are compared as label keys: the two re-read errors reset the reader
                    // panel, a decline is shown without reset, and anything else is logged and
                    // shown as the generic retry key.
                    if (exception.getMessage().equals("CARD_ERROR_INSERT_CARD_AGAIN_MESSAGE")
                            || exception.getMessage().equals("CARD_ERROR_SWIPE_CARD_MESSAGE")) {
                        this.showError(exception.getMessage(),  true);
                    } else if (exception.getMessage().equals("TRANSACTION_DECLINED_MESSAGE")) {
                        this.showError(exception.getMessage(), false);
                    } else {
                        OMSClient.logErrorWithCause("Unknown error processing EMV payment", exception);
                        this.showError("CARD_ERROR_UNKNOWN_ERROR_PLEASE_TRY_AGAIN_MESSAGE", true);
                    }
                }

            } else {
               this.showError("CARD_ERROR_UNKNOWN_ERROR_PLEASE_TRY_AGAIN_MESSAGE", true);
            }
        } else {
            cardDetails = new CardDetails(cardData);
            applyCardDetails(cardData, null);
        }

        // cardDetails is null only after an EMV failure above, which has already shown an error.
        if (cardDetails != null) {
            // proceed only if we have valid card details
            processor.showCardPayment(this, client, order, payment, cardDetails, null);
        }
    }

    /**
     * Fills the card suffix and holder name on the payment, only for a ClientPayment. Raw track
     * data is split on ^: token 0 gives the last four characters and token 1 the name, split on
     * "/". Example: "A9876^LAST/FIRST^..." sets suffix "9876" and name "FIRST LAST". Token 0
     * shorter than four characters or a missing token 1 throws.
     */
    private void applyCardDetails(String cardData, LinkedHashMap<String, String> parsedTLV) {
        if(payment instanceof ClientPayment) {
            String cardHolderName = "";
            String[] chName = null;
            
            if (cardData != null){
                String[] tokens = cardData.split(cardDataSeparator);
                payment.setCardNumberSuffix(tokens[0].substring(tokens[0].length() - 4, tokens[0].length()));
                chName = tokens[1].split(nameSeparator);                
            }else if(parsedTLV != null){
                if(parsedTLV.containsKey("DFEF5B")){
                    String pan = parsedTLV.get("DFEF5B");
                    payment.setCardNumberSuffix(pan.substring(pan.length() - 4, pan.length()));
                }
                if(parsedTLV.containsKey("5F20")){
                    String nameAsHex = parsedTLV.get("5F20");
                    StringBuilder output = new StringBuilder();
                    // Each two hex digits become one character, so "414243" decodes to "ABC"; an
                    // odd-length value throws from substring.
                    for (int i = 0; i < nameAsHex.length(); i+=2) {
                        String str = nameAsHex.substring(i, i+2);
                        output.append((char)Integer.parseInt(str, 16));
                    }
                    chName = output.toString().trim().split(nameSeparator);                     
                }
            }         
            
            if(chName != null){
                // With a slash, the part after it is the given name and the part before it the
                // surname; "LAST/" splits to one element, since split drops trailing empty
                // strings, and gives "LAST".
                if(chName.length > 1){
                    String givenName = !isBlank(chName[1]) ?  chName[1].trim() : "";
                    String surName = !isBlank(chName[0]) ? chName[0].trim() : "";
                    cardHolderName = givenName + " " + surName;
                }else{
                    cardHolderName = chName[0].trim();
                }
            }
            
            // Covers no name found and a split whose parts are both blank, which yields " ".
            if(isBlank(cardHolderName)){
                cardHolderName = guiLabels.getString("CARDHOLDER_SIGNATURE_LABEL");
            }
            payment.setCardHolderName(cardHolderName);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only these two property names are acted on; any other change is ignored.
        if (evt.getPropertyName().equals("creditCardData")) {
            processCardData(evt.getNewValue().toString());

        } else if (evt.getPropertyName().equals("disableProcessPaymentButtons")) {
            disableButtons();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        setLayout(new MigLayout("fillx, insets 0", "[grow, fill]", "[]"));

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        cardDetailsPanel = new com.norvaza.oms.gui.payment.CardDetailsEntryPanel();
        buttonPanel = new javax.swing.JPanel();
        manualEntryButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        cardContainer = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(guiLabels.getString("PROCESS_PAYMENT_DIALOG_TITLE")); // NOI18N
        setPreferredSize(GuiConstants.size500x220);
        setResizable(true);

        buttonPanel.setLayout(new net.miginfocom.swing.MigLayout("fillx, insets 0", "[fill, grow]", "[]unrel[]unrel[]"));

        manualEntryButton.setIcon(OMSClient.loadIcon("BUTTON_EDIT_ITEM_ICON")); // NOI18N
        manualEntryButton.setText(guiLabels.getString("MANUAL_ENTRY_BUTTON")); // NOI18N
        manualEntryButton.setFocusable(false);
        manualEntryButton.setRequestFocusEnabled(false);
        manualEntryButton.addActionListener(new ManualEntryListener(this));
        buttonPanel.add(manualEntryButton, "gapleft push, hidemode 3");

        okButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON")); // NOI18N
        okButton.setText(guiLabels.getString("OK_BUTTON")); // NOI18N

        // One-way READ binding: OK is enabled exactly while the card details panel reports
        // inputValid.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, cardDetailsPanel, org.jdesktop.beansbinding.ELProperty.create("${inputValid}"), okButton, org.jdesktop.beansbinding.BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        okButton.addActionListener(new OkListener(this));
        buttonPanel.add(okButton, "gapleft push, hidemode 3");

        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON")); // NOI18N
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON")); // NOI18N
        cancelButton.addActionListener(new CancelListener(this));
        buttonPanel.add(cancelButton, "gapright push");

        add(cardContainer);
        add(buttonPanel);

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        cardContainer.setLayout(new java.awt.CardLayout());
        getContentPane().add(cardContainer, java.awt.BorderLayout.CENTER);

        // bind() activates the binding added above, so it has to follow addBinding.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void showCardDetailsEntry(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_showCardDetailsEntry
        // Swaps in the manual entry panel; OK becomes visible, and the binding keeps it disabled
        // until the input is valid.
        this.cardLayout.show(cardContainer, "cardDetailsEntryPanel");
        manualEntryButton.setVisible(false);
        okButton.setVisible(true);

        // A slightly smaller preferred size, then pack, refits the dialog to the entry panel.
        this.setPreferredSize(GuiConstants.size500x210);
        pack();
    }//GEN-LAST:event_showCardDetailsEntry

    final void onCancel(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onCancel
        // Cancel reports no failure to the caller's callback; callers read the cleared flag
        // through isPaymentSuccessful.
        paymentSucceeded = false;
        closeDialog();
    }//GEN-LAST:event_onCancel

    protected void onConfirm(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onConfirm
        // Manual entry is already hidden here, so only OK and cancel need locking.
        okButton.setEnabled(false);
        cancelButton.setEnabled(false);

        CardDetails cardDetails = cardDetailsPanel.extractCardDetails();
        if(payment instanceof ClientPayment) {
            payment.setCardHolderName(cardDetails.getCardHolderName());
            // The suffix is the last four characters of the entered number; a number shorter than
            // four throws.
            payment.setCardNumberSuffix(cardDetails.getCardNumber().substring(cardDetails.getCardNumber().length() - 4, cardDetails.getCardNumber().length()));
        }
        processor.showCardPayment(this, client, order, payment, cardDetails, null);

    }//GEN-LAST:event_onConfirm

    public static boolean isPaymentSuccessful(){
        // Reflects the most recently created or finished dialog, because the flag is static.
        return paymentSucceeded;
    }
    
    @Override
    public void handleError() {
        // re-enable buttons when the payment operation fails
        this.showError(null, true);
    }

    /**
     * Re-enables manual entry and cancel, then lets the reader panel show the error key (null from
     * handleError) and reset when asked.
     */
    protected void showError(String error, boolean resetSwipeCardPanel) {
        manualEntryButton.setEnabled(true);
        cancelButton.setEnabled(true);

        this.swipeCardPanel.resetPanel(error, resetSwipeCardPanel);
    }

    @Override
    public void handleSuccess(Object returnedObject) {
        Payment returnedPayment = (Payment) returnedObject;
        BigDecimal processedAmount = returnedPayment.getGatewayResponse().getProcessedAmount();

        // compareTo == -1 means less was processed than requested. Example: requested 100.00 and
        // processed 60.00 show the partial warning and set the payment amount to 60.00. The scaled
        // value is only used for display, and a null processed amount counts as full payment.
        if (processedAmount != null && processedAmount.compareTo(returnedPayment.getPaymentAmount()) == -1) {
            // partial payment amount processed
            String partialPaymentMessage = guiLabels.getString("PAYMENT_REQUEST_MESSAGE") + " "
                    + currencyFormat.format(returnedPayment.getPaymentAmount()) + " " + guiLabels.getString("PARTIAL_PAYMENT_SUCCESSFUL_MESSAGE")
                    + " " + currencyFormat.format(processedAmount.setScale(gs.getCurrencyScale(), gs.getCurrencyRoundingMode()));

            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), partialPaymentMessage, guiLabels.getString("PARTIAL_PAYMENT_SUCCESS_DIALOG_TITLE"),
                    JOptionPane.WARNING_MESSAGE);

            returnedPayment.setPaymentAmount(processedAmount);
        } else {
            // full payment amount processed
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString("PAYMENT_SUCCESSFUL_MESSAGE"),
                    guiLabels.getString("PAYMENT_SUCCESS_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
        }
        // The flag is set and the dialog closed before any follow-up dialog or the caller's
        // callback runs.
        paymentSucceeded = true;
        closeDialog();

        if (returnedPayment instanceof ClientPayment) {
            // Reached only when the returned payment is a ClientPayment; this dialog's payment
            // field is what is passed on.
            processor.showClientPaymentDialog((ClientPayment) payment, client, null);
        }
        // The caller receives the same object this dialog was handed.
        callback.handleSuccess(returnedObject);
    }

    // lets ManualEntryListener reach the private manual entry handler
    static void openCardDetailsEntry(ProcessPaymentDialog dialog, java.awt.event.ActionEvent evt) {
        dialog.showCardDetailsEntry(evt);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    protected com.norvaza.oms.gui.payment.CardDetailsEntryPanel cardDetailsPanel;
    protected javax.swing.JButton cancelButton;
    private javax.swing.JPanel cardContainer;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton manualEntryButton;
    protected javax.swing.JButton okButton;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
