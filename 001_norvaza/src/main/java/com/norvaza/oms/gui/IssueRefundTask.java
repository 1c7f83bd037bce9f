/*
 * Issues a refund to a credit receiver through the OMS service and drives the follow-up dialogs.
 * compute looks for a gateway authorization reference, picks the accounting id, and calls
 * issueRefund. prepare offers to re-enter a declined refund, reports other exceptions, and on
 * success refreshes the receiver's cached client before calling handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.Refund;
import com.norvaza.oms.common.carecredit.FinancingRefund;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.service.payment.RefundDeclinedException;

import javax.swing.JOptionPane;

/**
 * Tries to issue a refund.
 */
class IssueRefundTask extends BackgroundTask

{
   /**
    * Shared state: compute writes this field and prepare reads it. It stays null under
    * manualOverride or when no gateway payment with a matching payment method id is found.
    */
   String authorizationRef = null;

   final boolean manualOverride;

   final ARTransaction transaction;

   final Refund refund;

   final Payment payment;

   final CreditReceiver receiver;

   final String reference;

   final FinancingRefund financingRefund;

   final ResultCallback handler;

final GUIController controller;

   IssueRefundTask(GUIController controller, boolean manualOverride, ARTransaction trans, Refund refund, Payment payment,
         CreditReceiver r, String reference, FinancingRefund fr, ResultCallback cb)
   {
      super();this.controller = controller;

      this.manualOverride = manualOverride;

      this.transaction = trans;

      this.refund = refund;

      this.payment = payment;

      this.receiver = r;

      this.reference = reference;

      this.financingRefund = fr;

      this.handler = cb;
   }

   @Override
   public Object compute()
   {
      try
      {
         if (!manualOverride)
         {
             // search for unique auth ref
             if (transaction instanceof Payment && ((Payment)transaction).getGatewayResponse() != null)
             {
                 // The transaction is preferred when it is a Payment with a gateway response; the
                 // separate payment is checked only otherwise. Example: transaction method 3,
                 // refund method 5, payment method 5 leaves the reference null.
                 if (refund.getPaymentMethodId() == ((Payment)transaction).getPaymentMethodId())
                     authorizationRef = ((Payment)transaction).getGatewayResponse().getUniqueAuthorizationRef();
             }
             else if (payment != null && payment.getGatewayResponse() != null)
             {
                 if (refund.getPaymentMethodId() == payment.getPaymentMethodId())
                     authorizationRef = payment.getGatewayResponse().getUniqueAuthorizationRef();
             }
         }
         
         String accountId = null;

         // A non-zero receiver type on a return order takes the account from that receiver's
         // insurer credit allocation, which requires the receiver to be an InsurerID. Otherwise
         // the transaction's own accounting id is used, and a failed cast is returned like any
         // other error.
         if (receiver.getType() != 0 && transaction instanceof ReturnOrder)
            accountId = ((ReturnOrder) transaction).getInsurerCreditAllocation((InsurerID) receiver).getAccountingID();
         else
            accountId = transaction.getAccountingID();

         // generate a refund.
         return controller.omsService.issueRefund(receiver, refund, reference, accountId,
               controller.getCurrentUser(), authorizationRef, financingRefund, false);
      }
      catch (Exception e)
      {
         return e;
      }
   }

   @Override
   public void prepare()
   {
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

      controller.setInterfaceEnabled(true);

      Object result = getResult();

      // Tested before the general Exception branch so a declined refund gets the retry prompt
      // instead of the standard error handling.
      if (result instanceof RefundDeclinedException)
      {
         int answer = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
               controller.labels.getString("ELECTRONIC_GATEWAY_REFUND_DECLINED_RECREATE_ONLY_IN_BLUEPRINT_PROMPT"), controller.labels
                     .getString("REFUND_DECLINED_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

         // On yes, the same receiver, refund, reference, transaction, payment, financing refund
         // and handler go to showCreditRefund with true, and this task calls no handler method;
         // any other answer calls handleError.
         if (answer == JOptionPane.YES_OPTION)
            controller.showCreditRefund(receiver, refund, reference, transaction,
                  payment, financingRefund, true, handler);
         else
            handler.handleError();
      }
      else if (result instanceof Exception)
      {
         controller.handleException((Exception) result);

         handler.handleError();
      }
      else
      {
          // A non-null reference means compute matched a gateway payment, so only then is the
          // success dialog shown; a manual override finishes without it.
          if (authorizationRef != null)
          {
              GUIUtil.showOMSMessageDialog(
                      GUIUtil.getOMSParentFrame(),
                      controller.labels.getString("REFUND_SUCCESSFUL_MESSAGE"),
                      controller.labels.getString("REFUND_SUCCESS_DIALOG_TITLE"),
                      JOptionPane.INFORMATION_MESSAGE);
          }
          
          // refresh the cached client information
          ClientID id = new ClientID((int) controller.currentUser.getBranchId(), receiver.getId());
          controller.omsClient.refreshClient(id, true);
          
         handler.handleSuccess(result);
      }
   }
}
