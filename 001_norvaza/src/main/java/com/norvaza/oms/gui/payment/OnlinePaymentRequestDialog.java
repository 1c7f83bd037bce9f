/*
 * Shows a dialog for requesting online payment of one client order: a strip with the order's
 * invoice number, delivery date and client balance, a SendNotificationPanel for picking
 * recipients, and an EmailSMSMessagePanel holding the email and SMS bodies. The widgets are
 * created in buildLayout, which has run by the time the superclass constructor returns, and the
 * constructor then fills them. propertyChange, called once at the end of construction, picks the
 * message tab and enables sending from the recipient panel's validity. onSend rejects duplicate
 * destinations, builds one notification per reachable recipient and hands them to
 * MainWindowActions.sendOnlinePaymentRequest with this dialog as ResultCallback; handleSuccess
 * reports the result and closes.
 */
package com.norvaza.oms.gui.payment;

import com.norvaza.messaging.email.OnlinePaymentRequestEmailNotification;
import com.norvaza.messaging.sms.OnlinePaymentRequestSMSNotification;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.Person;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.notification.EmailSMSMessagePanel;
import com.norvaza.oms.gui.common.notification.SendNotificationDialog;
import com.norvaza.oms.gui.common.notification.SendNotificationPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class OnlinePaymentRequestDialog extends SendNotificationDialog implements ResultCallback {
    /**
     * Pixel height of the recipient panel when it lists exactly four recipients; buildLayout
     * scales it from here.
     */
    private final static int SEND_PANEL_HEIGHT = 155;
    /**
     * Indices into the message panel's tabbed pane, chosen in propertyChange.
     */
    public final static int TAB_EMAIL = 0;
    public final static int TAB_SMS = 1;
    
    private MainWindowActions processor;
    /**
     * Client whose id is sent with the request in onSend; the superclass receives the same client
     * through super(...).
     */
    private Client client3;
    private ClientOrder order;
    /**
     * These widget fields are assigned in buildLayout and read right after super returns; they
     * carry no initializers, which Java would run after the super constructor and so overwrite
     * them.
     */
    private JLabel invoiceNumberLabel;
    private JLabel dateLabel;
    private JLabel balanceLabel;
    private EmailSMSMessagePanel messagePanel;
    
    public OnlinePaymentRequestDialog(java.awt.Frame parent, boolean modal, String dialogTitle, String okText, String cancelText, MainWindowActions processor, Client client, ClientOrder order, String emailBody, String smsBody) {
        super(parent, modal, dialogTitle, okText, cancelText, client);
        
        this.processor = processor;
        this.client3 = client;
        this.order = order;
        
        // The date pattern comes from the label bundle; with no gs or no clinic time zone, the
        // formatter keeps the JVM default zone.
        SimpleDateFormat sdf = new SimpleDateFormat(guiLabels.getString("AID_ORDER_DATE_FORMAT"));        
        if (gs != null && gs.getClinicTimeZone() != null)
            sdf.setTimeZone(gs.getClinicTimeZone());
        
        this.invoiceNumberLabel.setText(String.valueOf(order.getInvoiceNumber()));
        // The date shown is the order's delivery date, formatted through the Date from getTime().
        this.dateLabel.setText((sdf.format(order.getDeliveryDate().getTime())));
        // Balance is computed by the order using gs and formatted as default-locale currency;
        // updateBalance can replace it later.
        this.balanceLabel.setText(NumberFormat.getCurrencyInstance().format(order.calculateClientBalance(gs)));
        
        messagePanel.setBodies(emailBody, smsBody);
        
        // Sets the starting tab and send-button state; passing null is fine because the method
        // never reads its argument.
        propertyChange(null);
    }
    
    @Override
    protected void buildLayout(String dialogTitle, String okText, String cancelText) {
        // Three separated rows sit above the last one: the invoice strip, the recipient panel,
        // then the message panel, the only row that takes spare height.
        setLayout(new MigLayout("fill, insets dialog", "", "[]unrel[]unrel[grow]unrel[]"));
        
        this.setTitle(dialogTitle);
                        
        JPanel invoicePanel = new JPanel(new MigLayout("insets 0"));                    
        
        JLabel lblCaption = new JLabel(guiLabels.getString("INVOICE_NUMBER_LABEL") + ":");
        lblCaption.setFont(GuiConstants.boldFont);                        
        invoicePanel.add(lblCaption);
        
        this.invoiceNumberLabel = new JLabel();
        this.invoiceNumberLabel.setFont(GuiConstants.plainFont);                        
        // pushx on the value labels spreads the caption/value pairs across the strip, leaving the
        // balance pair aligned right.
        invoicePanel.add(this.invoiceNumberLabel, "pushx");
        
        lblCaption = new JLabel(guiLabels.getString("DATE_LABEL"));
        lblCaption.setFont(GuiConstants.boldFont);                        
        invoicePanel.add(lblCaption);
        
        this.dateLabel = new JLabel();
        this.dateLabel.setFont(GuiConstants.plainFont);                        
        invoicePanel.add(this.dateLabel, "pushx");
        
        lblCaption = new JLabel(guiLabels.getString("BALANCE_LABEL"));
        lblCaption.setFont(GuiConstants.boldFont);                        
        invoicePanel.add(lblCaption, "align right");
        
        this.balanceLabel = new JLabel();
        this.balanceLabel.setFont(GuiConstants.plainFont);                        
        invoicePanel.add(this.balanceLabel, "align right");
                
        add(invoicePanel, "growx, wrap");
        
        // runs from the super constructor, so the client set there is used
        panel = new SendNotificationPanel(client, "SEND_ONLINE_PAYMENT_REQUEST_TO_LABEL");        
        // The "!" suffix fixes the height, which changes by 27 px per recipient away from four:
        // with 2 recipients, 155 - (4 - 2) * 27 = 101; with 5 it grows to 182.
        add(panel, "grow, wrap, height " + (SEND_PANEL_HEIGHT - ((4 - panel.getRecipientCount()) * 27)) + "!");
                
        this.messagePanel = new EmailSMSMessagePanel(gs.getOnlinePaymentMergeFields(), false, false,
                guiLabels.getString("EMAIL_BODY_LABEL"), guiLabels.getString("SMS_MESSAGE_LABEL"));                
        add(this.messagePanel, "grow, wrap");
        
        // The save icon is used when the OK text equals the update-button label; any other text
        // gets the send-mail icon.
        buildButtons(okText, okText.equals(guiLabels.getString("UPDATE_BUTTON")) ? OMSUtil.loadIcon("BUTTON_SAVE_ICON") : OMSUtil.loadIcon("BUTTON_SEND_MAIL_ICON"), cancelText);
        
        // Preferred size is set before pack so pack lays the dialog out at 1000x800.
        this.setPreferredSize(new Dimension(1000, 800));
        pack();
    }
        
    @Override
    protected void onSend(ActionEvent evt){
        // Disabled at once so a second click cannot send twice; it is re-enabled below only when
        // nothing is sent.
        this.sendButton.setEnabled(false);        
        confirmSend();

        // check for duplicate destinations in the email and text sets
        boolean noDuplicate = true;
        // Email addresses and normalized phone numbers share one list, so repeats are caught
        // within and across both channels by exact string equality. Example: two email recipients
        // with the same address make contains() true for the second, noDuplicate becomes false,
        // and both loops break on their next pass.
        List<String> deliveryDestinations = new ArrayList<>();

        for (Person per : getEmailRecipients()) {
            if (!noDuplicate) break;
                // Recipients with no email address take no part in the check, matching the
                // notification loop below.
                if (per.getEmailAddress() == null || per.getEmailAddress().isEmpty()) continue;
                if (deliveryDestinations.contains(per.getEmailAddress())){
                    noDuplicate = false;
                } else {
                    deliveryDestinations.add(per.getEmailAddress());
                }
        }

        for (Person per : getTextRecipients()) {
            if (!noDuplicate) break;

            if (per.getMobileTelephoneNo() == null || per.getMobileTelephoneNo().isEmpty()) continue;
            // Normalized by the same call used when the SMS notifications are built, so duplicates
            // are judged on the number actually sent to.
            String phoneNo = OMSUtil.getTelephoneNumber(true, per.getMobileTelephoneNo());

            if (deliveryDestinations.contains(phoneNo)){
                noDuplicate = false;
            }else{
                deliveryDestinations.add(phoneNo);
            }
        }
        
        // A duplicate cancels this send and leaves the dialog open for the user to change
        // recipients.
        if(!noDuplicate){
            confirmed = false;
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    guiLabels.getString("DUPLICATE_DESTINATION_SELECTED_MESSAGE"),
                    guiLabels.getString("DUPLICATE_DESTINATION_FOUND_ERROR_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
        }

        // open is cleared whether or not the request goes out.
        open = false;
        if (confirmed){
            // send the online payment request
            List emailNotifications = new ArrayList<>();
            List smsNotifications = new ArrayList<>();
            for (Person per : getEmailRecipients()) {
                if (per.getEmailAddress() == null || per.getEmailAddress().isEmpty()) continue;
                
                // build and add an email notification for this payment request
                Salutation salutation = gs.getSalutation(per.getSalutation());              
                // The last argument is the surname only for AlternateContact recipients and null
                // otherwise; a salutation code unknown to gs gives a null description.
                emailNotifications.add(new OnlinePaymentRequestEmailNotification(per.getEmailAddress(),
                        per.getGivenName(),
                        per.getSurname(),
                        salutation != null ? salutation.getDescription() : null,
                        per instanceof AlternateContact  ? per.getSurname() : null
                ));
            }
            
            for (Person per : getTextRecipients()) {                
                if (per.getMobileTelephoneNo() == null || per.getMobileTelephoneNo().isEmpty()) continue;
                
                // build and add an SMS notification for this payment request
                Salutation salutation = gs.getSalutation(per.getSalutation());                
                smsNotifications.add(new OnlinePaymentRequestSMSNotification(OMSUtil.getTelephoneNumber(true,
                        per.getMobileTelephoneNo()),
                        per.getGivenName(),
                        per.getSurname(),
                        salutation != null ? salutation.getDescription() : null,
                        per instanceof AlternateContact  ? per.getSurname() : null
                ));
            }
            // This dialog is passed as the ResultCallback, so handleSuccess closes it; handleError
            // leaves it as is.
            processor.sendOnlinePaymentRequest(order.getOrderId(), client3.getId(), getEmailBody(), getSmsBody(), emailNotifications, smsNotifications, this);
        }else{
            // Reached when confirmSend left confirmed false or a duplicate cleared it.
            this.sendButton.setEnabled(true);
        }
    }
   
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Shows the SMS tab only for SMS-only recipient sets; email-only and mixed sets both show
        // the email tab.
        this.messagePanel.getTabbedPane().setSelectedIndex(this.panel.hasEmailOnly() ? TAB_EMAIL : this.panel.hasSmsOnly() ? TAB_SMS : TAB_EMAIL);
        // The send button follows the recipient panel's validity.
        this.sendButton.setEnabled(this.panel.getValid());
    }
    
    public void updateBalance(BigDecimal balance) {
        // Replaces the shown balance, formatted as default-locale currency like the constructor's
        // value.
        this.balanceLabel.setText(NumberFormat.getCurrencyInstance().format(balance));
    }
    
    public String getEmailBody() {
        // The email body is taken as HTML and the SMS body as plain text from the same panel.
        return this.messagePanel.getHtmlBody();
    }
    
    public String getSmsBody() {
        return this.messagePanel.getTextBody();
    }

    @Override
    public void handleError() {
        // nothing to do on the dialog
    }

    @Override
    public void handleSuccess(Object returnObject) {
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString("ONLINE_PAYMENT_REQUEST_SENT_MESSAGE"),
                guiLabels.getString("REQUEST_ONLINE_PAYMENT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
        
        // The cast to WindowEvent picks which closeDialog overload receives the null.
        closeDialog((WindowEvent)null);
    }
    
}
