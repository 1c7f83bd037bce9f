/*
 * Applies credit from a return order against a client order through the OMS service, then updates
 * the GUI. compute fetches a fresh copy of the order and passes it, with the client, return order
 * and amount, to applyReturnCredit. It returns the amount on success or the caught exception on
 * failure. prepare restores the ready status and re-enables the interface. It then either reports
 * the exception and calls handleError, or refreshes the cached client and calls handleSuccess with
 * the amount.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.math.BigDecimal;

class ApplyReturnCreditTask extends BackgroundTask

{
   final ClientOrder clientOrder;

   final Client client;

   final ReturnOrder returnOrder;

   final BigDecimal amount;

   final ResultCallback handler;

final GUIController controller;

   ApplyReturnCreditTask(GUIController controller, ClientOrder clientOrder, Client client, ReturnOrder returnOrder, BigDecimal amount, ResultCallback b)
   {
      super();this.controller = controller;

      this.clientOrder = clientOrder;

      this.client = client;

      this.returnOrder = returnOrder;

      this.amount = amount;

      this.handler = b;
   }

   @Override
   public Object compute()
   {
      try
      {
          // fetch the latest copy of the order
          ClientOrder latestOrder = controller.omsService.getClientOrder(clientOrder);
          
         // The credit is applied to the freshly fetched copy, not to the clientOrder field; the
         // field is still used in prepare for its client id.
         controller.omsService.applyReturnCredit(client, returnOrder, latestOrder, amount);

         return amount;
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

      if (result instanceof Exception)
      {
         controller.handleException((Exception) result);

         handler.handleError();
      }
      else
      {
         // refresh the cached client information
         controller.omsClient.refreshClient(clientOrder.getClientId(), true);

         handler.handleSuccess(result);
      }
   }
}
