/*
 * Shows a client order's invoice in a ReportPanel and offers actions on it: receive or request
 * payment, save as PDF, archive, and email or fax. Archiving, and the fax and "other" menu items,
 * go through archiveDocument, which exports the report to PDF and gives a patient document to
 * DocumentEditDialog along with this panel. The menu listeners first set pendingAction, plus
 * faxRecipient for faxes. When handleSuccess later receives a GenericDocument, it dispatches on
 * that value and resets it to -1. Order property changes refresh the report and the
 * receive-payment button.
 */
package com.norvaza.oms.gui.reporting.invoice;

import com.norvaza.common.address.EmailRecipient;
import com.norvaza.common.address.FaxRecipient;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.clientreporting.TransactionTemplate;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.ApplyPaymentDialog;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.documents.DocumentEditDialog;
import com.norvaza.oms.gui.payment.OnlinePaymentRequestDialog;
import com.norvaza.oms.gui.reporting.viewer.ReportPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class OMSInvoiceViewerPanel extends ResultPanel implements PropertyChangeListener {
   protected ResourceBundle resourceBundle;
   protected ReportPanel reportViewer;
   protected ClientOrder order;
   protected Client client;
   protected MainWindowActions mainWindowActions;
   /**
    * Follow-up queued for the next archived document: -1 means none, and a confirmation message is
    * shown. Values 0 to 3 match the ACTION_ constants below and pick the email or fax call in
    * handleSuccess.
    */
   int pendingAction = -1;
   /**
    * Recipient that handleSuccess reads when pendingAction is 0.
    */
   EmailRecipient emailRecipient;
   /**
    * Recipient that handleSuccess reads when pendingAction is 2; the physician and insurer fax
    * listeners set it.
    */
   FaxRecipient faxRecipient;
   /**
    * This panel typed as a ResultCallback, passed to mainWindowActions as the callback argument.
    */
   private final ResultCallback self;
   /**
    * Named values for pendingAction; handleSuccess switches on the same numbers as literals, so
    * the two must change together.
    */
   private final int ACTION_EMAIL_PATIENT = 0;
   private final int ACTION_EMAIL_OTHER = 1;
   private final int ACTION_FAX_RECIPIENT = 2;
   private final int ACTION_FAX_OTHER = 3;
   private JButton receivePaymentButton;
   private JButton archivePdfButton;
   private JPanel buttonPanel;
   private JButton onlinePaymentButton;
   /**
    * Archive button whose privilege ids are set in the full constructor.
    */
   private PrivilegeButton archiveButton;

   /**
    * Builds only the buttons; order, client, report viewer and the email/fax menu stay unset.
    */
   public OMSInvoiceViewerPanel() {
      this.self = this;
      this.initButtons();
   }

   public OMSInvoiceViewerPanel(ClientOrder order, Client client, MainWindowActions mainWindowActions, boolean viewerFlag) {
      this.order = order;
      this.client = client;
      this.mainWindowActions = mainWindowActions;
      this.self = this;
      this.initButtons();
      // Payment buttons apply only to completed sales; for other orders both are hidden.
      if(order.isSaleCompleted()) {
         // Enabled only while the client owes money: a balance of 25.00 enables it, while 0.00 or
         // a negative balance disables it.
         this.receivePaymentButton.setEnabled(order.calculateClientBalance(settings).compareTo(BigDecimal.ZERO) > 0);
         // Shown only when settings enable online payment and the balance is positive; unlike the
         // receive button it is hidden rather than disabled.
         this.onlinePaymentButton.setVisible(settings.isOnlinePaymentEnabled() && this.order != null && this.order.calculateClientBalance(settings).compareTo(BigDecimal.ZERO) > 0);
      } else {
         this.receivePaymentButton.setVisible(false);
         this.onlinePaymentButton.setVisible(false);
      }

      // The report is built from the order's client invoice template. initButtons has already run,
      // which buildEmailFaxMenu below relies on because it inserts into buttonPanel.
      TransactionTemplate template = OMSUtil.createTransactionTemplate(order.getClientInvoiceTemplate());
      this.reportViewer = new ReportPanel(1, order, client, settings, labels, template, viewerFlag);
      this.add(this.reportViewer);
      this.buildEmailFaxMenu();
      // Archiving is gated through the PrivilegeButton by privilege id 40.
      long[] privilegeIds = new long[]{40L};
      this.archiveButton.setPrivilegeIds(privilegeIds);
      // handleComponentRemoved undoes this registration; without that, the order would keep
      // notifying a panel that is gone.
      this.order.addPropertyChangeListener(this);
   }

   /**
    * Creates the four fixed buttons in the bottom button panel, which uses JPanel's default
    * FlowLayout. Each button is wired to a small listener that calls back into this panel, and
    * buildEmailFaxMenu later adds the email/fax drop-down at index 0.
    */
   private void initButtons() {
      this.buttonPanel = new JPanel();
      this.receivePaymentButton = new JButton();
      this.onlinePaymentButton = new JButton();
      this.archivePdfButton = new JButton();
      // The PrivilegeButton is bound to the current user; the full constructor sets its privilege
      // ids later.
      this.archiveButton = new PrivilegeButton(OMSClient.getCurrentUser());
      this.setLayout(new BorderLayout());
      this.receivePaymentButton.setIcon(OMSClient.loadIcon("BUTTON_RECEIVE_PAYMENT_ICON"));
      this.receivePaymentButton.setText(labels.getString("RECEIVE_APPLY_PAYMENT_BUTTON"));
      this.receivePaymentButton.addActionListener(new ReceivePaymentListener(this));
      this.buttonPanel.add(this.receivePaymentButton);
      this.onlinePaymentButton.setIcon(OMSClient.loadIcon("BUTTON_ONLINE_PAYMENT_ICON"));
      this.onlinePaymentButton.setText(labels.getString("REQUEST_ONLINE_PAYMENT_BUTTON"));
      this.onlinePaymentButton.setMaximumSize((Dimension)null);
      this.onlinePaymentButton.setPreferredSize(new Dimension(200, 32));
      this.onlinePaymentButton.addActionListener(new OnlinePaymentListener(this));
      this.buttonPanel.add(this.onlinePaymentButton);
      this.archivePdfButton.setIcon(OMSClient.loadIcon("BUTTON_ARCHIVE_PDF_ICON"));
      // The PDF button's text comes from the GUILabels bundle loaded here instead of from labels.
      ResourceBundle bundle = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
      this.archivePdfButton.setText(bundle.getString("SAVE_AS_PDF_BUTTON"));
      this.archivePdfButton.addActionListener(new ArchivePdfListener(this));
      this.buttonPanel.add(this.archivePdfButton);
      this.archiveButton.setIcon(OMSClient.loadIcon("BUTTON_ARCHIVE_PDF_ICON"));
      this.archiveButton.setText(labels.getString("ARCHIVE_BUTTON"));
      this.archiveButton.addActionListener(new ArchiveListener(this));
      this.buttonPanel.add(this.archiveButton);
      this.add(this.buttonPanel, "South");
   }

   final void onReceivePayment(ActionEvent event) {
      // Passes the client id and this panel as the callback; handleSuccess turns a non-empty list
      // into ApplyPaymentDialog and falls back to openPaymentDialog for other results.
      this.mainWindowActions.openReceivePayment(this.client.getId(), false, this.self);
   }

   final void onArchivePdf(ActionEvent event) {
      // Saving is left entirely to the report viewer; nothing is archived or queued.
      this.reportViewer.savePdf();
   }

   /**
    * Any exception from the export or the dialog setup is logged and swallowed. pendingAction is
    * not reset here; only handleSuccess clears it.
    */
   final void archiveDocument(ActionEvent event) {
      try {
         ByteArrayOutputStream stream = this.reportViewer.exportPdf();
         // For a completed sale with invoice number 1234, the title is the TRANSACTION_TYPE_0
         // label followed by " 1234". A completed sale without an invoice number gets the label
         // alone, and an incomplete sale gets the TRANSACTION_TYPE_4 label.
         String title = "";
         if(this.order.isSaleCompleted()) {
            title = title + labels.getString("TRANSACTION_TYPE_0");
            if(this.order.getInvoiceNumber() != null) {
               title = title + " " + this.order.getInvoiceNumber().toString();
            }
         } else {
            title = title + labels.getString("TRANSACTION_TYPE_4");
         }

         // The document carries the PDF bytes, the current time, the current user's id, the title,
         // the application/pdf type and the client id.
         GenericPatientDocument document = new GenericPatientDocument(Calendar.getInstance(), this.mainWindowActions.getCurrentUser().getUserId(), null, null, stream.toByteArray(), title, "application/pdf", this.client.getId(), 1L, null);
         // This panel is passed to the dialog, and handleSuccess treats a GenericDocument result
         // as the archived document.
         DocumentEditDialog dialog = new DocumentEditDialog(GUIUtil.getOMSParentFrame(), true, this.mainWindowActions, this, this.client.getId(), document, false, null);
         dialog.addWindowListenerToBringDialogToFront();
         // With auto-archive category id 0 the dialog is shown modally for the user; otherwise the
         // category override is applied and the dialog is not made visible here.
         if(OMSClient.getAutoArchiveCategoryId() == 0) {
            dialog.setVisible(true);
         } else {
            dialog.setCategoryOverride(OMSClient.getAutoArchiveCategoryId());
         }
      } catch (Exception ex) {
         OMSClient.logErrorWithCause("Unable to export PDF for archiving", ex);
      }

   }

   final void onOnlinePayment(ActionEvent event) {
      // Passes this panel as the callback; the Map branch of handleSuccess builds the online
      // request dialog from such a configuration.
      this.mainWindowActions.requestConfiguration("onlinePaymentConfig:", (String)null, this.self);
   }

   @Override
   public void handleComponentRemoved() {
      // Releases the report viewer and the order listener when the panel leaves the UI.
      this.order.removePropertyChangeListener(this);
      this.reportViewer.dispose();
   }

   @Override
   public void propertyChange(PropertyChangeEvent event) {
      // Any order property change re-renders the invoice and rechecks whether a balance is owed;
      // the online payment button's visibility is not recomputed here.
      this.reportViewer.getReportViewer().refreshReport();
      this.receivePaymentButton.setEnabled(this.order.calculateClientBalance(settings).compareTo(BigDecimal.ZERO) > 0);
   }

   /**
    * Dispatches on the result's type. A GenericDocument is an archived document, a non-empty List
    * carries payments and a Map is online-payment configuration. Anything else, including null or
    * an empty list, opens the payment dialog for the current balance.
    */
   @Override
   public void handleSuccess(Object result) {
      if(result instanceof GenericDocument) {
         GenericDocument document = (GenericDocument)result;
         ArrayList documents = new ArrayList();
         documents.add(document);
         // A queued action uses the document instead of showing the archived message.
         if(this.pendingAction > -1) {
            switch(this.pendingAction) {
            case 0:
               this.mainWindowActions.showDocumentsForEmailRecipient(documents, this.client, this.emailRecipient);
               break;
            case 1:
               this.mainWindowActions.showDocumentsForEmail(documents, this.client);
               break;
            case 2:
               this.mainWindowActions.showDocumentsForFax(documents, this.client, this.faxRecipient);
               break;
            case 3:
               this.mainWindowActions.faxDocumentsToOther(documents, this.client);
            }

            // Reset after the switch, even for a value no case matches, so the next plain archive
            // shows the confirmation again.
            this.pendingAction = -1;
         } else {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("DOCUMENT_ARCHIVED_MESSAGE"), labels.getString("ADD_DOCUMENT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
         }
      } else if(result != null && result instanceof List && ((List)result).size() > 0) {
         List results = (List)result;
         ArrayList<Payment> payments = new ArrayList<Payment>();

         // Elements that are not Payments are skipped, so a list with no payments still opens
         // ApplyPaymentDialog with an empty list.
         for(int index = 0; index < results.size(); ++index) {
            if(results.get(index) instanceof Payment) {
               payments.add((Payment)results.get(index));
            }
         }

         ApplyPaymentDialog paymentDialog = new ApplyPaymentDialog(GUIUtil.getOMSParentFrame(), true, OMSClient.getGuiController(), this.client, payments, this.order, false, false, true);
         paymentDialog.addWindowListenerToBringDialogToFront();
         paymentDialog.setVisible(true);
      } else if(result instanceof Map) {
         Map config = (Map)result;
         // Configuration keys override the label defaults: a missing emailRequestBody falls back
         // to ONLINE_PAYMENT_EMAIL_REQUEST_BODY and a missing smsRequest to
         // ONLINE_PAYMENT_SMS_REQUEST.
         OnlinePaymentRequestDialog requestDialog = new OnlinePaymentRequestDialog(GUIUtil.getOMSParentFrame(), true, labels.getString("REQUEST_ONLINE_PAYMENT_DIALOG_TITLE"), labels.getString("SEND_BUTTON"), labels.getString("CANCEL_BUTTON"), this.mainWindowActions, this.client, this.order, config.containsKey("emailRequestBody") ? config.get("emailRequestBody").toString() : labels.getString("ONLINE_PAYMENT_EMAIL_REQUEST_BODY"), config.containsKey("smsRequest") ? config.get("smsRequest").toString() : labels.getString("ONLINE_PAYMENT_SMS_REQUEST"));
         requestDialog.addWindowListenerToBringDialogToFront();
         requestDialog.setVisible(true);
      } else {
         // Fallback: opens the general payment dialog with the order's current client balance.
         BigDecimal balance = this.order.calculateClientBalance(settings);
         this.mainWindowActions.openPaymentDialog(this.client, null, balance, this.order, null, false, false, null);
      }

   }

   /**
    * Builds the email/fax drop-down. Email items go to the client, the alternate contact, active
    * physicians and insurers with active policies, each only if an email address is present. Then
    * come an email-other item, a separator, fax items for physicians and insurers that have a fax
    * number, and a fax-other item. Recipient items need a client; the two "other" items are added
    * regardless.
    */
   private void buildEmailFaxMenu() {
      DropDownButton emailFaxButton = new DropDownButton(labels.getString("EMAIL_FAX_BUTTON"), OMSClient.loadIcon("BUTTON_PDF_ICON"));
      emailFaxButton.addMouseListener(new InvoicePanelRevalidateListener(this));
      // Clicking the button itself only opens its popup menu.
      emailFaxButton.addActionListener((ActionEvent event) -> {
         emailFaxButton.showPopup();
      });
      if(this.client != null) {
         if(this.client.getEmailAddress() != null) {
            JMenuItem patientItem = new JMenuItem(labels.getString("EMAIL_PATIENT_MENU_ITEM"), OMSClient.loadIcon("PATIENT_EMAIL_RECIPIENT_LIST_ICON"));
            patientItem.addActionListener(new EmailPatientListener(this));
            emailFaxButton.getPopupMenu().add(patientItem);
         }

         // The item text uses the lower-cased relationship and the recipient name, so a
         // relationship of "Spouse" gives the EMAIL_MENU_ITEM label, " spouse" and the name in
         // brackets; the icon depends on isPrimaryContact.
         if(this.client.getAlternateContact() != null && this.client.getAlternateContact().getEmailAddress() != null) {
            AlternateContact alternateContact = this.client.getAlternateContact();
            ImageIcon icon = OMSClient.loadIcon(alternateContact.isPrimaryContact() ? "ALTERNATE_CONTACT_PRIMARY_ICON" : "ALTERNATE_CONTACT_NON_PRIMARY_ICON");
            JMenuItem contactItem = new JMenuItem(labels.getString("EMAIL_MENU_ITEM") + " " + alternateContact.getRelationship().toLowerCase() + " (" + alternateContact.getEmailRecipientName() + ")", icon);
            contactItem.addActionListener(new AlternateContactActionListener(this, alternateContact));
            emailFaxButton.getPopupMenu().add(contactItem);
         }

         // Only physicians returned as active for this client are listed; ids that settings cannot
         // resolve, or physicians without an email address, are skipped.
         List physicianIds = OMSClient.getActivePhysicianIds(this.client.getClientPhysicianInformation());
         if(physicianIds != null) {
            Iterator physicianIterator = physicianIds.iterator();

            while(physicianIterator.hasNext()) {
               Long physicianId = (Long)physicianIterator.next();
               Physician physician = settings.getPhysician(physicianId);
               if(physician != null && physician.getEmailAddress() != null) {
                  // A null or empty salutation description adds nothing; otherwise the description
                  // and a space come before the name, so "Dr" gives "(Dr " followed by the name.
                  String salutation = settings.getSalutation(physician.getSalutation()).getDescription();
                  JMenuItem physicianItem = new JMenuItem(labels.getString("EMAIL_PHYSICIAN_MENU_ITEM") + " (" + (salutation == null?"":(salutation.equals("")?"":salutation + " ")) + physician.getEmailRecipientName() + ")", OMSClient.loadIcon("PHYSICIAN_ICON"));
                  physicianItem.addActionListener(new PhysicianActionListener(this, physician));
                  emailFaxButton.getPopupMenu().add(physicianItem);
               }
            }
         }
      }

      if(this.client != null && this.client.getInsurers() != null) {
         Iterator insurerIterator = this.client.getInsurers().iterator();

         while(insurerIterator.hasNext()) {
            InsurerID insurerId = (InsurerID)insurerIterator.next();
            Insurer insurer = settings.getInsurer(insurerId);
            InsurancePolicy policy = this.client.getInsurancePolicy(insurerId);
            // An insurer is listed only with a non-null, active policy and an email address.
            if(policy != null && policy.isActive() && insurer.getEmailAddress() != null) {
               JMenuItem insurerItem = new JMenuItem(labels.getString("EMAIL_MENU_ITEM") + " " + insurer.getName(), OMSClient.loadIcon("EMAIL_MENU_ICON"));
               insurerItem.addActionListener(new InsurerActionListener(this, insurer));
               emailFaxButton.getPopupMenu().add(insurerItem);
            }
         }
      }

      JMenuItem emailOtherItem = new JMenuItem(labels.getString("EMAIL_OTHER_MENU_ITEM"), OMSClient.loadIcon("EMAIL_MENU_ICON"));
      emailOtherItem.addActionListener(new EmailOtherListener(this));
      emailFaxButton.getPopupMenu().add(emailOtherItem);
      emailFaxButton.getPopupMenu().addSeparator();
      if(this.client != null) {
         // Repeats the physician and insurer scans, filtering on fax number instead of email
         // address.
         List faxPhysicianIds = OMSClient.getActivePhysicianIds(this.client.getClientPhysicianInformation());
         Insurer faxInsurer;
         if(faxPhysicianIds != null) {
            Iterator faxPhysicianIterator = faxPhysicianIds.iterator();

            while(faxPhysicianIterator.hasNext()) {
               Long faxPhysicianId = (Long)faxPhysicianIterator.next();
               Physician faxPhysician = settings.getPhysician(faxPhysicianId);
               if(faxPhysician != null && faxPhysician.getFaxNo() != null) {
                  // The fax item shows the physician's email recipient name with the same
                  // salutation rule as the email items.
                  String faxSalutation = settings.getSalutation(faxPhysician.getSalutation()).getDescription();
                  JMenuItem faxPhysicianItem = new JMenuItem(labels.getString("FAX_PHYSICIAN_MENU_ITEM") + " (" + (faxSalutation == null?"":(faxSalutation.equals("")?"":faxSalutation + " ")) + faxPhysician.getEmailRecipientName() + ")", OMSClient.loadIcon("PHYSICIAN_ICON"));
                  faxPhysicianItem.addActionListener(new FaxPhysicianListener(this, faxPhysician));
                  emailFaxButton.getPopupMenu().add(faxPhysicianItem);
               }
            }
         }

         if(this.client.getInsurers() != null) {
            Iterator faxInsurerIterator = this.client.getInsurers().iterator();

            while(faxInsurerIterator.hasNext()) {
               InsurerID faxInsurerId = (InsurerID)faxInsurerIterator.next();
               faxInsurer = settings.getInsurer(faxInsurerId);
               InsurancePolicy faxPolicy = this.client.getInsurancePolicy(faxInsurerId);
               // As with email, only an active policy and a fax number put the insurer in the
               // menu.
               if(faxPolicy != null && faxPolicy.isActive() && faxInsurer.getFaxNo() != null) {
                  JMenuItem faxInsurerItem = new JMenuItem(labels.getString("FAX_MENU_ITEM") + " " + faxInsurer.getName(), OMSClient.loadIcon("FAX_MENU_ICON"));
                  faxInsurerItem.addActionListener(new FaxInsurerListener(this, faxInsurer));
                  emailFaxButton.getPopupMenu().add(faxInsurerItem);
               }
            }
         }
      }

      JMenuItem faxOtherItem = new JMenuItem(labels.getString("FAX_OTHER_MENU_ITEM"), OMSClient.loadIcon("FAX_MENU_ICON"));
      faxOtherItem.addActionListener(new FaxOtherListener(this));
      emailFaxButton.getPopupMenu().add(faxOtherItem);
      // Index 0 puts the drop-down first in the button panel, ahead of the buttons from
      // initButtons.
      this.buttonPanel.add(emailFaxButton, 0);
      // With a null client only the "other" items exist, and the whole button is disabled.
      emailFaxButton.setEnabled(this.client != null);
   }

}
