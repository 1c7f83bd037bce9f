/*
 * Sends a new forms request, or resends an existing one, from what the user entered on the
 * superclass's recipient and selection pages. submit fills in the recipient, the delivery by email
 * address or tablet, the email body, expiry and trip, then calls showFormsRequestList for a new
 * request or resendFormsRequest for an existing one. Sending and the confirmation message happen
 * only while sendingEmailAvailable is still true after the email check.
 */
package com.norvaza.oms.gui.form;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.forms.FormsRequestDialog;

import java.awt.Frame;
import java.util.Calendar;
import java.util.List;

import javax.swing.JOptionPane;

public class SendFormsRequestDialog extends FormsRequestDialog {
   protected MainWindowActions formsService;

   public SendFormsRequestDialog(Frame frame, boolean modal, List list, List<FormsRequestForm> forms, List<String> names, TargetedClientInformation information, FormsRequest request, Long tripId, Calendar calendar, MainWindowActions formsService) {
      // The superclass receives calendar before tripId, the reverse of this constructor's order,
      // along with the current user and freshly loaded labels.
      super(frame, modal, list, forms, names, information, request, false, calendar, tripId, null, formsService.getCurrentUser(), OMSClient.loadLabels());
      this.formsService = formsService;
   }

   @Override
   protected void submit() {
      // Reset on each submit; on the email path validateSendingEmail runs before the flag is read,
      // and nothing is sent or confirmed unless it is still true.
      this.sendingEmailAvailable = true;
      if (this.existingRequest == null) {
         // A new request takes the current user's branch and user ids, the chosen trip, and the
         // target client's id, or null with no target client.
         FormsRequest request = new FormsRequest(this.formsService.getCurrentUser().getBranchId(), null, this.formsService.getCurrentUser().getUserId(), this.recipientPage.getSelectedTripId(), this.targetClient != null ? this.targetClient.getId() : null, null, null);
         if (this.targetClient == null) {
            request.setRecipientSalutationId(this.recipientPage.getSalutationId());
            request.setRecipientGivenName(this.recipientPage.getGivenName());
            request.setRecipientSurname(this.recipientPage.getSurname());
         }

         // Delivery is either an email address, which is then checked, or the selected tablet's
         // id.
         if (this.recipientPage.isSendByEmail()) {
            request.setRecipientEmailAddress(this.recipientPage.getEmail());
            this.validateSendingEmail(request);
         } else {
            request.setTabletId(this.recipientPage.getSelectedTablet().getItemId());
         }

         request.setEmailBody(this.recipientPage.getEmailBody());
         request.setExpirationTime(this.recipientPage.getExpirationDate());
         request.setSentToAlternateContact(this.recipientPage.getAlternateContact() != null);
         if (this.sendingEmailAvailable) {
            this.formsService.showFormsRequestList(request, this.selectionPage.collectTriples(true));
         }
      } else {
         if (this.recipientPage.isSendByEmail()) {
            this.existingRequest.setRecipientEmailAddress(this.recipientPage.getEmail());
            this.validateSendingEmail(this.existingRequest);
         } else {
            this.existingRequest.setTabletId(this.recipientPage.getSelectedTablet().getItemId());
         }

         // An existing request without a client id takes the typed recipient names, as a new
         // request without a target client does.
         if (this.existingRequest.getClientId() == null) {
            this.existingRequest.setRecipientSalutationId(this.recipientPage.getSalutationId());
            this.existingRequest.setRecipientGivenName(this.recipientPage.getGivenName());
            this.existingRequest.setRecipientSurname(this.recipientPage.getSurname());
         }

         this.existingRequest.setEmailBody(this.recipientPage.getEmailBody());
         this.existingRequest.setExpirationTime(this.recipientPage.getExpirationDate());
         this.existingRequest.setTripId(this.recipientPage.getSelectedTripId());
         if (this.sendingEmailAvailable) {
            // Resending passes both collectTriples(true) and collectTriples(false).
            this.formsService.resendFormsRequest(this.existingRequest, this.selectionPage.collectTriples(true), this.selectionPage.collectTriples(false));
         }
      }

      if (this.sendingEmailAvailable) {
         // The message and title keys switch to the resend wording when an existing request was
         // handled.
         GUIUtil.showOMSMessageDialog(this.parent, this.guiLabels.getString(this.existingRequest != null ? "FORMS_REQUEST_RESENT_MESSAGE" : "FORMS_REQUEST_SENT_MESSAGE"), this.guiLabels.getString(this.existingRequest != null ? "RESEND_FORMS_REQUEST_DIALOG_TITLE" : "SEND_FORMS_REQUEST_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
      }

   }
}
